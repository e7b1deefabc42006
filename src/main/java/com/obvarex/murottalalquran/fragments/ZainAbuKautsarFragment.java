/*
 * Plays one of 51 audio tracks picked from a list, using the local MP3 file when it exists on
 * external storage and streaming it from a URL when it does not, while a WebView shows an HTML
 * page for the same track. All tracks share one MediaPlayer and one index, position. List clicks,
 * Next, Previous and the shuffle completion chain move that index, and every loader wraps it into
 * 0..50 before reading the parallel lists. Each load runs through setMediaPlayer, setplay or
 * setOnlinePlayer, which reset the player; then initcommands reveals the player UI, marks the
 * track prepared and starts the time loop, and resetButtons clears repeat and shuffle. Audio focus
 * changes pause and resume playback, and an ongoing notification stays up while the view exists.
 * The back key, the back button and onDestroyView each stop the player and remove the
 * notification.
 */
package com.obvarex.murottalalquran.fragments;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvarex.murottalalquran.DownloadItem;
import com.obvarex.murottalalquran.R;
import com.obvarex.murottalalquran.fragmentdownloads.ZainAbuKautsarDownload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A player screen that is also its own audio focus listener and the click handler for the four
 * image buttons in the web view bar. Nearly all of its state lives in fields because the anonymous
 * listeners built in onViewCreated read and write them after that method has returned.
 */
public class ZainAbuKautsarFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener {

    private Button btnshuffle, closebutton, forward, backward, next, previous, repeat, buttonPlayPause;
    private SeekBar seekBarProgress;
    private TextView songCurrentDurationLabel, songTotalDurationLabel, title;
    /**
     * Skip distances in milliseconds for the backward and forward buttons, so one tap moves 10
     * seconds.
     */
    private int seekForwardTime = 10000, seekBackwardTime = 10000;
    /**
     * Toggle states for the close button, repeat, shuffle and the orientation button. repeat and
     * shuffle exclude each other: turning one on sets the other false, and resetButtons clears
     * both on every new track.
     */
    private boolean isTextHidden = false, isRepeat = false, isShuffle = false, isLandscape = false;
    /**
     * isPrepared is false from each load until its track is prepared, so nothing starts the
     * player before then. isPausedByFocus tells a pause made by a focus loss from one made by
     * the user.
     */
    private boolean isPrepared = false, isPausedByFocus = false;
    /**
     * One handler each for TimeDuration and UpdateTimeSong, so a new loop replaces the old one
     * and onDestroyView can remove both.
     */
    private final Handler timeHandler = new Handler(), updateHandler = new Handler();
    /**
     * Lists read by position (0..50): onlineNames holds online titles, names offline titles,
     * downloadlinks stream sources, arabics web view URLs, murottals local paths.
     */
    List arabics, names, onlineNames, downloadlinks, murottals;
    private WebView arabicfont;
    /**
     * Rows for the list adapter, built by initListDownload. Row i matches index i of murottals and
     * downloadlinks, which is how a clicked row position picks its file and stream.
     */
    ArrayList<DownloadItem> dataModels;
    private RelativeLayout textvbutton, container;
    private LinearLayout webviewlayout;
    private ProgressBar progressBar;
    ListView lv;
    ImageView reciter;
    private AudioManager mAudioManager;
    /**
     * Index of the current track, shared by every loader and listener. initListDownload leaves it
     * at 50, so the first Next wraps to 0 and the first Previous goes to 49.
     */
    int position = 0;
    /**
     * The single player reused for every track through reset(), created in onViewCreated and
     * released in onDestroyView.
     */
    MediaPlayer mediaPlayer;

