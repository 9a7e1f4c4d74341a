/*
 * Seeds the preferences with an old Score_0 before GameMain exists and checks that the first start
 * converts it once: a score of 3 becomes 30,000, and calling grantFirstGameBonus again leaves the
 * stored money alone.
 */
package app.game3;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.core.Prefs;
import app.desktop.DesktopPlatform;
import app.promo.MainMenuScreen;
import app.reward.RewardManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import org.junit.jupiter.api.Test;

import java.io.File;

class FirstStartBonusTest
{
	@Test
	void anOldScoreBecomesMoneyOnce()
	{
		// An old install's score, in the preferences before the first start.
		GameHarness.deleteTree(new File(System.getProperty("user.home"), ".prefs"));
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		// A backend has to exist before Prefs.preferences can be used, so one is made here ahead
		// of start.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Prefs.preferences.putInteger("Score_0", 3);
		GameHarness.start(new DesktopPlatform());
		assertEquals(30000, RewardManager.getMoney());
		assertEquals("$30,000", MainMenuScreen.coinLabel.getText().toString());
		RewardManager.storeMoney(50000);
		RewardManager.grantFirstGameBonus();
		assertEquals(50000, RewardManager.getMoney());
	}
}
