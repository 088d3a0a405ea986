/*
 * Holds all of the player's progress (health, resource counts, owned items, beaten-quest flags and
 * the selected weapon name) and resolves a single attack roll. It implements Serializable so
 * activities can pass it between screens as the "heroObject" intent extra. Those screens read its
 * package-private fields directly when drawing and saving. Mutators are plain assignments or
 * increments with no bounds checks, so callers must check balances before subtracting. Attack()
 * reads WeaponSelected to pick the hit chance and damage, and it may use up an arrow or a magic
 * rune as a side effect.
 */
package com.bririlio.medievalidlerpg;

import java.io.Serializable;
import java.util.Random;

public class Hero implements Serializable{

    /**
     * A cap only by convention: addHealthPoints does not clamp numHealthPoints to it.
     */
    int maxHealth;
    int numHealthPoints;
    int numGoldCoins;
    int numArrows;
    int numMagicRunes;
    int numHealthPotions;
    int numDemonSouls;
    /**
     * Compared by Attack() with equals. It must be non-null, or Attack throws. A name matching
     * none of the strings there deals 1 damage.
     */
    String WeaponSelected;
    boolean hasNoWeapon;
    boolean hasBow;
    boolean hasSteelSword;
    boolean hasWoodSword;
    boolean hasGoldSword;
    boolean hasLongBow;
    boolean hasCupidsBow;
    boolean hasMagic;
    boolean hasMap;
    boolean hasQuestGuide;
    boolean hasLuckyAmulet;
    boolean hasBeatenDarkForest;
    boolean hasBeatenSavageMountain;
    boolean hasBeatenArcherStandoff;
    boolean hasBeatenDragonSlayer;
    boolean hasBeatenDevilsDemons;
    boolean hasDemonChest;
    boolean hasBeatenRougeWizard;
    boolean hasBeatenDateWithDeath;
    boolean hasBeatenJudgementDay;
    boolean hasHorn;

    /**
     * Starting hero: 50 max health at full health, zero of every resource, no items, and the
     * weapon name that Attack() checks first (2 damage on a hit, 30% miss).
     */
    public Hero(){
        maxHealth = 50;
        numHealthPoints = maxHealth;
        numGoldCoins = 0;
        numArrows = 0;
        numMagicRunes = 0;
        numHealthPotions = 0;
        numDemonSouls = 0;
        WeaponSelected = "无";
        hasNoWeapon = true;
        hasBow = false;
        hasSteelSword = false;
        hasWoodSword = false;
        hasGoldSword = false;
        hasLongBow = false;
        hasCupidsBow = false;
        hasMagic = false;
        hasMap = false;
        hasQuestGuide = false;
        hasLuckyAmulet = false;
        hasBeatenDarkForest = false;
        hasBeatenSavageMountain = false;
        hasBeatenArcherStandoff = false;
        hasBeatenDragonSlayer = false;
        hasBeatenDevilsDemons =false;
        hasDemonChest = false;
        hasBeatenRougeWizard = false;
        hasBeatenDateWithDeath = false;
        hasBeatenJudgementDay = false;
        hasHorn = false;
    }

