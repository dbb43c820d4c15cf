/*
 * Drives the audio player screen under Robolectric. Each test starts the screen in English and
 * records every MediaPlayer it creates, so the newest one stands for the current track. The tests
 * cover the reciter rows, the play/pause icon, next/prev wrap-around, the repeat cycle, the
 * periodic timer that syncs the icon, seek bar and elapsed time, audio focus, and releasing
 * players when the screen closes. Resource ids are read back from shadows rather than comparing
 * drawables or decoded audio. Checks that depend on the timer poll through waitFor, which sleeps
 * in real time and idles the main looper between checks.
 */
package com.evmevex.tanin.ayatulkursiquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // all six rows on screen
public class AyatulKursiMPTest {

    /**
     * Filled in creation order by the create listener; a new list exists per test because JUnit
     * builds a new instance for each test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private AyatulKursiMP activity;

    @Before
    public void startInEnglish() {
        // Robolectric's MediaPlayer decodes nothing: it is told each track's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = start("eng");
    }

    private static AyatulKursiMP start(String lang) {
        return ReadAndBenefitsTest.start(AyatulKursiMP.class, lang);
    }

    /**
     * Builds the row view straight from the adapter, so no layout pass is needed to read its text.
     */
    private String row(int position) {
        return ((TextView) activity.sp_songs.getAdapter().getView(position, null, activity.sp_songs)).getText().toString();
    }

    private MediaPlayer player() {
        // The newest player is taken as the current one; picking another row adds a new entry
        // instead of reusing the old one.
        return players.get(players.size() - 1);
    }

