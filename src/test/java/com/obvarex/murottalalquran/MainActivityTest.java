/*
 * Robolectric tests that drive MainActivity through its real views: the menu labels, opening each
 * reciter's screen, and a row's download button. Reciter data sits in parallel static arrays
 * indexed 0 to 3 in menu order. The helpers open and row click or scroll and then idle the main
 * looper, so queued fragment transactions and list layout have run before anything is read.
 * PlayerJobsTest reuses these arrays and helpers.
 */
package com.obvarex.murottalalquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** Jobs 1, 2 and 16: the menu, each reciter's screen, and a row's download, which the screen then plays. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parallel arrays: index i is the same reciter in every one, in the order of the menu buttons.
     */
    static final int[] BUTTONS = {R.id.abuusamahbutton, R.id.muflihbutton, R.id.tahabutton, R.id.zainbutton};
    static final String[] MENU = {"Abu Usamah", "Muflih Safitra", "M. Taha Al Junaid", "Zain Abu Kautsar"};
    /**
     * Text expected in the screen's notification, which differs from the menu label only for the
     * first reciter.
     */
    static final String[] NOTIFIED = {"Abu Usamah Murottal", "Muflih Safitra", "M. Taha Al Junaid", "Zain Abu Kautsar"};
    static final String[] FOLDERS = {"AbuUsamah", "MuflihSafitra", "TahaAlJunaid", "ZainAbuKautsar"};
    static final String[] WEB = {"abuusamah", "muflih", "taha", "zain"};
    static final int[] LOGOS = {R.drawable.abuusamah, R.drawable.muflih, R.drawable.taha, R.drawable.zainabukautsar};
    /**
     * Number of rows in each reciter's list, so the last row index is COUNTS[i] - 1; for example
     * 59 rows give index 58.
     */
    static final int[] COUNTS = {59, 38, 65, 51};
    static final int[] NAMES_ONLINE = {R.array.abuusamahnamesonline, R.array.muflihnamesonline,
            R.array.tahanamesonline, R.array.zainabukautsarnamesonline};

    MainActivity activity;

    @Before
    public void setUp() {
        // Every data source reports a duration of 3725000 ms and a preparation delay of 0, so
        // preparing finishes without looper time passing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3725000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The click commits the transaction asynchronously. Idling the main looper runs it, and only
     * then does the container hold the new fragment.
     */
    static Fragment open(MainActivity activity, int reciter) {
        activity.findViewById(BUTTONS[reciter]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * setSelection scrolls the index into view, and the idle lets layout run. ListView only holds
     * children for visible rows, so the child index is position minus first visible position;
     * index 58 with 50 first visible gives child 8.
     */
    static View row(MainActivity activity, int index) {
        ListView list = activity.findViewById(R.id.listView);
        list.setSelection(index);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    @Test
    public void startShowsTheFourReciters() {
        View menu = activity.findViewById(R.id.linearlay);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < 4; i++) {
            assertEquals(MENU[i], ((TextView) activity.findViewById(BUTTONS[i])).getText().toString());
        }
    }

    @Test
    public void eachReciterOpensItsScreen() {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        for (int i = 0; i < 4; i++) {
            Fragment screen = open(activity, i);
            // The count is 1 on every pass because each pass ends with the back view, which pops
            // the entry.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
            assertEquals(View.GONE, activity.findViewById(R.id.linearlay).getVisibility());
            ListView list = activity.findViewById(R.id.listView);
            assertEquals(COUNTS[i], list.getCount());
            String[] titles = activity.getResources().getStringArray(NAMES_ONLINE[i]);
            assertEquals(titles[0], ((TextView) row(activity, 0).findViewById(R.id.downloadtitle)).getText().toString());
            assertEquals(LOGOS[i], shadowOf(((ImageView) activity.findViewById(R.id.reciterlogo)).getDrawable()).getCreatedFromResId());
            assertEquals("file:///android_asset/web/" + WEB[i] + "web/surat1.htm",
                    shadowOf((WebView) activity.findViewById(R.id.arabicfont)).getLastLoadedUrl());
            // The first posted notification is the one checked; its title is fixed and its text
            // names the reciter.
            Notification notification = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("my_notification_channel", notification.getChannelId());
            assertEquals("Quran Reciters", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(NOTIFIED[i], notification.extras.getString(Notification.EXTRA_TEXT));
            // The opened fragment itself must be the listener of the last audio focus request.
            assertEquals(screen, shadowOf(audio).getLastAudioFocusRequest().listener);
            // The idle lets the pop run before the next pass clicks a menu button again.
            activity.findViewById(R.id.back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadButtonEnqueuesTheRowIntoItsFolder() throws Exception {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < 4; i++) {
            open(activity, i);
            // The last row is used so that row() has to scroll the list first.
            int last = COUNTS[i] - 1;
            row(activity, last).findViewById(R.id.downloadbutton).performClick();
            ShadowDownloadManager shadow = shadowOf(downloads);
            // Requests from earlier passes stay recorded, so the newest one is the one this click
            // enqueued.
            DownloadManager.Request request = shadow.getRequest(shadow.getRequestCount() - 1);
            String name = ((DownloadItem) ((ListView) activity.findViewById(R.id.listView)).getItemAtPosition(last)).getName();
            // The source URL must end in ObvaRex_Quran/<folder>/<name>.mp3, and the destination
            // must be the same relative path under external storage.
            assertEquals(Uri.parse("https://example.org/ObvaRex_Quran/" + FOLDERS[i] + "/" + name + ".mp3"),
                    shadowOf(request).getUri());
            assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "ObvaRex_Quran/" + FOLDERS[i] + "/" + name + ".mp3")), shadowOf(request).getDestination());
            // The shadow only records the request, so the test creates an empty file at the
            // destination itself to make the row count as downloaded.
            File file = new File(shadowOf(request).getDestination().getPath());
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
            ListView list = activity.findViewById(R.id.listView);
            // A black title means the screen took the local file; a streamed row's title is
            // #941313 in PlayerJobsTest.
            list.performItemClick(row(activity, last), last, last);
            assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.gettitle)).getCurrentTextColor());
            activity.findViewById(R.id.back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
