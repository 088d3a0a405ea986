/*
 * Runs one automatic battle against a randomly chosen forest enemy, driven by a one-second Timer.
 * onCreate reads the Hero from the launching Intent, hides every optional view, and rolls
 * enemyIndex to choose the enemy's picture and starting health; it then shows the matching hero
 * picture and counters. Each tick runs on the UI thread: the enemy first rolls a dodge or a hit
 * against the hero, then the hero attacks, and once the enemy reaches zero the tick hands out
 * rewards and cancels the timer. The attack and potion buttons change the same hero and
 * enemyHealthNum between ticks, and save() writes the whole Hero to SharedPreferences throughout
 * so progress outlives the screen. The back button appears only when one side dies and returns to
 * QuestActivity carrying the Hero.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All battle state lives in instance fields set by onCreate; nothing is read back from
 * savedInstanceState, so a recreated activity rolls a fresh enemy at full starting health.
 */
public class DarkForest extends Activity implements Serializable {
    /**
     * healthPotionButton is visible only while the hero holds potions and nobody has died.
     * darkforestBackButton is hidden until the fight ends, when one side dies.
     */
    Button darkforestBackButton, healthPotionButton;
    /**
     * heroStatus and enemyStatus show each side's latest tick result: a change such as -2, the
     * dodge or miss word, or the death word. winStatus and healthGain start empty and receive the
     * loot text when the enemy dies.
     */
    TextView heroHealth, enemyHealth, weaponSelected, heroStatus, enemyStatus, winStatus, healthGain;
    /**
     * Each counter is shown only when it applies: arrows for the bow group, runes for the magic
     * book, and potions when the hero holds any. Ticks rewrite all three texts whether or not they
     * are shown.
     */
    TextView heronumarrowstext, heroNumHealthPotionstext, heroNumMagicRunestext;
    /**
     * enemyHealthNum is the enemy's remaining health; both the timer tick and attackButtonOnClick
     * read and lower it, and both clamp it at 0. enemyIndex is 0 to 2 and selects the enemy
     * picture, starting health, hit damage, dodge odds and reward.
     */
    int enemyHealthNum, enemyIndex;
    /**
     * The Hero received from the launching Intent. Every change made in this battle is applied to
     * this object and persisted by save().
     */
    Hero hero;
    /**
     * Taken from hero.getWeaponType() and used only to pick the hero picture. The counters and the
     * tick's dodge odds test hero.WeaponSelected instead.
     */
    String currentWeapon;
    /**
     * Hero pictures, one per weapon group, and enemy pictures, one per enemyIndex value. onCreate
     * hides them all and then turns on at most one of each.
     */
    ImageView noWeapHero, SwordH, bowHero, magicHero, guyOne, guyTwo, guyThree;
    /**
     * Created in onCreate; cancelled when either side dies or in onDestroy.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature must be requested before setContentView adds content,
        // otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dark_forest);

        //Intents
        Intent data = getIntent();
        // Precondition: the caller must put a Hero under "heroObject", because every step below
        // reads its fields immediately.
        hero = (Hero) data.getSerializableExtra("heroObject");

        //TextViews
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsTextView);
        // Each counter is hidden first and turned on below only when it applies, so the layout's
        // default visibility does not matter.
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);

        //Buttons
        healthPotionButton = (Button) findViewById(R.id.forestHealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);
        // The three bow names share the arrow counter. The same grouping also chooses the bow
        // picture and the bow dodge odds in the tick.
        if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                hero.WeaponSelected.equals("丘比特之弓")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
        }
        else if (hero.WeaponSelected.equals("魔法书")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
        }
        // Only onCreate makes the potion count and the potion button visible. For example, a hero
        // who enters with 0 potions never sees either during this fight.
        if (hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }
        // onBackPressed is empty, so this button, shown only once the fight ends, is how the
        // screen returns to QuestActivity.
        darkforestBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);
        darkforestBackButton.setVisibility(View.INVISIBLE);

        //ImageViews
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        SwordH = (ImageView) findViewById(R.id.swordImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroImageView);
        // All hero pictures start hidden; the weapon check below shows one of them.
        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        guyOne = (ImageView) findViewById(R.id.twoImageView);
        guyTwo = (ImageView) findViewById(R.id.oneImageView);
        guyThree = (ImageView) findViewById(R.id.forestguythreeImageView);
        // All enemy pictures start hidden; the enemy roll below shows exactly one.
        guyOne.setVisibility(View.INVISIBLE);
        guyTwo.setVisibility(View.INVISIBLE);
        guyThree.setVisibility(View.INVISIBLE);

        //Text
        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponSelectedTextView);
        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) findViewById(R.id.enemyStatusTextView);
        winStatus = (TextView) findViewById(R.id.winStatusText);
        // Loot texts stay blank until the enemy dies.
        winStatus.setText("");
        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        //Enemy
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2 with equal odds. The resulting enemyIndex sets starting
        // health: 0 gives 50, 1 gives 65 and 2 gives 70. The number and its label text are set
        // separately and must be kept in step.
        int number = random.nextInt(3);
        enemyIndex = number;
        if (number == 0) {
            guyOne.setVisibility(View.VISIBLE);
            enemyHealthNum = 50;
            enemyHealth.setText("50");
        }
        else if (number == 1) {
            guyTwo.setVisibility(View.VISIBLE);
            enemyHealthNum = 65;
            enemyHealth.setText("65");
        }
        else if (number == 2) {
            guyThree.setVisibility(View.VISIBLE);
            enemyHealthNum = 70;
            enemyHealth.setText("70");
        }

        //Player
        heroHealth.setText("" + hero.numHealthPoints);
        // If the weapon name matches none of the groups below, no hero picture is shown.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        if (currentWeapon.equals("无")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("弓") || currentWeapon.equals("长弓")
                || currentWeapon.equals("丘比特之弓")) {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("木剑") || currentWeapon.equals("钢剑") || currentWeapon.equals("金剑")) {
            SwordH.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("魔法书")) {
            magicHero.setVisibility(View.VISIBLE);
        }
        //Timer - Attacks

        timer = new Timer();
        // The first tick fires 1000 ms after onCreate and then every 1000 ms. With fixed-rate
        // scheduling, ticks that fall behind their slot run back to back to catch up, so several
        // tick runnables can queue on the UI thread at once.
        timer.scheduleAtFixedRate(
            new TimerTask() {

                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, but views may only
                    // be changed on the UI thread, so the whole tick is posted there. Ticks and
                    // button clicks therefore never run concurrently, because both execute on the
                    // UI thread.
                    runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Persists the hero at the start of every tick, roughly once a second,
                        // before this tick changes anything. The hit branches below save again
                        // right after taking damage.
                        save();
                        try {
                            //Hero Health
                            heroHealth.setText("" + hero.numHealthPoints);
                            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
                            heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
                            // Once potions run out the button is hidden, and nothing in this
                            // activity shows it again.
                            if (hero.numHealthPotions <= 0) {
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // timer.cancel() only stops future ticks, so a dead hero's tick returns
                            // here. Any runnable already posted to the UI thread still runs after
                            // the cancel.
                            if (hero.isKilled()) {
                                heroStatus.setText("死亡");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                darkforestBackButton.setVisibility(View.VISIBLE);
                                timer.cancel();
                                return;
                            }

                            //Enemy Attack
                            if (enemyIndex == 0) {
                                Random random = new Random();
                                int number = random.nextInt(10);
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") ||
                                        hero.WeaponSelected.equals("金剑")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3) {
                                        // With hasHorn, a dodge becomes a +5 heal instead of only
                                        // showing the dodge word. This method applies no cap;
                                        // forestBackButtonOnClick later trims health above
                                        // maxHealth.
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        // Every outcome repeats the same death handling: show the
                                        // death word, hide the potion button, show the back button
                                        // and cancel the timer.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                    else {
                                        // A hit subtracts 2 and saves immediately, so the loss is
                                        // stored even if the activity ends before the next tick.
                                        hero.subtractHealthPoints(2);
                                        save();

                                        heroStatus.setText("-2");
                                        // If the subtraction left health negative, it is reset to
                                        // 0 before display; for example 1 minus 2 gives -1, which
                                        // is shown as 0.
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                }
                                else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓")
                                        || hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow against enemy 0: a dodge on 0 to 5 gives 6 chances in
                                    // 10.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 ||number == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(2);
                                        save();

                                        heroStatus.setText("-2");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("魔法书")) {
                                    // Magic book against enemy 0: a dodge on 0 to 4 gives 5
                                    // chances in 10.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(2);
                                        save();

                                        heroStatus.setText("-2");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                            else if (enemyIndex == 1) {
                                Random random = new Random();
                                int number = random.nextInt(10);
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") ||
                                        hero.WeaponSelected.equals("金剑")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                    else {
                                        // Example: a hero with 10 health is left with 9 and the
                                        // status reads -1.
                                        hero.subtractHealthPoints(1);
                                        save();

                                        heroStatus.setText("-1");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                }
                                else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓")
                                        || hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow against enemy 1: 5 chances in 10, one fewer than against
                                    // enemy 0 or enemy 2.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(1);
                                        save();

                                        heroStatus.setText("-1");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("魔法书")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(1);
                                        save();

                                        heroStatus.setText("-1");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }
                            else if (enemyIndex == 2) {
                                Random random = new Random();
                                int number = random.nextInt(10);
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") ||
                                        hero.WeaponSelected.equals("金剑")) {
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                    else {
                                        // Example: a hero with 2 health drops to -1, which the
                                        // clamp below resets to 0.
                                        hero.subtractHealthPoints(3);
                                        save();

                                        heroStatus.setText("-3");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }

                                }
                                else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓")
                                        || hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow against enemy 2: a dodge on 0 to 5 gives 6 chances in
                                    // 10.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 ||number == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(3);
                                        save();

                                        heroStatus.setText("-3");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                                else if (hero.WeaponSelected.equals("魔法书")) {
                                    // Magic book against enemy 2: a dodge on 0 to 5 gives 6
                                    // chances in 10.
                                    if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {
                                            heroStatus.setText("躲闪");
                                        }

                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                    else {
                                        hero.subtractHealthPoints(3);
                                        save();

                                        heroStatus.setText("-3");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            darkforestBackButton.setVisibility(View.VISIBLE);
                                            timer.cancel();
                                        }
                                    }
                                }
                            }

                            // Ends the tick here if the enemy's turn just killed the hero, so a
                            // dead hero gets no attack.
                            if (hero.isKilled()) {
                                return;
                            }
                            // Attack() returns the damage dealt. A result of 0 is a miss, a
                            // negative result is shown as NA and does no damage, and a positive
                            // result is subtracted from enemyHealthNum.
                            int attackpower = hero.Attack();
                            if (attackpower == 0) {
                                enemyStatus.setText("未命中");
                            }
                            else if (attackpower < 0) {
                                enemyStatus.setText("NA");
                            }
                            else {
                                enemyStatus.setText("-" + attackpower);
                                // Example: enemy 0 starts at 50, and a hit of 12 leaves 38. A hit
                                // of 60 would give -10, which is clamped to 0 and ends the fight.
                                enemyHealthNum = enemyHealthNum - attackpower;
                                if (enemyHealthNum < 0) {
                                    enemyHealthNum = 0;
                                }
                                enemyHealth.setText("" + enemyHealthNum);
                                // All enemy pictures are hidden here, so it does not matter which
                                // one was showing.
                                if (enemyHealthNum <= 0) {
                                    guyOne.setVisibility(View.INVISIBLE);
                                    guyTwo.setVisibility(View.INVISIBLE);
                                    guyThree.setVisibility(View.INVISIBLE);
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    enemyStatus.setText("死亡");
                                    darkforestBackButton.setVisibility(View.VISIBLE);

                                    // Enemy 0 rewards 100 coins and +1 max health on every win.
                                    if (enemyIndex == 0) {
                                        hero.addGoldCoins(100);
                                        hero.addMaxHealthPoints(1);
                                        winStatus.setText("你发现了100金币！");
                                        healthGain.setText("你增加了1点生命值！");
                                        save();
                                    }
                                    else if (enemyIndex == 1) {
                                        hero.addMaxHealthPoints(1);
                                        healthGain.setText("你增加了1点生命值！");
                                        if (hero.hasWoodSword == false) {
                                            hero.addWoodSword();
                                            winStatus.setText("你发现了一把木剑！");
                                        }
                                        else {
                                            hero.addGoldCoins(50);
                                            winStatus.setText("你发现了50金币！");
                                        }
                                        save();
                                    }
                                    else if (enemyIndex == 2) {
                                        // The first win against enemy 2 gives a potion and calls
                                        // beatDarkForest. Once hasBeatenDarkForest is true, later
                                        // wins take the else path: 150 coins and +1 max health.
                                        if (hero.hasBeatenDarkForest==false) {
                                            hero.addHealthPotions(1);
                                            winStatus.setText("你发现了一瓶生命药剂！");
                                            healthGain.setText("黑暗丛林已完成！你发现了一个徽章！");
                                            hero.beatDarkForest();
                                            save();
                                        }
                                        else {
                                            hero.addGoldCoins(150);
                                            winStatus.setText("你发现了150金币！");
                                            hero.addMaxHealthPoints(1);
                                            healthGain.setText("你增加了1点生命值！");
                                            save();
                                        }
                                    }
                                    // Stops scheduling further ticks once the enemy is dead and
                                    // the rewards are saved.
                                    timer.cancel();
                                }
                                // This check sits inside the positive-damage branch, so it runs
                                // only on ticks where the hero landed a hit.
                                if (hero.isKilled() == true){
                                    heroStatus.setText("死亡");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    darkforestBackButton.setVisibility(View.VISIBLE);
                                    timer.cancel();
                                }
                            }


                        }
                        catch (Exception e) {
                            // Any exception thrown in a tick is written into the enemy health
                            // label. The exception is caught inside the runnable, so the timer
                            // keeps running.
                            enemyHealth.setText("error" + e);
                        }
                    }
                });
                }
            }, 1000, 1000
        );
    }

    /**
     * Manual attack that shares enemyHealthNum with the timer tick. Reaching zero here adds 1000
     * coins. It does not stop the timer or grant the tick's rewards; those only happen when a
     * later tick's own attack lands. Taps once the enemy is at zero or the hero is dead do nothing.
     */
    public void attackButtonOnClick(View v) {
        // Saving happens before the guard, so even a tap that does nothing persists the current
        // hero.
        save();
        if (enemyHealthNum <= 0 || hero.isKilled()) {
            return;
        }
        try {
            // This is the same Attack() call the tick uses, so each tap adds an extra hero attack
            // between ticks; a result of 0 shows a miss toast.
            int attackpower = hero.Attack();
            if (attackpower == 0) {
                Toast.makeText(this, "未命中", Toast.LENGTH_SHORT).show();
            }
            else {
                // Example: with the enemy at 20, a hit of 25 leaves -5, which is clamped to 0
                // before display.
                enemyHealthNum = enemyHealthNum - attackpower;
                if (enemyHealthNum < 0) {
                    enemyHealthNum = 0;
                }
                enemyHealth.setText("" + enemyHealthNum);
                if (enemyHealthNum <= 0) {
                    hero.addGoldCoins(1000);
                }
            }
        }
        catch (Exception e) {
            // An error is reported both as a toast and in the enemy health label.
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
            enemyHealth.setText("error" + e);
        }
    }

