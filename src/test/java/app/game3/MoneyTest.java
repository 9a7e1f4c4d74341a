/*
 * A single test walks three money paths in one run: the free donation at Start, a rigged deal that
 * seat 0 wins in two plays to reach the big-win dialog and its video that adds twice the win, and
 * the video donation at the new-game button. storeMoney resets the balance before each path so
 * that the expected amounts are exact.
 */
package app.game3;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.game4.CardDeck;
import app.game4.PlayScreen;
import app.promo.MainMenuScreen;
import app.reward.RewardManager;
import game.screen.BattleScene;
import game.screen.GameController;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

/** The free donation at Start, the big-win video, the video donation at the new-game button. */
class MoneyTest
{
	/** Seat 0: the spade straight 4..A and the pair 2h 2s; the others hold triples of spread ranks. */
	static List<String> winningDeal()
	{
		List<List<String>> seats = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		String[] ranks = {"4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "1"};
		for (int r = 0; r < ranks.length; r++)
		{
			seats.get(0).add(ranks[r] + "s");
			// All three other suits of rank r go to seat 1 + (r + 1) % 3: rank 4 (r = 0) goes to
			// seat 2, 5 to seat 3, 6 to seat 1, and so on in turn.
			for (String suit : new String[] {"c", "d", "h"}) seats.get(1 + (r + 1) % 3).add(ranks[r] + suit);
		}
		// The threes and the last cards bring every seat to 13: seat 1 has 9 + 3 + 1, seats 2 and
		// 3 have 12 + 1, and seat 0 has 11 + 2.
		for (String suit : new String[] {"c", "d", "h"}) seats.get(1).add("3" + suit);
		seats.get(0).addAll(List.of("2h", "2s")); seats.get(1).add("2c"); seats.get(2).add("3s"); seats.get(3).add("2d");
		return GameHarness.dealOf(seats);
	}

	static void play(String first, String last)
	{
		GameHarness.until(() -> BattleScene.instance.isHumanTurn() && PlayScreen.instance.turnIcon.isVisible(), 2000);
		GameHarness.tap(CardDeck.getCard(first), 8, 20);
		GameHarness.tap(CardDeck.getCard(last), 8, 20);
		GameHarness.tap(MainScreen.instance.danhButton);
	}

	@Test
	void donationsAndTheBigWinVideo()
	{
		GameHarness.start(new DesktopPlatform());
		RewardManager.storeMoney(50000);
		GameHarness.newGame(null);
		assertInstanceOf(AdDialog.class, GameHarness.top());
		GameHarness.tap(GameHarness.image(GameHarness.top(), "btFree"));
		assertEquals(150000, RewardManager.getMoney());
		assertEquals("$150,000", MainMenuScreen.coinLabel.getText().toString());
		assertTrue(GameController.instance.isPlaying());
		CardDeck.instance.order.clear();
		CardDeck.instance.order.addAll(winningDeal());

		play("4s", "1s");
		play("2h", "2s");
		assertEquals(1, PlayScreen.instance.rank);
		GameHarness.until(() -> GameHarness.top() instanceof BigWinDialog, 6000);
		GameHarness.steps(30);
		// elapsed is read as the win once the dialog has settled; the video doubles it, so money
		// must rise by 2 × win.
		long before = RewardManager.getMoney(), win = PlayScreen.instance.elapsed;
		assertTrue(win > 0);
		GameHarness.tap(GameHarness.image(GameHarness.top(), "btVideoX2"));
		GameHarness.step();
		assertEquals(before + 2 * win, RewardManager.getMoney());
		GameHarness.steps(20);
		boolean shown = false;
		// The label text must match exactly; a win of 25,000, for example, shows "+ $50000" with
		// no grouping.
		for (Actor text : MainScreen.popupStage.getChildren()) shown |= text instanceof Label && ((Label) text).getText().toString().equals("+ $" + 2 * win);
		assertTrue(shown);

		RewardManager.storeMoney(50000);
		GameHarness.until(() -> GameHarness.top() instanceof MainScreen, 300);
		GameHarness.tap(MainScreen.instance.vanMoiButton);
		assertInstanceOf(AdDialog.class, GameHarness.top());
		GameHarness.tap(GameHarness.image(GameHarness.top(), "btVideo"));
		GameHarness.step();
		// From 50,000, the video donation adds 1,000,000, ten times the free donation's 100,000.
		assertEquals(1050000, RewardManager.getMoney());
		assertTrue(GameController.instance.isPlaying());
	}
}
