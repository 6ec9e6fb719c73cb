/*
 * Answers the flight services by name: serve sends each one to a method here and passes any other
 * name to the Booking built with this handler. Each request first stores the local port in base,
 * which leg needs for its logo URLs. Flights of a route are matched by the city objects their
 * airports map to. fare multiplies full price, cabin discount, a weekday factor and the first
 * advance step covering the days ahead, rounded to tens, and lowest is the minimum over all
 * cabins. oneWay, priceTrend and roundBargain build on these, and cities or dates that fail the
 * checks become Refused errors.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The flight services (FlightServiceMap in the app), one per path /flight/&lt;name&gt;: cities,
 * holidays, the day's flights and fares. Orders are in {@link Booking}.
 */
public class FlightHandler extends JsonHandler {

    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** time filter keys with their hours [from, to) */
    static final String[][] TIME_SLOTS = {{"beforedawn", "0", "6"}, {"morning", "6", "12"}, {"afternoon", "12", "18"}, {"evening", "18", "24"}};

    final Data data;
    private final Booking booking;
    /** this server's address, for the logo URLs */
    private volatile String base;

    public FlightHandler(Data data) {
        this.data = data;
        this.booking = new Booking(this);
    }

    @Override
    protected Object serve(String service, JSONObject body, HttpExchange ex) {
        base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        switch (service) {
            case "holiday": return holiday(body);
            case "hotCity": return hotCity(body);
            case "citySuggest": return citySuggest(body);
            case "fuzzyDestination": return fuzzyDestination();
            case "location": return location(body);
            case "oneWay": return oneWay(body);
            case "priceTrend": return priceTrend(body);
            case "roundBargain": return roundBargain(body);
            case "timeCheck": return timeCheck();
            default: return booking.serve(service, body);
        }
    }

    // ---- cities, holidays ----

    Object holiday(JSONObject body) {
        if (body.getIntValue("ver") >= data.holidays.getIntValue("ver")) {
            return null; // the client is up to date
        }
        JSONArray out = new JSONArray();
        for (JSONObject h : Data.list(data.holidays.getJSONArray("holidays"))) {
            JSONObject o = new JSONObject(h);
            o.put("workdays", h.getJSONArray("workdays").toJSONString());
            out.add(o);
        }
        JSONObject d = new JSONObject();
        d.put("ver", data.holidays.getIntValue("ver"));
        d.put("holidays", out);
        return d;
    }

    Object hotCity(JSONObject body) {
        int ver = data.hotCities.getIntValue("ver");
        if (body.getIntValue("ver") >= ver) {
            return null;
        }
        JSONObject d = new JSONObject();
        d.put("ver", ver);
        for (String type : new String[]{"hCityd", "hCityi", "fcityd", "fcityi", "fCitydArrive", "fCityiArrive"}) {
            JSONArray list = new JSONArray();
            for (Object name : data.hotCities.getJSONArray(type)) {
                JSONObject c = data.city((String) name);
                JSONObject s = new JSONObject();
                s.put("cityName", c.getString("name"));
                s.put("jpy", c.getString("pyShort").toLowerCase(Locale.ROOT));
                s.put("searchKey", c.getString("name"));
                s.put("country", c.getString("country"));
                s.put("code", c.getString("code"));
                list.add(s);
            }
            d.put(type, list);
        }
        return d;
    }

    /** 1 mainland, 0 Hong Kong / Macau / Taiwan, 2 abroad */
    static int cityLabel(JSONObject c) {
        String country = c.getString("country");
        return "中国".equals(country) ? 1 : country.startsWith("中国") ? 0 : 2;
    }

    Object citySuggest(JSONObject body) {
        String word = body.getString("queryword");
        int only = body.getIntValue("onlyShowDomestic");
        if (word == null || word.trim().isEmpty()) {
            throw new Refused(1, "请输入城市名称");
        }
        String w = word.trim().toLowerCase(Locale.ROOT);
        JSONArray cities = new JSONArray();
        JSONObject country = null;
        for (JSONObject c : data.cities) {
            int label = cityLabel(c);
            if (only == 1 && label == 2 || only == 2 && label != 2) {
                continue;
            }
            if (country == null && c.getString("country").equals(word.trim())) {
                country = new JSONObject();
                country.put("nameZh", c.getString("country"));
                country.put("cities", new JSONArray());
            }
            if (country != null && c.getString("country").equals(country.getString("nameZh"))) {
                country.getJSONArray("cities").add(suggestion(c));
            } else if (matches(c, w)) {
                cities.add(suggestion(c));
            }
        }
        if (cities.isEmpty() && country == null) {
            throw new Refused(1, "没有找到“" + word + "”相关的城市");
        }
        JSONObject d = new JSONObject();
        d.put("cities", cities);
        d.put("country", country);
        return d;
    }

