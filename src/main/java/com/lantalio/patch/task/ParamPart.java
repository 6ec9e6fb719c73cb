package com.lantalio.patch.task;

/**
 * A form field of a request: type 1 text (value is its UTF-8 text), type 2 a file (value is its
 * path).
 */
public interface ParamPart {

    int getType();

    String getName();

    byte[] getValue();
}
