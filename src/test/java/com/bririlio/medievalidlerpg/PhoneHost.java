package com.bririlio.medievalidlerpg;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on Robolectric, which stands in for the phone: opens the launcher activity that
 * the manifest names, lets the home screen tick for a few seconds and prints what it shows.
 * Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

    @Test
    public void start() throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bririlio.medievalidlerpg");
        startUpActivity home = Robolectric.buildActivity(
                startUpActivity.class, launch).setup().get();
        for (int second = 0; second < 3; second++) {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("金币：" + ((TextView) home.findViewById(R.id.numGoldCoinsTextView)).getText()
                + "  生命值：" + ((TextView) home.findViewById(R.id.maxHealthTextView)).getText());
        home.T.cancel();
    }
}
