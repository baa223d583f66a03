/*
 * Robolectric tests that drive MainActivity2 against the local API server, which the test base
 * starts and stops. They cover the looping waiting clip, the video list load and its no-network
 * fallback with retry, the ad-gated download-then-play flow, storage per model, a dropped
 * download, the banner's lifecycle and the Back exit page. Helpers start the screen and let queued
 * work run, lay out the list so rows exist before a click, and feed the exit page's result back by
 * hand. The checks rest on the server's fixed data: its video list, the file bytes and a toast
 * text.
 */
package com.belbetia.virtualgirl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.android.support.exitpage.ExitActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test extends ServerTest {

    private MainActivity2 start() {
        // setup runs create, start and resume and makes the screen visible. The idle call then
        // lets work queued by that run finish before the test reads the screen.
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        return activity;
    }

    private static void assertPlaysWaitingClip(MainActivity2 activity) {
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.MainVideoView));
        String prefix = "android.resource://" + activity.getPackageName() + "/";
        // The clip may be any of the four waiting resources, so the whole set is accepted rather
        // than one URI.
        assertTrue(video.getVideoURIString(), Arrays.asList(prefix + R.raw.action_waiting,
                prefix + R.raw.action_waiting1, prefix + R.raw.action_waiting2,
                prefix + R.raw.action_waiting_knock).contains(video.getVideoURIString()));
        // START means the view was told to play. Calling the prepared listener with a fresh
        // MediaPlayer shows that the screen turns looping on.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void playsALoopingWaitingClipOnCreateAndOnResume() {
        // create alone is checked first, then start and resume, so both entry points must start
        // the clip.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).create();
        assertPlaysWaitingClip(controller.get());
        controller.start().resume();
        assertPlaysWaitingClip(controller.get());
    }

    @Test
    public void listsTheServersVideosLessTheFixedTestPaths() {
        MainActivity2 activity = start();
        // The loading dialog must be closed once the list has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, activity.videos.size());
        // Checking the first two paths pins the order the list keeps from the server.
        assertEquals("Videos/1/1_action_wave.mp4", activity.videos.get(0).getVideoPath());
        assertEquals("Videos/1/1_action_dance.mp4", activity.videos.get(1).getVideoPath());
        assertEquals(3, activity.videoRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.videoRecycler.getVisibility());
        assertEquals(View.GONE, activity.noNetworkLayout.getVisibility());
    }

    @Test
    public void showsNoNetworkWithoutTheServerAndRetryLoadsAgain() throws Exception {
        // With the server down before start, the first load fails. The screen must show the
        // no-network layout, hide both the video and the list, and still close the dialog.
        stopServer();
        MainActivity2 activity = start();
        assertEquals(View.VISIBLE, activity.noNetworkLayout.getVisibility());
        assertEquals(View.GONE, activity.videoView.getVisibility());
        assertEquals(View.GONE, activity.videoRecycler.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        startServer();
        // After the server is back, Retry must repeat the whole load and swap the layouts back.
        activity.findViewById(R.id.btn_retry).performClick();
        idle();
        assertEquals(View.GONE, activity.noNetworkLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.videoRecycler.getVisibility());
        assertEquals(3, activity.videoRecycler.getAdapter().getItemCount());
    }

    private static void click(MainActivity2 activity, int position) {
        RecyclerView list = activity.videoRecycler;
        // measure and layout give the list a 1000 by 200 box so it creates view holders. Without
        // them findViewHolderForAdapterPosition would find none and the click would fail.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void pickingAVideoGoesThroughTheAdGateThenDownloadsOrPlays() throws Exception {
        MainActivity2 activity = start();
        File stored = new File(Environment.getExternalStorageDirectory(), "1_action_wave.mp4");
        // isRewordAd0 starts true, and the first pick of item 0 clears it.
        assertTrue(activity.getPreference("isRewordAd0"));

        InterstitialAd interstitial = activity.interstitialAd;
        // First pick of item 0: no interstitial is used, and the file lands in external storage
        // byte for byte as the server holds it, with progress 100. Its name is the last segment of
        // the video path.
        click(activity, 0);
        assertFalse(activity.getPreference("isRewordAd0"));
        assertSame(interstitial, activity.interstitialAd);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/Videos/1/1_action_wave.mp4")),
                Files.readAllBytes(stored.toPath()));
        assertTrue(activity.videos.get(0).isDownloaded());
        assertEquals(100, activity.videos.get(0).getProgress());

        // Second pick of the now stored item: an interstitial is shown and replaced by a fresh
        // one, the stored file plays, and the item's toast text appears.
        click(activity, 0);
        assertNotSame("the interstitial was shown", interstitial, activity.interstitialAd);
        assertEquals(stored.getAbsolutePath(),
                shadowOf(activity.videoView).getVideoURIString());
        assertEquals("Hello there!", ShadowToast.getTextOfLatestToast());

        interstitial = activity.interstitialAd;
        // The first pick of another item must show an interstitial before it downloads.
        click(activity, 1);
        assertNotSame(interstitial, activity.interstitialAd);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "1_action_dance.mp4").exists());
        assertTrue(activity.videos.get(1).isDownloaded());
    }

    @Test
    public void aRecreatedScreenForAnotherModelStoresThenPlaysThatModelsVideo() {
        start();
        // Writing ModelID 2 before a fresh start switches the screen to model 2, so its first
        // video is stored as 2_action_wave.mp4 and played from there.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0)
                .edit().putInt("ModelID", 2).apply();
        MainActivity2 activity = start();
        File stored = new File(Environment.getExternalStorageDirectory(), "2_action_wave.mp4");
        click(activity, 0);
        assertTrue(stored.exists());
        click(activity, 0);
        assertEquals(stored.getAbsolutePath(), shadowOf(activity.videoView).getVideoURIString());
    }

    @Test
    public void aDroppedDownloadIsNotMarkedDownloaded() {
        MainActivity2 activity = start();
        // The server goes down after the list has loaded, so item 1's download fails. The item
        // must end neither downloading nor downloaded.
        stopServer();
        click(activity, 1);
        assertFalse(activity.videos.get(1).isDownloading());
        assertFalse(activity.videos.get(1).isDownloaded());
    }

    @Test
    public void theBannerLoadsPausesResumesAndIsDestroyedWithTheScreen() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        AdView banner = controller.get().findViewById(R.id.adView);
        // The banner's text, enabled state and visibility show that the screen loaded it, paused
        // and resumed it, and destroyed it with itself.
        assertEquals("Ad", banner.getText().toString());
        controller.pause();
        assertFalse(banner.isEnabled());
        controller.resume();
        assertTrue(banner.isEnabled());
        controller.pause().stop().destroy();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Answers MainActivity2's request with what ExitActivity returns when its button is clicked. */
    private static void answerExitPage(MainActivity2 activity, String button) {
        // Back must start ExitActivity for a result rather than finish the screen.
        activity.onBackPressed();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), request.intent.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, request.intent).setup().get();
        // The button is found by its label among the direct children of the first content view.
        ViewGroup page = (ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof Button && ((Button) page.getChildAt(i)).getText().equals(button)) {
                page.getChildAt(i).performClick();
            }
        }
        assertTrue(exit.isFinishing());
        // Feeds ExitActivity's result code back by hand, which reaches MainActivity2's result
        // handling as the platform would.
        shadowOf(activity).receiveResult(request.intent, shadowOf(exit).getResultCode(), null);
    }

    @Test
    public void backOpensTheExitPageWhoseRateOpensTheStoreAndExitEndsTheApp() {
        MainActivity2 activity = start();
        // Rate must open the store page for the app's package and leave the screen running. Exit
        // must finish it.
        answerExitPage(activity, "Rate");
        assertEquals("market://details?id=com.belbetia.virtualgirl",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        answerExitPage(activity, "Exit");
        assertTrue(activity.isFinishing());
    }
}
