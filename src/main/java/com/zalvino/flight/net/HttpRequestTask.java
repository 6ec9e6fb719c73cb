/*
 * Runs one network request off the UI thread and reports the parsed result to a Handler and a
 * RequestCallback. onPreExecute builds the target URL and chooses a proxy. doInBackground
 * serialises the parameters to JSON, posts them through ConnectionHelper's client and passes the
 * bytes to ResponseParser. onPostExecute stores the result on the NetworkParam and notifies
 * listeners. The shared RequestHolder.cancelled flag is checked at each stage, so cancelling
 * through cancelForHandler or cancelByCode ends in onRequestCancelled instead of a completion.
 */
package com.zalvino.flight.net;

import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.app.NetConnChangeReceiver;
import com.zalvino.flight.domain.response.BaseResult;
import com.zalvino.flight.utils.EqualUtils;
import com.zalvino.flight.utils.LogUtil;
import com.zalvino.flight.utils.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 网络请求异步线程任务类
 * 
 */
public class HttpRequestTask extends AsyncTask<Void, Void, BaseResult> {
	/**
	 * 网络请求Task
	 */
	public RequestHolder holder = null;
	/**
	 * 回调监听
	 */
	public RequestCallback callback = null;
	/**
	 * These three fields are filled in onPreExecute and read later by fetchResponse on the worker
	 * thread. proxyHost is set to null when the chosen proxy equals the system default host.
	 */
	public String requestUrl;
	public String proxyHost;
	public int proxyPort;

	@Override
	protected BaseResult doInBackground(Void... params) {
		return requestAndParse(params);
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		deliverResult(result);
	}

	public HttpRequestTask(RequestCallback callback, RequestHolder holder) {
		this.callback = callback;
		this.holder = holder;
	}

	// 取消对应handler的请求
	public boolean cancelForHandler(Handler handler) {
		// 网络请求的Task是指定handler并且参数设定了可取消，那就取消此任务
		if (holder.handler == handler && holder.param.cancelAble) {
			// Setting the holder flag as well as calling cancel(true) lets stages that only check
			// holder.cancelled, such as deliverResult, see the cancel. cancel(true) may also
			// interrupt a request already running.
			holder.cancelled = true;
			this.cancel(true);
			return true;
		}
		return false;
	}

	// 取消对应service的请求
	public boolean cancelByCode(int code) {
		// Code 2 cancels unconditionally, ignoring both the service code and cancelAble.
		if (code == 2) {// 直接取消
			holder.cancelled = true;
			this.cancel(true);
			return true;
		}
		// Otherwise only a cancellable task whose service key has this code is stopped. For
		// example, cancelByCode(0) stops a cancellable code-0 request but not a code-1 one.
		if (holder.param.key.getCode() == code && holder.param.cancelAble) {
			holder.cancelled = true;
			this.cancel(true);
			return true;
		}
		return false;
	}

	public NetworkParam getParam() {
		// Returns null instead of throwing when the task was built without a holder.
		if (holder == null) {
			return null;
		}
		return holder.param;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!holder.cancelled) {
			/** 根据协议信息及需要构造连接 **/
			holder.param.key.getCode();
			requestUrl = TextUtils.isEmpty(holder.param.hostPath) ? holder.param.key.getHost()
					+ holder.param.key.getDesc() : holder.param.hostPath;
			// Registers the connectivity receiver only if it is not registered yet, so the
			// connected flag below can be consulted.
			if (!NetConnChangeReceiver.registered) {
				NetConnChangeReceiver.register(FlightApplication.getInstance());
			}
			/** 检查当前网络代理，适配手机网络切换 **/
			if (NetConnChangeReceiver.connected) {
				// When connected, ConnectionHelper is asked with false, and a host equal to the
				// system default proxy is dropped so no proxy is set. Otherwise it is asked with
				// true and its answer is kept as is.
				proxyHost = ConnectionHelper.getProxyHost(false);
				proxyPort = ConnectionHelper.getProxyPort(false);
				// 代理主机与系统默认代理相同时不使用代理
				if (EqualUtils.equalsIgnoreCase(proxyHost, Proxy.getDefaultHost())) {
					proxyHost = null;
				}
			} else {
				proxyHost = ConnectionHelper.getProxyHost(true);
				proxyPort = ConnectionHelper.getProxyPort(true);
			}
		} else {
			// A task whose holder was cancelled before start is cancelled without interrupting, so
			// onCancelled reports it and no request is sent.
			this.cancel(false);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (callback != null) {
			callback.onRequestCancelled(holder);
		}
	} 

