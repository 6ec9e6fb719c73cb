/*
 * Checks certificate chains by handing every call to the platform's default X.509 trust manager,
 * which is loaded once per instance when the object is built. TrustAllSocketFactory creates one
 * and installs it as the only trust manager of its TLS context, so sockets from that factory judge
 * server chains against the system trust store.
 */
package com.zalvino.flight.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 
 * 使用系统默认信任库验证签名证书
 *
 */
class AcceptAllTrustManager implements X509TrustManager {
	/**
	 * 所属的套接字工厂
	 */
	final TrustAllSocketFactory factory;

	/**
	 * 系统默认信任管理
	 */
	private final X509TrustManager defaultTrustManager = loadDefaultTrustManager();

	/**
	 * A null KeyStore makes the factory use the system default trust store, and the first
	 * X509TrustManager it yields is used. Having none, or a security exception, surfaces as
	 * IllegalStateException while the object is constructed.
	 */
	private static X509TrustManager loadDefaultTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	AcceptAllTrustManager(TrustAllSocketFactory factory) {
		this.factory = factory;
	}

	/**
	 * 客户端信任管理
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	/**
	 * 服务器端信任管理
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	/**
	 * 获取验证通过证书
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
