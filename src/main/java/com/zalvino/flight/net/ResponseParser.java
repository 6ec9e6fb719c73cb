/*
 * Turns raw response bytes into the BaseResult subclass named by the request's service key, using
 * fastjson. Null data, or any exception, gives a null result; a key code other than 0 or 1 leaves
 * the JSON text null.
 */
package com.zalvino.flight.net;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.domain.response.BaseResult;
import com.zalvino.flight.utils.LogUtil;

/**
 * 
 * 数据解析类
 * 
 */
public final class ResponseParser {
	/**
	 * 数据解析
	 */
	public static BaseResult parseResponse(byte[] data, NetworkParam param) {
		BaseResult baseResult = null;
		if (data != null) {
			try {
				String jsonString = null;
				FlightServiceMap serviceType = param.key;
				switch (serviceType.getCode()) {
				case 0:
				case 1:
					// new String(data) decodes with the platform default charset.
					jsonString = new String(data);
					if (param.key != null) {
					}
					break;
				}
				LogUtil.log("response", "API=" + serviceType.name());
				// 解析Json
				baseResult = JSON.parseObject(jsonString, serviceType.getClazz());
			} catch (Exception e) {
				LogUtil.log("", e.getMessage());
			}
		}
		return baseResult;
	}
}
