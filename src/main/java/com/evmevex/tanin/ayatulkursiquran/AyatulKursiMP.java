/*
 * Plays one of six bundled recitations, with a reciter list, play/pause, next/previous with
 * wraparound, a repeat-all mode, a seek bar and share/rate buttons. onCreate picks the name array
 * from the "lang_pos" extra, wires the listeners, requests audio focus and starts a Timer whose
 * task runs every two seconds on the UI thread. Each tick syncs the play icon and seek bar with
 * the single MediaPlayer and, in repeat mode, reattaches the completion listener that advances to
 * the next track. A separate 500 ms Handler loop moves the seek bar and the elapsed-time text, and
 * mp is created only in mp_start.
 */
package com.evmevex.tanin.ayatulkursiquran;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class AyatulKursiMP extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Mirrors whether playback is running; the play button toggles it, and each timer tick
     * overwrites it from mp.isPlaying() while a player exists.
     */
    boolean play_pause = false;
    /**
     * When true, the timer keeps a completion listener on mp that moves to the next track when one
     * ends; the repeat button toggles it.
     */
    boolean repeat_check = false;
    /**
     * Index of the current track in recite_all and both name arrays; only setMusic and the
     * wraparound branches change it.
     */
    int music_pos = 0;

    ListView sp_songs;
    ImageButton ib_share;
    TextView title_player;
    ImageView play, next, prev, repeat;
    SeekBar seekBar;
    Adapter sp_songs_adapter;
    Handler seekHandler = new Handler();
    TextView time_mp;
    ImageView go_back, rate;
    private Thread thread_every_sec;
    private Timer timer;
    String lang_pos_read;
    private AdView dtAdViewplayer;
    LinearLayout ib_share_holder;

    /// Below code for audio focus
    private AudioManager audioManager;
    int result;

    ////////// Runnable
    final Runnable runnable = new Runnable() {
        public void run() {
            seek_pos();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);

        ///////////// Call components
        sp_songs = findViewById(R.id.sp_songs);
        ib_share = findViewById(R.id.ib_share);
        title_player = findViewById(R.id.title_player);
        play = findViewById(R.id.play);
        repeat = findViewById(R.id.repeat);
        next = findViewById(R.id.next);
        prev = findViewById(R.id.prev);
        seekBar = findViewById(R.id.seekbar);
        time_mp = findViewById(R.id.time_mp);
        go_back = findViewById(R.id.go_back);
        rate = findViewById(R.id.rate);
        dtAdViewplayer = findViewById(R.id.dtadViewplayer);//Banner

        /// Below code AdRequest when app open
        AdRequest adRequest = new AdRequest.Builder().build();
        dtAdViewplayer.loadAd(adRequest);

        /////////// Set initial icon on play and repeat
        play.setImageResource(R.drawable.ic_play);
        if (repeat_check) {
            repeat.setImageResource(R.drawable.ic_repeat_all);
        } else {
            repeat.setImageResource(R.drawable.ic_repeat_one);
        }


        //// Below code for click area (layout)
        ib_share_holder = findViewById(R.id.ib_share_holder);


        //// Below code for set typeface
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), getString(R.string.typeFace_add_2));

        //// Below code for selected language
        Bundle extras = getIntent().getExtras();

        // Without extras the English names are shown. With "eng" both array fields point at the
        // English names and with "bang" both point at the Bangla ones, so later title updates
        // through reciterName use the chosen language. Any other value leaves the list without an
        // adapter.
        if (extras != null) { // Here start code

            lang_pos_read = extras.getString("lang_pos");

            assert lang_pos_read != null;

            if (lang_pos_read.equals("eng")) {

                reciterNameBangla = reciterName;

                sp_songs_adapter = new Adapter(AyatulKursiMP.this, reciterName, typeface2);

                sp_songs.setAdapter(sp_songs_adapter);

            } else if (lang_pos_read.equals("bang")) {

                reciterName = reciterNameBangla;

                sp_songs_adapter = new Adapter(AyatulKursiMP.this, reciterNameBangla, typeface2);

                sp_songs.setAdapter(sp_songs_adapter);
            }
        } else {    ////// Default view

            sp_songs_adapter = new Adapter(AyatulKursiMP.this, reciterName, typeface2);

            sp_songs.setAdapter(sp_songs_adapter);
        }

        ////////// Set Typeface
        Typeface typeface_title = Typeface.createFromAsset(getAssets(), getString(R.string.typeFace_add_4));
        title_player.setTypeface(typeface_title);

        // The title starts at the first name, matching music_pos 0, although no track is playing
        // yet.
        title_player.setText(reciterName[0]);

        // Listeners are wired while mp is still null, so play does nothing until next, previous or
        // a list item creates a player through mp_start.
        selectAgain();
        share();
        MediaTask_All();
        for_seekbar();

        /// Below code for audio focus
        audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = 0;

        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);  // abandon audio focus
            result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) mp_pause();

        ////////// Runnable
        thread_every_sec = new Thread(new Runnable() {
            public void run() {
                timer = new Timer();
                long delay = 0;
                long intervalPeriod = 2 * 1000;

                // schedules the task with an interval
                timer.schedule(new AyatulKursiMP.do_every_second(), delay,
                        intervalPeriod);
            }
        });

        thread_every_sec.start();

    }

    private MediaPlayer mp;
    /**
     * Parallel to recite_all and reciterNameBangla: index i names the track recite_all[i]. Field
     * initializers run at construction, before onCreate reads these arrays.
     */
    String[] reciterName = {
            "Abdul Rahman Al-Sudais", "Qari Ziyaad Patel", "Tawfeeq As Sayegh", "Mishary Rashid Alafasy",
            "Saad Al Ghamdi", "Abdul Basit Abdus Samad"
    };
    String[] reciterNameBangla = {
            "\u0986\u09ac\u09a6\u09c1\u09b0 \u09b0\u09b9\u09ae\u09be\u09a8 \u0986\u09b2-\u09b8\u09c1\u09a6\u09be\u0987\u09b8",
            "\u0995\u09be\u09b0\u09bf \u099c\u09be\u09af\u09bc\u09be\u09a6 \u09aa\u09cd\u09af\u09be\u099f\u09c7\u09b2",
            "\u09a4\u09cc\u09ab\u09bf\u0995 \u0986\u09b8 \u09b8\u09be\u09df\u09c7\u0998",
            "\u09ae\u09bf\u09b6\u09be\u09b0\u09bf \u09b0\u09b6\u09bf\u09a6 \u0986\u09b2-\u0986\u09ab\u09be\u09b8\u09bf",
            "\u09b8\u09be\u09a6 \u0986\u09b2 \u0998\u09be\u09ae\u09a6\u09c0",
            "\u0986\u09ac\u09cd\u09a6\u09c1\u09b2 \u09ac\u09be\u09b8\u09c7\u09a4 \u0986\u09ac\u09cd\u09a6\u09c1\u09b8 \u09b8\u09be\u09ae\u09be\u09a6"
    };

    /**
     * Six raw resources; the length sets the wraparound point in next, prev and the completion
     * listener.
     */
    int[] recite_all = {
            R.raw.sheikh_abdur_rahman_as_sudais, R.raw.ziyad_patel, R.raw.tawfiq_as_sayegh,
            R.raw.mishary_rashid_al_afasy, R.raw.saad_al_ghamdi, R.raw.abdul_basit
    };

    /**
     * Each tick starts on the Timer thread and posts its work to the UI thread, where all views
     * and mp are touched.
     */
    public class do_every_second extends TimerTask {

        @Override
        public void run() {
            // use runOnUiThread(Runnable action)
            runOnUiThread(new Runnable() {
                public void run() {

                    // In repeat mode this re-highlights the current row, replaces mp's completion
                    // listener and resets the title every two seconds, so a player newly made by
                    // mp_start gets the listener within one tick.
                    if (repeat_check) {
                        sp_songs.setSelection(music_pos);
                        Media_one_by_one();
                        title_player.setText(reciterName[music_pos]);
                    }

                    // Syncs play_pause and the icon with the real player state, so pauses from
                    // audio focus or a finished track show within two seconds. The first
                    // for_mediaplayer call also starts the 500 ms loop.
                    if (mp != null) {

                        if (mp.isPlaying()) {
                            for_mediaplayer();

                            play.setImageResource(R.drawable.ic_pause);

                            play_pause = true;
                        } else {

                            for_mediaplayer();

                            play.setImageResource(R.drawable.ic_play);

                            play_pause = false;
                        }
                    }
                }
            });
        }
    }

    ////////////////// Start Codes of Media Player Functions !
    public void MediaTask_All() {

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Click_delay_anim(play);

                // play_pause flips even when mp is null, and ticks correct it only while a player
                // exists. Pausing goes through mp_pause, which releases a player that is already
                // stopped instead of pausing it.
                if (play_pause) {

                    play_pause = false;

                    if (mp != null) mp_pause();

                    play.setImageResource(R.drawable.ic_play);

                } else {

                    play_pause = true;

                    if (mp != null) {
                        play.setImageResource(R.drawable.ic_pause);
                        mp.start();
                    }
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_delay_anim(next);
                // mp_start and the title read music_pos + 1 before setMusic stores it. With six
                // tracks, from index 2 it plays recite_all[3]; from index 5 it wraps to 0.
                if (music_pos < recite_all.length - 1) {

                    mp_start(recite_all[music_pos + 1]);
                    title_player.setText(reciterName[music_pos + 1]);
                    setMusic(music_pos + 1);

                } else {

                    music_pos = 0;
                    mp_start(recite_all[music_pos]);
                    title_player.setText(reciterName[music_pos]);

                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_delay_anim(prev);
                // Mirror of next: from index 0 it wraps to the last index, 5.
                if (music_pos > 0) {
                    mp_start(recite_all[music_pos - 1]);
                    title_player.setText(reciterName[music_pos - 1]);
                    setMusic(music_pos - 1);
                } else {

                    music_pos = recite_all.length - 1;
                    mp_start(recite_all[music_pos]);
                    title_player.setText(reciterName[music_pos]);
                }

            }
        });

        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_delay_anim(repeat);
                // Only the flag and icon change here; the completion listener is attached by the
                // next timer tick.
                if (repeat_check) {
                    repeat.setImageResource(R.drawable.ic_repeat_one);
                    repeat_check = false;
                } else {
                    repeat.setImageResource(R.drawable.ic_repeat_all);
                    repeat_check = true;
                }
            }
        });

        //////// Go to MainActivity
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Click_delay_anim(go_back);

                onBackPressed();
            }
        });
    }

    /**
     * Needs a non-null mp, and both callers check that first. The max is in milliseconds, the same
     * unit seek_pos and seekTo use.
     */
    public void for_mediaplayer() {

        seekBar.setMax(mp.getDuration());
        seek_pos();
    }

    public void for_seekbar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Only user drags (fromUser true) seek, so the setProgress calls from seek_pos do
                // not feed back into seekTo.
                if (mp != null && b) {
                    mp.seekTo(i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void seek_pos() {
        if (mp != null) {
            int mCurrentPosition = mp.getCurrentPosition();
            seekBar.setProgress(mCurrentPosition);

            ////// Starting time
            time_mp.post(new Runnable() {
                @Override
                public void run() {
                    if (mp != null) {

                        // Elapsed time shows as minutes.seconds without zero padding: 75000 ms
                        // gives 1.15 and 65000 ms gives 1.5. For tracks under a minute the minute
                        // part is fixed at 0, as in 0.42.
                        if (mp.getDuration() / 1000 < 60) {

                            time_mp.setText("0." + (mp.getCurrentPosition() / 1000));

                        } else {

                            time_mp.setText(((mp.getCurrentPosition() / 1000) / 60) + "." +
                                    (((mp.getCurrentPosition() / 1000)) % 60));

                        }

                    }
                }
            });

        }
        // Reposted even when mp is null, so the loop never stops by itself. Only one loop waits at
        // a time, however often the timer calls this.
        seekHandler.removeCallbacks(runnable);
        seekHandler.postDelayed(runnable, 500);
    }

    /**
     * Replaces any earlier listener on the current player. The listener reads repeat_check only
     * when the track ends, so turning repeat off after it was attached stops the advance.
     */
    public void Media_one_by_one() {
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    if (repeat_check) {


                        // Same wraparound as the next button but without a title update; the
                        // timer's repeat branch sets the title within two seconds.
                        if (music_pos < recite_all.length - 1) {

                            mp_start(recite_all[music_pos + 1]);
                            setMusic(music_pos + 1);

                        } else {

                            music_pos = 0;
                            mp_start(recite_all[music_pos]);

                        }
                    }
                }
            });
        }
    }

    public void share() {
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Click_delay_anim(rate);

                // Tries the store app's market: scheme first and falls back to the web page when
                // no activity handles that scheme.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.evmevex.tanin.ayatulkursiquran" +
                                    "")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent
                            (Intent.ACTION_VIEW, Uri.parse
                                    ("http://play.google.com/store/apps/details?id=com.evmevex.tanin.ayatulkursiquran")));
                }

            }
        });

        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Animates the surrounding layout rather than the button itself.
                Click_delay_anim(ib_share_holder);

                // Any exception while starting the chooser is caught and dropped, so the click
                // then has no visible effect.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Ayatul Kursi");
                    String sAux = "https://play.google.com/store/apps/details?id=com.evmevex.tanin.ayatulkursiquran";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception e) {
                }

            }
        });
    }

    public void selectAgain() {

        sp_songs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                view.setSelected(true);

                // The loop acts only when m equals position, which matches using position directly
                // for positions below reciterName.length. The index is stored before mp_start so
                // the timer's repeat branch highlights the picked row.
                for (int m = 0; m < reciterName.length; m++) {

                    if (m == position) {

                        setMusic(m);

                        mp_start(recite_all[m]);
                        title_player.setText(reciterName[m]);

                    }
                }

            }
        });
    }

    /**
     * The parameter is a raw resource id, not a list position. Any previous player is released
     * before the new one is created, so at most one MediaPlayer exists at a time.
     */
    public void mp_start(int m_pos) {
        if (mp == null) {
            mp = MediaPlayer.create(AyatulKursiMP.this, m_pos);
            mp.start();
        } else {
            mp.release();
            mp = MediaPlayer.create(AyatulKursiMP.this, m_pos);
            mp.start();
        }

    }

    /**
     * If the player is not playing, it is released and the reference dropped instead of paused.
     * After that, play does nothing until a track is picked, and the periodic sync skips mp.
     */
    public void mp_pause() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            } else {
                mp.release();
                mp = null;
            }
        }
    }

    /**
     * Dims the view to 10% opacity and restores it after 200 ms as click feedback. The Handler
     * binds to the calling thread's looper, which is the UI thread for every click listener here.
     */
    public void Click_delay_anim(View view) {
        Handler handler = new Handler();
        view.setAlpha(.1f);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1f);
            }
        }, 200);
    }

    public void setMusic(int num) {
        music_pos = num;
    }

    //////// Below code for audio focus ------- START
    @Override
    public void onAudioFocusChange(int i) {
        // Both kinds of loss go through mp_pause, so a player that is not playing at that moment
        // is released. Regaining focus resumes only if mp still exists, and other focus changes
        // are ignored.
        if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            mp_pause();
        } else if (i == AudioManager.AUDIOFOCUS_GAIN) {

            if (mp != null) {
                mp.start();
            }

        } else if (i == AudioManager.AUDIOFOCUS_LOSS) {
            mp_pause();
        }
    }

    ////////////// Override Methods for close and open

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the two-second Timer and the 500 ms loop before releasing the player, so neither
        // of them touches it afterwards.
        if (timer != null) timer.cancel();
        seekHandler.removeCallbacks(runnable);
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Returns to the MainActivity below and finishes this one; onDestroy then stops the
        // player, the Timer and the 500 ms loop.
        Intent intentHome = new Intent(AyatulKursiMP.this, MainActivity.class);
        // With these flags an existing MainActivity in the task is brought forward and the
        // activities above it are cleared, instead of a new copy being stacked.
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentHome);
        finish();
    }
}
