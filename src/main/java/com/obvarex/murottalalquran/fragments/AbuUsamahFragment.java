/*
 * Runs a recitation player screen that keeps its state in one MediaPlayer, the shared index
 * position, and the flags isPrepared, isRepeat and isShuffle. onViewCreated looks up the views,
 * loads the per-position resource arrays, requests audio focus, posts an ongoing notification and
 * wires the controls. The list, Next, Previous and the shuffle chain then load tracks through
 * setMediaPlayer or setplay for a file on disk, or through setOnlinePlayer for a stream. Both
 * paths finish in initcommands, which reveals the panels, marks the track prepared and starts the
 * time loop, and in resetButtons, which turns repeat and shuffle off. The caller then installs the
 * completion listener that decides what happens at the end of the track, and onDestroyView ends
 * the loops and releases the player.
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
import android.support.v4.app.FragmentManager;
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
import com.obvarex.murottalalquran.fragmentdownloads.AbuUsamahDownload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Player screen for one reciter's fixed list of 59 recitations. Each item plays from local storage
 * when its file exists and otherwise streams it. The lists murottals, downloadlinks, onlineNames,
 * names and arabics, and the dataModels rows, are all indexed by position. They must keep the same
 * order, and each must have at least as many entries as murottals.
 */
public class AbuUsamahFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener {

    /**
     * Player panel revealed by showPlayer once a track is prepared; showPlayer changes it only
     * when it is GONE.
     */
    private RelativeLayout container;
    /**
     * Flipped only by the close button; while true, the Arabic text panel was hidden by noarabic.
     */
    private boolean isTextHidden = false;
    /**
     * Row holding the title, made visible by surahtitle during initcommands.
     */
    private RelativeLayout textvbutton;
    /**
     * Spinner made visible by initcommands for each new track and hidden again by the
     * WebViewClient when the page finishes or fails to load.
     */
    private ProgressBar progressBar;
    /**
     * Panel that holds the Arabic text WebView; noarabic sets it GONE and arabic sets it back to
     * VISIBLE.
     */
    private LinearLayout webviewlayout;
    /**
     * Transport and toggle buttons. Their background drawables also act as state indicators, for
     * example the play or pause icon and the focused repeat or shuffle image.
     */
    private Button closebutton, backward, forward, next, previous, buttonPlayPause, repeat, btnshuffle;
    /**
     * Its max and progress are in milliseconds of the current track. SetTimeTotal sets the max to
     * getDuration(), TimeDuration and UpdateTimeSong set the progress, and releasing the thumb
     * seeks to that value.
     */
    private SeekBar seekBarProgress;
    /**
     * The two duration labels show h:mm:ss text built by SetTimeTotal and TimeDuration; title
     * shows the name of the loaded track.
     */
    private TextView songCurrentDurationLabel, songTotalDurationLabel, title;
    /**
     * When true, the player loops the current track; turning it on also turns shuffle off.
     */
    private boolean isRepeat = false;
    /**
     * When true, the end of a track loads the next index; turning it on also turns repeat off, and
     * resetButtons clears it on each load.
     */
    private boolean isShuffle = false;
    /**
     * False from each load until its track is prepared, so nothing starts the player before then.
     */
    private boolean isPrepared = false;
    /**
     * Tells a pause made by a focus loss from one made by the user.
     */
    private boolean isPausedByFocus = false;
    /**
     * One handler each for TimeDuration and UpdateTimeSong, so a new loop replaces the old one
     * and onDestroyView can remove both.
     */
    private final Handler timeHandler = new Handler(), updateHandler = new Handler();
    private int seekForwardTime = 10000; // 10000 milliseconds
    private int seekBackwardTime = 10000; // 10000 milliseconds
    /**
     * Rows come from dataModels through the adapter; setItemChecked highlights the clicked row.
     */
    ListView lv;
    /**
     * Filled by initListDownload with one row per index from 0 to 58, in the same order as
     * murottals.
     */
    ArrayList<DownloadItem> dataModels;
    /**
     * Raw lists read with String.valueOf, so each element is printed through toString. The four
     * resource-backed lists hold Strings from string arrays; murottals holds file paths.
     */
    List onlineNames,downloadlinks, murottals, names, arabics;
    /**
     * Created once in onViewCreated and reused by each load through reset(). onDestroyView
     * releases it, and a released MediaPlayer cannot be used again.
     */
    MediaPlayer mediaPlayer;
    /**
     * Index shared by all the per-position lists. initListDownload leaves it at 58, and the load
     * methods wrap values below 0 or past the last index before reading any list.
     */
    int position = 0;

