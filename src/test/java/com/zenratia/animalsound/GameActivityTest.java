/*
 * Robolectric tests that drive GameActivity through its fields: four picture slots, the sounding
 * animal at random_list index 3, the score text, three life stars and the result dialogs. Each
 * test builds a fresh activity. AppHelper.life is static, so setUp zeroes it, and every media
 * source gets default info so that players can prepare. The helpers read which drawable a view
 * shows, whether a player was released, and which slots hold the right animal.
 */
package com.zenratia.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() {
        // life is static and survives from one test to the next, so each test is reset to zero
        // misses.
        AppHelper.life = 0;
        // Without a MediaInfo for a data source, ShadowMediaPlayer rejects it; this gives every
        // source a default.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shown(ImageView view) {
        // Compares resource ids instead of drawable objects; the shadow records which id the
        // drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean released(MediaPlayer player) {
        // END is the state a player reaches after release(), so this detects a release rather than
        // a stop.
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    /** The picture slots whose animal is (or is not) the one that sounds. */
    private static List<ImageView> slots(GameActivity activity, boolean right) {
        ImageView[] all = {activity.image1, activity.image2, activity.image3, activity.image4};
        List<ImageView> found = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // random_list1 holds the animal index of each slot, and random_list.get(3) holds the
            // one that sounds. For example, with random_list1 = [7,2,9,4] and random_list.get(3) =
            // 9, right gives image3, and wrong gives image1, image2 and image4.
            if (activity.random_list1.get(i).equals(activity.random_list.get(3)) == right) {
                found.add(all[i]);
            }
        }
        return found;
    }

    private static void assertMarks(GameActivity activity, int lost) {
        // Stars are lost from right to left: the first miss greys star3 and the third greys star1.
        // li_ marks a lost life and li a kept one.
        ImageView[] stars = {activity.star3, activity.star2, activity.star1};
        for (int i = 0; i < 3; i++) {
            assertEquals(i < lost ? R.drawable.li_ : R.drawable.li, shown(stars[i]));
        }
    }

    @Test
    public void startShowsFourAnimalsAndPlaysTheRightOnesSound() {
        GameActivity activity = start();
        TypedArray images = activity.getResources().obtainTypedArray(R.array.image);
        TypedArray sounds = activity.getResources().obtainTypedArray(R.array.sound);
        int right = activity.random_list.get(3);

        Set<Integer> pictures = new HashSet<>();
        for (ImageView image : new ImageView[] {activity.image1, activity.image2, activity.image3, activity.image4}) {
            pictures.add(shown(image));
        }
        // Four distinct drawables means no animal repeats among the slots.
        assertEquals(4, pictures.size());
        assertTrue(pictures.contains(images.getResourceId(right, -1)));
        assertEquals("0", activity.total_tv.getText().toString());

        assertFalse(activity.mPlayer2.isPlaying());
        // The clip starts only after a delay of at most one second on the main looper.
        idleFor(1000);
        assertTrue(activity.mPlayer2.isPlaying());
        assertEquals(sounds.getResourceId(right, -1), shadowOf(activity.mPlayer2).getSourceResId());
    }

    @Test
    public void rightPickScoresAndYesStartsANewRound() {
        GameActivity activity = start();
        idleFor(1000);
        MediaPlayer clip = activity.mPlayer2;
        List<Integer> round = activity.random_list;

        // A right pick scores at once, releases the clip and opens the success dialog.
        slots(activity, true).get(0).performClick();
        assertEquals("1", activity.total_tv.getText().toString());
        assertTrue(released(clip));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());

        success.findViewById(R.id.yes).performClick();
        assertFalse(success.isShowing());
        // assertNotSame checks that the list object was replaced, not that its contents differ.
        assertNotSame(round, activity.random_list);
        assertEquals("1", activity.total_tv.getText().toString());
        idleFor(1000);
        assertTrue(activity.mPlayer2.isPlaying());
    }

    @Test
    public void wrongPicksMarkLivesUntilGameOver() {
        GameActivity activity = start();
        // The first round is won, so the score is 1, which later misses must leave unchanged.
        slots(activity, true).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleFor(1000);

        List<ImageView> wrong = slots(activity, false);
        for (int miss = 1; miss <= 3; miss++) {
            // There are exactly three wrong slots, each clicked once in the same round. Each miss
            // greys one more star and stops the clip.
            wrong.get(miss - 1).performClick();
            assertEquals(miss, AppHelper.life);
            assertMarks(activity, miss);
            assertFalse(activity.mPlayer2.isPlaying());
            Dialog wrongDialog = ShadowDialog.getLatestDialog();
            // No closes the wrong-answer dialog and keeps the current round.
            wrongDialog.findViewById(R.id.no).performClick();
            assertFalse(wrongDialog.isShowing());
        }
        assertEquals("1", activity.total_tv.getText().toString());

        // Starting a new round keeps the lost stars, so misses count across rounds.
        activity.next.performClick();
        assertMarks(activity, 3);

        // A fourth miss ends the game: life is already back to 0 before any dialog button is
        // pressed, and Retry then zeroes the score and stars.
        slots(activity, false).get(0).performClick();
        assertEquals(0, AppHelper.life);
        Dialog gameOver = ShadowDialog.getLatestDialog();
        gameOver.findViewById(R.id.retry).performClick();
        assertFalse(gameOver.isShowing());
        assertEquals("0", activity.total_tv.getText().toString());
        assertMarks(activity, 0);

        // Four misses from a fresh game reach game over again. Home closes that dialog and opens
        // the exit dialog instead of leaving at once.
        for (int miss = 1; miss <= 4; miss++) {
            slots(activity, false).get(0).performClick();
        }
        gameOver = ShadowDialog.getLatestDialog();
        gameOver.findViewById(R.id.home).performClick();
        assertFalse(gameOver.isShowing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(exit.findViewById(R.id.no).isShown());
    }

    @Test
    public void playStartsTheClipAndNextStartsANewRound() {
        GameActivity activity = start();
        // Play starts the clip right away, without the delay that a new round has.
        activity.play.performClick();
        assertTrue(activity.mPlayer2.isPlaying());

        MediaPlayer clip = activity.mPlayer2;
        List<Integer> round = activity.random_list;
        // Next releases the current clip and starts a new round, whose clip follows after the
        // usual delay.
        activity.next.performClick();
        assertTrue(released(clip));
        assertNotSame(round, activity.random_list);
        assertFalse(activity.mPlayer2.isPlaying());
        idleFor(1000);
        assertTrue(activity.mPlayer2.isPlaying());
    }

    @Test
    public void backStopsTheSoundAndAsksBeforeLeaving() {
        GameActivity activity = start();
        idleFor(1000);
        MediaPlayer clip = activity.mPlayer2;

        // Back releases the sound first and then only asks; No keeps the activity open.
        activity.onBackPressed();
        assertTrue(released(clip));
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Resume already loaded an interstitial, so an ad is available when the user leaves.
        assertTrue(activity.admob_interstitial.isLoaded());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());

        // With ads removed, no interstitial exists, yet Yes still finishes the activity.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        activity = start();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertNull(activity.admob_interstitial);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsFollowTheStoredChoicesOnEveryResume() {
        // Runs the shared four-state ad walk on this screen, passing getters for its ad fields.
        AdsOnResume.check(GameActivity.class, a -> a.admob_interstitial, a -> a.banner_adRequest,
                a -> a.interstitial_adRequest);
    }
}
