// Stand-in for talex.zsw.basecore's JsonTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** JSON conversion through Gson. */
public final class JsonTool {
    private static final Gson GSON = new Gson();

    private JsonTool() {
    }

    /** Parses a JSON string into clazz; null gives null. */
    public static <T> T getObject(String json, Class<T> clazz) {
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    /** Maps an already parsed value (e.g. a Gson tree from a response) or a JSON string into clazz. */
    public static <T> T getObject(Object json, Class<T> clazz) {
        if (json == null) return null;
        if (json instanceof String) return GSON.fromJson((String) json, clazz);
        return GSON.fromJson(GSON.toJsonTree(json), clazz);
    }

    /** As getObject(Object, Class), for generic types such as lists. */
    public static <T> T getObject(Object json, TypeToken<T> typeToken) {
        if (json == null) return null;
        if (json instanceof String) return GSON.fromJson((String) json, typeToken.getType());
        return GSON.fromJson(GSON.toJsonTree(json), typeToken.getType());
    }

    public static String getJsonString(Object object) {
        return GSON.toJson(object);
    }
}
