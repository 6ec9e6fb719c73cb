/*
 * Bridges JavaScript analytics calls to native logging. send and pageToPage pass their map fields
 * to static methods looked up by reflection on the class QAVLog_RN, so a missing class or method
 * only prints a stack trace. getXPath packs the same kind of fields into a QavInfo and hands it to
 * QavManager; testQav asks QavManager for a view's info at fixed coordinates and only logs the
 * outcome. send and getXPath turn a React view tag into text through getText. getText walks the
 * Android view tree and falls back to the shadow node tree when the tag has no native view.
 */
package com.lantalio.react.modules.qav;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.common.util.Hex;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.lantalio.react.init.QavManager;
import com.lantalio.react.init.QavManager.QavInfo;
import com.lantalio.react.init.QavManager.XPathListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QavModule extends ReactContextBaseJavaModule {
	public QavModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return "QAV";
	}

	/**
	 * 发送qav 上报
	 */
	@ReactMethod
	public void send(ReadableMap _param) {
		// The tag is resolved to its shortened, colon-separated text before the reflective call,
		// so the logged text never exceeds the form getViewText produces.
		int tag = _param.getInt("tag");// react 内部view id
		String viewText = getText(tag, false);

		try {
			Class<?> qavClass = Class
					.forName("com.lantalio.qav.uelog.QAVLog_RN");
			// The lookup needs a six-parameter signature: a Context followed by five Strings,
			// passed in the order type, position, id, xpath, text. Any mismatch ends in
			// NoSuchMethodException, which is only printed.
			Method method = qavClass.getDeclaredMethod("logView",
					Context.class, String.class, String.class, String.class,
					String.class, String.class);
			method.setAccessible(true);
			// The receiver is null because the method is called as a static method.
			method.invoke(null, getReactApplicationContext(),
					_param.getString("type"), _param.getString("position"),
					_param.getString("id"), _param.getString("xpath"),
					viewText);

			Lg.e("qav",
					"type:" + _param.getString("type") + " id:"
							+ _param.getString("id") + " xpath;"
							+ _param.getString("xpath") + " text:" + viewText
							+ " tag:" + tag + " position:"
							+ _param.getString("position"));

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 页面跳转qav
	 */
	@ReactMethod
	public void pageToPage(ReadableMap _param) {
		try {
			Class<?> qavClass = Class
					.forName("com.lantalio.qav.uelog.QAVLog_RN");
			// The lookup needs a Context and two Strings, filled with the from and to page names.
			Method method = qavClass.getDeclaredMethod("logPage",
					Context.class, String.class, String.class);
			method.setAccessible(true);
			method.invoke(null, getReactApplicationContext(),
					_param.getString("from"), _param.getString("to"));

			Lg.e("qav",
					"from:" + _param.getString("from") + "to:"
							+ _param.getString("to"));

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将 view 信息回传给 QavManager
	 */
	@ReactMethod
	public void getXPath(ReadableMap _param) {
		QavInfo qavInfo = new QavInfo();
		qavInfo.id = _param.getString("id");
		qavInfo.type = _param.getString("type");
		qavInfo.xpath = _param.getString("xpath");
		qavInfo.pageX = _param.getDouble("pageX");

		// The tag is resolved twice: once for the shortened text and once for the full text, so
		// the view tree is walked two times.
		qavInfo.text = getText(_param.getInt("tag"), false);
		qavInfo.nativeText = getText(_param.getInt("tag"), true);

		qavInfo.pageY = _param.getDouble("pageY");
		qavInfo.position = _param.getString("position");

		QavManager.getInstance().onResponse(qavInfo);
	}

	/**
	 * 测试
	 */
	@ReactMethod
	public void testQav(ReadableMap _param) {
		UIManagerModule uiManager = getReactApplicationContext()
				.getNativeModule(UIManagerModule.class);
		View touchedView = uiManager.resolveView(_param.getInt("id"));

		// The coordinates are fixed test values, and both listener outcomes are only logged.
		QavManager.getInstance().getQavInfo(33.3, 44.4, touchedView,
				new XPathListener() {

					@Override
					public void onSuccess(QavInfo info) {
						Lg.e("qav", "qavInfo:" + info.toString());
					}

					@Override
					public void onFail(String msg) {
						Lg.e("qav", msg);
					}

				});
	}

	/**
	 * 1、取tag下以及所有子集的 文本</br> 2、如果 RCTText下面还有RCTText 则不递归，因为Text 下面的RCTText
	 * 只是显示设置，不应该作为text的获取。
	 */
	private String getText(int tag, boolean isNative) {
		StringBuilder text = new StringBuilder();
		String content = "";

		try {
			UIManagerModule uiManager = getReactApplicationContext()
					.getNativeModule(UIManagerModule.class);
			// resolveView throws for a tag with no native view, such as a nested text node. That
			// exception leads to the shadow node fallback in the catch block.
			View touchedView = uiManager.resolveView(tag);
			if (touchedView != null) {
				if (isNative) {
					getNativeViewText(touchedView, text);
				} else {
					getViewText(touchedView, text);
				}
			}
		} catch (Exception e) {
			Lg.e("qav", e.getMessage());
			try {
				// 如果tag 是一个文本类型，那么在android View渲染中就不存在。<br/>
				// 所以取不到text，我们这里通过取shadownode来获取文字。
				UIManagerModule uiManager = getReactApplicationContext()
						.getNativeModule(UIManagerModule.class);
				ReactShadowNode touchedView = uiManager
						.resolveShadowNode(tag);
				if (touchedView != null) {
					// Only a text shadow node yields text here. Any other node type leaves the
					// builder empty, so getText returns an empty string.
					if (touchedView instanceof ReactTextShadowNode) {
						String childText = ((ReactTextShadowNode) touchedView)
								.getText();
						
						//如果 isNative false 且文本超过16位，则取前8位加md5前8位作为text信息
						if (!isNative&&childText.length() > 16) {
							String md5 = null;
							try {
								md5 = getMD5(childText);
							} catch (NoSuchAlgorithmException e1) {
								e1.printStackTrace();
							}
							if (!TextUtils.isEmpty(md5)) {
								md5 = md5.substring(0, 8);
							}
							// For example, a 20-character string keeps its first 8 characters
							// followed by the first 8 hex digits of its MD5, giving 16 characters.
							childText = childText.substring(0, 8) + md5;
						}
						// Only one node is read on this path, so no ':' separator is appended
						// after it.
						text.append(childText.replace(":", "："));
					}
					if (touchedView.isLayoutOnly()) {
						Lg.e("qav", "isLayoutOnly");
					}
					if (touchedView.isVirtual()) {
						Lg.e("qav", "isVirtual");
					}

				}
			} catch (Exception e1) {
				Lg.e("qav", e1.getMessage());
			}
		} finally {
			try {
				// Trailing separators are stripped, and '*', '|' and '&' become full-width forms.
				// For example, views with text "A:B" and "C" build "A：B:C:" and return "A：B:C".
				content = text.toString();
				while (content.endsWith(":")) {
					content = content.substring(0, content.length() - 1);
				}
				content = content.replace("*", "×").replace("|", "｜").replace("&", "＆");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	/**
	 * Walks the view depth-first in child order. Each TextView adds its text, shortened when over
	 * 16 characters, followed by ':'. Other non-group views add nothing. TextView is checked
	 * first, so a TextView's own children are never visited.
	 */
	private void getViewText(View _view, StringBuilder _strBuild) {
		if (_view instanceof TextView) {
			String text = ((TextView) _view).getText().toString();
			if (text.length() > 16) {
				String md5 = null;
				try {
					md5 = getMD5(text);
				} catch (NoSuchAlgorithmException e1) {
					e1.printStackTrace();
				}
				if (!TextUtils.isEmpty(md5)) {
					md5 = md5.substring(0, 8);
				}
				text = text.substring(0, 8) + md5;
			}
			_strBuild.append(text.replace(":", "："));
			_strBuild.append(":");
		} else if (_view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) _view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = group.getChildAt(i);
				getViewText(view, _strBuild);
			}
		}
	}

	/**
	 * Same walk as getViewText but keeps each text in full, which gives QavInfo.nativeText.
	 */
	private void getNativeViewText(View _view, StringBuilder _strBuild) {
		if (_view instanceof TextView) {
			_strBuild.append(((TextView) _view).getText().toString().replace(":", "："));
			_strBuild.append(":");
		} else if (_view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) _view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = group.getChildAt(i);
				getNativeViewText(view, _strBuild);
			}
		}
	}

	
	/**
	 * Returns null for empty input. Otherwise it hashes the string's bytes in the platform default
	 * charset and hex-encodes the digest; callers keep only its first 8 characters.
	 */
	private String getMD5(String str) throws NoSuchAlgorithmException {
		byte[] hash;
		if (TextUtils.isEmpty(str))
			return null;
		MessageDigest digest = null;
		digest = MessageDigest.getInstance("MD5");
		hash = digest.digest(str.getBytes());
		String md5String = Hex.encodeHex(hash,false);
		Lg.e("rn>md5", "str:" + str + " md5"+hash);
		
		return md5String;
	}

	@SuppressWarnings("unused")
	private String byteToHex(byte[] bytes) {
		if (bytes == null)
			return null;
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
}
