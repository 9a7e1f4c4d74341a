/*
 * Writes remote.properties, starts the game inside withSettings so DesktopPlatform reads it, and
 * checks that both keys reach GameSettings while turnDuration keeps 30.
 */
package app.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.GameHarness;
import app.cards.GameSettings;

import org.junit.jupiter.api.Test;

class RemoteSettingsTest
{
	@Test
	void settingsFileChangesTheGameSettings() throws Exception
	{
		GameHarness.withSettings("thinkTime=4\nconsecutiveloseNum=7\n", () -> GameHarness.start(new DesktopPlatform()));
		assertEquals(4, GameSettings.thinkTime);
		assertEquals(7, GameSettings.consecutiveLoseNum);
		assertEquals(30, GameSettings.turnDuration);
	}
}