    /**
     * Rebuilds a hero from stored values. Parameter order does not follow field order: the gold
     * sword flag comes after the savage mountain flag, and the weapon name is second to last.
     * Callers must pass arguments in exactly this order.
     */
    public Hero(int maxHP, int numhealthpoints, int numberGoldCoins, int numberArrows, int numbermagicrunes, int numberhealthpotions, int numberdemonsouls,
                boolean hasWS, boolean hasSS, boolean hasBoww, boolean hasLB, boolean hasCB, boolean hasMag, boolean hasmap, boolean hasquestguide, boolean hasbeatarcher,
                boolean hasluckyamulet, boolean hasbeatdarkforest, boolean hasbeatsavagemountain, boolean hasgoldsword,
                boolean hasbeatdragonslayer, boolean hasbeatdevilsdemons, boolean hasdemonchest, boolean hasbeatrougewizard, boolean hasbeatdatewithdeath,
                boolean hasbeatjudgement, String weaponselected, boolean hashorn){
        maxHealth = maxHP;
        numHealthPoints = numhealthpoints;
        numGoldCoins = numberGoldCoins;
        numArrows = numberArrows;
        numMagicRunes = numbermagicrunes;
        numHealthPotions = numberhealthpotions;
        numDemonSouls = numberdemonsouls;
        hasBow = hasBoww;
        hasLongBow = hasLB;
        hasCupidsBow = hasCB;
        hasMagic = hasMag;
        hasWoodSword = hasWS;
        hasSteelSword = hasSS;
        hasGoldSword = hasgoldsword;
        hasNoWeapon = true;
        hasMap = hasmap;
        WeaponSelected = weaponselected;
        hasQuestGuide = hasquestguide;
        hasBeatenArcherStandoff = hasbeatarcher;
        hasLuckyAmulet = hasluckyamulet;
        hasBeatenDarkForest = hasbeatdarkforest;
        hasBeatenSavageMountain = hasbeatsavagemountain;
        hasBeatenDragonSlayer = hasbeatdragonslayer;
        hasBeatenDevilsDemons = hasbeatdevilsdemons;
        hasDemonChest = hasdemonchest;
        hasBeatenRougeWizard = hasbeatrougewizard;
        hasBeatenDateWithDeath = hasbeatdatewithdeath;
        hasBeatenJudgementDay = hasbeatjudgement;
        hasHorn = hashorn;
    }

    /**
     * Grants every weapon plus the map, quest guide and lucky amulet. The horn, demon chest,
     * beaten flags and all counts are left unchanged.
     */
    public void addAllItems() {
        hasNoWeapon = true;
        hasBow = true;
        hasSteelSword = true;
        hasWoodSword = true;
        hasGoldSword = true;
        hasLongBow = true;
        hasCupidsBow = true;
        hasMagic = true;
        hasMap = true;
        hasQuestGuide = true;
        hasLuckyAmulet = true;
    }
    public void addHorn() {hasHorn=true;}
    public void addDemonsoul() { numDemonSouls++; }
    public void addDemonChest() { hasDemonChest = true; }
    /**
     * Moves every demon soul into magic runes one for one and returns how many moved. With 12
     * souls and 3 runes the hero ends with 0 souls and 15 runes, and 12 is returned.
     */
    public int convertToMagicRunes() {
        int temp = numDemonSouls;
        numDemonSouls = 0;
        numMagicRunes += temp;
        return temp;
    }
    public void addGoldSword() { hasGoldSword = true; }
    public void addLuckyAmulet() { hasLuckyAmulet = true; }
    public void beatDarkForest() {hasBeatenDarkForest=true;}
    public void beatSavageMountain() {hasBeatenSavageMountain=true;}
    public void beatDragonSlayer() {hasBeatenDragonSlayer=true;}
    public void beatArcherStandoff() {hasBeatenArcherStandoff=true;}
    public void beatDevilsDemons() {hasBeatenDevilsDemons=true;}
    public void beatRougeWizard() {hasBeatenRougeWizard=true;}
    public void beatDateWithDeath() {hasBeatenDateWithDeath=true;}
    public void beatJudgmentDay() {hasBeatenJudgementDay=true;}
    public void addQuestGuide() { hasQuestGuide = true; }
    public void addWoodSword() { hasWoodSword = true; }
    public void addSteelSword() { hasSteelSword = true; }
    public void addBow() { hasBow = true; }
    public void addLongBow() { hasLongBow = true; }
    public void addCupidsBow() { hasCupidsBow = true; }
    public void addMagic() { hasMagic = true; }
    /**
     * Same effect as addMagic; both only set hasMagic.
     */
    public void addSpellBook() { hasMagic = true; }
    public void addMap() {hasMap = true; }
    public void addArrows(int x) { numArrows += x; }
    public void addMagicRunes(int x) { numMagicRunes += x; }
    public void addDemonSouls(int x) { numDemonSouls += x; }
    /**
     * Same effect as increaseMaxHP below; neither changes current health.
     */
    public void addMaxHealthPoints(int x) { maxHealth += x; }
    public void addHealthPoints(int x) { numHealthPoints += x; }
    /**
     * No clamp, so health can fall below zero; isKilled treats any value up to 0 as dead.
     */
    public void subtractHealthPoints(int x) { numHealthPoints -= x; }
    public void addGoldCoins(int x) { numGoldCoins += x; }
    /**
     * The subtract methods let counts go negative. JesterHouse checks balances before calling
     * them.
     */
    public void subtractGoldCoins(int x) { numGoldCoins -= x; }
    public void subtractArrows(int x) { numArrows -= x; }
    public void subtractDemonSouls(int x) { numDemonSouls -= x; }
    public void addHealthPotions(int x) { numHealthPotions += x; }
    public String getWeaponType() {return WeaponSelected;}
    public void increaseMaxHP(int num) {maxHealth += num;}
    public void setWeapon(String weapon) { WeaponSelected = weapon;}
    public void subtractHealthPotions(int x) {numHealthPotions -= x; }


