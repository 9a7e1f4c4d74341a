/*
 * PlayerSeat is one player's place at the table. It owns the hand as card ids, the ids currently
 * selected, the rank the player finished with and the icons shown beside the seat. Cards come in
 * through addCard or setHand, layoutCards gathers them at the seat, and showCards spreads them
 * over precomputed slots. Turns end through playAiTurn, skipTurn or playSelected, each of which
 * removes played ids from hand and calls finishRound when the hand empties. Ranks come from the
 * static rankCounter shared by all seats, and the apply methods compute money from the cards left
 * in hand and report it negated to BattleScene.
 */
package app.game4;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.game.GameMain;

import actions.TweenActions;
import app.cards.CardListUtils;
import app.cards.GameSettings;
import app.cards2.CardRank;
import app.cards2.HandCategorizer;
import app.cards2.PlayRecord;
import app.cards2.ResumeManager;
import app.game2.BigTwoAi;
import app.game2.CardRules;
import app.game2.GameRound;
import app.game3.MainScreen;
import app.game3.MoneyLimit;
import app.promo.MainMenuScreen;
import game.screen.BattleScene;
import game.screen.HandScreen;
import app.core.ActorFactory;
import app.core.AnimatedActor;
import app.core.GameUtils;
import app.core.SoundManager;
import app.core.StageManager;

import java.util.ArrayList;
import java.util.List;

public class PlayerSeat extends Group {
    public AnimatedActor pulse;
    /**
     * Card ids held by this seat; setHand stores the caller's list itself rather than a copy.
     */
    public List<String> hand;
    /**
     * Ids currently raised for playing; playAiTurn and playSelected replace this list with another
     * one.
     */
    public List<String> selected;
    public long elapsed;
    public int rank = 0;
    public boolean horizontal;
    public Image turnIcon;
    public Image rankIcon;
    public Image actionIcon;
    public Label countLabel;
    public boolean finished = false;
    public float spacing = 70.0f;
    /**
     * Shared by every seat: it counts how many players have finished this round, and endRound
     * hands out ranks from it.
     */
    public static int rankCounter = 0;
    public float scale = 0.65f;
    public Group holder;
    public int seatIndex = 0;
    /**
     * Thirteen slots used for odd hand sizes; the twelve alternate slots serve even ones, and
     * showCards picks between the two.
     */
    public Vector2[] slotPositions;
    public Vector2[] altSlotPositions;
    public Counter timer = new Counter();
    public Vector2 anchor = new Vector2();
    public HandCategorizer handGroups;
    public PlayerSeat partner;
    /**
     * Bonus markers from computeHandGroups: 4 for each four-card rank group, and 6 or 8 for each
     * long double straight; they build up until reset clears them.
     */
    public Array<Integer> ranks = new Array<>();

    public PlayerSeat(int index, float posX, float posY, int anchorPoint, boolean horizontal, Group table) {
        seatIndex = index;
        this.horizontal = horizontal;
        setSize(100.0f, 100.0f);
        setPosition(posX, posY, anchorPoint);
        table.addActor(this);
        createIcons();
        countLabel = ActorFactory.createDefaultLabel(
                "", Color.WHITE, 0.9f,
                getX(1), getY(1) + 5.0f,
                1, 80.0f, 80.0f,
                MainScreen.overlayStage);
        hand = new ArrayList<>();
        selected = new ArrayList<>();
        handGroups = new HandCategorizer();
        buildSlots(getX(1), getY(1), horizontal);
        // The anchor defaults to 120 above the seat centre; seats 1 and 3 move it 120 to the left
        // or right, and seat 2 moves it 50 right and 100 down.
        anchor.set(getX(1), getY(1) + 120.0f);
        if (index == 1) {
            anchor.set(getX(1) - 120.0f, getY(1));
        } else if (index == 2) {
            anchor.set(getX(1) + 50.0f, getY(1) - 100.0f);
        } else if (index == 3) {
            anchor.set(getX(1) + 120.0f, getY(1));
        }
    }

