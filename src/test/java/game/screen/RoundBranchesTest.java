/*
 * Builds a fixed deal and walks through seat 0's first turn: an invalid two-card selection, the
 * xepButton tap, leading 2h, and the turn coming back on a cleared table once nobody can answer.
 * InstantWinTest also uses deal.
 */
package game.screen;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.game2.GameRound;
import app.game3.MainScreen;
import app.game4.CardDeck;
import app.game4.PlayScreen;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

/** Seat 0 leads, an invalid selection, the unbeatable two of hearts and the trick that ends. */
class RoundBranchesTest
{
	static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "1"};

	/** A deal with no bombs and no instant win; seat 0 holds 2h. */
	static List<String> deal()
	{
		// counts[r % 4][seat] is how many cards of rank r each seat gets; for rank 3 (r = 0), seat
		// 0 gets 3s and 3c, seat 1 gets 3d and seat 2 gets 3h. That gives each seat 12 cards with
		// no more than two of any rank, and one two each brings every seat to 13.
		int[][] counts = {{2, 1, 1, 0}, {0, 2, 1, 1}, {1, 0, 2, 1}, {1, 1, 0, 2}};
		List<List<String>> seats = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		for (int r = 0; r < RANKS.length; r++)
		{
			String suits = "scdh";
			// s restarts at 0 for every rank, so each rank's suits are handed out in s, c, d, h
			// order across the seats.
			for (int seat = 0, s = 0; seat < 4; seat++)
				for (int n = 0; n < counts[r % 4][seat]; n++) seats.get(seat).add(RANKS[r] + suits.charAt(s++));
		}
		seats.get(0).add("2h"); seats.get(1).add("2s"); seats.get(2).add("2c"); seats.get(3).add("2d");
		return GameHarness.dealOf(seats);
	}

	@Test
	void invalidSelectionEmptyTableAndTheTrickThatEnds()
	{
		GameHarness.start(new DesktopPlatform());
		GameHarness.newGame(deal());
		MainScreen screen = MainScreen.instance;
		GameHarness.until(() -> BattleScene.instance.isHumanTurn() && screen.xepButton.isVisible(), 600);
		assertFalse(screen.boLuotButton.isVisible());

		// 3s with 1s forms no legal play, so the play button stays hidden; the xepButton tap comes
		// before 2h is selected, and the play that follows holds only 2h.
		GameHarness.tap(CardDeck.getCard("3s"), 8, 20);
		GameHarness.tap(CardDeck.getCard("1s"), 8, 20);
		assertFalse(screen.danhButton.isVisible());
		GameHarness.tap(screen.xepButton);

		GameHarness.tap(CardDeck.getCard("2h"), 8, 20);
		assertTrue(screen.danhButton.isVisible());
		GameHarness.tap(screen.danhButton);
		assertEquals(List.of("2h"), HandScreen.playedCards);
		assertFalse(BattleScene.instance.isHumanTurn());

		// Nobody beats the two of hearts: the turn comes back to seat 0 on a clear table.
		GameHarness.until(() -> BattleScene.instance.isHumanTurn() && PlayScreen.instance.turnIcon.isVisible(), 600);
		// An empty last play, no SKIPED seat, a hidden boLuotButton and 12 cards in hand show that
		// the trick was reset and seat 0 leads freely.
		assertEquals(0, GameRound.getInstance().getLastPlayedCards().size);
		for (int i = 0; i < 4; i++) assertNotEquals(GameRound.PlayerState.SKIPED, GameRound.getInstance().getPlayerStates()[i]);
		assertFalse(screen.boLuotButton.isVisible());
		assertEquals(12, PlayScreen.instance.hand.size());
	}
}
