/*
 * Desktop entry point: libGDX runs GameMain with a DesktopPlatform, so the game code talks to the
 * same Bridge interface it uses with the phone services.
 */
package app.desktop;

import app.game.GameMain;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game in a 1280x720 window; the working folder is assets/. */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Card Game");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new GameMain(new DesktopPlatform()), config);
	}
}
