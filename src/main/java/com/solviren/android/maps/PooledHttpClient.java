package com.solviren.android.maps;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * https/http connection pooling client.
 * Private to this package
 */
final class PooledHttpClient {
    /**
     * Package-visible so other classes in the package can use the pool directly. Both fields
     * become null after shutdown().
     */
    ThreadSafeClientConnManager connectionManager = null;
    DefaultHttpClient httpClient = null;

    private IdleConnectionReaper reaper = null;


    /**
     * The client is created with a thread safe connection pool.
     * @param connectionPoolSize Maximum total connection pool size.
     * @param maxRouteConnections Maximum concurrent connections per route.
     * @param connectionTimeout Timeout duration waiting for a connection.
     * @param socketTimeout Timeout while waiting for data on socket connection.
     */
    public PooledHttpClient(final int connectionPoolSize, final int maxRouteConnections, final int connectionTimeout, final int socketTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        // Stale checking is off, which saves a check before each request. Idle and expired
        // connections are instead closed by the reaper thread started below.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "utf-8");
        // With Expect: 100-continue off, a request body is sent at once instead of waiting for an
        // interim response from the server.
        HttpProtocolParams.setUseExpectContinue(params, false);

        // Create and initialize default connection and scheme registry
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory ssl = SSLSocketFactory.getSocketFactory();
        ssl.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", ssl, 443));

        // A route is scheme, host and port. This caps each route, while the next line caps the
        // pool across all routes.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxRouteConnections));
        ConnManagerParams.setMaxTotalConnections(params, connectionPoolSize);

        // basic guard so requests don't block forever
        ConnManagerParams.setTimeout(params, 3000);

        // The connection manager must exist before the client and the reaper, since both are built
        // on it.
        connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(connectionManager, params);


        // Note: the keep-alive strategy below is set on httpClient through this local reference
        final DefaultHttpClient client = httpClient;

        // Start background thread to tidy up "stale" connections
        this.reaper = new IdleConnectionReaper(connectionManager);
        // Each instance starts its own thread, which keeps running until shutdown() is called.
        this.reaper.start();

        // Use the server's Keep-Alive timeout if given, otherwise 5 seconds
        client.setKeepAliveStrategy(new ConnectionKeepAliveStrategy() {
            // The Keep-Alive timeout is given in seconds, so "timeout=15" gives 15000 ms. An
            // element that does not parse is skipped and the next one is tried.
            public long getKeepAliveDuration(final HttpResponse response, final HttpContext context) {
                HeaderElementIterator it = new BasicHeaderElementIterator(response
                        .headerIterator("Keep-Alive"));
                while (it.hasNext()) {
                    HeaderElement he = it.nextElement();
                    String param = he.getName();
                    String value = he.getValue();
                    if (value != null && param.equalsIgnoreCase("timeout")) {
                        try {
                            return Long.parseLong(value) * 1000;
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
                long keepAlive = 5000L;
                return keepAlive;
            }
        });
    }

    /**
     * Pooling http client get.
     * @param url Request URL
     * @return the complete http bytes, or null on failure
     */
    public byte[] fetchBytes(final String url) {
        HttpGet request = new HttpGet(url);
        request.addHeader("Connection", "keep-alive");

        try {
            // The body is returned whatever the status code, so an error page comes back as bytes
            // like any other response.
            HttpResponse response = httpClient.execute(request);
            if (response.getEntity() == null) {
                return null;
            }


            // write the http entity to a byte array
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BufferedInputStream in = new BufferedInputStream(response.getEntity().getContent(), 8192);

            int bytesRead = -1;
            byte[] buffer = new byte[8192];
            // Reading the entity to end-of-stream lets the pooled connection be reused.
            while ( (bytesRead = in.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }

            baos.flush();
            in.close();
            baos.close();
            return baos.toByteArray();

        }
        catch (ClientProtocolException ce) {
            // Aborting returns the connection to the pool instead of leaving it leased. The method
            // then falls through and returns null.
            request.abort();
        }
        catch (IOException io) {
            request.abort();
        }

        return null;
    }

    /**
     * Shuts down the httpClient and releases the pooling client for GC.
     */
    public void shutdown() {
        // A second call does nothing, because httpClient is already null.
        if (httpClient != null) {
            // The reaper is told to stop first, so once it wakes it skips the cleanup calls on the
            // manager being shut down.
            this.reaper.requestStop();
            connectionManager.shutdown();

            // clear references
            this.reaper = null;
            connectionManager = null;
            httpClient = null;
        }
    }
}
