package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The flight services (FlightServiceMap in the app), one per path /flight/&lt;name&gt;. */
public class FlightHandler extends JsonHandler {

    private final Data data;

    public FlightHandler(Data data) {
        this.data = data;
    }

    @Override
    protected Object serve(String service, JSONObject body, HttpExchange ex) {
        switch (service) {
            case "timeCheck":
                return timeCheck();
            default:
                throw new Refused(404, "未知服务: " + service);
        }
    }

    Object timeCheck() {
        JSONObject d = new JSONObject();
        d.put("dataTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return d;
    }
}
