package com.lantalio.libtask;

import com.lantalio.tools.log.QLog;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;

/**
 * A task that ChiefGuard runs on a worker thread: onMsgStart, then onMsgResult for the answer (or
 * each part of it) or onMsgError, then onMsgEnd; a cancelled task ends with onMsgCancel instead.
 * Requests go straight to their URL, or through the proxy (ProxyProtocol) when ProxyConfig has
 * one.
 */
public abstract class AbsConductor {

    protected final TaskCallback callback;
    protected Object[] params;
    protected Ticket ticket = new Ticket();
    protected Object result;
    protected long resultTotal;
    protected int currentLength;
    protected int error;
    private volatile int status = TaskCode.TASK_PENDING;

    public AbsConductor(TaskCallback callback) {
        this.callback = callback;
    }

    public void setParams(Object... params) {
        this.params = params;
    }

    public Object getResult() {
        return result;
    }

    public long getResultTotal() {
        return resultTotal;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public int getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public TaskCallback getCallback() {
        return callback;
    }

    public boolean cancel() {
        if (status == TaskCode.TASK_PENDING || status == TaskCode.TASK_RUNNING) {
            status = TaskCode.TASK_CANCEL;
            return true;
        }
        return false;
    }

    /**
     * Tasks of one type replace each other under Ticket.RequestFeature.ADD_CANCELSAMET: the same
     * class with the same first two params (the URL and what is asked).
     */
    public boolean sameType(AbsConductor other) {
        return other.getClass() == getClass() && params != null && other.params != null
                && Arrays.equals(Arrays.copyOf(params, Math.min(2, params.length)),
                Arrays.copyOf(other.params, Math.min(2, other.params.length)));
    }

    /**
     * The key the answer is cached under; null keeps it out of the cache.
     */
    protected String getCacheKey() {
        return null;
    }

    /**
     * Sends the request and hands its answer to buildResult and onMsgResult.
     */
    protected abstract void doRequest() throws IOException;

    protected void buildResult(byte[] webResult, long responseLength, int statusCode) {
        result = webResult;
        resultTotal = responseLength;
        currentLength = webResult.length;
    }

    void execute(Ticket ticket) {
        this.ticket = ticket;
        if (status == TaskCode.TASK_CANCEL) {
            callback.onMsgCancel(this, false);
            return;
        }
        status = TaskCode.TASK_RUNNING;
        callback.onMsgStart(this, false);
        String cacheKey = ticket.has(Ticket.RequestFeature.CACHE_NEVER) ? null : getCacheKey();
        if (cacheKey != null && ticket.has(Ticket.RequestFeature.CACHE_DOB)) {
            byte[] cached = ChiefGuard.getInstance().getCache(cacheKey);
            if (cached != null) {
                buildResult(cached, cached.length, 200);
                callback.onMsgCacheHit(this, false);
            }
        }
        try {
            callback.onMsgRequest(this, false);
            doRequest();
            if (cacheKey != null && result instanceof byte[]) {
                ChiefGuard.getInstance().putCache(cacheKey, (byte[]) result);
            }
        } catch (Exception e) {
            QLog.e(e);
            if (status != TaskCode.TASK_CANCEL) {
                status = TaskCode.TASK_ERROR;
                if (error == 0) {
                    error = TaskCode.ERROR_NETWORK;
                }
                callback.onMsgError(this, false);
            }
        }
        if (status == TaskCode.TASK_CANCEL) {
            callback.onMsgCancel(this, false);
            return;
        }
        if (status == TaskCode.TASK_RUNNING) {
            status = TaskCode.TASK_DONE;
        }
        callback.onMsgEnd(this, false);
    }

    /**
     * Sends a GET (no body and no parts) or a POST, and hands on the answer: in parts as it
     * arrives under Ticket.RequestFeature.MULTI_TRANSFER, else whole.
     */
    protected void send(String url, byte[] body, List<FormPart> parts, HttpHeader headers) throws IOException {
        boolean proxied = ProxyConfig.getInstance().isProxyOn();
        if (proxied) {
            ProxyProtocol protocol = new ProxyProtocol(url, body, parts, headers);
            url = protocol.getProxyUrl();
            body = protocol.getProxyContent();
            headers = protocol.getProxyHeaders();
        } else if (parts != null && !parts.isEmpty()) {
            MultipartEntity entity = new MultipartEntity();
            for (FormPart part : parts) {
                entity.addPart(part.name, part.file == null
                        ? new StringBody(part.value, Charset.forName("UTF-8"))
                        : new FileBody(new File(part.file), part.metaData == null ? "image/png" : part.metaData, "UTF-8"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            body = out.toByteArray();
            headers = headers == null ? new HttpHeader() : headers;
            headers.setHeader("Content-Type", entity.getContentType().getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (headers != null) {
            for (AbstractMap.SimpleEntry<String, String> header : headers.getHeaders()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                error = TaskCode.ERROR_HTTP;
                throw new IOException("HTTP " + code + " from " + url);
            }
            long total = connection.getContentLength();
            String range = connection.getHeaderField("Content-Range");
            if (range != null && range.contains("/")) {
                total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            }
            InputStream in = connection.getInputStream();
            if (!proxied && ticket.has(Ticket.RequestFeature.MULTI_TRANSFER)) {
                byte[] buffer = new byte[8192];
                int n;
                while (getStatus() == TaskCode.TASK_RUNNING && (n = in.read(buffer)) != -1) {
                    buildResult(Arrays.copyOf(buffer, n), total, code);
                    callback.onMsgResult(this, false);
                }
                in.close();
                return;
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                all.write(buffer, 0, n);
            }
            in.close();
            byte[] answer = proxied ? ProxyProtocol.buildResult(all.toByteArray()) : all.toByteArray();
            if (getStatus() == TaskCode.TASK_RUNNING) {
                buildResult(answer, proxied ? answer.length : total, code);
                callback.onMsgResult(this, false);
            }
        } finally {
            connection.disconnect();
        }
    }
}
