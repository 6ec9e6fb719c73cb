/*
 * A plain holder of four strings: type, id, xpath and text. Each starts as null, and its setter
 * takes any value unchecked.
 */
package com.lantalio.hy.plugin.qav;

/**
 * The data of a "qav.send" call.
 */
public class QavJsBean {
    private String type;
    private String id;
    private String xpath;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
