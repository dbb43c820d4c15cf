/*
 * Tests the menu screen, which is started with no extras. The language is read from the
 * "save_lang" preferences under "langu", and changing the spinner both relabels the three rows and
 * saves the choice for the next start. Each row opens its screen with lang_pos set to "eng" or
 * "bang". The back key shows the rate dialog, whose Rate button opens the store and whose Exit
 * button finishes the menu.
 */
package com.evmevex.tanin.ayatulkursiquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return ReadAndBenefitsTest.start(MainActivity.class, null);
    }

    /**
     * Inflates a fresh row from the adapter and reads its tv_name label.
     */
    private static String row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.AllOptions);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void menuOpensInSavedLanguageWithLogosTitleFontAndInterstitial() {
        // commit writes synchronously, so the value is saved before the menu starts; 1 is the
        // second language, sent on as "bang".
        RuntimeEnvironment.getApplication().getSharedPreferences("save_lang", Context.MODE_PRIVATE)
                .edit().putInt("langu", 1).commit();
        MainActivity activity = start();

        ListView list = activity.findViewById(R.id.AllOptions);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("অডিও", row(activity, 0));
        assertEquals("ফযিলত", row(activity, 2));
        // Row 1's logo, checked by the drawable resource it was created from.
        ImageView logo = list.getAdapter().getView(1, null, list).findViewById(R.id.image_logo);
        assertEquals(R.drawable.logo_ok, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The title font is the asset whose path is in the typeFace_add string resource.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.typeFace_add)),
                activity.title_main.getTypeface());
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void spinnerRelabelsRowsAndKeepsTheChoice() {
        MainActivity activity = start();
        assertEquals("Listen", row(activity, 0));

        // Idling lets the queued selection callback run, which is what relabels the rows.
        activity.sp_lang.setSelection(1);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("অনুবাদ ও উচ্চারণ", row(activity, 1));

        // A new menu instance must pick up the saved choice with no extra passed in.
        MainActivity again = start();
        assertEquals(1, again.sp_lang.getSelectedItemPosition());
        assertEquals("অনুবাদ ও উচ্চারণ", row(again, 1));

        again.sp_lang.setSelection(0);
        shadowOf(again.getMainLooper()).idle();
        assertEquals("Read", row(again, 1));
        // Selecting 0 saves it too, so a fresh start has its int lang_pos field at 0.
        assertEquals(0, start().lang_pos);
    }

    @Test
    public void rowsOpenTheirScreensInTheChosenLanguage() {
        MainActivity activity = start();
        Class<?>[] screens = {AyatulKursiMP.class, ReadIt.class, Benefits.class};
        for (int language = 0; language < 2; language++) {
            activity.sp_lang.setSelection(language);
            shadowOf(activity.getMainLooper()).idle();
            for (int i = 0; i < screens.length; i++) {
                // The parent view is null, and position and id are both i, so rows 0 to 2 map in
                // order to the three screens.
                activity.AllOptions.performItemClick(null, i, i);
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                // Position 0 maps to "eng" and 1 to "bang".
                assertEquals(language == 0 ? "eng" : "bang", started.getStringExtra("lang_pos"));
            }
        }
    }

    @Test
    public void backKeyAsksToRateThenRatesOrLeaves() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("market://details?id=com.evmevex.tanin.ayatulkursiquran",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Each back press builds a new dialog, so the latest one is fetched again.
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
