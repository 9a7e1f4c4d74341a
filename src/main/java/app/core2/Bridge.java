package app.core2;

public interface Bridge
{
	/**
	 * Nested interface, so implicitly public and static; callers implement it as Bridge.Callback.
	 */
	interface Callback
	{
		void onComplete(boolean success);
	}

	void setCallback(Callback callback);

	boolean isReady();

	boolean isActive();

	String query(String key, String defaultValue);

	void store(String key, String value);

	int lookup(String key, int defaultValue);

	void setEnabled(boolean enabled);

	void log(String message);

	void warn(String message);

	void reportError(Throwable error);

	void reset();

	void open(String path);

	void close();
}