    /**
     * The system back key does nothing on this screen; returning to QuestActivity goes through
     * darkforestBackButton.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Trims any health above maxHealth, saves, and opens QuestActivity with the updated Hero under
     * "heroObject", the same key onCreate reads.
     */
    public void forestBackButtonOnClick(View v) {
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        Intent intent = new Intent(DarkForest.this, QuestActivity.class);
        intent.putExtra("heroObject", hero);
        startActivity(intent);
    }

    public void forestHealthPotionButtonOnClick(View v) {
        save();
        if (hero.numHealthPotions > 0) {
            // difference is the room left below maxHealth, and the heal is capped at 20. Example
            // with max 50: at 42 the difference is 8, so +8; at 20 it is 30, so +20; a difference
            // of 0 or less adds nothing.
            int difference = hero.maxHealth - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if (difference >= 20) {
                hero.addHealthPoints(20);
            } else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops scheduling ticks once the activity is destroyed.
        timer.cancel();
    }

    /**
     * Writes each listed Hero field to the private "userinfo" preferences under fixed keys.
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * calling this every tick does not block the UI thread. Any Hero field not listed here is not
     * stored by this activity.
     */
    public void save() {
        SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls", hero.numDemonSouls);
        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
        editor.putBoolean("hasGoldSword", hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);
        editor.putBoolean("hasMap", hero.hasMap);
        // The weapon is stored as its display name, the same strings that onCreate and the tick
        // compare against.
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff", hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet", hero.hasLuckyAmulet);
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
