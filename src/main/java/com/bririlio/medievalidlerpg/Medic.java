/*
 * Shop screen where the hero spends gold on health potions. The hero arrives as a serializable
 * intent extra under "heroObject". Each purchase changes it in memory and save writes it to the
 * "userinfo" preferences file. The back button then passes it on to the map screen. onCreate must
 * run before the click handlers, because they use the hero and both text views it sets. The system
 * back key does nothing, so leaving goes through the on-screen button, which saves first.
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

public class Medic extends Activity implements Serializable {

    // Declare TextView variables and the hero
    TextView dialogText;
    Hero hero;
    TextView numgoldcoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disables title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medic);

        // If the intent carries no "heroObject" extra, hero is null and the label update below
        // throws.
        hero = (Hero)getIntent().getSerializableExtra("heroObject");
        dialogText=(TextView)findViewById(R.id.dialogMedicText);
        numgoldcoins=(TextView)findViewById(R.id.numgoldcoinsWizardTextView);
        // This shows the gold count at entry; the buy handler refreshes it after each purchase.
        numgoldcoins.setText("金币："+hero.numGoldCoins);
    }

    //Medic Back onClick
    public void medicBackButtonOnClick(View v) {
        // Saving before leaving keeps the stored file in step with the hero handed to the map.
        save();
        Intent i;
        i= new Intent(this,Map.class);
        i.putExtra("heroObject",hero);
        startActivity(i);
    }

    //Onclick to buy a healthpotion
    public void buyHealthPotionButtonOnClick(View v) {
        // A potion costs 250. With exactly 250 coins the purchase goes through and leaves 0. With
        // 249 only the message changes.
        if(hero.numGoldCoins>=250){
            hero.subtractGoldCoins(250);
            hero.addHealthPotions(1);
            // Each purchase is stored at once, so it is kept even if the screen is left some other
            // way.
            this.save();
            numgoldcoins.setText("金币："+hero.numGoldCoins);
            dialogText.setText("谢谢惠顾。");
        }else{
            dialogText.setText("你的金币不足。");
        }
    }

    /**
     * Uses the same keys and file as the map screen's save. A key added to one should be added to
     * the other.
     */
    public void save(){
        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        //player stats
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // Gold is stored under "numCoins", not under the field's own name.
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
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        editor.apply();
    }

    // Overrides when back button is pressed
    @Override
    public void onBackPressed() {
        // Don't allow user to return back to intro activity using the back button
        // To navigate back to previous screen, use the back button on the screen
        return;
    }

}