    public long applyWinBonus() {
        long total = 0;
        // Only a seat still holding 13 cards qualifies; otherwise 0 is returned and nothing
        // changes.
        if (hand.size() < 13) {
            return total;
        }
        finished = true;
        // With base 100, a hand holding 2s and 2h totals 400 + 100 + 200 = 700 before computeBonus
        // is added; the total is shown negated for this seat.
        total += MoneyLimit.getBaseMoney() * 4;
        if (hand.contains("2s")) {
            total += MoneyLimit.getBaseMoney() * 1;
        }
        if (hand.contains("2c")) {
            total += MoneyLimit.getBaseMoney() * 1;
        }
        if (hand.contains("2d")) {
            total += MoneyLimit.getBaseMoney() * 2;
        }
        if (hand.contains("2h")) {
            total += MoneyLimit.getBaseMoney() * 2;
        }
        total += computeBonus();
        BattleScene.instance.animateScore(seatIndex, -total);
        CardRules.markDead(seatIndex);
        showIcon("iconChayBai");
        return total;
    }

    public long applyHangPenalty() {
        long penalty = computeBonus();
        // A zero bonus brings no score animation and no icon, but 0 is still returned.
        if (penalty != 0) {
            GameUtils.logMessage("Player " + seatIndex + " Chay Hang: " + penalty);
            BattleScene.instance.animateScore(seatIndex, -penalty);
            showIcon("iconChayHang");
        }
        return penalty;
    }

    public long applyHeoBonus() {
        long total = 0;
        for (String id : hand) {
            int rank = CardRank.getRank(id);
            int suit = CardRank.getSuitValue(id);
            // Each card that CardRank ranks 16 costs one base when its suit value is 0 or 1 and
            // two bases otherwise; for example, base 100 with suit values 0 and 3 gives 300.
            if (rank == 16) {
                total += suit <= 1
                        ? MoneyLimit.getBaseMoney()
                        : MoneyLimit.getBaseMoney() * 2;
            }
        }
        if (total != 0) {
            BattleScene.instance.animateScore(seatIndex, -total);
            showIcon("iconChayHeo");
        }
        return total;
    }

    public void layoutCards() {
        // Every card moves to the seat centre, scales to the seat's scale and straightens over 0.2
        // s, so the hand ends stacked on one point.
        float x = getX(1);
        float y = getY(1);
        for (String id : hand) {
            Actor card = CardDeck.getCard(id);
            card.addAction(Actions.parallel(
                    Actions.scaleTo(scale, scale, 0.2f),
                    Actions.rotateTo(0.0f, 0.2f),
                    Actions.moveToAligned(x, y, 1, 0.2f, Interpolation.fade)));
        }
        countLabel.setVisible(true);
        countLabel.setText(hand.size() + "");
        CardRules.updatePlayerCards(seatIndex, hand);
    }

    public void playAiTurn() {
        GameRound round = GameRound.getInstance();
        // CardRules.playCards uses the round's turn id, while recording and display use seatIndex.
        int id = round.getTurnId();
        Array<app.game2.Card> raw = BigTwoAi.suggestCards(id);
        // A null suggestion makes the seat pass.
        if (raw != null) {
            CardRules.playCards(id, raw);
            selected = CardRules.cardsToStrings(raw);
            PlayRecord.instance.recordPlay(seatIndex, selected);
            HandScreen.instance.playCards(seatIndex, selected);
            hand.removeAll(selected);
            countLabel.setText(hand.size() + "");
            selected.clear();
            if (hand.size() <= 0) {
                // finishRound runs before resolveTurn, so the seat is ranked before the next turn
                // is decided.
                finishRound();
            }
            CardRules.resolveTurn(() -> BattleScene.instance.finishRound());
        } else {
            skipTurn();
        }
    }

    public void showPassIcon() {
        actionIcon.setVisible(true);
    }

    public final void hideRankIcon() {
        rankIcon.setVisible(false);
        // The pulse animation stops together with the icon.
        pulse.playing = false;
    }

