/*
 * Keeps a hand and a log of plays, each a turn number paired with the cards played, and replays
 * them through a cursor. currentPlay and currentTurn read the entry at index, advance moves it on,
 * and isFinished reports when it has run past the end. In test mode, recording is switched off and
 * reset loads the log from a JSON file instead.
 */
package app.cards2;

import com.badlogic.gdx.utils.JsonValue;

import app.cards.JsonStorage;

import java.util.ArrayList;
import java.util.List;

public class PlayRecord {
	public static PlayRecord instance;
	public List<String> handCards;
	public List<Integer> turnNumbers;
	public List<List<String>> playedCards;
	public int index = 0;
	public static boolean testMode;
	
	public PlayRecord() {
		// The static instance points at the most recently constructed record.
		PlayRecord.instance = this;
		handCards = new ArrayList<String>();
		playedCards = new ArrayList<List<String>>();
		turnNumbers = new ArrayList<Integer>();
	}
	
	public void recordPlay(int turn, List<String> cards) {
		if (testMode) {
			return;
		}

		turnNumbers.add(turn);
		
		// Copies the cards so later changes to the caller's list leave the log untouched, and a
		// null list is logged as an empty play.
		List<String> newCardList = new ArrayList<String>();
		if (cards != null) {
			for (String a: cards) {
				newCardList.add(a);
			}
		}
		playedCards.add(newCardList);
	}

	public void clearHistory() {
		handCards.clear();
		turnNumbers.clear();
		playedCards.clear();
	}

	public List<String> currentPlay() {
		// Call only while isFinished is false, because past the end List.get throws.
		return playedCards.get(index);
	}
	
	public int currentTurn() {
		return turnNumbers.get(index);
	}
	
	public void advance() { index++; }
	
	public boolean isFinished() {
		return index>=turnNumbers.size();
	}
	
	/**
	 * Appends to the existing lists rather than replacing them, so reset clears them first.
	 */
	public final void loadFromFile() {
		JsonValue jsonValue = JsonStorage.readJson("test.txt");
		
		JsonValue lCards = jsonValue.get("listCard");
		handCards =  JsonStorage.jsonToList(lCards);
		
		JsonValue info = jsonValue.get("info");
		
		for (int i = 0; i < info.size; i++) {
			JsonValue j = info.get(i);
			int turn = j.getInt("turn");
			JsonValue cards = j.get("played");
			List<String> jCard = JsonStorage.jsonToList(cards);
			turnNumbers.add(turn);
			playedCards.add(jCard);
		}
	}
	
	// Clears the history, then takes the given cards or, in test mode, the recorded test data
	public void reset(List<String> cards) {
		clearHistory();
		
		if (testMode) {
			loadFromFile();
		} else {
			handCards.addAll(cards);
		}
		
		index = 0;
	}
}
