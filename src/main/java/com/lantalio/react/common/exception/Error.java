/*
 * Holds one error as a pair of an error type value and a message text, each set by the constructor
 * and replaceable later through its setter.
 */
package com.lantalio.react.common.exception;

import com.lantalio.react.annotation.QReactField;

public class Error {

    /**
     * Annotated with the name code, while the message field below carries the name message.
     */
    @QReactField(name = "code")
    private ErrorTypeInterface ErrorTypeInterface;

    @QReactField(name = "message")
    private String errorMessage;


    public Error(ErrorTypeInterface eti,String errorMessage)
    {
        ErrorTypeInterface = eti;
        this.errorMessage = errorMessage;
    }

    public ErrorTypeInterface getErrorTypeInterface() {
        return ErrorTypeInterface;
    }

    public void setErrorTypeInterface(ErrorTypeInterface errorTypeInterface) {
        ErrorTypeInterface = errorTypeInterface;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
