/*
 * Stores the player's money in preferences, defaulting to 100000 and never below 10000, and grants
 * a one-time bonus from a stored score.
 */
package app.reward;

import app.core.GameUtils;
import app.core.Prefs;
import app.promo.MainMenuScreen;
import app.game4.PlayScreen;

public class RewardManager {
	public static String moneyKey = "money";
	
	public static long getMoney() {
		return Prefs.getLong(moneyKey, 100000);
	}
	
	public static void grantFirstGameBonus() {
		// The flag is cleared before the bonus is attempted, so it is tried only once: a stored
		// score of 7 becomes 70000, while a missing score (-1) or 0 gives nothing.
		boolean firstGame = Prefs.getBoolean("FirstGame", true);
		if (!firstGame)
			return;
		
		Prefs.putBoolean("FirstGame", false);
		
		GameUtils.runSafely( ()-> {
			long score = Prefs.getInt("Score_0",-1);
			if (score > 0)
				storeMoney(score*10000);
		});
	}
	
	public static void saveScore(long score) {
		// Replaces the balance with the score, raised to 10000 if lower, rather than adding to it.
		storeMoney(score);
		MainMenuScreen.updateCoinLabel();
	}
	
	public static void storeMoney(long money) {
		money = clampToMinimum(money);
		Prefs.putLong(moneyKey, money);
	}
	
	public static long clampToMinimum(long money) {
		return money < 10000 ? 10000 : money;
	}
	
	public static void submitScore(long score) {
		saveScore(score);
		
		PlayScreen playScreen = PlayScreen.instance;
		
		if (playScreen != null) {
			playScreen.addTime(score);
		}
	}
}
