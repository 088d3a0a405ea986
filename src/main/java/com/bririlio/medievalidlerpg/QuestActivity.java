/*
 * Shows the quest-selection screen for a hero received through the launching intent, with quests
 * unlocked in a fixed chain: a quest's button and status text appear only once the quest before it
 * is beaten. onCreate clamps the hero's health, shows or hides the quest, weapon and resource
 * views from the hero's flags and counts, then saves. Click handlers either change the equipped
 * weapon or save and start another activity, passing the same hero under the "heroObject" key.
 * save() writes the tracked hero fields to the private "userinfo" preferences, so the stored copy
 * keeps up with the in-memory hero between screens.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;

/**
 * Activity for choosing a quest or weapon; all handlers read and change the single hero object
 * held in the hero field.
 */
public class QuestActivity extends Activity implements Serializable
{
    /**
     * Working game state for this screen, taken from the intent in onCreate and handed on to
     * whichever activity is started next.
     */
    Hero hero;
    /**
     * Label showing the equipped weapon; it is refreshed after every successful equip so it
     * matches hero.WeaponSelected.
     */
    TextView currentWeapon;
    TextView healthTextView;
    TextView numArrowsTextView;
    TextView numMagicRunesTextView;
    TextView numHealthPotionsTextView;

    /**
     * Header over the weapon buttons, shown together with the no-weapon button.
     */
    TextView weaponselectTextView;

    /**
     * Completion labels, one per quest in chain order; from the mountain on, each is visible only
     * once the previous quest is beaten.
     */
    TextView forestStatus;
    TextView mountainStatus;
    TextView dragonStatus;
    TextView archerStatus;
    TextView demonStatus;
    TextView wizardStatus;
    TextView deathStatus;
    TextView judgementStatus;

    /**
     * Launch buttons for every quest after the dark forest, each hidden until its predecessor is
     * beaten; the forest is started by forestButtonOnClick, which no visibility check here gates.
     */
    Button savageMountainButton;
    Button dragonSlayerButton;
    Button archerStandoffButton;
    Button devilsDemonsButton;
    Button rougueWizardButton;
    Button dateWithDeathButton;
    Button judgementDayButton;

