/*
 * CardDeck builds the 52-card deck once and keeps an id-to-card map plus an order list that
 * shuffling rearranges. It exposes the single instance through static helpers that the seats use
 * to look cards up and restack them. The group's child order is the draw order: index 0 is drawn
 * first, so a card inserted at the bottom is covered by later ones. shuffleDeck rebuilds that
 * child order from the shuffled list, and resetCards returns every card face down to the screen
 * centre.
 */
package app.game4;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.cards.GameSettings;
import app.game2.CardRules;
import app.game2.GameRound;
import app.core.StageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardDeck extends Group {
    public static CardDeck instance;
    public List<String> order;
    public Map<String, Card> cards;

    public CardDeck(Group parent) {
        instance = this;
        parent.addActor(this);
        order = new ArrayList<>();
        cards = new HashMap<>();
        // Ids are the rank number followed by a suit letter, from "1c" through "13s"; order starts
        // grouped by rank, each rank in c, d, h, s order.
        String cardId = "";
        for (int rank = 1; rank <= 13; ++rank) {
            for (int suit = 0; suit < 4; ++suit) {
                if (suit == 0) {
                    cardId = rank + "c";
                }
                if (suit == 1) {
                    cardId = rank + "d";
                }
                if (suit == 2) {
                    cardId = rank + "h";
                }
                if (suit == 3) {
                    cardId = rank + "s";
                }
                Card card = new Card(cardId, 640.0f, 360.0f, this);
                order.add(cardId);
                cards.put(cardId, card);
            }
        }
    }

    public static Card getCard(String id) {
        return instance.cards.get(id);
    }

    public static void insertCardAtBottom(Actor actor) {
        instance.removeActor(actor);
        instance.addActorAt(0, actor);
    }

    public static void appendCard(Actor actor) {
        instance.removeActor(actor);
        instance.addActor(actor);
    }

    // Only checked after enough bad rounds in a row; every fourth card is the one dealt to the player.
    public final boolean isInvalidOrder(List<String> list) {
        // With 52 ids this picks indices 0, 4, …, 48, thirteen cards, and reports the order
        // invalid when GameRound.hasEnoughGarbage accepts them with 2.
        if (PlayScreen.loseStreak >= GameSettings.consecutiveLoseNum) {
            List<String> dealt = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                if (i % 4 != 0) {
                    continue;
                }
                dealt.add(list.get(i));
            }
            return GameRound.hasEnoughGarbage(dealt, 2);
        }
        return false;
    }

    public Card findCard(String id) {
        return cards.get(id);
    }

    public void resetCards() {
        for (Card card : cards.values()) {
            card.reset();
            card.setPosition(StageManager.designWidth / 2, StageManager.designHeight / 2, 1);
        }
        for (String id : order) {
            Card card = cards.get(id);
            card.reset();
            card.setPosition(StageManager.designWidth / 2, StageManager.designHeight / 2, 1);
        }
    }

    public void shuffleDeck() {
        Collections.shuffle(order);
        // The recursion repeats the shuffle until an accepted order comes up; only then is it
        // logged and applied to the children.
        if (isInvalidOrder(order)) {
            shuffleDeck();
            return;
        }
        CardRules.logCodes(order);
        // addActorAt(0) pushes each card under the previous ones, so for order [A, B, C] the
        // children become [C, B, A] and A, the first id, is drawn on top.
        clearChildren();
        for (String id : order) {
            Card card = cards.get(id);
            addActorAt(0, card);
        }
    }
}
