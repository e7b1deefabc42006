/*
 * Plays a fixed list of 38 recitations, one per index, either from a local MP3 file or as a
 * stream. Each index ties together a local path, two title lists, a stream URL and an Arabic text
 * page. A list tap, the next or previous buttons, or the shuffle chain set the shared position and
 * then check whether the local file exists. If it does, the track is prepared synchronously; if
 * not, setOnlinePlayer streams it asynchronously. Once a track is ready, initcommands shows the
 * player panels, sets isPrepared and starts the time loop, and resetButtons clears the repeat and
 * shuffle state. The view requests audio focus and posts an ongoing notification when it is
 * created; leaving by either back control or destroying the view stops the player, shows the
 * activity's linearlay again and cancels the notifications.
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
import com.obvarex.murottalalquran.fragmentdownloads.MuflihSafitraDownload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements both listener interfaces itself: audio focus changes arrive in onAudioFocusChange,
 * and the four image buttons registered in SetOnClickListeners share onClick, which switches on
 * the view id.
 */
public class MuflihSafitraFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener {
    //Button
    private Button backward, forward, previous, closebutton, next, buttonPlayPause
            , repeat, btnshuffle;
    //Media
    private AudioManager mAudioManager;
    /**
     * The one player used for every track. It is created in onViewCreated and reused: each load
     * calls reset() and setDataSource() on it rather than creating another player, and
     * onDestroyView releases it.
     */
    MediaPlayer  mediaPlayer;
    //Checking statement on repeat and shuffle
    private boolean isTextHidden = false, isRepeat= false, isShuffle = false, isLandscape = false;
    // isPrepared is false from each load until its track is prepared, so nothing starts the
    // player before then. isPausedByFocus tells a pause made by a focus loss from one made by
    // the user.
    private boolean isPrepared = false, isPausedByFocus = false;
    // One handler each for TimeDuration and UpdateTimeSong, so a new loop replaces the old one and
    // onDestroyView can remove both.
    private final Handler timeHandler = new Handler(), updateHandler = new Handler();
    /**
     * Shows the elapsed time as H:MM:SS, refreshed by the TimeDuration loop.
     */
    private TextView songCurrentDurationLabel;
    /**
     * Shows the track length as H:MM:SS, set by SetTimeTotal once a track is prepared.
     */
    private TextView songTotalDurationLabel;
    //Change time on seekbars
    private SeekBar seekBarProgress;
    /**
     * Step in milliseconds for the forward button, so 10000 moves 10 seconds ahead, clamped to the
     * track's duration.
     */
    private int seekForwardTime = 10000;
    /**
     * Step in milliseconds for the backward button, so 10000 moves 10 seconds back, clamped to 0.
     */
    private int seekBackwardTime = 10000;
    private TextView title;
    private WebView arabicfont;
    private RelativeLayout textvbutton;
    private LinearLayout webviewlayout;
    private ProgressBar progressBar;
    //Arraylist to load and read item name and sound
    List onlineNames, downloadlinks, names, arabics, murottals;
    ImageView reciter;
    //Arraylist to download
    ArrayList<DownloadItem> dataModels;
    ListView lv;
    /**
     * Index shared by every load path, the buttons and the shuffle chain. Each load method wraps
     * it into 0..size-1 of murottals before reading, so -1 becomes 37 and 38 becomes 0.
     */
    int position=0;
    private ImageButton Decrease, Increase, Back, Orientation;
    private RelativeLayout container;

    //Notification channel
    private static final String
            NOTIFICATION_CHANNEL_ID = "my_notification_channel";

