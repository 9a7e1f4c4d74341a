package app.cards2;

import app.cards.CardListUtils;
import app.cards.HandEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HandCategorizer {
	public List<String> allCards;	// Internal list, used in other functions. Always sorted.
	public List<String> singleCards;
	public List<List<String>> straights;
	public List<List<String>> doubleStraights;
	/**
	 * 17 slots so getRank values index directly. Slots 0–2 and 15 stay empty, because twos rank
	 * 16.
	 */
	public List<String>[] cardsByRank; // index by rank from 3..16

	public HandCategorizer() {
		allCards = new ArrayList<String>();
		singleCards = new ArrayList<String>();
		straights = new ArrayList<List<String>>();
		doubleStraights = new ArrayList<List<String>>();
		cardsByRank = new List[17]; 
		for (int i=0; i<17; i++) {
			cardsByRank[i] = new ArrayList<String>();
		}
	}
	
	// If the ranks of contained lie within container's range, swaps those not in container into it
	public static boolean fitsAndReplace(List<String> container, List<String> contained) {
		// container must be in ascending rank order. On false, container is left unchanged.
		final int low = CardRank.getRank(container.get(0));
		final int high = CardRank.getRank(container.get(container.size()-1));
		
		// Check that containable cards fit with in container
		for (String s: contained) {
			int rank = CardRank.getRank(s);
			if (rank < low || rank > high)
				return false;
		}
		// made it here, these cards are contained within container.
		// The cards missing from container replace cards of the same rank
		
		List<String> missing = new ArrayList<String>(contained);
		missing.removeAll(container);
		if (!missing.isEmpty())
			replaceRanks(container, missing);

		return true;
	}
	
	/**
	 * Changes container in place. Items must follow container's rank order, because each one
	 * replaces the next container card of the same rank. For example, [3h,4s,5d] with [4c,5h]
	 * becomes [3h,4c,5h].
	 */
	public static void replaceRanks(List<String> container, List<String> items) {
		int index = 0;
		int rank = CardRank.getRank(items.get(0));
		for (int i=0; i<container.size(); i++) {
			String a = container.get(i);
			int r = CardRank.getRank(a);
			if (rank == r) {
				container.set(i, items.get(index));
				index++;
				if (index >= items.size())
					break;
				rank = CardRank.getRank(items.get(index));
			}
		}
	}



	// Whether a double straight of eight or more cards beats the given hand
	public boolean hasCoveringStraight(List<String> hand) {
		HandEvaluator handHand = new HandEvaluator(hand);

		// Check all double straights with length 8 or more
		for (List<String> straight : doubleStraights) {
			// Eight cards means at least four consecutive pairs.
			if (straight.size() >= 8) {
				HandEvaluator row = new HandEvaluator(straight);
				if (HandEvaluator.beats(row, handHand)) return true;
			}
		}
		return false;
	}
	
	/**
	 * singleCards and cardsByRank are kept; setHand rebuilds all of them.
	 */
	public void clearAll() {
		allCards.clear();
		straights.clear();
		doubleStraights.clear();
	}

	// Finds the group holding the selected cards that can answer the last played cards
	public final List<String> findMatchingGroup(List<String> hand, List<String> cards) {
		HandEvaluator handCards = new HandEvaluator(cards);

		if (handCards.kind == HandEvaluator.HandKind.Single) {
			List<List<String>> xList = CardListUtils.findStartingPlays(allCards, cards);
			for (List<String> x: xList) {
				if (x.containsAll(hand)) {
					return x;
				}
			}
		}

		if (handCards.kind == HandEvaluator.HandKind.Kind) {
			List<List<String>> pairs = CardListUtils.findMatchingPlays(cardsByRank, cards);
			for (List<String> pair : pairs) {
				if (pair.containsAll(hand))
					return pair;
			}
		}

		if (handCards.kind == HandEvaluator.HandKind.Straight) {
			List<List<String>> candidates = CardListUtils.findSubRuns(straights, cards, false);
			for (List<String> candidate : candidates) {
				if (fitsAndReplace(candidate, hand)) return candidate;
			}
		}

		if (handCards.kind == HandEvaluator.HandKind.DoubleStraight) {
			List<List<String>> candidates = CardListUtils.findSubRuns(doubleStraights, cards, true);
			for (List<String> candidate : candidates) {
				if (fitsAndReplace(candidate, hand)) return candidate;
			}
		}

		// Single #2
		if (handCards.kind == HandEvaluator.HandKind.Single && handCards.rank == 16) {
			// double straight of more than 5 cards
			for (List<String> dbl: doubleStraights) {
				int size = dbl.size();
				// Six or more cards, which is at least three pairs.
				if (size > 5 && dbl.containsAll(hand)) {
					return dbl;
				}
			}
			
			// four of a kind
			for (List<String> x: cardsByRank) {
				if (x.size() >= 4 && x.containsAll(hand)) {
					return x;
				}
			}
		}
		// Double #2
		if (handCards.kind == HandEvaluator.HandKind.Kind && handCards.rank == 16 && handCards.cardCount == 2) {
			// double straight of more than 7 cards
			for (List<String> dbl: doubleStraights) {
				int size = dbl.size();
				// Eight or more cards, which is at least four pairs.
				if (size > 7 && dbl.containsAll(hand)) {
					return dbl;
				}
			}
		}
		// Four of a kind
		if (handCards.kind == HandEvaluator.HandKind.Kind && handCards.cardCount == 4) {
			// double straight of 8 or more cards
			for (List<String> dbl: doubleStraights) {
				int size = dbl.size();
				if (size >= 8 && dbl.containsAll(hand)) {
					return dbl;
				}
			}
		}
		// Double straight of 6 cards
		if (handCards.kind == HandEvaluator.HandKind.DoubleStraight && handCards.cardCount == 6) {
			// four of a kind
			for (List<String> x: cardsByRank) {
				if (x.size() >= 4 && x.containsAll(hand)) {
					return x;
				}
			}
			
			// double straight of 8 or more cards
			for (List<String> dbl: doubleStraights) {
				int size = dbl.size();
				if (size >= 8 && dbl.containsAll(hand)) {
					return dbl;
				}
			}

		}
		
		return null;
	}

	public List<String> findBeatingGroup(List<String> inHand, List<String> lastPlayed) {
		// Nothing played yet: any group that holds the selected cards
		if (lastPlayed.size() <= 0) {
			// A single selected card needs no group.
			if (inHand.size() <= 1)
				return null;
			// Rank groups are tried before straights, then double straights.
			for (List<String> cand: cardsByRank) {
				if (cand.containsAll(inHand)) {
					return cand;
				}
			}
			for (List<String> cand: straights) {
				if (cand.containsAll(inHand)) {
					return cand;
				}
			}
			for (List<String> cand: doubleStraights) {
				if (cand.containsAll(inHand)) {
					return cand;
				}
			}
			return null;
		}
		
		return findMatchingGroup(inHand, lastPlayed);
	}

	/**
	 * Every card in allCards appears exactly once. Shorter runs go first, and a run is taken only
	 * if it shares no card with those already taken. Rank groups of two or more come next, then
	 * the leftover cards in sorted order.
	 */
	public List<String> buildCardOrder() {
		List<List<String>> containers = new ArrayList<List<String>>();
		containers.addAll(straights);
		containers.addAll(doubleStraights);
		
		//sort list in ascending order
		Collections.sort(containers, new Comparator<List<String>>() {
			public int compare(List<String> arg0, List<String> arg1) {
				if (arg0.size() > arg1.size()) {
					return 1;
				}
				if (arg0.size() < arg1.size()) {
					return -1;
				}
				return 0;
			}
		});
		
		List<String> cardList = new ArrayList<String>();
		for (List<String> container: containers) {
			if (isDisjoint(cardList, container)) {
				cardList.addAll(container);
			}
		}
		for (List<String> container: cardsByRank) {
			if (container.size() > 1 && isDisjoint(cardList, container)) {
				cardList.addAll(container);
			}
		}
		for (String str: allCards) {
			if (!cardList.contains(str)) {
				cardList.add(str);
			}
		}
		return cardList;
	}
	
	public final boolean isDisjoint(List<String> result, List<String> l2) {
		for (String item: l2) {
			if (result.contains(item)) {
				return false;
			}
		}
		return true;
	}


	// Find sequences of the same type, singles (kind=0) or doubles (kind=1)
	public final void buildPairRuns(List<List<String>> collection, int kind) {		
		// Only ranks 3 through ace are scanned, so twos never join a run.
		collection.clear();
		
		int len;
		int maxLength = 5;
		List<String> cardList = new ArrayList<String>();
		
		for (int i=3; i<=14; i++) {
			int count = cardsByRank[i].size();
			
			//Check number of cards in each rank
			boolean match = count > kind;
			
			if (match) {
				cardList.add(cardsByRank[i].get(0));
				if (kind > 0) {
					// A pair uses the first and last card of its rank group.
					cardList.add(cardsByRank[i].get(count-1));
				}
			}
			else {
				// A run is kept only above this size. For kind 1 that means six or more cards:
				// pairs of 5, 6 and 7 are kept, while 5 and 6 alone are dropped.
				len = kind == 0 ? 2 : maxLength;
				if (cardList.size() > len) {
					collection.add(cardList);
				}
				cardList = new ArrayList<String>();
			}
		}
		
		// Keeps a run that reaches the ace, since no gap follows it inside the loop.
		len = kind == 0 ? 2 : maxLength;
		if (cardList.size() > len) {
			collection.add(cardList);
		}
	}

	public void setHand(List<String> inCards, boolean dump) {
		allCards.clear();
		allCards.addAll(inCards);
		// The rank groups are filled from the sorted list, so each group is in sorted order.
		CardListUtils.sortAscending(allCards);
		for (List<String> x: cardsByRank) {
			x.clear();
		}
		for (String cName: allCards) {
			int index = CardRank.getRank(cName);
			cardsByRank[index].add(cName);
		}
		
		// The runs must be built before computeSingles, which reads them.
		buildStraights(straights, 0); // single
		buildPairRuns(doubleStraights, 1); // pair

		computeSingles();

		if (dump) {
			CardListDump.dumpCardLists(allCards,singleCards, straights, doubleStraights, cardsByRank);
		}
	}
  
	// Find sequences of the same type, singles (kind=0) or doubles (kind=1)
	public final void buildStraights(List<List<String>> collection, int kind) {
		collection.clear();
		List<String> cards = new ArrayList<String>();

		int size;
		int straightlen = 5;
		final int smallest = 3;
		final int largest = 14;

		for (int i=smallest; i<=largest; i++) {
			int count = cardsByRank[i].size();
			
			//Check number of cards in each rank
			boolean match = count > kind;

			if (match) {
				cards.add(cardsByRank[i].get(0));
				if (kind > 0) {
					cards.add(cardsByRank[i].get(count-1));
				}
			}
			else {
				// For kind 0 the threshold is 2, so a straight needs three or more consecutive
				// ranks.
				size = kind == 0 ? (straightlen - 3) : straightlen;
				if (cards.size() > size) {
					collection.add(cards);
				}
				cards = new ArrayList<String>();
			}
		}
		
		size = kind == 0 ? (straightlen - 3) : straightlen;
		if (cards.size() > size) {
			collection.add(cards);
		}
	}
	
	public final void computeSingles() {
		singleCards.clear();
		
		for (String c: allCards) {
			if (CardRank.getRank(c) == 16) continue;
			
			boolean ok = true;
			for (List<String> cardSet : straights) {
				if (cardSet.contains(c)) {
					ok = false;
					break;
				}
			}
			if (!ok)
				continue;
			
			for (List<String> cardSet : doubleStraights) {
				if (cardSet.contains(c)) {
					ok = false;
					break;
				}
			}
			if (!ok) {
				continue;
			}
			
			for (List<String> cardSet : cardsByRank) {
				if (cardSet.size() > 1 && cardSet.contains(c)) {
					ok = false;
					break;
				}
			}
			if (!ok) {
				continue;
			}
			
			singleCards.add(c);
		}

		// Also add straight cards whose rank holds exactly two cards
		for (List<String> dstraights: straights) {
			for (int i=0; i<dstraights.size(); i++) {
				int rank = CardRank.getRank((dstraights.get(i)));
				if (cardsByRank[rank].size() == 2) {
					singleCards.add(dstraights.get(i));
				}
			}
		}
		CardListUtils.sortAscending(singleCards);
	}
}
