/*
 * Mutable bean for one video. The server fields are set one by one by whoever parses the video
 * list. downloaded, downloading and progress change while a download runs, and VideoAdapter reads
 * them to draw the row. Nothing here ties the three together, so callers keep them consistent.
 */
package unnamed;

/** One video of the list: what the API server says of it and its download state. */
public class VideoItem {
    private int modelVideoId;
    private int modelId;
    private String videoStyleName;
    private String videoPath;
    private String videoThumbPath;
    private String toastText;
    private String commands;
    private boolean isDefault;
    private boolean downloaded;
    /**
     * While this is true, VideoAdapter hides the download mark even if downloaded is false.
     */
    private boolean downloading;
    /**
     * A percentage. The main screen test expects 100 after a finished download, and the adapter
     * puts the value into a ProgressBar, whose default maximum is 100.
     */
    private int progress;
    private boolean showInterstitial;
    private boolean rewardAd;

    public void setModelVideoId(int modelVideoId) {
        this.modelVideoId = modelVideoId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getVideoStyleName() {
        return videoStyleName;
    }

    public void setVideoStyleName(String videoStyleName) {
        this.videoStyleName = videoStyleName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoThumbPath() {
        return videoThumbPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public void setCommands(String commands) {
        this.commands = commands;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    public void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }
}
