package com.lantalio.libtask;

/**
 * One part of a multipart form: a text value, or a file (path) with its MIME type.
 */
public class FormPart {
    public String name;
    public String value;
    public String file;
    public String metaData;
    public HttpHeader header;

    public FormPart(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public FormPart(String name, String file, String metaData) {
        this.name = name;
        this.file = file;
        this.metaData = metaData;
    }
}
