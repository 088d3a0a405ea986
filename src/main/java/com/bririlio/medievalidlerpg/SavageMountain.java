/*
 * Runs a timed two-stage fight. onCreate reads the Hero from the launching Intent, shows the
 * counters and hero image that match its weapon and potions, and starts a Timer whose task posts
 * one combat round per second to the UI thread. In each round the hero is saved, the labels are
 * refreshed, the current enemy strikes or is dodged, and then the hero attacks. The first enemy
 * (80 health, guyFour) must fall before the second (90 health, guyFive) appears, and the fight
 * ends when the Timer is cancelled on the hero's death or on the second enemy's defeat. save()
 * writes the hero's fields to the "userinfo" preferences throughout, and the back button passes
 * the hero on to QuestActivity.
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
 * Its fields are shared by onCreate, the timer task (which touches them only inside runOnUiThread)
 * and the click handlers, which Android calls on the main thread, so all hero and enemy health
 * changes happen on that one thread.
 */
public class SavageMountain extends Activity implements Serializable{
    /**
     * Hero state for this fight; every change is persisted through save() and this object is put
     * into the Intent when leaving.
     */
    Hero hero;
    TextView heroHealth;
    TextView heroStatus;
    TextView enemyStatus;
    TextView heronumarrowstext;
    TextView healthGain;
    Button healthPotionButton;
    String currentWeapon;
    int NUM;
    /**
     * Stays false until the first enemy's health reaches zero, then stays true; each tick uses it
     * to pick which enemy this round is fought against.
     */
    boolean fourisdead;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    Button savagemountainBackButton;
    ImageView noWeapHero;
    ImageView SwordH;
    ImageView bowHero;
    ImageView magicHero;
    ImageView guyFour;
    ImageView guyFive;
    /**
     * Current health of the first enemy, starting at 80 and clamped so it never goes below 0.
     */
    int enemyHealthNum;
    TextView enemyHealth;
    TextView weaponSelected;
    /**
     * Current health of the second enemy, starting at 90 and also clamped at 0; it only changes
     * once fourisdead is true.
     */
    int enemy5HealthNum;
    TextView winStatus;
    /**
     * Drives the combat rounds; it is cancelled when the hero dies, when the second enemy dies, or
     * in onDestroy.
     */
    Timer T;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds the content, so this
        // order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_savage_mountain);
        // The launching Intent must carry a Hero under "heroObject"; without it hero is null and
        // the weapon check below throws.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        fourisdead=false;
        // Every counter and the potion button start hidden, and only those relevant to this hero
        // are made visible below.
        heronumarrowstext=(TextView)findViewById(R.id.heroNumArrowsMountainTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView)findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView)findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton=(Button)findViewById(R.id.demonsHealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // The arrow count is shown only for the three values "弓", "长弓" and "丘比特之弓", and the rune
        // count only for "魔法书"; the timer later rewrites all three labels but never changes which
        // ones are visible.
        if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")){
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("箭矢数量：" + hero.numArrows);
        } else if (hero.WeaponSelected.equals("魔法书")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("魔法符文数量：" + hero.numMagicRunes);
        }
        // The potion count and button appear only if the hero has at least one potion; the timer
        // hides the button once the count reaches 0 and never shows it again.
        if (hero.numHealthPotions > 0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("生命药剂数量：" + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // Hidden until the fight ends by death or victory, so the player cannot leave mid-fight.
        savagemountainBackButton = (Button)findViewById(R.id.devilsDemonsBackButton);
        savagemountainBackButton.setVisibility(View.INVISIBLE);

        noWeapHero = (ImageView)findViewById(R.id.noWeaponMountainImageView);
        SwordH = (ImageView)findViewById(R.id.swordMountainImageView);
        bowHero = (ImageView)findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView)findViewById(R.id.magicHeroMountainImageView);

        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        // guyFour is the first enemy's image and guyFive the second's; both start hidden.
        guyFour = (ImageView)findViewById(R.id.twoImageView);
        guyFive = (ImageView)findViewById(R.id.oneImageView);
        guyFour.setVisibility(View.INVISIBLE);
        guyFive.setVisibility(View.INVISIBLE);

        enemyHealth=(TextView)findViewById(R.id.enemyHealthTextView);
        heroHealth=(TextView)findViewById(R.id.playerHealthMountainText);
        weaponSelected=(TextView)findViewById(R.id.weaponmountainSelectedTextView);
        heroStatus=(TextView)findViewById(R.id.heroStatusDragonTextView);
        enemyStatus=(TextView)findViewById(R.id.enemyStatusMountainTextView);
        winStatus=(TextView)findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain=(TextView)findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        Random rand = new Random();
        int number = rand.nextInt(2);
        NUM=number;
        // Only the first enemy is shown at the start; guyFive appears on the first tick after
        // fourisdead becomes true.
        guyFour.setVisibility(View.VISIBLE);
        enemyHealthNum=80;
        // The label text matches enemyHealthNum; the second enemy's health is written to the same
        // label only once it appears.
        enemyHealth.setText("80");
        enemy5HealthNum=90;
        heroHealth.setText("" + hero.numHealthPoints);
        // The hero image is chosen from getWeaponType(), while the combat branches test
        // hero.WeaponSelected directly; if currentWeapon matches none of the listed strings, no
        // hero image is shown.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        if (currentWeapon.equals("无")){
            noWeapHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("弓") || currentWeapon.equals("长弓") || currentWeapon.equals("丘比特之弓")){
            bowHero.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("木剑") || currentWeapon.equals("钢剑") || currentWeapon.equals("金剑")){
            SwordH.setVisibility(View.VISIBLE);
        } else if (currentWeapon.equals("魔法书")){
            magicHero.setVisibility(View.VISIBLE);
        }
        // Fixed-rate scheduling gives a first round after one second and one round per second
        // after that, run on the Timer's own thread.
        T=new Timer();
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Views may only be touched on the main thread, so the whole round is posted there
                // instead of running on the Timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving at the start of each tick stores the state left by the previous
                        // round and any potion use in between, even in rounds where no branch
                        // below saves.
                        SavageMountain.this.save();//save info
                        try {
                            // Labels are refreshed every tick, including hidden ones; setText on
                            // an invisible view changes its text without showing it.
                            heroHealth.setText("" + hero.numHealthPoints);
                            heronumarrowstext.setText("箭矢数量：" + hero.numArrows);
                            heroNumHealthPotionstext.setText("生命药剂数量：" + hero.numHealthPotions);
                            heroNumMagicRunestext.setText("魔法符文数量：" + hero.numMagicRunes);
                            if (hero.numHealthPotions <= 0){
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }
                            // If the hero is already killed when a tick starts, the round ends
                            // here without the enemy striking or the hero attacking.
                            if (hero.isKilled()){
                                heroStatus.setText("死亡");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                               savagemountainBackButton.setVisibility(View.VISIBLE);
                                // cancel() only stops future ticks, so the tick returns here
                                // before the exchange of blows below.
                                T.cancel();
                                return;
                            }
                            // While this is false the round is fought against the first enemy,
                            // whose hits cost 4; afterwards it is fought against the second, whose
                            // hits cost 5.
                            if (!fourisdead) {
                                int second = new Random().nextInt(10); // low rolls dodge the enemy's hit
                                // The dodge chance depends on the weapon: rolls 0 to 3 (4 in 10)
                                // for "无" and the three sword values, 0 to 5 (6 in 10) for the
                                // bows, 0 to 4 (5 in 10) for "魔法书". For example, with a bow a roll
                                // of 5 is dodged and a roll of 6 costs 4 health. A WeaponSelected
                                // value outside these lists skips the enemy's strike entirely.
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                    if (second==0||second==1||second==2||second==3) {
                                        // With hasHorn a dodge also heals 5 points through
                                        // addHealthPoints; the back-button handler cuts health
                                        // back to maxHealth before it is passed on.
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");
                                        }
                                        else {heroStatus.setText("躲闪");}
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    } else {
                                        // The hit is saved at once, then health is clamped so the
                                        // label never shows a negative number; for example, at 3
                                        // health a hit of 4 leaves -1, which is set to and shown
                                        // as 0.
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        // On a killing blow the potion button is hidden, the back
                                        // button shown and the Timer stopped; the isKilled check
                                        // after the weapon branches then keeps the hero from
                                        // attacking in this same round.
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                    // Six of the ten rolls are dodged with a bow.
                                    if (second==0||second==1||second==2||second==3||second==4||second==5) {
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");}
                                        else {heroStatus.setText("躲闪");}
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("魔法书")) {
                                    // Five of the ten rolls are dodged with "魔法书".
                                    if (second==0||second==1||second==2||second==3||second==4) {
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");}
                                        else {heroStatus.setText("躲闪");}
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                }

                                // Ends the round after a killing blow, because cancel() alone does
                                // not stop the code still running in this tick.
                                if (hero.isKilled()) {
                                    return;
                                }
                                // Attack() supplies this round's damage: 0 shows "未命中", a negative
                                // value shows "NA", and in both cases the enemy's health is left
                                // unchanged. Only a positive value is subtracted; for example, 80
                                // minus 25 leaves 55, while 80 minus 90 gives -10, which is
                                // clamped to 0 and kills the enemy.
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower<0){
                                    enemyStatus.setText("NA");
                                }
                                else {
                                    enemyStatus.setText("-" + attackpower);
                                    enemyHealthNum -= attackpower;
                                    if (enemyHealthNum < 0) {
                                        enemyHealthNum = 0;
                                    }
                                    enemyHealth.setText("" + enemyHealthNum);
                                    // The first enemy's death gives no reward and leaves the Timer
                                    // running, so the next tick shows guyFive and starts stage
                                    // two.
                                    if (enemyHealthNum <= 0) {
                                        guyFour.setVisibility(View.INVISIBLE);
                                        fourisdead = true;
                                        enemyStatus.setText("死亡");
                                    }
                                }
                            }
                            else {
                                // Runs on every tick of stage two; on its first tick this replaces
                                // the 0 left in the label by the first enemy with the second
                                // enemy's health.
                                guyFive.setVisibility(View.VISIBLE);
                                enemyHealth.setText("" + enemy5HealthNum);

                                int second = new Random().nextInt(10); // decide whether the enemy's hit lands
                                // Same dodge rolls per weapon as stage one, but a hit now costs 5
                                // health.
                                if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                    if (second==0||second==1||second==2||second==3) {
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");}
                                        else {heroStatus.setText("躲闪");}
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                           savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    } else {
                                        // Saved before the clamp, just as in stage one; for
                                        // example, 4 health minus 5 leaves -1, which is shown as
                                        // 0.
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                    if (second==0||second==1||second==2||second==3||second==4||second==5) {
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");}
                                        else {heroStatus.setText("躲闪");}
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                           savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                } else if (hero.WeaponSelected.equals("魔法书")) {
                                    if (second==0||second==1||second==2||second==3||second==4) {
                                        if(hero.hasHorn){
                                            hero.addHealthPoints(5);
                                            heroStatus.setText("+5");}
                                        else {heroStatus.setText("躲闪");}
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    } else {
                                        hero.subtractHealthPoints(5);
                                        save();
                                        heroStatus.setText("-5");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }
                                        heroHealth.setText("" + hero.numHealthPoints);
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            savagemountainBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }
                                }

                                // As in stage one, a hero killed in this round does not attack.
                                if (hero.isKilled()) {
                                    return;
                                }
                                //the player attacks
                                int attackpower = hero.Attack();
                                if (attackpower == 0) {
                                    enemyStatus.setText("未命中");
                                } else if (attackpower < 0) {
                                    enemyStatus.setText("NA");
                                }
                                else {
                                    enemyStatus.setText("-" + attackpower);
                                    enemy5HealthNum -= attackpower;
                                    if (enemy5HealthNum < 0) {
                                        enemy5HealthNum = 0;}
                                    enemyHealth.setText("" + enemy5HealthNum);


                                    // The second enemy's death ends the fight: every reward branch
                                    // below cancels the Timer, and the back button becomes the way
                                    // out.
                                    if (enemy5HealthNum <= 0) {
                                        guyFive.setVisibility(View.INVISIBLE);
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        enemyStatus.setText("死亡");
                                       savagemountainBackButton.setVisibility(View.VISIBLE);
                                        // The first clear gives 3 potions and 500 coins, and
                                        // beatSavageMountain() marks it so later clears use the
                                        // random table below; the save afterwards persists that
                                        // flag with the rewards.
                                        if (hero.hasBeatenSavageMountain == false) {
                                            hero.addHealthPotions(3);
                                            hero.addGoldCoins(500);
                                            healthGain.setText("野蛮山脉已完成！你发现了一块宝石！你发现了500金币！");
                                            winStatus.setText("你发现了3瓶生命药剂！");
                                            hero.beatSavageMountain();
                                            save();
                                            T.cancel();
                                        } else {
                                            // On repeat clears the roll is 0 to 9. A 9 gives a bow
                                            // and 1 max health, but only when the hero has no bow.
                                            // Rolls 1 to 4 (4 in 10) give 300 coins and 2 max
                                            // health. Every other roll, including 9 when hasBow is
                                            // already true, gives 2 potions and 2 max health.
                                            int mountain = new Random().nextInt(10);
                                            if (mountain==9 && hero.hasBow == false) {
                                                hero.addBow();
                                                winStatus.setText("你发现了一把弓！");
                                                hero.addMaxHealthPoints(1);
                                                healthGain.setText("你增加了1点生命值！");
                                                save();
                                                T.cancel();
                                            } else if (mountain==1||mountain==2||mountain==3||mountain==4) {
                                                hero.addGoldCoins(300);
                                                winStatus.setText("你发现了300金币！");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("你增加了2点生命值！");
                                                save();
                                                T.cancel();
                                            } else {
                                                hero.addHealthPotions(2);
                                                winStatus.setText("你发现了2瓶生命药剂！");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("你增加了2点生命值！");
                                                save();
                                                T.cancel();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception e) {
                            // Any exception in the round is written into the enemy health label
                            // instead of escaping the Runnable, so the Timer keeps scheduling
                            // rounds.
                            enemyHealth.setText("error" + e);
                        }
                    }
                });
            }
        } ,1000,1000);


    }
    /**
     * Reachable once the back button has been shown, which happens only after the hero dies or the
     * second enemy falls; the hero goes to QuestActivity under the same "heroObject" key this
     * activity reads.
     */
    public void mountainBackButtonOnClick(View v) {
        // Health above maxHealth, such as after horn heals, is cut down before it is saved and
        // passed on.
        if (hero.numHealthPoints>hero.maxHealth){
            hero.numHealthPoints=hero.maxHealth;
        }
        save();
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }
    /**
     * Heals up to 20 points without going past maxHealth; for example, with maxHealth 100, health
     * 90 gains 10 and health 50 gains 20. A potion is still used when health is already at or
     * above maxHealth. The count check covers a click that comes before the timer has hidden the
     * button.
     */
    public void mountainHealthPotionButtonOnClick(View v) {
        save();
        if (hero.numHealthPotions > 0){
            // Computed before the potion is removed so that it reflects only the missing health.
            int difference = hero.maxHealth-hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if (difference>=20){
                hero.addHealthPoints(20);
            }
            else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
        }
    }
    /**
     * Cancelling here stops further rounds from touching the views of a destroyed activity;
     * calling cancel() on a Timer that is already cancelled has no effect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        T.cancel();
    }

    /**
     * Writes the listed Hero fields under fixed keys in the private "userinfo" preferences;
     * apply() updates the in-memory preferences at once and writes them to disk in the background.
     */
    public void save(){
        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", MODE_PRIVATE);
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
        editor.putBoolean("hasGoldSword",hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow",hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);
        editor.putBoolean("hasMap", hero.hasMap);
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff", hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet",hero.hasLuckyAmulet);
        editor.putBoolean("hasBeatenDarkForest", hero.hasBeatenDarkForest);
        editor.putBoolean("hasBeatenSavageMountain", hero.hasBeatenSavageMountain);
        editor.putBoolean("hasBeatenDragonSlayer", hero.hasBeatenDragonSlayer);
        editor.putBoolean("hasBeatenDevilsDemons", hero.hasBeatenDevilsDemons);
        editor.putBoolean("hasDemonChest",hero.hasDemonChest);
        editor.putBoolean("hasBeatenRougeWizard", hero.hasBeatenRougeWizard);
        editor.putBoolean("hasBeatenDateWithDeath", hero.hasBeatenDateWithDeath);
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn", hero.hasHorn);
        editor.apply();
    }
    /**
     * The system back press is ignored, so this activity is left only through the back-button
     * handler.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
