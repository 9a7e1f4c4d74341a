/*
 * Holds every player's hand plus the cards last played, and converts them to and from a libGDX
 * JSON object keyed "cardsets" (an array of card arrays) and "outCard". Writing and reading use
 * the same keys and order, so a saved state reads back in the same shape.
 */
package app.cards2;

import com.badlogic.gdx.utils.JsonValue;

import app.cards.JsonStorage;

import java.util.List;

public class CardSetState {

		public List<String>[] cardSets;
		public List<String> outCard;
		
		/**
		 * Keeps the given array and list themselves, not copies, and the long argument is not
		 * stored.
		 */
		public CardSetState(List<String>[] cards, List<String> card, long pot) {
			this.cardSets = cards;
			this.outCard = card;
		}
		
		public final JsonValue toCardSetsJson() {
			JsonValue jsonValue = new JsonValue(JsonValue.ValueType.array);
			for (List<String> cardSet : cardSets) {
				JsonValue cards = JsonStorage.listToJson(cardSet);
				jsonValue.addChild(cards);
			}
			return jsonValue;
		}

		/**
		 * Searches each hand first, then the played cards, and returns false for a card held
		 * nowhere.
		 */
		public boolean containsCard(String cName) {
			for (List<String> cardSet : cardSets) {
				if (cardSet.contains(cName)) {
					return true;
				}
			}
			return outCard.contains(cName);
		}
		
		public JsonValue toJson() {
			JsonValue jsonValue = new JsonValue(JsonValue.ValueType.object);
			
			JsonValue l = toCardSetsJson();
			JsonValue playedCards = JsonStorage.listToJson(outCard);

			jsonValue.addChild("cardsets", l);
			jsonValue.addChild("outCard", playedCards);
			return jsonValue;
		}
		
		public CardSetState(JsonValue json) {
			JsonValue jRes = json.get("cardsets");
			cardSets = new List[jRes.size];
			int i=0;
			// Walks the children through their next links, so slot i holds the i-th saved hand in
			// saved order.
			for (JsonValue j= jRes.get(0); j!= null; j= j.next,i++) {
				List<String> res = JsonStorage.jsonToList(j);
				cardSets[i] = res;
			}
			outCard = JsonStorage.jsonToList(json.get("outCard"));
		}
	}
