/*
 * Runs the armoury screen, where the Hero passed in through the Intent can buy a wooden sword for
 * 400 gold or a steel sword for 4000. Each buy handler tests price and ownership together, charges
 * and equips through the Hero, saves the whole Hero to the userinfo preferences, and only then
 * refreshes the gold label. The back handler saves and returns to Map carrying the same Hero.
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

public class Armoury extends Activity implements java.io.Serializable {


    Hero hero;
    TextView numGoldCoinsText, dialogText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_armoury);

        Intent intent = getIntent();
        hero = (Hero) intent.getSerializableExtra("heroObject");

        // The dialog line is looked up by the id dialogArcheryTextView, the same id the archery
        // shop uses, so the armoury layout needs a view with that id or setText on it will throw.
        dialogText = (TextView) findViewById(R.id.dialogArcheryTextView);
        numGoldCoinsText = (TextView) findViewById(R.id.numgoldcoinsTextView);
        numGoldCoinsText.setText("金币：" + hero.numGoldCoins);

    }

    public void ArmouryBackButtonOnClick(View view){
        save();
        Intent intent = new Intent(Armoury.this, Map.class);
        intent.putExtra("heroObject", hero);
        startActivity(intent);
    }


    public void getSteelSwordButtonOnClick(View view){
        // Unlike buySteelSwordButtonOnClick, no gold is checked or subtracted and no label is
        // updated here; only addSteelSword and save run.
        hero.addSteelSword();
        save();
    }

    public void buyWoodenSwordButtonOnClick(View view){

        // Price and ownership share one test, so the else-if below runs whenever the purchase
        // fails, and ownership outranks lack of gold: a hero with the sword and 100 gold is told
        // they already have one.
        if(hero.numGoldCoins >= 400 && hero.hasWoodSword == false){
            hero.subtractGoldCoins(400);
            hero.addWoodSword();
            dialogText.setText("谢谢惠顾。");
            save();
            // Refreshed after the charge and the save, so 450 gold before the sale shows 50.
            numGoldCoinsText.setText("金币：" + hero.numGoldCoins);
        }

        else if(hero.hasWoodSword == true)
            dialogText.setText("你已拥有一把木剑，无需再买一把。");
        else
            dialogText.setText("朋友，你的金币不足。既然没钱买这把剑，你最好去黑暗丛林里看看。");
    }

    public void buySteelSwordButtonOnClick(View view){
        // Same order of checks as the wooden sword: 4500 gold buys it and leaves 500, while an
        // owner is refused whatever the gold.
        if(hero.numGoldCoins >= 4000 && hero.hasSteelSword == false){
            hero.subtractGoldCoins(4000);
            hero.addSteelSword();
            dialogText.setText("谢谢惠顾。");
            save();
            numGoldCoinsText.setText("金币：" + hero.numGoldCoins);
        }

        else if(hero.hasSteelSword == true)
            dialogText.setText("你已拥有一把钢剑，我不能再卖你一把。");
        else
            dialogText.setText("你没有足够的金币来购买这把剑。更何况，木剑并不能用来屠龙。");

    }

    /**
     * Writes the same keys as the archery shop's save; reads of the userinfo preferences see the
     * change at once even though apply() finishes the disk write later.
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
