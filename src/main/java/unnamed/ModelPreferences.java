/*
 * Reads the model id from the shared preferences file under ModelID, the key the main screen test
 * writes to switch models.
 */
package unnamed;

import android.content.Context;

public class ModelPreferences {
    /** The chosen model id, 1 when none was chosen. */
    public static int getModelId(Context context) {
        return context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("ModelID", 1);
    }
}
