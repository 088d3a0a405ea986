package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Test helper: drives the screens the way the app joins them. */
final class Screens {

    private Screens() {
    }

    /** Starts a screen with the hero handed on under "heroObject", as every other screen does. */
    static <T extends Activity> T open(Class<T> screen, Hero hero) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("heroObject", hero);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Builds the screen that {@code from} has just started, from the very intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertNotNull("the hero was not handed on", next.getSerializableExtra("heroObject"));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the view that the screen's layout binds to the handler through android:onClick. */
    static void tap(Activity screen, String handler) {
        View view = find(screen.getWindow().getDecorView(), handler);
        assertNotNull("no view is bound to " + handler, view);
        view.performClick();
    }

    /**
     * Lets the screens' one-second timers tick in real time. The main looper is idled every quarter
     * second, so each tick runs on its own, as on a phone, even when the test falls behind.
     */
    static void tick(int seconds) throws InterruptedException {
        for (int quarter = 0; quarter < 4 * seconds; quarter++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The text that the screen's TextView {@code id} shows. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether the screen's view {@code id} is visible. */
    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The "userinfo" preferences, where the screens save the hero. */
    static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Starts the home screen from the launcher intent; the caller stops the timer T it starts. */
    static startUpActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(startUpActivity.class, launcher).setup().get();
    }

    /**
     * A first launch (its timer stopped) whose hero is replaced and saved, then the later launch that
     * loads it; the caller stops the later launch's timer T.
     */
    static startUpActivity homeWith(Hero hero) {
        startUpActivity first = launch();
        first.T.cancel();
        first.hero = hero;
        tap(first, "SaveButtonOnClick");
        return launch();
    }

    /** A hero who has beaten the first {@code quests} quests of the chain. */
    static Hero heroWhoBeat(int quests) {
        Hero hero = new Hero();
        Runnable[] chain = {hero::beatDarkForest, hero::beatSavageMountain, hero::beatDragonSlayer,
                hero::beatArcherStandoff, hero::beatDevilsDemons, hero::beatRougeWizard, hero::beatDateWithDeath,
                hero::beatJudgmentDay};
        for (int quest = 0; quest < quests; quest++) {
            chain[quest].run();
        }
        return hero;
    }

    /** Lets the fight's timer run until the back button shows, at most {@code seconds} seconds. */
    static void fightUntilOver(Activity fight, int seconds) throws InterruptedException {
        for (int second = 0; second < seconds && !shown(fight, R.id.devilsDemonsBackButton); second++) {
            tick(1);
        }
        assertTrue("the fight did not end within " + seconds + " s", shown(fight, R.id.devilsDemonsBackButton));
    }

    private static View find(View view, String handler) {
        if (handler.equals(declaredHandler(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int child = 0; child < group.getChildCount(); child++) {
                View found = find(group.getChildAt(child), handler);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String declaredHandler(View view) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            if (listeners == null) {
                return null;
            }
            Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            Object listener = click.get(listeners);
            if (listener == null) {
                return null;
            }
            Field name = listener.getClass().getDeclaredField("mMethodName");
            name.setAccessible(true);
            return (String) name.get(listener);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
