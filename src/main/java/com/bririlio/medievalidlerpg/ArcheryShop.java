/*
 * Runs the archery shop screen: it receives the player's Hero through the launching Intent, shows
 * its gold, and lets the player buy a bow or arrows in three bundle sizes. Each purchase handler
 * checks the price against hero.numGoldCoins, charges through the Hero, refreshes the gold label,
 * sets a dialog line and calls save, which writes the whole Hero into the userinfo preferences.
 * Leaving goes back to the Map screen with the same Hero as an extra.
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
import android.widget.TextView;

public class ArcheryShop extends Activity implements java.io.Serializable {


    Hero hero;
    Button buyBowButton;
    TextView dialogArcherytext;
    TextView numGoldCoinsArcheryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once the
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_archery_shop);

        Intent intent = getIntent();
        // The heroObject extra is required: without it hero is null and the gold label update
        // below throws.
        hero = (Hero) intent.getSerializableExtra("heroObject");
        dialogArcherytext = (TextView) findViewById(R.id.dialogArcheryTextView);
        numGoldCoinsArcheryText = (TextView) findViewById(R.id.numgoldcoinsArcheryTextView);
        numGoldCoinsArcheryText.setText("金币：" + hero.numGoldCoins);
        buyBowButton = (Button) findViewById(R.id.buyBowButton);
        // Hides the bow button for a hero who already owns a bow, so this one-time purchase is not
        // offered again.
        if(hero.hasBow == true)
            buyBowButton.setVisibility(View.INVISIBLE);

    }

    public void ArcheryShopBackButtonOnClick(View view){
        // Saves before starting Map and hands over the same Hero; this activity is not finished,
        // so it stays on the back stack.
        save();
       Intent intent = new Intent(ArcheryShop.this, Map.class);
        intent.putExtra("heroObject", hero);
        startActivity(intent);
    }

    public void buyBowButtonOnClick(View view){
        // Gold is checked before ownership, so a hero holding a bow but under 3000 gold gets the
        // not-enough-gold line rather than the already-owned one.
        if(hero.numGoldCoins >= 3000){
            if (hero.hasBow == false) {
                hero.subtractGoldCoins(3000);
                // The label is refreshed from hero.numGoldCoins after the charge, so a hero with
                // 3200 gold sees 200.
                numGoldCoinsArcheryText.setText("金币：" + hero.numGoldCoins);
                hero.addBow();
                buyBowButton.setVisibility(View.INVISIBLE);
                dialogArcherytext.setText("谢谢！");
                save();
            }
            else
                dialogArcherytext.setText("你已经拥有了一把弓！");


        }
        else
            dialogArcherytext.setText("你没有足够的金币来买这把弓！");


    }

    public void buyArrowButtonOnClick(View view){
        // Single arrows cost 30 each; the bundles below are cheaper per arrow, 10 for 250 and 100
        // for 1000, instead of 300 and 3000 bought singly.
        if(hero.numGoldCoins >= 30) {
            hero.subtractGoldCoins(30);
            numGoldCoinsArcheryText.setText("金币：" + hero.numGoldCoins);
            dialogArcherytext.setText("谢谢！");
            hero.addArrows(1);
            save();
        }
        else {
            dialogArcherytext.setText("你没有足够的金币来买一根箭矢！");
        }
    }

    public void buyTenArrowsButtonOnClick(View view){
        if(hero.numGoldCoins >= 250) {
            hero.subtractGoldCoins(250);
            numGoldCoinsArcheryText.setText("金币：" + hero.numGoldCoins);
            dialogArcherytext.setText("谢谢！");
            hero.addArrows(10);
            save();
        }
        else{
            dialogArcherytext.setText("你没有足够的金币来买10根箭矢！");
        }
    }

    public void buyHundredArrowsButtonOnClick(View view){
        if(hero.numGoldCoins >= 1000) {
            hero.subtractGoldCoins(1000);
            numGoldCoinsArcheryText.setText("金币：" + hero.numGoldCoins);
            dialogArcherytext.setText("谢谢！");
            hero.addArrows(100);
            save();
        }
        else{
            dialogArcherytext.setText("你没有足够的金币来买100根箭矢！");
        }
    }

    /**
     * Writes every Hero field to the private userinfo preferences, with gold stored under the key
     * numCoins. apply() updates the in-memory preferences at once and writes to disk in the
     * background, so it returns before the file is saved.
     */
    public void save(){
        SharedPreferences sharedPref = getSharedPreferences("userinfo",Context.MODE_PRIVATE);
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

    // The back button is disabled; leave through the on-screen back button.
    @Override
    public void onBackPressed(){


    }
}
