/*
 * Runs the home screen through its main paths. First launch gives a new hero and a later launch
 * loads the saved one. It covers the idle ticks that add gold, arrows and health, the quest guide
 * and map purchases and their icons, item toasts, and the save made before every way out. Each
 * home screen built goes through kept so stopTimers cancels its T after the test. kept does not
 * cancel it itself, since several tests rely on the ticks.
 */
package com.bririlio.medievalidlerpg;

import static com.bririlio.medievalidlerpg.Screens.saved;
import static com.bririlio.medievalidlerpg.Screens.shown;
import static com.bririlio.medievalidlerpg.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Every home screen the tests build, so stopTimers can reach each after the test.
     */
    private final List<startUpActivity> launched = new ArrayList<>();

    @After
    public void stopTimers() {
        for (startUpActivity home : launched) {
            home.T.cancel();
        }
    }

    /** Keeps the home screen so that stopTimers stops the timer T it started. */
    private startUpActivity kept(startUpActivity home) {
        launched.add(home);
        return home;
    }

    @Test
    public void firstLaunchMakesNewHeroAndLaterLaunchLoadsTheSavedOne() {
        // With nothing saved, launch builds a fresh hero: 0 gold, 50 of 50 health and no map icon.
        startUpActivity first = kept(Screens.launch());
        assertEquals("0", text(first, R.id.numGoldCoinsTextView));
        assertEquals("50/50", text(first, R.id.maxHealthTextView));
        assertEquals(false, shown(first, R.id.mapImage));

        Hero hero = new Hero();
        hero.numGoldCoins = 37;
        hero.maxHealth = 60;
        hero.numHealthPoints = 20;
        hero.addMap();
        hero.addGoldSword();
        hero.beatSavageMountain();
        hero.setWeapon("金剑");
        // The loaded home must match the given hero in counts, in flags set through the beat and
        // add methods, and in the chosen weapon.
        startUpActivity later = kept(Screens.homeWith(hero));

        assertEquals("37", text(later, R.id.numGoldCoinsTextView));
        assertEquals("20/60", text(later, R.id.maxHealthTextView));
        assertTrue(shown(later, R.id.mapImage));
        assertTrue(shown(later, R.id.goldSwordImageView));
        assertTrue(later.hero.hasBeatenSavageMountain);
        assertEquals(false, later.hero.hasBeatenArcherStandoff);
        assertEquals("金剑", later.hero.WeaponSelected);
    }

    @Test
    public void idleTicksGrantGoldArrowsAndCappedHealthAndShowTheBuyButtons() throws InterruptedException {
        Hero plain = new Hero();
        plain.numGoldCoins = 8;
        plain.numHealthPoints = 40;
        startUpActivity home = kept(Screens.homeWith(plain));
        // The plain hero gains 1 gold and 1 health a tick: 8→9→10 gold, 40→41 health. The quest
        // guide button is hidden at 9 gold and shown at 10, the map button stays hidden, and no
        // arrows come in.
        Screens.tick(1);
        assertEquals("9", text(home, R.id.numGoldCoinsTextView));
        assertEquals(41, home.hero.numHealthPoints);
        assertEquals(false, shown(home, R.id.buyQuestGuideButton));
        Screens.tick(1);
        assertEquals("10", text(home, R.id.numGoldCoinsTextView));
        assertTrue(shown(home, R.id.buyQuestGuideButton));
        assertEquals(false, shown(home, R.id.buyMapButton));
        assertEquals(0, home.hero.numArrows);
        // Stopping the plain home screen keeps its ticks from mixing with the veteran's below.
        home.T.cancel();

        // With the lucky amulet, Archer Standoff and Savage Mountain, each tick adds 2 gold
        // (17→19→21) and 2 health capped at the 50 max (47→49→50). Arrows go 1, 1, 2 over three
        // ticks, and the map button shows at 21 gold.
        Hero veteran = new Hero();
        veteran.numGoldCoins = 17;
        veteran.numHealthPoints = 47;
        veteran.addLuckyAmulet();
        veteran.beatArcherStandoff();
        veteran.beatSavageMountain();
        home = kept(Screens.homeWith(veteran));
        Screens.tick(1);
        assertEquals("19", text(home, R.id.numGoldCoinsTextView));
        assertEquals(1, home.hero.numArrows);
        assertEquals(49, home.hero.numHealthPoints);
        Screens.tick(1);
        assertEquals("21", text(home, R.id.numGoldCoinsTextView));
        assertEquals(1, home.hero.numArrows);
        assertEquals(50, home.hero.numHealthPoints);
        assertTrue(shown(home, R.id.buyMapButton));
        Screens.tick(1);
        assertEquals(2, home.hero.numArrows);
        assertEquals("50/50", text(home, R.id.maxHealthTextView));

        // A home screen that was built and then destroyed must not keep changing its hero: the
        // gold read after the close has to hold over two more ticks.
        ActivityController<startUpActivity> closed = Robolectric.buildActivity(startUpActivity.class).setup();
        kept(closed.get());
        closed.destroy();
        ShadowLooper.idleMainLooper();
        int gold = closed.get().hero.numGoldCoins;
        Screens.tick(2);
        assertEquals("a closed home screen kept ticking", gold, closed.get().hero.numGoldCoins);
    }

    @Test
    public void buyingTheQuestGuideAndMapShowsTheirIconsWhichOpenTheirScreens() throws InterruptedException {
        Hero hero = new Hero();
        hero.numGoldCoins = 34;
        startUpActivity home = kept(Screens.homeWith(hero));
        // One tick takes 34 gold to 35. The guide then costs 10 (35→25) and the map 20 (25→5). A
        // second map tap at 5 gold changes nothing.
        Screens.tick(1);
        Screens.tap(home, "buyQuestGuideButtonOnClick");
        assertEquals(25, home.hero.numGoldCoins);
        assertTrue(shown(home, R.id.questGuideImage));
        assertEquals(false, shown(home, R.id.buyQuestGuideButton));
        Screens.tap(home, "buyMapButtonOnClick");
        assertEquals(5, home.hero.numGoldCoins);
        assertTrue(shown(home, R.id.mapImage));
        // Both purchases are written to the file at once, without a save tap.
        assertTrue(saved().getBoolean("hasMap", false));
        assertTrue(saved().getBoolean("hasQuestGuide", false));
        Screens.tap(home, "buyMapButtonOnClick");
        assertEquals(5, home.hero.numGoldCoins);

        // The quest screen and the map must each receive the home screen's hero with the item just
        // bought.
        Screens.tap(home, "questButtonOnClick");
        QuestActivity quests = Screens.follow(home, QuestActivity.class);
        assertTrue(quests.hero.hasQuestGuide);
        Screens.tap(home, "mapButtonOnClick");
        Map map = Screens.follow(home, Map.class);
        assertTrue(map.hero.hasMap);
    }

    @Test
    public void tappingAnOwnedItemShowsItsToast() {
        Hero hero = new Hero();
        hero.addWoodSword();
        hero.addLuckyAmulet();
        startUpActivity home = kept(Screens.homeWith(hero));
        Screens.tap(home, "woodSwordOnClick");
        // The wood sword's toast gives its attack of 4 and its 80% hit chance.
        assertEquals("攻击力: 4  |  命中: 80%", ShadowToast.getTextOfLatestToast());
        Screens.tap(home, "luckyAmuletOnClick");
        assertEquals("金币获取速度加倍。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyWayOutSavesAndHandsTheHeroOn() {
        Hero hero = new Hero();
        hero.addQuestGuide();
        hero.addMap();
        hero.addDemonChest();
        hero.beatDarkForest();
        hero.beatJudgmentDay();
        startUpActivity home = kept(Screens.homeWith(hero));
        // Cancelling T first means only the taps below run between each gold value set and the
        // value read back.
        home.T.cancel();
        home.hero.numGoldCoins = 111;
        Screens.tap(home, "SaveButtonOnClick");
        assertEquals(111, saved().getInt("numCoins", 0));

        String[] handlers = {"questButtonOnClick", "mapButtonOnClick", "chestButtonOnClick",
                "demonChestButtonOnClick", "journalOnClick"};
        Class<?>[] screens = {QuestActivity.class, Map.class, Chest.class, DemonChest.class, EndCredits.class};
        // Each way out sets a different gold value, 200 to 204, so the saved count can only match
        // if that tap saved just before it left.
        for (int way = 0; way < handlers.length; way++) {
            home.hero.numGoldCoins = 200 + way;
            Screens.tap(home, handlers[way]);
            assertEquals(handlers[way], 200 + way, saved().getInt("numCoins", 0));
            Screens.follow(home, screens[way].asSubclass(android.app.Activity.class));
        }
    }
}
