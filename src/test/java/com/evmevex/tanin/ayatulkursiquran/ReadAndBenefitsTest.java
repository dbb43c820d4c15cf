/*
 * Checks that the read and benefits screens show their text in the language passed as lang_pos,
 * and that without the extra they show none. It also holds start, which the other test classes use
 * to open a screen the way the menu does. Expected texts are read from string resources, except
 * for the two benefits titles, which are literals.
 */
package com.evmevex.tanin.ayatulkursiquran;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadAndBenefitsTest {

    /** Starts a screen as the menu does, with lang_pos when lang is given. */
    static <T extends Activity> T start(Class<T> screen, String lang) {
        // The extra is left out entirely when lang is null, which is not the same as passing an
        // empty string. setup runs create, start and resume, so the activity comes back fully laid
        // out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (lang != null) {
            intent.putExtra("lang_pos", lang);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        // Reads through the application context, so the expected text follows the resources rather
        // than a copy.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void readShowsTransliterationAndTranslationInTheChosenLanguage() {
        ReadIt english = start(ReadIt.class, "eng");
        assertEquals(string(R.string.auatul_kursi_englih_uccharon), text(english, R.id.spell_it));
        assertEquals(string(R.string.auatul_kursi_english), text(english, R.id.trans_it));

        ReadIt bangla = start(ReadIt.class, "bang");
        assertEquals(string(R.string.auatul_kursi_bangla_uccharon), text(bangla, R.id.spell_it));
        assertEquals(string(R.string.auatul_kursi_bangla), text(bangla, R.id.trans_it));
    }

    @Test
    public void benefitsShowsTitleAndTextInTheChosenLanguage() {
        Benefits english = start(Benefits.class, "eng");
        assertEquals("Benefits", text(english, R.id.title_read));
        assertEquals(string(R.string.benefits_of_ayatul_kursi), text(english, R.id.benefit));

        Benefits bangla = start(Benefits.class, "bang");
        assertEquals("ফযিলত", text(bangla, R.id.title_read));
        assertEquals(string(R.string.fazilot), text(bangla, R.id.benefit));
    }

    @Test
    public void withoutExtrasTheScreensOpenWithNoText() {
        // With no lang_pos, neither language's text is set on either screen.
        assertEquals("", text(start(ReadIt.class, null), R.id.trans_it));
        assertEquals("", text(start(Benefits.class, null), R.id.benefit));
    }
}
