/*
 * Saves a running game to preferences and restores it. saveGame serializes each seat's hand and
 * the last played cards into a JSON string under "SaveResume", has GameRound save its own state,
 * and only then sets the resume flag. hasSavedGame needs both a non-empty string and that flag.
 * loadResume parses the string back, hides cards no seat holds, deals the hands, restores round
 * state and seat icons, and restarts play.
 */
package app.cards2;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import app.core.GameUtils;
import app.core.Prefs;

import app.game2.CardRules;
import app.game2.GameRound;
import app.game3.MainScreen;
import app.game3.MoneyLimit;
import app.game4.CardDeck;
import app.game4.PlayScreen;
import app.game4.PlayerSeat;

import game.screen.BattleScene;
import game.screen.GameController;
import game.screen.HandScreen;

import java.util.List;

public class ResumeManager {
	public static String resumeKey = "resumeGame";

	/**
	 * A win id of 0 or more marks a seat that has finished, and it is shown and stored as place
	 * id+1, so id 0 gives place 1.
	 */
	public static void restoreSavedGame() {
		BattleScene scene = BattleScene.instance;
		PlayerSeat[] players = scene.players;
		GameRound gameInfo = GameRound.getInstance();
		byte[] winIds = GameRound.getInstance().winIds;
		for (int i=0; i<winIds.length; i++) {
			if (winIds[i] >= 0) {
				players[i].showRankIcon(winIds[i] + 1);
				players[i].rank = winIds[i] + 1;
				players[i].finished = true;
			}
		}

		for (int i=0; i< players.length; i++) {
			GameRound.PlayerState state = gameInfo.getPlayerState(i);
			if (state == GameRound.PlayerState.SKIPED) {
				players[i].actionIcon.setVisible(true);
			}
			if (state == GameRound.PlayerState.DEAD) {
				players[i].showIcon("iconChayBai");
			}
		}

		// Continues place numbering after the seats already out.
		PlayerSeat.rankCounter = GameRound.getInstance().countWon();
	}
	
	public static boolean hasSavedGame() {
		if (readSavedState().equals("")) {
			return false;
		}
		return Prefs.getBoolean(resumeKey,false);
	}
	
	public static void loadResume() {
		String resume = readSavedState();
		
		JsonValue jsonValue = new JsonReader().parse(resume);
		CardSetState cardSetState = new CardSetState(jsonValue);
		
		MainScreen.instance.hideDanhBoLuot();
		// The round instance is created before any seat or round state is set, since the steps
		// after it read GameRound.getInstance().
		GameRound.createInstance();
		
		//Thu hoi bai
		for (String cName: CardDeck.instance.order) {
			if (!cardSetState.containsCard(cName)) {
				CardDeck.getCard(cName).setVisible(false);
			}
		}
		
		BattleScene scene = BattleScene.instance;
		PlayerSeat[] players = scene.players;
		
		scene.returnToMenu();
		
		//Chuan bi bai
		for (int i=0; i<players.length; i++) {
			// Hand slot i goes to seat i, so the saved order must match the seat order.
			players[i].setHand(cardSetState.cardSets[i]);
			
			if (i != 0) {
				players[i].countLabel.setVisible(true);
				players[i].countLabel.setText("" + cardSetState.cardSets[i].size());
			}
		}
		HandScreen.instance.playOpponent(0, cardSetState.outCard);
		final GameRound gameInfo = GameRound.getInstance();
		gameInfo.setLastPlayedCards(CardRules.parseCards(cardSetState.outCard));
		// Round state loads after the last played cards are set, and restoreSavedGame then reads
		// the round's win ids and player states.
		gameInfo.load();
		restoreSavedGame();
		
		GameController.instance.startPlaying();
		BattleScene.instance.updateTurn();
		BattleScene.instance.playTurn();

		// Once play has restarted, seats 1 onward that still hold cards get their count label
		// refreshed and invalidated so it lays out again.
		for (int i=1; i<players.length; i++) {
			if (cardSetState.cardSets[i].size() != 0) {
				PlayerSeat p = players[i];
				p.countLabel.setVisible(true);
				p.countLabel.setText("" + cardSetState.cardSets[i].size());
				p.countLabel.invalidate();
			}
		}
	}
	
	public static void saveGame() {
		if (GameController.instance == null) {
			return;
		}

		if (PlayRecord.testMode) {
			return;
		}

		// A stopped game clears the flag, while a finished seat 0 returns leaving the flag and the
		// saved string as they were.
		if (!GameController.instance.isPlaying()) {
			Prefs.putBoolean(resumeKey, false);
			return;
		}

		if (BattleScene.instance.players[0].isFinished()) {
			return;
		}

		GameUtils.logMessage("Save");

		PlayerSeat[] players = BattleScene.instance.players;
		// Takes exactly four seats, and seat i's hand goes to slot i, the order loadResume reads
		// back.
		List<String>[] opponentHands = new List[4];
		for (int i=0; i<4; i++) {
			opponentHands[i] = players[i].hand;
		}
		List<String> lastPlayedCards = HandScreen.playedCards;
		CardSetState cardSetState = new CardSetState(opponentHands, lastPlayedCards,
																		MoneyLimit.getBaseMoney());
		JsonValue jsonValue = cardSetState.toJson();
		String state = jsonValue.toJson(JsonWriter.OutputType.json);
		writeSavedState(state);
		
		GameRound gameInfo = GameRound.getInstance();
		gameInfo.save();

		// Set last, so the flag only turns true after both the hand string and the round state
		// were written.
		Prefs.putBoolean(resumeKey,true);
	}
	
	public static String readSavedState() {
		String s = Prefs.getString("SaveResume", "");
		return s;
	}
	
	public static void writeSavedState(String state) {
		GameUtils.logMessage(state);
		Prefs.putString("SaveResume", state);
	}

	/**
	 * Clears the flag when the play screen's seat has finished or no resume is wanted, and
	 * otherwise saves only while the scene is waiting.
	 */
	public static void updateResumeFlag(boolean hasResume) {
		PlayerSeat playScreen = PlayScreen.instance;
		if (playScreen != null && playScreen.finished) {
			Prefs.putBoolean(resumeKey, false);
			return;
		}
		
		if (hasResume == false) {
			Prefs.putBoolean(resumeKey, false);
			return;
		}
		if (!BattleScene.instance.waiting) {
			return;
		}
		saveGame();
	}
}
