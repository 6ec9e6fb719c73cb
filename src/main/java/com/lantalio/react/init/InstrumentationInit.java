/*
 * Replaces the Instrumentation held by the current android.app.ActivityThread with a
 * QInstrumentation that wraps the original one. It does this by reflection on the mInstrumentation
 * field. It then appends a log line that records whether the swap worked.
 */
package com.lantalio.react.init;

import android.app.Instrumentation;

import com.lantalio.react.init.manager.QInstrumentation;
import com.lantalio.react.init.manager.ReactActivityManagerHelper;
import com.lantalio.tools.log.UELog;

import java.lang.reflect.Field;

public class InstrumentationInit {

    /**
     * 将注入的Instrumentation将替换掉原有的Instrumentation
     */
    public static void initInstrumentation() {
        // Stays false unless every reflective step below finishes.
        boolean isUseInstrumentation = false;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, hence the null receiver.
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
            Field activityThreadInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            activityThreadInstrumentationField.setAccessible(true);
            Instrumentation originInstrumentation = (Instrumentation) activityThreadInstrumentationField.get(activityThread);
            // The original instance is passed in, so the wrapper holds the instrumentation it
            // replaces.
            QInstrumentation qInstrumentation = new QInstrumentation(originInstrumentation);
            activityThreadInstrumentationField.set(activityThread, qInstrumentation);
            isUseInstrumentation = true;
        } catch (Exception e) {
            // Any failure, such as a missing class or field or denied access, turns off
            // instrumentation support in ReactActivityManagerHelper.
            ReactActivityManagerHelper.setEnableInstrumentationSupport(false);
            isUseInstrumentation = false;
        }
        final long time = System.currentTimeMillis();
        // QGlobalEnv.init must have run first, because getContext dereferences the stored
        // Application.
        UELog log = new UELog(QGlobalEnv.getInstance().getContext());
        // Builds a line such as
        // second*ReactInstrumentation*result*useInstrumentation*1700000000000, using
        // noInstrumentation when the swap failed.
        StringBuilder sb = new StringBuilder();
        sb.append(UELog.getSecond());
        sb.append("*");
        sb.append("ReactInstrumentation");
        sb.append("*");
        sb.append("result");
        sb.append("*");
        if (isUseInstrumentation) {
            sb.append("useInstrumentation");
        } else {
            sb.append("noInstrumentation");
        }
        sb.append("*");
        sb.append(time);
        log.appendLog(sb);
    }

}
