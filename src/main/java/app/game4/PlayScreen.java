/*
 * PlayScreen is the human player's seat 0. It extends the shared seat with touch selection, the
 * play-button check and an alternating hand sort. After layoutCards gathers the dealt cards,
 * scheduleDeal turns them face up and then attaches click listeners. Each click runs selectCard,
 * which can raise a whole group that beats the table, and then updatePlayButton, which shows the
 * play button only for a legal selection on the human's turn. playSelection sends the chosen cards
 * to the rules and the table, and endRound keeps the static loseStreak that CardDeck reads when
 * shuffling.
 */
package app.game4;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import actions.TweenActions;
import app.cards.CardListUtils;
import app.cards.HandEvaluator;
import app.cards2.PlayRecord;
import app.cards2.ResumeManager;
import app.game2.CardRules;
import app.game2.GameRound;
import app.game3.MainScreen;
import app.reward.RewardManager;
import game.screen.BattleScene;
import game.screen.HandScreen;
import app.core.ButtonEffects;
import app.core.GameUtils;
import app.core.SoundManager;
import app.core.StageManager;

import java.util.ArrayList;
import java.util.List;

public class PlayScreen extends PlayerSeat {
    // rounds in a row finished in third place or worse
    public static int loseStreak;
    public boolean flipped = false;
    public static PlayScreen instance;

    public PlayScreen(float x, float y, int anchorPoint, Group table) {
        super(0, x, y, anchorPoint, true, table);
        instance = this;
        // Alignment 12 is bottom-left, so the icon holder's lower-left corner is placed at (40,
        // 50).
        holder.setPosition(40.0f, 50.0f, 12);
        // Sets scale to 1 and rebuilds the slots around the seat centre, replacing the ones the
        // base constructor built at the smaller scale.
        initSlots(StageManager.designWidth / 2);
    }

    public void scheduleDeal(float delay) {
        // The reveal and slot layout run first; 0.4 s later the hand is sorted and made clickable,
        // so listeners are attached only after the reveal moves have had time to run.
        MainScreen.runAfterFade(delay + 0.2f, () -> {
            SoundManager.playDownCard();
            showCards(true);
            handGroups.setHand(hand, true);
        });
        MainScreen.runAfterFade(delay + 0.6f, () -> {
            BattleScene.instance.waiting = true;
            ResumeManager.updateResumeFlag(true);
            refreshHand();
            for (String id : hand) {
                Card card = CardDeck.getCard(id);
                // Listeners added here are removed by Card.reset on a new deal and by
                // playSelection once the card is played.
                ButtonEffects.addSilentClick(card, () -> {
                    selectCard(card);
                    updatePlayButton();
                });
            }
        });
    }

    public void refreshHand() {
        deselectAll();
        handGroups.setHand(hand, true);
        // alternates between the grouped order and plain rank order
        flipped = !flipped;
        // flipped starts false after reset, so the first refresh sorts by rank and the second
        // switches to the categorizer's grouped order.
        if (!flipped) {
            List<String> sorted = handGroups.buildCardOrder();
            hand.clear();
            hand.addAll(sorted);
        } else {
            CardListUtils.sortByRank(hand);
        }
        // show is false because the cards are already face up; only their slots change.
        showCards(false);
    }

    @Override
    public void layoutCards() {
        super.layoutCards();
        scheduleDeal(0.2f);
        // The button switched by setXepVisible is shown 1.2 s in and hidden again in endRound.
        MainScreen.runAfterFade(1.2f, () -> MainScreen.instance.setXepVisible(true));
        // The human seat hides the card count that super.layoutCards has just made visible.
        countLabel.setVisible(false);
    }

    @Override
    public void showPassIcon() {
        super.showPassIcon();
        turnIcon.setVisible(false);
        PlayRecord.instance.recordPlay(seatIndex, null);
        CardRules.skipPlayer(seatIndex);
        if (!PlayRecord.testMode) {
            // In test mode the pass is recorded and applied to the rules, but the turn is not
            // resolved.
            CardRules.resolveTurn(() -> BattleScene.instance.finishRound());
        }
    }

    @Override
    public void skipTurn() {
        SoundManager.playPass();
        // Goes through the overridden showPassIcon, which already records the pass and resolves
        // the turn, before BattleScene moves on.
        instance.showPassIcon();
        BattleScene.instance.nextTurn();
        MainScreen.instance.hideDanhBoLuot();
    }

    @Override
    public void reset() {
        super.reset();
        flipped = false;
    }

    @Override
    public void endRound() {
        // Checked before super.endRound, which sets finished, so a second call cannot count the
        // same round into loseStreak twice.
        if (finished) {
            return;
        }
        super.endRound();
        MainScreen.instance.setXepVisible(false);
        if (rank > 2) {
            ++loseStreak;
        } else {
            loseStreak = 0;
        }
        ResumeManager.updateResumeFlag(false);
        GameUtils.logMessage("Player Main done game");
    }

