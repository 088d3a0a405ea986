/*
 * Drives the home screen into the quest chest, the demon chest and the end credits, and checks
 * what each one shows for a prepared hero. It also checks that each back button saves the hero to
 * "userinfo" and returns home with it. Every home screen built goes through stopped, which cancels
 * T at once and records the screen in homes so stopTimers reaches it again after the test.
 * backHome applies the same bookkeeping to the home screen it lands on.
 */
package com.bririlio.medievalidlerpg;

import static com.bririlio.medievalidlerpg.Screens.saved;
import static com.bririlio.medievalidlerpg.Screens.shown;
import static com.bririlio.medievalidlerpg.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The quest chest, the demon chest and the end credits, each opened from home. */
@RunWith(RobolectricTestRunner.class)
public class ChestsAndCreditsTest {

    /**
     * Every home screen a test creates, kept here so stopTimers can still reach it after the test
     * ends, pass or fail.
     */
    private final List<startUpActivity> homes = new ArrayList<>();

    /**
     * Runs after each test even when an assertion failed, so no kept home screen's T outlives its
     * test.
     */
    @After
    public void stopTimers() {
        for (startUpActivity home : homes) {
            home.T.cancel();
        }
    }

    /** Keeps the home screen for stopTimers and stops its timer T at once. */
    private startUpActivity stopped(startUpActivity home) {
        homes.add(home);
        // Cancelling straight away keeps the home screen from ticking while the test runs, so
        // values set by hand, such as the 42 gold, are still the ones read back later.
        home.T.cancel();
        return home;
    }

    /** Taps a back button with "userinfo" emptied, checks that it saved the hero, and follows it home. */
    private startUpActivity backHome(Activity from, Hero hero, String handler) {
        // Clearing the file first means the reads below can only find what the back button wrote;
        // the -1 default shows up if it wrote nothing.
        saved().edit().clear().commit();
        Screens.tap(from, handler);
        // Gold and runes are compared as a sample of what the save wrote, since these are the
        // counts the tests here set or change.
        assertEquals(hero.numGoldCoins, saved().getInt("numCoins", -1));
        assertEquals(hero.numMagicRunes, saved().getInt("numMagicRunes", -1));
        // The home screen the back button started also goes through stopped, so its T is cancelled
        // like every other.
        return stopped(Screens.follow(from, startUpActivity.class));
    }

    @Test
    public void chestShowsOnlyTheBoxOfTheLastQuestBeatenInTheChain() {
        Hero hero = new Hero();
        // Beating Dark Forest is what the next assertion needs for the chest icon to show on home.
        hero.beatDarkForest();
        hero.numGoldCoins = 42;
        startUpActivity home = stopped(Screens.homeWith(hero));
        assertTrue(shown(home, R.id.chestImageView));

        int[] boxes = {R.id.paidBoxOne, R.id.paidBoxTwo, R.id.paidBoxThree, R.id.paidBoxFour,
                R.id.paidBoxFive, R.id.paidBoxSix, R.id.paidBoxSeven, R.id.paidBoxEight};
        // The quests in chain order, bound to the home screen's own hero, which is the hero each
        // chest tap hands on; the first entry beats Dark Forest again.
        Runnable[] beats = {home.hero::beatDarkForest, home.hero::beatSavageMountain, home.hero::beatDragonSlayer,
                home.hero::beatArcherStandoff, home.hero::beatDevilsDemons, home.hero::beatRougeWizard,
                home.hero::beatDateWithDeath, home.hero::beatJudgmentDay};
        Chest chest = null;
        // Each pass beats one more quest and opens a fresh chest from home. After the n-th quest
        // exactly box n shows and the other seven stay hidden, e.g. after beatArcherStandoff
        // (quest 4) only paidBoxFour is shown.
        for (int quest = 0; quest < beats.length; quest++) {
            beats[quest].run();
            Screens.tap(home, "chestButtonOnClick");
            chest = Screens.follow(home, Chest.class);
            for (int box = 0; box < boxes.length; box++) {
                assertEquals("quests beaten: " + (quest + 1) + ", box " + (box + 1), box == quest,
                        shown(chest, boxes[box]));
            }
        }

        // The last chest's hero has all eight quests beaten; back must save it, and the home it
        // opens must load the same 42 gold and the Judgement Day flag.
        home = backHome(chest, chest.hero, "chestBackButtonOnClick");
        assertEquals("42", text(home, R.id.numGoldCoinsTextView));
        assertTrue(home.hero.hasBeatenJudgementDay);
    }

