/*
 * Reuses ConfigStorage's saving and reading under the key app_list in the shared preferences file.
 */
package unnamed;

import android.content.Context;

/** Keeps the promoted-app list JSON that the splash screen fetched. */
public class AppListStorage extends ConfigStorage {
    public AppListStorage(Context context) {
        super(context, "app_list");
    }
}
