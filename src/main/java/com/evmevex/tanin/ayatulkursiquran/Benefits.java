/*
 * Shows a text screen whose title and body follow the "lang_pos" extra sent by MainActivity, which
 * is either "eng" or "bang". The screen also has a banner ad, a rate button, a share button and a
 * back arrow. onCreate binds the views, loads the ad, gives the body an asset font and fills the
 * text from the extra. It then wires three click listeners, and each one first dims its view
 * through Click_delay_anim. Back, from the arrow or the system key, goes to MainActivity instead
 * of simply closing this screen.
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

public class Benefits extends AppCompatActivity {
    ImageButton ib_share;
    ImageView go_back;
    ImageView rate;
    /**
     * Language code taken from the launching intent; it stays null when the intent carries no
     * extras.
     */
    String lang_pos_read;
    TextView title_read;
TextView benefit;

    private AdView dtAdViewplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);

        ib_share = findViewById(R.id.ib_share);
        go_back = findViewById(R.id.go_back);

        benefit = findViewById(R.id.benefit);
        title_read = findViewById(R.id.title_read);
        rate = findViewById(R.id.rate);

        // The banner is requested as soon as the screen is created, whatever language is chosen.
        dtAdViewplayer = findViewById(R.id.dtadViewplayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        dtAdViewplayer.loadAd(adRequest);

        // The font file name is stored in a string resource and opened from the assets folder.
        String benefit_add = getString(R.string.typeFace_add_2);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), benefit_add);
        benefit.setTypeface(typeface2);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lang_pos_read = extras.getString("lang_pos");
            assert lang_pos_read != null;

            // The body gets the same short dim-and-restore flash that taps get.
            Click_delay_anim(benefit);

            // This default title is what remains when the code is neither value, and in that case
            // the body keeps whatever text the layout gives it.
            title_read.setText("Benefits");
            if (lang_pos_read.equals("eng")) {
                title_read.setText("Benefits");
                benefit.setText(R.string.benefits_of_ayatul_kursi);
            } else if (lang_pos_read.equals("bang")) {
                title_read.setText("ফযিলত");
                benefit.setText(R.string.fazilot);
            }
        }

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow routes through onBackPressed, so the arrow and the system back key act
                // the same.
                Click_delay_anim(go_back);
                onBackPressed();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click_delay_anim(rate);
                // Tries the market: scheme first; if no app handles it, ActivityNotFoundException
                // sends the user to the same listing in a browser.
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
                // Sends the listing address as plain text through a chooser; any exception is
                // caught and ignored, and the screen stays as it was.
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
     * Tap feedback: the view drops to 10% opacity at once, and a restore to full opacity is posted
     * 200 ms later on the calling thread's looper. Each call posts its own restore.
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


        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and clears the
        // activities above it instead of creating a second copy. finish then removes this screen.
        Intent intentHome = new Intent(this, MainActivity.class);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentHome);
        finish();

    }
}
