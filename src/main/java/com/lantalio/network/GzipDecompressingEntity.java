package com.lantalio.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class GzipDecompressingEntity extends DecompressingEntity {

    public GzipDecompressingEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    @Override
    InputStream decorate(InputStream wrapped) throws IOException {
        // GZIPInputStream reads the gzip header right away, so a body that is not gzip fails here.
        return new GZIPInputStream(wrapped);
    }

    @Override
    public Header getContentEncoding() {

        /* This HttpEntityWrapper has dealt with the Content-Encoding. */
        return null;
    }

    @Override
    public long getContentLength() {
        /* length of ungzipped content is not known */
        return -1;
    }

}
