package app.cards;

import app.core.GameUtils;
import app.cards2.CardRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardListUtils {
	/**
	 * Orders by rank, then by suit value; cards equal in both compare as 0.
	 */
	public static void sortAscending(List<String> cardList){
		Collections.sort(cardList, new Comparator<String>(){
			@Override
			public int compare(String card1, String card2) {
				if(CardRank.getRank(card1) > CardRank.getRank(card2))
					return 1;
				else if(CardRank.getRank(card1) < CardRank.getRank(card2))
					return -1;
				else if(CardRank.getRank(card1) == CardRank.getRank(card2) && CardRank.getSuitValue(card1) > CardRank.getSuitValue(card2))
					return 1;
				else if(CardRank.getRank(card1) == CardRank.getRank(card2) && CardRank.getSuitValue(card1) < CardRank.getSuitValue(card2))
					return -1;
				else return 0;
			}
		});
	}
	
	public static void sortDescending(List<String> cardList){
		Collections.sort(cardList, new Comparator<String>(){
			@Override
			public int compare(String card1, String card2) {
				if(CardRank.getRank(card1) < CardRank.getRank(card2))
					return 1;
				else if(CardRank.getRank(card1) > CardRank.getRank(card2))
					return -1;
				else if(CardRank.getRank(card1) == CardRank.getRank(card2) && CardRank.getSuitValue(card1) < CardRank.getSuitValue(card2))
					return 1;
				else if(CardRank.getRank(card1) == CardRank.getRank(card2) && CardRank.getSuitValue(card1) > CardRank.getSuitValue(card2))
					return -1;
				else return 0;
			}
		});
	}
	
	/**
	 * Ignores suit; Collections.sort is stable, so equal ranks keep their input order.
	 */
	public static void sortByRank(List<String> cardList) {
		Collections.sort(cardList, new Comparator<String>(){
			@Override
			public int compare(String card1, String card2) {
				if(CardRank.getRank(card1) > CardRank.getRank(card2))
					return 1;
				else if(CardRank.getRank(card1) < CardRank.getRank(card2))
					return -1;
				else return 0;
			}
		});
	}
	
	
	/*Return List combinations of the list. size n choose k
	 * */
	public static List<List<String>> subsetsOfSize(List<String> array, int k) {
		List<List<String>> list = new ArrayList<List<String>>();
		if (array.size() < k) {
			return list;
		}
		
		
		// Combination indexes run from 1 to n, hence index - 1. Example: 4 cards with k = 2 give 6
		// subsets.
		for (Integer[] combination : Combinations.combinations(k, array.size())) {
			List<String> subset = new ArrayList<String>();
			for (int index : combination) {
				subset.add(array.get(index - 1));
			}
			
			list.add(subset);
		}
		
		return list;
	}
	
	public static void logCards(List<String> cardList) {
		String combo = "";
		for(String card:cardList){
			combo = combo + " " + card;
		}
		GameUtils.logMessage(combo);
	}
	/*return all combinations in hand of size n that strictly beat play
	 * size of play is n
	 * */
	public static List<List<String>> findMatchingPlays(List<String>[] hand, List<String> play) {
		List<List<String>> list = new ArrayList<List<String>>();
		String topPlay = play.get(play.size() - 1);
		for(List<String> cards:hand){ // looking through every list of cardlist of each player's hand
			if(cards.size() > 0){
				String topHand = cards.get(cards.size() - 1);
				if(cards.size() >= play.size() && CardRank.isHigherThan(topHand, topPlay)){
					List<List<String>> subCards = subsetsOfSize(cards, play.size());
					for(List<String> subCard:subCards){
						topHand = subCard.get(subCard.size() - 1);
						if(CardRank.isHigherThan(topHand, topPlay)){
							list.add(subCard);
						}
					}
				}
			}
		}
		return list;
	}
	
	/* Return all combos in hand that can start a play
	 * size of play is >= 1, similar to sub-run below
	 * */
	public static List<List<String>> findStartingPlays(List<String> hand, List<String> play) {
		List<List<String>> list = new ArrayList<List<String>>();
		if(hand.size() < play.size()) return list;
		String topPlay = play.get(0);
		for(int i =0;i< hand.size();i++){
			if(CardRank.isHigherThan(hand.get(i), topPlay)){
				list.add(singletonList(hand.get(i)));
			}
		}
		return list;
	}
	
	public static List<String> singletonList(String card) {	
		List<String> list = new ArrayList<String>();
		list.add(card);
		return list;

	}
	/* return all run that contains the sub-run that can beat play. play is already all singles, pairs or three of a kind
	 */
	public static List<List<String>> findSubRuns(List<List<String>> runs, List<String> play, boolean hasTwoInMiddle) {
		List<List<String>> list = new ArrayList<List<String>>();
		
		int playNum = play.size();
		String topPlay = play.get(playNum - 1);
		for(List<String> lsStrings:runs){
			int stringLength = lsStrings.size();
			int startIndex = CardRank.getRank(play.get(0)) - CardRank.getRank(lsStrings.get(0));
			// hasTwoInMiddle - need to adjust 
			if(hasTwoInMiddle){
				startIndex = startIndex * 2; // can be negative
			}
			if(startIndex < 0) startIndex = 0;
			for(int i = startIndex; i<= stringLength - playNum; i += hasTwoInMiddle ? 2 : 1){
				if(CardRank.isHigherThan(lsStrings.get(i + playNum - 1), topPlay)){
					List<String> subLString = new ArrayList<String>();
					for(int j = i; j <= i+ playNum - 1; j++){
						subLString.add(lsStrings.get(j));
					} // end for j 
					list.add(subLString);
				}
			} // end for i
		}// end for lsd
		return list;
	}
	
}