    public void buildSlots(float x, float y, boolean horizontal) {
        // Slot 6 is the centre, and slots 6−i and 6+i lie i spacings on either side; with spacing
        // 70 the thirteen run from −420 to +420 along x (horizontal) or y (vertical).
        slotPositions = new Vector2[13];
        slotPositions[6] = new Vector2(x, y);
        for (int i = 1; i < 7; ++i) {
            if (horizontal) {
                slotPositions[6 - i] = new Vector2(x - spacing * i, y);
                slotPositions[6 + i] = new Vector2(x + spacing * i, y);
            } else {
                slotPositions[6 - i] = new Vector2(x, y - spacing * i);
                slotPositions[6 + i] = new Vector2(x, y + spacing * i);
            }
        }
        // Twelve slots one spacing apart, where slot i sits at −455 + 70·(i + 1) from the centre,
        // so they run from −385 to +385.
        altSlotPositions = new Vector2[12];
        float offset = -spacing * 6.5f;
        for (int i = 0; i < 12; ++i) {
            offset += spacing;
            if (horizontal) {
                altSlotPositions[i] = new Vector2(x + offset, y);
            } else {
                altSlotPositions[i] = new Vector2(x, y + offset);
            }
        }
    }

    public final void createIcons() {
        // Seat 0's icons are placed relative to the screen middle; seats 1, 2 and 3 put the turn
        // icon 210 left of, at, or 210 right of the holder's centre.
        float startX = StageManager.designWidth / 2 - 85;
        float startY = 110.0f;
        if (seatIndex == 1) {
            startX = -210.0f;
            startY = 0.0f;
        } else if (seatIndex == 2) {
            startX = 0.0f;
            startY = 0.0f;
        } else if (seatIndex == 3) {
            startX = 210.0f;
            startY = 0.0f;
        }
        holder = new Group();
        holder.setSize(100.0f, 100.0f);
        // The holder lives on the overlay stage rather than in this group, so moving the seat does
        // not move its icons; moveCursor repositions the holder.
        MainScreen.overlayStage.addActor(holder);

        turnIcon = ActorFactory.createNamedImageAuto(
                "iconTurn",
                startX + holder.getWidth() / 2,
                startY + holder.getHeight() / 2,
                1,
                holder);
        turnIcon.setTouchable(Touchable.disabled);
        turnIcon.setOrigin(1);
        turnIcon.setVisible(false);

        // The pass icon reuses the turn icon's centre, so both appear in the same spot.
        actionIcon = ActorFactory.createNamedImageAuto(
                "iconBoLuot",
                turnIcon.getX(1),
                turnIcon.getY(1),
                1,
                holder);
        actionIcon.setTouchable(Touchable.disabled);
        actionIcon.setVisible(false);

        // Rank icons follow the same scheme with offsets of 260 instead of 210 and a lower start
        // for seat 0.
        startX = StageManager.designWidth / 2 - 85;
        startY = -40.0f;
        if (seatIndex == 1) {
            startX = -260.0f;
            startY = 0.0f;
        } else if (seatIndex == 2) {
            startX = 0.0f;
            startY = 0.0f;
        } else if (seatIndex == 3) {
            startX = 260.0f;
            startY = 0.0f;
        }

        rankIcon = ActorFactory.createNamedImageAuto(
                "iconRank_1",
                startX + holder.getWidth() / 2,
                startY + holder.getHeight() / 2,
                1,
                holder);
        rankIcon.setTouchable(Touchable.disabled);
        rankIcon.setVisible(false);

        // The pulse effect is tied to rankIcon and is switched on by playIconAnim and off by
        // hideRankIcon.
        pulse = new AnimatedActor(
                AnimatedActor.EffectNames.rank,
                rankIcon, 0.5f, true, false, holder);
    }

    public boolean isFinished() {
        return finished;
    }