    /** The word inside a name, airport or English name, or a pinyin with at most one typo. */
    private static boolean matches(JSONObject c, String w) {
        if (c.getString("name").contains(w) || c.getString("en").toLowerCase(Locale.ROOT).contains(w)) {
            return true;
        }
        for (JSONObject a : Data.list(c.getJSONArray("airports"))) {
            if (a.getString("name").contains(w)) {
                return true;
            }
        }
        String py = c.getString("py");
        return w.length() >= 4 && w.matches("[a-z]+") && distance(py, w) <= 1;
    }

    static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int[] cur = new int[b.length() + 1];
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            prev = cur;
        }
        return prev[b.length()];
    }

    private static JSONObject suggestion(JSONObject c) {
        JSONObject s = new JSONObject();
        s.put("displayname", c.getString("name") + "(" + c.getString("country") + ")");
        s.put("nameZh", c.getString("name"));
        s.put("country", c.getString("country"));
        s.put("cityLabel", cityLabel(c));
        return s;
    }

    Object fuzzyDestination() {
        JSONArray categories = new JSONArray();
        for (JSONObject cat : Data.list(data.fares.getJSONArray("fuzzy"))) {
            JSONArray items = new JSONArray();
            for (Object name : cat.getJSONArray("items")) {
                JSONObject item = new JSONObject();
                item.put("name", name);
                item.put("ext", data.city((String) name).getString("code"));
                items.add(item);
            }
            JSONObject c = new JSONObject();
            c.put("title", cat.getString("title"));
            c.put("items", items);
            categories.add(c);
        }
        JSONObject d = new JSONObject();
        d.put("categorys", categories);
        return d;
    }

    Object location(JSONObject body) {
        double lat, lng;
        try {
            lat = Double.parseDouble(body.getString("lat"));
            lng = Double.parseDouble(body.getString("lng"));
        } catch (RuntimeException e) {
            throw new Refused(1, "定位坐标无效");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new Refused(1, "定位坐标无效");
        }
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject c : data.cities) {
            double d = km(lat, lng, c.getDoubleValue("lat"), c.getDoubleValue("lng"));
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JSONObject d = new JSONObject();
        d.put("cityName", nearest.getString("name"));
        return d;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    Object timeCheck() {
        JSONObject d = new JSONObject();
        d.put("dataTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return d;
    }

    // ---- flights and fares ----

    JSONObject cityOrRefuse(String name) {
        JSONObject c = data.city(name);
        if (c == null) {
            throw new Refused(1, "不支持的城市：" + name);
        }
        return c;
    }

    /** A bookable date: today up to 365 days ahead. */
    static LocalDate dateOrRefuse(String text) {
        try {
            LocalDate date = LocalDate.parse(text);
            long ahead = ChronoUnit.DAYS.between(LocalDate.now(), date);
            if (ahead >= 0 && ahead <= 365) {
                return date;
            }
        } catch (DateTimeParseException | NullPointerException e) {
            // refused below
        }
        throw new Refused(2, "日期错误：" + text);
    }

    /** The scheduled flights from one city to another. */
    List<JSONObject> route(JSONObject dep, JSONObject arr) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : data.flights) {
            if (data.airportCity.get(f.getString("from")) == dep && data.airportCity.get(f.getString("to")) == arr) {
                out.add(f);
            }
        }
        return out;
    }

    /** A cabin's fare on a date: full price x cabin discount x weekday and advance factors, to 10 yuan. */
    double fare(JSONObject flight, JSONObject cabin, LocalDate date) {
        JSONObject rules = data.fares;
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), date);
        double advance = 1;
        for (JSONObject step : Data.list(rules.getJSONArray("advance"))) {
            if (ahead <= step.getIntValue("days")) {
                advance = step.getDoubleValue("factor");
                break;
            }
        }
        double weekday = rules.getJSONArray("weekdayFactor").getDoubleValue(date.getDayOfWeek().getValue() - 1);
        double price = flight.getDoubleValue("fullPrice") * cabin.getDoubleValue("discount") * weekday * advance;
        return Math.round(price / 10) * 10;
    }

    List<JSONObject> cabins() {
        return Data.list(data.fares.getJSONArray("cabins"));
    }

    /** The lowest fare of a flight on a date (economy cabins). */
    double lowest(JSONObject flight, LocalDate date) {
        double min = Double.MAX_VALUE;
        for (JSONObject cabin : cabins()) {
            min = Math.min(min, fare(flight, cabin, date));
        }
        return min;
    }

    /** The app's FlightInfo for a flight on a date. */
    JSONObject leg(JSONObject f, LocalDate date) {
        JSONObject dep = data.airportCity.get(f.getString("from"));
        JSONObject arr = data.airportCity.get(f.getString("to"));
        JSONObject airline = data.airlines.get(f.getString("airline"));
        LocalTime depTime = LocalTime.parse(f.getString("dep"));
        LocalTime arrTime = LocalTime.parse(f.getString("arr"));
        int cross = f.getIntValue("cross");
        long minutes = ChronoUnit.MINUTES.between(depTime, arrTime) + cross * 1440L;
        String duration = (minutes / 60) + "小时" + (minutes % 60) + "分";
        JSONObject l = new JSONObject(true);
        l.put("flightNo", f.getString("no"));
        l.put("flightCode", f.getString("no"));
        l.put("airlineCode", airline.getString("code"));
        l.put("airlineName", airline.getString("name"));
        l.put("airlineFullName", airline.getString("name"));
        l.put("airlineShortName", airline.getString("short"));
        l.put("airlineLogo", base + "/logo/" + airline.getString("code") + ".png");
        l.put("mainAirlineCode", airline.getString("code"));
        l.put("mainAirlineName", airline.getString("name"));
        l.put("depCity", dep.getString("name"));
        l.put("depCityCode", dep.getString("code"));
        l.put("arrCity", arr.getString("name"));
        l.put("arrCityCode", arr.getString("code"));
        l.put("depAirportCode", f.getString("from"));
        l.put("depAirport", data.airportName.get(f.getString("from")));
        l.put("depAirportName", data.airportName.get(f.getString("from")));
        l.put("arrAirportCode", f.getString("to"));
        l.put("arrAirport", data.airportName.get(f.getString("to")));
        l.put("arrAirportName", data.airportName.get(f.getString("to")));
        l.put("depDate", date.toString());
        l.put("arrDate", date.plusDays(cross).toString());
        l.put("depTime", f.getString("dep"));
        l.put("arrTime", f.getString("arr"));
        l.put("crossDay", cross);
        l.put("flightTime", duration);
        l.put("flightTimes", duration);
        l.put("planeType", f.getString("plane"));
        l.put("planeTypeFullName", f.getString("planeFull"));
        l.put("fullPrice", f.getString("fullPrice"));
        l.put("adultConstruct", data.fares.getDoubleValue("constructFee"));
        l.put("adultFuel", data.fares.getDoubleValue("fuelFee"));
        l.put("meal", f.getBooleanValue("meal"));
        l.put("stops", false);
        l.put("stopCity", "");
        l.put("isShareFlight", f.containsKey("share"));
        l.put("codeShare", f.getString("share"));
        l.put("correct", "");
        return l;
    }

    static String timeSlot(JSONObject f) {
        int hour = Integer.parseInt(f.getString("dep").substring(0, 2));
        for (String[] slot : TIME_SLOTS) {
            if (hour >= Integer.parseInt(slot[1]) && hour < Integer.parseInt(slot[2])) {
                return slot[0];
            }
        }
        return null;
    }

    /** The filter keys chosen in one group of the request's filters; empty: no filter. */
    private static List<String> chosen(JSONObject filters, String group) {
        List<String> out = new ArrayList<>();
        JSONObject g = filters == null ? null : filters.getJSONObject(group);
        if (g != null && g.getJSONArray("filterItems") != null) {
            out.addAll(g.getJSONArray("filterItems").toJavaList(String.class));
        }
        return out;
    }

    private static boolean pass(List<String> chosen, String key) {
        return chosen.isEmpty() || chosen.contains(key);
    }

    Object oneWay(JSONObject body) {
        JSONObject dep = cityOrRefuse(body.getString("depCity"));
        JSONObject arr = cityOrRefuse(body.getString("arrCity"));
        if (dep == arr) {
            throw new Refused(1, "出发城市和到达城市不能相同");
        }
        LocalDate date = dateOrRefuse(body.getString("goDate"));
        int index = Math.max(0, body.getIntValue("index"));
        int count = body.containsKey("count") ? body.getIntValue("count") : 15;
        String sort = body.getString("sort") == null ? "default" : body.getString("sort");
        JSONObject filters = body.getJSONObject("filters");
        List<String> times = chosen(filters, "time"), deps = chosen(filters, "depAirport");
        List<String> arrs = chosen(filters, "arrAirport"), airlines = chosen(filters, "airline");

        List<JSONObject> day = route(dep, arr);
        List<JSONObject> items = new ArrayList<>();
        double minPrice = 0;
        for (JSONObject f : day) {
            double price = lowest(f, date);
            minPrice = minPrice == 0 ? price : Math.min(minPrice, price);
            if (pass(times, timeSlot(f)) && pass(deps, f.getString("from")) && pass(arrs, f.getString("to"))
                    && pass(airlines, f.getString("airline"))) {
                JSONObject item = new JSONObject(true);
                item.put("lowestPrice", price);
                JSONArray legs = new JSONArray();
                legs.add(leg(f, date));
                item.put("legInfos", legs);
                items.add(item);
            }
        }
        Comparator<JSONObject> byTime = Comparator.comparing(i -> i.getJSONArray("legInfos").getJSONObject(0).getString("depTime"));
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(i -> i.getDoubleValue("lowestPrice"));
        switch (sort) {
            case "priceAsc": items.sort(byPrice.thenComparing(byTime)); break;
            case "priceDesc": items.sort(byPrice.reversed().thenComparing(byTime)); break;
            case "timeDesc": items.sort(byTime.reversed()); break;
            default: items.sort(byTime); break;
        }
        JSONObject d = new JSONObject(true);
        d.put("totalCount", items.size());
        d.put("minPrice", minPrice);
        d.put("filterBars", filterBar(day, date, times, deps, arrs, airlines));
        d.put("flightInfos", items.subList(Math.min(index, items.size()), Math.min(index + Math.max(count, 0), items.size())));
        return d;
    }

    /** The filter bar of a day's flights: each choice with its lowest fare (-1: no flight), chosen ones selected. */
    private JSONObject filterBar(List<JSONObject> day, LocalDate date, List<String> times, List<String> deps,
                                 List<String> arrs, List<String> airlines) {
        Map<String, Double> low = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (String[] slot : TIME_SLOTS) {
            low.put("time:" + slot[0], -1.0);
            names.put("time:" + slot[0], String.format("%02d:00-%02d:00", Integer.parseInt(slot[1]), Integer.parseInt(slot[2])));
        }
        for (JSONObject f : day) {
            double p = lowest(f, date);
            String[] keys = {"time:" + timeSlot(f), "depAirport:" + f.getString("from"), "arrAirport:" + f.getString("to"), "airline:" + f.getString("airline")};
            for (String k : keys) {
                Double old = low.get(k);
                low.put(k, old == null || old < 0 ? p : Math.min(old, p));
            }
            names.put(keys[1], data.airportName.get(f.getString("from")));
            names.put(keys[2], data.airportName.get(f.getString("to")));
            names.put(keys[3], data.airlines.get(f.getString("airline")).getString("name"));
        }
        JSONObject bar = new JSONObject(true);
        Object[][] groups = {{"time", times}, {"depAirport", deps}, {"arrAirport", arrs}, {"airline", airlines}};
        for (Object[] g : groups) {
            JSONArray items = new JSONArray();
            for (Map.Entry<String, Double> e : low.entrySet()) {
                if (e.getKey().startsWith(g[0] + ":")) {
                    String key = e.getKey().substring(e.getKey().indexOf(':') + 1);
                    JSONObject item = new JSONObject(true);
                    item.put("key", key);
                    item.put("value", names.get(e.getKey()));
                    item.put("price", e.getValue());
                    item.put("isSelected", ((List<?>) g[1]).contains(key));
                    items.add(item);
                }
            }
            JSONObject obj = new JSONObject();
            obj.put("filterItems", items);
            bar.put((String) g[0], obj);
        }
        return bar;
    }

    Object priceTrend(JSONObject body) {
        JSONObject dep = cityOrRefuse(body.getString("dep"));
        JSONObject arr = cityOrRefuse(body.getString("arr"));
        int days = Math.min(body.containsKey("days") ? body.getIntValue("days") : 365, 366);
        List<JSONObject> flights = route(dep, arr);
        JSONArray lowPrices = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days && !flights.isEmpty(); i++) {
            LocalDate date = today.plusDays(i);
            JSONObject best = null;
            double bestPrice = 0;
            for (JSONObject f : flights) {
                double p = lowest(f, date);
                if (best == null || p < bestPrice) {
                    best = f;
                    bestPrice = p;
                }
            }
            JSONObject leg = leg(best, date);
            JSONObject t = new JSONObject(true);
            t.put("date", date.toString());
            t.put("dtime", leg.getString("depTime"));
            t.put("atime", leg.getString("arrTime"));
            t.put("company", leg.getString("airlineName"));
            t.put("shortCompany", leg.getString("airlineShortName"));
            t.put("code", leg.getString("flightNo"));
            t.put("price", price(bestPrice));
            t.put("discountStr", discount(bestPrice, best.getDoubleValue("fullPrice")));
            t.put("rtime", leg.getString("flightTime"));
            lowPrices.add(t);
        }
        JSONObject d = new JSONObject();
        d.put("lowPrices", lowPrices);
        return d;
    }

    static String discount(double price, double full) {
        double d = Math.round(price * 100 / full) / 10.0;
        return d >= 10 ? "全价" : d + "折";
    }

    /** The lowest one-way fare of a route on a date; 0 when nothing flies. */
    double lowestOn(List<JSONObject> flights, LocalDate date) {
        double min = 0;
        for (JSONObject f : flights) {
            double p = lowest(f, date);
            min = min == 0 ? p : Math.min(min, p);
        }
        return min;
    }

    Object roundBargain(JSONObject body) {
        JSONObject dep = cityOrRefuse(body.getString("depCity"));
        JSONObject arr = cityOrRefuse(body.getString("arrCity"));
        LocalDate depDate = dateOrRefuse(body.getString("depDate"));
        List<JSONObject> go = route(dep, arr), back = route(arr, dep);
        if (go.isEmpty() || back.isEmpty()) {
            throw new Refused(1, "该航线暂无往返航班");
        }
        double oneWay = lowestOn(go, depDate);
        JSONObject d = new JSONObject(true);
        d.put("monetarySign", "¥");
        d.put("onewayLowestPriceDesc", "单程最低价");
        d.put("onewayLowestPrice", price(oneWay));
        d.put("firstLowestPriceTitle", "短途往返（2-4天）");
        d.put("firstLowestPriceList", combos(go, back, depDate, depDate, 2, 4));
        d.put("secondLowestPriceTitle", "长途往返（5-7天）");
        d.put("secondLowestPriceList", combos(go, back, depDate, depDate, 5, 7));
        JSONArray recom = combos(go, back, LocalDate.now(), LocalDate.now().plusDays(30), 2, 7);
        d.put("recomLowestDiscountTitle", "近30天往返特价");
        d.put("recomLowestDiscountList", recom);
        if (!recom.isEmpty()) {
            double save = oneWay * 2 - recom.getJSONObject(0).getDoubleValue("price");
            d.put("recomLowestDiscountDesc", save > 0 ? "比两次单程省" + price(save) + "元" : "");
            d.put("recomLowestDiscountDescColor", 0xFFFF6600);
        }
        return d;
    }

    /** The 3 cheapest round trips leaving between from and to and staying minStay..maxStay days. */
    private JSONArray combos(List<JSONObject> go, List<JSONObject> back, LocalDate from, LocalDate to, int minStay, int maxStay) {
        List<JSONObject> all = new ArrayList<>();
        LocalDate last = LocalDate.now().plusDays(365);
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (int stay = minStay; stay <= maxStay && !d.plusDays(stay).isAfter(last); stay++) {
                double price = lowestOn(go, d) + lowestOn(back, d.plusDays(stay));
                JSONObject c = new JSONObject(true);
                c.put("depDate", dateInfo(d));
                c.put("backDate", dateInfo(d.plusDays(stay)));
                c.put("price", price(price));
                all.add(c);
            }
        }
        all.sort(Comparator.comparingDouble(c -> c.getDoubleValue("price")));
        return new JSONArray(new ArrayList<>(all.subList(0, Math.min(3, all.size()))));
    }

    /** fDate as the bargain list shows it, "date;weekday"; fDateStr as the round-trip list param takes it. */
    private static JSONObject dateInfo(LocalDate d) {
        JSONObject o = new JSONObject(true);
        o.put("fDate", d.getMonthValue() + "月" + d.getDayOfMonth() + "日;" + WEEKDAYS[d.getDayOfWeek().getValue() - 1]);
        o.put("fDateStr", d.toString());
        return o;
    }

    /** Prices as the app shows them: 1280.0 -> "1280". */
    static String price(double price) {
        return price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price);
    }
}
