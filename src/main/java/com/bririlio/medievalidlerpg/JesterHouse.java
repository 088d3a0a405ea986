/*
 * Runs a shop screen where the player trades gold, demon souls or arrows for a forest hint, a gold
 * sword or a lucky amulet. onCreate takes the Hero from the "heroObject" extra, hides every
 * optional button and counter, and then shows each one that the hero's progress and inventory
 * allow. Each buy handler checks the price, changes the hero through its mutators, saves at once
 * to the "userinfo" preferences and refreshes the affected text. The on-screen back button saves
 * again and opens Map with the same hero. The system back key does nothing.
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

public class JesterHouse extends Activity implements Serializable {
    Hero hero;

    TextView goldcoinstext;
    TextView numdemonsoulstext;
    TextView numarrowstext;
    TextView dialogtext;
    Button buyforesthintbutton;
    Button buyluckyamuletbutton;
    Button buygoldswordbutton;
    /**
     * Shown on a failed purchase or when both stock items are owned. It is hidden again after a
     * successful hint purchase.
     */
    ImageView sadjester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jester_house);
        hero = (Hero)getIntent().getSerializableExtra("heroObject");
        goldcoinstext = (TextView) findViewById(R.id.numgoldcoinsWizardTextView);
        numarrowstext = (TextView) findViewById(R.id.numArrowsJesterTextView);
        numdemonsoulstext = (TextView) findViewById(R.id.numDemonSoulsTextView);
        dialogtext = (TextView) findViewById(R.id.jesterDialogTextView);
        buyforesthintbutton = (Button) findViewById(R.id.darkForestHintButton);
        buyluckyamuletbutton = (Button) findViewById(R.id.buyLuckyAmuletButton);
        buygoldswordbutton = (Button) findViewById(R.id.buyGoldSwordButton);

        goldcoinstext.setText("金币: " + hero.numGoldCoins); //Updates numGoldCoins
        numarrowstext.setText("箭矢: " + hero.numArrows);
        numdemonsoulstext.setText("恶魔之心：" + hero.numDemonSouls);
        dialogtext.setText("哈哈你好旅行者！");
        // Every optional view starts hidden so the checks below only need to reveal. Some later
        // checks hide a view again, so their order matters.
        buyforesthintbutton.setVisibility(View.INVISIBLE);
        buyluckyamuletbutton.setVisibility(View.INVISIBLE);
        buygoldswordbutton.setVisibility(View.INVISIBLE);
        numarrowstext.setVisibility(View.INVISIBLE);
        numdemonsoulstext.setVisibility(View.INVISIBLE);
        sadjester= (ImageView)findViewById(R.id.sadJester);

        sadjester.setVisibility(View.INVISIBLE);

        if (!hero.hasBeatenDarkForest) {
            buyforesthintbutton.setVisibility(View.VISIBLE);
        }
        // The amulet is offered only after the savage mountain is beaten and while the amulet is
        // not yet owned.
        if (hero.hasBeatenSavageMountain && !hero.hasLuckyAmulet) {
            buyluckyamuletbutton.setVisibility(View.VISIBLE);
        }
        // The arrow count appears for the bow, the long bow, or any positive arrow count. A hero
        // with only the cupid's bow and 0 arrows keeps it hidden.
        if (hero.hasBow || hero.hasLongBow || hero.numArrows > 0) {
            numarrowstext.setVisibility(View.VISIBLE);
        }
        // The demon chest or any souls reveal the gold sword offer. The next check hides it again
        // if the sword is already owned, so that check must stay after this one.
        if(hero.hasDemonChest || hero.numDemonSouls > 0) {
            numdemonsoulstext.setVisibility(View.VISIBLE);
            buygoldswordbutton.setVisibility(View.VISIBLE);
        }
        if (hero.hasGoldSword) {
            buygoldswordbutton.setVisibility(View.INVISIBLE);
        }
        if (hero.hasLuckyAmulet) {
            buyluckyamuletbutton.setVisibility(View.INVISIBLE);
        }
        // With both the gold sword and the amulet owned, the greeting is replaced and the sad
        // image shown, even if the hint button is still visible.
        if (hero.hasGoldSword && hero.hasLuckyAmulet) {
            dialogtext.setText("哼唧，我没什么能卖给你的了");
            sadjester.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Saves before leaving, so the preferences match the hero carried to Map. finish() is not
     * called, so this screen stays on the back stack.
     */
    public void jesterBackButtonOnClick(View v){
        save();
        Intent i = new Intent(this, Map.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    public void buyForestHintButtonOnClick(View v){
        // Costs 10 gold; 25 coins leave 15. No flag records the purchase, so the button shows
        // again each time this screen opens while the dark forest is unbeaten.
        if (hero.numGoldCoins >= 10) {
            // Clears any sad image left from an earlier failed purchase.
            sadjester.setVisibility(View.INVISIBLE);
            hero.subtractGoldCoins(10); //Subtracts 10 gold coins
            dialogtext.setText("不打败拿着钩藤的奎兹拉尔，就无法完成黑暗丛林。有木剑的话，他应该并不是那么难打败的……呵呵。");
            // Saved right away, so the spent coins persist even if the player never presses the
            // back button.
            save();
            goldcoinstext.setText("金币: " + hero.numGoldCoins); //Updates numGoldCoins
            buyforesthintbutton.setVisibility(View.INVISIBLE);
        }
        else {
            sadjester.setVisibility(View.VISIBLE);
            dialogtext.setText("你没有10金币。");
        }
    }

    public void buyGoldSwordButtonOnClick(View v) {
        if(hero.numDemonSouls >= 100) {
            // With 100 or more souls but the sword already owned, nothing changes and no message
            // appears.
            if(!hero.hasGoldSword) {
                // Costs 100 souls; 130 souls leave 30.
                hero.subtractDemonSouls(100);
                hero.addGoldSword();
                save();
                numdemonsoulstext.setText("恶魔之心：" + hero.numDemonSouls);
                dialogtext.setText("哈哈我就知道你会喜欢的！");
                buygoldswordbutton.setVisibility(View.INVISIBLE);
            }
        }
        else {
            dialogtext.setText("你没有足够的恶魔之心来交换这把金剑！");
            sadjester.setVisibility(View.VISIBLE);
        }
    }

    public void buyLuckyAmuletButtonOnClick(View v) {
        // Costs 500 arrows; 620 arrows leave 120. The inner ownership check works like the one in
        // the gold sword handler.
        if (hero.numArrows >= 500) {
            if(!hero.hasLuckyAmulet) {
                hero.subtractArrows(500);
                hero.addLuckyAmulet();
                save();
                numarrowstext.setText("箭矢: " + hero.numArrows);
                dialogtext.setText("哈哈万岁！这个幸运护符能让你获得金币的速度比以往都快！");
                buyluckyamuletbutton.setVisibility(View.INVISIBLE);
            }
        }
        else {
            dialogtext.setText("你没有足够的箭矢来和我交换这个幸运护符！");
            sadjester.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty body swallows the system back key.
     */
    @Override
    public void onBackPressed() {
        //Back button is disabled on this screen
    }

    /**
     * Writes the same keys as EndCredits.save: gold goes under "numCoins", and hasNoWeapon is not
     * stored. apply() updates memory at once and writes to disk in the background.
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
