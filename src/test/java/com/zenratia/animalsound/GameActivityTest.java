package com.zenratia.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.TypedArray;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() {
        AppHelper.life = 0;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsFourAnimalsAndPlaysTheRightOnesSound() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        TypedArray images = activity.getResources().obtainTypedArray(R.array.image);
        TypedArray sounds = activity.getResources().obtainTypedArray(R.array.sound);
        int right = activity.random_list.get(3);

        Set<Integer> pictures = new HashSet<>();
        for (ImageView image : new ImageView[] {activity.image1, activity.image2, activity.image3, activity.image4}) {
            pictures.add(shown(image));
        }
        assertEquals(4, pictures.size());
        assertTrue(pictures.contains(images.getResourceId(right, -1)));
        assertEquals("0", activity.total_tv.getText().toString());

        assertEquals(false, activity.mPlayer2.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.mPlayer2.isPlaying());
        assertEquals(sounds.getResourceId(right, -1), shadowOf(activity.mPlayer2).getSourceResId());
    }
}
