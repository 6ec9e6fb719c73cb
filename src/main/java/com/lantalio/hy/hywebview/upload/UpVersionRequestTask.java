/*
 * Singleton task that turns an UpVersionParam into a form-encoded UTF-8 body and hands it to the
 * libtask request queue, with UpVersionCallBack handling the outcome. run sets status 1 before
 * sending, and the callback later moves it to 2 or 3 on its paths.
 */
package com.lantalio.hy.hywebview.upload;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.hywebview.xwalk.dynamic.Task;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.libtask.CrossConductor;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.tools.log.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpVersionRequestTask extends Task<UpVersionParam> {

    /**
     * Path of the report endpoint that receives the form-encoded body, on the server of the
     * setting "app.server".
     */
    private static String SERVER_URL = "/crosswalk/client/use.do";

    /**
     * Eagerly built and returned by getInstance, so the status set by run and by the callback
     * lives on this one shared object.
     */
    private static UpVersionRequestTask instance = new UpVersionRequestTask();

    private UpVersionRequestTask() {
    }

    public static UpVersionRequestTask getInstance() {
        if (!GlobalEnv.getInstance().isRelease()) {
        }
        return instance;
    }

    @Override
    public void run(UpVersionParam param) {
        // necessary() comes from Task; when it is false, nothing is sent and no callback runs.
        if (necessary()) {
            setStatus((byte) 1);
            sendRequest(param);
        }
    }

    private void sendRequest(UpVersionParam param) {
        TaskCallback callback = new UpVersionCallBack(param, this);
        StringBuilder sb = new StringBuilder();
        // Field names here are the keys the server reads; values are URL encoded as UTF-8.
        sb.append(String.format("manu=%s&model=%s&sysVersion=%s&crossVersion=%s&gid=%s&crossRet=%s&times=%s&browserVersion=%s&hyVersion=%s&q_vid=%s", enc(param.getManu()), enc(param.getModel()),
                enc(param.getSysVersion()), enc(param.getCrossVersion()), enc(param.getGid()), enc(param.isCrossRet()),enc(param.getTimes()),enc(param.getBrowserVersion()),enc(param.getHyVersion()),enc(param.getQ_vid())));

        QLog.d("HyUpload","UpVersionRequest:"+sb.toString(),new Object[0]);

        // UTF-8 is a required charset in Java, so the catch is not expected to run; if it did, an
        // empty body would be sent.
        byte[] content = new byte[0];
        try {
            content = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            QLog.e(e);
        }

        CrossConductor.Builder conductor = new CrossConductor.Builder();
        // The server base comes from the system property app.server, falling back to a local
        // default, and SERVER_URL is appended as the path.
        conductor.setUrl(System.getProperty("app.server", "http://127.0.0.1:8421") + SERVER_URL).setContent(content).addHeader("connection", "keep-alive")
                .addHeader("Content-Type", "application/x-www-form-urlencoded");
        ChiefGuard.getInstance().addTask(QApplication.getContext(), conductor.create(callback));
    }

    /**
     * String.valueOf turns null into the text null and numbers and booleans into their plain text,
     * and URLEncoder writes a space as +, so a model value of ab cd is sent as ab+cd.
     */
    private static String enc(Object value) {
        String s = String.valueOf(value);
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            QLog.e(e);
            return s;
        }
    }
}
