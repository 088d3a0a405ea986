package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.Serializable;

//Controls the map and it's navigation
public class Map extends Activity implements Serializable {
    /**
     * count tallies forestOnCLick taps and secondcount tallies forrestThreeOnClick taps. Both
     * start at 0 only in onCreate and only ever grow, so the hidden rewards depend on taps since
     * this screen was created.
     */
    int count;
    Hero hero;
    int secondcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disables title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        // Every handler reads hero fields, so the starting intent must carry a Hero under
        // "heroObject".
        hero = (Hero)getIntent().getSerializableExtra("heroObject");
        count=0;
        secondcount=0;
    }

    // Handles onClick events on the back button press
    public void mapBackButtonOnClick(View v) {
        // Saving before startActivity puts the current state in preferences before leaving; the
        // hero is also handed on as an extra.
        save();
        Intent i;
        i = new Intent(this, startUpActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    //armory house onClick
    public void ArmouryHouseOnClick(View v) {
        save();
        Intent i;
        i= new Intent(this,Armoury.class);
        i.putExtra("heroObject",hero);
        startActivity(i);
    }

    //Archery shop House onClick
    public void ArcheryShopHouseOnClick(View v) {
        save();
        Intent i;
        i= new Intent(this,ArcheryShop.class);
        i.putExtra("heroObject",hero);
        startActivity(i);
    }

    //Medic house Onclick
    public void MedicHouseOnClick(View v) {
        // The Medic stays locked until hasBeatenDarkForest; nothing is saved on the locked path.
        if (hero.hasBeatenDarkForest) {
            save();
            Intent i;
            i = new Intent(this, Medic.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }else{
            Toast.makeText(this,"未解锁",Toast.LENGTH_SHORT).show();
        }
    }

    //Wizard tower Onclick
    public void WizardTowerOnClick(View v) {
        // The Wizard tower is gated by hasBeatenDevilsDemons in the same way.
        if (hero.hasBeatenDevilsDemons) {
            save();
            Intent i;
            i = new Intent(this, WizardTower.class);
            i.putExtra("heroObject", hero);
            startActivity(i);
        }else{
            Toast.makeText(this,"未解锁",Toast.LENGTH_SHORT).show();
        }
    }

    //Jester house Onclick
    public void JesterHouseOnClick(View v) {
        save();
        Intent i;
        i= new Intent(this,JesterHouse.class);
        i.putExtra("heroObject",hero);
        startActivity(i);
    }

    //Used to keep track of clicks in the forest
    public void forestOnCLick(View v) {
        count++;
    }

    //Hidden stuff in the forest
    public void forrestTwoOnClick(View v) {
        // Both rewards need exactly 4 forest-three taps: exactly 8 forest taps gives 1000 coins,
        // exactly 2 gives the horn. The counts are not reset here, so tapping again while they
        // still match grants the reward again.
        if (count==8&&secondcount==4){
            hero.addGoldCoins(1000);
            save();
        }
        if (count==2&&secondcount==4){
            hero.addHorn();
            save();
        }
    }

    //Hidden stuff in the forest
    public void forrestThreeOnClick(View v) {
        secondcount++;
    }

    /**
     * Writes the whole hero to the "userinfo" preferences file. The key names are the stored
     * format, so renaming one leaves the old value under the old key.
     */
    public void save(){
        SharedPreferences sharedPref = getSharedPreferences(
                "userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        //player stats
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // The gold count is stored under "numCoins", not under its field name.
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

        // apply updates the in-memory preferences at once and writes to disk in the background.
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
