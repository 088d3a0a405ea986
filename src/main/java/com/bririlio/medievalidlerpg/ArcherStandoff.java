/*
 * Runs a timed fight between the hero, passed in through the Intent extra "heroObject", and an
 * archer that starts with 214 health. onCreate finds the views, shows the counters and hero image
 * that match the weapon, then starts a Timer whose task posts each tick onto the UI thread. The
 * tick, the potion handler and the back handler therefore all read and change the shared hero
 * object and archerHealth on one thread. Each second the tick saves, refreshes the counters, lets
 * the archer fire with odds set by the weapon group, and then lets the hero strike back, where
 * only the bow names do damage. When either side dies the timer is cancelled and the back button
 * appears, which saves the hero and returns to QuestActivity.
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
 * Screen for one archer fight. Its fields are views looked up once in onCreate, plus the live
 * battle state (hero, archerHealth, T) that the tick reads and writes.
 */
public class ArcherStandoff extends Activity implements Serializable {
    Hero hero;
    TextView enemyHealth;
    Button archerStandoffBackButton;
    TextView heronumarrowstext;
    TextView heroStatus;
    TextView enemyStatus;
    String currentWeapon;
    ImageView noWeapHero;
    ImageView SwordH;
    ImageView bowHero;
    /**
     * Fires the battle tick. It is cancelled when the hero dies, when the archer dies and in
     * onDestroy. A cancelled Timer cannot take new tasks, so a new fight needs a new activity.
     */
    Timer T;
    ImageView magicHero;
    ImageView archer;
    TextView weaponSelected;
    /**
     * Archer's remaining health. It is set to 214 in onCreate, lowered only by positive attack
     * values and clamped at 0, and reaching 0 ends the fight as a win.
     */
    int archerHealth;
    TextView heroHealth;
    TextView healthGain;
    Button healthPotionButton;
    TextView heroNumHealthPotionstext;
    TextView winStatus;
    TextView heroNumMagicRunestext;
    int NUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_archer_standoff);

        // Every later step reads and changes this hero, and the views below depend on its
        // WeaponSelected field, so the extra must be present before anything else runs.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");
        // All three counters and the potion button start hidden. The checks below reveal only
        // those that fit the chosen weapon and the potion stock.
        heronumarrowstext= (TextView)this.findViewById(R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext= (TextView)this.findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext= (TextView)this.findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton=(Button)this.findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);
        // The arrow count is shown only for the three bow names and the rune count only for the
        // magic-book name. Every other weapon shows neither.
        if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
        } else if (hero.WeaponSelected.equals("魔法书")) {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
        }
        // The potion button appears only with at least one potion. The tick hides it again once
        // the stock reaches 0 or the hero dies.
        if(hero.numHealthPotions>0){
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText("生命药剂数量： "+hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }
        // The back button stays hidden until one side is dead, and onBackPressed is empty, so the
        // player cannot leave mid-fight.
        archerStandoffBackButton = (Button) this.findViewById(R.id.devilsDemonsBackButton);
        archerStandoffBackButton.setVisibility(View.INVISIBLE);
        noWeapHero=(ImageView)this.findViewById((R.id.noWeaponMountainImageView));
        SwordH=(ImageView)this.findViewById(R.id.swordImageView);
        bowHero=(ImageView)this.findViewById(R.id.bowMountainImageView);
        magicHero=(ImageView)this.findViewById(R.id.magicHeroImageView);
        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        archer=(ImageView)this.findViewById(R.id.archerImageView);
        enemyHealth= (TextView)this.findViewById(R.id.enemyHealthTextView);
        heroHealth=(TextView)this.findViewById((R.id.playerHealthMountainText));
        weaponSelected=(TextView)this.findViewById(R.id.weaponSelectedTextView);
        heroStatus=(TextView)this.findViewById(R.id.heroStatusDragonTextView);
        enemyStatus=(TextView)this.findViewById(R.id.enemyStatusDragonTextView);
        winStatus=(TextView)this.findViewById((R.id.winStatusText));
        // The win and health-gain labels start empty and are filled only when the archer is
        // beaten.
        winStatus.setText("");
        healthGain=(TextView)this.findViewById((R.id.healthGainTextView));
        healthGain.setText("");
        // The archer starts with 200 + 14 = 214 health. If every bow hit did, say, 10 damage, the
        // archer would fall on the 22nd hit, since 21 hits leave 4.
        archerHealth=200+14;
        enemyHealth.setText(""+archerHealth);
        heroHealth.setText(""+hero.numHealthPoints);
        // The picture is picked from getWeaponType(), while the counters above and all combat
        // rules read the WeaponSelected field directly. A name outside the four groups below
        // leaves every hero image hidden.
        currentWeapon=hero.getWeaponType();
        weaponSelected.setText(""+currentWeapon);
        //showing the hero image for the current weapon
        if(currentWeapon.equals("无")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("弓") || currentWeapon.equals("长弓") || currentWeapon.equals("丘比特之弓")) {
            bowHero.setVisibility(View.VISIBLE);
        }else if(currentWeapon.equals("木剑")||currentWeapon.equals("钢剑")||currentWeapon.equals("金剑")){
            SwordH.setVisibility(View.VISIBLE);
        }else if(currentWeapon.equals("魔法书")){
            magicHero.setVisibility(View.VISIBLE);
        }

        // Timer runs its task on its own background thread. The body is posted with runOnUiThread
        // because views may only be changed on the UI thread, and this also keeps hero updates in
        // order with the button handlers.
        T = new Timer(); //declaring a new timer

        T.scheduleAtFixedRate( //schedule a task at fixed intervals
                new TimerTask() {
                    @Override
                    public void run() { //code that runs
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {//run on UI thread
                                // Saving at the start of every tick stores whatever the last tick
                                // or a potion click changed, about once a second.
                                save();
                                try {
                                    // All four counters are rewritten every tick, even hidden
                                    // ones. Setting text does not change visibility, so only the
                                    // counters revealed in onCreate are seen.
                                    heroHealth.setText("" + hero.numHealthPoints);
                                    heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
                                    heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
                                    heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
                                    // Hides the potion button once the stock runs out, including
                                    // after a click that used the last potion.
                                    if (hero.numHealthPotions <= 0) {
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                    }
                                    // The death check comes before the archer fires, so a hero who
                                    // is already dead ends the fight at once with no further
                                    // attacks. The return skips the rest of this tick.
                                    if (hero.isKilled()) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        archerStandoffBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();
                                        return;
                                    }
                                    Random rand1 = new Random(); //new random number generator
                                    // One roll from 0 to 9 decides whether the archer hits. Each
                                    // weapon group below counts a different range of values as a
                                    // hit.
                                    int number = rand1.nextInt(10); //decides whether the archer hits the hero

                                    // Melee group (the no-weapon name and the three sword names):
                                    // rolls 4 to 9 hit, six in ten. On a hit, nextInt(4)==0 deals
                                    // 20 (one in four) and anything else deals 1. The expected
                                    // loss per tick is 0.6 × (0.25×20 + 0.75×1) = 3.45.
                                    if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) { //if the hero is using a melee weapon
                                        if (number != 0 && number != 1 && number != 2 && number != 3) { //60% chance the archer hits
                                            int newnum2 = rand1.nextInt(4); //1/4 chance of massive damage

                                            if (newnum2 == 0) {
                                                hero.subtractHealthPoints(20); //take 20 damage
                                                save();
                                                heroStatus.setText("-20");
                                                // Floors health at 0 so the label never shows a
                                                // negative value.
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);
                                            } else {//take 1 damage
                                                hero.subtractHealthPoints(1);
                                                save();
                                                heroStatus.setText("-1");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);
                                            }
                                            // A hit can be fatal, so death is handled here too:
                                            // the potion button is hidden, the back button is
                                            // shown and the timer stops.
                                            if (hero.isKilled()) { //if dead set stuff
                                                heroStatus.setText("死亡");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                T.cancel();
                                            }
                                        } else {
                                            // On a miss a hero with the horn heals 5; without it,
                                            // the status only shows a dodge.
                                            if (hero.hasHorn) {
                                                hero.addHealthPoints(5);
                                                heroStatus.setText("+5");
                                            } else {
                                                heroStatus.setText("躲闪");
                                            }
                                            if (hero.isKilled()) { //if dead
                                                heroStatus.setText("死亡");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                T.cancel();
                                            }
                                        }
                                    } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {//if hero is using a ranged weapon
                                        if (number != 0 && number != 1 && number != 2 && number != 3 && number != 4 && number != 5) {
                                            int newnum2 = rand1.nextInt(3); //as above
                                            if (newnum2 == 0) {
                                                hero.subtractHealthPoints(20);
                                                save();
                                                heroStatus.setText("-20");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);
                                            } else {
                                                hero.subtractHealthPoints(1);
                                                save();
                                                heroStatus.setText("-1");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);
                                            }
                                            if (hero.isKilled()) { //if dead set stuff
                                                heroStatus.setText("死亡");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                T.cancel();
                                            }
                                        } else {
                                            if (hero.hasHorn) {
                                                hero.addHealthPoints(5);
                                                heroStatus.setText("+5");
                                            } else {
                                                heroStatus.setText("躲闪");
                                            }
                                            if (hero.isKilled()) { //if dead
                                                heroStatus.setText("死亡");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                T.cancel();
                                            }
                                        }
                                    } else if (hero.WeaponSelected.equals("魔法书")) {//if the weapon is magic weapon
                                        if (number != 0 && number != 1 && number != 2 && number != 3 && number != 4) {
                                            int newnum2 = rand1.nextInt(3); //as above
                                            if (newnum2 == 0) {
                                                hero.subtractHealthPoints(20);
                                                save();
                                                heroStatus.setText("-20");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);
                                            } else {
                                                hero.subtractHealthPoints(1);
                                                save();
                                                heroStatus.setText("-1");
                                                if (hero.numHealthPoints <= 0) {
                                                    hero.numHealthPoints = 0;
                                                }
                                                heroHealth.setText("" + hero.numHealthPoints);
                                            }
                                            if (hero.isKilled()) { //if dead set stuff
                                                heroStatus.setText("死亡");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                T.cancel();
                                            }
                                        } else {
                                            if (hero.hasHorn) {
                                                hero.addHealthPoints(5);
                                                heroStatus.setText("+5");
                                            } else {
                                                heroStatus.setText("躲闪");
                                            }
                                            if (hero.isKilled()) { //if dead
                                                heroStatus.setText("死亡");
                                                healthPotionButton.setVisibility(View.INVISIBLE);
                                                archerStandoffBackButton.setVisibility(View.VISIBLE);
                                                T.cancel();
                                            }
                                        }
                                    }
                                    // If the archer's shot killed the hero, the hero does not
                                    // strike back this tick.
                                    if (hero.isKilled()) {
                                        return;
                                    }
                                    // Attack() is called for every weapon, then its result is
                                    // replaced with -2 for the melee and magic names. Only the bow
                                    // names, or a name outside these lists, keep the real result.
                                    int attackpower = hero.Attack();
                                    if (hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑") || hero.WeaponSelected.equals("魔法书") || hero.WeaponSelected.equals("无")) {
                                        attackpower = -2; //only bows can hit the archer
                                    }

                                    // The value sets the outcome: 0 shows a miss, a negative value
                                    // shows no effect, and a positive value is subtracted from
                                    // archerHealth.
                                    if (attackpower == 0) { //-2 = no effect, 0 = missed, else = damage done
                                        enemyStatus.setText("未命中");
                                    } else if (attackpower < 0) {
                                        enemyStatus.setText("无效");
                                    } else {
                                        enemyStatus.setText("-" + attackpower);
                                        archerHealth = archerHealth - attackpower;

                                        // Clamps at 0. For example, 5 health left and a 12-point
                                        // hit gives -7, which is shown as 0.
                                        if (archerHealth < 0) {
                                            archerHealth = 0;
                                        }
                                        enemyHealth.setText("" + archerHealth);

                                        // On a win the archer image and potion button are hidden
                                        // and the back button is shown, before any reward is
                                        // handed out.
                                        if (archerHealth <= 0) {//hero killed archer
                                            archer.setVisibility(View.INVISIBLE);
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            enemyStatus.setText("死亡");
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            // The first win grants +2 max health and sets the
                                            // beaten flag through beatArcherStandoff(), so every
                                            // later win takes the random-reward branch instead.
                                            if (hero.hasBeatenArcherStandoff == false) { //if first time killing
                                                winStatus.setText("弓手对峙已完成！你发现了一个工作台！");
                                                hero.addMaxHealthPoints(2);
                                                healthGain.setText("你增加了2点生命值！");
                                                hero.beatArcherStandoff(); //set has completed archer standoff to true.
                                                save();

                                            } else { //if second time, give random things
                                                // Reward roll from 0 to 9. Rolls 6 to 9 give the
                                                // longbow only while it is not owned (four in ten).
                                                // Rolls 1 to 4 give 150 coins plus 2 max health.
                                                // Rolls 0 and 5, and rolls 6 to 9 once the longbow
                                                // is owned, fall to the last branch. With a longbow,
                                                // a roll of 7 therefore yields 2 potions and 2 max
                                                // health.
                                                Random rand = new Random();
                                                int number3 = rand.nextInt(10);
                                                if (number3 == 9 && hero.hasLongBow == false) { //1/10
                                                    hero.addLongBow();
                                                    winStatus.setText("你发现了一把长弓!");
                                                    save();
                                                    T.cancel();
                                                } else if (number3 == 8 && hero.hasLongBow == false) { //1/10
                                                    hero.addLongBow();
                                                    winStatus.setText("你发现了一把长弓!");
                                                    save();
                                                    T.cancel();
                                                } else if (number3 == 7 && hero.hasLongBow == false) { //1/10
                                                    hero.addLongBow();
                                                    winStatus.setText("你发现了一把长弓!");
                                                    save();
                                                    T.cancel();
                                                } else if (number3 == 6 && hero.hasLongBow == false) { //1/10
                                                    hero.addLongBow();
                                                    winStatus.setText("你发现了一把长弓!");
                                                    save();
                                                    T.cancel();
                                                } else if (number3 == 1 || number3 == 2 || number3 == 3 || number3 == 4) { //4/10
                                                    hero.addGoldCoins(150);
                                                    winStatus.setText("你发现了150金币!");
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
                                            // Stops the timer on every win, whichever reward
                                            // branch ran, so the screen stays on the result until
                                            // the back button is pressed.
                                            T.cancel();
                                        }//if archer health<0
                                        if (hero.isKilled()) {
                                            heroStatus.setText("死亡");
                                            healthPotionButton.setVisibility(View.INVISIBLE);
                                            archerStandoffBackButton.setVisibility(View.VISIBLE);
                                            T.cancel();
                                        }
                                    }//if did not miss
                                }//try
                                catch(Exception e){
                                    enemyHealth.setText("error" + e);
                                }//catch
                            }//run
                        });
                    }//task scheduled code

                }, 1000, 1000);//timer task/delay/time between


    }
    /**
     * The button is visible only after the fight ends. It caps health at maxHealth in case horn
     * heals left it higher (103 of 100 becomes 100), saves, and hands the hero to QuestActivity
     * under the same extra key it arrived with. This activity is not finished here.
     */
    public void archerBackButtonOnClick(View view){//Declare a command for what happens when you click the button
        if(hero.numHealthPoints>hero.maxHealth){
            hero.numHealthPoints=hero.maxHealth;
        }
        save();
        Intent i=new Intent(this, QuestActivity.class); //Declare an Intent
        i.putExtra("heroObject", hero); //Link the hero object to the intent
        startActivity(i);//Start the intent
    }
    /**
     * Uses one potion and heals at most 20, capped at the gap to maxHealth. With max 100, a hero
     * at 90 heals 10 and a hero at 70 heals 20. At or above max the potion is still used with no
     * heal. The tick refreshes the labels and hides the button when the stock reaches 0.
     */
    public void archerStandoffPotionButtonOnClick(View view){//One time use health potion
        save();
        if(hero.numHealthPotions>0) {
            int difference = (hero.maxHealth) - hero.numHealthPoints;
            hero.subtractHealthPotions(1);
            if (difference >= 20) {
                hero.addHealthPoints(20);
            } else if (difference > 0) {
                hero.addHealthPoints(difference);
            }
            save();
       }
    }

    /**
     * Empty override: the system back action is ignored, so the fight can only be left through the
     * back button.
     */
    @Override
    public void onBackPressed(){

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further ticks are posted for a destroyed activity.
        T.cancel();
    }

    /**
     * Writes the whole hero to the private "userinfo" preferences. It runs every tick and after
     * every change, so a closed app keeps the latest state.
     */
    public void save(){
        // Every call rewrites all 28 keys below from the current hero, so the stored state is
        // always a full snapshot, never a partial one.
        SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
// Save values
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
        editor.putBoolean("hasCupidsBow",hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);
        editor.putBoolean("hasMap", hero.hasMap);
        // The weapon is stored as its display name, the same strings the combat checks compare
        // against.
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasQuestGuide", hero.hasQuestGuide);
        editor.putBoolean("hasBeatenArcherStandoff", hero.hasBeatenArcherStandoff);
        editor.putBoolean("hasLuckyAmulet", hero.hasLuckyAmulet);
        editor.putBoolean("hasBeatenDarkForest", hero.hasBeatenDarkForest);
        editor.putBoolean("hasBeatenSavageMountain", hero.hasBeatenSavageMountain);
        editor.putBoolean("hasBeatenDragonSlayer", hero.hasBeatenDragonSlayer);
        editor.putBoolean("hasBeatenDevilsDemons",hero.hasBeatenDevilsDemons);
        editor.putBoolean("hasDemonChest", hero.hasDemonChest);
        editor.putBoolean("hasBeatenRougeWizard",hero.hasBeatenRougeWizard);
        editor.putBoolean("hasBeatenDateWithDeath", hero.hasBeatenDateWithDeath);
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn",hero.hasHorn);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so calling save() several times per tick does not block the UI thread.
        editor.apply();

    }
}
