/*
 * Runs a four-stage battle screen: the hero from the intent fights three foes of 100 health in
 * turn, then a final foe whose health is the hero's max health plus 100. A Timer fires once a
 * second and posts each round to the UI thread. There, the flag fields pick the current foe, that
 * foe attacks with odds set by the hero's weapon group, and the hero then strikes back through
 * Attack(). save() writes the hero to shared preferences at the start of every round and after
 * each change. Cancelling the timer on the hero's death or on the final foe's defeat ends the
 * fight and reveals the back button, which passes the hero on to QuestActivity. The potion button
 * may heal the hero between rounds.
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

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The battle's whole state lives in these fields and is shared by onCreate, the timer runnable and
 * the two click handlers. All of them run on the main thread, so they take turns and never
 * interleave mid-round.
 */
public class JudgementDay extends Activity implements Serializable {
    /**
     * Read from the "heroObject" extra. Every round, handler and save() reads and changes this one
     * object, and the back button hands it on under the same key.
     */
    Hero hero;
    /**
     * Health of the first two foes. Both start at 100 and are clamped to 0 when a hit overshoots.
     */
    int angleOneHealth;
    int angleTwoHealth;
    /**
     * Stage flags. Each round runs the branch of the first foe whose flag is still false, so the
     * flags turn true strictly in order, one, then two, then three.
     */
    boolean oneisdead;
    boolean twoisdead;
    Button JudgementDayBackButton;
    ImageView noWeapHero;
    ImageView SwordH;
    ImageView bowHero;
    ImageView magicHero;
    ImageView guyOne;
    ImageView guyTwo;
    ImageView guyThree;
    ImageView guyFour;
    TextView enemyHealth;
    TextView heroHealth;
    TextView enemyStatus;
    TextView heroStatus;
    /**
     * Drives the rounds. It is created in onCreate and cancelled on the hero's death, on every
     * reward path after the final foe falls, and in onDestroy.
     */
    Timer T;
    Button judgementPotionButton;
    TextView heroNumHealthPotionstext;
    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView weaponSelected;
    /**
     * Weapon name from getWeaponType(), used only to choose the hero image and label. The combat
     * branches test hero.WeaponSelected instead.
     */
    String currentWeapon;
    int NUM;
    /**
     * Third foe's health, set to 100 in onCreate together with the other foes.
     */
    int angleThreeHealth;
    boolean threeisdead;
    /**
     * Final foe's health. It is derived from the hero's max health and is the only foe health that
     * can rise, by 7 on each missed strike.
     */
    int godHealth;
    /**
     * Set false in onCreate; the final foe's branch runs for as long as it stays false.
     */
    boolean fourisdead;
    /**
     * Victory labels. They are cleared in onCreate and filled only when the final foe falls.
     */
    TextView winStatus;
    TextView healthGain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be dropped before setContentView; requesting a window feature after
        // content is added is not allowed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_judgement_day);
        // The key matches the one judgementBackButtonOnClick writes, so the hero moves between
        // screens under a single name.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        oneisdead = false;
        twoisdead= false;
        threeisdead = false;
        fourisdead = false;


