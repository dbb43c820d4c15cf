package com.evmevex.tanin.ayatulkursiquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Banner, rate and share on the four screens, and back to the menu from the three others. */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {

    private static final Class<?>[] SCREENS = {MainActivity.class, AyatulKursiMP.class, ReadIt.class, Benefits.class};
    private static final String STORE = "details?id=com.evmevex.tanin.ayatulkursiquran";

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("lang_pos", "eng");
        return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
    }

    @Test
    public void bannerLoadsOnEveryScreen() {
        for (Class<?> screen : SCREENS) {
            assertTrue(screen.getName(), ((AdView) start(screen).findViewById(R.id.dtadViewplayer)).isLoaded());
        }
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        for (Class<?> screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.rate).performClick();
            assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        }

        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<?> screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.rate).performClick();
            assertEquals("http://play.google.com/store/apps/" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareOffersAChooserWithTheStoreLink() {
        for (Class<?> screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.ib_share).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("https://play.google.com/store/apps/" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void backArrowAndBackKeyOpenTheMenu() {
        for (int i = 1; i < SCREENS.length; i++) {
            Activity activity = start(SCREENS[i]);
            ShadowActivity shadow = shadowOf(activity);
            activity.findViewById(R.id.go_back).performClick();
            assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            activity.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
