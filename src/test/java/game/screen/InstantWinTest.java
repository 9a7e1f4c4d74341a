/*
 * Plays a deal in which one seat holds all four twos, and checks that the round ends with no card
 * played and money settled. It reuses RoundBranchesTest.deal, moves three twos into seat 1, then
 * waits for the table, the end of the round and the new-game button.
 */
package game.screen;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.game3.MainScreen;
import app.game3.MoneyLimit;
import app.game4.PlayScreen;
import app.reward.RewardManager;

import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.List;

class InstantWinTest
{
	@Test
	void fourTwosEndTheRoundAtOnce()
	{
		List<String> order = RoundBranchesTest.deal();
		// Seat 1 (cards 4j+1) takes the other three twos.
		Collections.swap(order, 48, 1);
		Collections.swap(order, 50, 5);
		Collections.swap(order, 51, 9);
		GameHarness.start(new DesktopPlatform());
		long before = RewardManager.getMoney();
		GameHarness.newGame(order);
		GameHarness.until(() -> BattleScene.instance.waiting, 600);
		GameHarness.until(() -> !GameController.instance.isPlaying(), 100);
		long base = MoneyLimit.getBaseMoney();
		// Seat 1 collects 2 base from each of the three others, 6 in all; seat 0's loss is read
		// from PlayScreen, and its hand still holds all 13 cards.
		assertEquals(6 * base, BattleScene.instance.players[1].elapsed);
		assertEquals(-2 * base, BattleScene.instance.players[2].elapsed);
		assertEquals(-2 * base, PlayScreen.instance.elapsed);
		assertEquals(13, PlayScreen.instance.hand.size());
		GameHarness.until(() -> MainScreen.instance.vanMoiButton.isVisible(), 200);
		// Once the new-game button shows, the wallet has changed only by the human seat's loss.
		assertEquals(before - 2 * base, RewardManager.getMoney());
	}
}