    public void animateCards(int type) {
        // Type 0 or an empty hand reveals nothing; types other than 1, 2 and 3 still sort and play
        // the sound but move no card.
        if (type == 0) {
            return;
        }
        if (hand.size() == 0) {
            return;
        }
        MainScreen.runAfterFade(0.5f, () -> {
            CardListUtils.sortByRank(hand);
            SoundManager.playDownCard();
            if (type == 2) {
                // Type 2 fans the cards right, card i moving 30·(i + 1) from its current x; each
                // is brought to front, so later cards cover earlier ones.
                for (int i = 0; i < hand.size(); ++i) {
                    Card c = CardDeck.getCard(hand.get(i));
                    c.showFace();
                    c.setOrigin(1);
                    c.toFront();
                    c.setScale(0.45f);
                    TweenActions.addMoveAction(c, c.getX(1) + i * 30 + 30.0f, c.getY(1), 1, 0.4f, Interpolation.fade, null);
                }
            } else if (type == 1 || type == 3) {
                // Types 1 and 3 fan the cards vertically around the middle: with 5 cards, card i
                // moves (i − 2)·35, from −70 to +70; walking backwards brings card 0 to front
                // last, so it sits on top.
                for (int i = hand.size() - 1; i >= 0; --i) {
                    Card c = CardDeck.getCard(hand.get(i));
                    c.showFace();
                    c.setOrigin(1);
                    c.toFront();
                    c.setScale(0.45f);
                    TweenActions.addMoveAction(c, c.getX(1), c.getY(1) + (i - hand.size() / 2) * 35, 1, 0.4f, Interpolation.fade, null);
                }
            }
        });
    }

    public void runAfterDelay(Runnable task) {
        float delay = 0.4f;
        // The delay is 0.4 s unless thinkTime is larger, in which case MathUtils.random picks it from 0.4 and
        // thinkTime.
        if (GameSettings.thinkTime > delay) {
            delay = MathUtils.random(0.4f, GameSettings.thinkTime);
        }
        // The AI plays first and the caller's task runs straight after, both inside the delayed
        // callback.
        MainScreen.runAfterFade(delay, () -> {
            playAiTurn();
            task.run();
        });
    }

    public void finishRound() {
        // endRound returns early for a seat that has already finished, but the bonus is still
        // shown and the active count still checked.
        endRound();
        BattleScene.instance.showBonus(seatIndex);
        GameRound round = GameRound.getInstance();
        // Once fewer than two players are still active, hand penalties are shown and the game is
        // finished.
        if (round.countActivePlayers() < 2) {
            BattleScene.instance.showHandPenalty(seatIndex);
            BattleScene.instance.finishGame();
        }
    }

    public void skipTurn() {
        // Unlike PlayScreen, which routes through its own showPassIcon, the base seat records and
        // applies the pass here itself.
        SoundManager.playPass();
        PlayRecord.instance.recordPlay(seatIndex, null);
        CardRules.skipPlayer(seatIndex);
        showPassIcon();
        CardRules.resolveTurn(() -> BattleScene.instance.finishRound());
    }

    public void addCard(String id) {
        hand.add(id);
        Card c = CardDeck.getCard(id);
        // Adding the card to hudStage takes it out of the deck group, since a scene2d actor has
        // only one parent.
        MainScreen.hudStage.addActor(c);
    }

    public void reset() {
        holder.toBack();
        countLabel.setVisible(false);
        elapsed = 0;
        if (selected != null) {
            selected.clear();
        }
        hand.clear();
        finished = false;
        // Rank 4 stands until endRound assigns a real rank; rankCounter is static, so resetting
        // any seat restarts the count for all seats.
        rank = 4;
        rankCounter = 0;
        ranks.clear();
        hideRankIcon();
        turnIcon.setVisible(false);
        actionIcon.setVisible(false);
        handGroups.clearAll();
    }

    public void moveCursor(int index) {
        // index is a libGDX Align value for one edge of the seat, and the holder is placed 20
        // units beyond that edge, anchored on its opposite side; for example, Align.left (8) puts
        // the holder's right edge 20 left of the seat. Other values leave the holder where it is.
        float x = getX(index);
        float y = getY(index);
        if (index == 8) {
            holder.setPosition(x - 20.0f, y, 16);
        }
        if (index == 16) {
            holder.setPosition(x + 20.0f, y, 8);
        }
        if (index == 2) {
            holder.setPosition(x, y + 20.0f, 4);
        }
        if (index == 4) {
            holder.setPosition(x, y - 20.0f, 2);
        }
    }

    public void setHand(List<String> data) {
        // For PlayScreen, the layoutCards that follows also schedules the deal reveal and the
        // click listeners.
        hand = data;
        // A restored card stands where a dealt card stands (addCard), above the count label.
        for (String id : hand) {
            MainScreen.hudStage.addActor(CardDeck.getCard(id));
        }
        layoutCards();
    }