        // All three supply labels and the potion button start hidden and are shown below only when
        // they apply. Each round later rewrites their text even while they stay hidden.
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsMountainTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        judgementPotionButton = (Button) findViewById(R.id.demonsHealthPotionButton);
        judgementPotionButton.setVisibility(View.INVISIBLE);
        // The arrow count appears only for the three bow names and the rune count only for the
        // magic book. Unarmed and sword heroes see neither label.
        if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
        }
        else if(hero.WeaponSelected.equals("魔法书")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
        }
        // With no potions at the start, the button stays hidden for the whole fight, because the
        // rounds only ever hide it and never show it again.
        if(hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
            judgementPotionButton.setVisibility(View.VISIBLE);
        }
        // Hidden until the fight ends either way. With the system back action disabled, this
        // button is how the player leaves.
        JudgementDayBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);
        JudgementDayBackButton.setVisibility(View.INVISIBLE);
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        SwordH = (ImageView) findViewById(R.id.swordMountainImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroMountainImageView);

        // All four hero images are hidden first, so the weapon check below shows exactly one, or
        // none if the name matches no group.
        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);




        guyOne = (ImageView) findViewById(R.id.oneImageView);
        guyTwo = (ImageView) findViewById(R.id.twoImageView);
        guyThree = (ImageView) findViewById(R.id.threeImageView);
        guyFour = (ImageView) findViewById(R.id.godImageView);

        // Only the first foe is shown at the start. Each later foe's image is made visible by its
        // own branch in the round after the previous foe dies.
        guyOne.setVisibility(View.INVISIBLE);
        guyTwo.setVisibility(View.INVISIBLE);
        guyThree.setVisibility(View.INVISIBLE);
        guyFour.setVisibility(View.INVISIBLE);

        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponmountainSelectedTextView);
        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) findViewById(R.id.enemyStatusMountainTextView);
        winStatus = (TextView) findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        Random rand = new Random();
        int number = rand.nextInt(2);
        NUM = number;
        {
            // All foe health is set up front, and the final foe's value is fixed from the hero's
            // max health at this moment: maxHealth 150 gives 250. Later max-health rewards do not
            // change a fight already begun.
            guyOne.setVisibility(View.VISIBLE);
            angleOneHealth = 100;
            enemyHealth.setText("100");
            angleThreeHealth = 100;
            angleTwoHealth = 100;
            godHealth =  hero.maxHealth + 100;
        }

        // The health label starts from the hero's current health, not from the maximum.
        heroHealth.setText("" + hero.numHealthPoints);

        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        // Picks one hero image by weapon group: unarmed, the three bows, the three swords or the
        // magic book.
        if(currentWeapon.equals("无")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if(currentWeapon.equals("弓") || currentWeapon.equals("长弓") || currentWeapon.equals("丘比特之弓")) {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if(currentWeapon.equals("木剑") || currentWeapon.equals("钢剑") || currentWeapon.equals("金剑")) {
            SwordH.setVisibility(View.VISIBLE);
        }
        else if(currentWeapon.equals("魔法书")) {
            magicHero.setVisibility(View.VISIBLE);
        }






        // The first round fires after one second, then one every second at a fixed rate. A
        // TimerTask runs on the timer's own thread, so each round is posted to the UI thread,
        // where views may be changed and where the potion and back clicks also run.
        T = new Timer();
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving first stores whatever the previous round and any potion click
                        // left behind, including health that was clamped to zero after a hit.
                        save();
                        try {
                            // Labels are refreshed from the hero every round. This is how potion
                            // use reaches the screen, since the potion handler changes only the
                            // hero.
                            heroHealth.setText("" + hero.numHealthPoints);
                            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
                            heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
                            // Once the last potion is spent, the button disappears here, at most
                            // about a second after the click.
                            if (hero.numHealthPotions <= 0) {
                                judgementPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // T.cancel() only stops later ticks, so the tick returns here once the
                            // hero is found dead.
                            if(hero.isKilled()){
                                heroStatus.setText("死亡");
                                judgementPotionButton.setVisibility(View.INVISIBLE);
                                JudgementDayBackButton.setVisibility(View.VISIBLE);
                                T.cancel();
                                return;
                            }



                            // First foe's round. One draw from 0 to 9 decides whether the foe's
                            // attack lands. Unarmed and sword heroes dodge on 0 to 4, so 5 in 10
                            // attacks hit. Bows dodge on 0 to 5, so 4 in 10 hit. The magic book
                            // dodges on 0 to 4. Every hit costs 20 health, so melee loses 10
                            // health a round on average here and bows lose 8.
                            if(oneisdead == false){
                                int num = 0;
                                Random rand = new Random();
                                num = rand.nextInt(10);

                                // A weapon name outside the three groups skips the foe's attack
                                // altogether, and the round goes straight to the hero's strike.
                                if(hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        // With the horn, a dodge becomes a 5-point heal; without
                                        // it, the status shows the dodge text and health is
                                        // unchanged.
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()){
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        // The hit is saved at once, then clamped for display: 15
                                        // health minus 20 gives -5, which is shown and stored as
                                        // 0. The kill check then shows the back button and cancels
                                        // the timer.
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                } else if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bows get the best odds against this foe: six of ten draws
                                    // dodge.
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        // A landed hit costs the same 20 as for melee; only the
                                        // dodge odds differ between weapon groups.
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                }

                                else if(hero.WeaponSelected.equals("魔法书")) {
                                    // The magic book has the same five-in-ten dodge odds as melee
                                    // against this foe.
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                }

                                if (hero.isKilled()) {
                                    return;
                                }
                                // The hero attacks after the enemy has acted, unless that enemy
                                // attack just killed the hero.
                                int attackpower = hero.Attack();
                                if(attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                }
                                else if(attackpower < 0) {
                                    enemyStatus.setText("NA");
                                }
                                else {
                                enemyStatus.setText("-" + attackpower);
                                // An overshooting strike is clamped: a 30-point hit on a foe at 20
                                // leaves 0, not -10.
                                angleOneHealth = angleOneHealth - attackpower;
                                if(angleOneHealth < 0) {
                                    angleOneHealth = 0;
                                }
                                enemyHealth.setText("" + angleOneHealth);



                                // Killing the first foe grants the chest and one demon soul. The
                                // second foe appears only in the next round, so for about a second
                                // no foe is shown.
                                if(angleOneHealth <= 0) {
                                    guyOne.setVisibility(View.INVISIBLE);
                                    oneisdead = true;
                                    hero.addDemonChest();
                                    hero.addDemonsoul();
                                    enemyStatus.setText("死亡");
                                }
                                }

                            }

                            else if(oneisdead == true && twoisdead == false) {
                                // Second foe's round. Showing its image and health runs every
                                // round, which has no further effect after the first time. Melee
                                // now dodges only on 0 to 3, so 6 in 10 attacks hit, averaging 12
                                // health lost per round instead of 10. Bows still dodge 6 in 10
                                // and the magic book 5 in 10.
                                guyTwo.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + angleTwoHealth);
                                int num = 0;
                                Random rand = new Random();
                                num = rand.nextInt(10);

                                if(hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                    // Four dodge values out of ten instead of the five melee had
                                    // against the first foe.
                                    if (num == 0 || num == 1 || num == 2 || num == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        // The same 20-point hit, saved, clamped and kill-checked
                                        // exactly as for the first foe.
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                } else if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bows keep six dodge values out of ten against each of the
                                    // three regular foes.
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                }

                                else if(hero.WeaponSelected.equals("魔法书")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                }

                                if (hero.isKilled()) {
                                    return;
                                }
                                // Same strike rules as for the first foe, applied to the second
                                // foe's own health.
                                int attackpower = hero.Attack();
                                if(attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                }
                                else if(attackpower < 0) {
                                    enemyStatus.setText("NA");
                                }
                                else {
                                    enemyStatus.setText("-" + attackpower);
                                    angleTwoHealth = angleTwoHealth - attackpower;
                                    if(angleTwoHealth < 0) {
                                        angleTwoHealth = 0;
                                    }
                                    enemyHealth.setText("" + angleTwoHealth);



                                    // This kill gives one demon soul but no chest; only the first
                                    // foe grants the chest.
                                    if(angleTwoHealth <= 0) {
                                        guyTwo.setVisibility(View.INVISIBLE);
                                        twoisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");
                                    }
                                }

                            }

                            else if(oneisdead == true && twoisdead == true && threeisdead == false) {
                                // Third foe's round, with the same odds, damage and reward as the
                                // second: melee dodges 4 in 10, bows 6 in 10 and the magic book 5
                                // in 10.
                                guyThree.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + angleThreeHealth);
                                int num = 0;
                                Random rand = new Random();
                                num = rand.nextInt(10);

                                if(hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                } else if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                }

                                else if(hero.WeaponSelected.equals("魔法书")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                }

                                if (hero.isKilled()) {
                                    return;
                                }
                                int attackpower = hero.Attack();
                                if(attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                }
                                else if(attackpower < 0) {
                                    enemyStatus.setText("NA");
                                }
                                else {
                                    enemyStatus.setText("-" + attackpower);
                                    angleThreeHealth = angleThreeHealth - attackpower;
                                    if(angleThreeHealth < 0) {
                                        angleThreeHealth = 0;
                                    }
                                    enemyHealth.setText("" + angleThreeHealth);



                                    // After this kill, the final foe appears in the next round.
                                    if(angleThreeHealth <= 0) {
                                        guyThree.setVisibility(View.INVISIBLE);
                                        threeisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");
                                    }
                                }

                            }
                            else if(oneisdead == true && twoisdead == true && threeisdead == true && fourisdead == false) {
                                // Final foe's round. The draw widens to 0 to 19, and every weapon
                                // group shares the same odds. Draws 0 to 6 dodge (7 in 20), 9 or
                                // 10 hit for 70 (2 in 20), and every other value (7, 8 and 11 to
                                // 19) hits for 20 (11 in 20). That averages 18 health lost per
                                // round, and a hero at 80 survives one heavy hit but not a heavy
                                // hit followed by a normal one.
                                guyFour.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + godHealth);
                                int num = 0;
                                Random rand = new Random();
                                num = rand.nextInt(20);
                                if(hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5 || num == 6) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else if(num == 9 || num == 10) {
                                        // The heavy hit takes 70 in one step: a hero at 50 drops
                                        // to -20, which is shown and stored as 0.
                                        hero.subtractHealthPoints(70);
                                        save();
                                        heroStatus.setText("-70");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                    else {
                                        // Every draw that is neither a dodge nor 9 or 10 lands
                                        // here for the usual 20.
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                }
                                else if(hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5 || num == 6) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else if(num == 9 || num == 10) {
                                        hero.subtractHealthPoints(70);
                                        save();
                                        heroStatus.setText("-70");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                }
                                else if(hero.WeaponSelected.equals("魔法书")) {
                                    if (num == 0 || num == 1 || num == 2 || num == 3 || num == 4 || num == 5 || num == 6) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    } else if(num == 9 || num == 10) {
                                        hero.subtractHealthPoints(70);
                                        save();
                                        heroStatus.setText("-70");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                    else {
                                        hero.subtractHealthPoints(20);
                                        save();
                                        heroStatus.setText("-20");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if(hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            judgementPotionButton.setVisibility(View.INVISIBLE);
                                            JudgementDayBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }

                                    }
                                }

                                if (hero.isKilled()) {
                                    return;
                                }
                                // Against the final foe a miss is punished: a zero from Attack()
                                // heals the foe by 7, so 100 becomes 107. This branch leaves the
                                // health label alone; 107 appears when the next round starts and
                                // this branch prints godHealth.
                                int attackpower = hero.Attack();
                                if(attackpower == 0) {
                                    godHealth = godHealth + 7;
                                    enemyStatus.setText("+7");
                                }
                                else if(attackpower < 0) {
                                    enemyStatus.setText("NA");
                                }
                                else {
                                    // Positive strikes are clamped as for the other foes: at 250
                                    // health, a 40-point hit leaves 210.
                                    enemyStatus.setText("-" + attackpower);
                                    godHealth = godHealth - attackpower;
                                    if(godHealth < 0) {
                                        godHealth = 0;
                                    }
                                    enemyHealth.setText("" + godHealth);



                                    // Victory hides the foe and the potion button and shows the
                                    // back button. Every reward path below cancels the timer,
                                    // which ends the scheduled rounds.
                                    if(godHealth <= 0) {
                                        guyFour.setVisibility(View.INVISIBLE);
                                        judgementPotionButton.setVisibility(View.INVISIBLE);
                                        enemyStatus.setText("死亡");
                                        JudgementDayBackButton.setVisibility(View.VISIBLE);
                                        // The first win only records the victory and saves; each
                                        // later win rolls for a bonus instead.
                                        if(hero.hasBeatenJudgementDay == false) {
                                            healthGain.setText("审判之日已完成！");
                                            winStatus.setText("诸神向你致敬。");
                                            // save() right after this writes
                                            // hasBeatenJudgementDay, the flag this branch tests,
                                            // so what beatJudgmentDay changed on the hero reaches
                                            // storage before the timer stops.
                                            hero.beatJudgmentDay();
                                            save();
                                            T.cancel();
                                        } else {
                                                Random rand2 = new Random();
                                                // num2 from 0 to 9 picks the bonus. A 9 gives
                                                // Cupid's bow and 5 max health if the hero lacks the
                                                // bow. Values 1 to 4 give 40 runes and 4 max health.
                                                // A 5 gives the horn if the hero lacks it, with no
                                                // health gain. Every other value, including 0, 6, 7,
                                                // 8 and a 9 or 5 whose item is already owned, gives
                                                // 20 demon souls and 5 max health.
                                                int num2 = rand2.nextInt(10);
                                                if (num2 == 9 && hero.hasCupidsBow == false) {
                                                    hero.addCupidsBow();
                                                    winStatus.setText("你发现了传说中的丘比特之弓！");
                                                    hero.addMaxHealthPoints(5);
                                                    healthGain.setText("你增加了5点生命值！");
                                                    save();
                                                    T.cancel();
                                                } else if (num2 == 1 || num2 == 2 || num2 == 3 || num2 == 4) {
                                                    hero.addMagicRunes(40);
                                                    winStatus.setText("你发现了 40 魔法符文！");
                                                    hero.addMaxHealthPoints(4);
                                                    healthGain.setText("你增加了4点生命值！");
                                                    save();
                                                    T.cancel();
                                                } else if (num2 == 5 && hero.hasHorn == false) {
                                                    winStatus.setText("你发现了生命护符！");
                                                    hero.addHorn();
                                                    save();
                                                    T.cancel();
                                                } else {
                                                    hero.addDemonSouls(20);
                                                    winStatus.setText("你发现了20个恶魔之心！");
                                                    hero.addMaxHealthPoints(5);
                                                    healthGain.setText("你增加了5点生命值！");
                                                    save();
                                                    T.cancel();
                                                }

                                            }
                                        }




                                    }
                                }

                        } catch(Exception e) {
                            // Any exception in a round is caught and printed into the foe health
                            // label instead of crashing. The timer is not cancelled here, so the
                            // next round runs as usual.
                            enemyHealth.setText("error" + e);
                        }


                    }
                });
            }
        }, 1000,1000);
    }

    /**
     * Caps health at maxHealth before saving, so any health above the maximum gained in the fight
     * is not carried over. It then opens QuestActivity with the hero under the same "heroObject"
     * key. The button shows only after the timer has been cancelled, so no round runs against the
     * hero after it leaves.
     */
    public void judgementBackButtonOnClick(View v) {
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Leaves the system back action empty, so leaving for QuestActivity goes through the on-screen
     * back button.
     */
    @Override public void onBackPressed() {}

    /**
     * The new potion count and health reach the labels in the next round, not here, because this
     * handler touches only the hero.
     */
    public void judgementHealthPotionButtonOnClick(View v) {
        save();
        if(hero.numHealthPotions > 0) {
            // difference is zero or negative when health is already at or above maxHealth. A
            // potion is still used in that case, and health stays as it is.
            // Otherwise the heal is the smaller of 20 and the gap. For example, maxHealth 100 and
            // health 90 gives +10, while health 50 gives +20.
            int difference = hero.maxHealth - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if(difference >= 20) {
                hero.addHealthPoints(20);
            }
            else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no more rounds are scheduled once the activity is torn down. Calling
        // cancel on a timer that is already cancelled has no effect.
        super.onDestroy();
        T.cancel();
    }

    /**
     * Writes every stored hero field to the "userinfo" preferences privately. apply() commits in
     * the background, so a save returns before the data reaches disk.
     */
    public void save() {
        // Keys follow the hero's field names, except that numGoldCoins is stored as "numCoins".
        // Whatever loads this file must use these exact keys and types.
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
        // The victory flag is written here, which is why the first-win branch calls save right
        // after recording the win.
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn", hero.hasHorn);

        editor.apply();
    }
}
