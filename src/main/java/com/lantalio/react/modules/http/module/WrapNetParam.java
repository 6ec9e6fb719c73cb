package com.lantalio.react.modules.http.module;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.react.modules.http.HomeServiceMap;

/**
 * RN 请求的参数：请求体对象、接口，以及解析后的结果
 */
public class WrapNetParam extends NetworkParam {
    public Object paramObj;
    public HomeServiceMap keyWrap;
    public JSONObject resultObj;
}
