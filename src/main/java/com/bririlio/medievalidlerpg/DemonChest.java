/*
 * Shows the hero's demon souls and magic runes, lets the player convert souls into runes, and
 * returns to the start-up screen. The hero arrives as a serialized extra under "heroObject" in
 * onCreate, which must run before either click handler, since both use the hero and the three text
 * views it sets up. Each conversion and the back action write the whole hero to the "userinfo"
 * preferences before the screen changes, and the back action passes the same hero on under the
 * same extra key.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.Serializable;

public class DemonChest extends Activity implements Serializable {
    Hero hero;
    TextView demonsouls;
    TextView addedmagicrunes;
    TextView numbermagicrunes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_demon_chest);

        Intent i = getIntent();
        // The cast assumes the launching intent carried a Hero under this key; without it hero is
        // null and the setText calls below fail.
        hero = (Hero) i.getSerializableExtra("heroObject");

        demonsouls = (TextView)findViewById(R.id.DemonSoulsTextView);
        addedmagicrunes = (TextView)findViewById(R.id.addMagicRunesTextView);
        numbermagicrunes = (TextView)findViewById(R.id.dcMagicRunesTextView);

        demonsouls.setText("恶魔之心: "+ hero.numDemonSouls);
        // Starts empty, so the added-runes line only shows text after a conversion.
        addedmagicrunes.setText("");
        numbermagicrunes.setText("魔法符文: " + hero.numMagicRunes);
    }

    public void demonChestBackButtonOnClick(View v){
        // Saving before leaving keeps the stored preferences in step with the hero passed onward.
        save();
        Intent i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    public void convertButtonOnClick(View v){
        // The returned count is only used for the "+num" line; the totals shown below are read
        // back from the hero, so they reflect whatever the conversion changed.
        int num = hero.convertToMagicRunes();
        save();
        demonsouls.setText("恶魔之心: "+ hero.numDemonSouls);
        addedmagicrunes.setText("+" + num + " 魔法符文.");
        numbermagicrunes.setText("魔法符文: " + hero.numMagicRunes);
    }

    /**
     * Writes the stored hero fields as one batch; the key names must match whatever reads
     * "userinfo" back, and numGoldCoins is stored under "numCoins".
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

        // apply updates the preferences in memory at once and writes to disk in the background, so
        // the click is not blocked.
        editor.apply();
    }

    // The system back button is disabled; leave through the back button in the layout.
    @Override
    public void onBackPressed() {
    }
}