    private ImageButton Increase, Back, Decrease, Orientation;
    /**
     * The notification posted in onViewCreated uses this id; cancelAll later removes it along with
     * any other notification the app has posted.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Used both to create the channel on API 26 and later and to build the notification, so the
     * notification lands in that channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";

    /**
     * Inflates the shared layout without attaching it, because the fragment manager adds the
     * returned view to its container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reciters_fragment, container, false);

    }

    /**
     * Wires the whole screen, and its order matters. initView installs the WebView client before
     * the first loadUrl so the spinner can hide, the string arrays are read before
     * initListDownload uses downloadlinks, and the adapter is made only after dataModels exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closebutton = view.findViewById(R.id.closebtn);
        // One player for the whole life of the view; every track later reuses it through reset().
        mediaPlayer = new MediaPlayer();

        backward = view.findViewById(R.id.backward);
        forward = view.findViewById(R.id.forward);
        next = view.findViewById(R.id.next);
        previous = view.findViewById(R.id.previous);
        buttonPlayPause = view.findViewById(R.id.playpausebutton);
        repeat = view.findViewById(R.id.repeat);
        btnshuffle = view.findViewById(R.id.shuffle);
        seekBarProgress = view.findViewById(R.id.seek_bar);
        songCurrentDurationLabel = view.findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = view.findViewById(R.id.songTotalDurationLabel);
        title = view.findViewById(R.id.gettitle);
        arabicfont = view.findViewById(R.id.arabicfont);
        lv = view.findViewById(R.id.listView);
        progressBar = view.findViewById(R.id.progressBar);
        textvbutton = view.findViewById(R.id.textvbuttonlayout);
        reciter = view.findViewById(R.id.reciterlogo);
        Increase = view.findViewById(R.id.increasearabicfont);
        Back = view.findViewById(R.id.back);
        Decrease = view.findViewById(R.id.decreasearabicfont);
        Orientation = view.findViewById(R.id.orientation);

        container = view.findViewById(R.id.layoutId);
        webviewlayout = view.findViewById(R.id.webviewlay);

        // Sets up the WebView settings and client before any page loads.
        initView();
        SetOnClickListeners();

        // The root view must be focusable and hold focus for its key listener to receive the
        // hardware back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event is handled, so a single press runs the exit steps once and
                // not twice.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // Popping with a null name and the inclusive flag clears the whole back stack,
                    // not only this entry.
                    getFragmentManager().popBackStack(null, getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    // Shows the host activity's layout again, which onResume hid.
                    LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                    linear.setVisibility(View.VISIBLE);
                    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The four string arrays are read by the same index as murottals, so each array must hold
        // at least 51 entries for indexes 0..50.
        onlineNames = Arrays.asList(getResources().getStringArray(R.array.zainabukautsarnamesonline));
        downloadlinks = Arrays.asList(getResources().getStringArray(R.array.zaindownloadurls));
        names = Arrays.asList(getResources().getStringArray(R.array.zainabukautsarnamesoffline));
        arabics = Arrays.asList(getResources().getStringArray(R.array.zainarabichtmls));

        // Tints the indeterminate spinner; SRC_IN keeps the drawable's shape and replaces its
        // colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#383737"), PorterDuff.Mode.SRC_IN);
        // Shows the first page before any track is chosen.
        arabicfont.loadUrl("file:///android_asset/web/zainweb/surat1.htm");

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream; later changes arrive in onAudioFocusChange.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        NotificationManager notificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, and a notification posted there needs its channel to be
        // created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setDescription("Quran Reciters");
            notificationChannel.setName("Zain Abu Kautsar");

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The low-importance channel and setOngoing(true) give a silent notification that the user
        // cannot swipe away, so it lasts until cancelAll runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Quran Reciters")
                .setContentText("Zain Abu Kautsar")
                .setShowWhen(false)
                .setOngoing(true);

        // Reusing the activity's own intent means tapping the notification opens that activity
        // again.
        Intent notificationIntent = getActivity().getIntent();

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this
        // intent's extras, not keep the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getActivity(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        notificationManager.notify(NOTIFICATION_ID, builder.build());

        // Must run after downloadlinks is loaded, since every row reads a URL from it.
        initListDownload();
        reciter.setImageResource(R.drawable.zainabukautsar);
        reciter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "Murottal Zain Abu Kautsar", Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter gets the rows built just above.
        ZainAbuKautsarDownload adapter = new ZainAbuKautsarDownload(getActivity(), R.layout.item_download, dataModels);
        lv.setAdapter(adapter);
        lv.setBackgroundResource(R.drawable.listviewcolor);
        // Index i is the local path of row i. For example, index 1 is 002255.mp3, matching the
        // code "002255" of the second DownloadItem.
        murottals = Arrays.asList(
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/001.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/002255.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/011144.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/018.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/022166.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/032.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/036.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/044.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/055.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/056.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/067.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/071.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/073.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/076.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/078.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/079.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/080.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/081.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/082.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/083.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/084.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/085.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/086.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/087.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/088.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/089.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/090.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/091.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/092.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/093.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/094.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/095.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/096.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/097.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/098.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/099.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/100.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/101.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/102.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/103.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/104.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/105.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/106.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/107.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/108.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/109.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/110.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/111.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/112.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/113.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/ZainAbuKautsar/114.mp3");

        // A row click plays that track: the local file if it exists, else the stream. Both paths
        // then install the plain completion listener, which pauses and shows the play icon when
        // the track ends.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Saved before loading, because every loader reads the track index from this
                // field.
                position = pos;
                // String.valueOf is needed because the list is raw, so get returns Object.
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    lv.setItemChecked(pos, true);
                    // A local file loads with a blocking prepare() and starts at once.
                    setMediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                } else {
                    // A stream prepares in the background and starts in the prepared listener.
                    setOnlinePlayer();
                    lv.setItemChecked(pos, true);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
            }
        });

        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isTextHidden true means the Arabic panel is hidden and the button shows the eject
                // icon.
                if (isTextHidden) {
                    isTextHidden = false;
                    arabic();
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                } else {
                    isTextHidden = true;
                    noarabic();
                    closebutton.setBackgroundResource(R.drawable.ic_eject_black_24dp);
                }
            }
        });
        // Starts only once isPrepared is true, so a tap while a stream is still preparing does
        // nothing.
        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                } else if (isPrepared) {
                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
            }
        });

        // Moves to the next track, wrapping 50 to 0. For example, position 50 becomes 51 and then
        // 0.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position++;

                if (position > 50) {
                    position = 0;
                } else if (position < 0) {
                    position = 50;
                }

                // Existence decides the source: a local file plays through setplay, a missing one
                // streams.
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    // setplay checks the file again and falls back to streaming if it has gone
                    // since the check above.
                    setplay();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    // Replaces any shuffle chain listener. This matches the state, since the
                    // loader's resetButtons has already turned shuffle off.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });

                } else {
                    setOnlinePlayer();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
            }
        });

        // Moves to the previous track, wrapping 0 to 50. For example, position 0 becomes -1 and
        // then 50.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position--;
                if (position > 50) {
                    position = 0;
                } else if (position < 0) {
                    position = 50;
                }
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    setplay();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                } else {
                    setOnlinePlayer();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
            }
        });

        // Jumps back 10 seconds and stops at the start. For example, at 4000 ms, 4000 - 10000 is
        // below 0, so it seeks to 0.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentPosition = mediaPlayer.getCurrentPosition();
                if (currentPosition - seekBackwardTime >= 0) {
                    mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                } else {
                    mediaPlayer.seekTo(0);
                }
            }
        });

        // Jumps ahead 10 seconds and stops at the end. For example, at 295000 ms of a 300000 ms
        // track, 305000 is past the end, so it seeks to 300000.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                if (currentPosition + seekForwardTime <= mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(currentPosition + seekForwardTime);
                } else {
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            }
        });

        // Switches looping on the current track. While looping is on, the player restarts the
        // track itself and the completion listener does not run.
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRepeat) {
                    isRepeat = false;
                    Toast.makeText(getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    repeat.setBackgroundResource(R.drawable.btn_repeat);
                    mediaPlayer.setLooping(false);
                    // Refreshes the total time label and the seek bar maximum from the current
                    // duration.
                    SetTimeTotal();
                } else {
                    isRepeat = true;
                    Toast.makeText(getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    isShuffle = false;
                    repeat.setBackgroundResource(R.drawable.btn_repeat_focused);
                    btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                    mediaPlayer.setLooping(true);
                    // Shuffle is off now, so its chain listener gives way to the plain one.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                    SetTimeTotal();
                }
            }
        });

        // The shuffle logic lives in buttonshuffle, because its completion listener calls it
        // again.
        btnshuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonshuffle();
            }
        });

        // Seek bar progress is in milliseconds because SetTimeTotal sets the maximum to the
        // duration. Seeking happens only when the drag ends, so a drag does not seek on every
        // step.
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

    }

    /**
     * Toggles an auto-advance mode. When it is on, the completion listener loads the track at
     * position + 1 and calls this method again to re-arm. It stops after index 50, so the chain
     * never reads past the last list entry. Turning the mode off also flips playback: a playing
     * track pauses and a prepared, paused track starts.
     */
    public void buttonshuffle() {
        if (isShuffle) {
            isShuffle = false;
            btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
            } else if (isPrepared) {
                mediaPlayer.start();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
            }
            // Puts back the plain end-of-track behaviour in place of the chain listener.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                }
            });
        } else {
            isShuffle = true;
            // The pause icon is set here even when no track is prepared yet.
            buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
            isRepeat = false;
            btnshuffle.setBackgroundResource(R.drawable.shuffletouchfocused);
            repeat.setBackgroundResource(R.drawable.btn_repeat);
            UpdateTimeSong();
            // Looping must be off for completion to fire, since repeat on would keep the player in
            // its playing state.
            mediaPlayer.setLooping(false);
            if (isPrepared) {
                mediaPlayer.start();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The last index ends the chain: shuffle turns off and the player pauses, so
                    // position never reaches 51.
                    if (position == 50) {
                        buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                        isShuffle = false;
                        Toast.makeText(getActivity(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                        mediaPlayer.pause();
                    } else {
                        isShuffle = true;
                        // Advancing before the existence check makes the check and the load both
                        // use the new track.
                        position++;
                        File fileexist = new File(String.valueOf(murottals.get(position)));
                        if (fileexist.exists()) {
                            setMediaPlayer();
                            // setMediaPlayer() runs resetButtons() once the file loads, which
                            // clears isShuffle. So this recursive call takes the enabling branch
                            // and installs a fresh completion listener for the new track. Calling
                            // it before the track change would turn shuffle off instead.
                            buttonshuffle();
                        } else {
                            setOnlinePlayer();
                            // Same as above. setOnlinePlayer() also runs resetButtons(), so this
                            // call re-arms shuffle for the streamed track.
                            buttonshuffle();
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the current track for Next and Previous, pausing first, wrapping the index into 0..50,
     * and streaming if the local file is missing. An IOException is only printed, which leaves the
     * player reset and isPrepared false, so the play button then does nothing.
     */
    public void setplay() {
        mediaPlayer.pause();
        if (position > 50) {
            position = 0;
        } else if (position < 0) {
            position = 50;
        }
        // Checked again here, because callers may act on an earlier check.
        File fileexist = new File(String.valueOf(murottals.get(position)));
        if (fileexist.exists()) {
            try {
                isPrepared = false;
                // reset() returns the player to idle, which setDataSource needs no matter what
                // state the last track left it in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
                // A blocking prepare on the calling thread, so start() can follow directly.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Local tracks take their title from names and black text. setOnlinePlayer uses
                // onlineNames and #941313, so the colour shows whether a track is local or
                // streamed.
                title.setText(String.valueOf(names.get(position)));
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                title.setTextColor(Color.parseColor("#000000"));
                // initcommands sets isPrepared and starts the time loop; resetButtons then clears
                // repeat and shuffle for the new track.
                initcommands();
                resetButtons();
                UpdateTimeSong();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            setOnlinePlayer();
            // The streaming path gets the plain listener here, because setOnlinePlayer sets none
            // of its own.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                }
            });
        }
    }

    /**
     * Loads the local file at the current index, wrapped into 0..50, and starts it. On an
     * IOException it returns before any UI update, so the old title stays and isPrepared stays
     * false.
     */
    public void setMediaPlayer() {
        mediaPlayer.stop();
        if (position > 50) {
            position = 0;
        } else if (position < 0) {
            position = 50;
        }
        try {
            isPrepared = false;
            mediaPlayer.reset();
            // The path comes from murottals, which holds the path for every index whether or not
            // the file exists.
            mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.start();
        // The title comes from names, and black text marks a local track.
        title.setText(String.valueOf(names.get(position)));
        arabicfont.loadUrl(String.valueOf(arabics.get(position)));
        title.setTextColor(Color.parseColor("#000000"));
        initcommands();
        resetButtons();
        UpdateTimeSong();

    }

    /**
     * Streams the current index from downloadlinks and sets the prepared, error and buffering
     * listeners. Each call replaces the listeners from earlier calls. Playback and the title
     * update wait for onPrepared, while the buttons reset at once.
     */
    public void setOnlinePlayer() {
        mediaPlayer.stop();
        if (position > 50) {
            position = 0;
        } else if (position < 0) {
            position = 50;
        }
        // Set before prepareAsync, so the callback cannot be missed.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A local file's prepare() calls this too, after its own caller has set it up.
                if (isPrepared) {
                    return;
                }
                // Starting here is what makes a stream play, since prepareAsync returns before the
                // player is ready.
                mediaPlayer.start();
                title.setText(String.valueOf(onlineNames.get(position)));
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                title.setTextColor(Color.parseColor("#941313"));
                // initcommands sets isPrepared, so later prepared callbacks for local files return
                // early.
                initcommands();
            }
        });
        // A stream that cannot be had reports here instead: nothing plays, so the play icon shows.
        // Handling it keeps the completion listeners from pausing a player in the error state.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                return true;
            }
        });
        try {
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(downloadlinks.get(position)));
            // Preparation runs in the background, so the screen does not wait on the network. The
            // stream starts in onPrepared above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Turns the buffered percentage into milliseconds for the secondary progress. For example,
        // 40 percent of a 300000 ms duration gives 0.4 * 300000 = 120000. getDuration may not hold
        // a real value until the stream is prepared.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                float ratio = percent / 100.0F;
                double bufferingLevel = ratio * mediaPlayer.getDuration();
                seekBarProgress.setSecondaryProgress((int) bufferingLevel);

            }
        });

        // The buttons switch to the pause icon while the stream is still preparing; onError puts
        // back the play icon if it fails.
        resetButtons();
        UpdateTimeSong();
    }

    //DATA download dibawah ini
    private void initListDownload() {
        dataModels = new ArrayList<>();
        position = 0;
        dataModels.add(new DownloadItem("001", "1 - Surat Al-Fatihah", String.valueOf(downloadlinks.get(position))));
        position = 1;
        dataModels.add(new DownloadItem("002255", "2 - Surat Al-Baqarah 255, Ayat Al Kursi", String.valueOf(downloadlinks.get(position))));
        position = 2;
        dataModels.add(new DownloadItem("011144", "11 - Surat Hud 1-44", String.valueOf(downloadlinks.get(position))));
        position = 3;
        dataModels.add(new DownloadItem("018", "18 - Surat Al-Kahf", String.valueOf(downloadlinks.get(position))));
        position = 4;
        dataModels.add(new DownloadItem("022166", "22 - Surat Hajj 1-66", String.valueOf(downloadlinks.get(position))));
        position = 5;
        dataModels.add(new DownloadItem("032", "32 - Surat As-Sajdah", String.valueOf(downloadlinks.get(position))));
        position = 6;
        dataModels.add(new DownloadItem("036", "36 - Surat Yasin", String.valueOf(downloadlinks.get(position))));
        position = 7;
        dataModels.add(new DownloadItem("044", "44 - Surat Ad-Dukhan", String.valueOf(downloadlinks.get(position))));
        position = 8;
        dataModels.add(new DownloadItem("055", "55 - Surat Ar-Rahman", String.valueOf(downloadlinks.get(position))));
        position = 9;
        dataModels.add(new DownloadItem("056", "56 - Surat Al-Waqi'ah", String.valueOf(downloadlinks.get(position))));
        position = 10;
        dataModels.add(new DownloadItem("067", "67 - Surat Al-Mulk", String.valueOf(downloadlinks.get(position))));
        position = 11;
        dataModels.add(new DownloadItem("071", "71 - Surat Nuh", String.valueOf(downloadlinks.get(position))));
        position = 12;
        dataModels.add(new DownloadItem("073", "73 - Surat Al-Muzzammil", String.valueOf(downloadlinks.get(position))));
        position = 13;
        dataModels.add(new DownloadItem("076", "76 - Surat Al-Insan", String.valueOf(downloadlinks.get(position))));
        position = 14;
        dataModels.add(new DownloadItem("078", "78 - Surat An-Naba'", String.valueOf(downloadlinks.get(position))));
        position = 15;
        dataModels.add(new DownloadItem("079", "79 - Surat An-Nazi'at", String.valueOf(downloadlinks.get(position))));
        position = 16;
        dataModels.add(new DownloadItem("080", "80 - Surat 'Abasa", String.valueOf(downloadlinks.get(position))));
        position = 17;
        dataModels.add(new DownloadItem("081", "81 - Surat At-Takwir", String.valueOf(downloadlinks.get(position))));
        position = 18;
        dataModels.add(new DownloadItem("082", "82 - Surat Al-Infitar", String.valueOf(downloadlinks.get(position))));
        position = 19;
        dataModels.add(new DownloadItem("083", "83 - Surat Al-Mutaffifin", String.valueOf(downloadlinks.get(position))));
        position = 20;
        dataModels.add(new DownloadItem("084", "84 - Surat Al-Inshiqaq", String.valueOf(downloadlinks.get(position))));
        position = 21;
        dataModels.add(new DownloadItem("085", "85 - Surat Al-Buruj", String.valueOf(downloadlinks.get(position))));
        position = 22;
        dataModels.add(new DownloadItem("086", "86 - Surat At-Tariq", String.valueOf(downloadlinks.get(position))));
        position = 23;
        dataModels.add(new DownloadItem("087", "87 - Surat Al-A'la", String.valueOf(downloadlinks.get(position))));
        position = 24;
        dataModels.add(new DownloadItem("088", "88 - Surat Al-Gashiyah", String.valueOf(downloadlinks.get(position))));
        position = 25;
        dataModels.add(new DownloadItem("089", "89 - Surat Al-Fajr", String.valueOf(downloadlinks.get(position))));
        position = 26;
        dataModels.add(new DownloadItem("090", "90 - Surat Al-Balad", String.valueOf(downloadlinks.get(position))));
        position = 27;
        dataModels.add(new DownloadItem("091", "91 - Surat Ash-Shams", String.valueOf(downloadlinks.get(position))));
        position = 28;
        dataModels.add(new DownloadItem("092", "92 - Surat Al-Lail", String.valueOf(downloadlinks.get(position))));
        position = 29;
        dataModels.add(new DownloadItem("093", "93 - Surat Ad-Duha", String.valueOf(downloadlinks.get(position))));
        position = 30;
        dataModels.add(new DownloadItem("094", "94 - Surat Ash-Sharh", String.valueOf(downloadlinks.get(position))));
        position = 31;
        dataModels.add(new DownloadItem("095", "95 - Surat At-Tin", String.valueOf(downloadlinks.get(position))));
        position = 32;
        dataModels.add(new DownloadItem("096", "96 - Surat Al-'Alaq", String.valueOf(downloadlinks.get(position))));
        position = 33;
        dataModels.add(new DownloadItem("097", "97 - Surat Al-Qadr", String.valueOf(downloadlinks.get(position))));
        position = 34;
        dataModels.add(new DownloadItem("098", "98 - Surat Al-Bayyinah", String.valueOf(downloadlinks.get(position))));
        position = 35;
        dataModels.add(new DownloadItem("099", "99 - Surat Az-Zalzalah", String.valueOf(downloadlinks.get(position))));
        position = 36;
        dataModels.add(new DownloadItem("100", "100 - Surat Al-'Adiyat", String.valueOf(downloadlinks.get(position))));
        position = 37;
        dataModels.add(new DownloadItem("101", "101 - Surat Al-Qari'ah", String.valueOf(downloadlinks.get(position))));
        position = 38;
        dataModels.add(new DownloadItem("102", "102 - Surat At-Takathur", String.valueOf(downloadlinks.get(position))));
        position = 39;
        dataModels.add(new DownloadItem("103", "103 - Surat Al-'Asr", String.valueOf(downloadlinks.get(position))));
        position = 40;
        dataModels.add(new DownloadItem("104", "104 - Surat Al-Humazah", String.valueOf(downloadlinks.get(position))));
        position = 41;
        dataModels.add(new DownloadItem("105", "105 - Surat Al-Fil", String.valueOf(downloadlinks.get(position))));
        position = 42;
        dataModels.add(new DownloadItem("106", "106 - Surat Quraish", String.valueOf(downloadlinks.get(position))));
        position = 43;
        dataModels.add(new DownloadItem("107", "107 - Surat Al-Ma'un", String.valueOf(downloadlinks.get(position))));
        position = 44;
        dataModels.add(new DownloadItem("108", "108 - Surat Al-Kauthar", String.valueOf(downloadlinks.get(position))));
        position = 45;
        dataModels.add(new DownloadItem("109", "109 - Surat Al-Kafirun", String.valueOf(downloadlinks.get(position))));
        position = 46;
        dataModels.add(new DownloadItem("110", "110 - Surat An-Nasr", String.valueOf(downloadlinks.get(position))));
        position = 47;
        dataModels.add(new DownloadItem("111", "111 - Surat Al-Masad", String.valueOf(downloadlinks.get(position))));
        position = 48;
        dataModels.add(new DownloadItem("112", "112 - Surat Al-Ikhlas", String.valueOf(downloadlinks.get(position))));
        position = 49;
        dataModels.add(new DownloadItem("113", "113 - Surat Al-Falaq", String.valueOf(downloadlinks.get(position))));
        position = 50;
        dataModels.add(new DownloadItem("114", "114 - Surat An-Nas", String.valueOf(downloadlinks.get(position))));
    }

    //COMMAND-COMMAND dibawah ini
    public void initcommands() {
        showPlayer();
        surahtitle();
        arabic();
        showclsbtn();
        progressbar();
        // A new page starts at its top rather than at the last track's scroll offset.
        arabicfont.scrollTo(0, 0);
        isPrepared = true;
        SetTimeTotal();
        TimeDuration();
    }

    /**
     * Every track load runs this, so a new track starts with repeat and shuffle off and the close
     * and pause icons showing. The close icon is restored, but isTextHidden is left as it was.
     */
    public void resetButtons() {
        isRepeat = false;
        isShuffle = false;
        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
        closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
        repeat.setBackgroundResource(R.drawable.btn_repeat);
        buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
    }


    private void initView() {
        WebSettings webSettings = arabicfont.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        arabicfont.getSettings().setBuiltInZoomControls(true);
        arabicfont.getSettings().setSupportZoom(true);
        arabicfont.getSettings().setDisplayZoomControls(false);
        arabicfont.getSettings().setJavaScriptEnabled(true);
        arabicfont.getSettings().setAllowFileAccess(false);

        // A WebChromeClient lets the view handle page-level features such as JavaScript dialogs.
        arabicfont.setWebChromeClient(new WebChromeClient());

        // Hides the spinner when the page finishes or an error is reported, since progressbar()
        // only ever shows it.
        arabicfont.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Page loading finished
                //hide the progress bar
                progressBar.setVisibility(View.GONE);
            }

            // This callback reports errors for any resource the page loads, not only the main
            // page, and any of them hides the spinner.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends all four image buttons to this class's onClick(View), which tells them apart by id.
     */
    public void SetOnClickListeners() {
        Increase.setOnClickListener(this);
        Back.setOnClickListener(this);
        Decrease.setOnClickListener(this);
        Orientation.setOnClickListener(this);
    }

    /**
     * One handler for the back, orientation and font size buttons. The back case repeats the back
     * key's steps: clear the back stack, stop and reset the player, show the host layout, and
     * cancel notifications.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack(null, getFragmentManager().POP_BACK_STACK_INCLUSIVE);
                mediaPlayer.stop();
                mediaPlayer.reset();
                LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                linear.setVisibility(View.VISIBLE);
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                break;
            case R.id.orientation:
                // isLandscape true means landscape is locked. Each tap forces the other fixed
                // orientation.
                if (isLandscape) {
                    isLandscape = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Orientation.setImageResource(R.drawable.ic_stay_current_portrait_white_24dp);
                } else {
                    isLandscape = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Orientation.setImageResource(R.drawable.ic_stay_current_landscape_white_24dp);
                }
                break;
            case R.id.increasearabicfont:
                WebSettings incwebSettings = arabicfont.getSettings();
                // Text zoom is a percentage, so each tap adds 10 points; from the default 100 it
                // goes to 110.
                incwebSettings.setTextZoom(incwebSettings.getTextZoom() + 10);
                break;
            case R.id.decreasearabicfont:
                WebSettings decwebSettings = arabicfont.getSettings();
                // Each tap removes 10 points, for example from 110 to 100.
                decwebSettings.setTextZoom(decwebSettings.getTextZoom() - 10);
                break;
        }
    }

    /**
     * Formats the duration as h:mm:ss and sets the seek bar maximum to the same duration in
     * milliseconds. For example, 3725000 ms is 3725 s, giving hours 1, minutes 62 - 60 = 2,
     * seconds 3725 - 3600 - 120 = 5, which shows as 1:02:05.
     */
    private void SetTimeTotal() {
        int finalTime = mediaPlayer.getDuration() / 1000;

        int hours = finalTime / 3600;
        int minutes = (finalTime / 60) - (hours * 60);
        int seconds = finalTime - (hours * 3600) - (minutes * 60);

        String formatinghours = String.format("%d:%02d:%02d", hours, minutes, seconds);
        songTotalDurationLabel.setText(formatinghours);
        // Keeps the seek bar in milliseconds, so onStopTrackingTouch can pass its progress
        // straight to seekTo.
        seekBarProgress.setMax(mediaPlayer.getDuration());
    }

    /**
     * Starts a repeating update of the elapsed time label and the seek bar. The first update comes
     * after 100 ms, then one every 500 ms, until the callbacks are removed. For example, 65500 ms
     * gives 65 s, which shows as 0:01:05.
     */
    public void TimeDuration() {
        // timeHandler is bound to the UI thread's Looper, where the fragment was made, so the
        // runnable updates views there.
        timeHandler.removeCallbacksAndMessages(null);
        // Clearing pending callbacks first means repeated calls from each load and each focus
        // change keep a single loop, not one more per call.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int finalTime = mediaPlayer.getCurrentPosition() / 1000;

                int hours = finalTime / 3600;
                int minutes = (finalTime / 60) - (hours * 60);
                int seconds = finalTime - (hours * 3600) - (minutes * 60);
                //getting Hours Minutes Seconds (example 0:00:00)
                String formatinghours = String.format("%d:%02d:%02d", hours, minutes, seconds);

                songCurrentDurationLabel.setText(formatinghours);
                seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());
                timeHandler.postDelayed(this, 500);

            }
        }, 100);
    }

    /**
     * Puts the seek bar at the player's current position right away and keeps one loop on its own
     * handler.
     */
    private void UpdateTimeSong() {
        seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());


        // Drops the loop from any earlier call, so only one stays pending.
        updateHandler.removeCallbacksAndMessages(null);
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                updateHandler.postDelayed(this, 500);
            }
        }, 100);
    }
