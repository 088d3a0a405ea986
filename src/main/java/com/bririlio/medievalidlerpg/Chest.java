/*
 * Shows a progress chest for the Hero passed in through the Intent: of eight images, at most one
 * is made visible, chosen by which quests the Hero has beaten. onCreate first hides every image,
 * then walks the beaten flags in a fixed order, each true flag hiding all earlier images and
 * showing its own, so the last true flag in that order decides the picture. The back handler saves
 * the Hero to the userinfo preferences and returns to startUpActivity rather than to Map.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Chest extends Activity implements java.io.Serializable{


    Hero hero;
    /**
     * The eight images are held as fields only so onCreate can toggle their visibility; nothing
     * else in this class reads them.
     */
    ImageView paidboxone, paidboxtwo, paidboxthree, paidboxfour, paidboxfive, paidboxsix, paidboxseven, paidboxeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chest);

        Intent intent = getIntent();
        hero = (Hero) intent.getSerializableExtra("heroObject");

        // Every image starts invisible, so a hero with no beaten flags sees none of them.
        paidboxone = (ImageView)findViewById(R.id.paidBoxOne);
        paidboxone.setVisibility(View.INVISIBLE);
        paidboxtwo = (ImageView)findViewById(R.id.paidBoxTwo);
        paidboxtwo.setVisibility(View.INVISIBLE);
        paidboxthree = (ImageView)findViewById(R.id.paidBoxThree);
        paidboxthree.setVisibility(View.INVISIBLE);
        paidboxfour = (ImageView)findViewById(R.id.paidBoxFour);
        paidboxfour.setVisibility(View.INVISIBLE);
        paidboxfive = (ImageView)findViewById(R.id.paidBoxFive);
        paidboxfive.setVisibility(View.INVISIBLE);
        paidboxsix = (ImageView)findViewById(R.id.paidBoxSix);
        paidboxsix.setVisibility(View.INVISIBLE);
        paidboxseven = (ImageView)findViewById(R.id.paidBoxSeven);
        paidboxseven.setVisibility(View.INVISIBLE);
        paidboxeight = (ImageView)findViewById(R.id.paidBoxEight);
        paidboxeight.setVisibility(View.INVISIBLE);


        // Check order is hasBeatenDarkForest, hasBeatenSavageMountain, hasBeatenDragonSlayer,
        // hasBeatenArcherStandoff, hasBeatenDevilsDemons, hasBeatenRougeWizard,
        // hasBeatenDateWithDeath, hasBeatenJudgementDay; a later true flag hides every earlier
        // image, which keeps the number of visible images at zero or one.
        if(hero.hasBeatenDarkForest == true){
            paidboxone.setVisibility((View.VISIBLE));
            }
        // Flags are tested independently, not as a chain, so a skipped earlier quest does not stop
        // a later image from showing.
        if(hero.hasBeatenSavageMountain == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.VISIBLE));
        }
        // Example: hasBeatenDarkForest and hasBeatenDragonSlayer true, hasBeatenSavageMountain
        // false; the block above is skipped, and this one hides image one and shows image three,
        // which is all the player sees.
        if(hero.hasBeatenDragonSlayer == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.INVISIBLE));
            paidboxthree.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenArcherStandoff == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.INVISIBLE));
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenDevilsDemons == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.INVISIBLE));
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenRougeWizard == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.INVISIBLE));
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.INVISIBLE);
            paidboxsix.setVisibility(View.VISIBLE);
        }
        if(hero.hasBeatenDateWithDeath == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.INVISIBLE));
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.INVISIBLE);
            paidboxsix.setVisibility(View.INVISIBLE);
            paidboxseven.setVisibility(View.VISIBLE);
        }
        // This last check hides images one to seven and nothing runs after it, so a hero with
        // hasBeatenJudgementDay always sees image eight alone.
        if(hero.hasBeatenJudgementDay == true){
            paidboxone.setVisibility((View.INVISIBLE));
            paidboxtwo.setVisibility((View.INVISIBLE));
            paidboxthree.setVisibility(View.INVISIBLE);
            paidboxfour.setVisibility(View.INVISIBLE);
            paidboxfive.setVisibility(View.INVISIBLE);
            paidboxsix.setVisibility(View.INVISIBLE);
            paidboxseven.setVisibility(View.INVISIBLE);
            paidboxeight.setVisibility(View.VISIBLE);

        }


    }


    public void chestBackButtonOnClick(View view){
        // Saves first, then starts startUpActivity with the Hero as the heroObject extra; this
        // activity is not finished and stays on the back stack.
        save();
        Intent intent = new Intent(Chest.this, startUpActivity.class);
        intent.putExtra("heroObject", hero);
        startActivity(intent);
    }


    /**
     * Matches the save methods of ArcheryShop and Armoury key for key, plus hasGoldSword, which
     * those two do not write; apply() returns before the disk write finishes.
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

    // The back button is disabled; leave through the on-screen back button.
    @Override
    public void onBackPressed(){


    }
}