    public void endRound() {
        // A seat is ranked once per round; later calls do nothing.
        if (finished) {
            return;
        }
        countLabel.setVisible(false);
        CardRules.recordWin(seatIndex);
        ++rankCounter;
        // The first seat to finish gets rank 1, the next 2, and so on, because rankCounter counts
        // across all seats.
        rank = rankCounter;
        GameUtils.logMessage("lrank " + rank);
        if (rank <= 2) {
            SoundManager.playClap();
        }
        finished = true;
        showRankIcon(rank);
        awardRank(rank);
        GameUtils.logMessage("Rank " + rank);
    }

    public void addTime(long time) {
        // Overwrites the timer value instead of adding to it.
        timer.setValue(time);
    }

    public void showRankIcon(int index) {
        if (index < 1 && index > 4) {
            return;
        }
        // The image name is built from the index, e.g. iconRank_2; rank 4 shows without the icon
        // sound.
        playIconAnim("iconRank_" + index);
        countLabel.setVisible(false);
        if (index < 4) {
            SoundManager.playIcon();
        }
    }

    public void awardRank(int index) {
        long money = MoneyLimit.getBaseMoney();
        int sign = -1;
        // first and last place win or lose double
        if (index == 1 || index == 4) {
            if (index == 1) {
                sign = 1;
            }
            // Place 1 yields +2·base and place 4 −2·base; sign is reset before the next branch,
            // which gives place 2 +base and place 3 −base. With base 100, the four places get 200,
            // 100, −100 and −200.
            money = sign * money * 2;
        }
        sign = -1;
        if (index == 2 || index == 3) {
            if (index == 2) {
                sign = 1;
            }
            money = money * sign;
        }
        BattleScene.instance.animateScore(seatIndex, money);
        // A seat whose rank icon is hidden is given the rank 4 icon.
        if (!rankIcon.isVisible()) {
            showRankIcon(4);
        }
    }

