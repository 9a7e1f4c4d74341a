/*
 * Turns card strings, made of rank digits followed by one suit letter, into comparable rank, suit
 * and index values.
 */
package app.cards2;

public class CardRank {
	
	//Check if a is higher than b
	public static boolean isHigherThan(String a, String b) {
		// Rank decides first, and equal ranks fall back to suit value, so comparing a card with
		// itself returns false.
		int ra = getRank(a);
		int rb = getRank(b);
		if (ra > rb) return true;
		if (ra == rb) {
            int sa = getSuitValue(a);
            int sb = getSuitValue(b);
            if (sa > sb)
				return true;
		}
		return false;
	}
	
	static public char getSuit(String card) {
		return card.charAt(card.length()-1);
	}
	
	public static int getSuitValue(String card) {
		char s = card.charAt(card.length()-1);
		return suitRank(s);
	}
	
	/**
	 * Reads one digit for two-character cards and 10 plus the second digit otherwise, then
	 * subtracts '0' (48): "12d" gives 10+50-48=12, "1h" becomes 14 and "2h" becomes 16, above
	 * every other rank.
	 */
	public static int getRank(String card) {
		int va;
		if (card.length() <= 2)
			va = card.charAt(0);
		else 
			va = 10 + card.charAt(1);
		
		va = va - 48;
		if (va == 1)
			va = 14;
		else if (va == 2)
			va = 16;
		return va;
	}
	
	public static int getRankIndex(String card) {
		int va;
		if (card.length() <= 2)
			va = card.charAt(0);
		else 
			va = 10 + card.charAt(1);
		
		va = va - 48;
		if (va == 1)
			va = 14;
		if (va == 2)
			va = 15;
		// Same parse, but 2 maps to 15, so subtracting 3 packs ranks 3 through 2 into indexes 0 to
		// 12.
		return va - 3;
	}
	
	/**
	 * Any letter other than h, d or c scores 0, the lowest suit.
	 */
	public static int suitRank(char suit) {
		if (suit == 'h')
			return 3;
		if (suit == 'd')
			return 2;
		if (suit == 'c')
			return 1;
		return 0;
	}
}
