package com.lantalio.libtask;

/**
 * A field of a multipart form: a text value, or a file (path) with its mime type.
 */
public class FormPart {

    public static final String DEFAULT_MIME = "image/png";

    public String name;
    public String value;
    /** path of the file sent, or null for a text field */
    public String file;
    /** mime type of the file; null: DEFAULT_MIME */
    public String metaData;
    /** extra header lines of the part (through the proxy) */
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
