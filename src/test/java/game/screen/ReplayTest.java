/*
 * Checks that with PlayRecord.testMode set, a new game deals and plays the record that JsonStorage
 * reads from test.txt. Each seat's hand is compared with the record's listCard, where card 4j+i
 * goes to seat i. The record's info turns are then followed in order, waiting either for a pass
 * icon or for the played cards. Gdx.files is wrapped in a delegating mock so the end can check
 * that roundData.txt was never requested through local.
 */
package game.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.*;

import app.GameHarness;
import app.cards.JsonStorage;
import app.cards2.PlayRecord;
import app.core.Prefs;
import app.desktop.DesktopPlatform;
import app.game4.PlayerSeat;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ReplayTest
{
	@Test
	void newGameReplaysTheShippedRecord()
	{
		PlayRecord.testMode = true;
		GameHarness.start(new DesktopPlatform());
		Files files = mock(Files.class, delegatesTo(Gdx.files));
		Gdx.files = files;
		GameHarness.newGame(null);
		GameHarness.until(() -> BattleScene.instance.waiting, 600);
		JsonValue record = JsonStorage.readJson("test.txt");
		List<String> order = JsonStorage.jsonToList(record.get("listCard"));
		for (int i = 0; i < 4; i++)
		{
			Set<String> dealt = new HashSet<>();
			for (int j = 0; j < 13; j++) dealt.add(order.get(4 * j + i));
			assertEquals(dealt, new HashSet<>(BattleScene.instance.players[i].hand), "seat " + i);
		}
		JsonValue info = record.get("info");
		for (int i = 0; i < info.size; i++)
		{
			List<String> played = JsonStorage.jsonToList(info.get(i).get("played"));
			PlayerSeat seat = BattleScene.instance.players[info.get(i).getInt("turn")];
			if (played.isEmpty())
				GameHarness.until(() -> seat.actionIcon.isVisible(), 300);
			else
			{
				GameHarness.until(() -> played.equals(HandScreen.playedCards), 300);
				// Every non-empty turn in the record is expected to leave that seat with 11 cards,
				// 13 dealt minus two.
				assertEquals(11, seat.hand.size(), "turn " + i);
				assertTrue(Collections.disjoint(played, seat.hand));
			}
			assertEquals(seat.seatIndex, BattleScene.instance.currentTurn, "turn " + i);
		}
		// After the replay the record is finished but the round is still running, and no resume
		// data was saved.
		GameHarness.steps(100);
		assertTrue(PlayRecord.instance.isFinished());
		assertTrue(GameController.instance.isPlaying());
		assertEquals(info.size, PlayRecord.instance.turnNumbers.size());
		assertFalse(Prefs.preferences.contains("SaveResume"));
		assertFalse(Prefs.preferences.contains("resumeGame"));
		verify(files, never()).local("roundData.txt");
	}
}
