/*
 * Plays a whole round from a fixed deal, with humanTurn driving seat 0 and the game driving the
 * other seats. It steps frames until GameController stops playing, capped at 20000 frames. It then
 * checks that the four seats got ranks 1 to 4 and that the wallet moved by exactly the human
 * seat's elapsed amount.
 */
package game.screen;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.game3.MainScreen;
import app.game4.CardDeck;
import app.game4.PlayScreen;
import app.game4.PlayerSeat;
import app.reward.RewardManager;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class WholeRoundTest
{
	/** A fixed deal in which every seat plays before the first one finishes, so four places are given. */
	static final List<String> ORDER = List.of(("3s,10h,8s,11h,10s,1h,9s,1s,6h,8d,4s,13s,7h,2d,10c,5d,6d,2c,9d,4c,12h,2s,8h,12s,5h,11c,4h,12d,10d,3c,9h,6s,11d,1c,7s,2h,9c,13c,11s,5c,1d,7c,6c,"
		+ "12c,13d,4d,13h,3d,8c,7d,5s,3h").split(","));

	@Test
	void wholeRoundFromTheStartButton()
	{
		GameHarness.start(new DesktopPlatform());
		long before = RewardManager.getMoney();
		GameHarness.newGame(ORDER);
		GameHarness.steps(10);
		assertInstanceOf(MainScreen.class, GameHarness.top());
		GameHarness.until(() -> BattleScene.instance.waiting, 600);
		for (PlayerSeat seat : BattleScene.instance.players) assertEquals(13, seat.hand.size());
		MainScreen screen = MainScreen.instance;
		int frames = 0;
		// The cap bounds the loop, and the assertFalse after it fails if the cap, not the end of
		// the round, stopped the loop.
		while (GameController.instance.isPlaying() && frames++ < 20000)
		{
			// The human seat acts only when it holds the turn, hasn't finished and its turn icon
			// shows; on any other frame the loop just advances.
			if (BattleScene.instance.isHumanTurn() && !PlayScreen.instance.finished && PlayScreen.instance.turnIcon.isVisible())
			{
				humanTurn(screen);
			}
			GameHarness.step();
		}
		assertFalse(GameController.instance.isPlaying());
		TreeSet<Integer> ranks = new TreeSet<>();
		for (PlayerSeat seat : BattleScene.instance.players) ranks.add(seat.rank);
		assertEquals(new TreeSet<>(List.of(1, 2, 3, 4)), ranks);
		GameHarness.steps(200);
		assertEquals(before + PlayScreen.instance.elapsed, RewardManager.getMoney());
	}

	/**
	 * Tries each card alone, in hand order, over a copy of the hand, since a play changes the
	 * hand. The first single that shows the play button is played; otherwise xepButton is tapped
	 * and the next card tried. If no single works, the seat passes when boLuotButton is visible.
	 */
	static void humanTurn(MainScreen screen)
	{
		for (String id : new ArrayList<>(PlayScreen.instance.hand))
		{
			GameHarness.tap(CardDeck.getCard(id), 8, 20);
			if (screen.danhButton.isVisible())
			{
				GameHarness.tap(screen.danhButton);
				return;
			}
			GameHarness.tap(screen.xepButton);
		}
		if (screen.boLuotButton.isVisible()) GameHarness.tap(screen.boLuotButton);
	}
}
