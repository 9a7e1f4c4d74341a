/*
 * Holds game timing and losing-streak settings as static fields with built-in defaults.
 * loadSettings replaces each one with the platform's value for its key, and passes the current
 * value as the fallback.
 */
package app.cards;

import app.game.GameMain;

public class GameSettings {
	
	public static int turnDuration = 30;  //30 seconds
	public static int thinkTime = 1;
	public static int consecutiveLoseNum = 3;
	public static int spinTime = 86400; // 24 hours 
	
	public static void loadSettings(){
		turnDuration = GameMain.platform.getInt("turnDuration",turnDuration);
		thinkTime = GameMain.platform.getInt("thinkTime",thinkTime);
		consecutiveLoseNum = GameMain.platform.getInt("consecutiveloseNum",consecutiveLoseNum);
		spinTime = GameMain.platform.getInt("spinTime",spinTime);
	}

}
