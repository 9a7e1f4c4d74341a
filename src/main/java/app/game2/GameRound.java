/*
 * Holds one round of a four-player card game: a fixed 52-card deck built once, a shuffled deal of
 * 13 cards per player, player states, turn order, finishing order and bonus bookkeeping. One
 * shared instance is made by createInstance and fetched by getInstance. The constructor takes its
 * starting turn from the static winnerId, which recordWin sets for the first finisher, so it
 * carries into the next round. save and load round-trip turn, toy and player fields through a
 * local JSON file, and hasEnoughGarbage is a standalone check on a string hand.
 */
package app.game2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.JsonValue;

import app.cards.JsonStorage;
import app.core.GameUtils;

import java.util.List;

public class GameRound {

	/**
	 * Filled by the static block as 13 ranks each of spade, club, diamond and heart, in that
	 * order.
	 */
	public static Card[] deck = new Card[52]; // description of 52 card unshuffled.
	
	public enum PlayerState{PLAYING,SKIPED,WON,DEAD;
	/**
	 * fromInt caches values() on first use and maps an ordinal back to its constant; an ordinal
	 * out of range throws.
	 */
	public static PlayerState cvalues[]=null; public static PlayerState fromInt(int ord){if(cvalues==null)cvalues=PlayerState.values(); return cvalues[ord];}};
	public enum BonusType {HEODEN, HEODO, DOIHEO_DEN, DOIHEO_DO,DOIHEO_1DO1DEN, BADOITHONG, TUQUY, BONDOITHONG};
	
	public Array<BonusType> playedCombos = new Array<BonusType>(); // combos played in current round. 
	
	public int lastToyId;
	public int lastToyMultiply;
	public int lastBurntToyId;

	public int turnId; 
	public int lastPlayedId;
	public int lastWinId;
	/**
	 * Static, so it outlives each instance and picks who leads the next round; -1 means no winner
	 * yet.
	 */
	public static int winnerId = -1;
	
	public Combo hands[]; 

	public PlayerState[] playerStates; // game state of four players
	/**
	 * Finishing place per player: 0 for first, 1 for second and so on; -1 while still in play, -2
	 * once marked dead.
	 */
	public byte[] winIds = {-1,-1,-1,-1};
	
	public Array<Card> lastPlayedCards = new Array<Card>(); // cards of the last play

	
	
	/**
	 * Counts leftover low cards in a string hand, and returns false at once if the hand holds any
	 * bomb. A single below rank 8 counts once, or twice below rank 3; a pair below rank 2 counts
	 * once. The result is true only when the count exceeds threshold: singles of rank 1 and 5 give
	 * 3.
	 */
	static public boolean hasEnoughGarbage(List<String> combo, int threshold){
		
		Combo co= new Combo();
		for (String card : combo) {
			co.addCard(CardRules.parseCard(card));
		}
		co.sortCards();
		if (CardHands.getBombNames(co.getCards()).size > 0) return false;

		
		Array<Combo> runs = CardHands.groupIntoRuns(co.getCards());

		// Runs are mapped first, then singles are added to the same map, and every entry is scored
		// in the loop below.
		ArrayMap<Combo, Integer> combosMap = CardHands.mapCombosToValue(runs);

		CardHands.addSingles(co.getCards(), combosMap, false);
		int garbageCount = 0;
		for (int i = 0; i < combosMap.size; i++) {

			if(combosMap.getKeyAt(i).getCards().size == 1 && combosMap.getKeyAt(i).getCards().get(0).getRank() < 8 ){
				if(combosMap.getKeyAt(i).getCards().get(0).getRank() < 3) garbageCount++;
				garbageCount++;
			}else if(combosMap.getKeyAt(i).getCards().size == 2 && combosMap.getKeyAt(i).getCards().get(0).getRank() < 2 ){
				garbageCount++;
			}
			for(int j=0;j<combosMap.getKeyAt(i).getCards().size;j++){
				co.getCards().removeValue(combosMap.getKeyAt(i).getCards().get(j), true);
			}
		}
		GameUtils.logMessage("GarbageCount: "+ garbageCount);
		if(garbageCount> threshold) return true;
		else return false;
	}
	
	
	
	public static GameRound instance= null;
	
	static {
		int counter = 0;
		for (byte i = 0; i < 13; i++) {
			deck[counter] = new Card(i, Card.Suit.SPADE);
			counter++;
		}

		for (byte i = 0; i < 13; i++) {
			deck[counter] = new Card(i, Card.Suit.CLUB);
			counter++;
		}

		for (byte i = 0; i < 13; i++) {
			deck[counter] = new Card(i, Card.Suit.DIAMOND);
			counter++;
		}

		for (byte i = 0; i < 13; i++) {
			deck[counter] = new Card(i, Card.Suit.HEART);
			counter++;
		}
	}
	
