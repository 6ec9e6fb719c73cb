/*
 * Keeps A/B test strategies keyed by id in a lazily created singleton. The full map is persisted
 * as one serialized HashMap under "ab_test", while an in-memory map pins each strategy once
 * ABTestLoader has used it. Reads check the pinned map first, so a used strategy stays fixed for
 * the life of the process even after saveABData replaces the persisted data.
 */
package com.lantalio.framework.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.json.JsonUtils;
import com.lantalio.storage.Storage;
import com.lantalio.tools.ArrayUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ABTestStorage {

    private static final String ALL_AB_TEST = "ab_test";

    private static ABTestStorage instance = null;
    private Storage storage;
    /**
     * Entries are only ever added, never removed, so they last as long as the singleton.
     */
    private Map<String, Strategy> cacheUseABTest;

    public static ABTestStorage getInstance() {
        if (instance == null) {
            synchronized (ABTestStorage.class) {
                if (instance == null) {
                    instance = new ABTestStorage(QApplication.getContext());
                }
            }
        }
        return instance;
    }

    private ABTestStorage(Context context) {
        storage = Storage.newStorage(context);
        cacheUseABTest = new HashMap<String, Strategy>();
    }

    protected void addABTest2Cache(String abid, Strategy strategy){
        if(null == strategy || TextUtils.isEmpty(abid)){
            return ;
        }
        cacheUseABTest.put(abid, strategy);
    }

    /**
     * Merges a fetched list into the persisted data. Example: stored {a v1, b v2} and fetched [a
     * v3, c v1] give {a v3, c v1}. Here a is replaced because 3 > 1, c is new, and b is dropped
     * because the fetch omitted it. An equal or lower version keeps the stored entry.
     */
    public synchronized void saveABData(List<Strategy> netStrategies){
        // An empty fetch persists an empty map, wiping all tests.
        if(ArrayUtils.isEmpty(netStrategies)){
            //如果网络没有返回数据,则清除
            HashMap<String, Strategy> strategies = new HashMap<String, Strategy>();
            storage.putSerializable(ALL_AB_TEST, strategies);
        }else{
            HashMap<String, Strategy> abTest = (HashMap<String, Strategy>)storage.getSerializable(ALL_AB_TEST);
            if(null == abTest || abTest.isEmpty()){
                //如果本地的数据为空,那么,直接将网络获取的数据放入本地存储
                HashMap<String, Strategy> strategies = new HashMap<String, Strategy>();
                for(Strategy strategy : netStrategies){
                    if(null == strategy || TextUtils.isEmpty(strategy.ab_id)){
                        continue;
                    }
                    strategies.put(strategy.ab_id, strategy);
                }
                // If every entry lacked an id, nothing is written.
                if(!strategies.isEmpty()){
                    storage.putSerializable(ALL_AB_TEST, strategies);
                }
            }else{
                // Ids still in this set after the loop were absent from the fetch.
                Set<String> abids = new HashSet<String>();
                //如果网络获取的数据不为空,则更新本地的数据
                abids.addAll(abTest.keySet());
                for(Strategy strategy : netStrategies){
                    if(null == strategy){
                        continue;
                    }
                    if(abids.contains(strategy.ab_id)){
                        //说明以前本地存储过此数据,则如果网络版本更高,就更新之,否则,不更新
                        Strategy stored = abTest.get(strategy.ab_id);
                        if(strategy.ab_version > stored.ab_version){
                            abTest.put(strategy.ab_id, strategy);
                        }
                        abids.remove(strategy.ab_id);
                    }else{
                        abTest.put(strategy.ab_id, strategy);
                    }
                }
                for(String abid : abids){
                    //说明,在本地abids中存储的数据,后台已经不存在,所以删除之
                    abTest.remove(abid);
                }
                storage.putSerializable(ALL_AB_TEST, abTest);
            }
        }
    }

    /**
     * Returns null when the id is neither pinned nor persisted. Persisted data is read from
     * storage again on every uncached call.
     */
    public synchronized Strategy getABTestByID(String abid){
        Strategy use = null;
        if(cacheUseABTest.containsKey(abid)){
            use = cacheUseABTest.get(abid);
        }else{
            HashMap<String, Strategy> strategies = (HashMap<String, Strategy>)storage.getSerializable(ALL_AB_TEST);
            if(null != strategies && !strategies.isEmpty()){
                Strategy strategy = strategies.get(abid);
                if(null != strategy){
                    use = strategy;
                }
            }
        }
        return use;
    }

    private String getAllABTest(){
        HashMap<String, Strategy> strategies = (HashMap<String, Strategy>)storage.getSerializable(ALL_AB_TEST);
        if(null == strategies){
            return null;
        }
        // Each strategy's toString is followed by ";" and a newline.
        StringBuffer sb = new StringBuffer();
        for(String key : strategies.keySet()){
            Strategy strategy = strategies.get(key);
            sb.append(strategy.toString());
            sb.append(";\n");
        }
        return sb.toString();
    }

    /**
     * Parses a JSON response into ABTestResult and passes its strategies to the list merge. Blank
     * content or a missing data field changes nothing.
     */
    private void saveABData(String content){
        if(TextUtils.isEmpty(content)){
            return ;
        }
        ABTestResult result = JsonUtils.parseObject(content, ABTestResult.class);
        if(null != result && null != result.data){
            saveABData(result.data.strategies);
        }
    }


}
