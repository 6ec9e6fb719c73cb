/*
 * Picks the A/B branch for a test id. It looks up the strategy through ABTestStorage, logs which
 * path ran, and calls defaultAction or action with the strategy's type and payload. It then pins
 * the strategy in the storage's in-memory cache.
 */
package com.lantalio.framework.abtest;

import android.text.TextUtils;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.tools.log.UELog;

public class ABTestLoader {

    public static void test(String abid, UELog log, String logPreFix, ABTestAction action){
        if(TextUtils.isEmpty(abid) || null == action){
            return ;
        }
        if(null == log){
            log = new UELog(QApplication.getContext());
        }

        Strategy strategy = ABTestStorage.getInstance().getABTestByID(abid);
        if(null == strategy || null == strategy.ab_achieve || TextUtils.isEmpty(strategy.ab_type)){
            log.log(logPreFix + "_abtestid_" + abid ,"使用默认策略");
            action.defaultAction();
        }else{
            log.log(logPreFix + "_abtestid_" + abid ,"使用的策略类型_" + strategy.ab_type);
            action.action(strategy.ab_type, strategy.ab_achieve);
        }
        // A null strategy is not cached, so the next call looks it up again.
        ABTestStorage.getInstance().addABTest2Cache(abid, strategy);
    }

}
