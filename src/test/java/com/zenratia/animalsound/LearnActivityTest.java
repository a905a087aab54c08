package com.zenratia.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static TextToSpeech readyTts() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void startShowsTheFirstAnimalThenSpeaksAndPlaysIt() {
        LearnActivity activity = Robolectric.buildActivity(LearnActivity.class).setup().get();
        TextToSpeech tts = readyTts();

        assertEquals(R.drawable.lion, shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
        assertEquals("Lion", activity.animal_tv.getText().toString());
        assertEquals(6, activity.myGallery.getChildCount());

        assertNull(shadowOf(tts).getLastSpokenText());
        idleFor(1000);
        assertEquals("lion", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
        assertNull(activity.mPlayer2);
        idleFor(2000);
        assertEquals(R.raw.lion, shadowOf(activity.mPlayer2).getSourceResId());
        assertTrue(activity.mPlayer2.isPlaying());
    }
}
