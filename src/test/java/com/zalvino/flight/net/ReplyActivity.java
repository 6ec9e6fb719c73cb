package com.zalvino.flight.net;

import android.os.Bundle;

import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.domain.param.BaseParam;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A screen that sends requests through the app's Request layer and keeps what its handler gets. */
public class ReplyActivity extends BaseActivity {

    /** Each message in order: "start", "1317" or "1316" with its NetworkParam. */
    final List<String> events = new ArrayList<String>();
    final List<NetworkParam> replies = new ArrayList<NetworkParam>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new android.widget.FrameLayout(this));
    }

    @Override
    public void onRequestStarted(NetworkParam param) {
        events.add("start");
        super.onRequestStarted(param);
    }

    @Override
    public boolean interceptNetworkError(NetworkParam param) {
        events.add("1317");
        replies.add(param);
        return super.interceptNetworkError(param);
    }

    @Override
    public void showNetworkError(NetworkParam param, int type) {
        events.add("1316");
        replies.add(param);
        super.showNetworkError(param, type);
    }

    static ReplyActivity start() {
        return Robolectric.buildActivity(ReplyActivity.class).setup().get();
    }

    /** Sends a request and idles the main looper until its reply (1317 or 1316) has arrived. */
    NetworkParam send(BaseParam param, FlightServiceMap key, Request.RequestFeature... features) throws InterruptedException {
        int before = replies.size();
        Request.startRequest(param, key, handler, features);
        for (int i = 0; i < 1000 && replies.size() == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return replies.size() > before ? replies.get(replies.size() - 1) : null;
    }
}
