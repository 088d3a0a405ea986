/*
 * Robolectric tests that drive the Map and WizardTower screens through the Screens helper. The
 * tower opens from the map only after the hero beats the devils and demons. The spell book sells
 * once, for exactly 5000 gold. The purchase is saved to the userinfo preferences and carried back
 * to the map's hero.
 */
package com.bririlio.medievalidlerpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WizardTowerTest {

    /**
     * Reads the wizard's dialog text, where each purchase outcome is reported.
     */
    private static String dialog(WizardTower tower) {
        return Screens.text(tower, R.id.dialogWizardText);
    }

    @Test
    public void mapOpensTheTowerOnlyAfterDevilsDemons() {
        Map map = Screens.open(Map.class, new Hero());
        Screens.tap(map, "WizardTowerOnClick");
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        // A locked tower shows a toast and starts no activity.
        assertNull(shadowOf(map).getNextStartedActivity());

        Hero hero = new Hero();
        hero.beatDevilsDemons();
        // The tower screen shows 4999 unchanged, which proves the map passed this hero through.
        hero.numGoldCoins = 4999;
        map = Screens.open(Map.class, hero);
        Screens.tap(map, "WizardTowerOnClick");
        WizardTower tower = Screens.follow(map, WizardTower.class);
        assertEquals("金币：4999", ((TextView) tower.findViewById(R.id.numgoldcoinsWizardTextView)).getText().toString());
    }

    @Test
    public void sellsTheSpellBookForFiveThousandGoldOnce() {
        Hero poor = new Hero();
        // One coin short of the 5000 price, so the purchase is refused and nothing changes.
        poor.numGoldCoins = 4999;
        WizardTower tower = Screens.open(WizardTower.class, poor);
        Screens.tap(tower, "buySpellBookButtonOnClick");
        assertEquals("你的金币不足。", dialog(tower));
        assertEquals(false, tower.hero.hasMagic);
        assertEquals(4999, tower.hero.numGoldCoins);

        Hero rich = new Hero();
        // Exactly 5000 is enough and leaves the hero with 0 gold.
        rich.numGoldCoins = 5000;
        tower = Screens.open(WizardTower.class, rich);
        Screens.tap(tower, "buySpellBookButtonOnClick");
        assertEquals("谢谢惠顾。", dialog(tower));
        assertTrue(tower.hero.hasMagic);
        assertEquals(0, tower.hero.numGoldCoins);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getBoolean("hasMagic", false));

        // With gold restored, a second purchase is still refused because the book is already
        // owned.
        tower.hero.numGoldCoins = 6000;
        Screens.tap(tower, "buySpellBookButtonOnClick");
        assertEquals("你已拥有魔法书。", dialog(tower));
        assertEquals(6000, tower.hero.numGoldCoins);

        // Going back must hand the updated hero to the map.
        Screens.tap(tower, "wizardTowerBackButtonOnClick");
        assertTrue(Screens.follow(tower, Map.class).hero.hasMagic);
    }
}
