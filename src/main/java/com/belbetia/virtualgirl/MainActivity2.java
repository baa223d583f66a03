/*
 * Shows a looping idle clip and a horizontal list of one model's videos fetched from a server,
 * playing each video from external storage or downloading it there first. onCreate sets up ads,
 * seeds first-run ad flags in the "Reword" preferences and, when a network is up, runs
 * LoadModelsTask, whose POST response populateVideos turns into VideoItem entries in the parallel
 * lists videos and videoPaths. A tap goes through VideoClickListener, which may show a rewarded or
 * interstitial ad before onVideoSelected plays the stored file or starts a DownloadVideoTask. That
 * task writes progress into the same VideoItem and refreshes the shared adapter.
 */
package com.belbetia.virtualgirl;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.support.exitpage.ExitActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.ModelPreferences;
import unnamed.VideoAdapter;
import unnamed.VideoItem;

/**
 * The inner tasks and listeners read and write these fields directly; their main-thread callbacks
 * need videos, videoPaths and videoAdapter to be set by populateVideos before any tap or download.
 */
public class MainActivity2 extends BaseActivity {

    LinearLayout noNetworkLayout;
    Button retryButton;
    JSONObject modelJson;
	VideoView videoView;
    /**
     * Kept parallel to videos: the entry at each index is the server path of the item at that
     * index, and an adapter position indexes both lists.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
	/**
	 * Static, so it outlives one activity instance; onCreate replaces it each time, and
	 * populateVideos leaves out any response item whose path is listed here.
	 */
	public static ArrayList<String> testVideoPaths = new ArrayList<>();
    RelativeLayout bottomLayout;
    RecyclerView videoRecycler;
    LinearLayoutManager recyclerLayoutManager;
    VideoAdapter videoAdapter;
    LoadingDialog loadingDialog;
    DownloadVideoTask downloadTask;
    ArrayList<VideoItem> videos = new ArrayList<>();
	private AdView adView;

    /**
     * Replaced in onCreate by the stored model id before any LoadModelsTask runs, and sent to the
     * server as ModelID.
     */
    int modelId = 1;
    private Random random = new Random();
    /**
     * Raw clips used for the idle loop; playRandomWaiting picks one at random on each call.
     */
    int[] waitingVideoResIds = {R.raw.action_waiting,R.raw.action_waiting1,R.raw.action_waiting2,
    R.raw.action_waiting_knock};

    JsonParser jsonParser = new JsonParser();

    /**
     * The name a video is downloaded and looked up under: the last segment of its path, so
     * "Videos/2/a.mp4" gives "a.mp4".
     */
    static String storedFileName(String videoPath) {
        // With no slash, lastIndexOf returns -1, so the whole string is kept: "a.mp4" stays
        // "a.mp4".
        return videoPath.substring(videoPath.lastIndexOf('/') + 1);
    }

    /**
     * An exact, case-sensitive string match against the listed paths.
     */
    public boolean containsVideo(String path) {
        return testVideoPaths.contains(path);
    }

    /**
     * Shows the loading dialog on the main thread, makes the request on a background thread, then
     * hands the parsed reply to populateVideos back on the main thread, which hides the dialog.
     */
    class LoadModelsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

		@Override
		protected Void doInBackground(Void... params) {
			// The request is a form-encoded POST with two fields, GetModelsVideo=true and the
			// current modelId.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("GetModelsVideo", "true"));
			pairs.add(new BasicNameValuePair("ModelID", String.valueOf(modelId)));
			// Written on the background thread and read in onPostExecute; AsyncTask runs these
			// steps in order, so the read sees this write. A null result is later shown as the
			// no-network layout.
			modelJson = jsonParser.makeHttpRequest(AppConfig.API_BASE_URL + "api.php",
					"POST", pairs);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so populateVideos may change views and the adapter.
			populateVideos();
		}

