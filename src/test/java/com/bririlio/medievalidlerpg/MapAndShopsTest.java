/*
 * Drives the map and its four shops through the app's real screen chain: each hero is saved and
 * reloaded by a home screen, the map is opened from there, and every later screen is built from
 * the intent the previous one sent. Shop tests tap the layout-bound handlers and check three
 * things together: the dialog text, the hero's fields on the screen's own hero, and the "userinfo"
 * preferences. The @After hook needs every home screen the tests create in `homes`, so both
 * helpers that build one add it. Prices follow from the numbers: the steel sword costs 4000 (4350
 * to 350), the wooden sword 400 (850 to 450) and the bow 3000 (4280 to 1280).
 */
package com.bririlio.medievalidlerpg;

import static com.bririlio.medievalidlerpg.Screens.saved;
import static com.bririlio.medievalidlerpg.Screens.shown;
import static com.bririlio.medievalidlerpg.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The map and its shops, each reached from home as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MapAndShopsTest {

    /**
     * Home screens built here; each one starts timer T on launch.
     */
    private final List<startUpActivity> homes = new ArrayList<>();

    /**
     * Cancels T on every recorded home screen, including any the test body never stopped itself.
     */
    @After
    public void stopTimers() {
        for (startUpActivity home : homes) {
            home.T.cancel();
        }
    }

    /** The map opened from the home screen's map icon. */
    private Map mapOf(Hero hero) {
        // The map is granted before saving, since the hero passes through the saved preferences on
        // its way to the map.
        hero.addMap();
        // homeWith saves the hero and relaunches, so this home screen holds the hero as loaded
        // back from "userinfo".
        startUpActivity home = Screens.homeWith(hero);
        homes.add(home);
        // Stopped at once, so no tick of the home timer runs while the map and shop assertions
        // run.
        home.T.cancel();
        // follow only succeeds if the tap started the Map screen with "heroObject" in its intent.
        Screens.tap(home, "mapButtonOnClick");
        return Screens.follow(home, Map.class);
    }

    /**
     * Opens the shop behind a map house handler and builds it from the intent the map sent.
     */
    private <T extends Activity> T house(Map map, String handler, Class<T> screen) {
        Screens.tap(map, handler);
        return Screens.follow(map, screen);
    }

    /** Taps a back button with "userinfo" emptied, checks that it saved the hero, and follows it. */
    private <T extends Activity> T back(Activity from, Hero hero, String handler, Class<T> screen) {
        // Clearing first means the check below can pass only if this very tap saved the coins
        // again.
        saved().edit().clear().commit();
        Screens.tap(from, handler);
        // The -1 default keeps a missing key apart from a saved count of 0.
        assertEquals(hero.numGoldCoins, saved().getInt("numCoins", -1));
        T next = Screens.follow(from, screen);
        // Going back home starts another T, so it is recorded for @After and stopped at once, as
        // mapOf does.
        if (next instanceof startUpActivity) {
            homes.add((startUpActivity) next);
            ((startUpActivity) next).T.cancel();
        }
        return next;
    }

    @Test
    public void mapOpensTheShopsLocksTheMedicUntilDarkForestAndGoesBackHome() {
        Hero hero = new Hero();
        hero.numGoldCoins = 321;
        Map map = mapOf(hero);
        // Each shop shows the same 321 coins the map handed on.
        assertEquals("金币：321", text(house(map, "ArmouryHouseOnClick", Armoury.class), R.id.numgoldcoinsTextView));
        assertEquals("金币：321",
                text(house(map, "ArcheryShopHouseOnClick", ArcheryShop.class), R.id.numgoldcoinsArcheryTextView));
        // The jester screen's label is checked with a half-width colon and a space, unlike the
        // armoury and archery labels.
        assertEquals("金币: 321",
                text(house(map, "JesterHouseOnClick", JesterHouse.class), R.id.numgoldcoinsWizardTextView));
        // The hero has not beaten Dark Forest, so the medic refuses with a toast.
        Screens.tap(map, "MedicHouseOnClick");
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        // A null next intent proves that the refused tap started no screen.
        assertNull(shadowOf(map).getNextStartedActivity());

        // The change is made on the map's own hero, so the home screen can show 654 only if the
        // back tap saved and passed that hero on.
        map.hero.numGoldCoins = 654;
        startUpActivity home = back(map, map.hero, "mapBackButtonOnClick", startUpActivity.class);
        assertEquals("654", text(home, R.id.numGoldCoinsTextView));

        // Beating Dark Forest is the only change from the first hero, and it is enough for the
        // medic to open.
        Hero veteran = new Hero();
        veteran.beatDarkForest();
        veteran.numGoldCoins = 250;
        Medic medic = house(mapOf(veteran), "MedicHouseOnClick", Medic.class);
        assertEquals("金币：250", text(medic, R.id.numgoldcoinsWizardTextView));
    }

    @Test
    public void hiddenForestTapsGrantAThousandGoldOrTheHorn() {
        // Tap order and counts on the three forest views decide the reward; the test checks two
        // sequences.
        Hero hero = new Hero();
        hero.numGoldCoins = 5;
        Map map = mapOf(hero);
        // Eight forest taps followed by three forest-three taps.
        for (int tap = 0; tap < 8; tap++) {
            Screens.tap(map, "forestOnCLick");
        }
        for (int tap = 0; tap < 3; tap++) {
            Screens.tap(map, "forrestThreeOnClick");
        }
        // After only three forest-three taps, forest-two pays nothing: the gold is still 5.
        Screens.tap(map, "forrestTwoOnClick");
        assertEquals(5, map.hero.numGoldCoins);
        // A fourth forest-three tap makes forest-two pay: 5 + 1000 = 1005, with no horn.
        Screens.tap(map, "forrestThreeOnClick");
        Screens.tap(map, "forrestTwoOnClick");
        assertEquals(1005, map.hero.numGoldCoins);
        assertEquals(false, map.hero.hasHorn);
        assertEquals(1005, saved().getInt("numCoins", 0));

        // A fresh hero with two forest taps and four forest-three taps gets the horn instead of
        // gold.
        map = mapOf(new Hero());
        for (int tap = 0; tap < 2; tap++) {
            Screens.tap(map, "forestOnCLick");
        }
        for (int tap = 0; tap < 4; tap++) {
            Screens.tap(map, "forrestThreeOnClick");
        }
        Screens.tap(map, "forrestTwoOnClick");
        assertTrue(map.hero.hasHorn);
        // The horn costs nothing here: the new hero's gold stays 0.
        assertEquals(0, map.hero.numGoldCoins);
        assertTrue(saved().getBoolean("hasHorn", false));
    }

    @Test
    public void armourySellsEachSwordOnceForItsPriceAndGivesTheSteelSword() {
        // 4350 coins covers the 4000 steel sword but, after it, not the 400 wooden one.
        Hero rich = new Hero();
        rich.numGoldCoins = 4350;
        Armoury armoury = house(mapOf(rich), "ArmouryHouseOnClick", Armoury.class);
        Screens.tap(armoury, "buySteelSwordButtonOnClick");
        assertEquals("谢谢惠顾。", text(armoury, R.id.dialogArcheryTextView));
        assertEquals("金币：350", text(armoury, R.id.numgoldcoinsTextView));
        assertTrue(armoury.hero.hasSteelSword);
        assertTrue(saved().getBoolean("hasSteelSword", false));
        assertEquals(350, saved().getInt("numCoins", 0));
        // 350 left is below the wooden sword's 400, so this is refused and the hero still has no
        // wooden sword.
        Screens.tap(armoury, "buyWoodenSwordButtonOnClick");
        assertEquals("朋友，你的金币不足。既然没钱买这把剑，你最好去黑暗丛林里看看。", text(armoury, R.id.dialogArcheryTextView));
        assertEquals(false, armoury.hero.hasWoodSword);
        // A second steel sword is refused because the hero owns one, and the gold stays 350.
        Screens.tap(armoury, "buySteelSwordButtonOnClick");
        assertEquals("你已拥有一把钢剑，我不能再卖你一把。", text(armoury, R.id.dialogArcheryTextView));
        assertEquals(350, armoury.hero.numGoldCoins);

        // 850 coins buys the wooden sword (850 − 400 = 450), then falls short of the steel sword.
        Hero poor = new Hero();
        poor.numGoldCoins = 850;
        armoury = house(mapOf(poor), "ArmouryHouseOnClick", Armoury.class);
        Screens.tap(armoury, "buyWoodenSwordButtonOnClick");
        assertEquals("谢谢惠顾。", text(armoury, R.id.dialogArcheryTextView));
        assertEquals("金币：450", text(armoury, R.id.numgoldcoinsTextView));
        assertTrue(saved().getBoolean("hasWoodSword", false));
        assertEquals(450, saved().getInt("numCoins", 0));
        // A repeat wooden sword purchase is refused for ownership before any price check, and the
        // gold stays at 450.
        Screens.tap(armoury, "buyWoodenSwordButtonOnClick");
        assertEquals("你已拥有一把木剑，无需再买一把。", text(armoury, R.id.dialogArcheryTextView));
        assertEquals(450, armoury.hero.numGoldCoins);
        // 450 is below 4000, so the steel sword is refused and the hero still lacks it.
        Screens.tap(armoury, "buySteelSwordButtonOnClick");
        assertEquals("你没有足够的金币来购买这把剑。更何况，木剑并不能用来屠龙。", text(armoury, R.id.dialogArcheryTextView));
        assertEquals(false, armoury.hero.hasSteelSword);

        // This handler gives the steel sword without charging: it is granted and saved while the
        // gold stays 450.
        Screens.tap(armoury, "getSteelSwordButtonOnClick");
        assertTrue(armoury.hero.hasSteelSword);
        assertEquals(450, armoury.hero.numGoldCoins);
        assertTrue(saved().getBoolean("hasSteelSword", false));

        // The map receives the hero from the armoury, with both swords.
        Map map = back(armoury, armoury.hero, "ArmouryBackButtonOnClick", Map.class);
        assertTrue(map.hero.hasWoodSword && map.hero.hasSteelSword);
    }

    @Test
    public void archeryShopSellsTheBowOnceAndArrowsByOneTenOrAHundred() {
        // 4280 pays for the 3000 bow and leaves exactly 1280 for the three arrow lots.
        Hero hero = new Hero();
        hero.numGoldCoins = 4280;
        ArcheryShop shop = house(mapOf(hero), "ArcheryShopHouseOnClick", ArcheryShop.class);
        assertTrue(shown(shop, R.id.buyBowButton));
        Screens.tap(shop, "buyBowButtonOnClick");
        assertEquals("谢谢！", text(shop, R.id.dialogArcheryTextView));
        assertTrue(shop.hero.hasBow);
        assertEquals(false, shown(shop, R.id.buyBowButton));
        assertEquals("金币：1280", text(shop, R.id.numgoldcoinsArcheryTextView));
        assertTrue(saved().getBoolean("hasBow", false));
        // Buying 100, 10 and 1 arrows spends all 1280 remaining coins, so the hero ends with 111
        // arrows and 0 gold.
        Screens.tap(shop, "buyHundredArrowsButtonOnClick");
        Screens.tap(shop, "buyTenArrowsButtonOnClick");
        Screens.tap(shop, "buyArrowButtonOnClick");
        assertEquals(111, shop.hero.numArrows);
        assertEquals("金币：0", text(shop, R.id.numgoldcoinsArcheryTextView));
        assertEquals(111, saved().getInt("numArrows", 0));
        assertEquals(0, saved().getInt("numCoins", -1));

        // Every button is tapped again at 0 gold; performClick reaches the hidden bow button too.
        String[] handlers = {"buyArrowButtonOnClick", "buyTenArrowsButtonOnClick", "buyHundredArrowsButtonOnClick",
                "buyBowButtonOnClick"};
        String[] refusals = {"你没有足够的金币来买一根箭矢！", "你没有足够的金币来买10根箭矢！", "你没有足够的金币来买100根箭矢！",
                "你没有足够的金币来买这把弓！"};
        // Each refusal has its own text; the loop checks that text and, after it, that arrows and
        // gold are unchanged.
        for (int item = 0; item < handlers.length; item++) {
            Screens.tap(shop, handlers[item]);
            assertEquals(refusals[item], text(shop, R.id.dialogArcheryTextView));
        }
        assertEquals(111, shop.hero.numArrows);
        assertEquals(0, shop.hero.numGoldCoins);

        // Reopening the shop through the map checks that the owned bow keeps its button hidden and
        // the arrows carry over.
        Map map = back(shop, shop.hero, "ArcheryShopBackButtonOnClick", Map.class);
        shop = house(map, "ArcheryShopHouseOnClick", ArcheryShop.class);
        assertEquals(false, shown(shop, R.id.buyBowButton));
        assertEquals(111, shop.hero.numArrows);
    }

    @Test
    public void medicSellsAHealthPotionForTwoHundredFifty() {
        // 260 coins covers one 250 potion, leaving 10.
        Hero hero = new Hero();
        hero.beatDarkForest();
        hero.numGoldCoins = 260;
        Medic medic = house(mapOf(hero), "MedicHouseOnClick", Medic.class);
        Screens.tap(medic, "buyHealthPotionButtonOnClick");
        assertEquals("谢谢惠顾。", text(medic, R.id.dialogMedicText));
        assertEquals("金币：10", text(medic, R.id.numgoldcoinsWizardTextView));
        assertEquals(1, medic.hero.numHealthPotions);
        assertEquals(1, saved().getInt("numHealthPotions", 0));
        assertEquals(10, saved().getInt("numCoins", -1));
        // 10 is below 250, so the second potion is refused and the count stays 1.
        Screens.tap(medic, "buyHealthPotionButtonOnClick");
        assertEquals("你的金币不足。", text(medic, R.id.dialogMedicText));
        assertEquals(1, medic.hero.numHealthPotions);
        assertEquals(10, medic.hero.numGoldCoins);

        // The map gets the medic's hero, potion included.
        Map map = back(medic, medic.hero, "medicBackButtonOnClick", Map.class);
        assertEquals(1, map.hero.numHealthPotions);
    }

    @Test
    public void jesterSellsTheForestHintForTenGoldUntilDarkForestIsBeaten() {
        // 19 coins pays the 10-coin hint once and leaves 9, one short of a second.
        Hero hero = new Hero();
        hero.numGoldCoins = 19;
        JesterHouse jester = house(mapOf(hero), "JesterHouseOnClick", JesterHouse.class);
        // Before Dark Forest is beaten only the hint is offered; the gold sword and amulet buttons
        // are hidden.
        assertTrue(shown(jester, R.id.darkForestHintButton));
        assertEquals(false, shown(jester, R.id.buyGoldSwordButton));
        assertEquals(false, shown(jester, R.id.buyLuckyAmuletButton));
        // After the purchase the hint button is hidden, and the coins are saved as 9.
        Screens.tap(jester, "buyForestHintButtonOnClick");
        assertTrue(text(jester, R.id.jesterDialogTextView).startsWith("不打败拿着钩藤的奎兹拉尔"));
        assertEquals("金币: 9", text(jester, R.id.numgoldcoinsWizardTextView));
        assertEquals(false, shown(jester, R.id.darkForestHintButton));
        assertEquals(9, saved().getInt("numCoins", -1));

        // Leaving and reopening shows the hint button again, so this purchase is not carried on
        // the hero.
        Map map = back(jester, jester.hero, "jesterBackButtonOnClick", Map.class);
        jester = house(map, "JesterHouseOnClick", JesterHouse.class);
        assertTrue(shown(jester, R.id.darkForestHintButton));
        // 9 is below 10: the purchase is refused, the sad jester is shown and the gold stays 9.
        Screens.tap(jester, "buyForestHintButtonOnClick");
        assertEquals("你没有10金币。", text(jester, R.id.jesterDialogTextView));
        assertTrue(shown(jester, R.id.sadJester));
        assertEquals(9, jester.hero.numGoldCoins);

        // Once Dark Forest is beaten, the hint button stays hidden.
        Hero winner = new Hero();
        winner.beatDarkForest();
        jester = house(mapOf(winner), "JesterHouseOnClick", JesterHouse.class);
        assertEquals(false, shown(jester, R.id.darkForestHintButton));
    }

    @Test
    public void jesterTradesTheGoldSwordForSoulsAndTheLuckyAmuletForArrows() {
        // With Dark Forest and Savage Mountain beaten both trade buttons show; the souls and
        // arrows are set on either side of the two prices.
        Hero hero = new Hero();
        hero.beatDarkForest();
        hero.beatSavageMountain();
        hero.addDemonChest();
        hero.addBow();
        hero.numDemonSouls = 120;
        hero.numArrows = 499;
        JesterHouse jester = house(mapOf(hero), "JesterHouseOnClick", JesterHouse.class);
        assertTrue(shown(jester, R.id.buyGoldSwordButton));
        assertTrue(shown(jester, R.id.buyLuckyAmuletButton));
        assertEquals("恶魔之心：120", text(jester, R.id.numDemonSoulsTextView));
        assertEquals("箭矢: 499", text(jester, R.id.numArrowsJesterTextView));
        // The gold sword costs 100 demon souls: 120 − 100 = 20, and its button is hidden
        // afterwards.
        Screens.tap(jester, "buyGoldSwordButtonOnClick");
        assertEquals("哈哈我就知道你会喜欢的！", text(jester, R.id.jesterDialogTextView));
        assertTrue(jester.hero.hasGoldSword);
        assertEquals("恶魔之心：20", text(jester, R.id.numDemonSoulsTextView));
        assertEquals(false, shown(jester, R.id.buyGoldSwordButton));
        assertTrue(saved().getBoolean("hasGoldSword", false));
        assertEquals(20, saved().getInt("numDemonSouls", -1));
        // 499 arrows is one short of the amulet's 500, so it is refused and the arrows stay at
        // 499.
        Screens.tap(jester, "buyLuckyAmuletButtonOnClick");
        assertEquals("你没有足够的箭矢来和我交换这个幸运护符！", text(jester, R.id.jesterDialogTextView));
        assertEquals(false, jester.hero.hasLuckyAmulet);
        assertEquals(499, jester.hero.numArrows);

        // The reverse case: 99 souls is one short of the sword, while 650 arrows covers the
        // amulet.
        Hero other = new Hero();
        other.beatDarkForest();
        other.beatSavageMountain();
        other.numDemonSouls = 99;
        other.numArrows = 650;
        jester = house(mapOf(other), "JesterHouseOnClick", JesterHouse.class);
        Screens.tap(jester, "buyGoldSwordButtonOnClick");
        assertEquals("你没有足够的恶魔之心来交换这把金剑！", text(jester, R.id.jesterDialogTextView));
        assertEquals(false, jester.hero.hasGoldSword);
        assertEquals(99, jester.hero.numDemonSouls);
        // The amulet trade leaves 650 − 500 = 150 arrows, saved, and hides its button.
        Screens.tap(jester, "buyLuckyAmuletButtonOnClick");
        assertEquals("哈哈万岁！这个幸运护符能让你获得金币的速度比以往都快！", text(jester, R.id.jesterDialogTextView));
        assertTrue(jester.hero.hasLuckyAmulet);
        assertEquals("箭矢: 150", text(jester, R.id.numArrowsJesterTextView));
        assertEquals(false, shown(jester, R.id.buyLuckyAmuletButton));
        assertTrue(saved().getBoolean("hasLuckyAmulet", false));
        assertEquals(150, saved().getInt("numArrows", -1));
    }
}