    @Test
    public void demonChestTurnsAllDemonSoulsIntoMagicRunes() {
        Hero hero = new Hero();
        // Owning the demon chest is what the next assertion needs for its icon to show on home.
        hero.addDemonChest();
        hero.numDemonSouls = 12;
        hero.numMagicRunes = 3;
        startUpActivity home = stopped(Screens.homeWith(hero));
        assertTrue(shown(home, R.id.demonSoulChestImageView));
        Screens.tap(home, "demonChestButtonOnClick");
        DemonChest chest = Screens.follow(home, DemonChest.class);
        assertEquals("恶魔之心: 12", text(chest, R.id.DemonSoulsTextView));
        assertEquals("魔法符文: 3", text(chest, R.id.dcMagicRunesTextView));

        // Converting turns every soul into one rune: 3 + 12 = 15 runes and 0 souls. Both counts
        // are already in the file here, before any back tap.
        Screens.tap(chest, "convertButtonOnClick");
        assertEquals("恶魔之心: 0", text(chest, R.id.DemonSoulsTextView));
        assertEquals("+12 魔法符文.", text(chest, R.id.addMagicRunesTextView));
        assertEquals("魔法符文: 15", text(chest, R.id.dcMagicRunesTextView));
        assertEquals(0, saved().getInt("numDemonSouls", -1));
        assertEquals(15, saved().getInt("numMagicRunes", -1));

        // The home screen reached by back shows the 15 runes and a hero with no souls left.
        home = backHome(chest, chest.hero, "demonChestBackButtonOnClick");
        assertEquals("15", text(home, R.id.numMagicRunesMountainTextView));
        assertEquals(0, home.hero.numDemonSouls);
    }

    @Test
    public void journalCreditsTallyWeaponsAmuletsAndCounts() {
        Hero hero = new Hero();
        // Beating Judgement Day is what the assertion below needs for the journal icon to show.
        hero.beatJudgmentDay();
        hero.addWoodSword();
        hero.addGoldSword();
        hero.addLongBow();
        hero.addMagic();
        hero.addHorn();
        hero.numGoldCoins = 123;
        hero.numDemonSouls = 4;
        hero.numArrows = 56;
        hero.numMagicRunes = 7;
        startUpActivity home = stopped(Screens.homeWith(hero));
        assertTrue(shown(home, R.id.journalImage));
        Screens.tap(home, "journalOnClick");
        EndCredits credits = Screens.follow(home, EndCredits.class);
        // Four of seven weapons: wood sword, gold sword, long bow and spell book.
        assertEquals("4/7 武器", text(credits, R.id.weaponsTextView));
        assertEquals("1/2 护符", text(credits, R.id.amuletTextViews));
        assertEquals("123 金币", text(credits, R.id.textView7));
        assertEquals("4 恶魔之心", text(credits, R.id.textView8));
        assertEquals("56 箭矢", text(credits, R.id.arrowsTextView));
        assertEquals("7 魔法符文", text(credits, R.id.magicRunesTextView));

        // A second hero with three other weapons, steel sword, bow and Cupid's bow, gives 3/7. It
        // has the lucky amulet but no horn, while the first had the horn but no amulet, and both
        // show 1/2 amulets.
        Hero other = new Hero();
        other.beatJudgmentDay();
        other.addSteelSword();
        other.addBow();
        other.addCupidsBow();
        other.addLuckyAmulet();
        home = stopped(Screens.homeWith(other));
        Screens.tap(home, "journalOnClick");
        credits = Screens.follow(home, EndCredits.class);
        assertEquals("3/7 武器", text(credits, R.id.weaponsTextView));
        assertEquals("1/2 护符", text(credits, R.id.amuletTextViews));

        // Leaving the credits saves this second hero, and the new home screen must still have its
        // bow and amulet.
        home = backHome(credits, credits.hero, "journalBackButtonOnClick");
        assertTrue(home.hero.hasCupidsBow && home.hero.hasLuckyAmulet);
    }
}