	/**
	 * Returns the body only for an HTTP 200 reply while the holder is still not cancelled. A null
	 * param, an unsupported key code, a non-200 status, an exception or the cancel flag all give
	 * null.
	 */
	public byte[] fetchResponse() {
		byte[] responseData = null;
		FileInputStream inputStream = null;
		boolean cancel = false;
		if (holder.param.param != null) {
			UserSession.getInstance().refresh();
			String jsData = JSON.toJSONString(holder.param.param);
			// The JSON text is kept in param.url, which later becomes either the request body or
			// the query string.
			holder.param.url = jsData;
			cancel = holder.cancelled;
			if (!cancel) { 
				// A new client is made for each request, and its connection manager is shut down
				// in finally, even on the early null return.
				HttpClient httpClient = ConnectionHelper.createClient(proxyHost, proxyPort);
				try {
					HttpPost postMethod = null;
					// Code 0 sends the JSON itself as the body, together with the app and device
					// headers.
					if (holder.param.key.getCode() == 0) {//请求参数在request body的
						postMethod = new HttpPost(requestUrl);
						//setRequestHeader
						LogUtil.log("request", "uid="+FlightApplication.appVersion+"nid="+FlightApplication.channelId+"nid="+FlightApplication.osVersion+"model="+FlightApplication.deviceModel+"plat="+FlightApplication.platform);
						postMethod.addHeader("uid",FlightApplication.appVersion);
						postMethod.addHeader("nid",FlightApplication.channelId);
						postMethod.addHeader("osVer",FlightApplication.osVersion);
						postMethod.addHeader("model",FlightApplication.deviceModel);
						postMethod.addHeader("plat",FlightApplication.platform);
						postMethod.addHeader("Content-Type", "application/json; charset=UTF-8");
						StringEntity entity = new StringEntity(holder.param.url, "utf-8");
						postMethod.setEntity(entity);
					} else if (holder.param.key.getCode() == 1) {//表单请求或文件上传（参数拼在URL上）
						if (TextUtils.isEmpty(holder.param.filePath)) {
							postMethod = new HttpPost(requestUrl);
							postMethod.addHeader("Content-Type",
									"application/x-www-form-urlencoded");
							// The body is encoded as UTF-8.
							StringEntity entity = new StringEntity(holder.param.url, "utf-8");
							postMethod.setEntity(entity);
						} else {
							String url = requestUrl;
							// A URL that already has a query gets "&", e.g. "/up?a=1" becomes
							// "/up?a=1&" followed by the encoded JSON.
							if (url.lastIndexOf("?") != -1) {
								url += "&";
							} else {
								url += "?";
							}

							// URLEncoder turns spaces into "+". A literal plus is already "%2B",
							// so only spaces change to "%20" here.
							url += URLEncoder.encode(holder.param.url, "UTF-8").replace("+", "%20");

							postMethod = new HttpPost(url);
							postMethod.addHeader("Content-Type", "application/octet-stream");
							File file = new File(holder.param.filePath);
							inputStream = new FileInputStream(file);

							// Passing file.length() declares a fixed-size body. The stream is
							// closed in finally.
							postMethod.setEntity(new InputStreamEntity(inputStream, file.length()));
						}

					} else {
						// 不支持的请求类型，不发送请求
						return null;
					}
					HttpResponse response = httpClient.execute(postMethod);
					int statusCode = response.getStatusLine().getStatusCode();
					LogUtil.log("response", "http status code : %d", statusCode);
					if (statusCode == HttpStatus.SC_OK) {
						responseData = EntityUtils.toByteArray(response.getEntity());
						// Re-reading the flag catches a cancel that arrived while the request was
						// in flight and discards the data.
						cancel = holder.cancelled;
					} else {
						cancel = true;
					}
				} catch (Exception e) {
					LogUtil.log("error", e.getLocalizedMessage(), e);
					cancel = true;
				} finally {
					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (!cancel) {
					return responseData;
				}
			}
		}
		return null;
	}

	/**
	 * 请求并解析数据
	 */
	protected BaseResult requestAndParse(Void... params) {
		BaseResult result = null;
		if (!holder.cancelled) {
			// A null from fetchResponse makes the parser return a null result.
			result = ResponseParser.parseResponse(fetchResponse(), holder.param);
		} else {
			// cancel(true) makes the framework call onCancelled in place of onPostExecute.
			this.cancel(true);
			return null;
		}
		return result;
	}

	/**
	 * 结果处理
	 */
	protected void deliverResult(BaseResult result) {
		if (!holder.cancelled) {
			// The result is stored on the shared NetworkParam first, so the Handler message and
			// the callback both read it from there.
			holder.param.result = result;
			if (holder.handler != null) {
				Message msg;
				if (holder.param.result != null) {
					// The message's what is 1317 for a non-null result and 1316 for null, with the
					// NetworkParam as obj.
					msg = holder.handler.obtainMessage(1317, holder.param);
				} else {
					msg = holder.handler.obtainMessage(1316, holder.param);
				}
				holder.handler.sendMessage(msg);
			}
			// 回调通知请求完成
			if (callback != null) {
				callback.onRequestCompleted(holder);
			}
		} else {
			// A cancel that lands after the background work but before delivery still ends in
			// onRequestCancelled, with no Handler message.
			if (callback != null) {
				callback.onRequestCancelled(holder);
			}
		}
	}

}
