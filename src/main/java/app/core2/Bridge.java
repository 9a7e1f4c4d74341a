/*
 * Declares one contract for host-side services: showing a video ad that reports back through a
 * callback, string-keyed value lookups that take a default, logging of events, screens and errors,
 * and game lifecycle hooks.
 */
package app.core2;

public interface Bridge
{
	interface Callback
	{
		void onComplete(boolean success);
	}

	void showVideoAd(Callback callback);

	boolean isVideoAvailable();

	boolean isActive();

	String getRemoteString(String key, String defaultValue);

	void logEvent(String key, String value);

	int getRemoteInt(String key, int defaultValue);

	void setEnabled(boolean enabled);

	void log(String message);

	void logScreen(String message);

	void logException(Throwable error);

	void onNewGameClicked();

	void openGame(String path);

	void onQuitDialog();

	void onCreate();

	void logEvent(String name);

	void logError(String tag, String message);

	/**
	 * Both default getters forward unchanged to getRemoteInt, so an implementer supplies only that
	 * method.
	 */
	default int getConfigInt(String key, int defaultValue)
	{
		return getRemoteInt(key, defaultValue);
	}

	default int getInt(String key, int defaultValue)
	{
		return getRemoteInt(key, defaultValue);
	}
}
