/*
 * Home screen with a three-row list (listen, read, benefits) whose labels switch between two
 * languages through a spinner. It also carries a banner ad, an interstitial ad, and rate and share
 * buttons. The spinner position is saved to shared preferences under "langu" and restored at
 * start. That same position, kept in lang_pos, picks the list labels and the "eng" or "bang" extra
 * passed to the screen that each row opens. The interstitial is loaded in onCreate and handed on
 * when the back key is pressed.
 */
package com.evmevex.tanin.ayatulkursiquran;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    ListView AllOptions;
    Typeface typeface2;
    /**
     * Row labels in display order; each array holds three entries, and their order must match the
     * row indexes handled in the item click listener (0 listen, 1 read, 2 benefits).
     */
    String[] btn_names = {"Listen", "Read", "Benefits"};
    String[] btn_names_bangla = {"অডিও", "অনুবাদ ও উচ্চারণ", "ফযিলত"};


    /**
     * The spinner positions 0 and 1 are the values stored in preferences and compared against
     * lang_pos.
     */
    String[] language_select = {"English", "বাংলা"};
    Adapter2 adapter;
    ImageButton ib_share;

    TextView title_main;
    InterstitialAd mInterstitialAd;
    private AdView dtAdViewplayer;
    Spinner sp_lang;
    ImageView rate;
    /**
     * Read by the list click listener on every tap, so the spinner listener must update it before
     * rows are used.
     */
    int lang_pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ib_share = findViewById(R.id.ib_share);
        AllOptions = findViewById(R.id.AllOptions);
        title_main = findViewById(R.id.title_main);
        sp_lang = findViewById(R.id.sp_language);
        rate = findViewById(R.id.rate);

        // The close listener is empty. A first load is requested right away so the ad can be ready
        // by the time the back key is pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });

        requestNewInterstitial();


        dtAdViewplayer = findViewById(R.id.dtadViewplayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        dtAdViewplayer.loadAd(adRequest);

        ArrayAdapter<String> adapter_lang = new ArrayAdapter<String>
                (this, R.layout.support_simple_spinner_dropdown_item, language_select);
        sp_lang.setAdapter(adapter_lang);

        // the chosen language position is persisted between launches
        final SharedPreferences prefs = getSharedPreferences("save_lang", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Defaults to 0, the English labels, on first launch or when nothing has been saved.
        lang_pos = prefs.getInt("langu", 0);

        String title_add = getString(R.string.typeFace_add);
        Typeface typeface_title = Typeface.createFromAsset(getAssets(), title_add);
        title_main.setTypeface(typeface_title);

        String benefit_add = getString(R.string.typeFace_add_2);
        typeface2 = Typeface.createFromAsset(getAssets(), benefit_add);

        // The English adapter is set first and is replaced below only if the saved position is 1;
        // any other stored value keeps the English labels.
        adapter = new Adapter2(this, btn_names, typeface2);
        AllOptions.setAdapter(adapter);

        // The saved position is selected before the listener is attached, so the spinner matches
        // the labels chosen just below.
        sp_lang.setSelection(lang_pos);
        if (lang_pos == 0) {
            adapter = new Adapter2(this, btn_names, typeface2);
            AllOptions.setAdapter(adapter);
        } else if (lang_pos == 1) {
            adapter = new Adapter2(this, btn_names_bangla, typeface2);
            AllOptions.setAdapter(adapter);
        }

        sp_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Each choice rebuilds the adapter with the matching labels, updates lang_pos and
                // saves the position with a synchronous commit, so the next launch opens in that
                // language.
                if (i == 0) {
                    adapter = new Adapter2(MainActivity.this, btn_names, typeface2);
                    AllOptions.setAdapter(adapter);
                    lang_pos = 0;
                    editor.putInt("langu", 0);
                    editor.commit();
                } else if (i == 1) {
                    adapter = new Adapter2(MainActivity.this, btn_names_bangla, typeface2);
                    AllOptions.setAdapter(adapter);
                    lang_pos = 1;
                    editor.putInt("langu", 1);
                    editor.commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        AllOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Row index picks the target screen. If lang_pos is outside 0 and 1, no extra is
                // added.
                if (i == 0) {// lang_pos: 0 - English, 1 - Bangla
                    Intent intent3 = new Intent(MainActivity.this, AyatulKursiMP.class);
                    if (lang_pos == 0) {
                        intent3.putExtra("lang_pos", "eng");
                    } else if (lang_pos == 1) {
                        intent3.putExtra("lang_pos", "bang");
                    }
                    startActivity(intent3);

                } else if (i == 1) {
                    Intent intent3 = new Intent(MainActivity.this, ReadIt.class);
                    if (lang_pos == 0) {
                        intent3.putExtra("lang_pos", "eng");
                    } else if (lang_pos == 1) {
                        intent3.putExtra("lang_pos", "bang");
                    }
                    startActivity(intent3);

                } else if (i == 2) {
                    Intent intent3 = new Intent(MainActivity.this, Benefits.class);
                    if (lang_pos == 0) {
                        intent3.putExtra("lang_pos", "eng");
                    } else if (lang_pos == 1) {
                        intent3.putExtra("lang_pos", "bang");
                    }
                    startActivity(intent3);
                }


            }
        });

        // Opens the store app through the market: scheme and falls back to the web listing when no
        // app handles it.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_delay_anim(rate);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evmevex.tanin.ayatulkursiquran")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evmevex.tanin.ayatulkursiquran")));
                }
            }
        });

        // Shares the listing address as plain text through a chooser, and any exception is
        // ignored.
        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_delay_anim(ib_share);
                try {
                    Intent sendIntent2 = new Intent(Intent.ACTION_SEND);
                    sendIntent2.setType("text/plain");
                    sendIntent2.putExtra(Intent.EXTRA_SUBJECT, "Ayatul Kursi");
                    String sAux = "https://play.google.com/store/apps/details?id=com.evmevex.tanin.ayatulkursiquran";

                    sendIntent2.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(sendIntent2, "Share via"));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sets the view to 10% opacity, then posts a restore to full opacity 200 ms later on the
     * current thread's looper.
     */
    public void Click_delay_anim(final View view) {
        Handler handler = new Handler();
        view.setAlpha(0.1f);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1.0f);
            }
        }, 200); //the time you want it to last in milliseconds
    }


    /**
     * Returns the position last set by the spinner or read from preferences.
     */
    public int getLang_pos() {
        return lang_pos;
    }

    @Override
    public void onBackPressed() {

        AppRater.app_launched(this, mInterstitialAd);

    }

    /**
     * Builds a default request with no added options and loads it into the interstitial created in
     * onCreate.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitialAd.loadAd(adRequest);
    }


}
