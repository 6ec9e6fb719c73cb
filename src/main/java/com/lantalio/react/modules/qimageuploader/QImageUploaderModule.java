/*
 * Uploads a local image to a server in the allowed domain and reports the outcome to JavaScript.
 * uploadImage validates its arguments and checks the target host. It then stores the request in
 * fields and asks for storage permission. Once permission is granted, either at once or later
 * through onRequestPermissionsResult and the helper's callback, onRequestSuccess reads those
 * fields back. It calls uploadFile, which scales, rotates and recompresses the picture into a
 * cache file and then posts it asynchronously as multipart form data with the page's cookie.
 * Because the pending request lives in fields, a second uploadImage call before the permission
 * result replaces the first one's arguments and callbacks.
 */
package com.lantalio.react.modules.qimageuploader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.react.common.exception.ErrorType;
import com.lantalio.react.common.exception.ErrorTypeInterface;
import com.lantalio.react.modules.permission.IOnRequestPermissionResult;
import com.lantalio.react.modules.permission.PermissionEventListener;
import com.lantalio.react.modules.permission.QPermissionCodeMap;
import com.lantalio.react.modules.permission.QPermissionHelper;
import com.lantalio.react.utils.QBitmapUtil;
import com.lantalio.storage.Storage;
import com.lantalio.tools.log.QLog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 图片上传
 * 
 */
