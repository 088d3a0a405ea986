/*
 * Runs a dragon fight on a one-second timer, against a hero passed in through the intent. onCreate
 * shows only the counters and hero picture that match the equipped weapon, and sets the dragon to
 * 200 health. Each tick runs on the UI thread: it saves the hero, refreshes the counters and lets
 * the dragon roll to hit, with odds set by weapon type. If the hero lives, the tick then subtracts
 * the hero's attack from the dragon. When either side reaches zero, the timer is cancelled and the
 * back button appears. The potion and back handlers share the same hero object, and save() copies
 * its fields to shared preferences.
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
 * Fight state lives in fields shared by onCreate, the timer task and the two button handlers, and
 * all of them do their work on the UI thread.
 */
public class DragonSlayer extends Activity implements Serializable{
    /**
     * Comes from hero.getWeaponType() and is used only to pick which hero picture is shown; the
     * combat rolls read hero.WeaponSelected instead.
     */
    String currentWeapon;
    /**
     * Fires the fight tick once a second. It is cancelled when either side dies and again in
     * onDestroy, and a cancelled Timer cannot be scheduled again.
     */
    Timer T;
    TextView healthGain;
    /**
     * Deserialized from the intent, so changes made here reach other screens only through save()
     * and the heroObject extra passed on in dragonBackButtonOnClick.
     */
    Hero hero;
    TextView heroStatus;
    TextView enemyStatus;
    TextView heronumarrowstext;
    TextView heroNumMagicRunestext;
    TextView heroNumHealthPotionstext;
    Button dragonSlayerBackButton;
    Button healthPotionButton;
    TextView winStatus;
    TextView enemyHealth; //This will display the enemy's health
    TextView heroHealth;    //This will display the hero's health
    /**
     * The dragon's remaining health starts at 200 each time the activity is created and is clamped
     * at zero. It is never saved, so a new visit starts a fresh fight.
     */
    int dragonHealth;
    int NUM;
    TextView weaponSelected;
    ImageView noWeapHero; //hero with no weapon
    ImageView SwordH; //hero with sword
    ImageView bowHero; //hero with bow
    ImageView magicHero; //hero with magic book
    ImageView dragon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dragon_slayer);
        // Uses the same extra key that dragonBackButtonOnClick uses when it sends the hero on to
        // the quest screen.
        hero = (Hero) getIntent().getSerializableExtra("heroObject");   
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsTextView);
        // All three counters and the potion button start hidden; the checks below show only those
        // that apply to the hero's weapon and inventory.
        heronumarrowstext.setVisibility(View.INVISIBLE);        
        heroNumMagicRunestext=(TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE); 
        heroNumHealthPotionstext=(TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton=(Button) findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);
        
        // The arrow counter appears only for the three bow names and the rune counter only for the
        // magic book. The tick rewrites the text of every counter, but hidden ones stay hidden.
        if (hero.WeaponSelected.equals("弓")||hero.WeaponSelected.equals("长弓")||hero.WeaponSelected.equals("丘比特之弓")){  //if using bow, display numarrows text
        heronumarrowstext.setVisibility(View.VISIBLE);
        heronumarrowstext.setText("箭矢数量： " + hero.numArrows);
        }
        else if (hero.WeaponSelected.equals("魔法书")) { //if using magic, display num magic runes
        	heroNumMagicRunestext.setVisibility(View.VISIBLE);
	        heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);
        }
        // The potion counter and button appear only when the hero enters with at least one potion.
        // Nothing later makes them visible, so a hero who starts with none never sees them during
        // this fight.
        if (hero.numHealthPotions > 0)
        {
        	heroNumHealthPotionstext.setVisibility(View.VISIBLE);
	        heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);
	        healthPotionButton.setVisibility(View.VISIBLE);
        }
        dragonSlayerBackButton = (Button) findViewById(R.id.devilsDemonsBackButton);
        // The back button stays hidden until the fight ends, and onBackPressed is empty, so the
        // screen offers no exit until one side dies.
        dragonSlayerBackButton.setVisibility(View.INVISIBLE);
        
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        SwordH= (ImageView) findViewById(R.id.swordImageView);
        bowHero= (ImageView) findViewById(R.id.bowMountainImageView);
        magicHero= (ImageView) findViewById(R.id.magicHeroImageView);
        // All hero pictures start hidden so that only the one matching the weapon is shown below;
        // a weapon name that matches none of the listed names leaves no hero picture visible.
        noWeapHero.setVisibility(View.INVISIBLE); //make all images invisible
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);
        dragon = (ImageView) findViewById(R.id.dragonImageView); //boss image view
        
        enemyHealth = (TextView) findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView) findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView) findViewById(R.id.weaponSelectedTextView);
        heroStatus=(TextView) findViewById(R.id.heroStatusDragonTextView);
        enemyStatus=(TextView) findViewById(R.id.enemyStatusDragonTextView);
        winStatus=(TextView) findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain=(TextView)findViewById(R.id.healthGainTextView);
        healthGain.setText("");

        dragonHealth = 200;
        enemyHealth.setText("" +dragonHealth);
        heroHealth.setText(""+hero.numHealthPoints);

        currentWeapon = hero.getWeaponType();
        weaponSelected.setText(""+currentWeapon); //update the weapon seletected text
        
        if(currentWeapon.equals("无")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("弓")||currentWeapon.equals("长弓")||currentWeapon.equals("丘比特之弓")) {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if(currentWeapon.equals("木剑")||currentWeapon.equals("钢剑")||currentWeapon.equals("金剑")) {
            SwordH.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("魔法书")){
            magicHero.setVisibility(View.VISIBLE);
        }

        // The first tick comes after one second and then every second. Because the schedule is
        // fixed-rate, ticks can fire in quick succession if the timer thread falls behind.
        T=new Timer();
        T.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // The Timer runs its task on its own thread, and Android views may only be changed
                // on the UI thread, so all the tick's work is posted there.
                runOnUiThread(new Runnable() {
					public void run() {
                        // Saving at the start of each tick also writes any horn healing from the
                        // previous tick, even if no damage follows.
                        save();
                        try {
                            heroHealth.setText("" + hero.numHealthPoints);

                            heronumarrowstext.setText("箭矢数量： " + hero.numArrows);

                            heroNumHealthPotionstext.setText("生命药剂数量： " + hero.numHealthPotions);;

                            heroNumMagicRunestext.setText("魔法符文数量： " + hero.numMagicRunes);

                            // Hides the potion button once the last potion has been used.
                            if (hero.numHealthPotions <= 0) {
                                healthPotionButton.setVisibility(View.INVISIBLE);
                            }

                            // Handles a hero who is already dead when the tick starts, so no rolls
                            // or attacks happen for a dead hero.
                            if (hero.isKilled() == true) {
                                heroStatus.setText("死亡");
                                healthPotionButton.setVisibility(View.INVISIBLE);
                                dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                // Cancelling the timer only stops later ticks, so the tick returns
                                // here before the dragon's roll and the hero's attack.
                                T.cancel();
                                return;

                            }

                            // number is 0–9 and decides whether the dragon hits. The miss band
                            // depends on the weapon: 0–3 (40%) for no weapon or swords, 0–5 (60%)
                            // for bows, and 0–4 (50%) for the magic book.
                            Random rand = new Random();
                            int number = rand.nextInt(10);

                            // A WeaponSelected that matches none of the three branches skips the
                            // dragon's turn entirely and goes straight to the hero's attack.
                            if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                if (number == 0 || number == 1 || number == 2 || number == 3) { //no weapon or sword: enemy attack missed

                                    // On a miss with the horn, the hero gains 5 health each tick;
                                    // any health above maxHealth is cut back in
                                    // dragonBackButtonOnClick.
                                    if (hero.hasHorn == true) { //increase health by 5 if has horn
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    }
                                    else { //no horn, hero just dodges
                                        heroStatus.setText("躲闪");
                                    }

                                    // This death check is repeated in every branch, so each path
                                    // cancels the timer as soon as the hero is killed.
                                    if (hero.isKilled() == true) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();
                                    }


                                }
                                else {
                                    // newnum 0–3 sets the damage: 0 or 3 gives 4 (half of the
                                    // hits), 1 gives 6, and 2 gives 10. Bows and the magic book
                                    // use the same split, but their high hit is 8.
                                    int newnum = rand.nextInt(4); //hero attacked. randomly damage hero
                                    if (newnum == 0 || newnum == 3 ) { //low damage
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        // Floors health at zero, so 3 health minus 4 shows 0
                                        // rather than -1.
                                        if (hero.numHealthPoints <=0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);

                                    }
                                    else if (newnum == 1) { //moderate damage
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <=0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }
                                    else { //high damage
                                        hero.subtractHealthPoints(10);
                                        save();
                                        heroStatus.setText("-10");
                                        if (hero.numHealthPoints <=0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }

                                    if (hero.isKilled() == true) { //hero died
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();

                                    }
                                }
                            }
                            else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
                                // Bow users dodge on six of the ten rolls.
                                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) {

                                    if (hero.hasHorn == true) {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    }
                                    else {
                                        heroStatus.setText("躲闪");
                                    }

                                    if (hero.isKilled() == true) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();
                                    }
                                }
                                else  {
                                    int newnum1 = rand.nextInt(4);
                                    if (newnum1 == 0 || newnum1 == 3 ) { //low damage
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <=0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }
                                    else if (newnum1 == 1) { //moderate damage
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <=0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }
                                    else { //high damage
                                        hero.subtractHealthPoints(8);
                                        save();
                                        heroStatus.setText("-8");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }


                                    if (hero.isKilled() == true) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();

                                    }
                                }
                            }


                            else if (hero.WeaponSelected.equals("魔法书")){
                                // The magic book dodges on five of the ten rolls.
                                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4) {

                                    if (hero.hasHorn == true) {
                                        hero.addHealthPoints(5);
                                        heroStatus.setText("+5");
                                    }
                                    else {
                                        heroStatus.setText("躲闪");
                                    }

                                    if (hero.isKilled() == true) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();
                                    }
                                } else  {


                                    int newnum2 = rand.nextInt(4);
                                    if (newnum2 == 0 || newnum2 == 3 ) { //low damage
                                        hero.subtractHealthPoints(4);
                                        save();
                                        heroStatus.setText("-4");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }
                                    else if (newnum2 == 1) { //moderate damage
                                        hero.subtractHealthPoints(6);
                                        save();
                                        heroStatus.setText("-6");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }
                                    else { //high damage
                                        hero.subtractHealthPoints(8);
                                        save();
                                        heroStatus.setText("-8");
                                        if (hero.numHealthPoints <= 0) {
                                            hero.numHealthPoints = 0;
                                        }

                                        heroHealth.setText("" + hero.numHealthPoints);
                                    }

                                    if (hero.isKilled() == true) {
                                        heroStatus.setText("死亡");
                                        healthPotionButton.setVisibility(View.INVISIBLE);
                                        dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                        T.cancel();

                                    }
                                }
                            }

                            // Stops here if the dragon killed the hero this tick, so a dead hero
                            // never damages the dragon.
                            if (hero.isKilled()) {
                                return;
                            }
                            // Dragon Health
                            int attackpower=hero.Attack(); //attackpower=damage to enemy. 0 means no hit, negative means 0 damage, positive is damage
                            // The wooden sword and bare hands are forced to -2 whatever Attack()
                            // returned, so they always show the ineffective message and never
                            // reduce the dragon's health.
                            if (hero.WeaponSelected.equals("木剑")||hero.WeaponSelected.equals("无")) //inneffective weapons
                                attackpower=-2;

                            if (attackpower==0) { //no attack
                                enemyStatus.setText("未命中");
                            }
                            else if (attackpower<0) { //damage 0
                                enemyStatus.setText("INEFFECTIVE");
                            }
                            else { //damage enemy
                                enemyStatus.setText("-" + attackpower);
                                // For example, a dragon at 200 hit for 12 drops to 188.
                                dragonHealth = dragonHealth - attackpower; //enemy loses health
                                // Clamped so the label never goes negative: a dragon at 5 hit for
                                // 12 shows 0.
                                if(dragonHealth < 0){
                                    dragonHealth = 0;
                                }

                                enemyHealth.setText("" + dragonHealth);

                                if (dragonHealth <= 0) { //check  if enemy killed
                                    dragon.setVisibility(View.INVISIBLE); //set dragonimage invisible

                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    enemyStatus.setText("死亡");

                                    dragonSlayerBackButton.setVisibility(View.VISIBLE);


                                    // Rewards are granted once per kill, because the timer is
                                    // cancelled right after. The first kill adds 25 arrows and 15
                                    // max health and sets the beaten flag; every later kill adds
                                    // 320 gold and 1 max health.
                                    if (hero.hasBeatenDragonSlayer == false) { //enemy not already beaten. give hero first-win rewards
                                        hero.addArrows(25);
                                        winStatus.setText("屠龙者已完成！你发现了一个龙牙！");
                                        hero.addMaxHealthPoints(15);
                                        healthGain.setText("你发现了25根箭矢！");
                                        hero.beatDragonSlayer(); //hero has beaten enemy
                                        save();


                                    } else {
                                        hero.addGoldCoins(320);
                                        winStatus.setText("你发现了320金币！");
                                        hero.addMaxHealthPoints(1);
                                        healthGain.setText("你增加了1点生命值");
                                        save();
                                    }

                                    // Cancelling stops later ticks only; this tick still runs the
                                    // hero death check below.
                                    T.cancel();

                                }

                                if (hero.isKilled() == true) { //safety check in case hero dies after enemy
                                    heroStatus.setText("死亡");
                                    healthPotionButton.setVisibility(View.INVISIBLE);
                                    dragonSlayerBackButton.setVisibility(View.VISIBLE);
                                    T.cancel();
                                }
                            }}
                        catch (Exception e) {
                            enemyHealth.setText("error"+ e);
                        }
                    }
                });
            }},1000,1000);

    }

    /**
     * The empty body disables the system back key, so the hero can leave only through the back
     * button that appears when the fight ends.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Trims health above maxHealth, such as excess from horn heals, before saving. It then opens
     * QuestActivity with the hero under the same heroObject key that onCreate reads.
     */
    public void dragonBackButtonOnClick(View view) {
        if (hero.numHealthPoints > hero.maxHealth) {
            hero.numHealthPoints = hero.maxHealth;
        }
        save();

        Intent i = new Intent(DragonSlayer.this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * The first save records the state before the potion is drunk; the second records the spent
     * potion and the healing.
     */
    public void dragonHealthPotionButtonOnClick(View view) {
        save();
        if (hero.numHealthPotions >0) { //if any health potions left
            // For example, with max 100: at 70 the difference is 30, so the full 20 is added; at
            // 90 it is 10, so only 10 is added. At 100 or above, a potion is used but adds no
            // health.
            int difference = hero.maxHealth - hero.numHealthPoints; //difference between hero health and max health
            hero.subtractHealthPotions(1); //remove one potion

            //we prevent the hero health to go above max health we subtract how close it is from max health
            if (difference >= 20) { //hero health can be increased by 20+ without extending max health
                hero.addHealthPoints(20);
            }
            else if (difference > 0) { //adding 20 pushes hero past max health. only add enough to max out hero health
                hero.addHealthPoints(difference);
            }
            save();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the activity is destroyed, so the task no longer updates its views
        // or saves.
        T.cancel();
    }

    public void save() { //stores info that may have changed as shared preferences
        // Writes each hero field listed below under fixed keys in the private userinfo preferences
        // file. apply() updates memory at once and writes to disk in the background, which keeps
        // the once-per-tick calls quick.
        SharedPreferences sharedPref = getSharedPreferences("userinfo" , Context.MODE_PRIVATE);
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
        // The weapon is stored as its display name, and the combat branches compare against that
        // exact text.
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
