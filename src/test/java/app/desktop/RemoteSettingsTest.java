package app.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.GameHarness;
import app.cards.GameSettings;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;

class RemoteSettingsTest
{
	@Test
	void settingsFileChangesTheGameSettings() throws Exception
	{
		File file = new File(DesktopPlatform.SETTINGS_FILE);
		Files.writeString(file.toPath(), "thinkTime=4\nconsecutiveloseNum=7\n");
		try
		{
			GameHarness.start(new DesktopPlatform());
		}
		finally
		{
			file.delete();
		}
		assertEquals(4, GameSettings.thinkTime);
		assertEquals(7, GameSettings.consecutiveLoseNum);
		assertEquals(30, GameSettings.turnDuration);
	}
}
