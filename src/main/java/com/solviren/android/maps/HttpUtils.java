/*
 * Sends HTTP requests with a new DefaultHttpClient per call and returns the response body as a
 * stream or a string. POST calls form-encode a key/value map, and GET calls may add headers and
 * use one timeout for both connecting and reading. A failure aborts the request and yields null
 * rather than throwing.
 */
package com.solviren.android.maps;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpUtils {

  private static final String TAG = HttpUtils.class.getName();

  /**
   * hide constructor.
   */
  HttpUtils() {
  }

  /**
   * Milliseconds; createParams uses these whenever the caller passes zero or less.
   */
  private static final int DEFAULT_SOCKET_TIMEOUT = 3000;
  private static final int DEFAULT_CONNECTION_TIMEOUT = 10000;

  /**
   * Returns null when postForStream yields no stream (a 204, any other non-200 status, or a
   * failure); otherwise returns the body with each line ending in '\n'.
   */
  public static String postForString(String url, Map<String, String> params) {
    String s = null;
    InputStream is = postForStream(url, params);
    if (is != null) {
      s = readString(is);
      try {
        is.close();
      } catch (IOException e) {
      }
    }
    return s;
  }
  
  private static HttpParams createParams(int connectionTimeout, int socketTimeout) {
    HttpParams params = new BasicHttpParams();
    
    HttpConnectionParams.setSocketBufferSize(params, 8192);    
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, "utf-8");
    HttpProtocolParams.setUseExpectContinue(params, false);

    // Example: getStreamWithTimeout(url, null, 0) arrives here with 0 for both and gets 10000 ms
    // to connect and 3000 ms per read.
    HttpConnectionParams.setConnectionTimeout(params, (connectionTimeout > 0) ? connectionTimeout : DEFAULT_CONNECTION_TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, (socketTimeout > 0) ? socketTimeout : DEFAULT_SOCKET_TIMEOUT);
    return params;
  }

  public static InputStream postForStream(String url, Map<String, String> params) {
    HttpParams httpParams = createParams(DEFAULT_CONNECTION_TIMEOUT, DEFAULT_SOCKET_TIMEOUT);
    DefaultHttpClient client = new DefaultHttpClient(httpParams);
    HttpPost request = new HttpPost(url);

    try {
      // A null params map throws here; the catch below aborts the request and the method returns
      // null.
      List<NameValuePair> nvps = new ArrayList<NameValuePair>(params.size());
      for(String key : params.keySet()) {
        nvps.add(new BasicNameValuePair(key, params.get(key)));
      }

      request.setEntity(new UrlEncodedFormEntity(nvps));
      HttpResponse response = client.execute(request);

      int responseCode = response.getStatusLine().getStatusCode();
      // Only a 200 with an entity yields a stream; a 204, any other status or a 200 without an
      // entity all end in null.
      if ((responseCode == HttpStatus.SC_OK)
        || responseCode == HttpStatus.SC_NO_CONTENT) {
        if (responseCode == HttpStatus.SC_NO_CONTENT) {
          return null;
        }
        // The client is not shut down on this path, because the returned stream still reads from
        // its connection.
        final HttpEntity entity = response.getEntity();
        if (entity != null) {
          return entity.getContent();
        }
      }
    } catch (Exception e) {
      request.abort();
    }
    client.getConnectionManager().shutdown();
    return null;
  }

  public static InputStream getStream(String url) {
    return getStreamWithHeaders(url, (Map<String, String>) null);
  }
  
  public static InputStream getStreamWithHeaders(String url, Map<String, String> headers) {
    return getStreamWithTimeout(url, headers, DEFAULT_CONNECTION_TIMEOUT);
  }  

  /**
   * Unlike postForStream, the status code is not checked, so an error page body is returned just
   * like a 200 body. Null headers means none are added.
   */
  public static InputStream getStreamWithTimeout(String url, Map<String, String> headers, int timeout) {
    InputStream is = null;
    HttpParams httpParams = createParams(timeout, timeout);
    DefaultHttpClient client = new DefaultHttpClient(httpParams);
    
    HttpGet request = new HttpGet(url);

    try {
      if (headers != null) {
        for(String key : headers.keySet()) {
          request.addHeader(key, headers.get(key));
        }
      }
      
      HttpResponse response = client.execute(request);
      final HttpEntity entity = response.getEntity();
      if (entity != null) {
        is = entity.getContent();
      }
    } catch (Exception e) {
      request.abort();
    }
    return is;
  }

  /**
   * Decodes with the platform default charset and ends every line with '\n', including the last.
   * On a read error the text gathered so far is returned. The stream is closed in every case.
   */
  private static String readString(InputStream is) {

    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

    StringBuilder sb = new StringBuilder();
    String line;
    try {
      while ((line = reader.readLine()) != null) {
        sb.append(line + '\n');
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return sb.toString();
  }

}