/*------------------------------------------------------------------ layout setting ------------------*/

    public void showPlayer() {
        // The visibility helpers below change only GONE to VISIBLE, so a view that is already
        // visible or invisible stays as it is.
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }

    }

    public void surahtitle() {
        if (textvbutton.getVisibility() == View.GONE) {
            textvbutton.setVisibility(View.VISIBLE);
        }

    }

    public void arabic() {
        if (webviewlayout.getVisibility() == View.GONE) {
            webviewlayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shown on every track load; the WebViewClient hides it when the page finishes or fails.
     */
    public void progressbar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the text panel without touching the player; the close button calls arabic() to show it
     * again.
     */
    public void noarabic() {
        webviewlayout.setVisibility(View.GONE);
    }

    public void showclsbtn() {
        closebutton.setVisibility(View.VISIBLE);
    }

    /**
     * Handles focus for the request made in onViewCreated. Every branch then refreshes the total
     * time and restarts the time loop.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback paused by the focus loss, not a pause made by the user
                if (mediaPlayer != null && isPausedByFocus && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                // Cleared in every gain, so a later gain cannot resume a track the user has paused
                // since.
                isPausedByFocus = false;
                SetTimeTotal();
                TimeDuration();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time. Pause playback
                isPausedByFocus = mediaPlayer.isPlaying();
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                SetTimeTotal();
                TimeDuration();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, pause playback
                isPausedByFocus = mediaPlayer.isPlaying();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                SetTimeTotal();
                TimeDuration();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, playback continues at full volume
                if (mediaPlayer.isPlaying()) {
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
                // The volume is kept at full rather than lowered, and playback is not paused.
                mediaPlayer.setVolume(1.0f, 1.0f);
                SetTimeTotal();
                TimeDuration();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the host activity's layout whenever this screen resumes, so the player fills the
     * screen. The back key, the back button and onDestroyView show it again.
     */
    @Override
    public void onResume() {
        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
        linear.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Leaving the view stops playback, restores the host layout and drops the ongoing
        // notification, the same steps as the back key and the back button. It also ends the
        // time loops, gives up audio focus and releases the player that onViewCreated made.
        timeHandler.removeCallbacksAndMessages(null);
        // Both loops go before release, so no pending runnable reads the released player.
        updateHandler.removeCallbacksAndMessages(null);
        // Gives up the focus requested in onViewCreated, so onAudioFocusChange is no longer called
        // for this fragment.
        mAudioManager.abandonAudioFocus(this);
        mediaPlayer.stop();
        mediaPlayer.reset();
        // After release the player cannot be used again; a new view gets a new player from
        // onViewCreated.
        mediaPlayer.release();
        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
        linear.setVisibility(View.VISIBLE);
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        super.onDestroyView();
    }
}
