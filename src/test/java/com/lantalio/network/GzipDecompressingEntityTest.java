/*
 * Wraps a gzip-compressed byte entity in GzipDecompressingEntity and checks three things: it
 * reports no content encoding, it reports an unknown length of -1, and writeTo produces the
 * decoded UTF-8 text.
 */
package com.lantalio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipDecompressingEntityTest {

    @Test
    public void aGzippedBodyIsReadAndWrittenDecoded() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write("航班列表".getBytes("UTF-8"));
        gzip.close();
        GzipDecompressingEntity entity = new GzipDecompressingEntity(new ByteArrayEntity(zipped.toByteArray()));

        // The decoded body is no longer gzipped, so no encoding is reported, and its size is
        // unknown in advance, so the length is -1.
        assertNull(entity.getContentEncoding());
        assertEquals(-1, entity.getContentLength());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        assertEquals("航班列表", out.toString("UTF-8"));
    }
}