    /**
     * Returns the damage for one attack, using a new Random on each call. nextInt(10) yields 0 to
     * 9, so each roll value is a 10% slice. Sword and no-weapon attacks use up nothing. Bows need
     * a positive arrow count and the spell book a positive rune count; otherwise they return 0
     * without rolling.
     */
    public int Attack() {
        int number = 0;
        Random rand = new Random();

        if (WeaponSelected.equals("无")) {
            number = rand.nextInt(10);
            if (number == 0 || number == 1 || number == 2) { // 30% miss chance
                number = 0;
            }
            else {
                // A hit with no weapon deals 2.
                number = 2;
            }
        }
        else if (WeaponSelected.equals("木剑")) {
            number = rand.nextInt(10);
            if (number == 0 || number == 1) { // 20% miss chance
                number = 0;
            }
            else {
                number = 4;
            }
        }
        else if (WeaponSelected.equals("金剑")) {
            // Same 20% miss as the wood sword, but 14 damage on a hit.
            number = rand.nextInt(10);
            if (number == 0 || number == 1) {
                number = 0;
            }
            else {
                number = 14;
            }
        }
        else if (WeaponSelected.equals("弓")) {
            // Even rolls (0, 2, 4, 6, 8) hit for 7, a 50% chance. Only a hit uses an arrow; a miss
            // keeps it.
            if (numArrows > 0) {
                number = rand.nextInt(10);
                if (number % 2 == 0) {
                    numArrows -= 1;
                    number = 7;
                }
                else {
                    number = 0;
                }
            }
            else {
                number = 0;
            }
        }
        else if (WeaponSelected.equals("长弓")) {
            // Hits for 13 on rolls 0 to 5 and uses one arrow on both hit and miss.
            if (numArrows > 0) {
                number = rand.nextInt(10);
                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) { // 60% chance to hit
                    number = 13;
                    numArrows -= 1;
                }
                else {
                    number = 0;
                    numArrows -= 1;
                }
            }
            else {
                number = 0;
            }
        }
        else if (WeaponSelected.equals("丘比特之弓")) {
            // Same odds and arrow use as the long bow, but 20 damage.
            if (numArrows > 0) {
                number = rand.nextInt(10);
                if (number == 0 || number == 1 || number == 2 || number == 3 || number == 4 || number == 5) { // 60% chance to hit
                    number = 20;
                    numArrows -= 1;
                }
                else {
                    number = 0;
                    numArrows -= 1;
                }
            }
            else {
                number = 0;
            }
        }
        else if (WeaponSelected.equals("魔法书")) {
            // Uses one rune per attempt whether it hits or not; an even roll deals 23.
            if (numMagicRunes > 0) {
                number = rand.nextInt(10);
                if (number % 2 == 0) { // 50% chance to hit
                    number = 23;
                    numMagicRunes -= 1;
                }
                else {
                    number = 0;
                    numMagicRunes -= 1;
                }
            }
            else {
                number = 0;
            }
        }
        else if (WeaponSelected.equals("钢剑")) {
            // 30% miss like the no-weapon case, 7 damage on a hit.
            number = rand.nextInt(10);
            if (number == 0 || number == 1 || number == 2) {
                number = 0;
            }
            else {
                number = 7;
            }
        }
        else {
            // Unknown weapon deals 1 damage
            number = 1;
        }
        return number;
    }

    /**
     * Dead at zero or below, so a hero at exactly 0 health counts as killed.
     */
    public boolean isKilled() {
        if (numHealthPoints <= 0) {
            return true;
        }
        else {
            return false;
        }
    }
}
