/*
 * Loads the JSON data files from the class path once, into a single shared instance made on first
 * call to get(). Field initializers parse cities, flights, fares, hot cities and holidays before
 * the constructor runs, and the constructor then indexes airlines by code and each airport by code
 * to its city and name. The orders list starts empty and holds the orders kept while the server
 * runs; Booking locks it whenever it reads or changes it.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data files (stubs/server/data, on the class path under server-data/) and the
 * orders it keeps while it runs.
 */
public class Data {

    private static Data instance;

    /**
     * Initializers run before the constructor body, so cities is already loaded when the airport
     * maps are built.
     */
    final List<JSONObject> cities = list(array("cities.json"));
    final List<JSONObject> flights = list(array("flights.json"));
    final JSONObject fares = object("fares.json");
    final JSONObject hotCities = object("hotcities.json");
    final JSONObject holidays = object("holidays.json");
    /**
     * Airline records keyed by their code; a later record with the same code replaces an earlier
     * one.
     */
    final Map<String, JSONObject> airlines = new HashMap<>();
    /** airport code -> its city, and airport code -> airport name */
    final Map<String, JSONObject> airportCity = new HashMap<>();
    final Map<String, String> airportName = new HashMap<>();
    /** orders kept by SUBMIT_ORDER, oldest first */
    final List<JSONObject> orders = new ArrayList<>();

    private Data() {
        for (JSONObject a : list(array("airlines.json"))) {
            airlines.put(a.getString("code"), a);
        }
        for (JSONObject c : cities) {
            // An airport code listed under two cities ends up mapped to the later city.
            for (JSONObject a : list(c.getJSONArray("airports"))) {
                airportCity.put(a.getString("code"), c);
                airportName.put(a.getString("code"), a.getString("name"));
            }
        }
    }

    /**
     * Synchronized so concurrent first calls still build one instance and read the files once.
     */
    public static synchronized Data get() {
        if (instance == null) {
            instance = new Data();
        }
        return instance;
    }

    /** The city with this Chinese name or city code, or null. */
    JSONObject city(String nameOrCode) {
        if (nameOrCode != null) {
            for (JSONObject c : cities) {
                // Both sides are trimmed on the asked value only; names must match exactly, codes
                // ignoring case.
                if (c.getString("name").equals(nameOrCode.trim()) || c.getString("code").equalsIgnoreCase(nameOrCode.trim())) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * A null array gives an empty list, so callers can loop without checking.
     */
    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    /** Reads server-data/name as text. */
    public static String text(String name) {
        // A missing resource and a read failure both surface as IllegalStateException.
        try (InputStream in = Data.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + name);
            }
            return new String(JsonHandler.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject object(String name) {
        return JSON.parseObject(text(name));
    }

    public static JSONArray array(String name) {
        return JSON.parseArray(text(name));
    }
}
