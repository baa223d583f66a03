/*
 * Immutable value for one promoted app: its name, icon URL, banner URL, package name and
 * description. The getters return exactly what the constructor received, with no checks, so null
 * or empty input comes back as it was.
 */
package unnamed;

/** One promoted app from the app list. The last four constructor values are not read here. */
public class AppInfo {
    private final String appName;
    private final String iconUrl;
    private final String bannerUrl;
    private final String pkgName;
    private final String appDesc;

    public AppInfo(String appName, String iconUrl, String bannerUrl, String pkgName, String appDesc,
                   String extra1, String extra2, String extra3, String extra4) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.pkgName = pkgName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppDesc() {
        return appDesc;
    }
}
