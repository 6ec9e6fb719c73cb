package com.lantalio.react.common.exception;

/**
 * 通用错误码
 */
public enum ErrorType implements ErrorTypeInterface {
    QRCTErrorCodeApiNotExist,
    QRCTErrorCodeDataAcquireFailed,
    QRCTErrorCodeException,
    QRCTErrorCodeParamIsNil,
    QRCTErrorCodeParamTypeInvalid,
    QRCTErrorCodeRemoteServiceUnavailable
}
