/*
 * Plays a fixed list of 65 recitation tracks, each from a local mp3 on external storage when that
 * file exists and otherwise streamed from the matching URL, while a WebView shows the matching
 * text page. onViewCreated finds the views, loads the string arrays, requests audio focus, posts
 * an ongoing notification and builds the download list. List taps, next, previous and the shuffle
 * chain then load a track through setMediaPlayer or setplay, which prepare a local file
 * synchronously, or through setOnlinePlayer, which prepares a stream asynchronously. Each
 * successful load ends in initcommands, which reveals the player UI, sets isPrepared and starts
 * the time loop. The field position indexes every parallel list and is wrapped into 0..64, and
 * onDestroyView ends the loops, gives up focus and releases the player.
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
import com.obvarex.murottalalquran.fragmentdownloads.TahaAlJunaidDownload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the audio focus listener passed to requestAudioFocus, and as the click listener for the
 * back, orientation and two text-size buttons, which are routed to onClick(View).
 */
public class TahaAlJunaidFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener,
        View.OnClickListener {

    /**
     * Shows the text page for the current track; its URL comes from arabics at the same index as
     * the audio.
     */
    private WebView arabicfont;
    private ProgressBar progressBar;
    /**
     * Header buttons wired by SetOnClickListeners and handled in the switch of onClick(View).
     */
    private ImageButton Increase, Back, Decrease, Orientation;
    /**
     * container is the player panel made visible by showPlayer; textvbutton is the title row made
     * visible by surahtitle.
     */
    private RelativeLayout container, textvbutton;
    private LinearLayout webviewlayout;
    private Button closebutton;
    private TextView title;
    /**
     * Drives the close button toggle: true while the text panel is hidden, and is not touched by
     * track changes.
     */
    private boolean isTextHidden = false;
    /**
     * Rows of this list are in the same order as murottals, so a tapped row index is used directly
     * as position.
     */
    ListView lv;
    ImageView reciter;

    //Audio Player
    MediaPlayer mediaPlayer;
    /**
     * Mirrors the player's looping flag; resetButtons clears it on every track load, so repeat
     * never carries over to the next track.
     */
    private boolean isRepeat = false;
    /**
     * True while the shuffle completion chain is installed; resetButtons clears it on each load,
     * and buttonshuffle relies on that to re-arm itself.
     */
    private boolean isShuffle = false;
    /**
     * True while the activity is locked to landscape; each tap of the orientation button flips it.
     */
    private boolean isLandscape = false;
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
    /**
     * In milliseconds, the unit of MediaPlayer positions; the forward button clamps the result to
     * getDuration().
     */
    private int seekForwardTime = 10000; // 10 seconds
    /**
     * Also in milliseconds; the backward button clamps the result at 0.
     */
    private int seekBackwardTime = 10000; // 10 seconds
    private SeekBar seekBarProgress;
    private TextView songCurrentDurationLabel, songTotalDurationLabel;
    private AudioManager mAudioManager;
    private Button buttonPlayPause, next, previous, repeat, btnshuffle, forward, backward;
    /**
     * Used both to create the channel on newer systems and to build the notification, so the two
     * ids must stay the same.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
    /**
     * The id passed to notify(), so posting again replaces the notification
     * instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Index shared by murottals, downloadlinks, names, onlineNames, arabics and dataModels. Every
     * playback path wraps it into 0..64, so all of these lists need at least 65 entries in the
     * same order.
     */
    int position = 0;
    /**
     * Absolute paths of the local mp3 files, in list order; a path's existence decides between
     * local playback and streaming.
     */
    List murottals;
    /**
     * Page URLs loaded into the WebView, one per track at the same index.
     */
    List arabics;
    /**
     * Titles shown for tracks played from local files.
     */
    List names;
    /**
     * Stream URLs used by setOnlinePlayer and also stored in each DownloadItem for the list rows.
     */
    List downloadlinks;
    /**
     * Titles shown for tracks that are being streamed.
     */
    List onlineNames;
    /**
     * Row models for the list adapter, filled once by initListDownload.
     */
    ArrayList<DownloadItem> dataModels;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager attaches the returned view to its
        // container.
        return inflater.inflate(R.layout.reciters_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closebutton = view.findViewById(R.id.closebtn);

        // Created once per view and reused for every track via reset(); onDestroyView releases it,
        // so nothing may touch it after that.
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

        // Must run after arabicfont and progressBar are found, since it configures the WebView and
        // its client hides the progress bar.
        initView();
        // Must run after the four header buttons are found, or setOnClickListener would be called
        // on null.
        SetOnClickListeners();



        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, because one back press delivers both a down and an up
                // event and the work must run once.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the back
                    // stack, not just this fragment's.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // Stop then reset leaves the player idle but still usable; it is released only
                    // in onDestroyView.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    // The activity's linearlay is hidden in onResume while this fragment shows, so
                    // leaving must show it again.
                    LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                    linear.setVisibility(View.VISIBLE);
                    NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    // cancelAll removes every notification this app has posted, including the
                    // ongoing one posted below.
                    notificationManager.cancelAll();
                    // Returning true consumes the event so the activity does not also handle the
                    // back key.
                    return true;
                } else {
                    return false;
                }
            }
        });

        // These four arrays and murottals are read with the same position, so they must have the
        // same order and at least 65 entries each.
        onlineNames = Arrays.asList(this.getResources().getStringArray(R.array.tahanamesonline));
        downloadlinks = Arrays.asList(this.getResources().getStringArray(R.array.tahadownloadurls));
        names = Arrays.asList(this.getResources().getStringArray(R.array.tahanamesoffline));
        arabics = Arrays.asList(this.getResources().getStringArray(R.array.tahaarabichtmls));

        // Tints the indeterminate spinner; SRC_IN keeps the drawable's shape and replaces its
        // color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#383737"), PorterDuff.Mode.SRC_IN);
        // Shows the first text page before any track is played.
        arabicfont.loadUrl("file:///android_asset/web/tahaweb/surat1.htm");
        //audioplayer
        mAudioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Later focus changes arrive in onAudioFocusChange; onDestroyView abandons this request.
        mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older systems NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // IMPORTANCE_LOW posts the notification without a sound.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("Quran Reciters");
            // setName replaces the name given to the constructor, so the channel shows this name
            // in system settings.
            notificationChannel.setName("M. Taha Al Junaid");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // setOngoing keeps the notification from being swiped away; it is removed only by the
        // cancelAll calls on leaving.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.mipmap.ic_launcher))
                .setContentTitle("Quran Reciters")
                .setContentText("M. Taha Al Junaid")
                .setShowWhen(false)
                .setOngoing(true);
        Intent intent=getActivity().getIntent();
        // Tapping the notification reopens the activity with its own launch intent;
        // FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of making
        // another.
        PendingIntent contentIntent= PendingIntent.getActivity(getActivity(),0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        // Posted once per view creation and not updated when the track changes.
        notificationManager.notify(NOTIFICATION_ID, builder.build());


        // Must run after downloadlinks is loaded because it reads from it; as a side effect it
        // leaves position at 64, so next before any list tap wraps to 0 and previous goes to 63.
        initListDownload();
        reciter.setImageResource(R.drawable.taha);
        reciter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "Murottal M. Taha Al Junaid",
                        Toast.LENGTH_SHORT).show();
            }
        });
        //listview
        TahaAlJunaidDownload adapter = new TahaAlJunaidDownload(getActivity(), R.layout.item_download, dataModels);
        lv.setAdapter(adapter);
        lv.setBackgroundResource(R.drawable.listviewcolor);


        // Built from the external storage root at view creation; there are 65 paths, indices
        // 0..64, matching the wrap limit used throughout.
        murottals = Arrays.asList(
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/001.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/002.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/018.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/039.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/040.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/046.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/047.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/048.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/049.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/050.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/051.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/052.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/053.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/054.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/055.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/056.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/057.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/067.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/068.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/069.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/070.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/071.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/072.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/073.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/074.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/075.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/076.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/077.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/078.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/079.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/080.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/081.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/082.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/083.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/084.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/085.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/086.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/087.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/088.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/089.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/090.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/091.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/092.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/093.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/094.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/095.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/096.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/097.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/098.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/099.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/100.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/101.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/102.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/103.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/104.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/105.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/106.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/107.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/108.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/109.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/110.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/111.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/112.mp3",
                Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/113.mp3",
                 Environment.getExternalStorageDirectory().toString() + "/ObvaRex_Quran/TahaAlJunaid/114.mp3");

        // A tap always starts the tapped track, checking for the local file first and falling back
        // to the stream.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos,
                                    long id) {
                // The row index becomes the shared index for every list.
                position = pos;
                // String.valueOf is needed because the lists are raw types and get returns Object.
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    // Marks the row as checked so the current track stays highlighted.
                    lv.setItemChecked(pos, true);
                    // Prepares and starts the local file synchronously, then resets the buttons,
                    // which also turns shuffle off.
                    setMediaPlayer();
                    // Replaces any shuffle chain listener, so after a tap the track simply stops
                    // at its end.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Pausing at the end keeps the player prepared, so the play button can
                            // restart it from the start position it returns to.
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                }
                else {
                    // Returns at once; the stream starts later in the onPrepared listener.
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

        // Toggles only the text panel; playback is not affected.
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isTextHidden true means the text panel is hidden and the button shows the eject
                // icon.
                if (isTextHidden) {
                    isTextHidden = false;
                    // arabic shows the panel only if it is GONE.
                    arabic();
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                } else {
                    isTextHidden = true;
                    // GONE removes the panel from layout so the rest of the screen can take its
                    // space.
                    noarabic();
                    closebutton.setBackgroundResource(R.drawable.ic_eject_black_24dp);
                }
            }
        });
        //audio player

        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            // The isPrepared guard keeps start from being called while a stream is still preparing
            // or after a failed prepare.
            @Override
            public void onClick(View v) {
                // check for already playing
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Changing button image to play button
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                } else if (isPrepared) {
                    // Resume song
                    mediaPlayer.start();
                    // Changing button image to pause button
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
            }
        });

        // listeners
        next.setOnClickListener(new View.OnClickListener() {
            // Moves to the next index in list order and plays it from the local file or the
            // stream.
            @Override
            public void onClick(View v) {
                // get next song, wrapping around at the ends of the list
                position = position + 1;
                // Index 64 is the last of the 65 tracks, so 64 + 1 = 65 wraps to 0.
                if (position > 64) {
                    position = 0;
                } else if (position < 0) {
                    position = 64;
                }
                // setplay repeats this check itself, but the branch here also decides which
                // completion listener is installed.
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    // setplay pauses, reloads and starts the track, and falls back to streaming if
                    // the file has gone.
                    setplay();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    // Loading a track shows the text panel again, so the close button is reset to
                    // its close icon.
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    // Replaces any shuffle chain listener, so using next ends the chain.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                } else {
                    // The stream starts only once prepared; the pause icon set below shows while
                    // it buffers.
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

        // Mirrors next in the other direction.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get previous song
                position = position - 1;
                // From index 0, 0 - 1 = -1 wraps to 64, the last track.
                if (position > 64) {
                    position = 0;
                } else if (position < 0) {
                    position = 64;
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

        // Example: at 25000 ms it seeks to 15000; at 7000 ms, 7000 - 10000 is negative, so it
        // seeks to 0.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // rewind song
                    mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mediaPlayer.seekTo(0);
                }
            }
        });

        // Example: at 95000 ms of a 100000 ms track, 105000 exceeds the duration, so it seeks to
        // 100000.
        forward.setOnClickListener(new View.OnClickListener() {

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

        // Repeat and shuffle exclude each other: turning repeat on turns shuffle off, and turning
        // shuffle on turns repeat off.
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check for repeat is ON or OFF
                if (isRepeat) {
                    // make repeat to false
                    isRepeat = false;
                    Toast.makeText(getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    repeat.setBackgroundResource(R.drawable.btn_repeat);
                    // With looping off, the completion listener fires again at the end of the
                    // track.
                    mediaPlayer.setLooping(false);
                    // Refreshes the total-time label and the seek bar maximum from the current
                    // duration.
                    SetTimeTotal();
                } else {
                    // make repeat to true
                    isRepeat = true;
                    Toast.makeText(getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    // make shuffle to false
                    isShuffle = false;
                    repeat.setBackgroundResource(R.drawable.btn_repeat_focused);
                    btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                    // While looping, MediaPlayer restarts the track itself and does not call the
                    // completion listener.
                    mediaPlayer.setLooping(true);
                    // Shuffle is off now, so its chain listener gives way to the plain one.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    });
                    // Refreshes the total-time label and seek bar maximum.
                    SetTimeTotal();
                }
            }
        });

        // All shuffle logic lives in buttonshuffle, which the shuffle chain also calls.
        btnshuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonshuffle();
            }
        });

        // Seek bar units are milliseconds, since SetTimeTotal sets its maximum to getDuration().
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the drag ends, not on every progress step while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seek to the position chosen by the user
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });



    }
    /**
     * Toggles shuffle. Turning it off also toggles play and pause like the play button. Turning it
     * on installs a completion listener that plays the next index in list order, position + 1, and
     * calls this method again after each load, until the track at index 64 ends.
     */
    public void buttonshuffle(){
        // check for shuffle is ON or OFF
            if (isShuffle) {
                // make shuffle to false
                isShuffle = false;
                // Off: the icon returns to normal and the plain completion listener replaces the
                // chain below.
                btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                // check if song is playing
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Changing button image to play button
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                } else if (isPrepared) {
                    // Resume song
                    mediaPlayer.start();
                    // Changing button image to pause button
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.pause();
                        buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                    }
                });
            } else {
                // make shuffle to true and repeat to false
                isShuffle = true;
                // On: the pause icon is shown and repeat is cleared, since the two modes exclude
                // each other.
                buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                isRepeat = false;
                btnshuffle.setBackgroundResource(R.drawable.shuffletouchfocused);
                repeat.setBackgroundResource(R.drawable.btn_repeat);
                // Restarts the update loop on updateHandler.
                UpdateTimeSong();
                // Looping must be off or the completion listener below would never fire.
                mediaPlayer.setLooping(false);
                // Starts only a prepared track; a stream still preparing starts itself in
                // onPrepared.
                if (isPrepared) {
                    mediaPlayer.start();
                }
                // Each load through setMediaPlayer or setOnlinePlayer leaves this listener in
                // place until buttonshuffle replaces it again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // stop shuffling after the last surah
                        if (position == 64) {
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                            btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                            isShuffle = false;
                            Toast.makeText(getActivity(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                            // Pauses at the end of the last track instead of wrapping to index 0.
                            mediaPlayer.pause();

                        } else {
                            // play next song
                            isShuffle=true;
                            // The check above keeps this at most 64, inside the list bounds.
                            position = position + 1;
                            // The same local-or-stream choice as a list tap.
                            File fileexist = new File(String.valueOf(murottals.get(position)));
                            if (fileexist.exists()) {
                                // setMediaPlayer and setOnlinePlayer call resetButtons, which sets
                                // isShuffle back to false. The buttonshuffle() call that follows
                                // therefore takes the "on" branch and installs this listener again
                                // for the next track. Without that reset, the call would switch
                                // shuffle off instead.
                                setMediaPlayer();
                                // Runs after the local file is already prepared and started, so
                                // its start call is a no-op on a playing track.
                                buttonshuffle();
                            } else {
                                setOnlinePlayer();
                                // isPrepared is still false here, so this call does not start the
                                // player; onPrepared starts the stream.
                                buttonshuffle();
                            }
                        }
                    }
                });
            }
    }

    /**
     * Used by next and previous. Like setMediaPlayer but pauses first, and streams the track when
     * the local file is missing.
     */
    public void setplay(){
        // Pausing first stops the old track before reset.
        mediaPlayer.pause();
        // Keeps position in 0..64 even if a caller left it outside.
        if (position > 64) {
            position = 0;
        } else if (position < 0) {
            position = 64;
        }
        File fileexist = new File(String.valueOf(murottals.get(position)));
        if (fileexist.exists()) {
            try {
                // Cleared before reset so the play button cannot start the player during the load.
                isPrepared = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
                // prepare blocks until the local file is ready, so start can follow at once.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // A local file gets its title from names and is drawn in black.
                title.setText(String.valueOf(names.get(position)));
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                title.setTextColor(Color.parseColor("#000000"));
                // initcommands sets isPrepared back to true; resetButtons afterwards clears repeat
                // and shuffle and shows the pause icon.
                initcommands();
                resetButtons();
                UpdateTimeSong();
            } catch (IOException e) {
                // After a failure the player is left unprepared and isPrepared stays false, so the
                // play button does nothing.
                e.printStackTrace();
            }
        } else {
            // Falls back to the stream URL at the same index.
            setOnlinePlayer();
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
     * Used by list taps and the shuffle chain. Loads the local file at position synchronously,
     * starts it and updates the title and text.
     */
    public void setMediaPlayer(){
        //offline surah
        mediaPlayer.stop();
        if (position > 64) {
            position = 0;
        } else if (position < 0) {
            position = 64;
        }
        try {
            // Cleared before reset so nothing starts the player until initcommands sets it again.
            isPrepared = false;
            mediaPlayer.reset();
            // Reads the local path at the wrapped position.
            mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // The return skips start and every UI update, so the title and text still show the
            // previous track.
            return;
        }
        // Reached only after a successful prepare.
        mediaPlayer.start();
        // Local titles come from names and are drawn in black. The streaming path uses onlineNames
        // and a dark red, so the title color shows where the audio comes from.
        title.setText(String.valueOf(names.get(position)));
        // Loads the text page for this track; the spinner shown by initcommands hides when the
        // page finishes.
        arabicfont.loadUrl(String.valueOf(arabics.get(position)));
        title.setTextColor(Color.parseColor("#000000"));
        initcommands();
        resetButtons();
        // Restarts the update loop for the new track.
        UpdateTimeSong();
    }

    /**
     * Loads the stream URL at position asynchronously; the listeners set here start playback and
     * show errors and buffering.
     */
    public void setOnlinePlayer(){
        //online surah
        mediaPlayer.stop();
        if (position > 64) {
            position = 0;
        } else if (position < 0) {
            position = 64;
        }
        // Set before prepareAsync so it is in place when preparation completes; it stays on the
        // player for later loads too.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A local file's prepare() calls this too, after its own caller has set it up.
                if (isPrepared) {
                    return;
                }
                // Starts only after the stream is prepared, the only safe point after
                // prepareAsync.
                mediaPlayer.start();
                // A streamed track gets its title from onlineNames.
                title.setText(String.valueOf(onlineNames.get(position)));
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                title.setTextColor(Color.parseColor("#941313"));
                // Sets isPrepared, so this listener returns early if a later local prepare() calls
                // it.
                initcommands();
            }
        });
        // A stream that cannot be had reports here instead: nothing plays, so the play icon shows.
        // Handling it keeps the completion listeners from pausing a player in the error state.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                return true;
            }
        });
        try {
            // Cleared so the play button and shuffle do not start the player before onPrepared
            // runs.
            isPrepared = false;
            mediaPlayer.reset();
            // Uses the stream URL at the same index as the local path.
            mediaPlayer.setDataSource(String.valueOf(downloadlinks.get(position)));
            // prepareAsync() returns at once, so the screen does not wait on the network; the
            // stream starts in onPrepared above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If setDataSource fails, the return also skips resetButtons and UpdateTimeSong.
            e.printStackTrace();
            return;
        }

        // Shows how much of the stream has loaded as the seek bar's secondary progress.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Converts the percent to a fraction; example: 40 percent of a 300000 ms track
                // gives 120000 ms.
                float ratio = percent / 100.0F;
                double bufferingLevel = ratio * mediaPlayer.getDuration();

                // Secondary progress is in the same millisecond units as the primary progress set
                // by TimeDuration.
                seekBarProgress.setSecondaryProgress((int) bufferingLevel);
            }
        });
        // Runs right away, before the stream is ready, so the pause icon shows while it buffers.
        resetButtons();
        UpdateTimeSong();
    }



    //file download
    private void initListDownload() {
        // Builds one row per track with its code, label and stream URL, in the same order as
        // murottals.
        dataModels = new ArrayList<>();
        // The assignment position = 0 stores 0 in the field and passes it as the index; each line
        // does the same with the next index.
        dataModels.add(new DownloadItem("001" , "1 - Surat Al-Fatihah", String.valueOf(downloadlinks.get(position = 0))));
        dataModels.add(new DownloadItem("002" , "2 - Surat Al-Baqarah", String.valueOf(downloadlinks.get(position = 1))));
        dataModels.add(new DownloadItem("018" , "18 - Surat Al-Kahf", String.valueOf(downloadlinks.get(position = 2))));
        dataModels.add(new DownloadItem("039" , "39 - Surat Az-Zumar", String.valueOf(downloadlinks.get(position = 3))));
        dataModels.add(new DownloadItem("040" , "40 - Surat Ghafir", String.valueOf(downloadlinks.get(position = 4))));
        dataModels.add(new DownloadItem("046" , "46 - Surat Al-Ahqaf", String.valueOf(downloadlinks.get(position = 5))));
        dataModels.add(new DownloadItem("047" , "47 - Surat Muhammad", String.valueOf(downloadlinks.get(position = 6))));
        dataModels.add(new DownloadItem("048" , "48 - Surat Al-Fath", String.valueOf(downloadlinks.get(position = 7))));
        dataModels.add(new DownloadItem("049" , "49 - Surat Al-Hujurat", String.valueOf(downloadlinks.get(position = 8))));
        dataModels.add(new DownloadItem("050" , "50 - Surat Qaf", String.valueOf(downloadlinks.get(position = 9))));
        dataModels.add(new DownloadItem("051" , "51 - Surat Az-Zariyat", String.valueOf(downloadlinks.get(position = 10))));
        dataModels.add(new DownloadItem("052" , "52 - Surat At-Tur", String.valueOf(downloadlinks.get(position = 11))));
        dataModels.add(new DownloadItem("053" , "53 - Surat An-Najm", String.valueOf(downloadlinks.get(position = 12))));
        dataModels.add(new DownloadItem("054" , "54 - Surat Al-Qamar", String.valueOf(downloadlinks.get(position = 13))));
        dataModels.add(new DownloadItem("055" , "55 - Surat Ar-Rahman", String.valueOf(downloadlinks.get(position = 14))));
        dataModels.add(new DownloadItem("056" , "56 - Surat Al-Waqi'ah", String.valueOf(downloadlinks.get(position = 15))));
        dataModels.add(new DownloadItem("057" , "57 - Surat Al-Hadid", String.valueOf(downloadlinks.get(position = 16))));
        dataModels.add(new DownloadItem("067" , "67 - Surat Al-Mulk", String.valueOf(downloadlinks.get(position = 17))));
        dataModels.add(new DownloadItem("068" , "68 - Surat Al-Qalam", String.valueOf(downloadlinks.get(position = 18))));
        dataModels.add(new DownloadItem("069" , "69 - Surat Al-Haqqah", String.valueOf(downloadlinks.get(position = 19))));
        dataModels.add(new DownloadItem("070" , "70 - Surat Al-Ma'arij", String.valueOf(downloadlinks.get(position = 20))));
        dataModels.add(new DownloadItem("071" , "71 - Surat Nuh", String.valueOf(downloadlinks.get(position = 21))));
        dataModels.add(new DownloadItem("072" , "72 - Surat Al-Jinn", String.valueOf(downloadlinks.get(position = 22))));
        dataModels.add(new DownloadItem("073" , "73 - Surat Al-Muzzammil", String.valueOf(downloadlinks.get(position = 23))));
        dataModels.add(new DownloadItem("074" , "74 - Surat Al-Muddassir", String.valueOf(downloadlinks.get(position = 24))));
        dataModels.add(new DownloadItem("075" , "75 - Surat Al-Qiyamah", String.valueOf(downloadlinks.get(position = 25))));
        dataModels.add(new DownloadItem("076" , "76 - Surat Al-Insan", String.valueOf(downloadlinks.get(position = 26))));
        dataModels.add(new DownloadItem("077" , "77 - Surat Al-Mursalat", String.valueOf(downloadlinks.get(position = 27))));
        dataModels.add(new DownloadItem("078" , "78 - Surat An-Naba'", String.valueOf(downloadlinks.get(position = 28))));
        dataModels.add(new DownloadItem("079" , "79 - Surat An-Nazi'at", String.valueOf(downloadlinks.get(position = 29))));
        dataModels.add(new DownloadItem("080" , "80 - Surat 'Abasa", String.valueOf(downloadlinks.get(position = 30))));
        dataModels.add(new DownloadItem("081" , "81 - Surat At-Takwir", String.valueOf(downloadlinks.get(position = 31))));
        dataModels.add(new DownloadItem("082" , "82 - Surat Al-Infitar", String.valueOf(downloadlinks.get(position = 32))));
        dataModels.add(new DownloadItem("083" , "83 - Surat Al-Mutaffifin", String.valueOf(downloadlinks.get(position = 33))));
        dataModels.add(new DownloadItem("084" , "84 - Surat Al-Inshiqaq", String.valueOf(downloadlinks.get(position = 34))));
        dataModels.add(new DownloadItem("085" , "85 - Surat Al-Buruj", String.valueOf(downloadlinks.get(position = 35))));
        dataModels.add(new DownloadItem("086" , "86 - Surat At-Tariq", String.valueOf(downloadlinks.get(position = 36))));
        dataModels.add(new DownloadItem("087" , "87 - Surat Al-A'la", String.valueOf(downloadlinks.get(position = 37))));
        dataModels.add(new DownloadItem("088" , "88 - Surat Al-Gashiyah", String.valueOf(downloadlinks.get(position = 38))));
        dataModels.add(new DownloadItem("089" , "89 - Surat Al-Fajr", String.valueOf(downloadlinks.get(position = 39))));
        dataModels.add(new DownloadItem("090" , "90 - Surat Al-Balad", String.valueOf(downloadlinks.get(position = 40))));
        dataModels.add(new DownloadItem("091" , "91 - Surat Ash-Shams", String.valueOf(downloadlinks.get(position = 41))));
        dataModels.add(new DownloadItem("092" , "92 - Surat Al-Lail", String.valueOf(downloadlinks.get(position = 42))));
        dataModels.add(new DownloadItem("093" , "93 - Surat Ad-Duha", String.valueOf(downloadlinks.get(position = 43))));
        dataModels.add(new DownloadItem("094" , "94 - Surat Ash-Sharh", String.valueOf(downloadlinks.get(position = 44))));
        dataModels.add(new DownloadItem("095" , "95 - Surat At-Tin", String.valueOf(downloadlinks.get(position = 45))));
        dataModels.add(new DownloadItem("096" , "96 - Surat Al-'Alaq", String.valueOf(downloadlinks.get(position = 46))));
        dataModels.add(new DownloadItem("097" , "97 - Surat Al-Qadr", String.valueOf(downloadlinks.get(position = 47))));
        dataModels.add(new DownloadItem("098" , "98 - Surat Al-Bayyinah", String.valueOf(downloadlinks.get(position = 48))));
        dataModels.add(new DownloadItem("099" , "99 - Surat Az-Zalzalah", String.valueOf(downloadlinks.get(position = 49))));
        dataModels.add(new DownloadItem("100" , "100 - Surat Al-'Adiyat", String.valueOf(downloadlinks.get(position = 50))));
        dataModels.add(new DownloadItem("101" , "101 - Surat Al-Qari'ah", String.valueOf(downloadlinks.get(position = 51))));
        dataModels.add(new DownloadItem("102" , "102 - Surat At-Takathur", String.valueOf(downloadlinks.get(position = 52))));
        dataModels.add(new DownloadItem("103" , "103 - Surat Al-'Asr", String.valueOf(downloadlinks.get(position = 53))));
        dataModels.add(new DownloadItem("104" , "104 - Surat Al-Humazah", String.valueOf(downloadlinks.get(position = 54))));
        dataModels.add(new DownloadItem("105" , "105 - Surat Al-Fil", String.valueOf(downloadlinks.get(position = 55))));
        dataModels.add(new DownloadItem("106" , "106 - Surat Quraish", String.valueOf(downloadlinks.get(position = 56))));
        dataModels.add(new DownloadItem("107" , "107 - Surat Al-Ma'un", String.valueOf(downloadlinks.get(position = 57))));
        dataModels.add(new DownloadItem("108" , "108 - Surat Al-Kauthar", String.valueOf(downloadlinks.get(position = 58))));
        dataModels.add(new DownloadItem("109" , "109 - Surat Al-Kafirun", String.valueOf(downloadlinks.get(position = 59))));
        dataModels.add(new DownloadItem("110" , "110 - Surat An-Nasr", String.valueOf(downloadlinks.get(position = 60))));
        dataModels.add(new DownloadItem("111" , "111 - Surat Al-Masad", String.valueOf(downloadlinks.get(position = 61))));
        dataModels.add(new DownloadItem("112" , "112 - Surat Al-Ikhlas", String.valueOf(downloadlinks.get(position = 62))));
        dataModels.add(new DownloadItem("113" , "113 - Surat Al-Falaq", String.valueOf(downloadlinks.get(position = 63))));
        // The last assignment leaves position at 64 once the list is built.
        dataModels.add(new DownloadItem("114" , "114 - Surat An-Nas", String.valueOf(downloadlinks.get(position = 64))));

    }



    /**
     * Runs once per loaded track: shows the player, title, text panel and close button, shows the
     * spinner, and starts the time display.
     */
    public void initcommands() {

        showPlayer();
        surahtitle();
        arabic();
        showclsbtn();
        // The spinner stays until the WebView client's onPageFinished or onReceivedError hides it.
        progressbar();
        // Each new track's text starts at the top instead of the previous scroll offset.
        arabicfont.scrollTo(0, 0);
        // Every caller runs this once its track is prepared.
        isPrepared = true;
        // Called after prepare, when getDuration returns the length of the new track.
        SetTimeTotal();
        // Replaces any earlier elapsed-time loop with one for the new track.
        TimeDuration();
    }
    /**
     * Puts repeat, shuffle and the close button back to their off states and shows the pause icon,
     * on each track load.
     */
    public void resetButtons(){
        isRepeat = false;
        // make shuffle to false
        isShuffle = false;
        // Shows the shuffle icon in its off state to match isShuffle.
        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
        closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
        repeat.setBackgroundResource(R.drawable.btn_repeat);
        buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
    }
    /**
     * Configures the text WebView once per view: layout, zoom, scripts, and a client that hides
     * the spinner.
     */
    private void initView() {
        WebSettings webSettings = arabicfont.getSettings();
        // NARROW_COLUMNS fits text columns to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden by the line after next.
        arabicfont.getSettings().setBuiltInZoomControls(true);
        arabicfont.getSettings().setSupportZoom(true);
        arabicfont.getSettings().setDisplayZoomControls(false);
        // Lets the loaded pages run their scripts.
        arabicfont.getSettings().setJavaScriptEnabled(true);
        arabicfont.getSettings().setAllowFileAccess(false);
        // The default chrome client lets the pages use dialogs and progress callbacks.
        arabicfont.setWebChromeClient(new WebChromeClient());
        // Having a WebViewClient keeps links opening inside this WebView instead of another app.
        arabicfont.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hides the spinner on a load error as well, so it does not spin forever.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner shown by progressbar once the page is loaded.
                progressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Sends the four header buttons to this fragment's onClick(View).
     */
    public void SetOnClickListeners() {

        Increase.setOnClickListener(this);
        Back.setOnClickListener(this);
        Decrease.setOnClickListener(this);
        Orientation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles only the four header ids; any other id is ignored.
        switch (v.getId()) {

            // Same steps as the back key handler in onViewCreated.
            case R.id.back:
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mediaPlayer.stop();
                mediaPlayer.reset();
                LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                linear.setVisibility(View.VISIBLE);
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                break;
            // Locks the activity to the chosen orientation rather than following the sensor.
            case R.id.orientation:
                // isLandscape true means landscape is locked; each tap switches to the other
                // orientation.
                if (isLandscape) {
                    isLandscape = false;
                    // Requesting an orientation can make the activity recreate itself and this
                    // view.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Orientation.setImageResource(R.drawable.ic_stay_current_portrait_white_24dp);
                } else {
                    isLandscape = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Orientation.setImageResource(R.drawable.ic_stay_current_landscape_white_24dp);
                }
                break;
            case R.id.increasearabicfont:
                WebSettings webSettings = arabicfont.getSettings();
                // Text zoom is a percentage; each tap adds 10, so 100 becomes 110.
                webSettings.setTextZoom(webSettings.getTextZoom() + 10);
                break;
            case R.id.decreasearabicfont:
                WebSettings webSettings2 = arabicfont.getSettings();
                // Each tap subtracts 10, so 100 becomes 90.
                webSettings2.setTextZoom(webSettings2.getTextZoom() - 10);
                break;
        }

    }
    /**
     * Formats the track duration as H:MM:SS and sets the seek bar maximum in milliseconds.
     */
    private void SetTimeTotal(){
        // Example: 3725000 ms gives 3725 seconds, hours 1, minutes 62 - 60 = 2, seconds 3725 -
        // 3600 - 120 = 5, shown as 1:02:05.
        int seconds = mediaPlayer.getDuration() / 1000;
        int hours = seconds / (3600);
        int minutes = (seconds / 60) - (hours * 60);
        seconds = seconds - (hours * 3600) - (minutes * 60);

        String formattedTime = String.format("%d:%02d:%02d", hours, minutes, seconds);

        songTotalDurationLabel.setText(formattedTime);
        // A maximum in milliseconds lets setProgress(getCurrentPosition()) and
        // seekTo(getProgress()) use the same units.
        seekBarProgress.setMax(mediaPlayer.getDuration());
    }
    /**
     * Updates the elapsed-time label and the seek bar after 100 ms, then every 500 ms, in the same
     * H:MM:SS format as SetTimeTotal. Each call replaces the repeating chain of the call before on
     * the main thread.
     */
    public void TimeDuration() {
        // Clears the previous chain first so only one loop runs on timeHandler.
        timeHandler.removeCallbacksAndMessages(null);
        int timee = 100; //-- set the time this case = 100 milliseconds
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same split into hours, minutes and seconds as SetTimeTotal, applied to the
                // current position.
                int seconds = mediaPlayer.getCurrentPosition() / 1000;
                int hours = seconds / (3600);
                int minutes = (seconds / 60) - (hours * 60);
                seconds = seconds - (hours * 3600) - (minutes * 60);

                String formattedTime = String.format("%d:%02d:%02d", hours, minutes, seconds);
                songCurrentDurationLabel.setText(formattedTime);
                // Moves the seek bar to the current position in milliseconds.
                seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());
                // Re-posts itself until the next TimeDuration call or onDestroyView removes it.
                timeHandler.postDelayed(this, 500);
            }
        }, timee);
    }

    /**
     * Sets the seek bar once to the current position, then keeps a 500 ms chain on updateHandler
     * whose runnable only re-posts itself; the seek bar is moved on a schedule by TimeDuration.
     */
    private void UpdateTimeSong() {
        seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());
        // Clearing first keeps only one chain on updateHandler.
        updateHandler.removeCallbacksAndMessages(null);
        int timee = 100; //-- set the time this case = 100 milliseconds
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHandler.postDelayed(this, 500);
            }
        }, timee);
    }


    /**
     * Only a GONE panel is changed; a visible or INVISIBLE one is left as it is.
     */
    public void showPlayer() {
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the title row only if it is GONE.
     */
    public void surahtitle() {
        if (textvbutton.getVisibility() == View.GONE) {
            textvbutton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also used by the close button to bring the text panel back.
     */
    public void arabic() {
        if (webviewlayout.getVisibility() == View.GONE) {
            webviewlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always shows the spinner; the WebView client hides it again.
     */
    public void progressbar() {
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the text panel; arabic() or the next loaded track shows it again.
     */
    public void noarabic() {
        webviewlayout.setVisibility(View.GONE);
    }

    /**
     * The close button is revealed with the first loaded track.
     */
    public void showclsbtn() {
        closebutton.setVisibility(View.VISIBLE);
    }
    //Audio Focus
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every focus change also refreshes the total time and restarts the elapsed-time chain.
        switch (focusChange) {
            // isPausedByFocus is set only by the two loss cases below.
            case AudioManager.AUDIOFOCUS_GAIN:
                // Regaining focus resumes playback that a focus loss paused, not a pause by the
                // user, and restores full volume.
                if (mediaPlayer != null && isPausedByFocus && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                // Cleared in every gain, so a later gain does not resume a pause by the user.
                isPausedByFocus = false;
                // Refreshes the total time and restarts the elapsed-time loop after the focus
                // change.
                SetTimeTotal();
                TimeDuration();
                break;
            // Records whether the track was playing before pausing, so a regain resumes only that
            // case.
            case AudioManager.AUDIOFOCUS_LOSS:
                isPausedByFocus = mediaPlayer.isPlaying();
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                SetTimeTotal();
                TimeDuration();
                break;
            // Same as a full loss, but pauses only when something is playing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                isPausedByFocus = mediaPlayer.isPlaying();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                SetTimeTotal();
                TimeDuration();
                break;
            // A duck request keeps playback running and leaves the volume at 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer.isPlaying()) {
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
                mediaPlayer.setVolume(1.0f, 1.0f);
                SetTimeTotal();
                TimeDuration();
                break;
        }
    }

    /**
     * Hides the activity's linearlay while this fragment shows; leaving through back or
     * onDestroyView shows it again.
     */
    @Override
    public void onResume() {
        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
        linear.setVisibility(View.GONE);
        // The super call runs after the layout change.
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops playback, ends the time loops, gives up audio focus and releases the player when
        // the view goes away.
        timeHandler.removeCallbacksAndMessages(null);
        // Removes the update chain too, so no runnable reaches the player after release.
        updateHandler.removeCallbacksAndMessages(null);
        // Abandoning focus first stops onAudioFocusChange from calling the released player.
        mAudioManager.abandonAudioFocus(this);
        mediaPlayer.stop();
        mediaPlayer.reset();
        // After release the player cannot be used; a new view makes a new one in onViewCreated.
        mediaPlayer.release();
        // Shows the activity's linearlay again, undoing onResume.
        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
        linear.setVisibility(View.VISIBLE);
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the ongoing notification posted in onViewCreated, along with any other
        // notification of the app.
        notificationManager.cancelAll();
        // The super call runs after the cleanup, while the views are still attached.
        super.onDestroyView();
    }
}
