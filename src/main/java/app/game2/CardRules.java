package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import app.core.GameUtils;

import app.cards2.CardRank;

import app.game3.MoneyLimit;

import app.game4.PlayScreen;

import game.screen.BattleScene;
import game.screen.GameController;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for playing cards, passing turns and scoring a round.
 */
public class CardRules {

	/** Encodes cards as short card codes. */
	public static List<String> cardsToStrings(Array<Card> cards) {
		List<String> result = new ArrayList<String>();
		for (Card card : cards) {
			result.add(card.toCode());
		}
		return result;
	}

	/** Records that {@code seatId} played {@code cards}: removes them from the hand, puts them on the table and scores them. */
	public static void playCards(int seatId, Array<Card> cards)
	{
		// scorePlay runs after the table is updated and before active players are recounted.
		GameRound round = GameRound.getInstance();
		round.getHand(seatId).removeCards(cards);
		round.setLastPlayedCards(cards);
		round.setLastPlayedId(seatId);
		scorePlay(cards, seatId);
		round.countActivePlayers();
	}

	/** Parses a card code back into a Card. */
	public static Card parseCard(String code)
	{
		byte rank  = (byte) CardRank.getRankIndex(code);
		char suitChar = CardRank.getSuit(code);
		return GameRound.cardOf(rank, suitFromChar(suitChar));
	}

	/** Parses a list of card codes back into a Card array. */
	public static Array<Card> parseCards(List<String> codes)
	{
		Array<Card> cards = new Array<Card>();
		for (String code : codes) {
			cards.add(parseCard(code));
		}
		return cards;
	}

	/**
	 * Advances the turn; when the lead comes back, clears the table,
	 * settles a pending bonus, resets the round and runs {@code finishIt}.
	 */
	public static void resolveTurn(Runnable finishIt)
	{
		// Does nothing unless a game is in progress.
		if(!GameController.instance.isPlaying())
			return;
		GameRound round = GameRound.getInstance();
		round.advanceTurn(PlayScreen.instance.canPlay());
		// When everyone is done and the turn is back at the seat that both played and won last,
		// the lead moves to the next active seat after the last winner.
		if(round.allPlayersDone()
				&& round.getTurnId() == round.getLastPlayedId()
				&& round.getTurnId() == round.getLastWinId()){
			int freeId = round.nextActivePlayer(round.lastWinId + 1);
			round.setLastPlayedId(freeId);
			round.setTurnId(freeId);
		}
		// The turn returning to the last player, or everyone being done, ends the trick. Skips are
		// lifted and a pending bonus is settled before the reset.
		if(round.getTurnId() == round.getLastPlayedId() || round.allPlayersDone()){
			round.getLastPlayedCards().clear();
			round.unskipAll();
			// -1 means no seat has been burnt.
			if(round.getLastBurntToyId() != -1){
				settleRound();
			}
			round.reset();
			finishIt.run();
		}
	}

	/** Marks the seat as skipped; with an empty table the lead passes on. */
	public static void skipPlayer(int seatId)
	{
		GameRound round = GameRound.getInstance();
		round.getPlayerStates()[seatId] = GameRound.PlayerState.SKIPED;
		// Skipping while the table is empty hands the lead to the next active seat.
		if(round.lastPlayedCards.size <= 0){
			round.setLastPlayedId(round.nextActivePlayer(seatId));
		}
	}

	public static void markDead(int seatId) {
		GameRound.getInstance().markDead(seatId);
	}

	/** Records a win for {@code seatId}. */
	public static void recordWin(int seatId)
	{
		GameRound.getInstance().recordWin(seatId);
	}

	/** Logs the card codes as a comma separated message. */
	public static void logCodes(List<String> codes) {
		String str = "";
		for (String code : codes) {
			str += code + ",";
		}
		GameUtils.logMessage(str);
	}

	public static Card.Suit suitFromChar(char suitChar)
	{
		switch (suitChar) {
			case 's':
				return Card.Suit.SPADE;
			case 'c':
				return Card.Suit.CLUB;
			case 'd':
				return Card.Suit.DIAMOND;
			case 'h':
				return Card.Suit.HEART;
			default:
				break;
		}
		// Unknown suit characters fall back to SPADE.
		return Card.Suit.SPADE;
	}

	/** Replaces the hand cards of one seat and sorts them. */
	public static void updatePlayerCards(int seatId, List<String> codes){
		Combo hand = GameRound.getInstance().getHand(seatId);
		hand.getCards().clear();
		String cards = seatId + ":";
		for (String code : codes) {
			Card card = parseCard(code);
			hand.addCard(card);
			cards += card.toKey() + ",";
		}
		hand.sortCards();
	}

