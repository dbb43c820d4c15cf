/*
 * Shows a two-button dialog over the given activity, built fresh and shown at once on each call,
 * so two calls stack two dialogs. Rate tries the store app's market URI first and, when no
 * activity can handle it, opens the same details page over http instead. Exit shows the
 * interstitial only if isLoaded reports true, and then finishes the activity in both cases. The
 * caller must pass a live activity and a non-null ad object, because both are used inside the
 * click listeners after this method has returned.
 */
package com.evmevex.tanin.ayatulkursiquran;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Asks, when the user leaves the main menu, to rate the app first. Rate opens the store page;
 * Exit shows the interstitial when one has loaded and finishes the activity.
 */
public class AppRater {

    public static void app_launched(final Activity activity, final InterstitialAd interstitialAd) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate Ayatul Kursi")
                .setMessage("If you like this app, please rate it before you leave.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evmevex.tanin.ayatulkursiquran")));
                        } catch (ActivityNotFoundException anfe) {
                            // Only ActivityNotFoundException from the market intent leads here; if
                            // the http intent has no handler either, that exception propagates out
                            // of onClick.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evmevex.tanin.ayatulkursiquran")));
                        }
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checking isLoaded first means an ad that has not loaded is skipped
                        // silently rather than delaying the exit.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        // Runs whether or not an ad was shown, so the activity begins finishing
                        // right after show is called.
                        activity.finish();
                    }
                })
                .show();
    }
}
