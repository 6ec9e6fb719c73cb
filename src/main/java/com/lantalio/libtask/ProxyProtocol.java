/*
 * Builds the body and headers of a request that is sent through a proxy. When form parts are
 * given, they are written into a multipart entity and its bytes become the body; otherwise the raw
 * content is used with a URL-encoded form content type. Either body then passes through
 * buildRequest, and the target URL travels in the Pitcher-Url header. The static buildRequest and
 * buildResult pair wraps outgoing bytes and unwraps response bytes.
 */
package com.lantalio.libtask;

import android.text.TextUtils;

import com.lantalio.tools.CheckUtils;
import com.lantalio.tools.log.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import qunar.lego.utils.Goblin;

/**
 * 使用请求信息，去构建新的代理请求信息
 */
class ProxyProtocol {
    /**
     * Holds the body after buildRequest has been applied, not the plain multipart or raw bytes.
     */
    private byte[] proxyContent;

    private HttpHeader proxyHeaders = new HttpHeader();

    public ProxyProtocol(String url, byte[] content, List<FormPart> formParts, HttpHeader header) {
        // A non-empty form part list takes precedence, and the content argument is then ignored.
        if (!CheckUtils.isEmpty(formParts)) {
            MultipartEntity multipartEntity = new MultipartEntity();
            for (FormPart formPart : formParts) {
                String name = formPart.name;
                String value = formPart.value;
                FormBodyPart formBodyPart;
                // A part without a file becomes a UTF-8 text part; otherwise the file path is
                // opened as a File and metaData is used as its MIME type.
                if (formPart.file == null) {
                    formBodyPart = newFormBodyPart(name, value, formPart.header);
                } else {
                    formBodyPart = newFormBodyPart(name, new File(formPart.file), formPart.metaData, formPart.header);
                }
                multipartEntity.addPart(formBodyPart);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                multipartEntity.writeTo(byteArrayOutputStream);
                proxyContent = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                // If writing fails, the constructor aborts instead of sending an empty body.
                QLog.e(e, "could not write entity..!");
                throw new IllegalStateException("could not write entity", e);
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    QLog.e(e, "close entity byteArrayOutputStream error!");
                }
            }
            // The multipart Content-Type carries the boundary that separates the parts, so it is
            // copied from the entity itself to match the written body.
            Header contentType = multipartEntity.getContentType();
            if (contentType != null) {
                proxyHeaders.setHeader(contentType.getName(), contentType.getValue());
            }
        } else {
            if (content == null) {
                content = new byte[0];
            }
            proxyContent = content;
            proxyHeaders.setHeader("Content-Type", "application/x-www-form-urlencoded");
        }
        // Both branches pass through here, so getProxyContent never returns unwrapped bytes.
        proxyContent = buildRequest(proxyContent);
        // The real destination goes in this header because the request itself is sent to
        // getProxyUrl.
        proxyHeaders.setHeader("Pitcher-Url", url);
        // Caller headers are applied after the Content-Type and Pitcher-Url headers set above.
        if (header != null)
            proxyHeaders.addHeaders(header);
    }

    /**
     * Wraps the map in an HttpHeader and delegates to the main constructor.
     */
    public ProxyProtocol(String url, byte[] content, List<FormPart> formParts, Map<String, Object> headers) {
        this(url, content, formParts, new HttpHeader(headers));
    }

    private static FormBodyPart newFormBodyPart(String name, String value, HttpHeader header) {
        if (name == null || value == null) {
            throw new NullPointerException("name == null or value == null");
        }
        FormBodyPart formBodyPart = null;
        try {
            formBodyPart = addPartHeader(header, new FormBodyPart(name,
                    new StringBody(value, Charset.forName("UTF-8"))));
        } catch (UnsupportedEncodingException e) {
            QLog.e(e, "could not get UTF-8");
        }
        return formBodyPart;
    }

    private static FormBodyPart newFormBodyPart(String name, File file, String mimeType, HttpHeader header) {
        if (name == null || file == null) {
            throw new NullPointerException("name == null or file == null");
        }
        // A null or empty MIME type falls back to image/png.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/png";
        }
        return addPartHeader(header, new FormBodyPart(name, new FileBody(file, mimeType, "UTF-8")));
    }

    /**
     * Copies each entry of the part header onto the body part's own fields; a null header leaves
     * the part unchanged.
     */
    private static FormBodyPart addPartHeader(HttpHeader pHeader, FormBodyPart formBodyPart) {
        if (pHeader != null) {
            for (AbstractMap.SimpleEntry<String, String> entry : pHeader.getHeaders()) {
                formBodyPart.addField(entry.getKey(), entry.getValue());
            }
        }
        return formBodyPart;
    }

    /**
     * Comes from the ProxyConfig singleton and does not depend on the URL passed to the
     * constructor.
     */
    public String getProxyUrl() {
        return ProxyConfig.getInstance().getProxyUrl();
    }

    public byte[] getProxyContent() {
        return proxyContent;
    }

    public HttpHeader getProxyHeaders() {
        return proxyHeaders;
    }

    public static byte[] buildRequest(byte[] originBytes) {
        // A null body is treated as an empty array before it is passed to Goblin.sand.
        if (originBytes == null) {
            originBytes = new byte[0];
        }
        return Goblin.sand(originBytes);
    }

    public static byte[] buildResult(byte[] originBytes) {
        // Null or empty input returns a new empty array without calling Goblin.drift.
        if (CheckUtils.isEmpty(originBytes)) {
            return new byte[0];
        }
        return Goblin.drift(originBytes);
    }
}
