/*
 * Part of the backend stand-in (see BackendServer): its data, tables of rows kept in memory,
 * filled from seed.json when the server starts.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** One row: field name -> value (strings, numbers, booleans, lists, maps as Gson reads them). */
    public static final class Row extends LinkedHashMap<String, Object> {
        public String id() {
            return str("id");
        }

        public String str(String key) {
            Object v = get(key);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? null : String.valueOf(v);
        }
    }

    private final Map<String, List<Row>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    static Store seed() {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            Map<String, List<Row>> data = BackendServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, List<Row>>>() {}.getType());
            store.tables.putAll(data);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
        return store;
    }

    public List<Row> all(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    public Row find(String table, String id) {
        for (Row row : all(table)) {
            if (id != null && id.equals(row.id())) return row;
        }
        return null;
    }

    /** Adds the row with a new id. */
    public Row insert(String table, Row row) {
        row.put("id", String.valueOf(nextId++));
        all(table).add(row);
        return row;
    }
}