	public static GameRound getInstance(){
		return instance;
	}
	
	/**
	 * The index is suit ordinal * 13 + rank, which matches the static fill only if Suit ordinals
	 * follow spade, club, diamond, heart; rank 4 with ordinal 1 gives index 17.
	 */
	public static Card cardOf(int rank, Card.Suit suit) {	
		int ordinal = suit.ordinal() * 13 + rank;

		return deck[ordinal];
	}

	public static GameRound createInstance(){
		instance = new GameRound();
		return instance;
	}
	
	public static int getWinnerId() {
		return winnerId;
	}

	public Card[] shuffledDeck = new Card[52]; // shuffled deck ready for deal.
	
	/**
	 * Copies the static deck so it stays unshuffled, then deals consecutive blocks: player i gets
	 * shuffled indexes i*13 through i*13+12.
	 */
	public GameRound() {
		for (int i = 0; i < 52; i++) {
			shuffledDeck[i] = deck[i];
		}
		
		shuffledDeck = CardHands.shuffleCards(shuffledDeck, 100);
		
		playerStates = new PlayerState[4];
		String shuffledCards = "";
		for(int i=0;i<52;i++){
			int rank = shuffledDeck[i].getRank() + (shuffledDeck[i].getSuit().ordinal()*13);
			shuffledCards += rank+",";
		}
		
		
		for (int i = 0; i < 4; i++) {
			playerStates[i] = PlayerState.PLAYING;
		}
	// The previous round's first finisher leads; with none recorded, player 0 leads.
	if (getWinnerId() == -1) {
			turnId = 0; // default start player is player 0
			lastPlayedId = 0;
		} else {
			turnId = getWinnerId();
			lastPlayedId = turnId;
		}

		
		lastWinId = -1; // have not won yet.
		
		hands = new Combo[4]; 
		for (int i = 0; i < 4; i++) {
			hands[i] = new Combo(); 
			for (int j = 0; j < 13; j++) {
				hands[i].addCard(shuffledDeck[i*13+j]);
			}
			hands[i].sortCards();
		}
		
		
		reset();
		
	}
	
	
	public void unskipAll(){
		for (int i = 0; i < 4; i++) {
			if(playerStates[i] == PlayerState.SKIPED)
				playerStates[i] = PlayerState.PLAYING;
		}
	}
	
	public void reset(){
		lastBurntToyId = -1;
		lastToyId = -1;
		lastToyMultiply = 0;

		playedCombos.clear();
	}
	
	public void setLastBurntToyId(int playerId){
		lastBurntToyId = playerId;
	}
	
	public void setWinnerId(int playerId) {
		this.winnerId = playerId;
		
	}
	
	public void setLastPlayedId(int playerId) {
		lastPlayedId = playerId;
	}
	
	public void setLastToyId(int playerId) {
		lastToyId = playerId;
	}
	
	public void setLastToyMultiply(int multiply) {
		lastToyMultiply = multiply;
	}
	
	/**
	 * Place equals the number of WON players minus one, counted after this player is set to WON,
	 * so the first finisher gets 0 and becomes winnerId.
	 */
	public byte recordWin(int playerId) {
		playerStates[playerId] = PlayerState.WON;
		winIds[playerId] = (byte)(countWon() - 1);
		lastWinId = playerId;
		
		if(winIds[playerId] == 0)
			winnerId = playerId;
		
		return winIds[playerId];
	}
	
	public void setTurnId(int playerId) {
		turnId = playerId;
	}
	
	/**
	 * Skips WON and DEAD seats and wraps from 3 to 0; SKIPED seats still count as active. At least
	 * one PLAYING or SKIPED seat must exist for this to return.
	 */
	public int nextActivePlayer(int id) {
		if (id > 3) {
			id = 0;
		}
		if (playerStates[id] == PlayerState.WON || playerStates[id] == PlayerState.DEAD) {
			id++;
			return nextActivePlayer(id);
		} else {
			return id;
		}
	}
	