    public void showCards(final boolean show) {
        try {
            // an even hand uses the twelve-slot layout so it stays centred
            Vector2 list[] = slotPositions;
            if (hand.size() % 2 == 0) {
                list = altSlotPositions;
            }
            // Centres the hand in the chosen array: 7 cards in 13 slots start at slot 3, and 8
            // cards in 12 slots start at slot 2 and span −245 to +245. A hand longer than its
            // array gives a negative start and an out-of-range index.
            int first = (list.length - hand.size()) / 2;
            for (int i = first; i < hand.size() + first; ++i) {
                final Card c = CardDeck.getCard(hand.get(i - first));
                if (horizontal) {
                    // Horizontal seats put each card on top of the previous one, while vertical
                    // seats push each one under it, so their draw order runs the other way.
                    CardDeck.appendCard(c);
                } else {
                    CardDeck.insertCardAtBottom(c);
                }
                final Vector2 offset = list[i];
                // The slot becomes the card's rest offset, which setCardSelected lifts from.
                c.offset.set(offset);
                // The completion action reveals the face and scales to the seat's scale only when
                // show is true; returning true marks the action done after one run.
                TweenActions.addMoveAction(c, offset.x, offset.y, 1, 0.2f, Interpolation.fade, new Action() {
                    @Override
                    public boolean act(float delta) {
                        if (show) {
                            c.showFace();
                            TweenActions.addScaleAction(c, scale, scale, 0.2f, Interpolation.fade, null);
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during layout is logged and reported, the game screen is swapped for
            // the main menu, and the resume flag is cleared.
            GameUtils.logMessage("Error ShowCard: " + e.getMessage());
            GameMain.platform.logEvent("ShowCard", "Player: " + seatIndex + " - " + e.getMessage());
            GameMain.platform.logException(e);
            MainScreen.instance.hide();
            MainMenuScreen.showMainMenu();
            ResumeManager.updateResumeFlag(false);
        }
    }

    public void showIcon(String name) {
        // The holder and rank icon are raised so the named icon shows above other overlay actors.
        holder.toFront();
        rankIcon.toFront();
        playIconAnim(name);
    }

    public final void playIconAnim(String name) {
        rankIcon.clearActions();
        rankIcon.setVisible(true);
        GameUtils.addImage(rankIcon, name);
        GameUtils.setTextScale(rankIcon, 0.0f);
        // The icon pops in at twice its size and settles to normal over 0.5 s with swingOut;
        // clearing actions first restarts a pop already running.
        rankIcon.addAction(Actions.delay(0.0f,
                Actions.sequence(Actions.scaleTo(2.0f, 2.0f, 0.0f),
                        Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.swingOut))));
        pulse.playing = true;
        pulse.toFront();
    }

    public void showTurnIcon() {
        // Alpha starts at 0 and fades in over 0.4 s; earlier actions are cleared, so a repeated
        // call restarts the fade.
        turnIcon.getColor().a = 0;
        turnIcon.setVisible(true);
        AlphaAction anim = Actions.fadeIn(0.4f);
        turnIcon.clearActions();
        turnIcon.addAction(Actions.parallel(anim));
    }

    public void playSelected(List<String> items) {
        // selected becomes the caller's list, so clearing it below empties that list too.
        selected = items;
        if (items.size() > 0) {
            HandScreen.instance.playCards(seatIndex, selected);
            hand.removeAll(selected);
            selected.clear();
            if (hand.size() <= 0) {
                finishRound();
            }
        } else {
            // An empty list counts as a pass.
            CardRules.skipPlayer(seatIndex);
            showPassIcon();
        }
        // The cards are laid out again in both cases, without revealing faces.
        showCards(false);
    }

    public void addElapsed(long time) {
        // elapsed grows freely while timer clamps at zero; for example, a timer at 30 plus −50
        // becomes 0.
        elapsed += time;
        timer.add(time);
    }

    public final void computeHandGroups() {
        List<List<String>> quads = new ArrayList<>();
        // Every rank group of four cards adds a 4 marker and is kept for the straight check.
        for (List<String> group : handGroups.cardsByRank) {
            if (group.size() == 4) {
                ranks.add(4);
                quads.add(group);
            }
        }
        if (quads.size() > 0) {
            for (List<String> quad : quads) {
                // For each quad, a six-card double straight counts only if it shares no card with
                // the quad. An eight-card one that shares a card counts as 6 and ends the scan at
                // once; otherwise it counts as 8.
                for (List<String> seq : handGroups.doubleStraights) {
                    if (seq.size() == 6) {
                        if (sharesCard(seq, quad)) {
                            continue;
                        }
                        ranks.add(6);
                    }
                    if (seq.size() == 8) {
                        if (sharesCard(seq, quad)) {
                            ranks.add(6);
                            return;
                        }
                        ranks.add(8);
                    }
                }
            }
        } else {
            // Without quads, each double straight of six or more cards adds 6 if it is exactly six
            // long, else 8.
            for (List<String> seq : handGroups.doubleStraights) {
                if (seq.size() >= 6) {
                    ranks.add(seq.size() == 6 ? 6 : 8);
                }
            }
        }
    }

    public final boolean sharesCard(List<String> a, List<String> b) {
        // Returns true at the first card of a found in b; an empty a gives false.
        for (String card : a) {
            if (b.contains(card)) {
                return true;
            }
        }
        return false;
    }

    public final int countQuads() {
        int count = 0;
        // Counts the rank groups that hold four cards.
        for (List<String> group : handGroups.cardsByRank) {
            if (group.size() != 4) {
                continue;
            }
            for (List<String> seq : handGroups.doubleStraights) {
                sharesCard(seq, group);
            }
            ++count;
        }
        return count;
    }

    public final int computeBonus() {
        // The categorizer is refreshed from the current hand before the markers are computed.
        handGroups.setHand(hand, true);
        int total = 0;
        computeHandGroups();
        // Each quad costs three bases, and only one straight bonus is added, with 6 taking
        // precedence over 8; for example, base 100 with one quad and one six-card double straight
        // gives 300 + 200 = 500.
        if (ranks.contains(4, true)) {
            total += MoneyLimit.getBaseMoney() * 3 * countQuads();
        }
        if (ranks.contains(6, true)) {
            total += MoneyLimit.getBaseMoney() * 2;
        } else if (ranks.contains(8, true)) {
            total += MoneyLimit.getBaseMoney() * 4;
        }
        return total;
    }
}
