/*
 * Tests the quest hub and the first four fights on Robolectric, with every screen built from a
 * hero handed on in the intent. The hub tests check that status texts and quest buttons follow the
 * number of quests beaten, and that weapons equip only if owned. The fight tests let each fight's
 * one-second timer run in real time through Screens.tick and fightUntilOver, then check the win or
 * loss state, the rewards on the hero and what the back button saves. Every timer the tests start
 * goes into `timers`, so @After can stop it.
 */
package com.bririlio.medievalidlerpg;

import static com.bririlio.medievalidlerpg.Screens.fightUntilOver;
import static com.bririlio.medievalidlerpg.Screens.heroWhoBeat;
import static com.bririlio.medievalidlerpg.Screens.saved;
import static com.bririlio.medievalidlerpg.Screens.shown;
import static com.bririlio.medievalidlerpg.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class QuestAndFirstFightsTest {

    /**
     * Timers of each launched home screen and fight, collected as the screens are opened.
     */
    private final List<Timer> timers = new ArrayList<>();

    /**
     * Cancelled after every test so no fight or home timer keeps ticking into the next one.
     */
    @After
    public void stopTimers() {
        for (Timer timer : timers) {
            timer.cancel();
        }
    }

    /**
     * Opens the hub directly with the hero under "heroObject"; no home screen or map is involved.
     */
    private QuestActivity questHub(Hero hero) {
        return Screens.open(QuestActivity.class, hero);
    }

    /**
     * A hero with no quest beaten, 2000 health and every item owned, so any weapon can be
     * equipped.
     */
    private static Hero strongHero(String weapon) {
        Hero hero = heroWhoBeat(0);
        hero.maxHealth = 2000;
        hero.numHealthPoints = 2000;
        hero.addAllItems();
        hero.setWeapon(weapon);
        return hero;
    }

    /**
     * For k quests beaten, statuses 0..k are shown, the first k read complete, and buttons 1..k
     * are shown.
     */
    @Test
    public void questStatusesAndButtonsFollowTheUnlockChain() {
        int[] statuses = {R.id.forestStatusTextView, R.id.mountainStatusTextView, R.id.dragonStatusTextView,
                R.id.archerStatusTextView, R.id.demonStatusTextView, R.id.wizardStatusTextView,
                R.id.deathStatus, R.id.judgementStatus};
        // Dark Forest's entry is 0 because the test never checks a button for it; index 0 is
        // skipped below.
        int[] buttons = {0, R.id.savageMountainButton, R.id.dragonSlayerButton, R.id.archerStandoffButton,
                R.id.devilsDemonsButton, R.id.rougueWizardButton, R.id.dateWithDeathButton,
                R.id.judgementDayButton};
        // Example with beaten = 2: statuses 0 to 2 are shown, 0 and 1 read complete and 2 reads
        // not complete, and buttons 1 and 2 are shown.
        for (int beaten = 0; beaten <= 8; beaten++) {
            QuestActivity quests = questHub(heroWhoBeat(beaten));
            for (int quest = 0; quest < 8; quest++) {
                String where = beaten + " beaten, quest " + quest;
                assertEquals(where, quest <= beaten, shown(quests, statuses[quest]));
                assertEquals(where, quest < beaten ? "任务完成" : "任务未完成", text(quests, statuses[quest]));
                if (quest > 0) {
                    assertEquals(where, quest <= beaten, shown(quests, buttons[quest]));
                }
            }
        }
    }

    /**
     * The owner can equip every weapon; the hero with only a wooden sword is refused four of them.
     */
    @Test
    public void equipsOwnedWeaponsOnlyAndNoneAlways() {
        Hero owner = new Hero();
        owner.addAllItems();
        QuestActivity quests = questHub(owner);
        String[][] equips = {{"equipWoodSwordButtonOnClick", "木剑"}, {"equipSteelSwordButtonOnClick", "钢剑"},
                {"equipGoldSwordButtonOnClick", "金剑"}, {"equipBowButtonOnClick", "弓"},
                {"equipLongBowButtonOnClick", "长弓"}, {"equipCupidsBowButtonOnClick", "丘比特之弓"},
                {"equipSpellBookButtonOnClick", "魔法书"}, {"equipNoWeaponButtonOnClick", "无"}};
        // Each equip must show the label with the weapon's name and save that name as
        // "weaponSelected".
        for (String[] equip : equips) {
            Screens.tap(quests, equip[0]);
            assertEquals(equip[0], "已装备武器：" + equip[1], text(quests, R.id.currentWeaponTextView));
            assertEquals(equip[0], equip[1], saved().getString("weaponSelected", null));
        }

        Hero poor = new Hero();
        poor.addWoodSword();
        poor.setWeapon("木剑");
        quests = questHub(poor);
        String[][] refusals = {{"equipSteelSwordButtonOnClick", "你没有钢剑！"},
                {"equipGoldSwordButtonOnClick", "你没有金剑！"}, {"equipBowButtonOnClick", "你没有弓！"},
                {"equipLongBowButtonOnClick", "你没有长弓！"}};
        // Each refusal shows its toast and leaves the wooden sword selected.
        for (String[] refusal : refusals) {
            Screens.tap(quests, refusal[0]);
            assertEquals(refusal[0], refusal[1], ShadowToast.getTextOfLatestToast());
            assertEquals(refusal[0], "木剑", quests.hero.WeaponSelected);
        }
        // Taps on Cupid's bow and the spell book also leave the wooden sword shown and saved.
        Screens.tap(quests, "equipCupidsBowButtonOnClick");
        Screens.tap(quests, "equipSpellBookButtonOnClick");
        assertEquals("已装备武器：木剑", text(quests, R.id.currentWeaponTextView));
        assertEquals("木剑", saved().getString("weaponSelected", null));
        // Unequipping works with no item owned.
        Screens.tap(quests, "equipNoWeaponButtonOnClick");
        assertEquals("已装备武器：无", text(quests, R.id.currentWeaponTextView));
        assertEquals("无", saved().getString("weaponSelected", null));

        // A hero can hold a selection it does not own; the refused wooden sword keeps the gold
        // sword selected.
        Hero none = new Hero();
        none.setWeapon("金剑");
        quests = questHub(none);
        Screens.tap(quests, "equipWoodSwordButtonOnClick");
        assertEquals("你没有木剑", ShadowToast.getTextOfLatestToast());
        assertEquals("金剑", quests.hero.WeaponSelected);
    }

    @Test
    public void questButtonsStartTheirFightsWithTheHeroAndBackReturnsHome() {
        // A real launch runs first, and its timer is kept for cancelling.
        startUpActivity firstLaunch = Screens.launch();
        timers.add(firstLaunch.T);

        // Three quests beaten, so the first four fight buttons are shown.
        Hero hero = heroWhoBeat(3);
        hero.numGoldCoins = 77;
        hero.addGoldSword();
        hero.setWeapon("金剑");
        QuestActivity quests = questHub(hero);

        // Each fight opens from the same hub and must get the hero with its 77 coins and, for the
        // forest, its weapon.
        Screens.tap(quests, "forestButtonOnClick");
        DarkForest forest = Screens.follow(quests, DarkForest.class);
        timers.add(forest.timer);
        assertEquals(77, forest.hero.numGoldCoins);
        assertEquals("金剑", text(forest, R.id.weaponSelectedTextView));
        Screens.tap(quests, "mountainButtonOnClick");
        SavageMountain mountain = Screens.follow(quests, SavageMountain.class);
        timers.add(mountain.T);
        assertEquals(77, mountain.hero.numGoldCoins);
        Screens.tap(quests, "dragonButtonOnClick");
        DragonSlayer dragon = Screens.follow(quests, DragonSlayer.class);
        timers.add(dragon.T);
        assertEquals(77, dragon.hero.numGoldCoins);
        Screens.tap(quests, "archerButtonOnClick");
        ArcherStandoff archer = Screens.follow(quests, ArcherStandoff.class);
        timers.add(archer.T);
        assertEquals(77, archer.hero.numGoldCoins);

        // The gold is changed on the hub's hero, so the saved and home values of 78 prove the back
        // tap passed that hero on.
        quests.hero.numGoldCoins = 78;
        Screens.tap(quests, "questBackButtonOnClick");
        assertEquals(78, saved().getInt("numCoins", 0));
        startUpActivity home = Screens.follow(quests, startUpActivity.class);
        timers.add(home.T);
        assertEquals(78, home.hero.numGoldCoins);
        assertTrue(home.hero.hasBeatenDragonSlayer);
        assertEquals("金剑", home.hero.WeaponSelected);
    }

    // Fights

    @Test
    public void darkForestAttackButtonHitsAndTheTimerWinsTheBadge() throws InterruptedException {
        // The gold sword is used so a hit can be measured against the 70-health enemy.
        Hero hero = strongHero("金剑");
        QuestActivity quests = questHub(hero);
        DarkForest forest = null;
        // The enemy is drawn at random; the third one (70 health) holds the quest's badge.
        for (int draw = 0; draw < 60 && (forest == null || !shown(forest, R.id.forestguythreeImageView)); draw++) {
            // The previous draw's timer is cancelled before redrawing, so only the fight under
            // test ticks.
            if (forest != null) {
                forest.timer.cancel();
            }
            Screens.tap(quests, "forestButtonOnClick");
            forest = Screens.follow(quests, DarkForest.class);
            timers.add(forest.timer);
        }
        assertTrue(shown(forest, R.id.forestguythreeImageView));
        assertEquals("70", text(forest, R.id.enemyHealthTextView));

        // Attacks can miss; each miss leaves health at 70 and shows a toast, and up to 30 swings
        // are allowed for a hit.
        for (int swing = 0; swing < 30 && text(forest, R.id.enemyHealthTextView).equals("70"); swing++) {
            Screens.tap(forest, "attackButtonOnClick");
            if (text(forest, R.id.enemyHealthTextView).equals("70")) {
                assertEquals("未命中", ShadowToast.getTextOfLatestToast());
            }
        }
        // One hit with the gold sword takes 70 to 56, so 14 damage.
        assertEquals("56", text(forest, R.id.enemyHealthTextView));

        // The timer finishes the fight within 40 seconds, giving the badge and one potion.
        fightUntilOver(forest, 40);
        assertEquals("0", text(forest, R.id.enemyHealthTextView));
        assertEquals("死亡", text(forest, R.id.enemyStatusTextView));
        assertEquals("你发现了一瓶生命药剂！", text(forest, R.id.winStatusText));
        assertTrue(forest.hero.hasBeatenDarkForest);
        assertEquals(1, forest.hero.numHealthPotions);
        // The attack button keeps working after the win, and the gold is checked against it.
        for (int swing = 0; swing < 10; swing++) {
            Screens.tap(forest, "attackButtonOnClick");
        }
        assertEquals("a won fight still paid the attack button", 0, forest.hero.numGoldCoins);

        // Back saves the win and the potion, and the hub then shows the quest complete and unlocks
        // the mountain.
        Screens.tap(forest, "forestBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenDarkForest", false));
        assertEquals(1, saved().getInt("numHealthPotions", 0));
        QuestActivity back = Screens.follow(forest, QuestActivity.class);
        assertEquals("任务完成", text(back, R.id.forestStatusTextView));
        assertTrue(shown(back, R.id.savageMountainButton));
    }

    @Test
    public void savageMountainBeatsBothEnemiesForTheFirstWinRewards() throws InterruptedException {
        Hero hero = strongHero("金剑");
        hero.beatDarkForest();
        QuestActivity quests = questHub(hero);
        Screens.tap(quests, "mountainButtonOnClick");
        SavageMountain mountain = Screens.follow(quests, SavageMountain.class);
        timers.add(mountain.T);
        // The first mountain enemy starts at 80 health.
        assertEquals("80", text(mountain, R.id.enemyHealthTextView));

        // The fight only ends when both enemies are gone and both images are hidden.
        fightUntilOver(mountain, 60);
        assertEquals("0", text(mountain, R.id.enemyHealthTextView));
        assertEquals(false, shown(mountain, R.id.twoImageView));
        assertEquals(false, shown(mountain, R.id.oneImageView));
        assertEquals("你发现了3瓶生命药剂！", text(mountain, R.id.winStatusText));
        assertTrue(mountain.hero.hasBeatenSavageMountain);
        assertEquals(3, mountain.hero.numHealthPotions);
        // A first win grants three potions and brings the gold to 500, and the back tap saves it.
        assertEquals(500, mountain.hero.numGoldCoins);

        Screens.tap(mountain, "mountainBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenSavageMountain", false));
        assertEquals(500, saved().getInt("numCoins", 0));
        QuestActivity back = Screens.follow(mountain, QuestActivity.class);
        assertTrue(back.hero.hasBeatenSavageMountain);
        assertTrue(shown(back, R.id.dragonSlayerButton));
    }

    @Test
    public void aWeakHeroDiesOnSavageMountainAndMayGoBack() throws InterruptedException {
        Hero weak = heroWhoBeat(1);
        // With one health point the hero dies before winning.
        weak.numHealthPoints = 1;
        QuestActivity quests = questHub(weak);
        Screens.tap(quests, "mountainButtonOnClick");
        SavageMountain mountain = Screens.follow(quests, SavageMountain.class);
        timers.add(mountain.T);

        // The back button shows on a loss as well, so fightUntilOver also ends here.
        fightUntilOver(mountain, 30);
        assertEquals("死亡", text(mountain, R.id.heroStatusDragonTextView));
        assertEquals("0", text(mountain, R.id.playerHealthMountainText));
        assertEquals(false, mountain.hero.hasBeatenSavageMountain);

        // The hub reloads the dead hero's 0 health, and the dragon quest stays locked.
        Screens.tap(mountain, "mountainBackButtonOnClick");
        assertEquals(0, saved().getInt("numHealthPoints", -1));
        QuestActivity back = Screens.follow(mountain, QuestActivity.class);
        assertEquals("0", text(back, R.id.healthTextView));
        assertEquals(false, shown(back, R.id.dragonSlayerButton));
    }

    @Test
    public void dragonSlayerPotionsHealUpToMaxAndTheGoldSwordWins() throws InterruptedException {
        Hero hero = strongHero("金剑");
        hero.beatDarkForest();
        hero.beatSavageMountain();
        // 35 below max, with two potions to test the heal cap.
        hero.numHealthPoints = 1965;
        hero.numHealthPotions = 2;
        QuestActivity quests = questHub(hero);
        Screens.tap(quests, "dragonButtonOnClick");
        DragonSlayer dragon = Screens.follow(quests, DragonSlayer.class);
        timers.add(dragon.T);

        assertTrue(shown(dragon, R.id.HealthPotionButton));
        // One potion heals 20: 1965 to 1985.
        Screens.tap(dragon, "dragonHealthPotionButtonOnClick");
        assertEquals(1985, dragon.hero.numHealthPoints);
        // The second would reach 2005 but stops at the 2000 max, still using the potion.
        Screens.tap(dragon, "dragonHealthPotionButtonOnClick");
        assertEquals(2000, dragon.hero.numHealthPoints);
        assertEquals(0, dragon.hero.numHealthPotions);
        assertEquals(2000, saved().getInt("numHealthPoints", 0));

        // The potion button is hidden once the dragon fight ends.
        fightUntilOver(dragon, 60);
        assertEquals(false, shown(dragon, R.id.HealthPotionButton));
        assertEquals("0", text(dragon, R.id.enemyHealthTextView));
        assertEquals("屠龙者已完成！你发现了一个龙牙！", text(dragon, R.id.winStatusText));
        assertTrue(dragon.hero.hasBeatenDragonSlayer);
        // The win adds 25 arrows and raises max health by 15, from 2000 to 2015.
        assertEquals(25, dragon.hero.numArrows);
        assertEquals(2015, dragon.hero.maxHealth);

        Screens.tap(dragon, "dragonBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenDragonSlayer", false));
        assertEquals(2015, saved().getInt("maxHealth", 0));
        QuestActivity back = Screens.follow(dragon, QuestActivity.class);
        assertTrue(shown(back, R.id.archerStandoffButton));
    }

    /**
     * A sword cannot hurt the archer; a hero with Cupid's bow beats it.
     */
    @Test
    public void onlyABowHurtsTheArcherAndCupidsBowWins() throws InterruptedException {
        Hero swordsman = strongHero("金剑");
        swordsman.beatDragonSlayer();
        swordsman.numArrows = 100;
        QuestActivity quests = questHub(swordsman);
        Screens.tap(quests, "archerButtonOnClick");
        ArcherStandoff archer = Screens.follow(quests, ArcherStandoff.class);
        timers.add(archer.T);
        // Two seconds of ticks leave the archer at 214 health and marked as immune to the sword.
        Screens.tick(2);
        archer.T.cancel();
        assertEquals("214", text(archer, R.id.enemyHealthTextView));
        assertEquals("无效", text(archer, R.id.enemyStatusDragonTextView));

        // The same strong hero, with the first three quests beaten and Cupid's bow equipped.
        Hero archerHero = strongHero("丘比特之弓");
        archerHero.beatDarkForest();
        archerHero.beatSavageMountain();
        archerHero.beatDragonSlayer();
        archerHero.numArrows = 100;
        quests = questHub(archerHero);
        Screens.tap(quests, "archerButtonOnClick");
        archer = Screens.follow(quests, ArcherStandoff.class);
        timers.add(archer.T);

        // With the bow the fight ends within 60 seconds.
        fightUntilOver(archer, 60);
        assertEquals("0", text(archer, R.id.enemyHealthTextView));
        assertEquals("弓手对峙已完成！你发现了一个工作台！", text(archer, R.id.winStatusText));
        assertTrue(archer.hero.hasBeatenArcherStandoff);
        // The win raises max health by 2, from 2000 to 2002, and back saves the win and unlocks
        // the demon quest.
        assertEquals(2002, archer.hero.maxHealth);

        Screens.tap(archer, "archerBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenArcherStandoff", false));
        QuestActivity back = Screens.follow(archer, QuestActivity.class);
        assertEquals("任务完成", text(back, R.id.archerStatusTextView));
        assertTrue(shown(back, R.id.devilsDemonsButton));
    }
}
