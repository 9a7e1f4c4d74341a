/*
 * Three ordered tests share one game started in @BeforeAll, each carrying on from where the
 * previous test left it. snapshot records hands, table, turn and seat states, so a resumed round
 * can be compared with the one that was left. play steers seat 0 to pass whenever it can. The
 * platform collects reported exceptions in reported instead of logging them, and the third test
 * counts them.
 */
package app.cards2;

import static app.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.game2.GameRound;
import app.game3.MainScreen;
import app.game3.ResumeDialog;
import app.game4.CardDeck;
import app.game4.PlayScreen;
import app.game4.PlayerSeat;
import app.reward.RewardManager;
import game.screen.BattleScene;
import game.screen.GameController;
import game.screen.HandScreen;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.*;

import java.util.*;

/** Leave mid-round, then Start: resume, a new game with the penalty, an unreadable save. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SavedGameTest
{
	/** A deal in which a computer seat finishes first and seat 0 has passed when it leaves. */
	static final List<String> ORDER = List.of(("12d,11s,6h,13h,9h,2d,3h,1c,7s,12h,4d,12c,11c,2s,11h,8c,6s,5d,4h,5h,13d,6c,6d,13s,9d,8s,"
		+ "1s,3c,4c,10s,13c,5c,7d,10d,4s,7h,7c,10h,9s,3d,11d,5s,10c,2h,2c,9c,8d,8h,12s,1h,3s,1d").split(","));
	static final List<Throwable> reported = new ArrayList<>();

	@BeforeAll
	static void start()
	{
		GameHarness.start(new DesktopPlatform() { @Override public void logException(Throwable e) { reported.add(e); } });
	}

	@Test
	@Order(1)
	void resumeBringsBackHandsTableAndTurnAndThePlayGoesOn()
	{
		newGame(ORDER);
		until(() -> BattleScene.instance.waiting, 600);
		// A one-element array so the lambda can keep the last round it read.
		GameRound[] round = {null};
		// Seat 0 passes whenever it can, so a computer seat finishes first; leave right after a pass.
		until(() -> {
			round[0] = GameRound.getInstance();
			if (round[0].countWon() > 0 && round[0].getPlayerState(0) == GameRound.PlayerState.SKIPED) return true;
			play();
			return false;
		}, 5000);
		leave();
		assertTrue(ResumeManager.hasSavedGame());
		List<Object> saved = snapshot();
		// Read before resuming, because this seat must still hold rank 1 when the resumed round
		// ends.
		int winner = round[0].lastWinId;
		tap(image(top(), "btStart"));
		assertInstanceOf(ResumeDialog.class, top());
		tap(image(top(), "btResume"));
		assertEquals(saved, snapshot());
		// The computer seats' cards have to be attached to the HUD stage again after resume, not
		// just listed in the hands.
		for (int i = 1; i < 4; i++)
			for (String id : BattleScene.instance.players[i].hand) assertSame(MainScreen.hudStage, CardDeck.getCard(id).getParent());

		until(() -> { play(); return !GameController.instance.isPlaying(); }, 5000);
		Set<Integer> ranks = new TreeSet<>();
		for (PlayerSeat seat : BattleScene.instance.players) ranks.add(seat.rank);
		assertEquals(Set.of(1, 2, 3, 4), ranks);
		assertEquals(1, BattleScene.instance.players[winner].rank);
		assertFalse(ResumeManager.hasSavedGame());
	}

	@Test
	@Order(2)
	void newGameFromTheResumeDialogTakesTenStakes()
	{
		// With 500,000 to start, the expected 400,000 is a drop of 100,000, which the test name
		// counts as ten stakes.
		RewardManager.saveScore(500_000);
		until(() -> MainScreen.instance.vanMoiButton.isVisible(), 300);
		tap(MainScreen.instance.vanMoiButton);
		// The order is replaced after the new-game tap but before the deal is waited for, so ORDER
		// is dealt.
		CardDeck.instance.order.clear();
		CardDeck.instance.order.addAll(ORDER);
		until(() -> BattleScene.instance.waiting, 600);
		leave();
		tap(image(top(), "btStart"));
		tap(image(top(), "btVanMoi"));
		assertEquals(400_000, RewardManager.getMoney());
		until(() -> BattleScene.instance.waiting, 600);
		for (PlayerSeat seat : BattleScene.instance.players) assertEquals(13, seat.hand.size());
	}

	@Test
	@Order(3)
	void anUnreadableSaveStartsANewGameWithoutTheCharge()
	{
		// The second test left a round in progress, so leaving writes a fresh save, which is then
		// overwritten with unreadable JSON.
		leave();
		List<Object> saved = snapshot();
		Gdx.files.local("roundData.txt").writeString("{broken", false);
		long money = RewardManager.getMoney();
		tap(image(top(), "btStart"));
		tap(image(top(), "btResume"));
		// Unchanged money shows that the failed resume charged nothing, and the parse failure was
		// reported exactly once.
		assertEquals(money, RewardManager.getMoney());
		assertEquals(1, reported.size());
		until(() -> BattleScene.instance.waiting, 600);
		for (PlayerSeat seat : BattleScene.instance.players) assertEquals(13, seat.hand.size());
		assertNotEquals(saved, snapshot());
	}

	static void leave()
	{
		tap(image(top(), "btMenu"));
		tap(image(top(), "btThoat"));
	}

	/** Each seat's hand, the table cards, the turn and the seats' states. */
	static List<Object> snapshot()
	{
		List<Object> state = new ArrayList<>();
		for (PlayerSeat seat : BattleScene.instance.players) state.add(new ArrayList<>(seat.hand));
		state.add(new ArrayList<>(HandScreen.playedCards));
		state.add(GameRound.getInstance().getTurnId());
		state.add(List.of(GameRound.getInstance().getPlayerStates()));
		return state;
	}

	/** Seat 0 passes when it may, else leads with its first card. */
	static void play()
	{
		MainScreen screen = MainScreen.instance;
		// Only advances a frame when it is not seat 0's turn, its round is over, or the turn icon
		// has not appeared yet.
		if (!BattleScene.instance.isHumanTurn() || PlayScreen.instance.finished || !PlayScreen.instance.turnIcon.isVisible()) step();
		else if (screen.boLuotButton.isVisible()) tap(screen.boLuotButton);
		else
		{
			// Reached only when passing is not offered: selects the hand's first card and presses
			// play.
			tap(CardDeck.getCard(PlayScreen.instance.hand.get(0)), 8, 20);
			tap(screen.danhButton);
		}
	}
}
