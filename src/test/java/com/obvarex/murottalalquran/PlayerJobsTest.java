/*
 * Robolectric tests of the player controls on every reciter screen, opened from the menu. setUp
 * routes every MediaPlayer the code creates into the player field, and open records the reciter
 * index that array and localFile use to pick per-reciter resources. onEachScreen runs a job on the
 * four screens in menu order and closes each one with the back view, so every job starts from the
 * menu. Time only moves when a test idles or advances the main looper, which also runs
 * preparation, completion and the screen's timed updates.
 */
package com.obvarex.murottalalquran;

import static com.obvarex.murottalalquran.MainActivityTest.COUNTS;
import static com.obvarex.murottalalquran.MainActivityTest.FOLDERS;
import static com.obvarex.murottalalquran.MainActivityTest.MENU;
import static com.obvarex.murottalalquran.MainActivityTest.NAMES_ONLINE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** Jobs 3 to 15, 17 and 18 on each of the four reciter screens, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /**
     * The same duration as in MainActivityTest: 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so
     * the total label reads "1:02:05".
     */
    static final int LENGTH = 3725000;
    /**
     * Indexed first by reciter, through array(), then by row position.
     */
    static final int[] URLS = {R.array.abuusamahdownloadurls, R.array.muflihdownloadurls,
            R.array.tahadownloadurls, R.array.zaindownloadurls};
    static final int[] PAGES = {R.array.abuusamaharabichtmls, R.array.mufliharabichtmls,
            R.array.tahaarabichtmls, R.array.zainarabichtmls};
    static final int[] NAMES_OFFLINE = {R.array.abuusamahnamesoffline, R.array.muflihnamesoffline,
            R.array.tahanamesoffline, R.array.zainabukautsarnamesoffline};

    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * The most recently created MediaPlayer: each creation overwrites it, so assertions always see
     * the newest player.
     */
    MediaPlayer player;
    int reciter;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        // Runs for every MediaPlayer created during the test, including ones the screen makes for
        // later tracks.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player = created;
            // A call in a state where the player can't take it fails the way it does on a device.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // The controller is kept so the orientation test can push a configuration change through
        // it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * A job gets the index of the open screen and may throw, so file creation can happen inside a
     * lambda.
     */
    interface Job {
        void run(int reciter) throws Exception;
    }

    /** Opens each reciter's screen from the menu in turn, runs the job there and closes it. */
    void onEachScreen(Job job) throws Exception {
        for (int i = 0; i < 4; i++) {
            open(i);
            job.run(i);
            // Closing after each job returns to the menu with an empty back stack, which the next
            // open needs.
            close();
        }
    }

    void open(int i) {
        reciter = i;
        MainActivityTest.open(activity, i);
    }

    void close() {
        click(R.id.back);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger's tap on the row, through the list's own touch handling. */
    void tap(int index) {
        View row = MainActivityTest.row(activity, index);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The point is a quarter into the row's width and halfway down, in window coordinates, so
        // the row itself receives the touch.
        float x = at[0] + row.getWidth() / 4f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Down and up 10 ms apart are sent to the decor view, so the ListView's own touch handling
        // decides on the click. The 200 ms advance lets the click and any work it posts run.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        advance(200);
    }

    String[] array(int[] ids) {
        return activity.getResources().getStringArray(ids[reciter]);
    }

    File localFile(int index) {
        // This must build the same path ReciterDownload saves to, so that a file made here counts
        // as downloaded.
        String name = ((DownloadItem) ((ListView) activity.findViewById(R.id.listView)).getItemAtPosition(index)).getName();
        return new File(Environment.getExternalStorageDirectory(), "ObvaRex_Quran/" + FOLDERS[reciter] + "/" + name + ".mp3");
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    int background(int id) {
        // Returns the resource id the current background was created from, so icon swaps can be
        // compared with drawable ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    void assertPlaying(int index, String url) {
        // The player's data source must be exactly the given URL or file path.
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertEquals(array(PAGES)[index], shadowOf((WebView) activity.findViewById(R.id.arabicfont)).getLastLoadedUrl());
        assertTrue(player.isPlaying());
    }

    void assertStreaming(int index) {
        assertPlaying(index, array(URLS)[index]);
        assertEquals(array(NAMES_ONLINE)[index], text(R.id.gettitle));
    }

    @Test
    public void rowTapStreamsOrPlaysTheDownloadedFile() throws Exception {
        // With a preparation delay of 3000 ms, a stream only becomes ready after the looper
        // advances 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 3000));
        onEachScreen(i -> {
            tap(1);
            // The tap returns while the stream prepares; it plays once it is ready.
            assertFalse(player.isPlaying());
            advance(3000);
            assertStreaming(1);
            TextView title = activity.findViewById(R.id.gettitle);
            assertEquals(Color.parseColor("#941313"), title.getCurrentTextColor());
            assertEquals(View.VISIBLE, visibility(R.id.layoutId));
            assertEquals(View.VISIBLE, visibility(R.id.textvbuttonlayout));
            assertEquals(View.VISIBLE, visibility(R.id.webviewlay));
            // 3725000 ms formats as hours:minutes:seconds, giving "1:02:05".
            assertEquals("1:02:05", text(R.id.songTotalDurationLabel));

            // An empty file at row 2's save path makes that tap play locally. The title then
            // switches to the offline name in black, unlike the red online title of row 1.
            File file = localFile(2);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
            tap(2);
            assertPlaying(2, file.getPath());
            assertEquals(array(NAMES_OFFLINE)[2], title.getText().toString());
            assertEquals(Color.BLACK, title.getCurrentTextColor());
        });
    }

    @Test
    public void aRecitationThatFailsToLoadIsNotShownAsPlaying() throws Exception {
        // A preparation delay of -1 keeps a stream from finishing preparation on its own, so the
        // injected error is the only outcome.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, -1));
        onEachScreen(i -> {
            ListView list = activity.findViewById(R.id.listView);
            File file = localFile(2);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
            // setDataSource on this path throws, so the screen must leave the title empty and the
            // player IDLE.
            ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("unreadable"));
            list.performItemClick(MainActivityTest.row(activity, 2), 2, 2);
            assertEquals("", text(R.id.gettitle));
            assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());

            list.performItemClick(MainActivityTest.row(activity, 1), 1, 1);
            assertEquals("", text(R.id.gettitle));
            // The stream fails while it is still preparing. The title must stay empty, layoutId
            // must be hidden and the play icon shown.
            shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            idle();
            assertEquals("", text(R.id.gettitle));
            assertEquals(View.GONE, visibility(R.id.layoutId));
            assertEquals(R.drawable.ic_play_arrow_black_24dp, background(R.id.playpausebutton));
        });
    }

    @Test
    public void playPauseTogglesPlaybackAndItsIcon() throws Exception {
        onEachScreen(i -> {
            tap(0);
            // The first click pauses the playing row 0; the second click resumes it, and the icon
            // follows each time.
            click(R.id.playpausebutton);
            assertFalse(player.isPlaying());
            assertEquals(R.drawable.ic_play_arrow_black_24dp, background(R.id.playpausebutton));
            click(R.id.playpausebutton);
            assertTrue(player.isPlaying());
            assertEquals(R.drawable.ic_pause_black_24dp, background(R.id.playpausebutton));
        });
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() throws Exception {
        onEachScreen(i -> {
            int last = COUNTS[i] - 1;
            tap(0);
            // Previous from row 0 wraps to the last row, and next from there wraps to 0. With 59
            // rows, previous goes from 0 to 58.
            click(R.id.previous);
            assertStreaming(last);
            click(R.id.next);
            assertStreaming(0);
            click(R.id.next);
            assertStreaming(1);
        });
    }

    @Test
    public void forwardAndBackwardSkipTenSecondsWithinTheTrack() throws Exception {
        onEachScreen(i -> {
            tap(0);
            // Pausing keeps the position still between clicks. Backward at 0 stays at 0, two
            // forwards give 20000, and backward then gives 10000.
            player.pause();
            click(R.id.backward);
            assertEquals(0, player.getCurrentPosition());
            click(R.id.forward);
            click(R.id.forward);
            assertEquals(20000, player.getCurrentPosition());
            click(R.id.backward);
            assertEquals(10000, player.getCurrentPosition());
            // From 5000 ms before the end, forward stops at LENGTH instead of passing it.
            player.seekTo(LENGTH - 5000);
            idle();
            click(R.id.forward);
            assertEquals(LENGTH, player.getCurrentPosition());
        });
    }

    @Test
    public void releasingTheSeekBarSeeks() throws Exception {
        onEachScreen(i -> {
            tap(0);
            player.pause();
            SeekBar bar = activity.findViewById(R.id.seek_bar);
            // The bar's range is the duration in ms; setting 1800000 alone does not seek.
            assertEquals(LENGTH, bar.getMax());
            bar.setProgress(1800000);
            // The release callback is called directly, since no drag is simulated, and the seek
            // happens only there.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            idle();
            assertEquals(1800000, player.getCurrentPosition());
        });
    }

    @Test
    public void repeatLoopsAndTurnsShuffleOff() throws Exception {
        onEachScreen(i -> {
            tap(0);
            // Shuffle is turned on first so the test can check that repeat turns it off again.
            click(R.id.shuffle);
            click(R.id.repeat);
            assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
            assertTrue(player.isLooping());
            assertEquals(R.drawable.btn_repeat_focused, background(R.id.repeat));
            assertEquals(R.drawable.shuffletouch, background(R.id.shuffle));
            click(R.id.repeat);
            assertEquals("Repeat is OFF", ShadowToast.getTextOfLatestToast());
            assertFalse(player.isLooping());
            assertEquals(R.drawable.btn_repeat, background(R.id.repeat));
        });
    }

    @Test
    public void shufflePlaysOnUntilTheLastRecitationEnds() throws Exception {
        onEachScreen(i -> {
            int last = COUNTS[i] - 1;
            // Starting on the second-to-last row leaves exactly one row before the list ends.
            tap(last - 1);
            click(R.id.shuffle);
            // After two clicks playback is stopped with the off icon; the third click turns
            // shuffle on and resumes.
            click(R.id.shuffle);
            assertFalse(player.isPlaying());
            assertEquals(R.drawable.shuffletouch, background(R.id.shuffle));
            click(R.id.shuffle);
            assertTrue(player.isPlaying());
            assertEquals(R.drawable.shuffletouchfocused, background(R.id.shuffle));
            // With a zero preparation delay, one track length ends the track and the next row, the
            // last one, streams. The row is taken in order, not at random.
            advance(LENGTH);
            assertStreaming(last);
            // When the last row ends, playback stops and shuffle turns itself off with a toast.
            advance(LENGTH);
            assertFalse(player.isPlaying());
            assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.shuffletouch, background(R.id.shuffle));
        });
    }

    @Test
    public void closeButtonHidesAndShowsThePage() throws Exception {
        onEachScreen(i -> {
            tap(0);
            assertEquals(View.VISIBLE, visibility(R.id.closebtn));
            click(R.id.closebtn);
            assertEquals(View.GONE, visibility(R.id.webviewlay));
            assertEquals(R.drawable.ic_eject_black_24dp, background(R.id.closebtn));
            click(R.id.closebtn);
            assertEquals(View.VISIBLE, visibility(R.id.webviewlay));
            assertEquals(R.drawable.ic_highlight_off_black_24dp, background(R.id.closebtn));
        });
    }

    @Test
    public void textSizeButtonsChangeTheZoomByTenPercent() throws Exception {
        onEachScreen(i -> {
            WebView page = activity.findViewById(R.id.arabicfont);
            // Zoom starts at 100. Each step is 10, so one increase gives 110 and two decreases
            // from there give 90.
            click(R.id.increasearabicfont);
            assertEquals(110, page.getSettings().getTextZoom());
            click(R.id.decreasearabicfont);
            click(R.id.decreasearabicfont);
            assertEquals(90, page.getSettings().getTextZoom());
        });
    }

    @Test
    public void orientationButtonSwitchesLandscapeAndPortrait() throws Exception {
        onEachScreen(i -> {
            ImageButton button = activity.findViewById(R.id.orientation);
            click(R.id.orientation);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            assertEquals(R.drawable.ic_stay_current_landscape_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
            // The landscape qualifier plus a configuration change put the activity through a real
            // landscape configuration before the second click requests portrait.
            RuntimeEnvironment.setQualifiers("+land");
            controller.configurationChange();
            click(R.id.orientation);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
            assertEquals(R.drawable.ic_stay_current_portrait_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        });
    }

    @Test
    public void backButtonAndBackKeyCloseTheScreen() {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Passes 0 to 3 close with the back view and passes 4 to 7 with the system Back key, so
        // each reciter is closed both ways.
        for (int i = 0; i < 8; i++) {
            open(i % 4);
            tap(0);
            // Next makes a second track play, so the close has to release the latest player, not
            // the first.
            click(R.id.next);
            // The listener is taken before closing so the test can check that this same one gave
            // up focus.
            AudioManager.OnAudioFocusChangeListener screen = shadowOf(audio).getLastAudioFocusRequest().listener;
            if (i < 4) {
                click(R.id.back);
            } else {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                idle();
            }
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            assertFalse(activity.isFinishing());
            // END means release was called on the newest player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertEquals(screen, shadowOf(audio).getLastAbandonedAudioFocusListener());
            // Nothing of the screen's is left to run: its time loops are gone with it.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
            assertEquals(View.VISIBLE, visibility(R.id.linearlay));
            // Closing the screen must also remove its notification.
            assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        }
    }

    @Test
    public void logoTapNamesTheReciter() throws Exception {
        onEachScreen(i -> {
            // The toast is "Murottal " followed by the menu label, for example "Murottal Abu
            // Usamah".
            click(R.id.reciterlogo);
            assertEquals("Murottal " + MENU[i], ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void audioFocusLossPausesAndGainResumes() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        onEachScreen(i -> {
            tap(0);
            AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
            // A loss pauses and shows the play icon; a later gain resumes only because the pause
            // came from the loss.
            listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
            assertFalse(player.isPlaying());
            assertEquals(R.drawable.ic_play_arrow_black_24dp, background(R.id.playpausebutton));
            listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            assertTrue(player.isPlaying());
            assertEquals(R.drawable.ic_pause_black_24dp, background(R.id.playpausebutton));
            // A pause made by the user stays through a loss and a gain.
            click(R.id.playpausebutton);
            listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            assertFalse(player.isPlaying());
        });
    }

    @Test
    public void elapsedTimeAndSeekBarFollowPlayback() throws Exception {
        onEachScreen(i -> {
            tap(0);
            // 61500 ms of playback shows as "0:01:01", and the bar's progress in ms divided by
            // 1000 gives 61. The extra half second keeps the check off a second boundary.
            advance(61500);
            assertEquals("0:01:01", text(R.id.songCurrentDurationLabel));
            assertEquals(61, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress() / 1000);
        });
    }

    @Test
    public void notificationTapOpensTheActivity() throws Exception {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        onEachScreen(i -> {
            // The notification is posted as soon as the screen opens, before any row is tapped.
            Notification notification = shadowOf(notifications).getAllNotifications().get(0);
            // Sending the content intent and idling must start MainActivity.
            notification.contentIntent.send();
            idle();
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        });
    }
}
