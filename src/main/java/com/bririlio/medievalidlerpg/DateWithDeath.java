/*
 * Runs a timed battle between the hero, received through the intent as a serialized Hero, and an
 * enemy whose health starts at the hero's maxHealth plus 40. onCreate finds the views and shows
 * only the counters and hero image that match the weapon. It then starts a Timer whose task moves
 * onto the UI thread once per second to play one round: the enemy strikes first, then the hero
 * strikes back. The hero is written to shared preferences through save() at the start of each
 * round, after each hit, on rewards and in both button handlers. The timer stops when either side
 * dies or the activity is destroyed, and only then does the back button appear, passing the hero
 * on to QuestActivity.
 */
package com.bririlio.medievalidlerpg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DateWithDeath extends Activity implements Serializable
{
    /**
     * Hero taken from the launching intent. Every tick and both buttons change it, and its changes
     * reach other screens only through save() and the extra passed in DeathBackButtonOnClick.
     */
    Hero hero;
    TextView enemyHealth, heroHealth, heroNumHealthPotionstext, heroNumMagicRunestext, heronumarrowstext, weaponSelected, heroStatus, enemyStatus, winStatus, healthGain;
    String currentWeapon;
    Button deathBackButton, healthPotionButton;
    ImageView magicHero, noWeapHero, SwordH, death, bowHero;
    /**
     * deathHealth is the enemy's current health. It is set once in onCreate and afterwards changes
     * only through the hero's strikes and the zero-power heal.
     */
    int deathHealth, NUM;
    /**
     * Timer that drives the fight. Its one task is scheduled in onCreate and cancelled on the
     * hero's death, on the enemy's defeat or in onDestroy.
     */
    Timer T;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView has to come after requestWindowFeature, because window features can't be
        // requested once content is added. It also has to come before every findViewById below.
        setContentView(R.layout.activity_date_with_death);

        hero = (Hero)getIntent().getSerializableExtra("heroObject");

        // All three counters and the potion button start hidden. The checks below reveal only the
        // ones that apply, based on the WeaponSelected field.
        heronumarrowstext = (TextView) findViewById(R.id.heroNumArrowsTextView);
        heronumarrowstext.setVisibility(View.INVISIBLE);
        heroNumMagicRunestext = (TextView) findViewById(R.id.numMagicRunesMountainTextView);
        heroNumMagicRunestext.setVisibility(View.INVISIBLE);
        heroNumHealthPotionstext = (TextView) findViewById(R.id.numHealthPotionsMountainTextView);
        heroNumHealthPotionstext.setVisibility(View.INVISIBLE);
        healthPotionButton = (Button)findViewById(R.id.HealthPotionButton);
        healthPotionButton.setVisibility(View.INVISIBLE);

        // The arrow counter is shown only for the three bow names, and the rune counter only for
        // "魔法书". Any other weapon leaves both hidden.
        if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓")) {
            heronumarrowstext.setVisibility(View.VISIBLE);
            heronumarrowstext.setText( "箭矢数量： " + hero.numArrows);
        }

        else if (hero.WeaponSelected.equals("魔法书"))
        {
            heroNumMagicRunestext.setVisibility(View.VISIBLE);
            heroNumMagicRunestext.setText( "魔法符文数量： " + hero.numMagicRunes);
        }

        // The potion counter and button appear only if the hero starts the fight with at least one
        // potion. Once a tick hides the button because potions reached zero, nothing in this
        // activity shows it again.
        if (hero.numHealthPotions > 0) {
            heroNumHealthPotionstext.setVisibility(View.VISIBLE);
            heroNumHealthPotionstext.setText( "生命药剂数量： " + hero.numHealthPotions);
            healthPotionButton.setVisibility(View.VISIBLE);
        }

        // The back button stays hidden until the fight ends, and onBackPressed swallows the system
        // back key, so this button is the only way out.
        deathBackButton = (Button)findViewById(R.id.devilsDemonsBackButton);
        deathBackButton.setVisibility(View.INVISIBLE);
        noWeapHero = (ImageView) findViewById(R.id.noWeaponMountainImageView);
        SwordH = (ImageView) findViewById(R.id.swordImageView);
        bowHero = (ImageView)findViewById(R.id.bowMountainImageView);
        magicHero = (ImageView) findViewById(R.id.magicHeroImageView);

        //Hide all the weapon images to start with. Only one will be displayed after weapon is found
        noWeapHero.setVisibility(View.INVISIBLE);
        SwordH.setVisibility(View.INVISIBLE);
        bowHero.setVisibility(View.INVISIBLE);
        magicHero.setVisibility(View.INVISIBLE);

        death = (ImageView)findViewById(R.id.deathImageView);

        enemyHealth = (TextView)findViewById(R.id.enemyHealthTextView);
        heroHealth = (TextView)findViewById(R.id.playerHealthMountainText);
        weaponSelected = (TextView)findViewById(R.id.weaponSelectedTextView);
        heroStatus = (TextView)findViewById(R.id.heroStatusDragonTextView);
        enemyStatus = (TextView)findViewById(R.id.enemyStatusDragonTextView);
        winStatus = (TextView)findViewById(R.id.winStatusText);
        winStatus.setText("");
        healthGain = (TextView)findViewById(R.id.healthGainTextView);
        healthGain.setText("");
        // Enemy health scales with the hero. For example, a maxHealth of 100 gives 100 + 40 = 140.
        // It is fixed here, so a maxHealth change during the fight doesn't change it.
        deathHealth = hero.maxHealth;
        deathHealth+=40;
        enemyHealth.setText(deathHealth + "");
        heroHealth.setText(hero.numHealthPoints + "");

        // The hero image is picked from getWeaponType(), while the counters and the combat
        // branches read the WeaponSelected field. A type matching none of the names below leaves
        // every weapon image hidden.
        currentWeapon = hero.getWeaponType();
        weaponSelected.setText("" + currentWeapon);
        //Display weapon image corresponding to current weapon
        if (currentWeapon.equals("无")) {
            noWeapHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("弓") || currentWeapon.equals("长弓") || currentWeapon.equals("丘比特之弓"))
        {
            bowHero.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("木剑") || currentWeapon.equals("钢剑") || currentWeapon.equals("金剑"))
        {
            SwordH.setVisibility(View.VISIBLE);
        }
        else if (currentWeapon.equals("魔法书"))
        {
            magicHero.setVisibility(View.VISIBLE);
        }

        // The first tick comes after 1000 ms and then one every 1000 ms. TimerTask.run executes on
        // the timer's own background thread, so the whole round is posted through runOnUiThread.
        // That keeps view changes and hero changes on the main thread, where the button handlers
        // also run.
        T = new Timer();
        T.scheduleAtFixedRate(new TimerTask() {
                                  @Override
                                  public void run() {
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              // Saves every second, whatever changed, on top of
                                              // the saves made after each hit and reward.
                                              save();
                                              try {
                                                  //refresh hero stats
                                                  heroHealth.setText(hero.numHealthPoints + "");
                                                  // All three counters are refreshed even while
                                                  // hidden; only their visibility decides what the
                                                  // player sees. This is also how a potion drunk
                                                  // through DeathPotionButtonOnClick shows up, within
                                                  // about a second.
                                                  heronumarrowstext.setText( "箭矢数量： " + hero.numArrows);
                                                  heroNumHealthPotionstext.setText( "生命药剂数量： " + hero.numHealthPotions);
                                                  heroNumMagicRunestext.setText( "魔法符文数量： " + hero.numMagicRunes);

                                                  // The button is hidden once potions run out. Nothing
                                                  // in this class shows it again.
                                                  if (hero.numHealthPotions <= 0)
                                                  {
                                                      healthPotionButton.setVisibility(View.INVISIBLE);
                                                  }
                                                  // Covers a hero for whom isKilled() already holds
                                                  // when the round begins, for example one who entered
                                                  // the fight that way. Death does not attack and the
                                                  // hero does not strike.
                                                  if (hero.isKilled()) {
                                                      heroStatus.setText("死亡");
                                                      healthPotionButton.setVisibility(View.INVISIBLE);
                                                      deathBackButton.setVisibility(View.VISIBLE);
                                                      // cancel() only stops later ticks, so the tick
                                                      // returns here before death's attack and the hero's.
                                                      T.cancel();
                                                      return;
                                                  }
                                                  // A roll from 0 to 9 picks death's attack. 0–6 (7 in
                                                  // 10) is a miss, 9 (1 in 10) is a heavy hit of 50,
                                                  // and 7 or 8 (2 in 10) is a normal hit of 10. A new
                                                  // Random is built on every tick.
                                                  Random rand = new Random();
                                                  int number = rand.nextInt(10);

                                                  // All three weapon groups run the same attack table.
                                                  // A WeaponSelected value outside every group skips
                                                  // death's attack for the round, but the hero still
                                                  // strikes below.
                                                  if (hero.WeaponSelected.equals("无") || hero.WeaponSelected.equals("木剑") || hero.WeaponSelected.equals("钢剑") || hero.WeaponSelected.equals("金剑")) {
                                                      if (number == 0 || number == 1 ||number == 2|| number == 3 || number == 4 || number == 5|| number == 6) {
                                                          //hero dodged the attack
                                                          if (hero.hasHorn)
                                                          {
                                                              // With the horn, a miss heals the hero by 5 instead
                                                              // of only showing the dodge text.
                                                              hero.addHealthPoints(5);
                                                              heroStatus.setText("+5");
                                                          }
                                                          else{
                                                              heroStatus.setText("躲闪");
                                                          }

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      } else if (number == 9) {
                                                          //heavy attack
                                                          hero.subtractHealthPoints(50);
                                                          // Saved straight after the hit, so the lost health
                                                          // is kept even if the round ends the fight.
                                                          save();
                                                          heroStatus.setText("-50");

                                                          // Clamps at zero so the health text is never
                                                          // negative. For example, 30 health minus 50 is -20,
                                                          // which is stored and shown as 0.
                                                          if (hero.numHealthPoints <= 0) {
                                                              hero.numHealthPoints = 0;
                                                          }

                                                          heroHealth.setText(hero.numHealthPoints + "");

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      } else {

                                                          // Normal hit for rolls 7 and 8, with the same save,
                                                          // clamp and death check as the heavy hit.
                                                          hero.subtractHealthPoints(10);
                                                          save();
                                                          heroStatus.setText("-10");

                                                          if (hero.numHealthPoints <= 0) {
                                                              hero.numHealthPoints = 0;
                                                          }

                                                          heroHealth.setText(hero.numHealthPoints + "");

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      }
                                                  } else if (hero.WeaponSelected.equals("弓") || hero.WeaponSelected.equals("长弓") || hero.WeaponSelected.equals("丘比特之弓"))
                                                  {
                                                      // Same roll table and outcomes as the sword and
                                                      // unarmed group. Only the weapon names that select
                                                      // this branch differ.
                                                      if (number == 0 || number == 1 ||number == 2|| number == 3 || number == 4 || number == 5|| number == 6) {
                                                          //hero dodged the attack
                                                          if (hero.hasHorn)
                                                          {
                                                              hero.addHealthPoints(5);
                                                              heroStatus.setText("+5");
                                                          }
                                                          else{
                                                              heroStatus.setText("躲闪");
                                                          }

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      } else if (number == 9) {
                                                          //heavy attack
                                                          hero.subtractHealthPoints(50);
                                                          save();
                                                          heroStatus.setText("-50");

                                                          if (hero.numHealthPoints <= 0) {
                                                              hero.numHealthPoints = 0;
                                                          }

                                                          heroHealth.setText(hero.numHealthPoints + "");

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      } else {

                                                          hero.subtractHealthPoints(10);
                                                          save();
                                                          heroStatus.setText("-10");

                                                          if (hero.numHealthPoints <= 0) {
                                                              hero.numHealthPoints = 0;
                                                          }

                                                          heroHealth.setText(hero.numHealthPoints + "");

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      }
                                                  } else if (hero.WeaponSelected.equals("魔法书"))
                                                  {
                                                      // Same roll table and outcomes again, for the magic
                                                      // book.
                                                      if (number == 0 || number == 1 ||number == 2|| number == 3 || number == 4 || number == 5|| number == 6) {
                                                          //hero dodged the attack
                                                          if (hero.hasHorn)
                                                          {
                                                              hero.addHealthPoints(5);
                                                              heroStatus.setText("+5");
                                                          }
                                                          else{
                                                              heroStatus.setText("躲闪");
                                                          }

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }}

                                                      else if (number == 9) {
                                                          //heavy attack
                                                          hero.subtractHealthPoints(50);
                                                          save();
                                                          heroStatus.setText("-50");

                                                          if (hero.numHealthPoints <= 0) {
                                                              hero.numHealthPoints = 0;
                                                          }

                                                          heroHealth.setText(hero.numHealthPoints + "");

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      } else {

                                                          hero.subtractHealthPoints(10);
                                                          save();
                                                          heroStatus.setText("-10");

                                                          if (hero.numHealthPoints <= 0) {
                                                              hero.numHealthPoints = 0;
                                                          }

                                                          heroHealth.setText(hero.numHealthPoints + "");

                                                          if (hero.isKilled()) {
                                                              heroStatus.setText("死亡");
                                                              healthPotionButton.setVisibility(View.INVISIBLE);
                                                              deathBackButton.setVisibility(View.VISIBLE);
                                                              T.cancel();
                                                          }
                                                      }}

                                                  // A hero killed by this round's attack gets no
                                                  // strike back. The branch that killed them has
                                                  // already cancelled the timer and shown the back
                                                  // button.
                                                  if (hero.isKilled()) {
                                                      return;
                                                  }
                                                  //Hero attacks death
                                                  int attackpower = hero.Attack();
                                                  if(hero.WeaponSelected.equals("无")){
                                                      attackpower = -2;
                                                  }

                                                  // Zero power heals the enemy by 20 with no upper
                                                  // bound and skips the defeat check. For example, 140
                                                  // becomes 160.
                                                  if (attackpower == 0) {
                                                      deathHealth += 20;
                                                      enemyStatus.setText("+20");
                                                      enemyHealth.setText( deathHealth + "");
                                                  }

                                                  else if (attackpower < 0) {
                                                      // Negative power leaves deathHealth unchanged and
                                                      // only shows the "no effect" status.
                                                      enemyStatus.setText("无效");
                                                  }

                                                  else {
                                                      enemyStatus.setText("-" + attackpower);
                                                      // Example: 35 health and power 50 gives -15, which
                                                      // is clamped to 0 and then triggers the defeat block
                                                      // below.
                                                      deathHealth -= attackpower;
                                                      if (deathHealth < 0) {
                                                          deathHealth = 0;
                                                      }
                                                      enemyHealth.setText( deathHealth + "");
                                                      //if death is defeated
                                                      if (deathHealth <= 0) {
                                                          // Hides death's image and the potion button, then
                                                          // shows the back button. That button is the only
                                                          // exit, since the back key is ignored.
                                                          death.setVisibility(View.INVISIBLE);
                                                          healthPotionButton.setVisibility(View.INVISIBLE);
                                                          enemyStatus.setText("死亡");

                                                          deathBackButton.setVisibility(View.VISIBLE);

                                                          // The hero's flag chooses between the one-time
                                                          // first-win reward and the random repeat rewards in
                                                          // the else branch.
                                                          if (hero.hasBeatenDateWithDeath == false) {
                                                              //first time defeating death
                                                              winStatus.setText("你偷到了死神的斗篷！你发现了20个恶魔之心！");
                                                              hero.addDemonSouls(20);
                                                              healthGain.setText("相约死神已完成！");
                                                              // Doubles maxHealth directly; for example, 100
                                                              // becomes 200. Current health is not raised here.
                                                              // Because onCreate derives enemy health from
                                                              // maxHealth, a later fight would start death at 200
                                                              // + 40 = 240.
                                                              hero.maxHealth*=2;
                                                              //Mark date with death as complete
                                                              hero.beatDateWithDeath();

                                                              //saving methods to sharedpreferences
                                                              save();
                                                          }
                                                          else
                                                          {
                                                              // A second roll from 0 to 9 picks the repeat reward.
                                                              // 9 grants the bow through addCupidsBow only if it
                                                              // isn't owned yet. 1–4 (4 in 10) give 20 souls and
                                                              // +1 max health. Every other value, including 9 once
                                                              // the bow is owned, gives 10 souls and +4 max
                                                              // health.
                                                              int number3 = rand.nextInt(10);

                                                              if (number3 == 9 && hero.hasCupidsBow == false)
                                                              {
                                                                  hero.addCupidsBow();
                                                                  winStatus.setText("你发现了传说中的丘比特之弓！");
                                                                  save();
                                                                  T.cancel();
                                                              } else if (number3 == 1 || number3 == 2 || number3 == 3 || number3 == 4) {
                                                                  hero.addDemonSouls(20);
                                                                  winStatus.setText("你发现了20个恶魔之心！");
                                                                  hero.addMaxHealthPoints(1);
                                                                  healthGain.setText("你增加了1点生命值！");
                                                                  save();
                                                                  T.cancel();
                                                              } else {
                                                                  hero.addDemonSouls(10);
                                                                  winStatus.setText("你发现了10个恶魔之心！");
                                                                  hero.addMaxHealthPoints(4);
                                                                  healthGain.setText("你增加了4点生命值！");
                                                                  save();
                                                                  T.cancel();
                                                              }
                                                          }
                                                          // Cancels on every victory path, including the
                                                          // first-win path, which has no cancel of its own.
                                                          // Calling cancel() again after the inner cancels has
                                                          // no effect on a java.util.Timer.
                                                          T.cancel();
                                                      }

                                                      //else death fights back until our hero or death is defeated
                                                      if (hero.isKilled()) {
                                                          heroStatus.setText("死亡");
                                                          healthPotionButton.setVisibility(View.INVISIBLE);
                                                          deathBackButton.setVisibility(View.VISIBLE);
                                                          T.cancel();
                                                      }
                                                  }
                                              } catch (Exception e) {
                                                  // An exception anywhere in the round is shown in the
                                                  // enemy health text instead of being thrown. The
                                                  // timer is not cancelled, so the next tick plays
                                                  // another round.
                                                  enemyHealth.setText("error" + e);
                                              }
                                          }
                                      });
                                  }
                              } , 1000 , 1000  );
    }

    /**
     * Caps current health at maxHealth (for example, 210 with a max of 200 becomes 200), saves,
     * and opens QuestActivity with this hero as the "heroObject" extra. The timer is already
     * cancelled by then, because the button becomes visible only where the fight ends.
     */
    public void DeathBackButtonOnClick(View v)
    {
        if(hero.numHealthPoints > hero.maxHealth){
            hero.numHealthPoints = hero.maxHealth;
        }
        save();
        Intent i = new Intent(this, QuestActivity.class);
        i.putExtra("heroObject", hero);
        startActivity(i);
    }

    /**
     * Spends one potion whenever any remain and heals up to 20 without going past maxHealth. With
     * a max of 100, health 90 heals 10 and health 70 heals 20. At or above max, the potion is
     * still spent and nothing is healed.
     */
    public void DeathPotionButtonOnClick(View v)
    {
        //Hero drinks health potion
        save();

        if (hero.numHealthPotions > 0)
        {
            // diff is the fixed heal cap of 20; difference is the health missing below maxHealth.
            int difference,diff = 20;
            difference = hero.maxHealth - hero.numHealthPoints;
            // The potion is taken before the heal is decided, so it is used up even when
            // difference is zero or negative. The counter text and the button are updated only by
            // the next timer tick.
            hero.subtractHealthPotions(1);
            if(difference>=diff)
            {
                hero.addHealthPoints(diff);
            }
            else if (difference > 0){
                hero.addHealthPoints(difference);
            }
            save();
        }
    }

    /**
     * Ignoring the system back key keeps the player in the fight until it ends and deathBackButton
     * appears.
     */
    @Override
    public void onBackPressed()
    {
        // if you press the back button - do nothing
        return;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the timer when the activity is destroyed, so no later tick touches its views or
        // saves the hero. If the fight already cancelled the timer, this call has no effect.
        T.cancel();
    }

    /**
     * Writes the hero's fields under fixed keys in the private "userinfo" preferences file, so
     * reading them back needs the same key names. It runs every second from the timer as well as
     * after hits, rewards and button presses.
     */
    public void save()
    {
        //Save hero state to shared preferences
        SharedPreferences sharedPref = this.getSharedPreferences("userinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt("maxHealth", hero.maxHealth);
        editor.putInt("numHealthPoints", hero.numHealthPoints);
        // The key "numCoins" differs from the field name numGoldCoins, so it has to be read back
        // under "numCoins".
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
        // Stores the weapon as the same display string that the combat branches and onCreate
        // compare against, so reading it back restores the same branch selection.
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
        //editor.apply() saves asynchronously
        editor.apply();
    }
}
