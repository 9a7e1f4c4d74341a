/*
 * Receives a hand's card, single, straight, pair-run and per-rank lists, and does nothing with
 * them.
 */
package app.cards2;

import java.util.List;

public class CardListDump {
	public static void dumpCardLists(List<String> cardList, List<String> singles, List<List<String>> straights,
									  List<List<String>> pairs, List<String>[] bySuit) {
	}
}
