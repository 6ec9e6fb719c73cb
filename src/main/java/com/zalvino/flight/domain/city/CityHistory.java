/*
 * Keeps one shared, most-recent-first list of city queries for the process. The list is read
 * lazily from its own private file through ObjectFileStore and written back after every addition.
 * When loading throws, getInstance starts from an empty history.
 */
package com.zalvino.flight.domain.city;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedList;

public class CityHistory implements Persistable<CityQuery> {
    private static CityHistory instance;

    private final LinkedList<CityQuery> history = new LinkedList<CityQuery>();

    public static CityHistory getInstance() {
        if (instance == null) {
            try {
                instance = ObjectFileStore.load(CityHistory.class);
            } catch (Exception e) {
                instance = new CityHistory();
            }
        }
        return instance;
    }

    /**
     * An equal entry is removed first, so it moves to the front. The list is trimmed to two before
     * the insert, so it never holds more than three. Example: [A,B,C] plus D gives [A,B], then
     * [D,A,B].
     */
    public void addHistory(CityQuery query) {
        if (history.contains(query)) {
            history.remove(query);
        }
        while (history.size() > 2) {
            history.removeLast();
        }
        history.addFirst(query);
        // 保存到文件缓存
        ObjectFileStore.save(this);
    }

    public LinkedList<CityQuery> getHistory() {
        return history;
    }

    /**
     * The JSONField flags keep the file name and version out of the serialized JSON body.
     */
    @Override
    @JSONField(deserialize = false, serialize = false)
    public String getFileName() {
        return "FlightCityHistory.20150827";
    }

    @Override
    @JSONField(deserialize = false, serialize = false)
    public int getVersion() {
        return 1;
    }
}