    /**
     * A single fixed id, so a later notify with it replaces the earlier notification rather than
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the parent, because the fragment manager adds the view
        // itself; children are looked up in onViewCreated.
        return inflater.inflate(R.layout.reciters_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Wires the whole screen. The order matters: the player must exist before listeners that
        // touch it, initView must configure the WebView before its first loadUrl, and
        // downloadlinks must be read before initListDownload indexes it.
        super.onViewCreated(view, savedInstanceState);

        closebutton = view.findViewById(R.id.closebtn);
        // A new player starts idle, so isPlaying() is false and isPrepared stays false; the play
        // button does nothing until a track has been loaded.
        mediaPlayer = new MediaPlayer();

        backward = view.findViewById(R.id.backward);
        forward = view.findViewById(R.id.forward);
        next = view.findViewById(R.id.next);
        previous = view.findViewById(R.id.previous);
        buttonPlayPause = view.findViewById(R.id.playpausebutton);
        repeat = view.findViewById(R.id.repeat);
        btnshuffle = view.findViewById(R.id.shuffle);
        seekBarProgress = view.findViewById(R.id.seek_bar);
        songCurrentDurationLabel =  view.findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel =  view.findViewById(R.id.songTotalDurationLabel);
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

        // Configures the WebView settings and client before the first page is loaded below.
        initView();
        SetOnClickListeners();


        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {

                    // Only the release of the back key acts. The press itself falls through to
                    // return false, so a single press is handled once.
                    if(event.getAction() == KeyEvent.ACTION_UP) {

                        // Pops every back-stack entry, inclusive of the topmost, then stops and
                        // resets the player, shows again the activity's linearlay that onResume
                        // hid, and cancels all of the app's notifications. The pop is enqueued, so
                        // the player is silenced in this same call.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        mediaPlayer.stop();
                        mediaPlayer.reset();

                        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                        linear.setVisibility(View.VISIBLE);
                        NotificationManager notificationManager = (NotificationManager) getActivity()
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.cancelAll();
                        return true;
                    }                }
                return false;
            }
        });





        // Each of these resource arrays needs at least 38 entries in the same order as murottals,
        // because every index up to 37 is read from them.
        onlineNames = Arrays.asList(getResources().getStringArray(R.array.muflihnamesonline));
        downloadlinks = Arrays.asList(getResources().getStringArray(R.array.muflihdownloadurls));
        names = Arrays.asList(getResources().getStringArray(R.array.muflihnamesoffline));
        arabics = Arrays.asList(getResources().getStringArray(R.array.mufliharabichtmls));

        //Default set
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#383737"), PorterDuff.Mode.SRC_IN);
        // Shows an initial Arabic page from the app assets before any track has been chosen.
        arabicfont.loadUrl("file:///android_asset/web/muflihweb/surat1.htm");



        // Focus changes after this request arrive in onAudioFocusChange, since this fragment is
        // passed as the listener.
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);


        mAudioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);


        // Used for the channel on newer platforms and for posting the notification further down.
        NotificationManager notificationManager = (NotificationManager) getActivity().
                getSystemService(Context.NOTIFICATION_SERVICE);


        // If API level 26 or higher, create notification channel
        if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.O) {
            // A channel is needed from API 26 onward. IMPORTANCE_LOW shows the notification
            // without sound, and creating a channel again with the same id updates its name and
            // description.
            NotificationChannel notificationChannel = new
                    NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "My Notifications",
                    NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            notificationChannel.setDescription("Quran Reciters");

            // Replaces the name given to the constructor, so the name the user sees for this
            // channel is the reciter label.
            notificationChannel.setName("Muflih Safitra");

            notificationManager.createNotificationChannel
                    (notificationChannel);
        }
        // Build the notification
        NotificationCompat.Builder builder = new
                NotificationCompat.Builder(getActivity(),
                NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle("Quran Reciters")
                .setContentText("Muflih Safitra")





                .setShowWhen(false)
                .setOngoing(true);

        // Reuses the intent that launched the activity, so tapping the notification starts the
        // activity with that same intent.
        Intent intent = getActivity().getIntent();

        // FLAG_UPDATE_CURRENT makes an existing matching pending intent take this intent's extras
        // rather than keep older ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getActivity(),
                0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);

        // Display notification
        notificationManager.notify(NOTIFICATION_ID, builder.build());


        // Reuses position as its row counter and leaves it at 37. Before any row is tapped, next
        // therefore wraps to index 0 and previous goes to 36.
        initListDownload();
        reciter.setImageResource(R.drawable.muflih);
        reciter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the reciter image only shows a short toast with the reciter label.
                Toast.makeText(getActivity(),"Murottal Muflih Safitra",Toast.LENGTH_SHORT).show();
            }
        });

        // The adapter receives the 38 rows built above, laid out with item_download.
        MuflihSafitraDownload adapter = new MuflihSafitraDownload(getActivity(),R.layout.item_download, dataModels);
        lv.setAdapter(adapter);
        lv.setBackgroundResource(R.drawable.listviewcolor);





        // Local paths under external storage, in the same order as the download rows: index 0 is
        // file 001, and index i from 1 on is file 077+i, so index 1 is 078 and index 37 is 114.
        // Every load checks whether the file exists to choose local playback or streaming.
        murottals = Arrays.asList(
                Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/001.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/078.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/079.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/080.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/081.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/082.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/083.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/084.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/085.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/086.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/087.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/088.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/089.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/090.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/091.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/092.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/093.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/094.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/095.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/096.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/097.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/098.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/099.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/100.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/101.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/102.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/103.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/104.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/105.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/106.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/107.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/108.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/109.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/110.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/111.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/112.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/113.mp3"
                ,Environment.getExternalStorageDirectory().toString()+ "/ObvaRex_Quran/MuflihSafitra/114.mp3" );




        // A row tap plays the tapped index; which source is used is decided only by whether that
        // index's local file exists.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Stored before loading, so the next, previous and shuffle controls continue from
                // the tapped row.
                position = pos;

                // Wrapped in String.valueOf because murottals is a raw List.
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    // Marks the tapped row as the list's checked item.
                    lv.setItemChecked(pos, true);
                    // Prepares and starts the local file synchronously, so it is playing when this
                    // returns.
                    setMediaPlayer();

                    // At the end the player pauses and shows the play icon. This replaces any
                    // chain listener from shuffle, so tapping a row ends shuffle's advancing.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);

                        }
                    });

                } else {
                    // Returns before the stream plays; onPrepared starts it once enough has been
                    // fetched.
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

                // isTextHidden true means the Arabic panel is hidden. The icon shows which action
                // the next tap takes.
                if (isTextHidden){
                    isTextHidden=false;
                    // arabic() only turns visible a panel that is GONE, which noarabic() below
                    // sets.
                    arabic();
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                }else{
                    isTextHidden=true;
                    noarabic();
                    closebutton.setBackgroundResource(R.drawable.ic_eject_black_24dp);

                }
            }
        });

        buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {






                // Pauses if playing. Otherwise it starts only when isPrepared is set, so a tap
                // before any load, or while a stream is still preparing, changes nothing.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                }else if (isPrepared){
                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Steps forward with wrap-around: from 37 it becomes 38, and the check sets it to
                // 0.
                position++;
                if(position > (murottals.size() -1)) {
                    position = 0;
                } else if(position < 0) {
                    position = (murottals.size() -1);
                }

                // The same existence test as a row tap chooses between local playback through
                // setplay and streaming.
                File fileexist = new File(String.valueOf(murottals.get(position)));
                if (fileexist.exists()) {
                    //playing files on storage using mediaplayer
                    setplay();
                    // The pause icon is set at once, even for a stream that is still preparing.
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                    closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
                    // Restores the plain end-of-track listener, replacing shuffle's chain listener
                    // if one was installed.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.pause();
                            buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);

                        }
                    });

                }else {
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

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Steps back with wrap-around: from 0 it becomes -1, and the check sets it to 37.
                position--;

                if(position > (murottals.size() -1)) {
                    position = 0;
                } else if(position < 0) {
                    position = (murottals.size() -1);
                }


                // The same existence test as next; both branches also reset the play and close
                // icons.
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

                }else {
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

        // Seeks back by seekBackwardTime, clamped to 0. For example, from 25000 ms it seeks to
        // 15000, and from 7000 ms it seeks to 0.
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if(currentPosition - seekBackwardTime >= 0){
                    // backward song
                    mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                }
                else{
                    // backward to starting position
                    mediaPlayer.seekTo(0);
                }

            }
        });

        // Seeks ahead by seekForwardTime, clamped to the duration. For example, with a 60000 ms
        // track at 55000, the target 65000 is past the end, so it seeks to 60000.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get current song position
                int currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekForward time is lesser than song duration
                if(currentPosition + seekForwardTime <= mediaPlayer.getDuration()){
                    // forward song
                    mediaPlayer.seekTo(currentPosition + seekForwardTime);
                }
                else{
                    // forward to end position
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }

            }
        });

        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Toggles repeat. Turning it off only clears looping and leaves the current
                // completion listener in place.
                if(isRepeat){
                    isRepeat = false;
                    Toast.makeText(getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
                    repeat.setBackgroundResource(R.drawable.btn_repeat);
                    mediaPlayer.setLooping(false);

                    // Refreshes the total-time label and the seek bar maximum from the current
                    // duration.
                    SetTimeTotal();
                }else{
                    // make repeat to true
                    isRepeat = true;
                    Toast.makeText(getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();
                    // make shuffle to false
                    isShuffle = false;
                    repeat.setBackgroundResource(R.drawable.btn_repeat_focused);
                    btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
                    // A looping player restarts the track itself and does not call its completion
                    // listener while looping is on.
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


        btnshuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All toggle logic, including the chaining to the next track, lives in
                // buttonshuffle.
                buttonshuffle();
            }
        });

        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, not on every move. Progress is in milliseconds
                // because SetTimeTotal sets the maximum to the duration.
                mediaPlayer.seekTo(seekBar.getProgress());

            }
        });

    }

    /**
     * Toggles shuffle. Turning it off also toggles play and pause the way the play button does,
     * and restores the plain completion listener. Turning it on clears repeat, turns looping off,
     * starts the player if it is prepared and installs a listener that plays the following index
     * in order when each track ends.
     */
    public void buttonshuffle() {
        if(isShuffle){
            isShuffle = false;
            btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
            if (mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
            }else if (isPrepared){
                mediaPlayer.start();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.pause();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);

                }
            });

        }else{
            isShuffle= true;
            // The pause icon is shown even when nothing is prepared yet; a stream starts later in
            // onPrepared.
            buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
            isRepeat = false;
            btnshuffle.setBackgroundResource(R.drawable.shuffletouchfocused);
            repeat.setBackgroundResource(R.drawable.btn_repeat);

            // Restarts the update loop; the seek bar progress is set once at the start of that
            // call.
            UpdateTimeSong();
            mediaPlayer.setLooping(false);

            // Starting is guarded because calling start() on an unprepared player would fail, for
            // example while a stream is still preparing.
            if (isPrepared) {
                mediaPlayer.start();
            }



            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {



                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the last index, 37, the chain stops: the play icon shows, shuffle turns
                    // off and the player stays paused at the end.
                    if(position==(murottals.size() -1)) {

                        buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);

                        isShuffle=false;
                        Toast.makeText(getActivity(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                        mediaPlayer.pause();
                    }else {
                        // The play call below runs resetButtons(), which clears isShuffle again, so
                        // the following buttonshuffle() call takes its enabling branch and
                        // installs this listener once more. That is what chains one track to the
                        // next.
                        isShuffle = true;
                        // Cannot pass 37 here, because the last index is handled above; for
                        // example, 36 becomes 37.
                        position++;
                        File fileexist = new File(String.valueOf(murottals.get(position)));

                        // For a stream, buttonshuffle runs right after setOnlinePlayer returns,
                        // while isPrepared is still false, so it skips start() and onPrepared
                        // starts the stream later.
                        if (fileexist.exists()) {
                            //playing files on storage using mediaplayer
                            setMediaPlayer();
                            buttonshuffle();
                        } else {
                            //STREAMING ONLINE
                            setOnlinePlayer();
                            buttonshuffle();
                        }
                    }
                }


            });





        }
    }


    /**
     * Loads the track at position, used by next and previous. It pauses the old track, wraps the
     * index and, if the local file exists, prepares it synchronously and starts it. Otherwise it
     * falls back to streaming with the plain completion listener. On an IOException it only prints
     * the trace, after the player has already been reset.
     */
    public void setplay() {
        // Pausing first silences the old track before the reset that follows.
        mediaPlayer.pause();

        if (position > (murottals.size() - 1)) {
            position = 0;
        } else if (position < 0) {
            position = (murottals.size() - 1);
        }

        File fileexist = new File(String.valueOf(murottals.get(position)));
        if (fileexist.exists()) {

        try {
            // Cleared before the reset so the play button and shuffle cannot start the player
            // while it has no prepared source.
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
            // prepare() blocks the calling thread, here the UI thread, until the local file is
            // ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Local tracks take their title from names, at the same index as the file.
            title.setText(String.valueOf(names.get(position)));
            arabicfont.loadUrl(String.valueOf(arabics.get(position)));



            title.setTextColor(Color.parseColor("#000000"));
            // The order matters: initcommands sets isPrepared and starts the time loop, then
            // resetButtons clears repeat and shuffle; the shuffle chain relies on shuffle being
            // cleared here.
            initcommands();
            resetButtons();
            UpdateTimeSong();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }else {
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
     * Loads the local file at position; unlike setplay it does not check that the file exists,
     * since its callers test that first. On an IOException it returns before any UI change,
     * leaving isPrepared false so the play button stays inert.
     */
    public void setMediaPlayer(){
        // Whether stop() or pause() comes first, the reset() that follows clears the old source.
        mediaPlayer.stop();

        if(position > (murottals.size() -1)) {
            position = 0;
        } else if(position < 0) {
            position = (murottals.size() -1);
        }



        try {
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(murottals.get(position)));
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        // Reached only after a successful prepare, so start() acts on a prepared player.
        mediaPlayer.start();

        title.setText(String.valueOf( names.get(position))) ;
        arabicfont.loadUrl(String.valueOf(arabics.get(position)));



        title.setTextColor(Color.parseColor("#000000"));
        initcommands();
        resetButtons();
        UpdateTimeSong();



    }
    /**
     * Streams downloadlinks at position. It is prepared in the background, so this returns at once
     * and the stream starts in onPrepared.
     */
    public void setOnlinePlayer(){
        // Stops the current track before the reset below discards its source.
        mediaPlayer.stop();

        // Wraps by the length of murottals while reading downloadlinks and onlineNames, so those
        // lists need at least as many entries.
        if(position > (murottals.size() -1)) {
            position = 0;
        } else if(position < 0) {
            position = (murottals.size() -1);
        }
        // Installed before prepareAsync so it is in place when preparation finishes. It stays on
        // the player for later local loads too.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A local file's prepare() calls this too, after its own caller has set it up.
                if (isPrepared) {
                    return;
                }
                mediaPlayer.start();
                // Streamed tracks take their title from onlineNames instead of names.
                title.setText(String.valueOf( onlineNames.get(position))) ;
                arabicfont.loadUrl(String.valueOf(arabics.get(position)));
                // Streamed tracks take their title from onlineNames in #941313. Local tracks take
                // it from names in black, so the colour shows which source is playing.
                title.setTextColor(Color.parseColor("#941313"));
                // Sets isPrepared and runs SetTimeTotal now, when the stream's duration is known.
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
            // Cleared before the reset so nothing starts the player until onPrepared runs.
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(String.valueOf(downloadlinks.get(position)));
            // Returns immediately; completion of preparation arrives in onPrepared, and a failure
            // arrives in onError.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }






        // Maps the buffered percentage to milliseconds for the secondary progress, because the
        // seek bar maximum is the duration. For example, 40 percent of a 300000 ms track gives
        // 120000.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                float ratio = percent/100.0f;
                double bufferingLevel = ratio*mediaPlayer.getDuration();
                seekBarProgress.setSecondaryProgress((int)bufferingLevel);
            }

        });

        // These run right away, before the stream is prepared, so the pause icon shows while
        // buffering and repeat and shuffle are cleared at once.
        resetButtons();
        UpdateTimeSong();

    }









    /**
     * Builds the download rows in the same order as murottals. Row i must describe the same
     * recitation as murottals, names, onlineNames, downloadlinks and arabics at index i, because
     * taps and buttons use one shared index.
     */
    private void  initListDownload(){
        // A new list on each call, so rows are never duplicated.
        dataModels = new ArrayList<>();




        // Reuses the shared position field as the index into downloadlinks: each row gets a file
        // code, a label and the stream URL at that index.
        position=0;
        dataModels.add(new DownloadItem("001",  "1 - Surat Al-Fatihah", String.valueOf(downloadlinks.get(position)) ));
    position=1;
        dataModels.add(new DownloadItem("078",  "78 - Surat An-Naba'", String.valueOf(downloadlinks.get(position)) ));
    position=2;
        dataModels.add(new DownloadItem("079",  "79 - Surat An-Nazi'at", String.valueOf(downloadlinks.get(position)) ));
    position=3;
        dataModels.add(new DownloadItem("080",  "80 - Surat 'Abasa", String.valueOf(downloadlinks.get(position)) ));
    position=4;
        dataModels.add(new DownloadItem("081",  "81 - Surat At-Takwir", String.valueOf(downloadlinks.get(position)) ));
    position=5;
        dataModels.add(new DownloadItem("082",  "82 - Surat Al-Infitar", String.valueOf(downloadlinks.get(position)) ));
    position=6;
        dataModels.add(new DownloadItem("083",  "83 - Surat Al-Mutaffifin", String.valueOf(downloadlinks.get(position)) ));
    position=7;
        dataModels.add(new DownloadItem("084",  "84 - Surat Al-Inshiqaq", String.valueOf(downloadlinks.get(position)) ));
    position=8;
        dataModels.add(new DownloadItem("085",  "85 - Surat Al-Buruj", String.valueOf(downloadlinks.get(position)) ));
    position=9;
        dataModels.add(new DownloadItem("086",  "86 - Surat At-Tariq", String.valueOf(downloadlinks.get(position)) ));
    position=10;
        dataModels.add(new DownloadItem("087",  "87 - Surat Al-A'la", String.valueOf(downloadlinks.get(position)) ));
    position=11;
        dataModels.add(new DownloadItem("088",  "88 - Surat Al-Gashiyah", String.valueOf(downloadlinks.get(position)) ));
    position=12;
        dataModels.add(new DownloadItem("089",  "89 - Surat Al-Fajr", String.valueOf(downloadlinks.get(position)) ));
    position=13;
        dataModels.add(new DownloadItem("090",  "90 - Surat Al-Balad", String.valueOf(downloadlinks.get(position)) ));
    position=14;
        dataModels.add(new DownloadItem("091",  "91 - Surat Ash-Shams", String.valueOf(downloadlinks.get(position)) ));
    position=15;
        dataModels.add(new DownloadItem("092",  "92 - Surat Al-Lail", String.valueOf(downloadlinks.get(position)) ));
    position=16;
        dataModels.add(new DownloadItem("093",  "93 - Surat Ad-Duha", String.valueOf(downloadlinks.get(position)) ));
    position=17;
        dataModels.add(new DownloadItem("094",  "94 - Surat Ash-Sharh", String.valueOf(downloadlinks.get(position)) ));
    position=18;
        dataModels.add(new DownloadItem("095",  "95 - Surat At-Tin", String.valueOf(downloadlinks.get(position)) ));
    position=19;
        dataModels.add(new DownloadItem("096",  "96 - Surat Al-'Alaq", String.valueOf(downloadlinks.get(position)) ));
    position=20;
        dataModels.add(new DownloadItem("097",  "97 - Surat Al-Qadr", String.valueOf(downloadlinks.get(position)) ));
    position=21;
        dataModels.add(new DownloadItem("098",  "98 - Surat Al-Bayyinah", String.valueOf(downloadlinks.get(position)) ));
    position=22;
        dataModels.add(new DownloadItem("099",  "99 - Surat Az-Zalzalah", String.valueOf(downloadlinks.get(position)) ));
    position=23;
        dataModels.add(new DownloadItem("100", "100 - Surat Al-'Adiyat", String.valueOf(downloadlinks.get(position)) ));
    position=24;
        dataModels.add(new DownloadItem("101", "101 - Surat Al-Qari'ah", String.valueOf(downloadlinks.get(position)) ));
    position=25;
        dataModels.add(new DownloadItem("102", "102 - Surat At-Takasur", String.valueOf(downloadlinks.get(position)) ));
    position=26;
        dataModels.add(new DownloadItem("103", "103 - Surat Al-'Asr", String.valueOf(downloadlinks.get(position)) ));
    position=27;
        dataModels.add(new DownloadItem("104", "104 - Surat Al-Humazah", String.valueOf(downloadlinks.get(position)) ));
    position=28;
        dataModels.add(new DownloadItem("105", "105 - Surat Al-Fil", String.valueOf(downloadlinks.get(position)) ));
    position=29;
        dataModels.add(new DownloadItem("106", "106 - Surat Quraish", String.valueOf(downloadlinks.get(position)) ));
    position=30;
        dataModels.add(new DownloadItem("107", "107 - Surat Al-Ma'un", String.valueOf(downloadlinks.get(position)) ));
    position=31;
        dataModels.add(new DownloadItem("108", "108 - Surat Al-Kausar", String.valueOf(downloadlinks.get(position)) ));
    position=32;
        dataModels.add(new DownloadItem("109", "109 - Surat Al-Kafirun", String.valueOf(downloadlinks.get(position)) ));
    position=33;
        dataModels.add(new DownloadItem("110", "110 - Surat An-Nasr", String.valueOf(downloadlinks.get(position)) ));
    position=34;
        dataModels.add(new DownloadItem("111", "111 - Surat Al-Lahab", String.valueOf(downloadlinks.get(position)) ));
    position=35;
        dataModels.add(new DownloadItem("112", "112 - Surat Al-Ikhlas", String.valueOf(downloadlinks.get(position)) ));
    position=36;
        dataModels.add(new DownloadItem("113", "113 - Surat Al-Falaq", String.valueOf(downloadlinks.get(position)) ));

    position=37;
        // After this last row position is 37, the value it keeps until a tap or a button changes
        // it.
        dataModels.add(new DownloadItem("114", "114 - Surat An-Nas", String.valueOf(downloadlinks.get(position))));


    }





    /**
     * Runs once a track is ready. It reveals the player, title, Arabic panel and close button,
     * shows the progress spinner until the WebView's page finishes or fails, and scrolls the text
     * back to the top.
     */
    public void initcommands(){


        showPlayer();
        surahtitle();
        arabic();
        showclsbtn();
        progressbar();
        arabicfont.scrollTo(0, 0);

        // Every caller runs this once its track is prepared.
        isPrepared = true;
        // Needs a prepared player to read a real duration, which is why it runs here and not when
        // loading starts.
        SetTimeTotal();
        TimeDuration();




    }

    /**
     * Brings the controls back to their defaults after a load: repeat and shuffle off with
     * matching icons, the close icon reset and the pause icon showing.
     */
    public void resetButtons(){
        isRepeat= false;
        isShuffle = false;

        btnshuffle.setBackgroundResource(R.drawable.shuffletouch);
        closebutton.setBackgroundResource(R.drawable.ic_highlight_off_black_24dp);
        repeat.setBackgroundResource(R.drawable.btn_repeat);


        buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);

    }


    /**
     * Sets up the Arabic WebView: narrow-column layout, pinch zoom without the on-screen zoom
     * controls, JavaScript on and file access off. Its client hides the progress spinner when a
     * page either finishes or fails, so the spinner never stays up.
     */
    private void initView() {

        WebSettings webSettings = arabicfont.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        arabicfont.getSettings().setBuiltInZoomControls(true);
        arabicfont.getSettings().setSupportZoom(true);
        arabicfont.getSettings().setDisplayZoomControls(false);
        arabicfont.getSettings().setJavaScriptEnabled(true);
        arabicfont.getSettings().setAllowFileAccess(false);

        arabicfont.setWebChromeClient( new WebChromeClient());
        arabicfont.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }

        });




    }

    /**
     * The four image buttons all go to this fragment's onClick, which tells them apart by id.
     */
    public void SetOnClickListeners() {

        Increase.setOnClickListener(this);
        Back.setOnClickListener(this);
        Decrease.setOnClickListener(this);
        Orientation.setOnClickListener(this);
    }


    // Time Total
    private void SetTimeTotal() {

        // Converts milliseconds to H:MM:SS. For example, 3725000 ms is 3725 s: 1 hour, 62 - 60 = 2
        // minutes and 3725 - 3600 - 120 = 5 seconds, giving "1:02:05".
        int duration = mediaPlayer.getDuration() / 1000;
        int durationHours = duration / 3600;
        int durationMinute = (duration / 60) - (durationHours * 60);
        int durationSecond = duration - (durationHours * 3600) - (durationMinute * 60);
        String durationText = String.format("%d:%02d:%02d", durationHours, durationMinute, durationSecond);
        songTotalDurationLabel.setText(durationText);
        // SeekBar Progress

        seekBarProgress.setMax(mediaPlayer.getDuration());



    }

    public void TimeDuration() {

        //Handler
        timeHandler.removeCallbacksAndMessages(null);
        // The first tick comes after 100 ms and later ones every 500 ms. They run on the thread
        // that created the Handler, the UI thread here. Each call replaces the loop of the call
        // before.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The same split as SetTimeTotal on the current position; for example, 65000 ms
                // shows as "0:01:05".
                int duration = mediaPlayer.getCurrentPosition() / 1000;
                int durationHours = duration / 3600;
                int durationMinute = (duration / 60) - (durationHours * 60);
                int durationSecond = duration - (durationHours * 3600) - (durationMinute * 60);
                String durationText = String.format("%d:%02d:%02d", durationHours, durationMinute, durationSecond);
                songCurrentDurationLabel.setText(durationText);
                // In milliseconds, matching the maximum set by SetTimeTotal.
                seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());

                // Reposts itself indefinitely; only removeCallbacksAndMessages stops it, either at
                // the next call of this method or in onDestroyView.
                timeHandler.postDelayed(this, 500);
            }
        }, 100); //the time is in miliseconds
    }
    // Update time position duration
    private void UpdateTimeSong() {


        // Sets the seek bar once from the current position; the TimeDuration loop keeps it moving
        // afterwards.
        seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());

        //Handler
        updateHandler.removeCallbacksAndMessages(null);
        // The earlier loop is removed first, so at most one runnable of this kind stays scheduled.
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                updateHandler.postDelayed(this, 500);
            }
        }, 100); //the time is in miliseconds
    }


    // AUDIOFOCUS
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Each case refreshes the total and elapsed time afterwards, so the labels match the
        // player's state.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Records whether audio was playing before the pause, so the gain case resumes
                // only audio that this loss stopped.
                isPausedByFocus = mediaPlayer.isPlaying();
                mediaPlayer.pause();
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                SetTimeTotal();
                TimeDuration();

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Recorded before the guarded pause; for example, if the user had already paused,
                // this is false and playback stays paused when focus returns.
                isPausedByFocus = mediaPlayer.isPlaying();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                buttonPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                SetTimeTotal();
                TimeDuration();

                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Playback goes on instead of ducking: the volume is set to full, 1.0 on both
                // channels, and the icon stays on pause.
                if (mediaPlayer.isPlaying()) {

                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                }
                mediaPlayer.setVolume(1.0f, 1.0f);
                SetTimeTotal();
                TimeDuration();

                break;
            // Resumes playback when focus returns, if a focus loss paused it; a pause made by the
            // user stays.
            case AudioManager.AUDIOFOCUS_GAIN:
                // For example, if playing when a transient loss arrives, isPausedByFocus becomes
                // true and playback resumes here; if the user paused first, it stays false and
                // nothing starts.
                if (mediaPlayer != null && isPausedByFocus && !mediaPlayer.isPlaying()) {

                    mediaPlayer.start();
                    buttonPlayPause.setBackgroundResource(R.drawable.ic_pause_black_24dp);

                    mediaPlayer.setVolume(1.0f, 1.0f);

                }
                // Cleared after every gain, so a later gain without a new loss never restarts
                // playback.
                isPausedByFocus = false;

                SetTimeTotal();
                TimeDuration();


        }

    }



    /**
     * showPlayer, surahtitle and arabic change a view only when it is GONE, so a view that is
     * INVISIBLE stays as it is.
     */
    public void showPlayer(){
        if (container.getVisibility() == View.GONE){
            container.setVisibility(View.VISIBLE);
        }
    }

    public void surahtitle(){
        if (textvbutton.getVisibility() == View.GONE){
            textvbutton.setVisibility(View.VISIBLE);
        }
    }

    public void arabic(){
        if (webviewlayout.getVisibility() == View.GONE){
            webviewlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spinner; the WebView client's onPageFinished or onReceivedError hides it.
     */
    public void progressbar(){

        progressBar.setVisibility(View.VISIBLE);
    }
    public void noarabic(){
        // Hides the Arabic panel when the close button is in its hide state; arabic() shows it
        // again.
        webviewlayout.setVisibility(View.GONE);
    }

    public void showclsbtn(){

        closebutton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {

        // Hides the activity's linearlay while this fragment is on screen; the back key, the back
        // button and onDestroyView make it visible again.
        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
        linear.setVisibility(View.GONE);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the player so audio does not continue after the view is gone, ends
        // the time loops and gives up audio focus.
        timeHandler.removeCallbacksAndMessages(null);
        // Both loops are removed before the player is released, so no queued runnable can read a
        // released player.
        updateHandler.removeCallbacksAndMessages(null);
        mAudioManager.abandonAudioFocus(this);
        mediaPlayer.stop();
        mediaPlayer.reset();
        // After release the player cannot be used again; a new view would need a new player, which
        // onViewCreated creates.
        mediaPlayer.release();

        LinearLayout linear = getActivity().findViewById(R.id.linearlay);
        linear.setVisibility(View.VISIBLE);

        NotificationManager notificationManager = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancels every notification the app has posted, not only NOTIFICATION_ID.
        notificationManager.cancelAll();


        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {

        // Dispatches the four image buttons registered in SetOnClickListeners.
        switch (v.getId()){

            case R.id.back:
                // Does the same as the hardware back key in onViewCreated: pops the whole back
                // stack, stops and resets the player, shows linearlay and cancels notifications.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                mediaPlayer.stop();
                mediaPlayer.reset();

                LinearLayout linear = getActivity().findViewById(R.id.linearlay);
                linear.setVisibility(View.VISIBLE);

                NotificationManager notificationManager = (NotificationManager) getActivity()
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.cancelAll();
                break;




            case R.id.orientation:
                // isLandscape starts false, so the first tap locks the screen to landscape and
                // later taps alternate. The requested orientation stays fixed instead of following
                // the sensor.
                if(isLandscape) {
                    isLandscape = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Orientation.setImageResource(R.drawable.ic_stay_current_portrait_white_24dp);
                }else{

                    isLandscape = true;

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Orientation.setImageResource(R.drawable.ic_stay_current_landscape_white_24dp);
                }

                break;

            case R.id.increasearabicfont:
                final WebSettings settings = arabicfont.getSettings();
                // Text zoom is a percentage of normal size, 100 by default; each tap adds 10, so
                // 100 becomes 110.
                settings.setTextZoom(settings.getTextZoom() + 10);
                break;

            case R.id.decreasearabicfont:
                final WebSettings settings2 = arabicfont.getSettings();
                // Each tap subtracts 10, so 100 becomes 90; the code sets no lower limit.
                settings2.setTextZoom(settings2.getTextZoom() - 10);

                break;

        }

    }
}
