package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Sells the spell book, the only weapon that hurts the Rogue Wizard. Map opens this screen only
 * once hasBeatenDevilsDemons is set.
 */
public class WizardTower extends Activity implements Serializable {

    // Declare TextView variables and the hero
    TextView dialogText;
    Hero hero;
    TextView numgoldcoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disables title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wizard_tower);

        hero = (Hero)getIntent().getSerializableExtra("heroObject");
        dialogText=(TextView)findViewById(R.id.dialogWizardText);
        numgoldcoins=(TextView)findViewById(R.id.numgoldcoinsWizardTextView);
        numgoldcoins.setText("金币："+hero.numGoldCoins);
    }

    //Wizard tower Back onClick
    public void wizardTowerBackButtonOnClick(View v) {
        save();
        Intent i;
        i= new Intent(this,Map.class);
        i.putExtra("heroObject",hero);
        startActivity(i);
    }

    //Onclick to buy the spell book
    public void buySpellBookButtonOnClick(View v) {
        if(hero.hasMagic){
            dialogText.setText("你已拥有魔法书。");
        }else if(hero.numGoldCoins>=5000){
            hero.subtractGoldCoins(5000);
            hero.addSpellBook();
            this.save();
            numgoldcoins.setText("金币："+hero.numGoldCoins);
            dialogText.setText("谢谢惠顾。");
        }else{
            dialogText.setText("你的金币不足。");
        }
    }

    /**
     * Uses the same file and keys as Medic.save.
     */
    public void save(){
        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        //player stats
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        editor.putInt("numCoins", hero.numGoldCoins);
        editor.putInt("numArrows", hero.numArrows);
        editor.putInt("numMagicRunes", hero.numMagicRunes);
        editor.putInt("numHealthPotions", hero.numHealthPotions);
        editor.putInt("numDemonSouls", hero.numDemonSouls);

        //Player weapons
        editor.putBoolean("hasWoodSword", hero.hasWoodSword);
        editor.putBoolean("hasSteelSword", hero.hasSteelSword);
        editor.putBoolean("hasGoldSword", hero.hasGoldSword);
        editor.putBoolean("hasBow", hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic", hero.hasMagic);

        //Player equipment
        editor.putBoolean("hasMap", hero.hasMap);

        //Player selected weapon
        editor.putString("weaponSelected", hero.WeaponSelected);

        //Player quests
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

    // Overrides when back button is pressed
    @Override
    public void onBackPressed() {
        // The back key does nothing; leave through the back button on the screen
        return;
    }

}
