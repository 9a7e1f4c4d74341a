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
import java.util.TreeSet;

class WholeRoundTest
{
	@Test
	void wholeRoundFromTheStartButton()
	{
		GameHarness.start(new DesktopPlatform());
		long before = RewardManager.getMoney();
		GameHarness.newGame(null);
		GameHarness.steps(10);
		assertInstanceOf(MainScreen.class, GameHarness.top());
		GameHarness.until(() -> BattleScene.instance.waiting, 600);
		for (PlayerSeat seat : BattleScene.instance.players) assertEquals(13, seat.hand.size());
		MainScreen screen = MainScreen.instance;
		int frames = 0;
		while (GameController.instance.isPlaying() && frames++ < 20000)
		{
			if (BattleScene.instance.isHumanTurn() && !PlayScreen.instance.finished && PlayScreen.instance.turnIcon.isVisible())
			{
				humanTurn(screen);
			}
			GameHarness.step();
		}
		assertFalse(GameController.instance.isPlaying());
		TreeSet<Integer> ranks = new TreeSet<>();
		for (PlayerSeat seat : BattleScene.instance.players) ranks.add(seat.rank);
		assertEquals(new TreeSet<>(java.util.List.of(1, 2, 3, 4)), ranks);
		GameHarness.steps(200);
		assertEquals(before + PlayScreen.instance.elapsed, RewardManager.getMoney());
	}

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
