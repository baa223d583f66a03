/*
 * Holds the one preferences file name that the app's storages share.
 */
package unnamed;

public class AppConstants {
    /** The preferences file that holds the reminder counters, the storages and the model id. */
    public static final String PREFS_NAME = "virtualgirl_prefs";
}
