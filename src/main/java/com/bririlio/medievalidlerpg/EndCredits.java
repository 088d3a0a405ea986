/*
 * Shows an end-of-game summary of the hero passed in the intent, then lets the player save and go
 * back to the start screen. onCreate reads the Hero from the "heroObject" extra, counts owned
 * weapons and amulets from its flags, and fills the text views with those counts and the hero's
 * resource totals. The journal back button writes the hero's counts and flags to the "userinfo"
 * preferences and then starts startUpActivity with the same hero. The system back key does nothing
 * here.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.Serializable;

public class EndCredits extends Activity implements Serializable {
    /**
     * Filled only from the intent extra and dereferenced in onCreate without a null check, so the
     * launching activity must put a Hero under "heroObject".
     */
    Hero hero;
    TextView rareitems;
    TextView weapons;
    TextView arrows;
    TextView magicrunes;
    TextView goldcoins;
    TextView demonsouls;
    TextView amulets;

    int numRareItems;
    int numWeapons;
    int numAmulets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_end_credits);
        hero = (Hero)getIntent().getSerializableExtra("heroObject");
        //Computes number of rare items
        numRareItems = 9;
        //Computes number of weapons
        numWeapons = 0;
        // Each of the seven weapon flags adds one, so the count runs 0 to 7 to match the "/7"
        // label; a hero holding only the wood sword and the bow shows 2/7.
        if(hero.hasWoodSword) {
            numWeapons++;
        }
        if(hero.hasSteelSword) {
            numWeapons++;
        }
        if(hero.hasGoldSword) {
            numWeapons++;
        }
        if(hero.hasBow) {
            numWeapons++;
        }
        if(hero.hasLongBow) {
            numWeapons++;
        }
        if(hero.hasCupidsBow) {
            numWeapons++;
        }
        if(hero.hasMagic) {
            numWeapons++;
        }
        rareitems=(TextView)findViewById(R.id.rareItemsTextView);
        // numRareItems is set to 9 above, so this line reads 9/9 whatever the hero holds.
        rareitems.setText(numRareItems + "/9 稀有物品");

        weapons=(TextView)findViewById(R.id.weaponsTextView);
        weapons.setText(numWeapons + "/7 武器");

        // The total comes from numGoldCoins, but save() stores it under the key "numCoins".
        goldcoins=(TextView)findViewById(R.id.textView7);
        goldcoins.setText(hero.numGoldCoins + " 金币");

        demonsouls=(TextView)findViewById(R.id.textView8);
        demonsouls.setText(hero.numDemonSouls + " 恶魔之心");

        arrows=(TextView)findViewById(R.id.arrowsTextView);
        arrows.setText(hero.numArrows + " 箭矢");

        magicrunes=(TextView)findViewById(R.id.magicRunesTextView);
        magicrunes.setText(hero.numMagicRunes + " 魔法符文");

        amulets=(TextView)findViewById(R.id.amuletTextViews);
        numAmulets = 0;
        // Only the lucky amulet and the horn are counted, which gives 0 to 2 over "/2".
        if(hero.hasLuckyAmulet) {
            numAmulets++;
        }
        if(hero.hasHorn) {
            numAmulets++;
        }
        amulets.setText(numAmulets + "/2 护符");
    }

    /**
     * The empty body swallows the system back press, so the back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
        //Back button is disabled on this screen
    }

    /**
     * Saves before navigating, so the preferences match the hero carried in the extra. finish() is
     * not called, so this activity stays on the back stack under the new one.
     */
    public void journalBackButtonOnClick(View v){
        save();
        Intent i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Writes the hero to the private "userinfo" preferences. The key names must match whatever
     * later reads them. apply() updates the in-memory preferences at once and writes to disk in
     * the background. hasNoWeapon is not stored.
     */
    public void save(){
        SharedPreferences sharedPref = this.getSharedPreferences("userinfo",Context.MODE_PRIVATE);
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
        editor.putBoolean("hasBeatenJudgementDay", hero.hasBeatenJudgementDay);
        editor.putBoolean("hasHorn", hero.hasHorn);
        editor.apply();
    }
}
