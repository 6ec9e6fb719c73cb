package com.lantalio.react.common.exception;

/**
 * 错误码（Error 的 code）
 */
public interface ErrorTypeInterface {
}
