/*
 * Measures heap use as a fraction of the maximum heap and calls
 * ReactContextManagerHelper.handleLowMemory above 80 percent.
 */
package com.lantalio.react.init.utils;

import com.facebook.react.devsupport.log.Lg;
import com.lantalio.react.init.manager.ReactContextManagerHelper;

public class RnMemoryUtil {


    public static final double CLEAN_REACT_CONTEXT_MEMORY_PERCENT = 0.8d;


    public static double getRuntimeMemoryPercent(){
        long max = Runtime.getRuntime().maxMemory();
        long free = Runtime.getRuntime().freeMemory();
        long total = Runtime.getRuntime().totalMemory();
        Lg.e("wt", " total:"+total + " free:"+free + " max:"+max);
        // E.g. total 100 MB minus free 20 MB, over max 128 MB, gives 0.625.
        return (double) (total-free)/max;
    }

    public static void cleanReactContext(){
        Lg.e("wt", " 当前内存使用量："+getRuntimeMemoryPercent());
        // Measured again here, so the logged value may differ; 105 MB used of 128 MB gives 0.82
        // and triggers cleanup.
        if(getRuntimeMemoryPercent() > CLEAN_REACT_CONTEXT_MEMORY_PERCENT){
            ReactContextManagerHelper.handleLowMemory();
        }
    }
}
