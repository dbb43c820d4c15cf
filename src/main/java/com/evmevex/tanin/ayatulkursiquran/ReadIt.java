/*
 * Shows two blocks of text, a transliteration and a translation, in the language named by the
 * "lang_pos" extra. The screen uses asset fonts and also has a banner ad, rate and share buttons
 * and a back arrow. onCreate binds the views, loads the ad, sets the fonts and fills both text
 * views from the extra. It then wires listeners, and each one dims its view for a moment before
 * acting. Back, from the arrow or the system key, goes to MainActivity with clear-top flags
 * instead of simply closing this screen.
 */
package com.evmevex.tanin.ayatulkursiquran;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReadIt extends AppCompatActivity {
    ImageButton ib_share;
    private AdView dtAdViewplayer;
    TextView spell_it;
    TextView trans_it;
    TextView title_read;
    ImageView go_back;
    ImageView rate;
    /**
     * Language code from the launching intent; it stays null when the intent has no extras.
     */
    String lang_pos_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_it);
        ib_share = findViewById(R.id.ib_share);
        spell_it = findViewById(R.id.spell_it);
        trans_it = findViewById(R.id.trans_it);
        title_read = findViewById(R.id.title_read);
        go_back = findViewById(R.id.go_back);
        rate = findViewById(R.id.rate);

        // The banner is requested as soon as the screen is created, whatever language is chosen.
        dtAdViewplayer = findViewById(R.id.dtadViewplayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        dtAdViewplayer.loadAd(adRequest);


        // Both body views take their font from the same string resource, while the title uses a
        // different one. Each name is opened from the assets folder.
        String spell_add = getString(R.string.typeFace_add_2);
        Typeface tf = Typeface.createFromAsset(getAssets(), spell_add);
        spell_it.setTypeface(tf);

        String trans_add = getString(R.string.typeFace_add_2);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), trans_add);
        trans_it.setTypeface(typeface2);

        String title_add = getString(R.string.typeFace_add_4);
        Typeface typeface_title = Typeface.createFromAsset(getAssets(), title_add);
        title_read.setTypeface(typeface_title);


        // If there are no extras, or the code is neither "eng" nor "bang", both views keep the
        // text set in the layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lang_pos_read = extras.getString("lang_pos");
            assert lang_pos_read != null;
            // Each code fills both views from a pair of string resources, with the first going
            // into spell_it and the second into trans_it.
            if (lang_pos_read.equals("eng")) {
                spell_it.setText(R.string.auatul_kursi_englih_uccharon);
                trans_it.setText(R.string.auatul_kursi_english);
            } else if (lang_pos_read.equals("bang")) {
                spell_it.setText(R.string.auatul_kursi_bangla_uccharon);
                trans_it.setText(R.string.auatul_kursi_bangla);
            }
        }

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow routes through onBackPressed, so it acts the same as the system back
                // key.
                Click_delay_anim(go_back);
                onBackPressed();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_delay_anim(rate);
                // Tries the market: scheme first; ActivityNotFoundException falls back to the same
                // listing in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evmevex.tanin.ayatulkursiquran")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evmevex.tanin.ayatulkursiquran")));
                }
            }
        });

        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_delay_anim(ib_share);
                // Shares the listing address as plain text through a chooser, and any exception is
                // caught and ignored.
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
     * Dims the view to 10% opacity at once and posts a restore to full opacity 200 ms later. Each
     * call posts its own restore.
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

    @Override
    public void onBackPressed() {


        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops the screens above
        // it. finish then closes this one.
        Intent intentHome = new Intent(this, MainActivity.class);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentHome);
        finish();
    }
}
