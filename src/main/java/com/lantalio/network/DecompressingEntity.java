/*
 * Wraps an HTTP entity so its body is read through a decoding stream supplied by subclasses, such
 * as a GZIP reader. getContent builds that stream from the wrapped entity's raw content. writeTo
 * copies the decoded bytes to an output stream in 2048-byte chunks and closes the input
 * afterwards.
 */
package com.lantalio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

abstract class DecompressingEntity extends HttpEntityWrapper {

    private static final int BUFFER_SIZE = 2048;

    private InputStream content;

    public DecompressingEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    abstract InputStream decorate(InputStream wrapped) throws IOException;

    @SneakyThrows
    private InputStream getDecompressingStream() {
        InputStream in = this.wrappedEntity.getContent();
        try {
            return decorate(in);
        } catch (IOException ex) {
            // Closing the raw stream when the decoder cannot be built, for example on a malformed
            // GZIP header, keeps the underlying connection from being left open.
            in.close();
            throw ex;
        }
    }

    @Override
    public InputStream getContent() {

        // A streaming entity's content can be read only once, so the decoded stream is cached and
        // returned on later calls; repeatable entities get a new stream each time.
        if (this.wrappedEntity.isStreaming()) {
            if (this.content == null) {
                this.content = getDecompressingStream();
            }
            return this.content;
        } else {
            return getDecompressingStream();
        }
    }

    @Override
    @SneakyThrows
    public void writeTo(OutputStream outstream) {

        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // The stream is closed in the finally block even if a read or write fails.
        InputStream instream = getContent();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int l;
            while ((l = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, l);
            }
        } finally {
            instream.close();
        }
    }

}
