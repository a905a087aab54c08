/*
 * Runs a listen-and-pick round: it plays one random sound and shows four pictures, one of which is
 * the answer because the sound and image resource arrays are matched by index. setview builds each
 * round and is called again from the next button, the correct-answer dialog and the game-over
 * retry. Each of those first cancels the delayed playback and releases the MediaPlayer. A wrong
 * pick raises the shared AppHelper.life counter and fills in star images, and the fourth miss
 * opens the game-over dialog; a right pick raises total. Back is intercepted to show an exit
 * dialog, and each resume loads the banner and interstitial ads according to saved consent flags;
 * closing the interstitial finishes the activity.
 */
package com.zenratia.animalsound;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameActivity extends Activity {

    ImageView image1,image2,image3,image4;
    ImageView star1,star2,star3;
    ImageView play,next;
    int im1,im2,im3,im4;
    /**
     * Set to the current instance on each resume and passed to the consent process as its activity
     * argument.
     */
    public static Activity activity;
    /**
     * Parallel arrays: the picture at index j in mainimage is the answer for the sound at index j
     * in sound. Both are recycled in setview before they are obtained again.
     */
    TypedArray sound,mainimage;
    /**
     * Null between a release and the next create, so the click and cleanup paths check for null
     * before using it.
     */
    MediaPlayer mPlayer2;

    Handler handler1;
    /**
     * Reads mPlayer2 when it runs, not when it is posted, so it must be removed from handler1
     * before the player is released and nulled.
     */
    Runnable r1;

    /**
     * Every index into sound, shuffled; element 3 is the round's answer and elements 0 to 3 are
     * the four choices offered.
     */
    List<Integer> random_list;
    /**
     * The same four indices shuffled again so the answer's slot varies; position k is shown in
     * image k+1.
     */
    List<Integer> random_list1;

    int pickedNumber, pickedNumber2, pickedNumber3,pickedNumber1;

    int slotIndex1 = 0;
    int slotIndex2 = 1;
    int slotIndex3 = 2;
    int slotIndex4 = 3;

    int qid = 0;
    /**
     * Count of correct picks; setview never clears it, so it carries across rounds, and only retry
     * after game over sets it back to 0.
     */
    int total = 0;

    TextView total_tv;

    AdView admob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;
    private Dialog localDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    private void setview() {

        // Inflating the layout again gives fresh views, so the stars return to their layout images
        // and are redrawn from AppHelper.life below.
        setContentView(R.layout.activity_game);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        play = findViewById(R.id.play);
        next = findViewById(R.id.next);

        total_tv = findViewById(R.id.total);

        handler1 = new Handler();
        mPlayer2 = new MediaPlayer();

        // sound is null on the first call; on later rounds both old arrays are recycled, relying
        // on mainimage being assigned whenever sound is.
        if (sound != null) {
            sound.recycle();
            mainimage.recycle();
        }
        sound = getResources().obtainTypedArray(R.array.sound);
        mainimage = getResources().obtainTypedArray(R.array.image);

        random_list1 = new ArrayList<Integer>();
        random_list = new ArrayList<Integer>();

        total_tv.setText(String.valueOf(total));

        // life counts wrong picks, and each one fills one more star from star3 toward star1; for
        // example, life 2 fills star3 and star2.
        if (AppHelper.life == 1) {

            star3.setImageResource(R.drawable.li_);
        } else if (AppHelper.life == 2) {

            star3.setImageResource(R.drawable.li_);
            star2.setImageResource(R.drawable.li_);

        } else if (AppHelper.life == 3) {


            star3.setImageResource(R.drawable.li_);
            star2.setImageResource(R.drawable.li_);
            star1.setImageResource(R.drawable.li_);

        }



        // The sound array needs at least four entries, because indices 0 to 3 of the shuffled list
        // are read below.
        for (int j = 0; j < sound.length(); j++) {
            random_list.add(j);
        }

        Collections.shuffle(random_list);


        // Releases the placeholder player created above before the real one is built from the
        // answer's sound resource.
        mPlayer2.release();
        mPlayer2 = MediaPlayer.create(this, sound.getResourceId(random_list.get(3), -1));


        r1 = new Runnable() {
            @Override
            public void run() {
                mPlayer2.start();
            }
        };

        // The sound starts one second after the round is shown; the play button can replay it
        // later.
        handler1.postDelayed(r1, 1000);

        // Takes the answer and three other distinct indices. For example, random_list
        // [5,2,7,0,...] gives the choices {5,2,7,0} with 0 as the answer, and the reshuffle might
        // put 0 in image2.
        for (int i = 0; i < 4; i++){
            random_list1.add(random_list.get(i));
        }
        Collections.shuffle(random_list1);

        image1.setImageResource(mainimage.getResourceId(random_list1.get(0), -1));
        image2.setImageResource(mainimage.getResourceId(random_list1.get(1), -1));
        image3.setImageResource(mainimage.getResourceId(random_list1.get(2), -1));
        image4.setImageResource(mainimage.getResourceId(random_list1.get(3), -1));

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // im1 is an int, so the comparison below unboxes and compares values, not Integer
                // identity. A miss increments life first, so life 1 to 3 fills that many stars and
                // shows the wrong dialog, while life 4 resets the counter to 0 and ends the game
                // without that dialog.
                im1 = random_list1.get(0);

                if (im1 == random_list.get(3)) {
                    total++;
                    dialogyes();
                } else {

                    AppHelper.life++;

                    if (AppHelper.life == 1){

                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 2){

                        star2.setImageResource(R.drawable.li_);
                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 3){

                        star1.setImageResource(R.drawable.li_);
                        star2.setImageResource(R.drawable.li_);
                        star3.setImageResource(R.drawable.li_);
                        dialogno();
                    }else if (AppHelper.life == 4){

                        AppHelper.life = 0;
                        gameover();

                    }
                }

                // Refreshed on both outcomes; after a right pick, the setview run by the yes
                // dialog sets it again.
                total_tv.setText(String.valueOf(total));
            }
        });


        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same check as image1 for slot 1, with the same star updates for each life value.
                im2 = random_list1.get(1);


                if (im2 == random_list.get(3)) {
                    total++;
                    dialogyes();
                } else {

                    AppHelper.life++;

                    if (AppHelper.life == 1){

                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 2){

                        star2.setImageResource(R.drawable.li_);
                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 3){

                        star2.setImageResource(R.drawable.li_);
                        star3.setImageResource(R.drawable.li_);
                        star1.setImageResource(R.drawable.li_);
                        dialogno();
                    }else if (AppHelper.life == 4){

                        AppHelper.life = 0;
                        gameover();

                    }
                }

                total_tv.setText(String.valueOf(total));
            }
        });

        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same check for slot 2.
                im3 = random_list1.get(2);

                if (im3 == random_list.get(3)){
                    // Here the dialog is shown before total is incremented; the order makes no
                    // difference, because the dialog doesn't read total and the label is updated
                    // after.
                    dialogyes();
                    total++;
                }else {

                    AppHelper.life++;

                    if (AppHelper.life == 1){

                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 2){

                        star2.setImageResource(R.drawable.li_);
                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 3){

                        star2.setImageResource(R.drawable.li_);
                        star3.setImageResource(R.drawable.li_);
                        star1.setImageResource(R.drawable.li_);
                        dialogno();
                    }else if (AppHelper.life == 4){

                        AppHelper.life = 0;
                        gameover();

                    }
                }

                total_tv.setText(String.valueOf(total));
            }
        });

        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same check for slot 3.
                im4 = random_list1.get(3);


                if (im4 == random_list.get(3)) {
                    total++;
                    dialogyes();
                } else {

                    AppHelper.life++;

                    if (AppHelper.life == 1){

                        star3.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 2){

                        star3.setImageResource(R.drawable.li_);
                        star2.setImageResource(R.drawable.li_);
                        dialogno();

                    }else if (AppHelper.life == 3){

                        star3.setImageResource(R.drawable.li_);
                        star2.setImageResource(R.drawable.li_);
                        star1.setImageResource(R.drawable.li_);
                        dialogno();
                    }else if (AppHelper.life == 4){

                        AppHelper.life = 0;
                        gameover();

                    }
                }

                total_tv.setText(String.valueOf(total));
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the player is released when leaving via the exit dialog
                if (mPlayer2 != null) {
                    mPlayer2.start();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pending start must be removed before setview replaces handler1 and r1, since
                // the old handler could no longer be reached to cancel it.
                if (handler1 != null) {
                    handler1.removeCallbacks(r1);
                }
                if (mPlayer2 != null) {
                    mPlayer2.stop();
                    mPlayer2.release();
                    mPlayer2 = null;
                }
                setview();
            }
        });

    }

    /**
     * Called after life has already been reset to 0, so a retry starts with no filled stars.
     */
    protected void gameover() {

        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Button home = dialog.findViewById(R.id.home);
        Button retry = dialog.findViewById(R.id.retry);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through onBackPressed, which stops the sound and opens the exit dialog,
                // instead of finishing directly.
                onBackPressed();
                dialog.dismiss();
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears the score and cleans up the player the same way next does before
                // building a new round.
                total = 0;
                if (handler1 != null) {
                    handler1.removeCallbacks(r1);
                }
                if (mPlayer2 != null) {
                    mPlayer2.stop();
                    mPlayer2.release();
                    mPlayer2 = null;
                }
                setview();
                dialog.dismiss();
            }
        });

    }

    /**
     * Silences the round as soon as the pick is right. The null checks on the yes button make
     * repeating this cleanup there a no-op, so only setview does work.
     */
    protected void dialogyes() {

        if (handler1 != null) {
            handler1.removeCallbacks(r1);
        }
        if (mPlayer2 != null) {
            mPlayer2.stop();
            mPlayer2.release();
            mPlayer2 = null;
        }

        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogyes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        ImageView yes = dialog.findViewById(R.id.yes);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (handler1 != null) {
                    handler1.removeCallbacks(r1);
                }
                if (mPlayer2 != null) {
                    mPlayer2.stop();
                    mPlayer2.release();
                    mPlayer2 = null;
                }

                setview();

                dialog.dismiss();


            }
        });

    }

    /**
     * Pauses instead of releasing, so play resumes the same sound after the dialog closes; the
     * round and its choices stay unchanged.
     */
    protected void dialogno() {

        if (mPlayer2 != null) {
            mPlayer2.pause();
        }

        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogno);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        ImageView no = dialog.findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

    }

    @Override
    public void onResume() {
        // Any exception thrown by super.onResume or by the consent path is caught and dropped.
        try
        {
            super.onResume();
            activity = this;
            AdMobConsent();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * REMOVE_ADS or being offline hides the ad area. Otherwise non-EEA users get ads at once, EEA
     * users get them once consent is stored, and EEA users without stored consent go through the
     * consent process.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd()
    {
        try
        {
            Bundle extras = new Bundle();
            // npa=1 is the AdMob extra for non-personalized ads; it is attached to both requests
            // only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
            {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            else
            {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);

            // A new interstitial is created and loaded on every resume that reaches this method.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstitial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                // After the exit dialog's yes, closing the interstitial is what finishes the
                // activity, since ShowInterstitialAd doesn't finish when it shows the ad.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so back never finishes the activity directly; it silences the round and
     * leaves the choice to the exit dialog.
     */
    @Override
    public void onBackPressed() {

        if (handler1 != null) {
            handler1.removeCallbacks(r1);
        }
        if (mPlayer2 != null) {
            mPlayer2.stop();
            mPlayer2.release();
            mPlayer2 = null;
        }
        exitdialog();
    }

    /**
     * Finishes at once when no interstitial was created, for example when LoadAd never ran, or
     * when it hasn't loaded yet.
     */
    private void ShowInterstitialAd()
    {
        if (admob_interstitial != null)
        {
            if (admob_interstitial.isLoaded())
            {
                admob_interstitial.show();
            }
            else
            {
                BackScreen();
            }
        }
        else
        {
            BackScreen();
        }
    }

    private void BackScreen()
    {
        finish();
        // Passing 0, 0 turns off the exit transition animation.
        overridePendingTransition(0, 0);
    }

    protected void exitdialog() {

        final Dialog dialog = new Dialog(GameActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With ads removed the activity finishes at once; otherwise the interstitial is
                // tried first.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
                    ShowInterstitialAd();
                } else {
                    BackScreen();
                }

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onBackPressed released the round's player, so the play button needs a new one.
                mPlayer2 = MediaPlayer.create(GameActivity.this,
                        sound.getResourceId(random_list.get(3), -1));
            }
        });
    }

    /**
     * Covers the activity ending without going through the exit dialog, cancelling the pending
     * start and releasing any player still held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler1 != null) {
            handler1.removeCallbacks(r1);
        }
        if (mPlayer2 != null) {
            mPlayer2.stop();
            mPlayer2.release();
            mPlayer2 = null;
        }
    }
}
