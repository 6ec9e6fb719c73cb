/*
 * Converts QLocation lists to and from JSON with fastjson; any exception is swallowed and the
 * result is then null.
 */
package qunar.sdk.location;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class LocationJson {
	
	public static String toJson(List<QLocation> trunks) {
		// A null or empty list yields null rather than an empty JSON array, and LocationCache only
		// calls this with a non-empty list.
		if(null == trunks || trunks.size() == 0)
			return null;
       String str = null;
        try {
            JSON.toJSONString(trunks);

            str = JSONArray.toJSONString(trunks);

        } catch (Exception e) {
           
        }
        return str;
    }

    public static List<QLocation> fromJson(String text) {
        List<QLocation> list = null;
        try {
            list = (List) JSON.parseArray(text, QLocation.class);
        } catch (Exception e) {
        }
        return list;
    }
}
