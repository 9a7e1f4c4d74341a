package app.game2;

/** A playing card with a rank and a suit. */
public class Card {

	public static enum Suit {
		SPADE, CLUB, DIAMOND, HEART
	}
	public Suit suit;
	public byte rank;

	public Card(byte rank, Suit suit){
		this.rank = rank;
		this.suit = suit;
	}

	/** Encodes this card as a short code such as "3s" or "10c". */
	public String toCode(){
		// rank counts from 3: rank 0 gives "3", rank 7 gives "10", rank 11 gives "1" and rank 12
		// gives "2".
		int nb = rank + 3;
		if(nb == 14) nb = 1;
		if(nb == 15) nb = 2;
		return "" + nb + this.suitChar();
	}

	/** Rank number followed by the suit name. */
	public String toKey(){
		// Uses the raw rank, e.g. rank 0 spade gives "0SPADE".
		return this.rank + this.suit.toString();
	}

	public byte getRank(){
		return rank;
	}

	public Suit getSuit(){
		return suit;
	}

	public char suitChar(){
		switch (suit) {
		case SPADE:
			return 's';
		case DIAMOND:
			return 'd';
		case HEART:
			return 'h';
		// CLUB is the default branch.
		default:
			return 'c';
		}
	}
}