	/**
	 * Reads the keys that save writes. playerStates must already exist, as the constructor makes
	 * it, and each stored name must match a PlayerState constant.
	 */
	public void load(){
		JsonValue jsonData = JsonStorage.readJson("roundData.txt");
		turnId = jsonData.getInt("turnId");
		lastPlayedId = jsonData.getInt("lastPlayedId");
		lastWinId = jsonData.getInt("lastWinId");
		lastToyId = jsonData.getInt("lastToyId");
		lastToyMultiply = jsonData.getInt("lastToyMultiply");
		lastBurntToyId = jsonData.getInt("lastBurntToyId");
		
		JsonValue playerStats = jsonData.get("playerStats");
		for(int i = 0 ; i < playerStats.size ; i++){
			playerStates[i] = PlayerState.valueOf(playerStats.getString(i));
		}
		
		JsonValue win_Ids = jsonData.get("winIds");
		for(int j=0;j<win_Ids.size;j++)
			winIds[j] = win_Ids.getByte(j);
		
		GameUtils.logMessage(jsonData.toString());
	}
	
	/**
	 * Stores ids, states by name and winIds; hands, the deck and played combos are not written.
	 */
	public void save(){
		JsonValue jsonValue = new JsonValue(JsonValue.ValueType.object);
		jsonValue.addChild("turnId", new JsonValue(turnId));
		jsonValue.addChild("lastPlayedId", new JsonValue(lastPlayedId));
		jsonValue.addChild("lastWinId", new JsonValue(lastWinId));
		jsonValue.addChild("lastToyId", new JsonValue(lastToyId));
		jsonValue.addChild("lastToyMultiply", new JsonValue(lastToyMultiply));
		jsonValue.addChild("lastBurntToyId", new JsonValue(lastBurntToyId));
		
		JsonValue pS = new JsonValue(JsonValue.ValueType.array);
		for(PlayerState state : playerStates){
			pS.addChild(new JsonValue(state.toString()));
		}
		
		JsonValue wS = new JsonValue(JsonValue.ValueType.array);
		for(byte wIds : winIds){
			wS.addChild(new JsonValue(wIds));
		}
		
		jsonValue.addChild("playerStats", pS);
		jsonValue.addChild("winIds", wS);
		JsonStorage.writeJson("roundData.txt", jsonValue);
	}

	/**
	 * -2 in winIds marks a player who left play without a place.
	 */
	public void markDead(int playerId) {
		playerStates[playerId] = PlayerState.DEAD;
		winIds[playerId] = -2;
	}
	
	public void addPlayedCombo(BonusType bonusType) {
		playedCombos.add(bonusType);
	}
	
	public void setLastPlayedCards(Array<Card> cards) {
		lastPlayedCards.clear();
		lastPlayedCards.addAll(cards);
	}
	
	public int getLastBurntToyId() {
		return lastBurntToyId;
	}

	public int getLastPlayedId() {
		return lastPlayedId;
	}
	
	public int getLastToyId() {
		return lastToyId;
	}
	
	public int getLastToyMultiply() {
		return lastToyMultiply;
	}
	
	public int getLastWinId() {
		return lastWinId;
	}
	
	public Combo getHand(int playerId) {
		return hands[playerId];
	}

	public PlayerState getPlayerState(int playerId) {
		return playerStates[playerId];
	}
	
	public PlayerState[] getPlayerStates() {
		return playerStates;
	}

	public int countActivePlayers() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (playerStates[i] == PlayerState.PLAYING || playerStates[i] == PlayerState.SKIPED) {
				count++;
			}
		}
		
		return count;
	}
	
	public Array<Card> getLastPlayedCards() {
		return lastPlayedCards;
	}
	
	public Array<BonusType> getPlayedCombos() {
		return playedCombos;
	}
	
	public int getTurnId() {
		return turnId;
	}
	
	public int countWon() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (playerStates[i] == PlayerState.WON) {
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * True when no seat is PLAYING, so SKIPED seats count as done here.
	 */
	public boolean allPlayersDone() {
		for(int i = 0; i < 4; i++) {
			if (playerStates[i] == PlayerState.PLAYING)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Moves to the next PLAYING seat, wrapping 3 to 0, and on a fresh round stops at seat 0
	 * whatever its state. From seat 2 with seat 3 SKIPED and seat 0 PLAYING, turnId ends at 0. If
	 * no seat is PLAYING, the turn returns to lastPlayedId.
	 */
	public void advanceTurn(boolean isFreshRound) {
		++turnId;
		if (turnId > 3) {
			turnId = 0;
		}
		
		if (turnId == 0 && isFreshRound == true) {
			return;
		}
		
		if (playerStates[turnId] != PlayerState.PLAYING) {
			if (allPlayersDone() == true) {
				turnId = lastPlayedId;
				return;
			}
				
			advanceTurn(isFreshRound);
		}
	}
}
