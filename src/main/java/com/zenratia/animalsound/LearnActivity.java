/*
 * Shows a gallery of animal pictures: tapping one puts it in the large image view, shows its
 * capitalised name and, after delays on a shared Handler, speaks the name through TextToSpeech and
 * then plays the animal's sound clip. Picking a language from the dialog sets lng to 1 and
 * rebuilds the screen through start(). After that, each selection first runs MyAsyncTask to
 * translate the shown name, and sound() is only called when that task finishes. The click
 * handlers, runnables and task share the fields y (current animal) and pos (chosen language row).
 * onResume loads ads after a consent check, and back press stops pending speech and sound before
 * an interstitial or finishing.
 */
package com.zenratia.animalsound;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LearnActivity extends Activity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener {
    /**
     * 0 means no language has been picked; set to 1 on a pick, which routes every later selection
     * through translation before sound() is called.
     */
    int lng = 0;

    ViewPager viewPager;
    private TextToSpeech tts;
    Context context = this;
    LinearLayout myGallery;
    /**
     * Indexed in step with sound and text: entry i of each belongs to the same animal, so all
     * three arrays must have matching lengths and order.
     */
    TypedArray mainimage;
    LayoutInflater inflater;
    ImageView imageView, loading;
    AnimationDrawable frameAnimation;
    TypedArray sound;
    MediaPlayer mPlayer2;
    TextView animal_tv;
    ViewPager vp;
    LayoutInflater inflater2;
    /**
     * Latest translation, read by the speech runnable when it fires; null after a failed attempt.
     */
    String translatedText;
    Bitmap bmIcon;
    TextView choose, convert_txt, dot_txt;
    private MyAsyncTask get_Information_task;
    private ArrayList<AnimalClass> fileNameList;
    private ListView listView;
    /**
     * Source and target for Translate.execute; they only matter once lng is 1.
     */
    Language from, to;
    /**
     * Rows for the language list; cleared and refilled every time the dialog opens.
     */
    ArrayList<ListData> myList = new ArrayList<ListData>();
    ConnectionDetector cd;
    /**
     * Index of the animal currently shown, read by the speech and sound runnables and by
     * onUtteranceCompleted.
     */
    int y = 0;
    Boolean isInternetPresent = false;
    InputStream stream;
    /**
     * Set in onResume and handed to the consent process as the activity to run it on.
     */
    public static Activity activity;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both start as English, so nothing is translated until the user picks a language.
        from = Language.fromString("en");
        to = Language.fromString("en");
        start();
    }

    /**
     * Builds the whole screen and is called again after each language choice. So it shuts down the
     * previous TextToSpeech and recycles the previous typed arrays before creating new ones.
     */
    private void start() {
        setContentView(R.layout.activity_learn);

        if (tts != null) {
            tts.shutdown();
        }
        // The activity is both the context and the init listener, so onInit runs once the engine
        // is ready.
        tts = new TextToSpeech(this, this);

        myGallery = findViewById(R.id.mygallery);
        convert_txt = findViewById(R.id.convert_txt);

        inflater = getLayoutInflater();
        cd = new ConnectionDetector(this);
        imageView = findViewById(R.id.animal_img);
        loading = findViewById(R.id.loading);
        loading.setBackgroundResource(R.drawable.loading);
        // Get the background, which has been compiled to an AnimationDrawable
        // object.
        frameAnimation = (AnimationDrawable) loading.getBackground();

        animal_tv = findViewById(R.id.animal_tv);

        choose = findViewById(R.id.choose);
        Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/MinionPro-Bold.otf");
        choose.setTypeface(font);
        animal_tv.setTypeface(font);
        choose.setText("Select language");
        // Null only on the first call. On a rebuild, the arrays obtained last time are recycled
        // before fresh ones are obtained; sound is assigned together with mainimage, so one check
        // covers both.
        if (mainimage != null) {
            mainimage.recycle();
            sound.recycle();
        }
        mainimage = getResources().obtainTypedArray(R.array.image);
        sound = getResources().obtainTypedArray(R.array.sound);
        text = getResources().getStringArray(R.array.animal_name);

        inflater2 = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The screen opens on animal 0, matching y, which is 0 at creation and reset to 0 before a
        // language rebuild.
        imageView.setImageResource(mainimage.getResourceId(0, -1));
        String des = text[0];
        // Upper-cases the first letter, e.g. "cat" becomes "Cat"; substring(0, 1) throws on an
        // empty name.
        String cap = des.substring(0, 1).toUpperCase() + des.substring(1);
        animal_tv.setText(cap);
        // One thumbnail per image entry, each bound to its own index by getView.
        for (int i = 0; i < mainimage.length(); i++) {

            myGallery.addView(getView(i));

        }
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending speech and clip and releases a playing clip before the
                // dialog opens, so nothing sounds under the list.
                if (handler1 != null) {
                    handler1.removeCallbacks(r1);
                    handler1.removeCallbacks(r);
                }
                if (mPlayer2 != null) {
                    mPlayer2.stop();
                    mPlayer2.release();
                    mPlayer2 = null;
                }
                // The dialog is only offered when a connection is detected, because every pick
                // leads to an online translation.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    showdialog();
                } else {
                    showAlertDialog(LearnActivity.this,
                            "No Internet Connection",
                            "You don't have internet connection.",
                            false);
                }


            }
        });
        // With a language chosen, shows the loading animation and translates the current name;
        // onPostExecute then calls sound(), so it is not called here.
        if (lng == 1) {
            loading.setVisibility(View.VISIBLE);
            frameAnimation.start();
            get_Information_task = new MyAsyncTask();
            get_Information_task.execute();
        } else {
            sound();
        }

    }

    /**
     * Full-screen list of languages; picking a row stores its index in pos, sets the translation
     * target from R.array.to and rebuilds the screen.
     */
    protected void showdialog() {

        // custom dialog
        final Dialog dialog = new Dialog(LearnActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.white);
        dialog.setContentView(R.layout.activity_languages);

        language = getResources().getStringArray(R.array.language);
        listView = dialog.findViewById(R.id.lvCustomList);

        int len = language.length;

        // Cleared first so reopening the dialog does not append a second copy of every row.
        if (myList != null) {
            myList.clear();
        }
        for (int i = 0; i < len; i++) {
            ListData ld = new ListData();
            // Each title goes through both strippers, e.g. "12-French.png" becomes "French.png"
            // and then "French"; the second pass finds no '-' and leaves it unchanged.
            ld.setTitle(getCountryName1(getCountryName(language[i])));
            myList.add(ld);

        }
        listView.setAdapter(new MyBaseAdapter(context, myList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // sound() compares this row index against fixed row numbers to choose the TTS
                // locale and whether to speak the translation.
                pos = position;

                // Language code for the selected entry
                final String selectedItem = getResources().getStringArray(
                        R.array.to)[position];
                // Restarts on animal 0, which start() shows, and switches on translation mode
                // before the rebuild reads lng.
                y = 0;
                lng = 1;
                from = Language.fromString("en");
                to = Language.fromString(selectedItem.trim());
                // start() resets choose to "Select language", so the chosen name and font are
                // applied after it.
                start();
                Typeface font1 = Typeface.createFromAsset(getAssets(),
                        "fonts/MinionPro-Bold.otf");
                choose.setTypeface(font1);
                choose.setText(language[position]);

                dialog.dismiss();

            }
        });

        dialog.show();
        // Set after show() so the dialog window fills the screen.
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds one gallery thumbnail; the listener captures position, so tapping it makes that
     * animal current.
     */
    View getView(final int position) {
        View view = inflater.inflate(R.layout.horizon_item_layout, null);
        ImageView iv = view.findViewById(R.id.image);
        iv.setImageResource(mainimage.getResourceId(position, -1));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the previous animal's pending runnables and stops its clip, so only the
                // new selection plays.
                if (handler1 != null) {
                    handler1.removeCallbacks(r1);
                    handler1.removeCallbacks(r);
                }
                if (mPlayer2 != null) {
                    mPlayer2.stop();
                    mPlayer2.release();
                    mPlayer2 = null;
                }

                String des2 = text[position];
                String cap2 = des2.substring(0, 1).toUpperCase()
                        + des2.substring(1);
                animal_tv.setText(cap2);
                // The task or the runnables read their data later, on completion or after a delay,
                // so setting y after starting them still takes effect.
                if (lng == 1) {
                    loading.setVisibility(View.VISIBLE);
                    frameAnimation.start();
                    get_Information_task = new MyAsyncTask();
                    get_Information_task.execute();
                } else {
                    sound();
                }

                // Read by the runnables when they fire 1 s and 3 s later, by which time it holds
                // this position.
                y = position;
                imageView.setImageResource(mainimage.getResourceId(position, -1));
            }
        });
        return view;
    }

    // Speaks the animal name after 1s, then plays its sound after 3s
    public void sound() {
        // Removing both callbacks first means rapid taps leave only the latest pair of runnables
        // pending.
        if (handler1 != null) {
            handler1.removeCallbacks(r1);
            handler1.removeCallbacks(r);
        }
        // Created on the calling thread, which is the UI thread for every caller here, so the
        // runnables run there too.
        handler1 = new Handler();
        r1 = new Runnable() {
            public void run() {

                tts.setSpeechRate(1.5f);
                if (lng == 1) {
                    // The rows listed here, and any call made before a language is picked, speak
                    // the English name text[y] in US English. Rows 3, 4, 21 and 23 switch locale
                    // but still speak text[y]. Rows 11, 12, 20 and all remaining rows speak
                    // translatedText.
                    if (pos != 0 && pos != 39 && pos != 27 && pos != 8
                            && pos != 1 && pos != 16 && pos != 37) {

                        if (pos == 3) {
                            tts.setLanguage(Locale.SIMPLIFIED_CHINESE);


                            tts.speak(text[y], TextToSpeech.QUEUE_FLUSH, null);

                        } else if (pos == 4) {
                            tts.setLanguage(Locale.TRADITIONAL_CHINESE);


                            tts.speak(text[y], TextToSpeech.QUEUE_FLUSH, null);

                        } else if (pos == 11) {
                            tts.setLanguage(Locale.FRENCH);

                            tts.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null);

                        } else if (pos == 12) {
                            tts.setLanguage(Locale.GERMAN);
                            tts.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null);

                        } else if (pos == 20) {
                            tts.setLanguage(Locale.ITALIAN);
                            tts.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null);

                        } else if (pos == 21) {
                            tts.setLanguage(Locale.JAPANESE);


                            tts.speak(text[y], TextToSpeech.QUEUE_FLUSH, null);

                        } else if (pos == 23) {
                            tts.setLanguage(Locale.KOREAN);


                            tts.speak(text[y], TextToSpeech.QUEUE_FLUSH, null);

                        } else {
                            // Remaining rows use the English voice for the translated word.
                            tts.setLanguage(Locale.ENGLISH);

                            tts.speak(translatedText, TextToSpeech.QUEUE_FLUSH, null);
                            // translatedText is null if the last translation failed. speak is
                            // still called first, then the message is shown.
                            if (translatedText == null) {
                                Toast.makeText(LearnActivity.this,
                                        "Your Internet slow", Toast.LENGTH_LONG).show();
                            }

                        }
                    } else {
                        tts.setLanguage(Locale.US);


                        tts.speak(text[y], TextToSpeech.QUEUE_FLUSH, null);

                    }
                } else {
                    tts.setLanguage(Locale.US);


                    tts.speak(text[y], TextToSpeech.QUEUE_FLUSH, null);

                }

            }
        };
        // Speech starts 1000 ms after the call and the clip at 3000 ms, about 2 s after speech
        // begins whatever its length.
        handler1.postDelayed(r1, 1000);

        r = new Runnable() {
            public void run() {
                // Kept in mPlayer2 so the tap, dialog, back and destroy paths can stop and release
                // it.
                mPlayer2 = MediaPlayer.create(LearnActivity.this,
                        sound.getResourceId(y, -1));
                mPlayer2.start();

            }
        };
        handler1.postDelayed(r, 3000);
    }

    @Override
    public void onInit(int status) {

        // On success, sets the default voice to US English and registers this activity for
        // utterance callbacks; on ERROR it only shows a toast.
        if (status == TextToSpeech.SUCCESS) {

            tts.setLanguage(Locale.US);

            int stat = tts
                    .setOnUtteranceCompletedListener(LearnActivity.this);
            Log.v("AndroidTextToSpeech", "Result: " + stat);

        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(LearnActivity.this,
                    "Error initializing Text-To-Speech engine",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        Log.v("AndroidTextToSpeech", "onDestory");

        // Releases everything this screen started: the speech engine, pending runnables, the
        // translation task and the player.
        super.onDestroy();

        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.shutdown();
        }
        if (handler1 != null) {
            handler1.removeCallbacks(r1);
            handler1.removeCallbacks(r);
        }
        if (get_Information_task != null) {
            // A cancelled AsyncTask skips onPostExecute, so sound() is not triggered after the
            // activity is gone.
            get_Information_task.cancel(true);
        }
        if (mPlayer2 != null) {
            mPlayer2.stop();
            mPlayer2.release();
            mPlayer2 = null;
        }
    }

    /**
     * Translates the name currently shown in animal_tv from 'from' to 'to' on a background thread.
     * The result goes to translatedText, and onPostExecute on the UI thread shows it and starts
     * sound().
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            Translate.setClientId("YOUR_CLIENT_ID");
            Translate.setClientSecret("YOUR_CLIENT_SECRET");


            try {
                // Reads the capitalised label, so the displayed text, not text[y], is what gets
                // translated.
                translatedText = Translate.execute(animal_tv.getText()
                        .toString(), from, to);

            } catch (Exception e) {
                // No earlier animal's translation is kept; onPostExecute reports the failure.
                translatedText = null;
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Stops the loading animation started by the click handler or start().
            loading.setVisibility(View.GONE);
            frameAnimation.stop();
            // E.g. a successful "Chat" shows ": Chat"; a failure clears the label.
            convert_txt.setText(result ? ": " + translatedText : "");
            if (!result) {
                Toast.makeText(LearnActivity.this,
                        "Translation failed", Toast.LENGTH_LONG).show();
            }

            // Called on failure too; the default-row branch then speaks a null translation and
            // shows its slow-internet toast.
            sound();

        }
    }

    /**
     * r1 speaks and r plays the clip; every stop path removes both from handler1.
     */
    Handler handler1;
    Runnable r;
    Runnable r1;

    @Override
    public void onUtteranceCompleted(String uttId) {
        Log.v("AndroidTextToSpeech", uttId);
        if (uttId.equalsIgnoreCase("done")) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }

            mPlayer2 = MediaPlayer.create(this,
                    sound.getResourceId(y, -1));
            mPlayer2.start();
        }
    }

    /**
     * Chosen language row, 0 until a pick; sound() branches on it.
     */
    int pos = 0;
    String[] language;
    String[] text;
    String[] pageData;

    /**
     * Drops everything up to and including the first '-', then removes ".png". With no '-',
     * indexOf returns -1 and the substring starts at 0, so the whole name is kept.
     */
    private String getCountryName(String fileName) {
        fileName = fileName.substring(fileName.indexOf('-') + 1);

        fileName = fileName.replace(".png", "");
        return fileName;
    }

    /**
     * Same as getCountryName but removes ".jpg".
     */
    private String getCountryName1(String fileName) {
        fileName = fileName.substring(fileName.indexOf('-') + 1);

        fileName = fileName.replace(".jpg", "");
        return fileName;
    }



    AudioManager audioManager;
    AudioManager mAudioManager;

    /**
     * status only picks the success or fail icon; OK has no action beyond closing the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Reports reachability to handler as message what 0 or 1. A child thread makes one HTTP GET
     * and sets responded on success, while this thread polls every 100 ms. Polling ends when
     * responded is set or waited reaches timeout: with timeout 250, waited goes 100, 200, 300, so
     * it gives up after three sleeps.
     */
    public static void isNetworkAvailable(final Handler handler,
                                          final int timeout) {
        // ask fo message '0' (not connected) or '1' (connected) on 'handler'
        // the answer must be send before before within the 'timeout' (in
        // milliseconds)

        new Thread() {
            private boolean responded = false;

            @Override
            public void run() {

                // set 'responded' to TRUE if is able to connect with google
                // mobile (responds fast)
                new Thread() {
                    @Override
                    public void run() {
                        HttpGet requestForTest = new HttpGet(
                                "http://m.google.com");
                        try {
                            new DefaultHttpClient().execute(requestForTest); // can
                            // last...
                            responded = true;
                        } catch (Exception e) {
                        }
                    }
                }.start();

                try {
                    int waited = 0;
                    while (!responded && (waited < timeout)) {
                        sleep(100);
                        if (!responded) {
                            waited += 100;
                        }
                    }
                    // if is connected and there is a fast answer...
                } catch (InterruptedException e) {
                } finally {
                    // In finally, so exactly one message is sent even when the polling sleep is
                    // interrupted.
                    if (!responded) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Set before the consent check because DoConsentProcess receives it; any exception
            // here is swallowed.
            activity = this;

            AdMobConsent();

        } catch (Exception e) {
        }
    }
    private void AdMobConsent() {
        // Ads load only when not removed and online. EEA users also need consent already recorded,
        // or the consent flow runs instead. In the other cases the ad area is hidden.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd(); //AdMob Consent Already Set Earlier
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity); //create admod consent request and execute
                    }
                } else {
                    //Not EEA User with Network Connection
                    LoadAd();
                }
            } else {
                //No Network Connection
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            //Ads Disabled
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);

        }
    }

    private void LoadAd()
    {
        try
        {
            // Extras with "npa" set to "1" request non-personalised ads; they are attached only
            // when SHOW_NON_PERSONALIZE_ADS is stored as true.
            Bundle extras = new Bundle();

            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);
            admob_interstitial=new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstitial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // Closing the interstitial finishes the activity, which makes the ad the exit path for
            // back presses.
            admob_interstitial.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        }  catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {//Show Ads then Move Back Screen
        // Silences pending speech and the playing clip before leaving, then shows the interstitial
        // unless ads were removed.
        if (handler1 != null) {
            handler1.removeCallbacks(r1);
            handler1.removeCallbacks(r);
        }
        if (mPlayer2 != null) {
            mPlayer2.stop();
            mPlayer2.release();
            mPlayer2 = null;
        }
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }
    private void ShowInterstitialAd()
    {
        // Falls back to finishing when no interstitial exists or it has not loaded, so back always
        // leaves the screen.
        if (admob_interstitial!=null)
        {
            if (admob_interstitial.isLoaded())
            {
                admob_interstitial.show();
            } else {BackScreen();}
        }  else {BackScreen();}

    }
    private void BackScreen()
    {
        // Finishes with no transition animation.
        finish();
        overridePendingTransition(0,0);
    }
}
