/*
 * Receives the outcome of one usage-counter upload and decides whether the sent count is spent or
 * returned. A body parsed as JSON with ret equal to 0 sets the task status to 2. A nonzero ret, an
 * error or a cancel adds the sent times back to the stored counter and sets status 3. An empty
 * body or any exception while reading adds the count back without changing the status. The
 * request, start, progress, end and cache-hit callbacks do nothing.
 */
package com.lantalio.hy.hywebview.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.hywebview.xwalk.dynamic.Task;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.tools.log.QLog;

public class UpVersionCallBack implements TaskCallback {

    private UpVersionParam mUpParam;
    private Task mTask;

    public UpVersionCallBack(UpVersionParam upParam, Task task){

        mUpParam = upParam;
        mTask = task;
    }

    @Override
    public void onMsgRequest(AbsConductor conductor, boolean fromCache) {

    }

    @Override
    public void onMsgResult(AbsConductor conductor, boolean fromCache) {
        byte[] result;
        try {
            result = (byte[]) conductor.getResult();
            if(result!=null&&result.length!=0){
                QLog.d("HyUpload","UpVersionCallBack:"+new String(result,"utf-8"),new Object[0]);
            JSONObject resultJson = JSON.parseObject(new String(result, "utf-8"));
            if (resultJson.getIntValue("ret") != 0) {
                onMsgError(conductor, fromCache);
            } else {
                mTask.setStatus((byte) 2);
            }
            }else{
                failToUpload();
            }
        } catch (Throwable e) {
            failToUpload();
            QLog.e(e);
        }
    }

    /**
     * Adds rather than overwrites, since the counter was reset before sending and may have grown
     * since: a failed send of 5 with 2 new creations in between leaves 7.
     */
    private void failToUpload() {
        UpLoadSPUtil.getInstance().add(UpLoadSPUtil.UPLOAD_KEY, mUpParam.getTimes());
    }

    @Override
    public void onMsgError(AbsConductor conductor, boolean fromCache) {
        failToUpload();
        mTask.setStatus((byte) 3);
    }

    @Override
    public void onMsgProgress(AbsConductor conductor, boolean fromCache) {

    }

    @Override
    public void onMsgStart(AbsConductor conductor, boolean fromCache) {

    }

    @Override
    public void onMsgEnd(AbsConductor conductor, boolean fromCache) {

    }

    @Override
    public void onMsgCancel(AbsConductor conductor, boolean fromCache) {
        failToUpload();
        mTask.setStatus((byte) 3);
    }

    @Override
    public void onMsgCacheHit(AbsConductor conductor, boolean fromCache) {

    }
}