    /*** Change Screen Orientation into Landscape & Portrait*/
    private boolean isLandscape = false;
    /**
     * Routed to this fragment's onClick by SetOnClickListeners.
     */
    private ImageButton Orientation, Increase, Back, Decrease;
    /**
     * WebView that shows the Arabic text page for the current index; it is configured in initView.
     */
    private WebView arabicfont;
    /**
     * Kept as a field so onDestroyView can abandon audio focus for the same listener that
     * requested it.
     */
    private AudioManager mAudioManager;
    /**
     * Used to create the channel on Android O and later and passed to the builder; the compat
     * builder ignores the channel id on older versions.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
    /**
     * The notification is posted under this id, but teardown uses cancelAll, which removes every
     * notification this app has shown, not only this one.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Reciter image; tapping it shows a short toast.
     */
    ImageView reciter;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public AbuUsamahFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.reciters_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups must finish before SetOnClickListeners and initView below, since both
        // dereference the fields set here.
        container = view.findViewById(R.id.layoutId);
        textvbutton = view.findViewById(R.id.textvbuttonlayout);
        webviewlayout = view.findViewById(R.id.webviewlay);

        progressBar = view.findViewById(R.id.progressBar);

        closebutton = view.findViewById(R.id.closebtn);

        // One player for the whole screen; later loads reset and refill it instead of creating a
        // new one.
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
        reciter = view.findViewById(R.id.reciterlogo);
        Increase = view.findViewById(R.id.increasearabicfont);
        Back = view.findViewById(R.id.back);
        Decrease = view.findViewById(R.id.decreasearabicfont);
        Orientation = view.findViewById(R.id.orientation);