    /**
     * Equip buttons, each hidden at start and shown only when the hero owns that weapon or has
     * magic.
     */
    Button equipWoodSwordButton;
    Button equipSteelSwordButton;
    Button equipGoldSwordButton;
    Button equipBowButton;
    Button equipLongBowButton;
    Button equipCupidsBowButton;
    Button equipNoWeaponButton;
    Button equipSpellBookButton;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quest);

        Intent intentExtra = getIntent();
        // Precondition: the starting intent must carry a Hero under "heroObject", because the next
        // line reads its fields straight away.
        this.hero = (Hero)intentExtra.getSerializableExtra("heroObject");

        // Caps health at the maximum, e.g. 120 of 100 becomes 100, before it is shown or saved.
        if (hero.numHealthPoints > hero.maxHealth)
        {
            hero.numHealthPoints = hero.maxHealth;
        }

        // Every optional button is hidden first, so the checks further down only need to turn
        // views on.
        equipNoWeaponButton = (Button) findViewById(R.id.noWeaponButton);
        equipNoWeaponButton.setVisibility(View.INVISIBLE);
        weaponselectTextView = (TextView) findViewById(R.id.weaponSelectTextView);
        weaponselectTextView.setVisibility(View.INVISIBLE);
        equipWoodSwordButton = (Button) findViewById(R.id.equipWoodSwordButton);
        equipWoodSwordButton.setVisibility(View.INVISIBLE);
        equipSteelSwordButton = (Button) findViewById(R.id.equipSteelSwordButton);
        equipSteelSwordButton.setVisibility(View.INVISIBLE);
        equipGoldSwordButton = (Button) findViewById(R.id.equipGoldSwordButton);
        equipGoldSwordButton.setVisibility(View.INVISIBLE);
        equipBowButton = (Button) findViewById(R.id.equipBowButton);
        equipBowButton.setVisibility(View.INVISIBLE);
        equipLongBowButton = (Button) findViewById(R.id.equipLongBowButton);
        equipLongBowButton.setVisibility(View.INVISIBLE);
        equipCupidsBowButton = (Button) findViewById(R.id.equipCupidsBowButton);
        equipCupidsBowButton.setVisibility(View.INVISIBLE);
        equipSpellBookButton = (Button) findViewById(R.id.equipSpellBookButton);
        equipSpellBookButton.setVisibility(View.INVISIBLE);

        savageMountainButton = (Button) findViewById(R.id.savageMountainButton);
        savageMountainButton.setVisibility(View.INVISIBLE);
        dragonSlayerButton = (Button) findViewById(R.id.dragonSlayerButton);
        dragonSlayerButton.setVisibility(View.INVISIBLE);
        archerStandoffButton = (Button) findViewById(R.id.archerStandoffButton);
        archerStandoffButton.setVisibility(View.INVISIBLE);
        devilsDemonsButton = (Button) findViewById(R.id.devilsDemonsButton);
        devilsDemonsButton.setVisibility(View.INVISIBLE);
        rougueWizardButton = (Button) findViewById(R.id.rougueWizardButton);
        rougueWizardButton.setVisibility(View.INVISIBLE);
        dateWithDeathButton = (Button) findViewById(R.id.dateWithDeathButton);
        dateWithDeathButton.setVisibility(View.INVISIBLE);
        judgementDayButton = (Button) findViewById(R.id.judgementDayButton);
        judgementDayButton.setVisibility(View.INVISIBLE);


        // The dark forest status has no predecessor and so is always visible; only its text
        // changes with hasBeatenDarkForest.
        forestStatus = (TextView) findViewById(R.id.forestStatusTextView);
        if (!hero.hasBeatenDarkForest)
        {
            forestStatus.setText("任务未完成");
        }
        else
        {
            forestStatus.setText("任务完成");
        }

        // Each later status follows one pattern: visibility depends on the previous quest, text on
        // this quest. A hero who beat the forest but not the mountain sees the mountain label
        // marked incomplete while the dragon label stays hidden.
        mountainStatus = (TextView) findViewById(R.id.mountainStatusTextView);
        if (!hero.hasBeatenDarkForest)
        {
            mountainStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenSavageMountain)
        {
            mountainStatus.setText("任务未完成");
        }
        else
        {
            mountainStatus.setText("任务完成");
        }

        dragonStatus = (TextView) findViewById(R.id.dragonStatusTextView);
        if (!hero.hasBeatenSavageMountain)
        {
            dragonStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenDragonSlayer)
        {
            dragonStatus.setText("任务未完成");
        }
        else
        {
            dragonStatus.setText("任务完成");
        }

        archerStatus = (TextView) findViewById(R.id.archerStatusTextView);
        if (!hero.hasBeatenDragonSlayer)
        {
            archerStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenArcherStandoff)
        {
            archerStatus.setText("任务未完成");
        }
        else
        {
            archerStatus.setText("任务完成");
        }

        demonStatus = (TextView) findViewById(R.id.demonStatusTextView);
        if (!hero.hasBeatenArcherStandoff)
        {
            demonStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenDevilsDemons)
        {
            demonStatus.setText("任务未完成");
        }
        else
        {
            demonStatus.setText("任务完成");
        }

        wizardStatus = (TextView) findViewById(R.id.wizardStatusTextView);
        if (!hero.hasBeatenDevilsDemons)
        {
            wizardStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenRougeWizard)
        {
            wizardStatus.setText("任务未完成");
        }
        else
        {
            wizardStatus.setText("任务完成");
        }

        deathStatus = (TextView) findViewById(R.id.deathStatus);
        if (!hero.hasBeatenRougeWizard)
        {
            deathStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenDateWithDeath)
        {
            deathStatus.setText("任务未完成");
        }
        else
        {
            deathStatus.setText("任务完成");
        }

        judgementStatus = (TextView) findViewById(R.id.judgementStatus);
        if (!hero.hasBeatenDateWithDeath)
        {
            judgementStatus.setVisibility(View.INVISIBLE);
        }
        if (!hero.hasBeatenJudgementDay)
        {
            judgementStatus.setText("任务未完成");
        }
        else
        {
            judgementStatus.setText("任务完成");
        }


        // Unlocking reveals exactly one next button per beaten quest; with the forest, mountain
        // and dragon beaten, the mountain, dragon and archer buttons show and the rest stay
        // hidden.
        if (hero.hasBeatenDarkForest)
        {
            savageMountainButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBeatenSavageMountain)
        {
            dragonSlayerButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBeatenDragonSlayer)
        {
            archerStandoffButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBeatenArcherStandoff)
        {
            devilsDemonsButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBeatenDevilsDemons)
        {
            rougueWizardButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBeatenRougeWizard)
        {
            dateWithDeathButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBeatenDateWithDeath)
        {
            judgementDayButton.setVisibility(View.VISIBLE);
        }

        // The no-weapon button and the header appear only for a bow, wood sword or steel sword;
        // the other weapons show their own buttons through the checks below.
        if (hero.hasBow || hero.hasWoodSword || hero.hasSteelSword)
        {
            equipNoWeaponButton.setVisibility(View.VISIBLE);
            weaponselectTextView.setVisibility(View.VISIBLE);
        }
        if (hero.hasWoodSword)
        {
            equipWoodSwordButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasSteelSword)
        {
            equipSteelSwordButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasGoldSword)
        {
            equipGoldSwordButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasBow)
        {
            equipBowButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasLongBow)
        {
            equipLongBowButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasCupidsBow)
        {
            equipCupidsBowButton.setVisibility(View.VISIBLE);
        }
        if (hero.hasMagic)
        {
            equipSpellBookButton.setVisibility(View.VISIBLE);
        }

        healthTextView = (TextView) findViewById(R.id.healthTextView);
        // Negative health, e.g. -5 after a lost fight, is shown and saved as 0.
        if (hero.numHealthPoints < 0)
        {
            hero.numHealthPoints = 0;
        }
        // Concatenating with an empty string turns the int into text for setText.
        healthTextView.setText(""+hero.numHealthPoints);

        numArrowsTextView = (TextView)findViewById(R.id.playerArrowsText);
        numArrowsTextView.setText("箭矢："+hero.numArrows);
        // The counters start hidden and are shown by the checks after the weapon label.
        numArrowsTextView.setVisibility(View.INVISIBLE);

        numMagicRunesTextView = (TextView)findViewById(R.id.playerMagicRunesText);
        numMagicRunesTextView.setText("魔法符文："+hero.numMagicRunes);
        numMagicRunesTextView.setVisibility(View.INVISIBLE);

        numHealthPotionsTextView = (TextView)findViewById(R.id.playerHealthPotionsText);
        numHealthPotionsTextView.setText("生命药剂："+hero.numHealthPotions);
        numHealthPotionsTextView.setVisibility(View.INVISIBLE);

        currentWeapon = (TextView)findViewById(R.id.currentWeaponTextView);
        currentWeapon.setText("已装备武器："+hero.WeaponSelected);

        // Arrows show for either bow type or for any arrows held, so arrows kept without a bow
        // stay visible.
        if (hero.hasBow||hero.hasLongBow||hero.numArrows > 0)
        {
            numArrowsTextView.setVisibility(View.VISIBLE);
        }
        if (hero.hasMagic||hero.numMagicRunes > 0)
        {
            numMagicRunesTextView.setVisibility(View.VISIBLE);
        }
        // Potions have no item flag, so a count above zero is the only trigger.
        if (hero.numHealthPotions > 0)
        {
            numHealthPotionsTextView.setVisibility(View.VISIBLE);
        }

        // Saving here stores the clamped health right away, even if the player leaves without
        // pressing anything.
        save();

    }

    /**
     * The back key is ignored, so leaving goes through questBackButtonOnClick or a quest, and each
     * of those saves first.
     */
    @Override
    public void onBackPressed()
    {
        // does nothing so users may not press back button
    }
    /**
     * Saves, then opens the start-up screen with the current hero; this activity is not finished,
     * so it stays on the back stack.
     */
    public void questBackButtonOnClick(View v)
    {
        save();

        Intent intent = new Intent(this, startUpActivity.class);
        intent.putExtra("heroObject", hero);
        startActivity(intent);
    }

    public void forestButtonOnClick(View v)
    {
        // Saving before launch makes the stored preferences match the hero sent to the quest.
        save();
        try
        {
            Intent intent = new Intent(this, DarkForest.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);

        }
        catch (Exception e)
        {
            // If starting the quest throws, the exception's text is written into the health label
            // in place of the number, and nothing is launched.
            healthTextView.setText(""+e);
        }
    }
    /**
     * Same save-then-launch pattern as the forest, for the mountain quest.
     */
    public void mountainButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, SavageMountain.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);
        }
        catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }
    /**
     * Dragon quest launch; its button shows only after the mountain is beaten.
     */
    public void dragonButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, DragonSlayer.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);

        }
        catch (Exception e)
        {
            healthTextView.setText("" + e);
        }
    }

    public void archerButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, ArcherStandoff.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);
        }
        catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }

    public void demonButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, DevilsDemons.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);
        }
        catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }

    /**
     * Wizard quest launch, unlocked by hasBeatenDevilsDemons.
     */
    public void wizardButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, RogueWizard.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);
        }
        catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }

    /**
     * Death quest launch, unlocked by hasBeatenRougeWizard; the flag's spelling differs from the
     * class and button names, so each must be written as it stands.
     */
    public void DateWithDeathButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, DateWithDeath.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);
        }
        catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }

    /**
     * Last quest in the chain, unlocked by hasBeatenDateWithDeath.
     */
    public void JudgementDayButtonOnClick(View v)
    {
        save();
        try
        {
            Intent intent = new Intent(this, JudgementDay.class);
            intent.putExtra("heroObject", hero);
            startActivity(intent);
        }
        catch (Exception e)
        {
            healthTextView.setText(""+e);
        }
    }

    /**
     * Equips the wood sword only if owned, otherwise shows a long toast; the label changes only on
     * success.
     */
    public void equipWoodSwordButtonOnClick(View v)
    {
        if (hero.hasWoodSword)
        {
            hero.setWeapon("木剑");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
        }
        else
        {
            Toast noWoodSword = Toast.makeText(this, "你没有木剑", Toast.LENGTH_LONG);
            noWoodSword.show();
        }
        // Saves on both paths, so a refused equip rewrites the stored state without changing it.
        save();
    }
    public void equipSteelSwordButtonOnClick(View v)
    {
        if (hero.hasSteelSword)
        {
            hero.setWeapon("钢剑");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
        }
        else
        {
            Toast noSteelSword = Toast.makeText(this, "你没有钢剑！", Toast.LENGTH_LONG);
            noSteelSword.show();
        }
        save();
    }
    public void equipGoldSwordButtonOnClick(View v)
    {
        if (hero.hasGoldSword)
        {
            hero.setWeapon("金剑");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
        }
        else
        {
            Toast noGoldSword = Toast.makeText(this, "你没有金剑！", Toast.LENGTH_LONG);
            noGoldSword.show();
        }
        save();
    }
    /**
     * Ownership is checked again though the button only shows for owned weapons, so a call with no
     * matching item only shows the toast.
     */
    public void equipBowButtonOnClick(View v)
    {
        if (hero.hasBow)
        {
            hero.setWeapon("弓");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
        }
        else
        {
            Toast noGoldSword = Toast.makeText(this, "你没有弓！", Toast.LENGTH_LONG);
            noGoldSword.show();
        }
        save();
    }
    public void equipLongBowButtonOnClick(View v)
    {
        if (hero.hasLongBow)
        {
            hero.setWeapon("长弓");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
        }
        else
        {
            Toast noGoldSword = Toast.makeText(this, "你没有长弓！", Toast.LENGTH_LONG);
            noGoldSword.show();
        }
        save();
    }
    /**
     * Always allowed: it clears the selection and saves without any ownership check.
     */
    public void equipNoWeaponButtonOnClick(View v)
    {
        hero.setWeapon("无");
        currentWeapon.setText("已装备武器："+hero.WeaponSelected);
        save();
    }
    /**
     * Unlike the sword and bow handlers, this one gives no toast when magic is missing, and it
     * saves only on success.
     */
    public void equipSpellBookButtonOnClick(View v)
    {
        if (hero.hasMagic)
        {
            hero.setWeapon("魔法书");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
            save();
        }
    }
    /**
     * Same shape as the spell book: nothing happens and nothing is saved unless hasCupidsBow is
     * set.
     */
    public void equipCupidsBowButtonOnClick(View v)
    {
        if (hero.hasCupidsBow)
        {
            hero.setWeapon("丘比特之弓");
            currentWeapon.setText("已装备武器："+hero.WeaponSelected);
            save();
        }
    }

    /**
     * Writes every tracked hero field to the "userinfo" preferences, which only this app can read;
     * whatever loads them must use these same key strings.
     */
    public void save()
    {
        SharedPreferences sharedPref = getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // The key name differs from the field: numGoldCoins is stored as "numCoins".
        editor.putInt("numCoins",hero.numGoldCoins);
        editor.putInt("numArrows",hero.numArrows);
        editor.putInt("numMagicRunes",hero.numMagicRunes);
        editor.putInt("numHealthPotions",hero.numHealthPotions);
        editor.putInt("numDemonSouls",hero.numDemonSouls);
        editor.putBoolean("hasWoodSword",hero.hasWoodSword);
        editor.putBoolean("hasSteelSword",hero.hasSteelSword);
        editor.putBoolean("hasGoldSword",hero.hasGoldSword);
        editor.putBoolean("hasBow",hero.hasBow);
        editor.putBoolean("hasLongBow", hero.hasLongBow);
        editor.putBoolean("hasCupidsBow", hero.hasCupidsBow);
        editor.putBoolean("hasMagic",hero.hasMagic);
        editor.putBoolean("hasMap",hero.hasMap);
        // The weapon is stored as its display string, e.g. the value set by an equip handler.
        editor.putString("weaponSelected",hero.WeaponSelected);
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

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in another activity sees these values without waiting.
        editor.apply();
    }


}