    @Override
    public void addTime(long time) {
        super.addTime(time);
        // The value passed in is saved directly as the score.
        RewardManager.saveScore(time);
    }

    @Override
    public void addElapsed(long time) {
        super.addElapsed(time);
        // Saves the current money plus the added amount; for example, 500 held and 200 added saves
        // 700.
        RewardManager.saveScore(RewardManager.getMoney() + time);
    }

    public final void initSlots(float centerX) {
        scale = 1.0f;
        buildSlots(getX(1), getY(1), true);
    }

    public boolean canPlay() {
        if (finished) {
            return false;
        }
        // A finished seat can never play; otherwise the answer comes from
        // handGroups.hasCoveringStraight against the cards on the table.
        return handGroups.hasCoveringStraight(HandScreen.playedCards);
    }

    public void updatePlayButton() {
        HandEvaluator evaluation = new HandEvaluator(selected);
        boolean valid = true;
        // With cards on the table, the selection must form a hand kind and beat them; on an empty
        // table any hand kind will do, and a selection of kind None is never valid.
        if (HandScreen.playedCards.size() > 0) {
            if (evaluation.kind == HandEvaluator.HandKind.None) {
                valid = false;
            } else {
                valid = HandEvaluator.beats(evaluation, new HandEvaluator(HandScreen.playedCards));
            }
        } else if (evaluation.kind == HandEvaluator.HandKind.None) {
            valid = false;
        }
        CardListUtils.logCards(HandScreen.playedCards);
        boolean canPlay;
        // Even a valid selection shows the play button only on the human's turn.
        if (valid && BattleScene.instance.isHumanTurn()) {
            canPlay = true;
        } else {
            canPlay = false;
        }
        GameUtils.logMessage(valid + " " + canPlay);
        MainScreen.instance.danhButton.setVisible(canPlay);
    }

    public final void deselectAll() {
        // Works on a copy because setCardSelected removes ids from selected, which would break
        // iterating over it directly.
        List<String> snapshot = new ArrayList<>();
        snapshot.addAll(selected);
        for (String id : snapshot) {
            setCardSelected(CardDeck.getCard(id), false);
        }
        MainScreen.instance.danhButton.setVisible(false);
    }

    public void playSelection() {
        // The selection is sorted ascending before it is parsed, recorded and sent to the table,
        // so all three see the same order.
        CardListUtils.sortAscending(selected);
        GameRound round = GameRound.getInstance();
        Array<app.game2.Card> rawCards = CardRules.parseCards(selected);
        CardRules.playCards(seatIndex, rawCards);
        PlayRecord.instance.recordPlay(seatIndex, selected);
        HandScreen.instance.playCards(seatIndex, selected);
        for (String id : selected) {
            Card card = CardDeck.getCard(id);
            // Played cards lose their click listeners, so they cannot be selected again from the
            // table.
            card.clearListeners();
        }
        hand.removeAll(selected);
        selected.clear();
        showCards(false);
        MainScreen.instance.hideDanhBoLuot();
        turnIcon.setVisible(false);
        // finishRound runs before resolveTurn, so CardRules.recordWin has already run when the
        // turn is resolved.
        if (hand.size() <= 0) {
            finishRound();
        }
        CardRules.resolveTurn(() -> BattleScene.instance.finishRound());
    }

    public void refreshTurn() {
        actionIcon.setVisible(false);
        handGroups.setHand(hand, true);
    }

    public final void selectCard(Card card) {
        if (card.selected) {
            toggleCard(card);
            return;
        }
        // The card is added only for the query and removed again at once; toggleCard adds ids
        // itself, so keeping it would list the id twice.
        selected.add(card.id);
        List<String> match = handGroups.findBeatingGroup(selected, HandScreen.playedCards);
        selected.remove(card.id);
        // With no matching group, the tapped card is simply selected alone.
        if (match == null) {
            toggleCard(card);
            return;
        }
        // Group members that are already raised are skipped, since toggling them would lower them.
        for (String id : match) {
            Card matched = CardDeck.getCard(id);
            if (matched.selected) {
                continue;
            }
            toggleCard(matched);
        }
    }

    public final void toggleCard(Card card) {
        boolean selected = !card.selected;
        setCardSelected(card, selected);
    }

    public final void setCardSelected(Card card, boolean sel) {
        card.selected = sel;
        if (sel) {
            selected.add(card.id);
            Vector2 offset = card.offset;
            // A selected card slides 50 units up from the rest position that showCards stored in
            // offset, and deselecting slides it back; both moves take 0.2 s and are
            // centre-aligned.
            TweenActions.addMoveAction(card, offset.x, offset.y + 50.0f, 1, 0.2f, Interpolation.fade, null);
        } else {
            selected.remove(card.id);
            Vector2 offset = card.offset;
            TweenActions.addMoveAction(card, offset.x, offset.y, 1, 0.2f, Interpolation.fade, null);
        }
    }
}
