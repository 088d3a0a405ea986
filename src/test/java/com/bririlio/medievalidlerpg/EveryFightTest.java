/*
 * Opens each of the eight fight screens with a built hero and checks the rules they share. A hero
 * at zero health does nothing in a round, a potion drunk above max health is spent without
 * changing health, and a destroyed fight writes nothing on later ticks. FIGHTS, POTIONS and
 * ENEMY_STATUS run in step, index for index, so a new fight needs its handler name and status view
 * at the same position. fieldOf finds each screen's timer and hero by type through reflection, and
 * every timer found goes into timers for stopTimers to cancel.
 */
package com.bririlio.medievalidlerpg;

import static com.bririlio.medievalidlerpg.Screens.saved;
import static com.bririlio.medievalidlerpg.Screens.shown;
import static com.bririlio.medievalidlerpg.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** Rules that all eight fight screens share: the round, the potion and the timer's life. */
@RunWith(RobolectricTestRunner.class)
public class EveryFightTest {

    private static final List<Class<? extends Activity>> FIGHTS = List.of(DarkForest.class, SavageMountain.class,
            DragonSlayer.class, ArcherStandoff.class, DevilsDemons.class, RogueWizard.class, DateWithDeath.class,
            JudgementDay.class);
    private static final String[] POTIONS = {"forestHealthPotionButtonOnClick", "mountainHealthPotionButtonOnClick",
            "dragonHealthPotionButtonOnClick", "archerStandoffPotionButtonOnClick", "demonHealthPotionButtonOnClick",
            "rogueWizardPotionButtonOnClick", "DeathPotionButtonOnClick", "judgementHealthPotionButtonOnClick"};
    /**
     * Several fights share one status view id: the Dragon id serves four screens and the Mountain
     * id three.
     */
    private static final int[] ENEMY_STATUS = {R.id.enemyStatusTextView, R.id.enemyStatusMountainTextView,
            R.id.enemyStatusDragonTextView, R.id.enemyStatusDragonTextView, R.id.enemyStatusMountainTextView,
            R.id.enemyStatusDragonTextView, R.id.enemyStatusDragonTextView, R.id.enemyStatusMountainTextView};

    /**
     * Timers of fights a test leaves open, cancelled after the test whether it passed or failed.
     */
    private final List<Timer> timers = new ArrayList<>();

    @After
    public void stopTimers() {
        for (Timer timer : timers) {
            timer.cancel();
        }
    }

    /** The fight's field of the given type (its timer, its hero), whichever name the screen gives it. */
    private static <T> T fieldOf(Activity fight, Class<T> type) throws IllegalAccessException {
        // getDeclaredFields lists only fields declared on the screen's own class, not inherited
        // ones. The first field of exactly the given type is returned, and if none matches the
        // test fails with the screen named.
        for (Field field : fight.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                return type.cast(field.get(fight));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fight);
    }

    private static Hero hero(int health) {
        Hero hero = new Hero();
        // Max health is fixed at 5000 so callers pick health against it: 0 for a dead hero, 5000
        // for full, 5005 for above the cap.
        hero.maxHealth = 5000;
        hero.numHealthPoints = health;
        return hero;
    }

    @Test
    public void aHeroWhoStartsARoundDeadNeitherStrikesNorHealsInIt() throws Exception {
        List<Activity> fights = new ArrayList<>();
        for (Class<? extends Activity> screen : FIGHTS) {
            Hero dead = hero(0);
            dead.addHorn();
            fights.add(Screens.open(screen, dead));
            timers.add(fieldOf(fights.get(fights.size() - 1), Timer.class));
        }
        // After two ticks every fight must show the hero dead, the back button shown, an empty
        // enemy status and health still 0, so the hero neither struck nor healed.
        Screens.tick(2);
        for (int fight = 0; fight < FIGHTS.size(); fight++) {
            Activity screen = fights.get(fight);
            String where = screen.getClass().getSimpleName();
            assertEquals(where, "死亡", text(screen, R.id.heroStatusDragonTextView));
            assertTrue(where, shown(screen, R.id.devilsDemonsBackButton));
            assertEquals(where, "", text(screen, ENEMY_STATUS[fight]));
            assertEquals(where, 0, fieldOf(screen, Hero.class).numHealthPoints);
        }
    }

    @Test
    public void aPotionDrunkAboveMaxHealthLeavesHealthAsItIs() throws Exception {
        for (int fight = 0; fight < FIGHTS.size(); fight++) {
            Hero healed = hero(5005);
            healed.numHealthPotions = 1;
            Activity screen = Screens.open(FIGHTS.get(fight), healed);
            // Stopping the timer first leaves the tap as the only change. With 5005 above the 5000
            // max, the saved health must stay 5005 while the single potion is still used up.
            fieldOf(screen, Timer.class).cancel();
            Screens.tap(screen, POTIONS[fight]);
            assertEquals(FIGHTS.get(fight).getSimpleName(), 5005, saved().getInt("numHealthPoints", 0));
            assertEquals(0, saved().getInt("numHealthPotions", -1));
        }
    }

    @Test
    public void aClosedFightStopsTicking() throws Exception {
        for (Class<? extends Activity> screen : FIGHTS) {
            // setup takes the screen through its full start, and destroy then closes it while its
            // timer is kept for stopTimers.
            ActivityController<? extends Activity> fight =
                    Robolectric.buildActivity(screen, new Intent().putExtra("heroObject", hero(5000))).setup();
            timers.add(fieldOf(fight.get(), Timer.class));
            fight.destroy();
        }
        // Draining the main looper lets anything queued by the closes run before the file is
        // cleared.
        ShadowLooper.idleMainLooper();
        // With the file emptied after every close, any entry present after two ticks was written
        // by a fight that kept running once closed.
        saved().edit().clear().commit();
        Screens.tick(2);
        assertEquals("a closed fight saved", 0, saved().getAll().size());
    }
}
