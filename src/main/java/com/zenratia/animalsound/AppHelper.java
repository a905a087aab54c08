/*
 * Runs FastSave.init when the process starts, before any activity is created, so later
 * FastSave.getInstance() calls find a ready instance.
 */
package com.zenratia.animalsound;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The application: readies FastSave, which both screens read on every resume, and holds the quiz's
 * miss count.
 */
public class AppHelper extends Application {

    /** Wrong picks in GameActivity since the last game over. */
    public static int life = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any FastSave read. Until then, the instance that getInstance returns is
        // not set.
        FastSave.init(getApplicationContext());
    }
}