public class QImageUploaderModule extends ReactContextBaseJavaModule
		implements PermissionEventListener {

	/**
	 * A host passes the check only if it equals this value or ends with a dot followed by it.
	 */
	public static final String DOMAIN = "travel.example";
	public static final String TEMP_DIR = "RnPhoto";
	private static final String NAME = "QRCTImageUploader";
	/**
	 * Used as the content type of the file part in every upload.
	 */
	private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType
			.parse("image/*");
	/**
	 * One client is shared by all uploads; configureTimeouts resets its timeouts before each
	 * request.
	 */
	private final OkHttpClient client = new OkHttpClient();
	ReactApplicationContext mReactContext;
	// 参数
	private Context context;
	/**
	 * These fields carry one pending upload from uploadImage to onRequestSuccess across the
	 * permission request.
	 */
	private Callback successCallBack;
	private Callback failCallBack;
	private String file;
	private String fileKey;
	private String requestURL;
	private Map<String, String> param;
	/**
	 * The directory for recompressed images, set on each processPicture call.
	 */
	private File mCacheFile = null;
	/**
	 * Holds -1 when the caller gave no limit.
	 */
	private int maxWidth;
	private int maxHeight;
	private int maxPixel;
	private int quality;

	public QImageUploaderModule(ReactApplicationContext reactContext) {
		super(reactContext);
		mReactContext = reactContext;
	}

	/**
	 * Request code 1 must match the code passed in requestPermission. The listener is removed
	 * before results are checked. Any denied entry, or an empty result array, shows a toast and
	 * invokes the JS failure callback.
	 */
	private QPermissionHelper mPermissionHelper = QPermissionHelper
			.build(new IOnRequestPermissionResult() {
				@Override
				public void onRequestPermissionsResult(int _requestCode, String[] _arrayStr,
						int[] _arryInt) {
					if (1 == _requestCode) {
						mReactContext.removePermissionEventListeners(QImageUploaderModule.this);
						if (_arryInt.length > 0) {
							for (int _resultCode : _arryInt) {
								if (PackageManager.PERMISSION_GRANTED != _resultCode) {
									//授权失败
									Toast.makeText(getReactApplicationContext(), "获取权限失败!", Toast.LENGTH_SHORT)
											.show();
									onFailed(failCallBack, ErrorType.QRCTErrorCodeException, "获取权限失败!");
									return;
								}
							}
							//权限授权成功 开始上传
							onRequestSuccess();
						}else{
							Toast.makeText(getReactApplicationContext(), "获取权限失败!", Toast.LENGTH_SHORT)
									.show();
							onFailed(failCallBack, ErrorType.QRCTErrorCodeException, "获取权限失败!");
						}
					}
				}
			});

	/**
	 * Returns -2 when there is no current activity or the request throws. uploadImage starts the
	 * upload directly only on 0 and reports failure on -2; for any other value it relies on the
	 * result callback above.
	 */
	private int requestPermission() {
		Activity currentActivity = getCurrentActivity();
		if (null == currentActivity) {
			return -2;
		}
		try {
			return mPermissionHelper.requestPermission(currentActivity,
					new String[] { QPermissionCodeMap.STORAGE_W.getPermission(),
							QPermissionCodeMap.STORAGE_R.getPermission() },
					1, mReactContext, this);
		} catch (Exception _ex) {
			QLog.d("LoacationModule", "location permission: " + _ex);
			return -2;
		}
	}

	/**
	 * Reads the fields stored by uploadImage, so it must run only after they have been set.
	 */
	final void onRequestSuccess() {
		uploadFile(successCallBack, failCallBack, file, fileKey, requestURL,
				param, maxWidth, maxHeight, quality);
	}

	@Override
	public String getName() {
		return NAME;
	}

	final void onSucess(Callback _callback, String data) {
		if (null != _callback) {
			_callback.invoke(data);
		}

	}

	/**
	 * JavaScript receives an Error object built from the error type and message rather than a
	 * plain string.
	 */
	final void onFailed(Callback _callback, ErrorTypeInterface errorType,
			String message) {
		if (null != _callback) {
			_callback.invoke(new com.lantalio.react.common.exception.Error(
					errorType, message));
		}
	}

	@ReactMethod
	public void uploadImage(String uri, ReadableMap params, Callback success,
			Callback failed) {
		// 基础值检测
		if (TextUtils.isEmpty(uri) || null == params) {
			onFailed(failed, ErrorType.QRCTErrorCodeParamIsNil, "参数不能为null");
			return;
		}
		// This activity is also used for resolving the file path and for showing toasts later.
		context = getCurrentActivity();

		// These locals are copied into fields only after every check below passes, so a rejected
		// call leaves any earlier pending request untouched.
		Map<String, String> param = new HashMap<String, String>();
		String file;
		String fileKey;
		String requestURL;
		int maxWidth = -1;
		int maxHeight = -1;
		int quality = 100;

		try {
			//uri解析
			if (TextUtils.isEmpty(uri)) {
				onFailed(failed, ErrorType.QRCTErrorCodeParamIsNil, "uri is null");
				return;
			} else {
				// A null path returned here is only caught later in uploadFile, which reports that
				// the file does not exist.
				file = QBitmapUtil.getRealFilePath(context, uri);
			}
			//服务地址解析
			if (params.hasKey("serverAddress")) {
				requestURL = params.getString("serverAddress");
				// The address is URL-decoded as UTF-8, so an encoded value such as
				// "https%3A%2F%2Fhost%2Fpath" is turned back into a parsable URL.
				requestURL = URLDecoder.decode(requestURL, "UTF-8");
			} else {
				onFailed(failed, ErrorType.QRCTErrorCodeParamIsNil,
						"serverAddress is null");
				return;
			}
			//服务参数解析
			if (params.hasKey("serverParams")) {
				ReadableMap serverParams = params.getMap("serverParams");
				ReadableMapKeySetIterator iterator = serverParams
						.keySetIterator();
				while (iterator.hasNextKey()) {
					String key = String.valueOf(iterator.nextKey());
					// Every server parameter is read as a string. A non-string value throws, which
					// is caught below and reported as a native exception.
					param.put(key, serverParams.getString(key));
				}
			}
			//fileKey 解析
			if (params.hasKey("fileKey")) {
				fileKey = params.getString("fileKey");
			} else {
				fileKey = "file";
			}
			//quality 解析
			if (params.hasKey("quality")) {
				if (params.getType("quality") == ReadableType.Number) {
					quality = params.getInt("quality");
					// Values from 0 to 100 inclusive are accepted. A non-numeric quality fails
					// through the type check before this point.
					if (quality > 100 || quality < 0) {
						onFailed(failed,
								ErrorType.QRCTErrorCodeParamTypeInvalid,
								"quality参数只能在1-100之间");
						return;
					}
				} else {
					onFailed(failed, ErrorType.QRCTErrorCodeParamTypeInvalid,
							"quality只能为int");
					return;
				}
			}
			//maxWidth 解析
			if (params.hasKey("maxWidth")) {
				maxWidth = params.getInt("maxWidth");
				if (maxWidth < 1) {
					onFailed(failed, ErrorType.QRCTErrorCodeParamTypeInvalid,
							"maxWidt不能小于1");
					return;
				}
			}
			//maxHeight 解析
			if (params.hasKey("maxHeight")) {
				maxHeight = params.getInt("maxHeight");
				if (maxHeight < 1) {
					onFailed(failed, ErrorType.QRCTErrorCodeParamTypeInvalid,
							"maxHeight不能小于1");
					return;
				}
			}
		} catch (Exception e) {
			onFailed(failed, ErrorType.QRCTErrorCodeException, "native 发生异常");
			return;
		}

		// 判断请求地址是否为允许的域
		URL q_domain;
		try {
			q_domain = new URL(requestURL);
		} catch (MalformedURLException e) {
			onFailed(failed, ErrorType.QRCTErrorCodeException, "上传地址错误");
			return;
		}
		String host = q_domain.getHost();
		// For example, "img.travel.example" passes, while "mytravel.example" fails because the
		// suffix must include the leading dot.
		if (!(host.equals(DOMAIN) || host.endsWith("." + DOMAIN))) {
			onFailed(failed, ErrorType.QRCTErrorCodeException, "非travel.example域，不允许调用！");
			return;
		}
		this.successCallBack = success;
		this.failCallBack = failed;
		this.file = file;
		this.fileKey = fileKey;
		this.requestURL = requestURL;
		this.param = param;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.quality = quality;

		// 0 starts the upload now and -2 reports failure. Any other value waits for the permission
		// callback, which either uploads or reports failure.
		int permissionResult = requestPermission();
		if (permissionResult == 0) {
			onRequestSuccess();
		} else if (permissionResult == -2) {
			onFailed(failed, ErrorType.QRCTErrorCodeException, "获取权限失败!");
		}

	}

	private void uploadFile(final Callback successCallBack,
			final Callback failCallBack, String filePath,
			final String fileKey, final String requestURL,
			final Map<String, String> param, int maxWidth, int maxHeight,
			int quality) {
		if (filePath == null) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
			onFailed(failCallBack, ErrorType.QRCTErrorCodeDataAcquireFailed,
					"文件不存在");
			return;
		}

		try {
			// If processing fails, processPicture returns the original path, so the untouched
			// original is uploaded. An empty path returns null, and new File then throws into the
			// catch below.
			filePath = processPicture(filePath, maxHeight, maxWidth, quality);
			File file = new File(filePath);
			uploadFile(successCallBack, failCallBack, file, fileKey,
					requestURL, param);
		} catch (Exception e) {
			onFailed(failCallBack, ErrorType.QRCTErrorCodeException, "文件处理后不存在");
			Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();

		}
	}

	private void uploadFile(final Callback successCallBack,
			final Callback failCallBack, File file, final String fileKey,
			final String requestURL, final Map<String, String> param) {
		if (file == null || !file.exists()) {
			Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
			onFailed(failCallBack, ErrorType.QRCTErrorCodeDataAcquireFailed,
					"文件不存在。");
			return;
		}
		// The timeouts are 10 seconds to connect, 10 seconds to write and 30 seconds to read.
		configureTimeouts();

		MultipartBuilder mb = new MultipartBuilder();
		mb.type(MultipartBuilder.FORM);

		// Form fields are added in HashMap iteration order, which is unspecified, and the file
		// part is always added last.
		if (null != param && param.size() > 0) {
			Iterator it = param.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				mb = mb.addFormDataPart(key, param.get(key));
			}
		}

		mb = mb.addFormDataPart(fileKey, file.getName(),
				RequestBody.create(MEDIA_TYPE_MARKDOWN, file));
		RequestBody requestBody = mb.build();

		// 设置Cookie
		String cookie = HyWebSynCookieUtil.getCookie(requestURL);
		Request.Builder builder = new Request.Builder().url(requestURL);
		if (cookie != null) {
			builder.addHeader("Cookie", cookie);
		}
		builder.post(requestBody).build();
		Request request = builder.build();

		Call call = client.newCall(request);
		// enqueue runs the request off the calling thread, and OkHttp runs these callbacks on its
		// worker thread, so the JavaScript callbacks are invoked from there.
		call.enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				onFailed(failCallBack,
						ErrorType.QRCTErrorCodeRemoteServiceUnavailable,
						"网络请求失败");
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// Success hands JavaScript the raw response body as a string, with no parsing.
				if (response.isSuccessful()) {
					JSONObject json = new JSONObject();
					String result;
					try {
						result = response.body().string();
					} catch (IOException e) {
						onFailed(failCallBack,
								ErrorType.QRCTErrorCodeRemoteServiceUnavailable,
								"网络请求失败");
						return;
					}
					onSucess(successCallBack, result);
				} else {
					onFailed(failCallBack,
							ErrorType.QRCTErrorCodeRemoteServiceUnavailable,
							"response is failed");
					// The failure is reported before the unread body is closed.
					response.body().close();
				}
			}
		});
	}

	private void configureTimeouts() {
		client.setConnectTimeout(10, TimeUnit.SECONDS);
		client.setWriteTimeout(10, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	/**
	 * 压缩质量，分别为
	 * 
	 * original 原图，质量为100
	 * 
	 * high 高，压缩后图片，质量为90
	 * 
	 * middle 中 ，压缩后图片，质量为70
	 * 
	 * low 低 ，压缩后图片，质量为50
	 * 
	 * 其余取值质量为100
	 */
	private int swithQuality(String high) {
		if (TextUtils.isEmpty(high) || high.equals("original")) {
			return 100;
		} else if (high.equals("high")) {
			return 90;
		} else if (high.equals("middle")) {
			return 70;
		} else if (high.equals("low")) {
			return 50;
		}
		return 100;
	}

	/**
	 * The picture is scaled to the limits, rotated by the degree read from the source, and written
	 * as JPEG at the given quality. It returns the cache file's path, or the input path if any
	 * step throws or the directory cannot be created.
	 */
	private String processPicture(String mImagePath, int maxHeight,
			int maxWidth, int quality) {
		if (TextUtils.isEmpty(mImagePath)) {
			return null;
		}
		String result = mImagePath;
		Bitmap scaleBitmap = null;
		Bitmap rotateBitmap = null;
		FileOutputStream fos = null;
		try {
			scaleBitmap = QBitmapUtil.scaleImage(mImagePath, maxWidth,
					maxHeight);
			mCacheFile = new File(Storage.getFileDir(mReactContext), TEMP_DIR);
			// The cache name is derived from the source path, so uploading the same source again
			// overwrites the same cache file.
			File f = new File(mCacheFile, QBitmapUtil.hashKeyForDisk(mImagePath)
					+ ".jpg");
			if (mCacheFile.exists() || mCacheFile.mkdirs()) {
				fos = new FileOutputStream(f);
				int degree = QBitmapUtil.readPictureDegree(mImagePath);
				rotateBitmap = QBitmapUtil.rotateBitmap(scaleBitmap, degree);
				rotateBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				result = f.getAbsolutePath();
			}
		} catch (Exception e) {
			// ignored
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// ignored
				}
			}
			// Both bitmaps are recycled after the JPEG is written, whether or not the write
			// succeeded.
			if (scaleBitmap != null) {
				scaleBitmap.recycle();
			}
			if (rotateBitmap != null) {
				rotateBitmap.recycle();
			}
		}
		return result;
	}

	/**
	 * Forwards the result to the helper, which calls the result handler declared with
	 * mPermissionHelper.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (mPermissionHelper != null) {
			mPermissionHelper.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
	}
}
