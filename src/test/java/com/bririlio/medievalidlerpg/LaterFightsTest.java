package com.bririlio.medievalidlerpg;

import static com.bririlio.medievalidlerpg.Screens.fightUntilOver;
import static com.bririlio.medievalidlerpg.Screens.heroWhoBeat;
import static com.bririlio.medievalidlerpg.Screens.saved;
import static com.bririlio.medievalidlerpg.Screens.shown;
import static com.bririlio.medievalidlerpg.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The last four fights (Devil's Demons, Rogue Wizard, Date with Death, Judgement Day), each opened
 * from the quest hub with the hero and fought by its own one-second timer in real time. Where the
 * enemies' health would make a win take minutes, a test checks the starting health shown and then
 * lowers it before the first round.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterFightsTest {

    private final List<Timer> timers = new ArrayList<>();

    @After
    public void stopTimers() {
        for (Timer timer : timers) {
            timer.cancel();
        }
    }

    /** Opens the quest hub with the hero, taps the quest's (shown) button and builds the fight it starts. */
    private static <T extends Activity> T startFight(Hero hero, int button, String handler, Class<T> fight) {
        QuestActivity quests = Screens.open(QuestActivity.class, hero);
        assertTrue(handler, shown(quests, button));
        Screens.tap(quests, handler);
        return Screens.follow(quests, fight);
    }

    /** Taps back with nothing saved beforehand, so that "userinfo" then holds what back saved. */
    private static void tapBack(Activity fight, String handler) {
        saved().edit().clear().commit();
        Screens.tap(fight, handler);
    }

    @Test
    public void devilsDemonsWonGrantsRunesHealthSoulsChestAndTheFlag() throws InterruptedException {
        Hero hero = heroWhoBeat(4);
        hero.addGoldSword();
        hero.setWeapon("金剑");
        hero.maxHealth = 300;
        hero.numHealthPoints = 300;
        hero.numMagicRunes = 3;
        DevilsDemons fight = startFight(hero, R.id.devilsDemonsButton, "demonButtonOnClick", DevilsDemons.class);
        timers.add(fight.T);
        assertEquals("45", text(fight, R.id.enemyHealthTextView));
        // Six demons of 45 health take 30 real seconds on average; at 14 each falls to one gold
        // sword hit (80%), still one demon after another.
        fight.demonOneHealth = fight.demonTwoHealth = fight.demonThreeHealth = 14;
        fight.demonFourHealth = fight.demonFiveHealth = fight.demonSixHealth = 14;

        fightUntilOver(fight, 30);
        assertEquals("死亡", text(fight, R.id.enemyStatusMountainTextView));
        assertTrue(fight.hero.hasBeatenDevilsDemons);
        assertEquals(8, fight.hero.numMagicRunes);
        assertEquals(302, fight.hero.maxHealth);
        assertEquals(6, fight.hero.numDemonSouls);
        assertTrue(fight.hero.hasDemonChest);
        assertTrue(text(fight, R.id.winStatusText).startsWith("魔王的使魔已完成！"));

        tapBack(fight, "demonBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenDevilsDemons", false));
        assertEquals(8, saved().getInt("numMagicRunes", 0));
        assertEquals(302, saved().getInt("maxHealth", 0));
        assertEquals(6, saved().getInt("numDemonSouls", 0));
        QuestActivity quests = Screens.follow(fight, QuestActivity.class);
        assertTrue(quests.hero.hasBeatenDevilsDemons);
        assertTrue(shown(quests, R.id.rougueWizardButton));
    }

    @Test
    public void rogueWizardWonBySpellBookGrantsRunesDoubledGoldAndTheFlag() throws InterruptedException {
        Hero hero = heroWhoBeat(5);
        hero.addMagic();
        hero.setWeapon("魔法书");
        hero.numMagicRunes = 50;
        hero.numGoldCoins = 150;
        hero.maxHealth = 600;
        hero.numHealthPoints = 600;
        RogueWizard fight = startFight(hero, R.id.rougueWizardButton, "wizardButtonOnClick", RogueWizard.class);
        timers.add(fight.timer);
        assertEquals("323", text(fight, R.id.enemyHealthTextView));
        // 323 health takes fifteen spell book hits (50%), half a minute; 23 takes one.
        fight.wizardHealth = 23;

        fightUntilOver(fight, 25);
        assertEquals("死亡", text(fight, R.id.enemyStatusDragonTextView));
        assertTrue(fight.hero.hasBeatenRougeWizard);
        assertEquals(300, fight.hero.numGoldCoins);
        // the rune count shown at the start of the winning round, less that round's cast, plus 20
        String runesBefore = text(fight, R.id.numMagicRunesMountainTextView).replaceAll("\\D", "");
        assertEquals(Integer.parseInt(runesBefore) - 1 + 20, fight.hero.numMagicRunes);
        assertEquals("流浪巫师已完成！", text(fight, R.id.healthGainTextView));

        tapBack(fight, "rougeWizardBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenRougeWizard", false));
        assertEquals(300, saved().getInt("numCoins", 0));
        QuestActivity quests = Screens.follow(fight, QuestActivity.class);
        assertTrue(quests.hero.hasBeatenRougeWizard);
        assertTrue(shown(quests, R.id.dateWithDeathButton));
    }

    @Test
    public void dateWithDeathWonGrantsSoulsDoubledMaxHealthAndTheFlag() throws InterruptedException {
        Hero hero = heroWhoBeat(6);
        hero.addGoldSword();
        hero.setWeapon("金剑");
        hero.maxHealth = 1000;
        hero.numHealthPoints = 1000;
        hero.numDemonSouls = 4;
        DateWithDeath fight = startFight(hero, R.id.dateWithDeathButton, "DateWithDeathButtonOnClick", DateWithDeath.class);
        timers.add(fight.T);
        assertEquals("1040", text(fight, R.id.enemyHealthTextView));
        // Death has the hero's max health plus 40 and heals 20 on each miss, so a hero strong
        // enough to outlast it fights for minutes; at 14 it falls to one gold sword hit (80%).
        fight.deathHealth = 14;

        fightUntilOver(fight, 60);
        assertEquals("死亡", text(fight, R.id.enemyStatusDragonTextView));
        assertTrue(fight.hero.hasBeatenDateWithDeath);
        assertEquals(24, fight.hero.numDemonSouls);
        assertEquals(2000, fight.hero.maxHealth);
        assertEquals("相约死神已完成！", text(fight, R.id.healthGainTextView));

        tapBack(fight, "DeathBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenDateWithDeath", false));
        assertEquals(24, saved().getInt("numDemonSouls", 0));
        assertEquals(2000, saved().getInt("maxHealth", 0));
        QuestActivity quests = Screens.follow(fight, QuestActivity.class);
        assertTrue(quests.hero.hasBeatenDateWithDeath);
        assertTrue(shown(quests, R.id.judgementDayButton));
    }

    @Test
    public void judgementDayWonOverThreeGuardsAndTheBossGrantsTheFlag() throws InterruptedException {
        Hero hero = heroWhoBeat(7);
        hero.addCupidsBow();
        hero.setWeapon("丘比特之弓");
        hero.numArrows = 100;
        hero.maxHealth = 500;
        hero.numHealthPoints = 500;
        hero.numDemonSouls = 2;
        JudgementDay fight = startFight(hero, R.id.judgementDayButton, "JudgementDayButtonOnClick", JudgementDay.class);
        timers.add(fight.T);
        assertEquals("100", text(fight, R.id.enemyHealthTextView));
        assertEquals(600, fight.godHealth);
        // Three guards of 100, then the boss with max health plus 100 that heals 7 on a miss, take
        // minutes; at 20 each falls to one hit of Cupid's bow (60%), still one after another.
        fight.angleOneHealth = fight.angleTwoHealth = fight.angleThreeHealth = fight.godHealth = 20;

        fightUntilOver(fight, 40);
        assertEquals("死亡", text(fight, R.id.enemyStatusMountainTextView));
        assertTrue(fight.hero.hasBeatenJudgementDay);
        assertEquals(5, fight.hero.numDemonSouls);
        assertTrue(fight.hero.hasDemonChest);
        assertEquals("诸神向你致敬。", text(fight, R.id.winStatusText));

        tapBack(fight, "judgementBackButtonOnClick");
        assertTrue(saved().getBoolean("hasBeatenJudgementDay", false));
        assertEquals(5, saved().getInt("numDemonSouls", 0));
        QuestActivity quests = Screens.follow(fight, QuestActivity.class);
        assertTrue(quests.hero.hasBeatenJudgementDay);
        assertEquals("任务完成", text(quests, R.id.judgementStatus));
    }

    @Test
    public void aWeakHeroDiesAndOnlyTheBackButtonIsLeft() throws InterruptedException {
        Hero hero = heroWhoBeat(4);
        hero.numHealthPoints = 1;
        hero.numHealthPotions = 1;
        DevilsDemons fight = startFight(hero, R.id.devilsDemonsButton, "demonButtonOnClick", DevilsDemons.class);
        timers.add(fight.T);
        assertTrue(shown(fight, R.id.demonsHealthPotionButton));

        // bare-handed, a demon hits for 6 at 60%
        fightUntilOver(fight, 20);
        assertEquals("死亡", text(fight, R.id.heroStatusDragonTextView));
        assertFalse(shown(fight, R.id.demonsHealthPotionButton));
        assertEquals(0, fight.hero.numHealthPoints);
        assertFalse(fight.hero.hasBeatenDevilsDemons);

        tapBack(fight, "demonBackButtonOnClick");
        assertEquals(0, saved().getInt("numHealthPoints", -1));
        QuestActivity quests = Screens.follow(fight, QuestActivity.class);
        assertEquals(0, quests.hero.numHealthPoints);
    }

    @Test
    public void thePotionButtonHealsUpToTwentyNotPastMax() throws InterruptedException {
        Hero hero = heroWhoBeat(6);
        hero.numHealthPoints = 20;
        hero.numHealthPotions = 2;
        DateWithDeath fight = startFight(hero, R.id.dateWithDeathButton, "DateWithDeathButtonOnClick", DateWithDeath.class);
        timers.add(fight.T);
        assertTrue(shown(fight, R.id.HealthPotionButton));

        Screens.tap(fight, "DeathPotionButtonOnClick");
        assertEquals(40, fight.hero.numHealthPoints);
        assertEquals(1, fight.hero.numHealthPotions);
        Screens.tap(fight, "DeathPotionButtonOnClick");
        assertEquals(50, fight.hero.numHealthPoints);
        assertEquals(0, fight.hero.numHealthPotions);
        assertEquals(50, saved().getInt("numHealthPoints", 0));
        assertEquals(0, saved().getInt("numHealthPotions", -1));

        Screens.tick(1);
        assertFalse(shown(fight, R.id.HealthPotionButton));
    }
}
