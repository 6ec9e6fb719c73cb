/*
 * Keeps a separate, shared, most-recent-first list of city queries in its own private file. The
 * list is loaded lazily through ObjectFileStore and saved again after each addition. An empty
 * history is used when loading throws, which includes failing to create the default instance.
 */
package com.zalvino.flight.domain.city;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedList;

public class ForeignCityHistory implements Persistable<CityQuery> {
    private static ForeignCityHistory instance;

    private final LinkedList<CityQuery> history = new LinkedList<CityQuery>();

    public static ForeignCityHistory getInstance() {
        if (instance == null) {
            try {
                instance = ObjectFileStore.load(ForeignCityHistory.class);
            } catch (Exception e) {
                instance = new ForeignCityHistory();
            }
        }
        return instance;
    }

    /**
     * A repeated query moves to the front. Trimming to two before the insert caps the list at
     * three entries, dropping the oldest. Example: [A,B,C] plus B gives [B,A,C].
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

    @Override
    @JSONField(deserialize = false, serialize = false)
    public String getFileName() {
        return "FlightForeignCityHistory.20150827";
    }

    /**
     * Excluded from the JSON, so only the history list is written.
     */
    @Override
    @JSONField(deserialize = false, serialize = false)
    public int getVersion() {
        return 1;
    }
}