        // Needs Increase, Back, Decrease and Orientation from the lookups above, or it throws a
        // NullPointerException.
        SetOnClickListeners();
        // Configures arabicfont before the first loadUrl further down, so the first page already
        // gets zoom, JavaScript and the spinner callbacks.
        initView();
        /*Go back when the back key is released*/
        view.setFocusableInTouchMode(true);
        // A view gets key events only while it has focus, and setFocusableInTouchMode lets it take
        // focus in touch mode, so the key listener below can see the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Stays false for other keys and for the back key's ACTION_DOWN, so those pass on;
                // only the release of the back key is consumed here.
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops the entire back stack,
                        // not just this fragment.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // stop and reset return the player to the idle state; release is left to
                        // onDestroyView.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                        // Shows the activity's linearlay again, which onResume hides while this
                        // screen is up.
                        linear.setVisibility(View.VISIBLE);
                        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Removes the ongoing notification posted later in this method, together
                        // with any other notification from this app.
                        notificationManager.cancelAll();
                        result = true;
                    }
                }
                return result;
            }
        });

        // Resource arrays read by position. The online title comes from onlineNames and the offline
        // title from names. The html pages for both paths come from arabics.
        onlineNames = Arrays.asList(getResources().getStringArray(R.array.abuusamahnamesonline));
        // downloadlinks must be loaded before initListDownload near the end of this method reads
        // it, and its order must match murottals and dataModels.
        downloadlinks = Arrays.asList(getResources().getStringArray(R.array.abuusamahdownloadurls));
        names = Arrays.asList(getResources().getStringArray(R.array.abuusamahnamesoffline));
        arabics = Arrays.asList(getResources().getStringArray(R.array.abuusamaharabichtmls));
        // SRC_IN tints the spinner drawable with the given colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter
                (Color.parseColor("#383737"), PorterDuff.Mode.SRC_IN);
        // Shows the first page before anything plays; later pages come from arabics at the current
        // position.
        arabicfont.loadUrl("file:///android_asset/web/abuusamahweb/surat1.htm");

        //AudioManager reference
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Requested once, for the music stream with long-term gain; later focus changes arrive in
        // onAudioFocusChange.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);


        /*Start notifications*/
        NotificationManager notificationManager = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // Check if the Android Version is at least Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the Channel Object with these Parameters
            NotificationChannel notificationChannel
                    = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications",
                    NotificationManager.IMPORTANCE_LOW);

            // Now Set some Values to the Channel Object
            notificationChannel.setDescription("Quran Reciters");
            // Replaces the name given to the constructor. Creating a channel again with the same
            // id updates its name and description but keeps its importance.
            notificationChannel.setName("Abu Usamah Murottal");

            // Register this Channel with the Notification Manager
            notificationManager.createNotificationChannel(notificationChannel);

        }

        // Create a Builder Object
        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)                        // Set the small icon
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)) // Set the large icon
                .setContentTitle("Quran Reciters")                                    // Set the Notification Title
                .setContentText("Abu Usamah Murottal")                                // Set the content
                .setShowWhen(false)                                        // Hide the arrival time
                .setOngoing(true);                                          // Set the status as ongoing

        // Tapping the notification relaunches the host activity with the intent it was started
        // with.
        Intent intent = getActivity().getIntent();
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes its extras
        // instead of creating another.
        PendingIntent pintent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pintent);
        // Ongoing means the user cannot swipe it away; it stays until cancelAll runs on back or in
        // onDestroyView.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());


        /*Initlist*/
        initListDownload();
        reciter.setImageResource(R.drawable.abuusamah);
        reciter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Murottal Abu Usamah", Toast.LENGTH_SHORT).show();
            }
        });
        // The adapter receives dataModels with the item_download row layout, so list row n matches
        // index n of murottals and the other lists.
        AbuUsamahDownload adapter = new AbuUsamahDownload(getActivity(), R.layout.item_download, dataModels);
        lv.setAdapter(adapter);
        lv.setBackgroundResource(R.drawable.listviewcolor);
        // Built after the adapter but before any listener can run. It has 59 paths in the same
        // order as dataModels, and file existence is checked at play time, so a file saved after
        // the screen opened is played from disk on the next load.
        murottals = Arrays.asList(
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/001.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/002001141.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/002152158.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/002159163.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/002183186.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/003001009.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/003143148.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/004137147.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/007025035.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/063.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/066.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/067.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/068.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/069.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/070.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/071.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/072.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/073.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/074.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/075.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/076.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/077.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/078.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/079.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/080.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/081.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/082.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/083.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/084.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/085.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/086.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/087.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/088.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/089.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/090.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/091.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/092.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/093.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/094.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/095.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/096.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/097.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/098.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/099.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/100.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/101.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/102.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/103.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/104.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/105.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/106.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/107.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/108.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/109.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/110.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/111.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/112.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/113.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/AbuUsamah/114.mp3");


        /*onclick listview->Mediaplayer*/
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Set before the load methods run, because they read position to choose the path,
                // title and page.
                position = pos;
                //File exist if not call online
                File fileexist = new File(String.valueOf(murottals.get(position)));
                // Existence decides between disk and network: if index 11's file is missing, item
                // 11 streams downloadlinks entry 11 instead.
                if (fileexist.exists()) {
                    lv.setItemChecked(pos, true);
                    // Prepares synchronously and starts at once; its resetButtons call leaves
                    // repeat and shuffle off after a list click.
                    setMediaPlayer();
                    // Installed after the load, so it replaces any shuffle chain listener; the
                    // track stops at its end and the play icon shows, with no move to the next
                    // item.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });

                } else {
                    // Returns before the stream is ready; playback starts later in the
                    // OnPreparedListener that setOnlinePlayer installs.
                    setOnlinePlayer();
                    lv.setItemChecked(pos, true);
                    // Set right away on the same player, so it is already in place when the
                    // streamed track later completes.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
            }
        });

        /*Close button toggles the arabic text*/
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTextHidden true means the Arabic text panel is hidden. Each click flips the
                // state and the button image.
                if (isTextHidden) {
                    // arabic() only makes the panel visible when it is GONE.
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


        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            // Play pause button Listener
            @Override
            public void onClick(View v) {
                // isPlaying() is false both when paused and while a stream is still preparing;
                // isPrepared tells the two apart, so start() is never called before preparation
                // ends.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                } else if (isPrepared) {
                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wraps at both ends: at 58 it becomes 59, which is past the last index, so it
                // goes to 0.
                position++;
                if (position > murottals.size() - 1) {
                    position = 0;
                } else if (position < 0) {
                    position = murottals.size() - 1;
                }
                //File exist if not call online
                File fileexist = new File(String.valueOf(murottals.get(position)));
                // position is already in range here, so setplay's own wrap leaves it unchanged.
                if (fileexist.exists()) {
                    // setplay loads, starts, and through resetButtons clears repeat and shuffle.
                    setplay();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                } else {
                    // The pause icon shows at once, although sound begins only when preparation
                    // ends.
                    setOnlinePlayer();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    // Replaces any listener left from before, so the new track pauses at its end.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 it becomes -1 and wraps to the last index, 58.
                position--;
                if (position > murottals.size() - 1) {
                    position = 0;
                } else if (position < 0) {
                    position = murottals.size() - 1;
                }
                //File exist if not call online
                File fileexist = new File(String.valueOf(murottals.get(position)));
                // Same split as Next: the file on disk wins over the stream.
                if (fileexist.exists()) {
                    setplay();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                } else {
                    // Streamed path: setOnlinePlayer returns before the track is prepared.
                    setOnlinePlayer();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
            }
        });

        backward.setOnClickListener(new View.OnClickListener() {

            // Clamped at the start: at 7000 ms, 7000 - 10000 is below zero, so it seeks to 0; at
            // 25000 ms it seeks to 15000.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward song
                    mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mediaPlayer.seekTo(0);
                }

            }
        });

        forward.setOnClickListener(new View.OnClickListener() {

            // Clamped at the end: with a 60000 ms track at 55000 ms, 65000 exceeds the duration,
            // so it seeks to 60000; at 20000 ms it seeks to 30000.
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if (currentPosition + seekForwardTime <= mediaPlayer.getDuration()) {
                    // forward song
                    mediaPlayer.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            }
        });

        // Repeat button click event Listener
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // While looping is on, MediaPlayer restarts the track at its end and does not call
                // the completion listener.
                if (isRepeat) {
                    // make repeat to false
                    isRepeat = false;
                    Toast.makeText(getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    repeat.setBackgroundResource(R.drawable.btn_repeat);
                    mediaPlayer.setLooping(false);
                    // Refreshes the total label and the seek bar max for the current track.
                    SetTimeTotal();
                } else {
                    // make repeat to true
                    isRepeat = true;
                    Toast.makeText(getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    // make shuffle to false
                    isShuffle = false;
                    repeat.setBackgroundResource(R.drawable.btn_repeat_focused);
                    btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                    // Looping does the repeating itself; no completion listener is needed to
                    // restart the track.
                    mediaPlayer.setLooping(true);
                    // Shuffle is off now, so its chain listener gives way to the plain one.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                    SetTimeTotal();
                }
            }
        });

        // Shuffle button click event
        // toggle shuffle when button clicked
        btnshuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Both the toggle and the chained advance go through buttonshuffle.
                buttonshuffle();
            }
        });

        // Seekbar Duration
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when the thumb is released. onProgressChanged is empty, so neither
                // dragging nor the timer's setProgress calls trigger seeks.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });


    }


    /*Shuffle All Surat List*/
    public void buttonshuffle() {

        // Shuffle mode chains tracks through the completion listener. When the track at position
        // ends, position goes up by one, that track is loaded, and buttonshuffle() is called
        // again. The load runs resetButtons(), which sets isShuffle back to false, so the recursive
        // call lands in the enabling branch below and registers this listener again for the new
        // track. Anything that stops load methods from clearing isShuffle breaks the chain.
        if (isShuffle) {
            // make shuffle to false
            isShuffle = false;

            // Turning shuffle off also toggles playback: a playing track pauses, and a prepared
            // but paused track starts.
            btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
            } else if (isPrepared) {
                mediaPlayer.start();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);

            }

            // Restores the plain end-of-track listener, so the next track no longer loads on its
            // own.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                }
            });

        } else {
            // make shuffle to true and repeat to false

            isShuffle = true;
            // Turning shuffle on shows the pause icon and turns repeat off, both in the flags and
            // on the buttons.
            buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
            isRepeat = false;
            btnshuffle.setBackgroundResource(R.drawable.shuffletouchfocused);
            repeat.setBackgroundResource(R.drawable.btn_repeat);
            UpdateTimeSong();
            // Looping must be off, or the track would restart and the chain listener below would
            // never be called.
            mediaPlayer.setLooping(false);
            // While a stream is still preparing, isPrepared is false and start is left to
            // onPrepared.
            if (isPrepared) {
                mediaPlayer.start();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The last index ends the chain: starting shuffle at 50 plays 50 through 58 in
                    // order, then shuffle turns off and playback pauses.
                    if (position == murottals.size() - 1) {
                        buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                        isShuffle = false;
                        Toast.makeText(getActivity(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                        mediaPlayer.pause();

                    } else {
                        isShuffle = true;
                        position++;

                        //File exist if not call online
                        File fileexist = new File(String.valueOf(murottals.get(position)));
                        // Existence is checked per track, so one chain can mix files on disk with
                        // streamed tracks.
                        if (fileexist.exists()) {
                            setMediaPlayer();
                            buttonshuffle();

                        } else {
                            setOnlinePlayer();
                            // For a stream this call runs before preparation ends, so its start()
                            // is skipped and onPrepared starts the track.
                            buttonshuffle();
                        }
                    }
                }
            });
        }
    }

    /*Next Previous buttons*/
    public void setplay() {
        // Pauses the old track first; the reset below then discards it.
        mediaPlayer.pause();
        // Same wrap as Next and Previous, so a caller that passes -1 or 59 gets 58 or 0.
        if (position > murottals.size() - 1) {
            position = 0;
        } else if (position < 0) {
            position = murottals.size() - 1;
        }
        //File exist if not call online
        File fileexist = new File(String.valueOf(murottals.get(position)));
        if (fileexist.exists()) {
            try {
                // Stays false from here until initcommands, so play/pause cannot start a
                // half-loaded player.
                isPrepared = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
                // prepare() blocks the calling thread until the local file is ready to play.
                mediaPlayer.prepare();
                mediaPlayer.start();
                title.setText(String.valueOf(names.get(position)));
                // The arabics entry is a URL that the WebView loads without waiting; the spinner
                // shown by initcommands hides when it finishes.
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                title.setTextColor(Color.parseColor("#000000"));
                initcommands();
                // Every new track starts with repeat and shuffle off, because resetButtons() runs
                // after initcommands().
                resetButtons();
                UpdateTimeSong();
            } catch (IOException e) {
                // On failure the stack trace is printed, and the title, text and the repeat and
                // shuffle flags keep their previous values.
                e.printStackTrace();
            }
        } else {
            // The file is missing, so the track is streamed and started in onPrepared instead.
            setOnlinePlayer();
            // Pauses at the end and shows the play icon, with no move to the next item.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);

                }
            });
        }
    }

    /*Reproduce mp3 offline*/
    public void setMediaPlayer() {

        // Stops the old track before the reset below discards it.
        mediaPlayer.stop();
        // Wraps position into range before any list is read.
        if (position > murottals.size() - 1) {
            position = 0;
        } else if (position < 0) {
            position = murottals.size() - 1;
        }
        try {
            // Reset to false for the new track; only initcommands sets it back to true.
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing after the try runs: the title, page and buttons keep their old
            // values and isPrepared stays false, so play/pause does nothing until another load.
            return;
        }
        // The local path starts right after the blocking prepare.
        mediaPlayer.start();
        // Local titles come from names; the streamed path reads onlineNames instead.
        title.setText(String.valueOf(names.get(position)));
        arabicfont.loadUrl(String.valueOf(arabics.get(position)));
        // Black marks a track played from disk; streamed titles get another colour in onPrepared.
        title.setTextColor(Color.parseColor("#000000"));
        // Must run after prepare(), because it reads getDuration() and sets isPrepared.
        initcommands();
        // Runs after initcommands, so the new track starts with repeat and shuffle off.
        resetButtons();
        // Refreshes the seek bar once and restarts the update loop.
        UpdateTimeSong();


    }


    /*Reproduce mp3 online*/
    public void setOnlinePlayer() {

        // Stops the old track before the reset below.
        mediaPlayer.stop();
        // Wraps position into range before downloadlinks and the title lists are read.
        if (position > murottals.size() - 1) {
            position = 0;
        } else if (position < 0) {
            position = murottals.size() - 1;
        }
        // Installed before prepareAsync, so it is in place when preparation completes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A local file's prepare() calls this too, after its own caller has set it up.
                if (isPrepared) {
                    return;
                }
                // The streamed track starts here, once it is prepared, rather than right after the
                // call.
                mediaPlayer.start();
                title.setText(String.valueOf(onlineNames.get(position)));
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                // A colour different from the black used for files on disk marks a streamed title.
                title.setTextColor(Color.parseColor("#941313"));
                // Sets isPrepared to true, which re-enables play/pause and the start calls in
                // buttonshuffle.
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
            // Stays false until onPrepared runs initcommands.
            isPrepared = false;
            mediaPlayer.reset();
            // Same index as murottals, but taken from the download URL list. The track is streamed
            // rather than read from disk, and prepared in the background so the screen does not
            // wait on the network. It starts in onPrepared above.
            mediaPlayer.setDataSource(String.valueOf(downloadlinks.get(position)));
            // Returns at once; the network work runs off the UI thread.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An IOException from setDataSource skips the buffering listener, resetButtons and
            // UpdateTimeSong.
            e.printStackTrace();
            return;
        }

        // Reports how much of the stream is downloaded, as a percent from 0 to 100.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                /*update the buffered (secondary) progress of the Seekbar*/
                double secProgress = (percent / 100.0f) * mediaPlayer.getDuration();
                // The secondary bar shows what is buffered: 40 percent of a 300000 ms track gives
                // 120000, in the same milliseconds as the max set by SetTimeTotal.
                seekBarProgress.setSecondaryProgress((int) secProgress);

            }
        });
        // Runs before the stream is ready, so the pause icon shows and repeat and shuffle turn off
        // while it prepares.
        resetButtons();
        // Refreshes the seek bar once and restarts the update loop.
        UpdateTimeSong();

    }


    /*Arraylist DownloadItems*/
    private void initListDownload() {
        // Builds one row per index. Each downloadlinks.get(position = n) also assigns position,
        // which is left at 58 when the method returns.
        dataModels = new ArrayList<>();
        // A row holds a file id matching the murottals file name, a display label and the download
        // URL at the same index.
        dataModels.add(new DownloadItem("001", "1 - Surat Al-Fatihah", String.valueOf(downloadlinks.get(position = 0))));
        dataModels.add(new DownloadItem("002001141", "2 - Surat Al-Baqarah 1-141", String.valueOf(downloadlinks.get(position = 1))));
        dataModels.add(new DownloadItem("002152158", "2 - Surat Al-Baqarah 152-158", String.valueOf(downloadlinks.get(position = 2))));
        dataModels.add(new DownloadItem("002159163", "2 - Surat Al-Baqarah 159-163", String.valueOf(downloadlinks.get(position = 3))));
        dataModels.add(new DownloadItem("002183186", "2 - Surat Al-Baqarah 183-186", String.valueOf(downloadlinks.get(position = 4))));
        dataModels.add(new DownloadItem("003001009", "3 - Surat Ali-'Imran 1-9", String.valueOf(downloadlinks.get(position = 5))));
        dataModels.add(new DownloadItem("003143148", "3 - Surat Ali-'Imran 143-148", String.valueOf(downloadlinks.get(position = 6))));
        dataModels.add(new DownloadItem("004137147", "4 - Surat An-Nisa 137-147", String.valueOf(downloadlinks.get(position = 7))));
        dataModels.add(new DownloadItem("007025035", "7 - Surat Al-A'raf 25-35", String.valueOf(downloadlinks.get(position = 8))));
        dataModels.add(new DownloadItem("063", "63 - Surat Al-Munafiqun", String.valueOf(downloadlinks.get(position = 9))));
        dataModels.add(new DownloadItem("066", "66 - Surat At-Tahrim 6-9", String.valueOf(downloadlinks.get(position = 10))));
        dataModels.add(new DownloadItem("067", "67 - Surat Al-Mulk", String.valueOf(downloadlinks.get(position = 11))));
        dataModels.add(new DownloadItem("068", "68 - Surat Al-Qalam", String.valueOf(downloadlinks.get(position = 12))));
        dataModels.add(new DownloadItem("069", "69 - Surat Al-Haqqah", String.valueOf(downloadlinks.get(position = 13))));
        dataModels.add(new DownloadItem("070", "70 - Surat Al-Ma'arij", String.valueOf(downloadlinks.get(position = 14))));
        dataModels.add(new DownloadItem("071", "71 - Surat Nuh", String.valueOf(downloadlinks.get(position = 15))));
        dataModels.add(new DownloadItem("072", "72 - Surat Al-Jinn", String.valueOf(downloadlinks.get(position = 16))));
        dataModels.add(new DownloadItem("073", "73 - Surat Al-Muzzammil", String.valueOf(downloadlinks.get(position = 17))));
        dataModels.add(new DownloadItem("074", "74 - Surat Al-Muddassir", String.valueOf(downloadlinks.get(position = 18))));
        dataModels.add(new DownloadItem("075", "75 - Surat Al-Qiyamah", String.valueOf(downloadlinks.get(position = 19))));
        dataModels.add(new DownloadItem("076", "76 - Surat Al-Insan", String.valueOf(downloadlinks.get(position = 20))));
        dataModels.add(new DownloadItem("077", "77 - Surat Al-Mursalat", String.valueOf(downloadlinks.get(position = 21))));
        dataModels.add(new DownloadItem("078", "78 - Surat An-Naba'", String.valueOf(downloadlinks.get(position = 22))));
        dataModels.add(new DownloadItem("079", "79 - Surat An-Nazi'at", String.valueOf(downloadlinks.get(position = 23))));
        dataModels.add(new DownloadItem("080", "80 - Surat 'Abasa", String.valueOf(downloadlinks.get(position = 24))));
        dataModels.add(new DownloadItem("081", "81 - Surat At-Takwir", String.valueOf(downloadlinks.get(position = 25))));
        dataModels.add(new DownloadItem("082", "82 - Surat Al-Infitar", String.valueOf(downloadlinks.get(position = 26))));
        dataModels.add(new DownloadItem("083", "83 - Surat Al-Mutaffifin", String.valueOf(downloadlinks.get(position = 27))));
        dataModels.add(new DownloadItem("084", "84 - Surat Al-Inshiqaq", String.valueOf(downloadlinks.get(position = 28))));
        dataModels.add(new DownloadItem("085", "85 - Surat Al-Buruj", String.valueOf(downloadlinks.get(position = 29))));
        dataModels.add(new DownloadItem("086", "86 - Surat At-Tariq", String.valueOf(downloadlinks.get(position = 30))));
        dataModels.add(new DownloadItem("087", "87 - Surat Al-A'la", String.valueOf(downloadlinks.get(position = 31))));
        dataModels.add(new DownloadItem("088", "88 - Surat Al-Gashiyah", String.valueOf(downloadlinks.get(position = 32))));
        dataModels.add(new DownloadItem("089", "89 - Surat Al-Fajr", String.valueOf(downloadlinks.get(position = 33))));
        dataModels.add(new DownloadItem("090", "90 - Surat Al-Balad", String.valueOf(downloadlinks.get(position = 34))));
        dataModels.add(new DownloadItem("091", "91 - Surat Ash-Shams", String.valueOf(downloadlinks.get(position = 35))));
        dataModels.add(new DownloadItem("092", "92 - Surat Al-Lail", String.valueOf(downloadlinks.get(position = 36))));
        dataModels.add(new DownloadItem("093", "93 - Surat Ad-Duha", String.valueOf(downloadlinks.get(position = 37))));
        dataModels.add(new DownloadItem("094", "94 - Surat Ash-Sharh", String.valueOf(downloadlinks.get(position = 38))));
        dataModels.add(new DownloadItem("095", "95 - Surat At-Tin", String.valueOf(downloadlinks.get(position = 39))));
        dataModels.add(new DownloadItem("096", "96 - Surat Al-'Alaq", String.valueOf(downloadlinks.get(position = 40))));
        dataModels.add(new DownloadItem("097", "97 - Surat Al-Qadr", String.valueOf(downloadlinks.get(position = 41))));
        dataModels.add(new DownloadItem("098", "98 - Surat Al-Bayyinah", String.valueOf(downloadlinks.get(position = 42))));
        dataModels.add(new DownloadItem("099", "99 - Surat Az-Zalzalah", String.valueOf(downloadlinks.get(position = 43))));
        dataModels.add(new DownloadItem("100", "100 - Surat Al-'Adiyat", String.valueOf(downloadlinks.get(position = 44))));
        dataModels.add(new DownloadItem("101", "101 - Surat Al-Qari'ah", String.valueOf(downloadlinks.get(position = 45))));
        dataModels.add(new DownloadItem("102", "102 - Surat At-Takathur", String.valueOf(downloadlinks.get(position = 46))));
        dataModels.add(new DownloadItem("103", "103 - Surat Al-'Asr", String.valueOf(downloadlinks.get(position = 47))));
        dataModels.add(new DownloadItem("104", "104 - Surat Al-Humazah", String.valueOf(downloadlinks.get(position = 48))));
        dataModels.add(new DownloadItem("105", "105 - Surat Al-Fil", String.valueOf(downloadlinks.get(position = 49))));
        dataModels.add(new DownloadItem("106", "106 - Surat Quraish", String.valueOf(downloadlinks.get(position = 50))));
        dataModels.add(new DownloadItem("107", "107 - Surat Al-Ma'un", String.valueOf(downloadlinks.get(position = 51))));
        dataModels.add(new DownloadItem("108", "108 - Surat Al-Kauthar", String.valueOf(downloadlinks.get(position = 52))));
        dataModels.add(new DownloadItem("109", "109 - Surat Al-Kafirun", String.valueOf(downloadlinks.get(position = 53))));
        dataModels.add(new DownloadItem("110", "110 - Surat An-Nasr", String.valueOf(downloadlinks.get(position = 54))));
        dataModels.add(new DownloadItem("111", "111 - Surat Al-Masad", String.valueOf(downloadlinks.get(position = 55))));
        dataModels.add(new DownloadItem("112", "112 - Surat Al-Ikhlas", String.valueOf(downloadlinks.get(position = 56))));
        dataModels.add(new DownloadItem("113", "113 - Surat Al-Falaq", String.valueOf(downloadlinks.get(position = 57))));
        // Index 58 is the last one, matching the size of murottals.
        dataModels.add(new DownloadItem("114", "114 - Surat An-Nas", String.valueOf(downloadlinks.get(position = 58))));

    }

    /*All initialize commands*/
    public void initcommands() {
        // showPlayer, surahtitle and arabic only change views that are GONE; an INVISIBLE view
        // stays as it is.
        showPlayer();
        surahtitle();
        arabic();
        showclsbtn();
        // Shows the spinner for the page just requested; the WebViewClient hides it when the page
        // finishes or fails.
        progressbar();
        // Each new page opens at the top instead of the scroll offset of the page before.
        arabicfont.scrollTo(0, 0);
        // Every caller runs this once its track is prepared.
        isPrepared = true;
        // Needs a prepared player, because it reads getDuration() for the label and the seek bar
        // max.
        SetTimeTotal();
        // Restarts the 500 ms loop that moves the current-time label and the seek bar.
        TimeDuration();
    }

    /*Default All Buttons Settings*/
    public void resetButtons() {

        // make repeat and shuffle to false
        isRepeat = false;
        // Clearing isShuffle here is what the shuffle chain relies on to re-enter buttonshuffle's
        // enabling branch.
        isShuffle = false;
        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
        closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
        repeat.setBackgroundResource(R.drawable.btn_repeat);
        // Shows pause because the loads that call it start playback, at once or when a stream is
        // prepared.
        buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
    }

    private void initView() {
        // NARROW_COLUMNS wraps the text to the screen width.
        WebSettings webSettings = arabicfont.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pinch zoom is on and the on-screen zoom buttons are hidden, so zooming is by gesture or
        // the font buttons.
        arabicfont.getSettings().setBuiltInZoomControls(true);
        arabicfont.getSettings().setSupportZoom(true);
        arabicfont.getSettings().setDisplayZoomControls(false);
        // JavaScript runs on the loaded pages.
        arabicfont.getSettings().setJavaScriptEnabled(true);
        arabicfont.getSettings().setAllowFileAccess(false);
        arabicfont.setWebChromeClient(new WebChromeClient());
        arabicfont.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner once the page has loaded.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On API 23 and later this overload is also called for failed subresources, so the
                // spinner can hide before the main page finishes.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /*Register click listeners for the font, back and orientation buttons*/
    public void SetOnClickListeners() {
        // Routes these four buttons to the switch in onClick.
        Increase.setOnClickListener(this);
        Back.setOnClickListener(this);
        Decrease.setOnClickListener(this);
        Orientation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four buttons registered in SetOnClickListeners reach this switch.
        switch (v.getId()) {

            case R.id.back:
                // Same teardown as the back key: pop the stack, stop the player, re-show linearlay
                // and clear notifications.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mediaPlayer.stop();
                mediaPlayer.reset();
                LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                linear.setVisibility(View.VISIBLE);
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                break;

            case R.id.orientation:
                // isLandscape true means the activity is locked to landscape. Each click switches
                // to the other orientation.
                if (isLandscape) {
                    // Locks portrait; the activity may be re-created when the orientation changes.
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
                WebSettings webSettings1 = arabicfont.getSettings();
                // textZoom is a percentage: 100 becomes 110, so each tap adds 10 points.
                webSettings1.setTextZoom(webSettings1.getTextZoom() + 10);
                break;

            case R.id.decreasearabicfont:
                WebSettings webSettings2 = arabicfont.getSettings();
                // Each tap removes 10 points: 110 becomes 100.
                webSettings2.setTextZoom(webSettings2.getTextZoom() - 10);
                break;
        }
    }

    /*Set Total Duration of Surat*/
    private void SetTimeTotal() {
        // Example: 3725000 ms is 3725 s, which gives hours 1, minutes 62 - 60 = 2 and seconds 3725
        // - 3600 - 120 = 5, shown as "1:02:05".
        int totalduration = mediaPlayer.getDuration() / 1000;
        final int hours = (totalduration / 3600);
        final int minutes = (totalduration / 60) - (hours * 60);
        final int seconds = totalduration - (hours * 3600) - (minutes * 60);
        final String time = String.format("%d:%02d:%02d", hours, minutes, seconds);
        songTotalDurationLabel.setText(time);
        // The max is in milliseconds, so progress can be set straight from getCurrentPosition().
        seekBarProgress.setMax(mediaPlayer.getDuration());
    }

    /*Set Current Duration of Surat*/
    public void TimeDuration() {
        // The Handler is bound to the UI thread's looper. The runnable first runs after 100 ms and
        // then reposts itself every 500 ms, refreshing the current time label and the seek bar.
        // A new call replaces the loop of the one before.
        timeHandler.removeCallbacksAndMessages(null);
        // The first run is after 100 ms; later runs are queued by the runnable itself.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Same arithmetic as SetTimeTotal: 65000 ms gives "0:01:05".
                int currenttime = mediaPlayer.getCurrentPosition() / 1000;
                final int hours = (currenttime / 3600);
                final int minutes = (currenttime / 60) - (hours * 60);
                final int seconds = currenttime - (hours * 3600) - (minutes * 60);
                final String time = String.format("%d:%02d:%02d", hours, minutes, seconds);
                songCurrentDurationLabel.setText(time);
                seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());
                // Re-queues itself every 500 ms until the handler's callbacks are removed.
                timeHandler.postDelayed(this, 500);
            }
        }, 100);
    }

    private void UpdateTimeSong() {
        // Moves the seek bar once to the current position.
        seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());

        //Handler
        updateHandler.removeCallbacksAndMessages(null);
        // This runnable re-queues itself every 500 ms without touching any view; the label and
        // seek bar are kept moving by TimeDuration.
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHandler.postDelayed(this, 500);
            }
        }, 100);
    }


    /*Initialize Visible*/
    public void showPlayer() {
        // Changes the view only when it is GONE; an INVISIBLE panel stays invisible.
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void surahtitle() {
        // Same rule: only a GONE row is made visible.
        if (textvbutton.getVisibility() == View.GONE) {
            textvbutton.setVisibility(View.VISIBLE);
        }
    }

    public void arabic() {
        // Only a GONE panel is shown, so calling it again does nothing.
        if (webviewlayout.getVisibility() == View.GONE) {
            webviewlayout.setVisibility(View.VISIBLE);
        }
    }

    public void progressbar() {
        // Shown for each new page and hidden by the WebViewClient callbacks.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void noarabic() {
        // Hides the text panel; initcommands shows it again on the next load.
        webviewlayout.setVisibility(View.GONE);
    }

    public void showclsbtn() {
        // Shows the close button; nothing in the shown code hides it again.
        closebutton.setVisibility(View.VISIBLE);
    }

    //AudioManager Listener for PauseButton
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Each case ends by refreshing the total label and restarting the current-time loop.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback paused by the focus loss, not a pause made by the user
                if (mediaPlayer != null && isPausedByFocus && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    // Restores full volume when focus returns.
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                // Cleared on each gain, so an older loss cannot cause a resume later.
                isPausedByFocus = false;
                // Set the total song duration
                SetTimeTotal();
                TimeDuration();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time:
                // stop playback
                isPausedByFocus = mediaPlayer.isPlaying();
                // The pause runs whether or not a track was playing; isPausedByFocus, set just
                // before, records which case it was.
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);

                // Set the total song duration
                SetTimeTotal();
                TimeDuration();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback
                isPausedByFocus = mediaPlayer.isPlaying();
                // Pauses only when playing; isPausedByFocus was recorded first so a later gain
                // knows whether to resume.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);

                // Set the total song duration
                SetTimeTotal();
                TimeDuration();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                if (mediaPlayer.isPlaying()) {
                    // Ducking is allowed, so playback keeps going and a playing track keeps the
                    // pause icon.
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
                // The volume stays at full while ducked.
                mediaPlayer.setVolume(1.0f, 1.0f);
                // Set the total song duration
                SetTimeTotal();
                TimeDuration();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        (getActivity().findViewById(R.id.linearlay)).setVisibility(View.GONE);
        // Hides the activity's linearlay each time the screen resumes; the back handling and
        // onDestroyView show it again.
        super.onResume();
    }

    @Override
    public void onDestroyView() {

        // Stops playback, ends the time loops, gives up audio focus and releases the player when
        // the view goes away. The same player would otherwise keep playing with no screen attached.
        timeHandler.removeCallbacksAndMessages(null);
        updateHandler.removeCallbacksAndMessages(null);
        // Gives focus back with the same listener that requested it in onViewCreated.
        mAudioManager.abandonAudioFocus(this);
        mediaPlayer.stop();
        mediaPlayer.reset();
        // Frees the player's native resources; any later call on mediaPlayer would fail.
        mediaPlayer.release();
        (getActivity().findViewById(R.id.linearlay)).setVisibility(View.VISIBLE);
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the ongoing notification together with any other notification from this app.
        notificationManager.cancelAll();
        super.onDestroyView();
    }
}
