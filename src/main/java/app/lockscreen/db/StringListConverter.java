package app.lockscreen.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings (widgets, emojis) in one column as a JSON array. A NULL or empty column
 * reads back as an empty list.
 */
public final class StringListConverter {
    private final Gson gson = new Gson();

    public String listToString(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }

    public List<String> stringToList(String value) {
        List<String> list = value == null || value.isEmpty()
                ? null : gson.fromJson(value, new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
