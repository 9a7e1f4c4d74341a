package app.game2;

import com.badlogic.gdx.utils.Array;

/** A group of cards with classification and comparison helpers. */
public class Combo {

	public static enum ComboType {
		NULL, SINGLE, PAIR, THREE_OF_KIND, STRAINGHT, PAIR_STRAINGHT, FOUR_OF_KIND
	}
	public Array<Card> cards;

	public Combo (){
		cards = new Array<Card>();
	}
	public Combo (Array<Card> cards){
		// Keeps the given array without copying, so changes show through both.
		this.cards = cards;
	}

	/** True when this combo beats {@code lastCombo}. */
	public boolean matches(Array<Card> lastCombo){
		return CardHands.beats(cards, lastCombo);
	}

	public void addCard(Card card){
		cards.add(card);
	}

	/** True if a card with the same rank and suit is in this hand. */
	public boolean containsCard(Card card){
		for (int i = 0; i < cards.size; i++) {
			if(cards.get(i).rank == card.rank && cards.get(i).suit == card.suit)
				return true;
		}
		return false;
	}

	/** True if this combo's cards contain all cards of {@code trick}. */
	public boolean containsAll(Combo trick) {
		// An empty trick or an empty hand never counts as contained.
		if(trick.cards.size <= 0 || cards.size <= 0 )
			return false;
		for (int i = 0; i < trick.cards.size; i++) {
			if(!containsCard(trick.getCard(i)))
				return false;
		}
		return true;
	}

	public Card getCard(int index){
		return cards.get(index);
	}

	public Array<Card> getCards(){
		return cards;
	}

	/** Classifies this hand via CardHands.classify. */
	public ComboType getType(){
		return CardHands.classify(cards);
	}

	/** Removes the given cards from this hand. */
	public void removeCards(Array<Card> trick) {
		for(Card c : trick)
			cards.removeValue(c, true);
	}	

	public void sortCards () { CardHands.sortCards(cards, true); }
}
