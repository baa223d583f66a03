/*
 * Builds every server address from one local base URL, so changing PORT or API_BASE_URL moves all
 * requests together; videos come from the same base.
 */
package unnamed;

/**
 * Addresses of the API server. They point at the stand-in server on this machine
 * (stubs/server/ApiServer.java), which listens on PORT.
 */
public class AppConfig {
    public static final int PORT = 8642;
    public static final String API_BASE_URL = "http://localhost:" + PORT + "/";
    public static final String VIDEO_BASE_URL = API_BASE_URL;
    public static final String REMINDER_CONFIG_URL = API_BASE_URL + "reminder_config.json";
    public static final String APP_LIST_URL = API_BASE_URL + "app_list.json";
}
