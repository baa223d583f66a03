/*
 * Saves one JSON string per key in the app's private preferences file and reads it back as a list
 * of at most one entry. Subclasses pass their own key, so several documents share one file without
 * clashing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Keeps the reminder config JSON that the splash screen fetched. AppListStorage keeps the app list
 * the same way under its own key.
 */
public class ConfigStorage {
    private final SharedPreferences preferences;
    private final String key;

    public ConfigStorage(Context context) {
        this(context, "reminder_config");
    }

    protected ConfigStorage(Context context, String key) {
        this.preferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        this.key = key;
    }

    public void saveData(String json) {
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once. A second save replaces the first.
        preferences.edit().putString(key, json).apply();
    }

    /** The saved JSON as entry 0, or an empty list before anything was saved. */
    public ArrayList<String> getData() {
        ArrayList<String> data = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json != null) {
            data.add(json);
        }
        return data;
    }
}
