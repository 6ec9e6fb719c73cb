/*
 * Builds HTTP clients and tracks the requests in flight, so they can be cancelled by handler or by
 * service. execute records each HttpRequestTask in a shared list and hands the task this helper as
 * its callback. Completion, cancellation and the cancel methods then drop the task's entry again.
 * Every access to the list locks on it. The cancel loops walk a copy, so removing entries while
 * cancelling does not disturb the iteration.
 */
package com.zalvino.flight.net;

import android.os.Handler;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 网络连接管理：创建HttpClient，执行与取消请求任务
 */
public class ConnectionHelper implements RequestCallback {

    /**
     * Milliseconds: 15 s to connect, 30 s of socket inactivity.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int SO_TIMEOUT = 30000;

    private static ConnectionHelper instance;

    private final List<HttpRequestTask> tasks = new ArrayList<HttpRequestTask>();

    /**
     * Lazily created single instance; the method lock keeps two threads from each building one.
     */
    public static synchronized ConnectionHelper getInstance() {
        if (instance == null) {
            instance = new ConnectionHelper();
        }
        return instance;
    }

    /**
     * 系统代理主机；noNetwork为true时（无可用连接）同样取系统代理。
     */
    @SuppressWarnings("deprecation")
    public static String getProxyHost(boolean noNetwork) {
        return android.net.Proxy.getDefaultHost();
    }

    @SuppressWarnings("deprecation")
    public static int getProxyPort(boolean noNetwork) {
        return android.net.Proxy.getDefaultPort();
    }

    @SuppressWarnings("deprecation")
    public static HttpClient createClient(String proxyHost, int proxyPort) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        // Plain http on port 80 is always registered; https is added below only if its key store
        // can be created.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream gives an empty key store, not one read from a file.
            trustStore.load(null, null);
            registry.register(new Scheme("https", 443, new TrustAllSocketFactory(trustStore)));
        } catch (Exception e) {
            // https stays unregistered
        }
        // A pooling connection manager lets one client serve several requests at the same time.
        DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(registry), params);
        // android.net.Proxy reports port -1 when no proxy is set, so in that case no proxy route
        // is added.
        if (proxyHost != null && proxyPort > 0) {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
        }
        return client;
    }

    /**
     * The task is listed before it starts, so a cancel issued right after can already find it.
     */
    void execute(NetworkParam param, Handler handler) {
        HttpRequestTask task = new HttpRequestTask(this, new RequestHolder(param, handler));
        synchronized (tasks) {
            tasks.add(task);
        }
        task.execute();
    }

    /** 取消该handler发起的可取消请求 */
    public void cancelRequests(Handler handler) {
        // Only tasks for which cancelForHandler returns true are dropped from the list.
        for (HttpRequestTask task : snapshot()) {
            if (task.cancelForHandler(handler)) {
                remove(task.holder);
            }
        }
    }

    /** 取消同一服务正在进行的可取消请求 */
    void cancelByKey(FlightServiceMap key) {
        for (HttpRequestTask task : snapshot()) {
            // Tasks started without the CANCELABLE feature are left running even when they use the
            // same service.
            if (task.holder.param.key == key && task.holder.param.cancelAble) {
                // The holder is flagged before cancel so the task can tell a cancellation from a
                // failure.
                task.holder.cancelled = true;
                task.cancel(true);
                remove(task.holder);
            }
        }
    }

    @Override
    public void onRequestCompleted(RequestHolder holder) {
        remove(holder);
    }

    @Override
    public void onRequestCancelled(RequestHolder holder) {
        remove(holder);
    }

    /**
     * The copy is taken under the lock, and then the caller iterates it without holding the lock.
     */
    private List<HttpRequestTask> snapshot() {
        synchronized (tasks) {
            return new ArrayList<HttpRequestTask>(tasks);
        }
    }

    private void remove(RequestHolder holder) {
        synchronized (tasks) {
            // Walking backwards keeps the remaining indices valid after each removal and removes
            // every entry with this holder.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i).holder == holder) {
                    tasks.remove(i);
                }
            }
        }
    }
}
