/*
 * Classifies a list of card strings as a single, a same-rank group, a straight or a paired
 * straight, and records its top rank, suit and size; it also decides whether one classified hand
 * beats another. The constructor copies the cards, sorts them high to low and tries each
 * classifier in a fixed order, stopping at the first match. Each classifier reads rank and suit
 * from the first, highest card. beats compares kind, then card count, rank and suit, and hands
 * cross-kind contests to beatsWithBonus.
 */
package app.cards;

import app.core.GameUtils;
import app.cards2.CardRank;

import java.util.ArrayList;
import java.util.List;

public class HandEvaluator {

	/**
	 * Different kinds can win only through beatsWithBonus. The same kind needs an equal card
	 * count, except for a longer paired straight or a four-card group against a rank-16 group.
	 * After that, higher rank wins and suit breaks ties: two rank-10 singles with suits 2 and 3 go
	 * to the suit-3 card.
	 */
	public static boolean beats(HandEvaluator attacker, HandEvaluator defender) {
		GameUtils.logMessage("vl1:  "+ attacker.cardCount +" " +attacker.suit + " "+ attacker.rank+" "+attacker.kind );
		GameUtils.logMessage("vl2:  "+ defender.cardCount +" " +defender.suit + " "+ defender.rank+" "+defender.kind );
		if (attacker.kind == HandKind.None) {
			return false;
		}
		
		if (attacker.kind != defender.kind) {
			if(beatsWithBonus(attacker, defender)) 
				return true;
			else 
				return false;
		}

		if(attacker.kind == HandKind.DoubleStraight && attacker.kind == defender.kind){
			if(attacker.cardCount > defender.cardCount)
				return true;
		}
		
		if(attacker.kind == HandKind.Kind && attacker.kind == defender.kind){
			// A four-card group beats a rank-16 group whatever that group's size, before the
			// equal-count check below can reject it.
			if(attacker.cardCount == 4 && defender.rank == 16)
				return true;
		}
		if (attacker.cardCount != defender.cardCount) {
			return false;
		}
		if (attacker.rank > defender.rank) {
			return true;
		}
		if (attacker.rank == defender.rank && attacker.suit > defender.suit) {
			return true;
		}
		return false;
	}

	public HandEvaluator(List<String> cards) {
		List<String> newCards = new ArrayList<String>(cards);
		kind = HandKind.None;

		if (newCards.size() <= 0) {
			return;
		}

		// Descending order puts the highest card first for rank and suit, and lets the straight
		// checks expect ranks that fall by one.
		CardListUtils.sortDescending(newCards);

		// Singles are tested first because one card would also pass isSameRank; a hand that
		// matches nothing keeps kind None.
		if (classifySingle(newCards)) {
			return;
		}

		if (classifyKind(newCards)) {
			return;
		}

		if (classifyStraight(newCards)) {
			return;
		}
		
		if(classifyDoubleStraight(newCards)){
			return;
		}
	}
	
	/**
	 * Cross-kind wins only: a paired straight or a group of four or more beats a rank-16 single;
	 * an eight-card paired straight beats a rank-16 group; a group of four or more beats a
	 * six-card paired straight; a paired straight of eight or more beats a group of four or more.
	 */
	public static boolean beatsWithBonus(HandEvaluator attacker, HandEvaluator defender) {
		if(defender.kind == HandKind.Single && defender.rank == 16){
			if(attacker.kind == HandKind.DoubleStraight)
				return true;
			if(attacker.kind == HandKind.Kind && attacker.cardCount >= 4)
				return true;
		}
		
		if(defender.kind == HandKind.Kind && defender.rank == 16 && defender.rank == 16){
			if(attacker.kind == HandKind.DoubleStraight && attacker.cardCount == 8 )
				return true;
		}
		
		if(defender.kind == HandKind.DoubleStraight && defender.cardCount ==6){
			if(attacker.kind == HandKind.Kind && attacker.cardCount >= 4)
				return true;
		}
		if(defender.kind == HandKind.Kind && defender.cardCount >= 4){
			if(attacker.kind == HandKind.DoubleStraight && attacker.cardCount >= 8)
				return true;
		}
		
		return false;
	}

	public final boolean classifySingle(List<String> cards) {
		if (!isSingle(cards)) {
			return false;
		}

		String card = cards.get(0);
		kind = HandKind.Single;
		rank = CardRank.getRank(card);
		suit = CardRank.getSuitValue(card);
		cardCount = 1;

		return true;
	}

	public final boolean classifyStraight(List<String> cards) {
		if (!isStraight(cards)) {
			return false;
		}

		cardCount = cards.size();
		kind = HandKind.Straight;
		String card = cards.get(0);
		rank = CardRank.getRank(card);
		suit = CardRank.getSuitValue(card);

		return true;
	}

	public final boolean classifyKind(List<String> cards) {
		if (!isSameRank(cards)) {
			return false;
		}

		cardCount = cards.size();
		kind = HandKind.Kind;
		String card = cards.get(0);
		rank = CardRank.getRank(card);
		suit = CardRank.getSuitValue(card);

		return true;
	}

	public final boolean classifyDoubleStraight(List<String> cards){
		if(!isDoubleStraight(cards)){
			return false;
		}
		cardCount = cards.size();
		kind = HandKind.DoubleStraight;
		String card = cards.get(0);
		rank = CardRank.getRank(card);
		suit = CardRank.getSuitValue(card);
		return true;
	}
	public final boolean isSingle(List<String> cards) {
		return (cards.size() <= 1);
	}
	
	public final boolean isDoubleStraight(List<String> cards){
		// Needs an even count of at least six cards. Sorted ranks 9,9,8,8,7,7 pass: each even
		// index equals 9 - i/2, and each odd index repeats the card before it.
		if(cards.size() % 2 != 0 || cards.size() < 6) return false;
		int init = CardRank.getRank(cards.get(0));
		for(int i=0; i < cards.size();i++){
			if(i % 2 == 0){ // for the even
				if((init - i/2) != CardRank.getRank(cards.get(i))) return false;
			}else{ // for the odd one
				if(CardRank.getRank(cards.get(i)) != CardRank.getRank(cards.get(i-1))) return false;
			}
		}
		return true;
	}

	public final boolean isStraight(List<String> cards) {
		// Three or more cards whose ranks drop by exactly one from the first, as in 10,9,8; a
		// repeated rank fails.
		if (cards.size() < 3) {
			return false;
		}
		
		int init = CardRank.getRank(cards.get(0));
		for (int i = 0; i < cards.size(); ++i) {
			if ((init - i) != CardRank.getRank(cards.get(i))) {
				return false;
			}
		}
		
		return true;
	}

	public final boolean isSameRank(List<String> cards) {
		// Reads the first card, so the list must not be empty; the constructor returns early on
		// empty input.
		int init = CardRank.getRank(cards.get(0));
		for (String card : cards) {
			if (CardRank.getRank(card) != init) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Set by the constructor; rank, suit and cardCount stay 0 when kind is None.
	 */
	public HandKind kind;
	public int rank;
	public int suit;
	public int cardCount;
	
	public enum HandKind {
		None,
		Single,
		Straight,
		Kind,
		DoubleStraight
	}
}