    private int track() {
        return shadowOf(player()).getSourceResId();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private String title() {
        return activity.title_player.getText().toString();
    }

    private void pick(int row) {
        shadowOf(activity.sp_songs).performItemClick(row);
    }

    /** How many 500 ms seek bar loops wait on the main looper, told apart by seekHandler's class. */
    private int seekLoops() {
        // The queue dump is text, so loops are counted as substring hits: with a 40-character
        // marker found twice, the text shrinks by 80 when they are removed, and 80 / 40 gives 2.
        StringBuilder queue = new StringBuilder();
        activity.getMainLooper().dump(queue::append, "");
        // The trailing space stops a class name such as Foo$1 from also matching Foo$12.
        String loop = "target=" + activity.seekHandler.getClass().getName() + " ";
        return (queue.length() - queue.toString().replace(loop, "").length()) / loop.length();
    }

    /** Lets the screen's 2 s timer tick on the main looper until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about 5 s, and then lets the final assertion fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void recitersAreListedInTheChosenLanguageAndATapPlaysOne() {
        assertEquals("Abdul Basit Abdus Samad", row(5));

        // The expected Bangla text comes from the screen's own array, so the test checks that row,
        // title and index line up without hardcoding the strings.
        activity = start("bang");
        String[] bangla = activity.reciterNameBangla;
        assertEquals(bangla[0], title());
        assertEquals(bangla[4], row(4));

        pick(3);
        assertEquals(R.raw.mishary_rashid_al_afasy, track());
        assertTrue(player().isPlaying());
        assertEquals(bangla[3], title());
    }

    @Test
    public void playButtonPausesAndResumesAndItsIconFollows() {
        // After a pick, the first tap shows the pause icon with the track still playing, the
        // second tap pauses, and the third resumes the same player.
        pick(0);
        activity.play.performClick();
        assertEquals(R.drawable.ic_pause, icon(activity.play));
        assertTrue(player().isPlaying());

        activity.play.performClick();
        assertEquals(R.drawable.ic_play, icon(activity.play));
        assertFalse(player().isPlaying());

        activity.play.performClick();
        assertTrue(player().isPlaying());
    }

    @Test
    public void nextAndPrevWrapAround() {
        // The list runs Sudais at row 0, Ziyaad Patel at 1, Mishary at 3 and Abdul Basit at 5, so
        // prev from the start wraps to row 5 and next from row 5 wraps back to row 0.
        activity.prev.performClick();
        assertEquals(R.raw.abdul_basit, track());
        assertEquals("Abdul Basit Abdus Samad", title());

        activity.next.performClick();
        assertEquals(R.raw.sheikh_abdur_rahman_as_sudais, track());
        activity.next.performClick();
        assertEquals(R.raw.ziyad_patel, track());
        assertEquals("Qari Ziyaad Patel", title());
        activity.prev.performClick();
        assertEquals(R.raw.sheikh_abdur_rahman_as_sudais, track());
    }

    @Test
    public void repeatAllFollowsTheLastTrackWithTheFirst() throws InterruptedException {
        // One tap from the start selects repeat-all, and a second tap at the end moves on to
        // repeat-one.
        activity.repeat.performClick();
        assertEquals(R.drawable.ic_repeat_all, icon(activity.repeat));
        pick(5);
        MediaPlayer last = player();
        // The completion listener is not in place right after the pick, so the test waits for it
        // before firing it.
        waitFor(() -> shadowOf(last).getOnCompletionListener() != null);

        shadowOf(last).invokeCompletionListener();
        assertEquals(R.raw.sheikh_abdur_rahman_as_sudais, track());
        assertTrue(player().isPlaying());
        // The title only catches up on a later tick, unlike the track, which has already changed.
        waitFor(() -> title().equals("Abdul Rahman Al-Sudais"));

        activity.repeat.performClick();
        assertEquals(R.drawable.ic_repeat_one, icon(activity.repeat));
    }

    @Test
    public void timerSyncsIconAndSeekBarAndElapsedTimeShowsAndDragSeeks() throws InterruptedException {
        // An anonymous subclass gives the handler a class name that no other queued message
        // shares, which lets seekLoops count only its messages; it has to be set before pick so
        // the screen posts to it.
        activity.seekHandler = new Handler(activity.getMainLooper()) {}; // its own class, unlike other tests' screens
        pick(1);
        waitFor(() -> icon(activity.play) == R.drawable.ic_pause && activity.seekBar.getMax() == 200_000);
        // Forcing the play icon and then seeing pause come back shows that the timer rewrites the
        // icon, and exactly one queued loop shows that the loops do not pile up.
        activity.play.setImageResource(R.drawable.ic_play);
        waitFor(() -> icon(activity.play) == R.drawable.ic_pause); // the next tick
        assertEquals(1, seekLoops());

        // 125 s is 2 minutes and 5 seconds, which the screen shows as "2.5"; the progress is
        // allowed 1 000 ms of slack.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("2.5", activity.time_mp.getText().toString());
        assertEquals(125_000, activity.seekBar.getProgress(), 1_000);

        // fromUser is true, as for a real drag, and the player is then expected at 30 000 ms.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 30_000, true);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(30_000, player().getCurrentPosition());
    }

    @Test
    public void audioFocusLossPausesAndGainResumes() {
        pick(2);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The listener is taken from the last focus request the shadow recorded, which the pick
        // made.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        // A transient loss pauses and a gain resumes, while a permanent loss pauses and stays
        // paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player().isPlaying());
    }

    @Test
    public void anotherTrackReleasesTheOldPlayerAndClosingStopsPlayerAndTimer() throws InterruptedException {
        // Built with no lang_pos extra, so the screen is expected to open without one.
        ActivityController<AyatulKursiMP> screen = Robolectric.buildActivity(AyatulKursiMP.class).setup();
        activity = screen.get();
        pick(0);
        MediaPlayer first = player();
        pick(1);
        // Picking another row releases the previous player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        activity.repeat.performClick();
        // Runs the full teardown, after which the current player must also be released.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        shadowOf(activity.getMainLooper()).idle();
        // After the title is blanked and more than one 2 s period has passed, an unchanged title
        // shows that the timer stopped with the screen.
        activity.title_player.setText("");
        Thread.sleep(2_500);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("", title());
    }
}
