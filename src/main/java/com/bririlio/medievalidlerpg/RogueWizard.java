/*
 * Runs a timed fight between the hero passed in the launching Intent and a wizard enemy, then
 * hands the hero back to QuestActivity. onCreate builds the screen from the hero's weapon and
 * stock and starts a one-second Timer. Each tick runs on the UI thread: it saves the hero,
 * refreshes counters, lets the wizard strike or miss, then applies the hero's attack to the local
 * wizardHealth. The fight ends when either side reaches zero, which cancels the timer and reveals
 * the back button. The potion button, the back button and save() work on the same Hero object
 * between ticks.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks and both click handlers run on the main thread, so they take turns on the shared hero and
 * never change it at the same time.
 */
public class RogueWizard extends Activity implements Serializable {
    /**
     * Wizard hit points for this screen only: set in onCreate, lowered by hits, floored at 0, and
     * never written by save().
     */
    int wizardHealth;
    int NUM;
    String currentWeapon;

    /**
     * Created and started in onCreate; cancelled on the hero's death, on the wizard's death, and
     * in onDestroy.
     */
    Timer timer;
    Button wizardBackButton;
    Button healthPotionButton;
    Hero hero;
    ImageView wizard, bowHero, SwordH, magicHero, noWeapHero;
    TextView enemyHealth, heroHealth, weaponSelected, heroStatus, enemyStatus, winStatus, healthGain;
    TextView heronumarrowstext, heroNumMagicRunestext, heroNumHealthPotionstext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rogue_wizard);

        // The launching Intent must carry the Hero under "heroObject"; every later line reads it
        // without a null check.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");



        // The arrow, rune and potion counters start hidden, and only the ones that fit the hero's
        // weapon and stock are shown below.
        heronumarrowstext = (TextView) this.findViewById(R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) this.findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView) this.findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);

        healthPotionButton = (Button)this.findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);
        // The three names that show the arrow counter here are the same ones that select the bow
        // image and the bow branch in the tick.
        if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("箭矢数量：" + hero.numArrows);
        }
        else if(hero.WeaponSelected.equals("魔法书")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("魔法符文数量：" + hero.numMagicRunes);
        }
        // With no potions at the start, both the potion counter and its button stay hidden for the
        // whole fight.
        if(hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("生命药剂数量：" + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // The button to leave stays hidden until one side dies, and onBackPressed is empty, so the
        // fight cannot be left early.
        wizardBackButton = (Button)this.findViewById(R.id.devilsDemonsBackButton);
        wizardBackButton.setVisibility(View.INVISIBLE);



        // All four hero images start hidden, and at most one is made visible by the weapon checks
        // below.
        noWeapHero = (ImageView)this.findViewById(R.id.noWeaponMountainImageView);
        SwordH = (ImageView)this.findViewById(R.id.swordImageView);
        bowHero = (ImageView)this.findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView)this.findViewById(R.id.magicHeroImageView);
        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        wizard = (ImageView) this.findViewById(R.id.wizardImageView);
        enemyHealth = (TextView) this.findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) this.findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) this.findViewById(R.id.weaponSelectedTextView);
        heroStatus = (TextView) this.findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) this.findViewById(R.id.enemyStatusDragonTextView);
        winStatus = (TextView)this.findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView)this.findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        // The wizard always starts at 323 because this value is not restored from preferences.
        wizardHealth = 323;
        enemyHealth.setText(wizardHealth + "");
        heroHealth.setText(hero.numHealthPoints + "");
        // currentWeapon comes from getWeaponType() and only picks the label and image; combat in
        // the tick reads hero.WeaponSelected again each second.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText(currentWeapon + "");
        
        // A weapon name outside these four groups leaves every hero image hidden.
        if (currentWeapon.equals("无")){
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if(currentWeapon.equals("弓") || currentWeapon.equals("长弓") ||
                currentWeapon.equals("丘比特之弓")) {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if(currentWeapon.equals("木剑") || currentWeapon.equals("钢剑") ||
                currentWeapon.equals("金剑")) {
            SwordH.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("魔法书")){
            magicHero.setVisibility(View.VISIBLE);
        }
        
        timer = new Timer();
        // First tick after 1000 ms, then one every 1000 ms at a fixed rate until cancel().
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so all view and hero work is posted to
                // the UI thread.
                RogueWizard.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving at the start of every tick keeps the stored hero no more than one
                        // second behind.
                        save();
                        try {
                            heroHealth.setText(hero.numHealthPoints + "");
                            // Counters are refreshed even when hidden, so a potion drunk between
                            // ticks shows on the next one.
                            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
                            heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
                            // Hides the button once the last potion is used; nothing in this file
                            // shows it again.
                            if(hero.numHealthPotions <= 0) {
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }

                            // cancel() stops future ticks only, so the tick returns once a death is
                            // found here.
                            if(hero.isKilled()) {
                                heroStatus.setText("死亡");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                wizardBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }

                            // Draws 0–9 for the wizard's move: 0 to 5 (six of ten values, 60%) is
                            // a miss and 6 to 9 (40%) is a 23-point hit.
                            Random rand = new Random();
                            int number = rand.nextInt(10);
                            // Picks a branch by weapon; all three branches behave the same. A name
                            // that is not a bow, the rune weapon, a sword or "无" enters this outer
                            // block but matches neither inner case, so the wizard does not act
                            // that tick.
                            if (!((hero.WeaponSelected.equals("无")) || (hero.WeaponSelected.equals("木剑")) ||
                                    (hero.WeaponSelected.equals("钢剑"))|| (hero.WeaponSelected.equals("金剑")))) {
                                if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    if ((number == 0) || (number == 1) || (number == 2) || (number == 3) || (number == 4) || (number == 5)) {
                                        // With hasHorn, a miss heals 5 instead of only showing the
                                        // dodge text, which can push health above maxHealth until
                                        // the back button clamps it.
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        // Hit for 23, saved at once, then floored at 0 for
                                        // display; for example, 15 health becomes -8 and is shown
                                        // as 0.
                                        hero.subtractHealthPoints(23);
                                        save();
                                        heroStatus.setText("-23");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if(hero.WeaponSelected.equals("魔法书")) {
                                    if ((number == 0) || (number == 1) || (number == 2) || (number == 3) || (number == 4) || (number == 5)) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(23);
                                        save();
                                        heroStatus.setText("-23");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            wizardBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            } else {
                                if ((number == 0) || (number == 1) || (number == 2) || (number == 3) || (number == 4) || (number == 5)) {
                                    if (hero.hasHorn) {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    }
                                    else {
                                        heroStatus.setText("躲闪");
                                    }
                                    if(hero.isKilled()) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        wizardBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                } else {
                                    hero.subtractHealthPoints(23);
                                    save();
                                    heroStatus.setText("-23");
                                    if (hero.numHealthPoints <= 0) {
                                        hero.numHealthPoints = 0;
                                    }
                                    heroHealth.setText(hero.numHealthPoints + "");
                                    if(hero.isKilled()) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        wizardBackButton.setVisibility(View.VISIBLE);
                                        timer.cancel();
                                    }
                                }
                            }
                            
                            // Stops the tick before the hero attacks if the wizard's strike just
                            // killed him; the branch above has already cancelled the timer.
                            if (hero.isKilled()) {
                                return;
                            }
                            // Attack() is always called, but its value is replaced by -2 for "无",
                            // every sword and every bow. The negative value selects "INEFFECTIVE",
                            // so only the rune weapon or an unlisted name can hurt the wizard.
                            int attackpower = hero.Attack();
                            if (hero.WeaponSelected.equals("木剑") || (hero.WeaponSelected.equals("无")) ||
                                    (hero.WeaponSelected.equals("钢剑")) || hero.WeaponSelected.equals("金剑") ||
                                    hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                    hero.WeaponSelected.equals("丘比特之弓")){
                                attackpower = -2;
                            }
                            // Zero from Attack() shows a miss; only a positive value lowers the
                            // wizard's health.
                            if (attackpower == 0) {
                                enemyStatus.setText("未命中");
                            } else if (attackpower < 0) {
                                enemyStatus.setText("INEFFECTIVE");
                            } else {
                                enemyStatus.setText("-" + attackpower);
                                wizardHealth -= attackpower;
                                // Floors the wizard at 0; for example, 10 health hit for 25 gives
                                // -15, which is shown as 0.
                                if (wizardHealth < 0) {
                                    wizardHealth = 0;
                                }
                                enemyHealth.setText(wizardHealth + "");
                                if (wizardHealth <= 0) {
                                    wizard.setVisibility(View.INVISIBLE);
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    enemyStatus.setText("死亡");
                                    wizardBackButton.setVisibility(View.VISIBLE);

                                    // The first win gives 20 runes, doubles the gold coins and
                                    // sets the beaten flag through beatRougeWizard(), then saves,
                                    // so later wins take the random branch below.
                                    if(!hero.hasBeatenRougeWizard) {
                                        hero.addMagicRunes(20);
                                        winStatus.setText("你发现了一顶古老的魔术师之帽！你发现了20个魔法符文！");
                                        healthGain.setText("流浪巫师已完成！");
                                        hero.numGoldCoins *= 2;
                                        hero.beatRougeWizard();
                                        save();
                                    }
                                    else {
                                        Random r = new Random();
                                        // Repeat-win loot from 0–9: 9 gives Cupid's bow only if
                                        // the hero lacks it (10%). 1 to 4 give 40 runes and +1 max
                                        // health (40%). Every other roll, including 9 when the bow
                                        // is already owned, gives 10 potions and +4 max health.
                                        int number2 = r.nextInt(10);
                                        if(number2 == 9 && !hero.hasCupidsBow) {
                                            hero.addCupidsBow();
                                            winStatus.setText("你发现了传说中的丘比特之弓!");
                                            save();
                                            timer.cancel();
                                        }
                                        else if(number2 == 1 || number2 == 2 || number2 == 3 || number2 == 4) {
                                            hero.addMagicRunes(40);
                                            winStatus.setText("你发现了40个魔法符文！");
                                            hero.addMaxHealthPoints(1);
                                            healthGain.setText("你增加了1点生命值！");
                                            save();
                                            timer.cancel();
                                        }
                                        else {
                                            hero.addHealthPotions(10);
                                            winStatus.setText("你发现了10瓶生命药剂！");
                                            hero.addMaxHealthPoints(4);
                                            healthGain.setText("你增加了4点生命");
                                            save();
                                            timer.cancel();
                                        }
                                    }
                                    // Cancels for every win; the first-win branch relies on this
                                    // line because it does not cancel itself.
                                    timer.cancel();
                                }
                                // Checked again after the hero's attack; health does not change
                                // between the two checks, so this only repeats the death handling.
                                if(hero.isKilled()) {
                                    heroStatus.setText("死亡");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    wizardBackButton.setVisibility(View.VISIBLE);
                                    timer.cancel();
                                }
                            }

                        } catch(Exception e) {
                            // Any exception in a tick is shown in the enemy health field instead
                            // of crashing; the timer is not cancelled, so a repeating fault shows
                            // again each second.
                            enemyHealth.setText("error" + e);
                        }


                    }
                });
            }
        }, 1000, 1000);
    }
    /**
     * Clamps health to maxHealth, saves, and opens QuestActivity with the same hero object as its
     * "heroObject" extra. For example, health 110 with max 100 is saved as 100.
     */
    public void rougeWizardBackButtonOnClick(View v) {
        if(hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();

        Intent i = new Intent(RogueWizard.this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }
    /**
     * A potion heals min(20, maxHealth - health). For example, max 100 and health 90 gives +10. A
     * potion is still spent at full health, where the gain is 0, and above max, where health stays
     * as it is.
     */
    public void rogueWizardPotionButtonOnClick(View v) {
        // Saving before the potion check stores the current state even when no potion is left.
        save();
        if(hero.numHealthPotions > 0) {
            int difference = hero.maxHealth - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if(difference >= 20) {
                hero.addHealthPoints(20);
            }
            else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            // Saves the spent potion and new health at once, so the stored state does not depend
            // on the next tick.
            save();
        }
    }
    /**
     * Empty on purpose, so the system back key does nothing and the back button is the only way
     * out.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks so they no longer post work that touches this destroyed activity's views.
        timer.cancel();
    }

    public void save()
    {
        //使用SharedPreferences保存数据
        SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Every hero field below is written with apply(), which commits the change in memory at
        // once and writes to disk in the background. The keys must match those read elsewhere when
        // the hero is rebuilt.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls",hero.numDemonSouls);
        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
        editor.putBoolean("hasGoldSword",hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);
        editor.putBoolean("hasMap", hero.hasMap);
        // The selected weapon is stored as its display name, the same text compared throughout the
        // tick.
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff", hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet",hero.hasLuckyAmulet);
        editor.putBoolean("hasBeatenDarkForest", hero.hasBeatenDarkForest);
        editor.putBoolean("hasBeatenSavageMountain", hero.hasBeatenSavageMountain);
        editor.putBoolean("hasBeatenDragonSlayer", hero.hasBeatenDragonSlayer);
        editor.putBoolean("hasBeatenDevilsDemons", hero.hasBeatenDevilsDemons);
        editor.putBoolean("hasDemonChest", hero.hasDemonChest);
        editor.putBoolean("hasBeatenRougeWizard", hero.hasBeatenRougeWizard);
        editor.putBoolean("hasBeatenDateWithDeath", hero.hasBeatenDateWithDeath);
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn", hero.hasHorn);
        editor.apply();
    }
}
