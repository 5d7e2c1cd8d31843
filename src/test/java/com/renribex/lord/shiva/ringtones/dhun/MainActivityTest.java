/*
 * Drives MainActivity under Robolectric; each test gets a freshly built and resumed activity from
 * the @Before method. Small helpers read what the user would see (track name, flipper picture,
 * checked drawer row), simulate swipes and long-press dialogs, and read raw resources so files the
 * activity writes can be compared byte for byte. The tests cover the play, back and next buttons,
 * swiping, the drawer, volume, pause and resume, the interstitial count, and the wallpaper,
 * ringtone, share, rate and more-apps actions.
 */
package com.renribex.lord.shiva.ringtones.dhun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import media.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The media info provider is set before setup() so that any player the activity prepares from
     * then on gets a duration. setup() runs the activity through create, start, resume and
     * becoming visible.
     */
    @Before
    public void start() {
        // Stands in for the device's decoder: every track lasts ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String trackName() {
        return activity.songnameview.getText().toString();
    }

    private int pictureId() {
        // The flipper's current child is the shown picture. getCreatedFromResId gives the drawable
        // resource it was loaded from, so tests compare it with R.drawable ids.
        ImageView picture = (ImageView) ((ViewFlipper) activity.findViewById(R.id.viewflipper)).getCurrentView();
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    private int checkedRow() {
        return ((ListView) activity.findViewById(R.id.list_slidermenu)).getCheckedItemPosition();
    }

    /**
     * Tells the shadow AudioManager that music is playing, the state a device would report once
     * the player runs. Tests whose result depends on playback call this right after pressing play.
     */
    private void musicActive() {
        shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
    }

    private boolean drawerOpen() {
        // The drawer slides only while frames are drawn.
        View decor = activity.getWindow().getDecorView();
        // The bitmap only receives the drawing. Forty steps of 16 ms each give 640 ms of
        // main-looper time, and the draw after each step lets the drawer's slide advance before
        // its state is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.list_slidermenu));
    }

    private void swipe(float fromX, float toX) {
        View area = activity.findViewById(R.id.frame_container);
        // Down at fromX and up 100 ms later at toX, both at y 10, with no moves in between.
        // swipe(300, 100) is a leftward swipe; swipe(100, 100) covers no distance.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** Long-presses the track name and picks the items given, one dialog after another. */
    private void setAs(int... items) {
        // The long click opens the first dialog, and each item is clicked on whichever dialog is
        // newest. For example, setAs(2, 0) picks the third item and then the first item of the
        // dialog that choice opens.
        activity.songnameview.performLongClick();
        for (int item : items) {
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    private byte[] bytesOf(int resource) throws Exception {
        // Try-with-resources closes the raw stream after its bytes are read.
        try (InputStream in = activity.getResources().openRawResource(resource)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void startShowsFirstTrackDrawerAndVolume() {
        assertEquals("Har Har Mahadev", trackName());
        assertEquals(R.drawable.img1, pictureId());
        // The volume bar starts at 50 of its range, and the drawer has 12 rows, the last at index
        // 11.
        assertEquals(50, activity.volume.getProgress());
        ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
        assertEquals(12, drawer.getAdapter().getCount());
        assertEquals("shivamantra", ((NavDrawerItem) drawer.getAdapter().getItem(11)).getTitle());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void playButtonPlaysThenPauses() {
        // The first click starts a looping playback and swaps the button background to the pause
        // image. The second click pauses and restores the play image.
        activity.play.performClick();
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.isLooping());
        assertEquals(R.drawable.pausebutton_ui, shadowOf(activity.play.getBackground()).getCreatedFromResId());
        activity.play.performClick();
        assertFalse(activity.mp.isPlaying());
        assertEquals(R.drawable.playbutton_ui, shadowOf(activity.play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAndNextWrapAround() {
        // Back from the first track wraps to the last, index 11, whose picture is img6, and starts
        // it playing. Next from there wraps to index 0, and the drawer's checked row follows the
        // track.
        activity.back.performClick();
        assertEquals("shivamantra", trackName());
        assertEquals(R.drawable.img6, pictureId());
        assertEquals(11, checkedRow());
        assertTrue(activity.mp.isPlaying());
        activity.next.performClick();
        assertEquals("Har Har Mahadev", trackName());
        assertEquals(R.drawable.img1, pictureId());
        assertEquals(0, checkedRow());
    }

    @Test
    public void swipeLeftGoesNextAndRightGoesBack() {
        // A leftward drag moves to the next track, index 1, and plays it. The rightward drag
        // returns to index 0, and the zero-length drag changes nothing.
        swipe(300, 100);
        assertEquals("lord_shiva_devotiona", trackName());
        assertTrue(activity.mp.isPlaying());
        swipe(100, 300);
        assertEquals("Har Har Mahadev", trackName());
        swipe(100, 100);
        assertEquals("Har Har Mahadev", trackName());
    }

    @Test
    public void homeButtonOpensDrawerAndRowPlaysTrackAndClosesIt() {
        // android.R.id.home is the action bar's home item. drawerOpen() lets the slide finish
        // before checking. Clicking row 5 plays that track, and the drawer closes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(drawerOpen());
        shadowOf((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(5);
        assertEquals("Om Namah Shivay", trackName());
        assertTrue(activity.mp.isPlaying());
        assertFalse(drawerOpen());
    }

    @Test
    public void volumeBarSetsVolumeOnlyWhilePlaying() {
        activity.play.performClick();
        musicActive();
        // Progress 75 becomes a player volume of 75 / 100 = 0.75. Once paused, moving the bar to
        // 20 leaves the volume at 0.75.
        activity.volume.setProgress(75);
        assertEquals(0.75f, shadowOf(activity.mp).getLeftVolume(), 0.001f);
        activity.play.performClick();
        activity.volume.setProgress(20);
        assertEquals(0.75f, shadowOf(activity.mp).getLeftVolume(), 0.001f);
    }

    @Test
    public void pauseKeepsPositionAndResumePlaysOnFromThere() {
        activity.play.performClick();
        musicActive();
        // Three seconds of looper time advance the shadow player's clock, within the ten-second
        // track, so the position kept on pause is at least 3000 ms. After resume the player must
        // continue within 50 ms of that position.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        controller.pause();
        int kept = activity.currentposition;
        assertTrue(kept >= 3000);
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mp.isPlaying());
        assertEquals(kept, activity.mp.getCurrentPosition(), 50);
    }

    @Test
    public void interstitialRequestedOnEveryThirdTrack() {
        // Clearing the log first means only these clicks' "Ads" entries are counted. The first two
        // track changes log nothing, and the third logs exactly one.
        ShadowLog.clear();
        activity.next.performClick();
        activity.next.performClick();
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        activity.next.performClick();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void setWallpaperFromMenuAndDialog() {
        DisplayMetrics screen = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // The wallpaper must match the screen's pixel size. Comparing one pixel of it with the
        // first pixel of img1, and later img2, tells which picture was used.
        shadowOf(activity).clickMenuItem(R.id.action_set_wallpaper);
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img1).getPixel(0, 0), wallpaper.getPixel(5, 5));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        activity.next.performClick();
        setAs(0);
        wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img2).getPixel(0, 0), wallpaper.getPixel(5, 5));
    }

    @Test
    public void setRingtoneFromMenuAndDialogKeepsOneRow() throws Exception {
        // Registers MediaStoreStandIn under authority "media" for this test. Both sets write the
        // same file, so after the second set it holds track b's bytes. The store still holds one
        // row, whose uri is the default ringtone.
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File saved = new File(Environment.getExternalStorageDirectory(), "sounds/media/Christmas.mp3");
        shadowOf(activity).clickMenuItem(R.id.action_set_ringtone);
        assertArrayEquals(bytesOf(R.raw.a), Files.readAllBytes(saved.toPath()));
        assertEquals("Ringtone Set", ShadowToast.getTextOfLatestToast());
        activity.next.performClick();
        setAs(1);
        assertArrayEquals(bytesOf(R.raw.b), Files.readAllBytes(saved.toPath()));
        assertEquals(1, store.rows.size());
        Map.Entry<Uri, ContentValues> row = store.rows.entrySet().iterator().next();
        assertEquals(saved.getAbsolutePath(), row.getValue().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getValue().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(row.getKey(), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    private void assertShared(String type, int resource) throws Exception {
        // Each share starts a chooser that wraps an ACTION_SEND intent. The stream uri's path is
        // read as a file and compared byte for byte with the resource. getNextStartedActivity
        // takes started intents in order, so each call checks the next share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(bytesOf(resource), Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    @Test
    public void shareImageAndRingtoneFromMenuAndDialog() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_share_wallpaper);
        assertShared("image/jpeg", R.drawable.img1);
        shadowOf(activity).clickMenuItem(R.id.action_share_ringtone);
        assertShared("audio/ogg", R.raw.a);
        activity.next.performClick();
        // Picking the third item, then the first or second, shares the current picture or the
        // current track, here the second track's img2 and b.
        setAs(2, 0);
        assertShared("image/jpeg", R.drawable.img2);
        setAs(2, 1);
        assertShared("audio/ogg", R.raw.b);
    }

    @Test
    public void rateMoreAndShareApp() {
        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store page for the app's own package id. More apps opens an https
        // address, and sharing the app sends text that contains the same details link.
        assertEquals("market://details?id=com.renribex.lord.shiva.ringtones.dhun", rate.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_more_app);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https", more.getData().getScheme());
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renribex.lord.shiva.ringtones.dhun"));
    }
}
