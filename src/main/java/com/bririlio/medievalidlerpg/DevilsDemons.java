/*
 * Runs a timed fight in which the hero faces six demons one after another, one round per second,
 * and pays out rewards when the last one falls. onCreate reads the hero from the intent, sets up
 * the screen, and starts a Timer. Each tick of the Timer posts one round to the UI thread. In a
 * round the active demon strikes first and then the hero strikes back, unless the hero has died.
 * Five boolean flags decide which demon is active. save() copies the hero's fields into
 * SharedPreferences at the start of every round, after every hit, on victory, and from both button
 * handlers, so stored progress stays close to the live hero.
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
 * An Android activity that owns the hero object for the length of one fight. The Timer drives
 * every round. The two button handlers are bound by name, so the layout must refer to them with
 * these exact method names. The activity writes the hero back through save() and hands it on when
 * it starts QuestActivity.
 */
public class DevilsDemons extends Activity implements Serializable {

    /**
     * The one Timer behind the fight rounds. It is cancelled when the hero dies, when the sixth
     * demon falls, and in onDestroy. Once cancelled, no later rounds are posted.
     */
    Timer T;
    /**
     * The six demon images are shown one at a time as each demon becomes active. At most one of
     * the four hero images is visible, picked from the weapon type in onCreate.
     */
    ImageView guyOne, guyTwo, guyThree, guyFour, guyFive, guySix
            , noWeapHero, SwordH, bowHero,magicHero;
    /**
     * Read once from the intent extra "heroObject". Every round changes it in place. save() copies
     * its fields to preferences, and the back button passes it to QuestActivity.
     */
    Hero hero;
    /**
     * Progress through the demons. Demon n+1 fights only while flags 1..n are true. The sixth
     * demon has no flag of its own: its branch runs whenever all five flags are true.
     */
    boolean oneisdead, twoisdead, threeisdead,fourisdead,fiveisdead;
    /**
     * Each starts at 45 in onCreate. It drops by the hero's attack power and is clamped at 0.
     * Reaching 0 marks that demon dead.
     */
    int demonOneHealth, demonTwoHealth, demonThreeHealth,demonFourHealth,demonFiveHealth,demonSixHealth;
    /**
     * Labels are updated from the timer rounds on the UI thread. The arrow, rune and potion labels
     * are refreshed every round, even while hidden.
     */
    TextView weaponSelected,heronumarrowstext,heroHealth,enemyHealth,heroStatus,enemyStatus,healthGain,winStatus, heroNumMagicRunestext,heroNumHealthPotionstext;
    /**
     * Holds hero.getWeaponType() as read once in onCreate. It only picks the hero image and the
     * weapon label. The rounds themselves test hero.WeaponSelected instead.
     */
    String currentWeapon;
    /**
     * The potion button hides when no potions remain, when the hero dies, or when the fight is
     * won. The back button appears only on death or final victory.
     */
    Button healthPotionButton,devilsDemonsBackButton;
    int NUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView. Android rejects a window feature
        // request once content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_devils_demons);


        // getSerializableExtra returns null when the extra is absent, so a start without
        // "heroObject" fails at the first hero field access below.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        // Every demon starts alive, so the first timer round always lands in the demon-one branch.
        oneisdead = false;
        twoisdead = false;
        threeisdead = false;
        fourisdead = false;
        fiveisdead = false;