	/**
	 * Recomputes the multiplier from the bonus combos played so far, then
	 * records the bonus combos of a play of rank-12 cards or of a bomb.
	 */
	public static void scorePlay(Array<Card> cards, int seatId){
		
		GameRound round = GameRound.getInstance();
		Combo.ComboType combo = CardHands.classify(cards);
		// The multiplier counts only combos played before this one; the combos this play adds
		// count from the next play. For example, HEODEN and TUQUY played give 1 + 3 = 4.
		int oldMultiply = 0;

		// multiplier from the bonus combos played so far
		for(GameRound.BonusType ct : round.getPlayedCombos())
		{
			oldMultiply += bonusPoints(ct);
		}	
		round.setLastToyMultiply(oldMultiply);

		// a single or a pair of rank 12
		if((combo == Combo.ComboType.SINGLE || combo == Combo.ComboType.PAIR) && cards.get(0).getRank() == 12){
			round.getLastToyMultiply();
			for(int i = 0; i < cards.size; i++){
				// One bonus per card: spade and club add HEODEN, while diamond and heart add
				// HEODO.
				if(cards.get(i).getSuit() != Card.Suit.DIAMOND && cards.get(i).getSuit() != Card.Suit.HEART)
					round.addPlayedCombo(GameRound.BonusType.HEODEN);
				else 
					round.addPlayedCombo(GameRound.BonusType.HEODO);
			}
			// a pair also scores by the colours of its two cards
			if(combo == Combo.ComboType.PAIR) {
				// Ordinals 0 and 1 are SPADE and CLUB and 2 and 3 are DIAMOND and HEART, so this
				// depends on the Suit order. Exactly one of the three pair bonuses applies.
				if(cards.get(0).suit.ordinal() <= 1 && cards.get(1).suit.ordinal() <= 1)
					round.addPlayedCombo(GameRound.BonusType.DOIHEO_DEN);
				if(cards.get(0).suit.ordinal() > 1 && cards.get(1).suit.ordinal() > 1)
					round.addPlayedCombo(GameRound.BonusType.DOIHEO_DO);
				if((cards.get(0).suit.ordinal() <= 1 && cards.get(1).suit.ordinal() > 1) 
					|| cards.get(0).suit.ordinal() > 1 && cards.get(1).suit.ordinal() <= 1)
					round.addPlayedCombo(GameRound.BonusType.DOIHEO_1DO1DEN);
			}

			round.setLastToyId(seatId);
			Gdx.app.log("tet", "mul"+round.getLastToyMultiply());
			return;
		}

		// four of a kind or a pair straight
		if(combo == Combo.ComboType.FOUR_OF_KIND || combo == Combo.ComboType.PAIR_STRAINGHT ){
			round.getLastToyMultiply();
			if(combo == Combo.ComboType.FOUR_OF_KIND)
				round.addPlayedCombo(GameRound.BonusType.TUQUY);
			else 
			{
				// Six cards (three pairs) add BADOITHONG; any other length adds BONDOITHONG.
				if(cards.size == 6)
					round.addPlayedCombo(GameRound.BonusType.BADOITHONG);
				else round.addPlayedCombo(GameRound.BonusType.BONDOITHONG);
			}

			// the previous bonus player becomes the burnt one
			round.setLastBurntToyId(round.getLastToyId());
			round.setLastToyId(seatId);

			return;
		}
	}

	/** Moves the bonus money from the burnt seat to the seat that burnt it, then resets the round. */
	public static void settleRound()
	{
		GameRound round = GameRound.getInstance();
		GameRound.PlayerState winner = round.getPlayerState(round.getLastBurntToyId());
		winner =  GameRound.PlayerState.WON;

		final int burnerId  = round.getLastToyId();
		final int burntId   = round.getLastBurntToyId();
		// For example, a multiplier of 4 with base money 1000 moves 4000.
		final long cashDelta = round.getLastToyMultiply() * MoneyLimit.getBaseMoney();
		// Money moves only when the burner holds the turn and the burnt seat is still playing or
		// skipped.
		if(cashDelta > 0 && burnerId == round.getTurnId()){
			BattleScene screen = BattleScene.instance;
			GameRound.PlayerState loserState = round.getPlayerStates()[burntId];
			if(loserState == GameRound.PlayerState.PLAYING || loserState == GameRound.PlayerState.SKIPED){
				screen.animateScore(burnerId, cashDelta);
				screen.animateScore(burntId, -cashDelta);
			}
		}
		round.reset();
	}

	/**
	 * Checks the four seats, starting from the last winner, and returns the
	 * first one whose sorted hand holds one of the special combinations, or -1.
	 */
	public static int findBonusPlayer()
	{
		int start = GameRound.getWinnerId();
		if(start == -1) start = 0;
		for (int step = 0; step < 4; step++) {
			// Wraps over four seats, so starting at 2 checks 2, 3, 0, 1.
			int seat = (start + step > 3) ? start + step - 4 : start + step;
			Array<Card> sorted = GameRound.getInstance().getHand(seat).getCards();
			// Sorts the seat's hand in place.
			CardHands.sortCards(sorted, true);

			new Array<Card>();
			Array<Card> trick;

			// pair straight of 10 cards
			trick = CardHands.findPairStraight(sorted);
			if(trick != null && trick.size == 10)
				return seat;
			// straight of 12 or more cards
			trick = CardHands.findStraight(sorted);
			if(trick != null && trick.size >= 12)
				return seat;
			// 12 cards in pairs
			trick = CardHands.findPairs(sorted);
			if(trick != null && trick.size == 12)
				return seat;
			// four of a kind ending with rank 12
			trick = CardHands.findFourOfKinds(sorted);
			if(trick.size >= 4 && trick.get(trick.size - 1).getRank() == 12)
				return seat;
		}
		return -1;
	}

	/** Multiplier points of a played bonus combo. */
	public static int bonusPoints(GameRound.BonusType combo)
	{
		if(combo == GameRound.BonusType.DOIHEO_DEN) return 2;
		if(combo == GameRound.BonusType.DOIHEO_DO) return 4;
		if(combo == GameRound.BonusType.DOIHEO_1DO1DEN) return 3;
		if(combo == GameRound.BonusType.HEODEN) return 1;
		if(combo == GameRound.BonusType.HEODO) return 2;
		if(combo == GameRound.BonusType.BADOITHONG) return 2;
		if(combo == GameRound.BonusType.TUQUY) return 3;
		if(combo == GameRound.BonusType.BONDOITHONG) return 4;
		
		// Any other bonus type counts 1.
		return 1;
	}

}
