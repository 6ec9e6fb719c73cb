/*
 * Extends Apache HttpClient's SSLSocketFactory so that sockets come from its own TLS SSLContext.
 * That context's only trust manager is an AcceptAllTrustManager, which defers to the system trust
 * store. The truststore argument goes only to the superclass, whose hostname verifier checks
 * layered sockets after creation.
 */
package com.zalvino.flight.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL套接字工厂
 */
public class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * Field initialisers run before the constructor body, so the context exists when init is
	 * called right after super. getInstance's NoSuchAlgorithmException is among the exceptions the
	 * constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	/**
	 * 初始化SSL上下文
	 */
	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager tm = new AcceptAllTrustManager(this);
		// Null key managers mean no client certificate is offered.
		sslContext.init(null, new TrustManager[] { tm }, new SecureRandom());
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		Socket sslSocket = sslContext.getSocketFactory().createSocket(socket,
				host, port, autoClose);
		// A host mismatch makes verify throw, so the socket is never returned to the caller.
		getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Unconnected sockets from this overload get no hostname check here.
		return sslContext.getSocketFactory().createSocket();
	}
}
