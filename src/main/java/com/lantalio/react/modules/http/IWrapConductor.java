package com.lantalio.react.modules.http;

import com.lantalio.react.modules.http.module.WrapNetParam;

import java.util.LinkedHashMap;

/**
 * 带 WrapNetParam 的请求：另加的请求参数和请求头
 */
public interface IWrapConductor {
    WrapNetParam getNetworkParam();

    LinkedHashMap<String, String> getExtRequestParams();

    LinkedHashMap<String, String> getHttpHeaders();
}