        // The arrow, rune and potion labels and the potion button all start hidden. The checks
        // below show only the ones that apply to this hero.
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsMountainTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);

        heroNumMagicRunestext = (TextView)findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);

        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);

        healthPotionButton = (Button) findViewById(R.id.demonsHealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // The arrow count is shown only for the three bow names, and the rune count only for
        // "魔法书". These tests read hero.WeaponSelected, the same field that decides the demons' hit
        // chance in each round.
        if(hero.WeaponSelected.equals("弓")||hero.WeaponSelected.equals("长弓")
                ||hero.WeaponSelected.equals("丘比特之弓")){
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("箭矢数量： "+hero.numArrows);

        }else if (hero.WeaponSelected.equals("魔法书")){
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("魔法符文数量： "+hero.numMagicRunes);
        }

        // With zero or fewer potions the button stays hidden from the start. The timer rounds hide
        // it again once the count reaches 0 during the fight.
        if(hero.numHealthPotions>0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("生命药剂数量： "+hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // Hidden until the fight ends. onBackPressed is overridden, so this button is the only way
        // out of the screen.
        devilsDemonsBackButton = (Button)findViewById(R.id.devilsDemonsBackButton);
        devilsDemonsBackButton.setVisibility(View.INVISIBLE);

        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        SwordH = (ImageView) findViewById(R.id.swordMountainImageView);
        bowHero = (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroMountainImageView);

        // All four hero images are hidden first, so that the weapon check below leaves exactly one
        // visible, or none if the weapon type matches no listed name.
        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        guyOne = (ImageView) findViewById(R.id.oneImageView);
        guyTwo = (ImageView) findViewById(R.id.twoImageView);
        guyThree = (ImageView) findViewById(R.id.threeImageView);
        guyFour = (ImageView) findViewById(R.id.fourImageView);
        guyFive = (ImageView) findViewById(R.id.fiveImageView);
        guySix = (ImageView) findViewById(R.id.sixImageView);


        // All six demons are hidden, then only the first is shown below. Each later demon becomes
        // visible at the start of its first round.
        guyOne.setVisibility(View.INVISIBLE);
        guyTwo.setVisibility(View.INVISIBLE);
        guyThree.setVisibility(View.INVISIBLE);
        guyFour.setVisibility(View.INVISIBLE);
        guyFive.setVisibility(View.INVISIBLE);
        guySix.setVisibility(View.INVISIBLE);

        // set text views///////////////////////////////////////////////////////
        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponmountainSelectedTextView);
        heroStatus = (TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView) findViewById(R.id.enemyStatusMountainTextView);
        winStatus = (TextView) findViewById(R.id.winStatusText);
        // Both result labels start empty. They are filled only by the sixth demon's defeat.
        winStatus.setText("");
        healthGain = (TextView) findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        Random rand = new Random();
        // nextInt(2) yields 0 or 1.
        NUM = rand.nextInt(2);
        // The label starts at 45, the same value as demonOneHealth, because no round has run yet.
        guyOne.setVisibility(View.VISIBLE);
        demonOneHealth = 45;
        enemyHealth.setText(45 + "");
        // All six demons share 45 health. For example, a steady attack of 10 leaves 35, 25, 15, 5,
        // and then -5, which is clamped to 0, so the demon falls on the fifth hit.
        demonSixHealth = 45;
        demonFiveHealth = 45;
        demonFourHealth = 45;
        demonThreeHealth = 45;
        demonTwoHealth = 45;


        // Shows the health the hero arrived with. Every round rewrites this label.
        heroHealth.setText(hero.numHealthPoints+"");

        // The image is chosen from getWeaponType(), while the ammo labels above use
        // WeaponSelected. If the returned type matches none of the names checked here, no hero
        // image is shown.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText(currentWeapon+"");
        if(currentWeapon.equals("无")){
            noWeapHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("弓")||currentWeapon.equals("长弓")
                ||currentWeapon.equals("丘比特之弓")){
            bowHero.setVisibility(View.VISIBLE);
        }else if (currentWeapon.equals("木剑")||currentWeapon.equals("钢剑")
                ||currentWeapon.equals("金剑")){
            SwordH.setVisibility(View.VISIBLE);
        }else if (currentWeapon.equals("魔法书")){
            magicHero.setVisibility(View.VISIBLE);
        }

        //timer for devils demons fight, one round per second//////////////////
        T = new Timer();
        // A delay of 1000 and a period of 1000 make the first round start one second after
        // onCreate, then one per second. TimerTask.run executes on the Timer's own thread. Android
        // views may only be changed on the main thread, so the whole round is posted through
        // runOnUiThread.
        T.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Saving at the start of every round also stores anything changed between
                        // ticks, such as a potion drunk through the button.
                        save();
                        try {
                            // All counters are redrawn each round, so changes made by the potion
                            // button show up within one second.
                            heroHealth.setText(hero.numHealthPoints + "");
                            heronumarrowstext.setText("箭矢数量： "+hero.numArrows);
                            heroNumHealthPotionstext.setText("生命药剂数量： "+hero.numHealthPotions);
                            heroNumMagicRunestext.setText("魔法符文数量： "+hero.numMagicRunes);
                            // Once the last potion is used, the button disappears on the next
                            // round, not at the moment of the click.
                            if(hero.numHealthPotions<=0){
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // This catches a hero who is already dead when a round begins. The
                            // demon branches below are then skipped.
                            if (hero.isKilled()) {

                                heroStatus.setText("死亡");
                                // set healthpotion visbility if dead
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                // Cancelling only stops later ticks, so the round returns here
                                // before the active demon and the hero take their turns.
                                T.cancel();
                                return;

                            }
                            // Exactly one branch runs per round, picked by the flags. When a demon
                            // dies, its flag flips, and the next round lands in the following
                            // branch.
                            if (!oneisdead) {

                                //enemy attacks hero///////////////////////////////
                                Random rand2 = new Random();
                                int number3 = rand2.nextInt(10);
                                //if hero has no weapon or a sword
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {

                                    // Values 0–3 make the demon miss: 4 chances in 10. The other 6
                                    // values cost the hero 6 health.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3) {
                                        // With the horn, a missed strike heals the hero by 5
                                        // instead of just showing the dodge text.
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        // Every demon hit costs exactly 6, whatever the weapon or
                                        // demon. It is saved at once, so the loss persists even if
                                        // the round later throws.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        // A health value that has gone below zero is shown and
                                        // kept as 0. For example, 4 health hit for 6 reads 0, not
                                        // -2.
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        // Death ends the fight. The potion button hides, the back
                                        // button appears, and the timer stops scheduling rounds.
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                    //if hero has bow///////////////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow wielders make the demon miss on 0–5: 6 chances in 10,
                                    // the widest range of the three weapon groups.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4 || number3 == 5) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        // Bow users take the same 6-point hit as sword users. Only
                                        // the chance of being hit differs.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    }

                                    // if hero has magic//////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("魔法书")) {

                                    // The magic book makes the demon miss on 0–4: 5 chances in 10,
                                    // between the sword and bow ranges.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                }

                                // T.cancel() above does not leave run(), so this return is what
                                // keeps a dead hero from attacking in the same round.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // The hero's attack follows the demon's in every round, unless
                                // the demon's hit killed the hero.
                                int attackpower = hero.Attack();

                                // The hero's Attack() result is read three ways. 0 shows a miss
                                // text, a negative value shows "NA", and only a positive value is
                                // taken off the demon's health.
                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);

                                    // For example, with 7 health left and an attack of 12, the
                                    // result is -5. The clamp sets it to 0 and the label reads 0.
                                    demonOneHealth = demonOneHealth - attackpower;

                                    if (demonOneHealth < 0) {
                                        demonOneHealth = 0;
                                    }
                                    enemyHealth.setText(demonOneHealth + "");
                                    // demonOneHealth at 0 marks the first demon dead. Its image
                                    // hides now, and demon two appears at the start of the next
                                    // round.
                                    if (demonOneHealth <= 0) {

                                        guyOne.setVisibility(View.INVISIBLE);
                                        oneisdead = true;
                                        // Only the first demon grants a demon chest. Demons one
                                        // through five each grant one demon soul when they die.
                                        hero.addDemonChest();
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");

                                    }
                                }


                                ////guy two///////////////////////////////////
                            } else if (oneisdead && !twoisdead) {
                                // This runs at the start of every demon-two round. The first time
                                // is one tick after demon one dies, so the screen shows no demon
                                // for that second.
                                guyTwo.setVisibility(View.VISIBLE);
                                enemyHealth.setText(demonTwoHealth + "");
                                //enemy attacks hero///////////////////////////////
                                Random rand2 = new Random();
                                // A fresh Random is built per round. It gives the same 0..9 roll
                                // as demon one, so every demon has the same strength against the
                                // hero.
                                int number3 = rand2.nextInt(10);
                                //if hero has no weapon or a sword
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {

                                    // The no-weapon and sword group again makes the demon miss on
                                    // 0–3, 4 in 10.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        // Same fixed 6-point hit as the first demon. Demons do not
                                        // grow stronger through the fight.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        // Dying to the second demon leaves twoisdead false.
                                        // Because the timer is cancelled, no later round can move
                                        // on to demon three.
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                    //if hero has bow///////////////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow miss range 0–5, 6 in 10, as in every demon branch.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4 || number3 == 5) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    }

                                    // if hero has magic//////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("魔法书")) {

                                    // Magic miss range 0–4, 5 in 10, as in every demon branch.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                }

                                // The earlier cancel left run() still executing, so this return
                                // stops the hero from striking after dying to demon two.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Attack() is called once per round, after the demon's strike.
                                int attackpower = hero.Attack();

                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);

                                    // Health carries over between rounds in the field. For
                                    // example, 45 minus attacks of 20 and 20 leaves 5, so a third
                                    // hit of 5 or more ends demon two.
                                    demonTwoHealth = demonTwoHealth - attackpower;

                                    if (demonTwoHealth < 0) {
                                        demonTwoHealth = 0;
                                    }
                                    enemyHealth.setText(demonTwoHealth+"" );
                                    // Demon two grants only a soul, not a chest.
                                    if (demonTwoHealth <= 0) {
                                        guyTwo.setVisibility(View.INVISIBLE);
                                        twoisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");

                                    }
                                }



                              ////guy three/////////////////////////////////////////////////////
                            } else if (oneisdead && twoisdead && !threeisdead) {
                                // The third demon's image and its full 45 health appear on the
                                // first round after demon two dies.
                                guyThree.setVisibility(View.VISIBLE);
                                enemyHealth.setText(demonThreeHealth + "");
                                //enemy attacks hero///////////////////////////////
                                Random rand2 = new Random();
                                // Same 0..9 roll as the earlier demons.
                                int number3 = rand2.nextInt(10);
                                //if hero has no weapon or a sword
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {

                                    // No weapon or a sword: miss on 0–3.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        // Each hit lowers health, and the new value is saved right
                                        // away through save().
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                    //if hero has bow///////////////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow: miss on 0–5.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4 || number3 == 5) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    }

                                    // if hero has magic//////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("魔法书")) {

                                    // Magic book: miss on 0–4.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                }

                                // A hero killed by demon three leaves here, without attacking.
                                if (hero.isKilled()) {
                                    return;
                                }
                                int attackpower = hero.Attack();

                                // A zero attack leaves demonThreeHealth unchanged and shows the
                                // miss text.
                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);

                                    // The demon's remaining health lives only in this field.
                                    // save() does not store it, so leaving the screen mid-fight
                                    // loses it.
                                    demonThreeHealth = demonThreeHealth - attackpower;

                                    if (demonThreeHealth < 0) {
                                        demonThreeHealth = 0;
                                    }
                                    enemyHealth.setText(demonThreeHealth + "");
                                    // threeisdead becomes true only once health reaches 0. The
                                    // next round then selects the demon-four branch.
                                    if (demonThreeHealth <= 0) {
                                        guyThree.setVisibility(View.INVISIBLE);
                                        threeisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");

                                    }
                                }


                                ////guy four/////////////////////////////////////////////////////
                            } else if (oneisdead && twoisdead && threeisdead && !fourisdead) {
                                // The fourth demon is shown when the first three flags are true
                                // and fourisdead is still false.
                                guyFour.setVisibility(View.VISIBLE);
                                enemyHealth.setText(demonFourHealth + "");
                                //enemy attacks hero///////////////////////////////
                                Random rand2 = new Random();
                                // Same 0..9 roll as the earlier demons.
                                int number3 = rand2.nextInt(10);
                                //if hero has no weapon or a sword
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {

                                    // No weapon or a sword: 4 in 10 to avoid the strike.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        // A death here shows the death text, hides the potion
                                        // button, shows the back button and cancels the timer. The
                                        // return further down then ends the round.
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                    //if hero has bow///////////////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow: 6 in 10 to avoid the strike.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4 || number3 == 5) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    }

                                    // if hero has magic//////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("魔法书")) {

                                    // Magic book: 5 in 10 to avoid the strike.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                }

                                // A dead hero does not get the attack phase.
                                if (hero.isKilled()) {
                                    return;
                                }
                                int attackpower = hero.Attack();

                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);

                                    // Demon four follows the same subtract-and-clamp path as the
                                    // others.
                                    demonFourHealth = demonFourHealth - attackpower;

                                    if (demonFourHealth < 0) {
                                        demonFourHealth = 0;
                                    }
                                    enemyHealth.setText(demonFourHealth + "");
                                    // Demon four's death sets the last flag but one needed to
                                    // reach demon five.
                                    if (demonFourHealth <= 0) {
                                        guyFour.setVisibility(View.INVISIBLE);
                                        fourisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");

                                    }
                                }


                                ////guy five/////////////////////////////////////////////////////
                            } else if (oneisdead && twoisdead && threeisdead && fourisdead && !fiveisdead) {
                                // The fifth demon appears once four flags are true.
                                guyFive.setVisibility(View.VISIBLE);
                                enemyHealth.setText(demonFiveHealth + "");
                                //enemy attacks hero///////////////////////////////
                                Random rand2 = new Random();
                                // Same 0..9 roll as the earlier demons.
                                int number3 = rand2.nextInt(10);
                                //if hero has no weapon or a sword
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {

                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        // A death here ends the fight, the same as with every
                                        // demon.
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                    //if hero has bow///////////////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4 || number3 == 5) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    }

                                    // if hero has magic//////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("魔法书")) {

                                    // Magic book: miss on 0–4.
                                    if (number3 == 0 || number3 == 1 || number3 == 2 || number3 == 3 ||
                                            number3 == 4) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();
                                        }

                                    }
                                }

                                // The round stops before the hero's attack if demon five's strike
                                // was fatal.
                                if (hero.isKilled()) {
                                    return;
                                }
                                int attackpower = hero.Attack();

                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);

                                    // Same damage rule as every demon: only a positive attack
                                    // power lowers the health.
                                    demonFiveHealth = demonFiveHealth - attackpower;

                                    if (demonFiveHealth < 0) {
                                        demonFiveHealth = 0;
                                    }
                                    enemyHealth.setText(demonFiveHealth + "");
                                    // Setting fiveisdead makes all five flags true. From then on,
                                    // every round takes the final branch.
                                    if (demonFiveHealth <= 0) {
                                        guyFive.setVisibility(View.INVISIBLE);
                                        fiveisdead = true;
                                        hero.addDemonsoul();
                                        enemyStatus.setText("死亡");

                                    }
                                }

                                ////guy six/////////////////////////////////////////////////////
                            } else if (oneisdead && twoisdead && threeisdead && fourisdead && fiveisdead) {
                                // No flag guards this branch. It keeps running every round until
                                // demon six's health reaches 0, and every path after that cancels
                                // the timer, so the branch is not entered again.
                                guySix.setVisibility(View.VISIBLE);
                                enemyHealth.setText(demonSixHealth + "");
                                //enemy attacks hero///////////////////////////////
                                Random rand3 = new Random();
                                // rand3 and number4 play the same role as rand2 and number3 in the
                                // earlier branches: a 0..9 miss roll.
                                int number4 = rand3.nextInt(10);
                                //if hero has no weapon or a sword
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") ||
                                        hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {

                                    // No weapon or a sword: miss on 0–3.
                                    if (number4 == 0 || number4 == 1 || number4 == 2 || number4 == 3) {
                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        // Demon six hits for the same 6 points.
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }
                                    }
                                    //if hero has bow///////////////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") ||
                                        hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Bow: miss on 0–5.
                                    if (number4 == 0 || number4 == 1 || number4 == 2 || number4 == 3 ||
                                            number4 == 4 || number4 == 5) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    }

                                    // if hero has magic//////////////////////////////////////////////////////////////////////
                                } else if (hero.WeaponSelected.equals("魔法书")) {

                                    // Magic book: miss on 0–4.
                                    if (number4 == 0 || number4 == 1 || number4 == 2 || number4 == 3 ||
                                            number4 == 4) {

                                        if (hero.hasHorn) {
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        } else {
                                            heroStatus.setText("躲闪");
                                        }
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();

                                        }

                                    } else {
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-" + 6);

                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText(hero.numHealthPoints + "");
                                        if (hero.isKilled()) {

                                            heroStatus.setText("死亡");
                                            // set healthpotion visbility if dead
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                            T.cancel();
                                        }

                                    }
                                }

                                // A hero killed by the last demon returns before attacking, so the
                                // win code below cannot run in that round.
                                if (hero.isKilled()) {
                                    return;
                                }
                                int attackpower = hero.Attack();

                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                } else {
                                    enemyStatus.setText("-" + attackpower);

                                    // For example, 45 health with attacks of 15, 15 and 15 reaches
                                    // 0 on the third hit and leads into the victory code.
                                    demonSixHealth = demonSixHealth - attackpower;

                                    if (demonSixHealth < 0) {
                                        demonSixHealth = 0;
                                    }
                                    enemyHealth.setText(demonSixHealth + "");
                                    // Reaching 0 ends the fight. The demon and the potion button
                                    // hide, and the back button appears. The rewards and
                                    // T.cancel() follow in both branches below.
                                    if (demonSixHealth <= 0) {
                                        guySix.setVisibility(View.INVISIBLE);
                                        // Potions cannot be drunk once the fight is won.
                                        healthPotionButton.setVisibility(View.INVISIBLE);

                                        enemyStatus.setText("死亡");
                                        devilsDemonsBackButton.setVisibility(View.VISIBLE);

                                        // first win gives the fixed reward, later wins a random one
                                        if(!hero.hasBeatenDevilsDemons){
                                            // The first clear gives 5 runes, 2 extra max health, a
                                            // demon soul and the cleared mark. save() stores the
                                            // flag tested above under "hasBeatenDevilsDemons", so
                                            // after a restart this branch runs only until that
                                            // flag is saved as true.
                                            winStatus.setText("魔王的使魔已完成！你发现了一个戒指！" +
                                                    "你发现了5个魔法符文！你增加了2点生命值！");
                                            hero.addMagicRunes(5);
                                            hero.addMaxHealthPoints(2);
                                            hero.beatDevilsDemons();
                                            hero.addDemonsoul();
                                            // Saving before the cancel keeps the rewards even if
                                            // the activity is closed straight after.
                                            save();
                                            T.cancel();
                                        }else {
                                            // Every repeat clear grants one demon soul before the
                                            // random reward.
                                            hero.addDemonsoul();
                                            Random rand = new Random();
                                            // number2 is 0..9. Values 7, 8 and 9 give the long bow
                                            // and 1 max health when the hero does not own it yet:
                                            // 3 chances in 10. Once hasLongBow is true, all ten
                                            // values fall to the potion reward.
                                            int number2 = rand.nextInt(10);
                                            if (number2 == 9 && !hero.hasLongBow) {
                                                hero.addLongBow();
                                                winStatus.setText("你发现了一把长弓！");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("你增加了1点生命值！");
                                                save();
                                                T.cancel();
                                            } else if (number2 == 8 && !hero.hasLongBow) {
                                                hero.addLongBow();
                                                winStatus.setText("你发现了一把长弓！");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("你增加了1点生命值！");
                                                save();
                                                T.cancel();
                                            } else if (number2 == 7 && !hero.hasLongBow) {
                                                hero.addLongBow();
                                                winStatus.setText("你发现了一把长弓！");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("你增加了1点生命值！");
                                                save();
                                                T.cancel();
                                            } else {
                                                // The fallback gives 2 potions and raises max health
                                                // by 2, then saves and stops the timer like the
                                                // other branches.
                                                hero.addHealthPotions(2);
                                                winStatus.setText("你发现了2瓶生命药剂！");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("你增加了1点生命");
                                                save();
                                                T.cancel();
                                            }
                                        }
                                    }

                                }

                            }
                        }
                        catch(Exception e){

                            // Any exception in a round is shown in the enemy health label with the
                            // prefix "error". The timer is not cancelled here, so rounds keep
                            // coming.
                            enemyHealth.setText("error" + e);

                        }

                    }
                });
            }

        }, 1000, 1000);
    }

    // back button on click
    public void demonBackButtonOnClick(View view){

        // Health above the maximum is cut back before saving and handing on. For example, 53 with
        // a maximum of 50 becomes 50. Health at or below the maximum is left as is.
        if(hero.numHealthPoints>hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        // The hero travels to QuestActivity as the same "heroObject" extra this activity read.
        // This handler does not call finish().
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);

    }

    // healthPotion button on click
    public void demonHealthPotionButtonOnClick(View view){
        // Saving before the change stores the state as of the click. Saving again after it stores
        // the potion's effect.
        save();
        if(hero.numHealthPotions>0) {
            // The heal is the smaller of 20 and the missing health. For example, max 50 and health
            // 38 gives a difference of 12, so the hero heals 12 to 50. Health 20 gives 30, so the
            // hero heals only 20. The potion is spent before the difference is checked, and a
            // difference of 0 or less adds no health.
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
        // Timer.cancel may be called more than once, and later calls have no effect. Cancelling
        // here again after a death or a win causes no problem. It also stops the rounds if the
        // screen closes mid-fight.
        T.cancel();
    }

    // save
    public void save(){
        // The hero is stored in the private preferences file "userinfo", one key per field.
        // numGoldCoins is stored under the key "numCoins". Demon health and the five flags are not
        // stored, so a fight cannot be resumed.
        SharedPreferences sharedPref = this.getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("maxHealth" , hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes",hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls", hero.numDemonSouls);
        editor.putBoolean("hasWoodSword",hero.hasWoodSword);
        editor.putBoolean("hasSteelSword",hero.hasSteelSword);
        editor.putBoolean("hasGoldSword",hero.hasGoldSword);
        editor.putBoolean("hasBow",hero.hasBow);
        editor.putBoolean("hasLongBow",hero.hasLongBow);
        editor.putBoolean("hasCupidsBow",hero.hasCupidsBow);
        editor.putBoolean("hasMagic",hero.hasMagic);
        editor.putBoolean("hasMap",hero.hasMap);
        // The weapon is stored as the same string the rounds compare against.
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff",hero.hasBeatenArcherStandoff);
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
        // apply() commits to memory at once and writes to disk in the background without reporting
        // failure. Calling save() several times per round is therefore cheap for the UI thread.
        editor.apply();

    }

    // back key is disabled during the fight
    @Override
    public void onBackPressed() {
        // Leaving the screen goes only through devilsDemonsBackButton, which appears only after
        // death or the sixth demon's defeat.
        return;
    }

}