        /**
         * Plays the video if it is already stored, otherwise downloads it. The position indexes
         * videoPaths and videos together. The local file name is the last segment of the path, so
         * "Videos/2/a.mp4" is looked up as "a.mp4" in the external storage root.
         */
        public void onVideoSelected(VideoItem vid, int position) {
            // The file checked here has the same name that DownloadVideoTask writes and playVideo
            // plays, since all three go through storedFileName.
            String videoname = storedFileName(videoPaths.get(position));
            Log.w("msg", "pos " + position);
            File vidFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + videoname);
            Log.w("msg", "vidFile " + vidFile);
            // Play the video if it is already stored; otherwise download it.
            Log.w("msg", "onItemClick --" + position);
            // With no stored file and no network, nothing plays and no download starts; the list
            // is still refreshed.
            if (vidFile.exists()) {
                Log.w("msg", "onItemClick 4");
                playVideo(position);
                Toast.makeText(getApplicationContext(), vid.getToastText(), Toast.LENGTH_SHORT).show();
            } else if (isNetworkAvailable()) {
                Log.w("msg", "onItemClick 5");
                downloadTask = new DownloadVideoTask(position);
                downloadTask.execute(position);
            }
            videoAdapter.refresh();
        }
        /**
         * Expects integer "success" and "count" fields with items under the string keys "1" to
         * "count". A missing key or a wrong type raises JSONException, which hides the content and
         * shows the no-network layout.
         */
        protected void populateVideos() {
            try {

                if (modelJson!=null) {

                    int success = modelJson.getInt("success");
                    int length = modelJson.getInt("count");

                    if (success >= 1) {

                        // Keys are 1-based: a count of 3 reads the objects at "1", "2" and "3".
                        for (int i = 1; i <= length; i++) {
                            JSONObject json = modelJson
                                    .getJSONObject(String.valueOf(i));
                            VideoItem vid = new VideoItem();
                            vid.setModelVideoId(Integer.parseInt(json.getString("ModelVideoID")));
                            vid.setModelId(Integer.parseInt(json.getString("ModelID")));
                            vid.setVideoStyleName(json.getString("VideoStyleName"));
                            vid.setVideoPath(json.getString("VideoPath"));
                            Log.w("msg", json.getString("VideoPath"));
                            vid.setVideoThumbPath(json.getString("VideoThumbPath"));
                            vid.setToastText(json.getString("ToastText"));
                            vid.setCommands(json.getString("Commands"));
                            // Only "1", compared ignoring case, marks the item as default; any
                            // other value gives false.
                            vid.setDefault(json.getString("isDefault").equalsIgnoreCase("1"));
                            vid.setDownloaded(false);
                            // The flag key uses the 1-based response index, so the third item
                            // reads "isRewordAd3". Interstitials are switched off for the item in
                            // both branches.
                            if (getPreference("isRewordAd"+i)){
                                vid.setShowInterstitial(false);
                                vid.setRewardAd(true);
                            }else {
                                vid.setShowInterstitial(false);
                                vid.setRewardAd(false);
                            }
                            // A skipped item goes into neither list, which keeps videos and
                            // videoPaths aligned; every later item moves down one position.
                            if (!containsVideo(json.getString("VideoPath"))) {
                                videoPaths.add(json.getString("VideoPath"));
                                videos.add(vid);
                            }
                        }

                        // The adapter gets these same list objects, so later changes to an item's
                        // downloading or progress state show after refresh.
                        videoAdapter = new VideoAdapter(getApplicationContext(), videos, videoPaths, new VideoClickListener());
                        videoRecycler.setAdapter(videoAdapter);
                        loadingDialog.dismiss();
                        setContentVisibility(View.VISIBLE);
                    }
                }else {
                    loadingDialog.dismiss();
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    setContentVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                noNetworkLayout.setVisibility(View.VISIBLE);
                setContentVisibility(View.GONE);
            }
        }
        /**
         * The adapter passes the 0-based list position, which both the reward flag key and the ad
         * callbacks use.
         */
        class VideoClickListener implements VideoAdapter.OnItemClickListener {
            @Override
            public void onItemClick(VideoItem vid, int position) {
                Log.w("msg", "onItemClick isRewordAd" + position+"-"+getPreference("isRewordAd"+position));
                // With the reward flag set, a loaded rewarded ad comes first, then a loaded
                // interstitial; with neither loaded the video opens at once.
                if (getPreference("isRewordAd"+position)){
                    if (rewardedVideoAd.isLoaded()) {
                        // A new listener is set on each tap, replacing the last one, so its
                        // callbacks use this tap's item and position.
                        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {

                            }

                            @Override
                            public void onRewardedVideoAdOpened() {

                            }

                            @Override
                            public void onRewardedVideoStarted() {

                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                // Reloads after every close so the next tap can find an ad loaded;
                                // closing without a reward does not open the video.
                                loadRewardedAd();
                            }

                            @Override
                            public void onRewarded(RewardItem rewardItem) {
                                // Clearing the flag means later taps at this position skip the
                                // rewarded ad and go to the interstitial path.
                                savePreference("isRewordAd"+position,false);
                                onVideoSelected(vid, position);
                            }

                            @Override
                            public void onRewardedVideoAdLeftApplication() {

                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int i) {

                            }
                        });
                        rewardedVideoAd.show();
                    } else if (interstitialAd.isLoaded()) {
                        // The video opens only after the interstitial closes. loadInterstitialAd
                        // builds a new InterstitialAd for the field, while this listener stays on
                        // the one just shown.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitialAd();
                                onVideoSelected(vid, position);
                            }
                        });
                        interstitialAd.show();
                    } else {
                        onVideoSelected(vid, position);
                    }
                }else {
                    // Without the reward flag only an interstitial is tried before the video
                    // opens.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitialAd();
                                onVideoSelected(vid, position);
                            }
                        });
                        interstitialAd.show();
                    } else {
                        onVideoSelected(vid, position);
                    }
                }

            }
        }
    }

    /**
     * Obtained in onCreate before the first loadRewardedAd call; loadRewardedAd needs it set.
     */
    RewardedVideoAd rewardedVideoAd;
    // Prepare the Rewarded Video
    private void loadRewardedAd() {
        // Reuses the same rewarded ad object and takes its ad unit from a string resource.
        rewardedVideoAd.loadAd(getString(R.string.reword_ads),
                new AdRequest.Builder().build());
    }
    InterstitialAd interstitialAd;
    public void loadInterstitialAd() {
        // Each call makes a fresh interstitial and replaces the field, so isLoaded stays false
        // until the new request loads.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public void onPause() {
        // Pauses the banner while the activity is not in the foreground; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Downloads the video at videoIndex into external storage while tracking progress on that
     * VideoItem. The index comes from the constructor and must be valid in videos, which uses the
     * same indexes as videoPaths.
     */
    class DownloadVideoTask extends AsyncTask<Integer, String, String> {
        // file path of the downloading file
        String filePathFull;
        int videoIndex;

        public DownloadVideoTask(int videoIndex) {
            super();
            this.videoIndex = videoIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Downloading starts, so progress would be shown for this particular video holder.
            videos.get(videoIndex).setDownloading(true);
            videos.get(videoIndex).setProgress(0);
            videoAdapter.refresh();

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Set the progress for this particular video holder
            if (videos.size() > 0) {
                // The percentage arrives as a string and is parsed back to an int for the item.
                videos.get(videoIndex).setProgress(Integer.parseInt(progress[0]));
                videoAdapter.refresh();
            }
        }

        /** Returns the saved file's path, or null when the download failed and nothing was kept. */
        @Override
        @SuppressLint("SdCardPath")
        protected String doInBackground(Integer... position) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {

                // The stored relative path is appended to the video base URL, so "Videos/2/a.mp4"
                // is fetched under that base.
                String vpath = videos.get(videoIndex).getVideoPath();
                URL url = new URL(AppConfig.VIDEO_BASE_URL + vpath);
                Log.w("msg", "DownloadFileFromURLTask doInBackground");

                Log.w("msg", "doInBackground url " + url);

                URLConnection connection = url.openConnection();
                connection.connect();

                connection.setConnectTimeout(5000);

                // getContentLength gives -1 when the length is unknown; then no progress is
                // published.
                int length = connection.getContentLength();

                String filename = storedFileName(vpath);

                inputStream = new BufferedInputStream(url.openStream(), 8192);
                //video save path
                filePathFull = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filename;
                Log.w("msg", "doInBackground FilePathFull " + filePathFull);
                outputStream = new FileOutputStream(filePathFull);

                // Copies in 1024-byte chunks from a stream with an 8192-byte buffer.
                byte data[] = new byte[1024];

                long total = 0;
                int len;
                while ((len = inputStream.read(data)) != -1) {
                    total += len;

                    // total is a long, so total * 100 cannot overflow for large files. For
                    // example, 500000 of 2000000 bytes gives 25. Without a length no progress shows.
                    if (length > 0) publishProgress("" + (int) ((total * 100) / length));

                    outputStream.write(data, 0, len);
                }

                // On success the streams are flushed and closed here, before the path is returned.
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
                // Close the streams and drop a partial file, which would later play as complete.
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (Exception ignored) {
                }
                if (filePathFull != null) new File(filePathFull).delete();
                return null;
            }
            return filePathFull;

        }

        @SuppressLint("SdCardPath")
        @Override
        protected void onPostExecute(String result) {
            // Mark the download of this video as finished
            Log.w("msg", "doInBackground onPostExecute " + result);
            Log.w("msg", "doInBackground FilePathFull " + filePathFull);
            videos.get(videoIndex).setDownloading(false);
            // Marked downloaded only when a path came back; a failed download leaves the item not
            // downloaded and not downloading.
            videos.get(videoIndex).setDownloaded(result != null);
            videoAdapter.refresh();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    /**
     * Mode 0 is private mode. apply updates memory at once and writes to disk in the background,
     * so a following getPreference already sees the new value.
     */
    public void savePreference(String key, boolean value){
        SharedPreferences settings = getSharedPreferences("Reword", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public boolean getPreference(String key){
        SharedPreferences settings = getSharedPreferences("Reword", 0);
        // Any key never written reads as false, so unseeded positions have no reward gate.
        return settings.getBoolean(key, false);
    }
    public void playRandomWaiting() {
        // Builds an android.resource URI from a resource id; with four clips nextInt returns 0 to
        // 3.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" +
                waitingVideoResIds[random.nextInt(waitingVideoResIds.length)]);
        Log.w("msg", "PlayRandomWaiting " + video);
        videoView.setVideoURI(video);
        // Keeps the video surface under the other views, such as the bottom layout.
        videoView.setZOrderOnTop(false);
        videoView.start();
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as available whenever the system reports an active network.
        return manager.getActiveNetworkInfo() != null;
    }
    /**
     * The main video and the list are always shown or hidden together.
     */
    public void setContentVisibility(int visibility) {
        videoView.setVisibility(visibility);
        videoRecycler.setVisibility(visibility);
    }
    private FloatingActionButton settingsButton;
    class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
            startActivity(intent);
        }
    }
    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a network the tap does nothing and the no-network layout stays up.
            if (isNetworkAvailable()) {
                noNetworkLayout.setVisibility(View.GONE);
                // A new task each time, since one AsyncTask instance can be executed only once.
                new LoadModelsTask().execute();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be set before loadRewardedAd runs further down.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		adView = findViewById(R.id.adView);
		// Builds a banner request that marks one device as a test device, then loads it into the
		// banner view.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"2193BA9845E0CCB1BFF080CBC0000096").build();
		adView.loadAd(adRequest);

        settingsButton = findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(new SettingsClickListener());

        noNetworkLayout = findViewById(R.id.lout_no_network);

        retryButton = findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new RetryClickListener());
        
        loadRewardedAd();
        loadInterstitialAd();

        // Videos with these paths are left out of the list
        testVideoPaths = new ArrayList<>();
        testVideoPaths.add("Videos/1/1_action_backside_dance1.mp4");
        testVideoPaths.add("Videos/1/1_action_backside_dance.mp4");
        testVideoPaths.add("Videos/1/1_action_backside_dance2.mp4");
        // Read before LoadModelsTask starts so the request carries the stored model.
        modelId = ModelPreferences.getModelId(getApplicationContext());

        videoView = findViewById(R.id.MainVideoView);

        // The "isFrist" flag makes this seeding run once per install: even keys 0 to 98 get the
        // reward flag and odd keys 1 to 99 get "isIntAd", 50 of each.
        if (!getPreference("isFrist")){
            savePreference("isFrist",true);
            for (int i=0;i<100;i+=2){
                savePreference("isRewordAd"+i,true);
            }
            for (int i=1;i<100;i+=2){
                savePreference("isIntAd"+i,true);
            }
        }

        // Loops whatever clip is prepared, both idle clips and played videos.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });

        loadingDialog = new LoadingDialog.Builder(this)
                .setBackgroundColor(R.color.light_gray)
                .setTextColor(R.color.light_gray)
                .setProgressColor(R.color.light_gray)
                .setMessage("Loading Please Wait...")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSize(120)
                .setGravity(Gravity.END).build();

        // Needs videoView, found above, and the looping listener set before the first clip is
        // prepared.
        playRandomWaiting();

        bottomLayout = findViewById(R.id.bottomlay);
        // Keeps the bottom controls drawn above the video view.
        bottomLayout.bringToFront();

        videoRecycler = findViewById(R.id.VideoRecycleView);
        recyclerLayoutManager = new LinearLayoutManager(MainActivity2.this, LinearLayoutManager.HORIZONTAL, false);
        videoRecycler.setLayoutManager(recyclerLayoutManager);
        // With no network at start, no request is made.
        if (isNetworkAvailable()) {
			new LoadModelsTask().execute();
		}
    }


    /**
     * Plays the stored file for a position using the same name rule as the download; the position
     * must be valid in videoPaths.
     */
    protected void playVideo(int position) {
        String vidpathfile = storedFileName(videoPaths.get(position));
        Log.w("msg", "pos " + position);
        // The plain file path is parsed as a Uri and passed to the video view.
        Uri vidFile = Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + vidpathfile);
        Log.w("msg", "vidFile " + vidFile);
        videoView.setVideoURI(vidFile);
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks the view up again and sets the looping listener again. onResume also runs right
        // after onCreate, so a first launch starts an idle clip twice.
        videoView = findViewById(R.id.MainVideoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        playRandomWaiting();
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the exit screen's result decides in
        // onActivityResult.
        Intent intent = new Intent(this, ExitActivity.class);
        startActivityForResult(intent, 19999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19999){
            // Result 29999 closes the activity; result 39999 opens this app's store page; any
            // other result does nothing.
            if (resultCode == 29999){
                finish();
            }else if (resultCode == 39999){
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Tries the market URI first and falls back to the web page when no app can handle
                // it.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent myAppLinkToWeb = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(myAppLinkToWeb);
                }
            }
        }
    }
}
