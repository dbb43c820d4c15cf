/*
 * Starts each of the four screens in English through the shared helper and checks the banner, the
 * rate button, the share button, and the way back to the menu. The rate test runs twice: first
 * with intents recorded unresolved, then with resolution enforced and only an http browser
 * registered, so the market URI fails and the web fallback is used. Loop assertions carry the
 * screen's class name as their message where one is given.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Banner, rate and share on the four screens, and back to the menu from the three others. */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {

    /**
     * The menu has to stay first, because the back test skips it with subList(1, size).
     */
    private static final List<Class<? extends Activity>> SCREENS =
            List.of(MainActivity.class, AyatulKursiMP.class, ReadIt.class, Benefits.class);
    /**
     * The common suffix of the market, http and https store links.
     */
    private static final String STORE = "details?id=com.evmevex.tanin.ayatulkursiquran";

    private static Activity start(Class<? extends Activity> screen) {
        return ReadAndBenefitsTest.start(screen, "eng");
    }

    @Test
    public void bannerLoadsOnEveryScreen() {
        for (Class<? extends Activity> screen : SCREENS) {
            // Here isLoaded means only that loadAd received a request.
            assertTrue(screen.getName(), ((AdView) start(screen).findViewById(R.id.dtadViewplayer)).isLoaded());
        }
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.rate).performClick();
            // checkActivities is still off at this point, so the market intent is recorded without
            // needing a handler.
            assertEquals("market://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // A browser matching http VIEW with the default category is registered, and then
        // checkActivities(true) makes starting any intent without a matching activity throw
        // ActivityNotFoundException, so only the http fallback can start.
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.rate).performClick();
            assertEquals("http://play.google.com/store/apps/" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareOffersAChooserWithTheStoreLink() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = start(screen);
            activity.findViewById(R.id.ib_share).performClick();
            // Share starts a chooser titled "Share via" that wraps a SEND intent whose text is the
            // https store link.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("https://play.google.com/store/apps/" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void backArrowAndBackKeyCloseTheScreenAndReturnToTheMenu() {
        for (Class<? extends Activity> screen : SCREENS.subList(1, SCREENS.size())) {
            Activity activity = start(screen);
            ShadowActivity shadow = shadowOf(activity);
            activity.findViewById(R.id.go_back).performClick();
            assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.getName(), activity.isFinishing());
            // Called after the screen is already finishing; the back key must still start the
            // menu, and with FLAG_ACTIVITY_CLEAR_TOP set.
            activity.onBackPressed();
            Intent menu = shadow.getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
            assertTrue(screen.getName(), (menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
