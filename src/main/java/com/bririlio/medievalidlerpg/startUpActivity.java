/*
 * The game's hub screen. On creation, firstTime either builds a fresh Hero or rebuilds one from
 * the "userinfo" preferences, and onCreate then shows only the inventory views that hero owns. A
 * Timer ticks once a second on the UI thread. Each tick grows gold, arrows and health, refreshes
 * the counters and reveals the map and quest-guide purchase buttons once the hero has enough
 * coins. Every purchase and every jump to another screen first calls SaveButtonOnClick, so the
 * stored preferences match hero before it is passed on as the "heroObject" extra.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.a;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pujia.i;

import java.util.Timer;
import java.util.TimerTask;

public class startUpActivity extends Activity {

    /**
     * Name of a preferences file that holds only the "firstTime" boolean. Hero data lives in the
     * separate "userinfo" file, so clearing one file leaves the other as it was.
     */
    String preferences_name = "isFirstTime";
    /**
     * The single in-memory game state. firstTime sets it, the timer and the buy handlers change
     * it, SaveButtonOnClick persists it and the navigation handlers hand it to the next activity.
     */
    Hero hero;
    TextView numGoldCoins;
    TextView numArrows;
    TextView Health;
    TextView numMagicRunes;
    TextView numPotions;
    ImageView woodSword;
    ImageView steelSword;
    ImageView goldSword;
    ImageView bow;
    ImageView longbow;
    ImageView cupidsbow;
    ImageView spellbook;
    ImageView luckyamulet;
    ImageView amuletofreplensih;
    ImageView demonsoulchest;
    Button buymapButton;
    Button buyquestguideButton;
    ImageView map;
    ImageView questguide;
    ImageView chest;
    ImageView journal;

    /**
     * Built in onCreate, and fed this activity's onPause, onResume and onDestroy callbacks below.
     */
    private i helper;

    TextView textArrows;
    TextView textMagicRunes;
    TextView textPotions;

    /**
     * Drives the once-per-second tick started in onCreate. onDestroy cancels it.
     */
    Timer T;

    /**
     * Toggled on every tick so that arrows are granted only on every other tick. onCreate sets it
     * to true, so the first tick after creation can grant one.
     */
    boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        this.helper = new i(this, true, a.b1);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start_up);

        // Must run before any hero field is read below, because hero stays null until firstTime
        // assigns it.
        firstTime();

        flag = true;

        // Each collectible view is hidden first and then shown only if the loaded hero owns the
        // item, so the layout's own visibility never decides what appears.
        map = (ImageView) findViewById(R.id.mapImage);
        map.setVisibility(View.INVISIBLE);
        buymapButton = (Button) findViewById(R.id.buyMapButton);
        buymapButton.setVisibility(View.INVISIBLE);
        buyquestguideButton = (Button) findViewById(R.id.buyQuestGuideButton);
        buyquestguideButton.setVisibility(View.INVISIBLE);

        questguide = (ImageView) findViewById(R.id.questGuideImage);
        questguide.setVisibility(View.INVISIBLE);

        chest = (ImageView) findViewById(R.id.chestImageView);
        chest.setVisibility(View.INVISIBLE);

        journal = (ImageView) findViewById(R.id.journalImage);
        journal.setVisibility(View.INVISIBLE);

        numGoldCoins = (TextView) findViewById(R.id.numGoldCoinsTextView);
        numGoldCoins.setText("" + hero.numGoldCoins);

        // Caps a saved health value that is above the maximum before it is shown. For example, 55
        // with a maximum of 50 is displayed as 50/50.
        if(hero.numHealthPoints > hero.maxHealth){
            hero.numHealthPoints = hero.maxHealth;
        }

        Health = (TextView) findViewById(R.id.maxHealthTextView);
        Health.setText(hero.numHealthPoints + "/" + hero.maxHealth);

        if (hero.hasMap == true) {
            map.setVisibility(View.VISIBLE);
        }

        if (hero.hasQuestGuide == true) {
            questguide.setVisibility(View.VISIBLE);
        }

        if (hero.hasBeatenDarkForest == true) {
            chest.setVisibility(View.VISIBLE);
        }

        // The first run comes after 1000 ms and then every 1000 ms. The timer thread only posts
        // work through runOnUiThread, because views may be touched only on the main thread. The
        // posted Runnable cannot run until onCreate returns, so numArrows, which is assigned
        // further down, is already set when the tick uses it.
        T = new Timer();
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lucky amulet makes each tick pass 2 instead of 1 to addGoldCoins, so
                        // ten ticks pass 20 rather than 10.
                        if (hero.hasLuckyAmulet)
                        {
                            hero.addGoldCoins(2);
                        }
                        else
                        {
                            hero.addGoldCoins(1);
                        }
                        // Trace with the archer standoff beaten. On tick 1 flag is true, so an
                        // arrow is added and flag becomes false. On tick 2 the else branch sets it
                        // back to true. On tick 3 another arrow is added, giving one arrow every
                        // two ticks. Without that victory, the else branch simply keeps flag true.
                        if (hero.hasBeatenArcherStandoff && flag) {
                            hero.addArrows(1);
                            flag = false;
                        }
                        else
                        {
                            flag = true;
                        }
                        // Clamps negative health to 0 so the label never shows a value such as
                        // -3/50.
                        if (hero.numHealthPoints < 0) {
                            hero.numHealthPoints = 0;
                        }
                        Health.setText(hero.numHealthPoints + "/" + hero.maxHealth);
                        numGoldCoins.setText("" + hero.numGoldCoins);
                        // The arrow counter is refreshed on every tick, even while it is hidden,
                        // so it is already current when it becomes visible.
                        numArrows.setText("" + hero.numArrows);

                        // Regeneration runs only while health is below the maximum. Beating the
                        // savage mountain passes 2 instead of 1 to addHealthPoints, and only that
                        // branch re-caps numHealthPoints at maxHealth afterwards.
                        if (hero.numHealthPoints < hero.maxHealth) {
                            if (hero.hasBeatenSavageMountain) {
                                hero.addHealthPoints(2);
                                if (hero.numHealthPoints > hero.maxHealth) {
                                    hero.numHealthPoints = hero.maxHealth;
                                }
                            }
                            else {
                                hero.addHealthPoints(1);
                            }

                        }

                        // The tick only ever shows these buttons; only the buy handlers hide them
                        // again. For example, at 15 coins the quest-guide button appears but the
                        // map button does not, since the map needs 20.
                        if (hero.hasMap == false && hero.numGoldCoins >= 20) {
                            buymapButton.setVisibility(View.VISIBLE);
                        }

                        if (hero.numGoldCoins >= 10 && hero.hasQuestGuide == false) {
                            buyquestguideButton.setVisibility(View.VISIBLE);
                        }


                    }
                });
            }
        }, 1000, 1000);



        woodSword = (ImageView) findViewById(R.id.woodSwordImageView);
        woodSword.setVisibility(View.INVISIBLE);
        steelSword = (ImageView) findViewById(R.id.steelSwordImageView);
        steelSword.setVisibility(View.INVISIBLE);
        goldSword = (ImageView) findViewById(R.id.goldSwordImageView);
        goldSword.setVisibility(View.INVISIBLE);
        bow = (ImageView) findViewById(R.id.bowMountainImageView);
        bow.setVisibility(View.INVISIBLE);
        longbow = (ImageView) findViewById(R.id.longBowImageView);
        longbow.setVisibility(View.INVISIBLE);
        cupidsbow = (ImageView) findViewById(R.id.cupidsbowImageView);
        cupidsbow.setVisibility(View.INVISIBLE);
        spellbook = (ImageView) findViewById(R.id.spellBookImageView);
        spellbook.setVisibility(View.INVISIBLE);
        luckyamulet = (ImageView) findViewById(R.id.luckyAmuletImageView);
        luckyamulet.setVisibility(View.INVISIBLE);
        amuletofreplensih = (ImageView) findViewById(R.id.amuletofreplenishImageView);
        amuletofreplensih.setVisibility(View.INVISIBLE);
        demonsoulchest = (ImageView) findViewById(R.id.demonSoulChestImageView);
        demonsoulchest.setVisibility(View.INVISIBLE);
        numArrows = (TextView) findViewById(R.id.numArrowsTextView);
        textArrows = (TextView) findViewById(R.id.textArrowsTextView);
        textArrows.setVisibility(View.INVISIBLE);
        numArrows.setVisibility(View.INVISIBLE);
        numMagicRunes = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        textMagicRunes = (TextView) findViewById(R.id.textMagicRunesTextView);
        textMagicRunes.setVisibility(View.INVISIBLE);
        numMagicRunes.setVisibility(View.INVISIBLE);
        textPotions = (TextView) findViewById(R.id.textHealthPotionsTextView);
        textPotions.setVisibility(View.INVISIBLE);
        numPotions = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        numPotions.setVisibility(View.INVISIBLE);

        // Owning any bow, or holding any arrows, reveals the arrow counter and its label.
        if (hero.hasBow || hero.hasLongBow || hero.hasCupidsBow || hero.numArrows > 0) {
            numArrows.setVisibility(View.VISIBLE);
            textArrows.setVisibility(View.VISIBLE);
            numArrows.setText("" + hero.numArrows);
        }
        // The rune counter appears with magic or with at least one rune. The spellbook icon below
        // needs hasMagic alone.
        if (hero.hasMagic || hero.numMagicRunes > 0) {
            numMagicRunes.setVisibility(View.VISIBLE);
            textMagicRunes.setVisibility(View.VISIBLE);
            numMagicRunes.setText("" + hero.numMagicRunes);
        }
        if (hero.hasMagic) {
            spellbook.setVisibility(View.VISIBLE);
        }
        if (hero.numHealthPotions > 0) {
            textPotions.setVisibility(View.VISIBLE);
            numPotions.setVisibility(View.VISIBLE);
        }
        if (hero.numHealthPotions > 0) {
            textPotions.setVisibility(View.VISIBLE);
            numPotions.setVisibility(View.VISIBLE);
            numPotions.setText("" + hero.numHealthPotions);
        }
        if (hero.hasWoodSword) {
            woodSword.setVisibility(View.VISIBLE);
        }
        if (hero.hasSteelSword) {
            steelSword.setVisibility(View.VISIBLE);
        }
        if (hero.hasGoldSword) {
            goldSword.setVisibility(View.VISIBLE);
        }
        if (hero.hasBow) {
            bow.setVisibility(View.VISIBLE);
        }
        if (hero.hasLongBow) {
            longbow.setVisibility(View.VISIBLE);
        }
        if (hero.hasCupidsBow) {
            cupidsbow.setVisibility(View.VISIBLE);
        }
        if (hero.hasLuckyAmulet) {
            luckyamulet.setVisibility(View.VISIBLE);
        }
        if (hero.hasHorn) {
            amuletofreplensih.setVisibility(View.VISIBLE);
        }
        // The demon chest icon appears when the hero holds any demon souls or the chest flag is
        // set.
        if (hero.numDemonSouls > 0 || hero.hasDemonChest) {
            demonsoulchest.setVisibility(View.VISIBLE);
        }
        // The journal, which leads to the end credits, appears only after the judgement day
        // victory.
        if (hero.hasBeatenJudgementDay) {
            journal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each item click handler shows a fixed stat line as a short Toast. None of them reads hero,
     * so the text does not follow changes to the hero.
     */
    public void woodSwordOnClick(View view){
        Toast toast = Toast.makeText(this, "攻击力: 4  |  命中: 80%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void steelSwordOnClick(View view){
        Toast toast = Toast.makeText(this, "攻击力: 7  |  命中: 70%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void bowOnClick(View view){
        Toast toast = Toast.makeText(this, "攻击力: 7  |  命中: 50%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void longBowOnClick(View view) {
        Toast toast = Toast.makeText(this, "攻击力: 13  |  命中: 60%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void goldSwordOnClick(View view){
        Toast toast = Toast.makeText(this, "攻击力: 14  |  命中: 80%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cupidsBowOnClick(View view){
        Toast toast = Toast.makeText(this, "攻击力: 20  |  命中: 60%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void spellBookOnClick(View view){
        Toast toast = Toast.makeText(this, "攻击力: 23  |  命中: 50%", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void luckyAmuletOnClick(View view){
        Toast toast = Toast.makeText(this, "金币获取速度加倍。", Toast.LENGTH_SHORT);
        toast.show();
    }

    public void amuletOfReplenishOnClick(View view){
        Toast toast = Toast.makeText(this, "战斗中恢复你的生命值。", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Saves first, then opens EndCredits carrying the current hero.
     */
    public void journalOnClick(View view){
        SaveButtonOnClick(view);
        Intent i = new Intent(this, EndCredits.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * The empty body makes the back button do nothing on this screen, so the activity is not
     * finished by it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Picks between a brand-new Hero and one rebuilt from "userinfo". The choice rests only on the
     * "firstTime" flag, not on whether any save data exists.
     */
    public void firstTime(){
        final SharedPreferences sharedTime = getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
        // A missing key defaults to true, which counts as a first launch. The flag is then written
        // as false, so every later launch takes the else branch.
        if(sharedTime.getBoolean("firstTime",true)) {
            hero = new Hero();
            sharedTime.edit().putBoolean("firstTime", false).apply();
        }
        else{
            SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

            // Used when a key is absent. numHealthPoints also falls back to defaultMaxHealth, so a
            // save missing both health keys starts at 50/50.
            int defaultNumCoins = 0;
            int defaultMaxHealth = 50;
            int defaultNumArrows = 0;

            final int numCoins = sharedPref.getInt("numCoins", defaultNumCoins);
            final int maxHealth = sharedPref.getInt("maxHealth", defaultMaxHealth);
            final int numHealthPoints = sharedPref.getInt("numHealthPoints", defaultMaxHealth);
            final int numArrows = sharedPref.getInt("numArrows", defaultNumArrows);
            final int numMagicRunes = sharedPref. getInt("numMagicRunes", 0);
            final int numHealthPotions = sharedPref.getInt("numHealthPotions", 0);
            final int numDemonSouls = sharedPref.getInt("numDemonSouls", 0);
            final boolean hasWS = sharedPref.getBoolean("hasWoodSword" , false);
            final boolean hasSS = sharedPref.getBoolean("hasSteelSword" , false);
            final boolean hasGS = sharedPref.getBoolean("hasGoldSword" , false);
            final boolean hasB = sharedPref.getBoolean("hasBow" , false);
            final boolean hasLB = sharedPref.getBoolean("hasLongBow", false);
            final boolean hasCB = sharedPref.getBoolean("hasCupidsBow", false);
            final boolean hasM = sharedPref.getBoolean("hasMagic", false);
            final boolean hasMAP = sharedPref.getBoolean("hasMap", false);
            final boolean hasQG = sharedPref.getBoolean("hasQuestGuide", false);
            final boolean hasBEATAS =  sharedPref.getBoolean("hasBeatenArcherStandoff", false);
            final boolean hasLUCKYA =  sharedPref.getBoolean("hasLuckyAmulet", false);
            final boolean hasBEATDFOREST =  sharedPref.getBoolean("hasBeatenDarkForest", false);
            final boolean hasBEATSMOUNTAIN =   sharedPref.getBoolean("hasBeatenSavageMountain", false);
            final boolean hasBEATDRS =  sharedPref.getBoolean("hasBeatenDragonSlayer", false);
            final boolean hasBEATDD =   sharedPref.getBoolean("hasBeatenDevilsDemons", false);
            final boolean hasdemonchest =  sharedPref.getBoolean("hasDemonChest", false);
            final boolean hasBEATRW =   sharedPref.getBoolean("hasBeatenRougeWizard", false);
            final boolean hasBEATDWD =  sharedPref.getBoolean("hasBeatenDateWithDeath", false);
            final boolean hasBEATJD =  sharedPref.getBoolean("hasBeatenJudgementDay", false);
            // A fixed default string is used when no weapon choice was ever stored.
            final String weaponSelected = sharedPref.getString("weaponSelected", "无");
            final boolean hashorn =  sharedPref.getBoolean("hasHorn", false);


            // The arguments are positional, so their order must match Hero's constructor exactly.
            // Note that hasGS comes after hasBEATSMOUNTAIN rather than beside the other swords.
            hero = new Hero(maxHealth, numHealthPoints, numCoins, numArrows, numMagicRunes, numHealthPotions, numDemonSouls, hasWS,
                    hasSS, hasB, hasLB, hasCB, hasM, hasMAP, hasQG, hasBEATAS, hasLUCKYA, hasBEATDFOREST,
                    hasBEATSMOUNTAIN, hasGS, hasBEATDRS, hasBEATDD, hasdemonchest, hasBEATRW, hasBEATDWD,
                    hasBEATJD, weaponSelected, hashorn);
        }
    }

    /**
     * Writes the same keys that firstTime reads, including "numCoins" for hero.numGoldCoins. A new
     * hero field must be added in both methods under an identical key, or it will silently load as
     * its default.
     */
    public void SaveButtonOnClick(View view){
        SharedPreferences sharedPref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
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
        editor.putString("weaponSelected", hero.WeaponSelected);
        editor.putBoolean("hasHorn", hero.hasHorn);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new values right away.
        editor.apply();
    }


    /**
     * Saves first so the stored copy matches the hero handed to QuestActivity.
     */
    public void questButtonOnClick(View view){
        SaveButtonOnClick(view);
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }


    /**
     * Re-checks the same condition the tick used to show the button, so a click does nothing
     * unless it still holds. For example, at 20 coins without a map, 20 is passed to
     * subtractGoldCoins, the map icon replaces the button, and the result is saved immediately.
     */
    public void buyMapButtonOnClick(View view) {
        if (hero.hasMap == false && hero.numGoldCoins >= 20) {
            hero.subtractGoldCoins(20);
            hero.addMap();
            buymapButton.setVisibility(View.INVISIBLE);
            map.setVisibility(View.VISIBLE);
            SaveButtonOnClick(view);
        }
    }

    /**
     * Follows the same pattern as the map purchase, with a threshold and cost of 10 coins.
     */
    public void buyQuestGuideButtonOnClick(View view) {
        if (hero.hasQuestGuide == false && hero.numGoldCoins >= 10) {
            hero.subtractGoldCoins(10);
            hero.addQuestGuide();
            buyquestguideButton.setVisibility(View.INVISIBLE);
            questguide.setVisibility(View.VISIBLE);
            SaveButtonOnClick(view);
        }
    }

    public void mapButtonOnClick(View view){
        SaveButtonOnClick(view);
        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    public void chestButtonOnClick(View view){
        SaveButtonOnClick(view);
        Intent i = new Intent(this, Chest.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    public void demonChestButtonOnClick(View view){
        SaveButtonOnClick(view);
        Intent i = new Intent(this, DemonChest.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Cancelling the timer stops ticks from changing hero and touching this activity's views after
     * it is destroyed. It also ends the timer's thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.helper.onDestroy();
        T.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.helper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.helper.onResume();
    }
}
