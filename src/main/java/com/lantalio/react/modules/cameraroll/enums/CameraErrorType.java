package com.lantalio.react.modules.cameraroll.enums;

import com.lantalio.react.common.exception.ErrorTypeInterface;

/**
 * 相册、拍照的错误码
 */
public enum CameraErrorType implements ErrorTypeInterface {
    QRCTErrorCodeCameraCapture
}
