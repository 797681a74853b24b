/*
 * Part of the SCF backend stand-in (see Backend): the in-memory data, one list of JSON records a
 * table, loaded from the plain seed file. A seed line is "<table> <one JSON object>"; '#' starts a
 * comment line.
 */
package scfstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long lastId = 1000;

    static Store load(File seed) throws IOException {
        Store s = new Store();
        for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int sp = line.indexOf(' ');
            s.table(line.substring(0, sp)).add(JsonParser.parseString(line.substring(sp + 1)).getAsJsonObject());
        }
        return s;
    }

    /** The records of a table (created empty when the seed has none). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (filter.test(o)) out.add(o);
        return out;
    }

    /** The record whose field equals value, or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        for (JsonObject o : table(table)) if (value != null && value.equals(str(o, field))) return o;
        return null;
    }

    /** Adds a record under a fresh "id" and answers it. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        record.addProperty("id", String.valueOf(++lastId));
        table(table).add(record);
        return record;
    }

    /** A field as text ("" when missing or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page (1-based) of a list: the rows of that page, in the list's order. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
