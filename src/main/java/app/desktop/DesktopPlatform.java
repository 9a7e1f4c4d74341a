/*
 * Bridge implementation for desktop runs. onCreate fills the settings that getRemoteString and
 * getRemoteInt read, so any lookup made before it returns its default. Every log call goes through
 * Gdx.app, and errors and exceptions use its error channel.
 */
package app.desktop;

import app.core2.Bridge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The desktop platform. It stands in for the phone's ad, analytics and remote-config services:
 * remote values come from an optional properties file in the working folder, a video ad is
 * always available and always watched, the banner only keeps its shown state, and analytics
 * go to the log.
 */
public class DesktopPlatform implements Bridge
{
	/**
	 * Public so tests can write this file before start; it is resolved against the working folder
	 * through Gdx.files.local.
	 */
	public static final String SETTINGS_FILE = "remote.properties";

	private final Properties settings = new Properties();
	private boolean bannerShown;

	@Override
	public void onCreate()
	{
		FileHandle file = Gdx.files.local(SETTINGS_FILE);
		// A missing file is not an error: the settings stay empty and every remote lookup falls
		// back to its default.
		if (!file.exists()) return;
		try (Reader reader = file.reader("UTF-8"))
		{
			settings.load(reader);
		}
		catch (IOException e)
		{
			// A read failure is reported through logException rather than thrown, so startup goes
			// on.
			logException(e);
		}
	}

	@Override
	public void showVideoAd(Callback callback)
	{
		log("video ad watched");
		// Posted rather than called directly, so the callback runs on the render thread at the
		// next frame; tests step one frame to see its effect.
		Gdx.app.postRunnable(() -> callback.onComplete(true));
	}

	@Override
	public boolean isVideoAvailable()
	{
		return true;
	}

	@Override
	public boolean isActive()
	{
		return bannerShown;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		bannerShown = enabled;
		log("banner " + (enabled ? "shown" : "hidden"));
	}

	@Override
	public String getRemoteString(String key, String defaultValue)
	{
		return settings.getProperty(key, defaultValue);
	}

	@Override
	public int getRemoteInt(String key, int defaultValue)
	{
		String value = settings.getProperty(key);
		// Trims before parsing, so a value of " 4 " gives 4; text that is not a number throws
		// NumberFormatException to the caller.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	@Override
	public void log(String message)
	{
		Gdx.app.log("Platform", message);
	}

	@Override
	public void logEvent(String name)
	{
		log("event " + name);
	}

	@Override
	public void logEvent(String key, String value)
	{
		log("event " + key + " = " + value);
	}

	@Override
	public void logScreen(String name)
	{
		log("screen " + name);
	}

	@Override
	public void logError(String tag, String message)
	{
		Gdx.app.error(tag, message);
	}

	@Override
	public void logException(Throwable error)
	{
		Gdx.app.error("Platform", "exception", error);
	}

	@Override
	public void onNewGameClicked()
	{
		log("new game");
	}

	@Override
	public void onQuitDialog()
	{
		log("quit dialog");
	}

	@Override
	public void openGame(String path)
	{
		log("open game " + path);
		Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + path);
	}
}
