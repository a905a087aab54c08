/*
 * Robolectric tests for LearnActivity: a gallery of six animal thumbnails, a large picture and
 * name, speech of the name followed by the animal's clip, and a language list that translates the
 * name through the Translate stub. setUp gives media players default info and runs AsyncTask work
 * inline, so translation results land as soon as the main looper idles. The helpers fire the TTS
 * onInit by hand and pick a language from start to finish.
 */
package com.zenratia.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.memetix.mst.translate.Translate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // AsyncTask work runs on the calling thread. Its result still passes through the main
        // looper, hence the idle() after each pick.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static LearnActivity start() {
        return Robolectric.buildActivity(LearnActivity.class).setup().get();
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static TextToSpeech readyTts() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The activity's listener hears SUCCESS only when this call makes it.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static int shown(LearnActivity activity) {
        return shadowOf(activity.imageView.getDrawable()).getCreatedFromResId();
    }

    /** Opens the language list, picks the entry at position and waits until the name is spoken. */
    private static TextToSpeech pickLanguage(LearnActivity activity, int position) {
        activity.choose.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvCustomList);
        list.performItemClick(null, position, position);
        // Lets the translation result reach the UI. A language pick replaces the TTS engine, so
        // readyTts then finds the new instance.
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = readyTts();
        // Speech starts about one second after the name is set.
        idleFor(1000);
        return tts;
    }

    @Test
    public void startShowsTheFirstAnimalThenSpeaksAndPlaysIt() {
        LearnActivity activity = start();
        TextToSpeech tts = readyTts();

        assertEquals(R.drawable.lion, shown(activity));
        assertEquals("Lion", activity.animal_tv.getText().toString());
        assertEquals(6, activity.myGallery.getChildCount());

        // Nothing is spoken at start; the name follows after a second, and the clip within two
        // seconds more.
        assertNull(shadowOf(tts).getLastSpokenText());
        idleFor(1000);
        assertEquals("lion", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
        assertNull(activity.mPlayer2);
        idleFor(2000);
        assertEquals(R.raw.lion, shadowOf(activity.mPlayer2).getSourceResId());
        assertTrue(activity.mPlayer2.isPlaying());
    }

    @Test
    public void tappingAThumbnailShowsSpeaksAndPlaysThatAnimal() {
        LearnActivity activity = start();
        TextToSpeech tts = readyTts();

        // Tapping another thumbnail within the speech delay cancels the first one, so only "cat"
        // is ever spoken.
        activity.myGallery.getChildAt(1).performClick();
        idleFor(500);
        activity.myGallery.getChildAt(2).performClick();
        assertEquals(R.drawable.cat, shown(activity));
        assertEquals("Cat", activity.animal_tv.getText().toString());

        idleFor(1000);
        assertEquals(Collections.singletonList("cat"), shadowOf(tts).getSpokenTextList());
        assertNull(activity.mPlayer2);
        idleFor(2000);
        assertEquals(R.raw.cat, shadowOf(activity.mPlayer2).getSourceResId());
        assertTrue(activity.mPlayer2.isPlaying());
    }

    @Test
    public void choosingALanguageTranslatesTheNameOnline() {
        LearnActivity activity = start();
        activity.choose.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvCustomList);
        // The list has 42 entries; position 11 is French.
        assertEquals(42, list.getAdapter().getCount());
        assertEquals("French", ((ListData) list.getAdapter().getItem(11)).getTitle());
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // A pick shuts down the old TTS engine, shows the loading view and puts the language name
        // on the button before the translation returns.
        list.performItemClick(null, 11, 11);
        assertTrue(shadowOf(first).isShutdown());
        assertEquals(View.VISIBLE, activity.loading.getVisibility());
        assertEquals("French", activity.choose.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.loading.getVisibility());
        // The stub tags the text with the target code, so Lion in French reads "Lion [fr]" after a
        // colon prefix.
        assertEquals(": Lion [fr]", activity.convert_txt.getText().toString());
        assertEquals(R.drawable.lion, shown(activity));
    }

    @Test
    public void theLanguagePositionPicksTheSpokenTextAndLocale() {
        LearnActivity activity = start();
        // The position sets both what is spoken and the locale. French speaks the translation in
        // French, Japanese speaks the English name with a Japanese locale, position 8 speaks the
        // English name in US English, and Spanish speaks the translation with the English locale.
        Object[][] cases = {
                {11, "Lion [fr]", Locale.FRENCH},
                {21, "lion", Locale.JAPANESE},
                {8, "lion", Locale.US},
                {35, "Lion [es]", Locale.ENGLISH},
        };
        for (Object[] c : cases) {
            TextToSpeech tts = pickLanguage(activity, (Integer) c[0]);
            assertEquals(c[1], shadowOf(tts).getLastSpokenText());
            assertEquals(c[2], shadowOf(tts).getCurrentLanguage());
        }
    }

    @Test
    public void aFailedTranslationIsReportedInsteadOfTheLastOne() {
        LearnActivity activity = start();
        // Japanese is picked first, so convert_txt holds an earlier translation that the failure
        // must clear.
        pickLanguage(activity, 21);
        assertEquals(": Lion [ja]", activity.convert_txt.getText().toString());
        // Makes execute throw for this block only; the stub's behaviour returns when the try ends.
        try (MockedStatic<Translate> translate = mockStatic(Translate.class)) {
            translate.when(() -> Translate.execute(any(), any(), any()))
                    .thenThrow(new IOException("offline"));
            // Changing the animal translates again into the chosen language. The failure empties
            // the text and shows a toast.
            activity.myGallery.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", activity.convert_txt.getText().toString());
            assertEquals("Translation failed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void choosingALanguageOfflineShowsTheNoInternetAlert() {
        LearnActivity activity = start();
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network, which ConnectionDetector reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.choose.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
        assertEquals(R.drawable.fail, shadowOf(alert).getIconId());
        // The alert is the latest dialog, so no language list opened behind it.
        assertSame(alert, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backCancelsSpeechAndSoundThenLeaves() {
        LearnActivity activity = start();
        // Three seconds cover the speech and the clip, so the player exists when back is pressed.
        idleFor(3000);
        MediaPlayer clip = activity.mPlayer2;
        assertTrue(activity.admob_interstitial.isLoaded());
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        assertTrue(activity.isFinishing());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        activity = start();
        // Back is pressed right after start, before speech begins. The queued speech and clip must
        // never run after leaving.
        TextToSpeech tts = readyTts();
        activity.onBackPressed();
        assertNull(activity.admob_interstitial);
        assertTrue(activity.isFinishing());
        idleFor(3000);
        assertNull(shadowOf(tts).getLastSpokenText());
        assertNull(activity.mPlayer2);
    }

    @Test
    public void adsFollowTheStoredChoicesOnEveryResume() {
        AdsOnResume.check(LearnActivity.class, a -> a.admob_interstitial, a -> a.banner_adRequest,
                a -> a.interstitial_adRequest);
    }

    @Test
    public void finishedUtteranceDonePlaysTheCurrentAnimal() {
        LearnActivity activity = start();
        // Selects the fourth thumbnail, the cow. Only the utterance id "done" starts the current
        // animal's clip; other ids are ignored.
        activity.myGallery.getChildAt(3).performClick();

        activity.onUtteranceCompleted("other");
        assertNull(activity.mPlayer2);
        activity.onUtteranceCompleted("done");
        assertEquals(R.raw.cow, shadowOf(activity.mPlayer2).getSourceResId());
        assertTrue(activity.mPlayer2.isPlaying());
    }

    @Test
    public void networkCheckSendsOneMessageByTheTimeout() throws InterruptedException {
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
        LearnActivity.isNetworkAvailable(handler, 200);
        // The message comes from another thread, so the loop sleeps and drains the main looper
        // until one arrives, for up to five seconds.
        for (int waited = 0; messages.isEmpty() && waited < 5000; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits past the 200 ms timeout again to make sure exactly one message, with what 0, was
        // sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), messages);
    }
}
