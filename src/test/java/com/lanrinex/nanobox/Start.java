/*
 * NaNoSDK is one shared instance that init fills, so init runs before ZongYouUser is built.
 * Robolectric only records startActivity calls, so the requested screen is built here from the
 * recorded intent and then read.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanrinex.nanobox.param.SDKParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: plays the NaNo host on Robolectric's Android. It gives the game activity
 * and its params to NaNoSDK, creates the configured plug-in as the host does, opens the screen that
 * the SDK started and prints what it shows. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, where NaNoLog ends up, to the console before anything
        // logs.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NaNoSDK.getInstance().init(game, new SDKParams(Collections.singletonMap("IS_LANDSCAPE", "true")));
        new ZongYouUser(game);

        // Pops the oldest recorded startActivity intent; null means none was requested, and the
        // run prints nothing.
        Intent started = shadowOf(game).getNextStartedActivity();
        if (started == null) {
            return;
        }
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        // Read after setup, so it holds what the screen requested while being created; anything
        // but plain landscape prints as portrait.
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        System.out.println("== " + screen.getSimpleName() + (landscape ? " (landscape)" : " (portrait)"));
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Depth first, parents before children: a shown TextView prints its text, and a Button, itself
     * a TextView, prints in brackets, so OK becomes [OK]; isShown skips text under hidden
     * ancestors.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println((view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
