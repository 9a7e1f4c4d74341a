/*
 * Chooses plays for a computer seat in a four-seat card game, reading every seat's hand and the
 * last play from the GameRound singleton. suggestCards sends the seat to chooseLeadPlay when it
 * opens and to chooseBestPlay when it must answer, and returns null when it settles on no play.
 * Both builders make a map of candidate combos for each seat from CardHands groupings, add split
 * pieces through addSplitMoves, and let addSubCombos sort the acting seat's combos into five
 * shared static buckets. Helpers such as isSafeToPlay, splitRemainder and shouldPass then rank the
 * candidates by a per-card key of rank times four plus suit ordinal.
 */
package app.game2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * Every member is static. All calls share the five buckets and the endgame flag, and a call for
 * one seat replaces the buckets built for any earlier seat.
 */
public class BigTwoAi {

    /**
     * These five buckets hold one seat's combos. addSubCombos clears and refills them and orders
     * each by first-card key. This one takes combos whose strong flag survived every check.
     */
    public static ArrayMap<Combo, Integer> strongMoves = new ArrayMap<>();
    /**
     * Combos that are neither strong nor pinned and whose all-cards flag was cleared.
     */
    public static ArrayMap<Combo, Integer> weakMoves = new ArrayMap<>();
    /**
     * Combos that are pinned but not strong and whose all-cards flag was cleared.
     */
    public static ArrayMap<Combo, Integer> pinnedMoves = new ArrayMap<>();
    /**
     * Combos that are neither strong nor pinned but kept the all-cards flag.
     */
    public static ArrayMap<Combo, Integer> followMoves = new ArrayMap<>();
    /**
     * Combos that are pinned and kept the all-cards flag but are not strong.
     */
    public static ArrayMap<Combo, Integer> finishMoves = new ArrayMap<>();
    /**
     * Read by chooseBestPlay. When true, it skips the canCutOut pass and lets the strongest-play
     * branch run even when fewer than two seats have WON.
     */
    public static boolean endgameMode = false;

    /**
     * Returns the cards to play for turnId, or null. When turnId is also the last seat that
     * played, it leads a fresh combo; otherwise it answers the last played cards.
     */
    public static Array<Card> suggestCards(int turnId) {
        GameRound g = GameRound.getInstance();
        if (turnId == g.getLastPlayedId())
            return chooseLeadPlay(turnId).getCards();
        Array<Card> last = g.getLastPlayedCards();
        // The beatable check reads the hand of GameRound's current turn seat, while chooseBestPlay
        // reads turnId's hand. The two agree only when turnId is the seat whose turn it is.
        Array<Combo> beats = CardHands.findBeatingCombos(g.getHand(g.getTurnId()).getCards(), last, false);
        if (beats != null && beats.size > 0) {
            Combo c = chooseBestPlay(turnId, last);
            if (c != null) return c.getCards();
        }
        // Reached when no combo answers the last play or when chooseBestPlay holds back.
        return null;
    }

    /**
     * True only when partnerId has WON, aiId is the first seat after partnerId that is neither WON
     * nor DEAD, and no other PLAYING seat has a listed combo that matches last. chooseBestPlay
     * returns null on true, leaving that last play unanswered.
     */
    public static boolean canCutOut(int aiId, int partnerId, ArrayMap<Combo, Integer>[] hands, Array<Card> last) {
        if (isNextPlayer(aiId, partnerId) && GameRound.getInstance().getPlayerState(partnerId) == GameRound.PlayerState.WON) {
            // Seats run 0 to 3 here and in the other seat loops, so hands must hold four maps.
            for (int i = 0; i < 4; i++) {
                if (i != aiId && i != partnerId && GameRound.getInstance().getPlayerState(i) == GameRound.PlayerState.PLAYING) {
                    for (int j = 0; j < hands[i].size; j++) {
                        if (hands[i].getKeyAt(j).matches(last))
                            return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Checks whether the cards left after played can be shed. With keepOne true, it returns played
     * when the leftover is empty, forms one classified combo, or is covered by safe combos apart
     * from a remainder that itself classifies; otherwise it returns null. With keepOne false,
     * every leftover card must fall in a safe combo and one of those must match played's cards.
     * The return is then a copy of the last such leftover combo, not played itself.
     */
    public static Combo splitRemainder(int playerId, Combo played, boolean keepOne, ArrayMap<Combo, Integer>[] opponentHands) {
        // Works on a copy, so the seat's real hand is untouched. removeValue with identity true
        // strikes the exact Card objects of played.
        Array<Card> leftover = new Array<>(GameRound.getInstance().getHand(playerId).getCards());
        for (int j = 0; j < played.getCards().size; j++)
            leftover.removeValue(played.getCards().get(j), true);
        // Playing played empties the hand, so nothing else needs checking.
        if (leftover.size <= 0) return played;

        if (keepOne) {
            // A leftover that already forms one combo can go out in a single later play.
            if (CardHands.classify(leftover) != Combo.ComboType.NULL) return played;
            ArrayMap<Combo, Integer> ph = CardHands.mapCombosToValue(CardHands.groupIntoRuns(leftover));
            CardHands.addSingles(leftover, ph, false);
            // Cards of each safe entry are struck from leftover. If entries share cards, a later
            // removal finds nothing and changes nothing.
            for (int k = 0; k < ph.size; k++) {
                if (isSafeToPlay(playerId, ph.getKeyAt(k).getCards(), opponentHands, false)) {
                    for (int m = 0; m < ph.getKeyAt(k).getCards().size; m++)
                        leftover.removeValue(ph.getKeyAt(k).getCards().get(m), true);
                }
            }
            // What remains is the part no safe combo covered, and it is tolerated only if it forms
            // one combo. Example: five leftover cards, a safe pair strikes two, and the other
            // three classify as a triple, so played is returned; if those three classify as NULL,
            // the result is null.
            if (leftover.size > 0 && CardHands.classify(leftover) == Combo.ComboType.NULL) return null;
            return played;
        }

        // Stays empty unless some safe leftover combo matches played, and an empty result makes
        // the method return null.
        Combo safe = new Combo();
        ArrayMap<Combo, Integer> ph = CardHands.mapCombosToValue(CardHands.groupIntoRuns(leftover));
        CardHands.addSingles(leftover, ph, false);
        for (int k = 0; k < ph.size; k++) {
            if (isSafeToPlay(playerId, ph.getKeyAt(k).getCards(), opponentHands, false)) {
                // A later matching entry overwrites an earlier one, so the last match in ph order
                // is kept.
                if (ph.getKeyAt(k).matches(played.getCards())) {
                    Array<Card> sc = new Array<>(ph.getKeyAt(k).getCards());
                    safe = new Combo(sc);
                }
                for (int p = 0; p < ph.getKeyAt(k).getCards().size; p++)
                    leftover.removeValue(ph.getKeyAt(k).getCards().get(p), true);
            }
        }
        if (leftover.size > 0 || safe.getCards().size <= 0) return null;
        return safe;
    }

    /**
     * Picks the AI seat's answer to last, or null. It first tries fixed answers to top-rank plays
     * and to big combos, then a whole-hand play. It then builds per-seat maps and tries, in order:
     * a matching combo whose remainder splitRemainder accepts; the highest-ranked valid play under
     * endgame pressure; a finisher that undercuts the weakest valid play; the weakest valid play
     * unless shouldPass vetoes it; a rearranged hand; and finally any beating combo from
     * CardHands.
     */
    public static Combo chooseBestPlay(int aiId, Array<Card> last) {
        Array<Card> hand = GameRound.getInstance().getHand(aiId).getCards();
        Array<Combo> myCombos = CardHands.extractCombos(hand);

        // Rank 12 is the top of the 0 to 12 range that hasBeatablePair walks. Against a top-rank
        // single, the first extracted combo is returned whatever its type. Against a top-rank
        // pair, the first four of a kind or eight-card combo in extraction order is returned.
        if (last.size > 0 && last.get(0).getRank() == 12 && myCombos.size > 0) {
            if (CardHands.classify(last) == Combo.ComboType.SINGLE) {
                // The cards are copied, so the returned combo does not share its array with
                // myCombos.
                Array<Card> cards = new Array<>(myCombos.get(0).getCards());
                return new Combo(cards);
            } else if (CardHands.classify(last) == Combo.ComboType.PAIR) {
                for (int i = 0; i < myCombos.size; i++) {
                    if (CardHands.classify(myCombos.get(i).getCards()) == Combo.ComboType.FOUR_OF_KIND) {
                        Array<Card> ca = new Array<>(myCombos.get(i).getCards());
                        return new Combo(ca);
                    } else if (myCombos.get(i).getCards().size == 8) {
                        Array<Card> ca = new Array<>(myCombos.get(i).getCards());
                        return new Combo(ca);
                    }
                }
            }
        }

        // A six-card pair straight is answered by the first four of a kind, or the first combo of
        // eight or more cards, in extraction order.
        if (myCombos.size > 0 && CardHands.classify(last) == Combo.ComboType.PAIR_STRAINGHT && last.size == 6) {
            for (int i = 0; i < myCombos.size; i++) {
                if (CardHands.classify(myCombos.get(i).getCards()) == Combo.ComboType.FOUR_OF_KIND) {
                    Array<Card> ca = new Array<>(myCombos.get(i).getCards());
                    return new Combo(ca);
                } else if (myCombos.get(i).getCards().size >= 8) {
                    Array<Card> ca = new Array<>(myCombos.get(i).getCards());
                    return new Combo(ca);
                }
            }
        }

        // A four of a kind is answered only by a combo of eight or more cards.
        if (myCombos.size > 0 && CardHands.classify(last) == Combo.ComboType.FOUR_OF_KIND) {
            for (int i = 0; i < myCombos.size; i++) {
                if (myCombos.get(i).getCards().size >= 8) {
                    Array<Card> ca = new Array<>(myCombos.get(i).getCards());
                    return new Combo(ca);
                }
            }
        }

        // When the hand has exactly as many cards as last, all of it is returned if it matches.
        if (hand.size == last.size) {
            Combo all = new Combo(new Array<>(hand));
            if (all.matches(last)) return all;
        }

        ArrayMap<Combo, Integer>[] allHands = new ArrayMap[4];
        // noneLeft stays true only when minimumHands gives every seat a nonzero seatIndex, and
        // then extracted combos keep their cards in the run grouping too. Otherwise their cards
        // are struck first, so runs and singles come only from what the extracted combos leave.
        boolean noneLeft = true;
        for (int i = 0; i < 4; i++) {
            if (CardHands.minimumHands(GameRound.getInstance().getHand(i).getCards()).seatIndex == 0) {
                noneLeft = false;
                break;
            }
        }
        for (int i = 0; i < 4; i++) {
            Array<Card> hc = new Array<>();
            // DEAD seats start from an empty card list instead of their hand.
            if (GameRound.getInstance().getPlayerStates()[i] != GameRound.PlayerState.DEAD)
                hc = new Array<>(GameRound.getInstance().getHand(i).getCards());
            Array<Combo> allc = CardHands.extractCombos(hc);
            if (!noneLeft) {
                for (int j = 0; j < allc.size; j++)
                    for (int k = 0; k < allc.get(j).getCards().size; k++)
                        hc.removeValue(allc.get(j).getCards().get(k), true);
            }
            ArrayMap<Combo, Integer> phc = CardHands.mapCombosToValue(CardHands.groupIntoRuns(hc));
            CardHands.addSingles(hc, phc, false);
            // -2 marks combos found by extractCombos
            for (int j = 0; j < allc.size; j++)
                phc.put(new Combo(allc.get(j).getCards()), -2);
            allHands[i] = phc;
        }

        // addSubCombos runs before addSplitMoves here, so the buckets hold no split pieces;
        // chooseLeadPlay calls them in the other order. The buckets must be filled for aiId before
        // shouldPass reads them below.
        addSubCombos(aiId, allHands);
        for (int i = 0; i < 4; i++)
            allHands[i] = addSplitMoves(i, allHands);
        if (!endgameMode && canCutOut(aiId, GameRound.getInstance().getLastPlayedId(), allHands, last))
            return null;

        // Starts as an empty combo rather than null, so the size checks below work before any
        // candidate is found.
        Combo weakestValid = new Combo();

        for (int i = 0; i < allHands[aiId].size; i++) {
            if (allHands[aiId].getKeyAt(i).matches(last)) {
                // Safety here counts only PLAYING seats, and its result picks splitRemainder's
                // mode. The first matching combo with an acceptable remainder is returned at once.
                boolean safe = isSafeToPlay(aiId, allHands[aiId].getKeyAt(i).getCards(), allHands, true);
                Combo rem = splitRemainder(aiId, allHands[aiId].getKeyAt(i), safe, allHands);
                if (rem != null && rem.getCards().size > 0) return rem;
            }
            // Tracks the matching combo with the lowest first-card rank; suit is ignored and a tie
            // keeps the earlier entry. Example: matching entries with first ranks 6, 4, 4 leave
            // the first rank-4 entry.
            if ((weakestValid == null || weakestValid.getCards().size <= 0
                    || weakestValid.getCards().get(0).getRank() > allHands[aiId].getKeyAt(i).getCards().get(0).getRank())
                    && allHands[aiId].getKeyAt(i).matches(last))
                weakestValid = allHands[aiId].getKeyAt(i);
        }

        // Once two seats have WON or endgameMode is set, and some PLAYING opponent holds a combo
        // with an acceptable remainder, the seat plays high instead of low.
        if ((GameRound.getInstance().countWon() >= 2 || endgameMode)
                && GameRound.getInstance().getPlayerState(aiId) == GameRound.PlayerState.PLAYING
                && hasOpponentThreat(aiId, allHands)) {
            Array<Combo> validPlays = new Array<>();
            for (int i = 0; i < allHands[aiId].size; i++)
                if (allHands[aiId].getKeyAt(i).matches(last))
                    validPlays.add(allHands[aiId].getKeyAt(i));
            Array<Combo> sorted = groupByLowestRank(validPlays);
            // groupByLowestRank orders ascending by first-card rank, so peek returns an entry of
            // the highest rank.
            if (sorted.size > 0) return sorted.peek();
        }

        if (weakestValid != null && weakestValid.getCards().size > 0) {
            boolean ws = isSafeToPlay(aiId, weakestValid.getCards(), allHands, true);
            // shouldPass reads followMoves and finishMoves, which addSubCombos rebuilt for aiId
            // above.
            if (shouldPass(aiId, weakestValid, ws, last, allHands))
                weakestValid = null;
        }

        Combo finisher = findFinishingPlay(aiId, last, allHands);
        if (finisher != null && finisher.getCards().size > 0) {
            // The finisher is tried when there is no weakest play or its first card has the lower
            // key. Example: a finisher card of rank 5, suit ordinal 1 gives 21, a weakest card of
            // rank 5, suit 3 gives 23, so the finisher goes first.
            if (weakestValid == null || weakestValid.getCards().size <= 0
                    || finisher.getCards().get(0).getRank() * 4 + finisher.getCards().get(0).getSuit().ordinal()
                       < weakestValid.getCards().get(0).getRank() * 4 + weakestValid.getCards().get(0).getSuit().ordinal()) {
                boolean ws = isSafeToPlay(aiId, finisher.getCards(), allHands, true);
                Combo rem = splitRemainder(aiId, finisher, ws, allHands);
                if (rem != null && rem.getCards().size > 0) return rem;
                // When splitRemainder rejects the leftover, the finisher is still returned
                // unchanged.
                return finisher;
            }
        }

        if (weakestValid != null && weakestValid.getCards().size > 0) return weakestValid;

        // Rearranging needs 13 or more cards in hand and an opponent threat; otherwise the method
        // returns null.
        if (!canRearrangeHand(aiId, allHands)) return null;

        // sortByStrength empties its input, so the sorted copy replaces the entry in allHands
        // before addSingles adds to it.
        allHands[aiId] = sortByStrength(allHands[aiId]);
        CardHands.addSingles(hand, allHands[aiId], true);
        for (int i = 0; i < allHands[aiId].size; i++) {
            if ((weakestValid == null || weakestValid.getCards().size <= 0
                    || weakestValid.getCards().get(0).getRank() > allHands[aiId].getKeyAt(i).getCards().get(0).getRank())
                    && allHands[aiId].getKeyAt(i).matches(last))
                weakestValid = allHands[aiId].getKeyAt(i);
        }

        // A finisher that does not match the rescanned weakest play is preferred over it.
        if (finisher != null && finisher.getCards().size > 0
                && weakestValid != null && weakestValid.getCards().size > 0
                && !finisher.matches(weakestValid.getCards()))
            return finisher;

        if (weakestValid != null && weakestValid.getCards().size > 0) return weakestValid;

        // Last resort: the first combo CardHands finds against last, or null when there is none.
        Array<Combo> anyPlay = CardHands.findBeatingCombos(hand, last, true);
        if (anyPlay != null && anyPlay.size > 0) return anyPlay.get(0);
        return null;
    }

    /**
     * Clears and refills the five static buckets from playerHands[playerId], skipping entries
     * tagged -2. Each combo gets three flags: strong, pinned and all-cards. A combo goes to
     * strongMoves if strong; otherwise a pinned combo goes to finishMoves or pinnedMoves and an
     * unpinned one to followMoves or weakMoves, with the all-cards flag choosing the first bucket
     * of each pair.
     */
    public static void addSubCombos(int playerId, ArrayMap<Combo, Integer>[] playerHands) {
        strongMoves.clear();
        weakMoves.clear();
        pinnedMoves.clear();
        followMoves.clear();
        finishMoves.clear();

        ArrayMap<Combo, Integer> myHand = playerHands[playerId];
        for (int i = 0; i < myHand.size; i++) {
            if (myHand.getValueAt(i) == -2) continue;

            boolean isStrong = true;
            boolean isPinned = false;
            boolean isAllCards = true;

            // Singles are judged against live opponents' real hands. An opponent whose first card
            // has a lower key clears isStrong, and one whose last card has a higher key clears
            // isAllCards. Singles are never pinned.
            if (myHand.getKeyAt(i).getCards().size == 1) {
                for (int j = 0; j < 4; j++) {
                    if (j == playerId) continue;
                    if (GameRound.getInstance().getPlayerStates()[j] == GameRound.PlayerState.DEAD) continue;
                    Array<Card> ph = GameRound.getInstance().getHand(j).getCards();
                    int last = ph.size - 1;
                    if (ph.size > 0
                            && ph.get(0).getRank() * 4 + ph.get(0).getSuit().ordinal()
                               < myHand.getKeyAt(i).getCards().get(0).getRank() * 4 + myHand.getKeyAt(i).getCards().get(0).getSuit().ordinal())
                        isStrong = false;
                    if (ph.size > 0 && ph.get(last).getRank() * 4 + ph.get(last).getSuit().ordinal()
                            > myHand.getKeyAt(i).getCards().get(0).getRank() * 4 + myHand.getKeyAt(i).getCards().get(0).getSuit().ordinal())
                        isAllCards = false;
                }
            } else {
                isStrong = true;
                isPinned = false;
                isAllCards = true;
                // For multi-card combos, only opponent entries of the same type and size count.
                // One that this combo matches clears isStrong, one it does not match clears
                // isAllCards, and a seat with no such entry at all clears isStrong. No seat but
                // playerId is skipped, so WON and DEAD seats take part through whatever their maps
                // hold.
                for (int j = 0; j < 4; j++) {
                    if (j == playerId) continue;
                    boolean found = false;
                    for (int k = 0; k < playerHands[j].size; k++) {
                        if (myHand.getKeyAt(i).getType() == playerHands[j].getKeyAt(k).getType()
                            && myHand.getKeyAt(i).getCards().size == playerHands[j].getKeyAt(k).getCards().size) {
                            if (myHand.getKeyAt(i).matches(playerHands[j].getKeyAt(k).getCards()))
                                isStrong = false;
                            if (!myHand.getKeyAt(i).matches(playerHands[j].getKeyAt(k).getCards()))
                                isAllCards = false;
                            found = true;
                        }
                    }
                    if (!found) isStrong = false;
                }
                // pinned when it beats a combo of the previous player; seat 3 plays before seat 0
                int previous = (playerId + 3) % 4;
                for (int k = 0; k < playerHands[previous].size; k++) {
                    if (myHand.getKeyAt(i).getType() == playerHands[previous].getKeyAt(k).getType()
                        && myHand.getKeyAt(i).getCards().size == playerHands[previous].getKeyAt(k).getCards().size
                        && myHand.getKeyAt(i).matches(playerHands[previous].getKeyAt(k).getCards()))
                        isPinned = true;
                }
            }

            if (isStrong) {
                strongMoves.put(myHand.getKeyAt(i), myHand.getValueAt(i));
            } else if (isPinned) {
                if (isAllCards) finishMoves.put(myHand.getKeyAt(i), myHand.getValueAt(i));
                else pinnedMoves.put(myHand.getKeyAt(i), myHand.getValueAt(i));
            } else {
                if (isAllCards) followMoves.put(myHand.getKeyAt(i), myHand.getValueAt(i));
                else weakMoves.put(myHand.getKeyAt(i), myHand.getValueAt(i));
            }
        }
        // sortByStrength empties each old map and returns a new one ordered by first-card key, so
        // each field is reassigned.
        strongMoves = sortByStrength(strongMoves);
        weakMoves = sortByStrength(weakMoves);
        pinnedMoves = sortByStrength(pinnedMoves);
        followMoves = sortByStrength(followMoves);
        finishMoves = sortByStrength(finishMoves);
    }

    /**
     * Adds smaller pieces cut from the seat's pairs, triples and straights of six or more cards to
     * the seat's map. A piece is added only when isSafeToPlay, which counts WON seats here, holds
     * for every piece of that cut. Returns the same map it changed.
     */
    public static ArrayMap<Combo, Integer> addSplitMoves(int playerId, ArrayMap<Combo, Integer>[] allHands) {
        // -1 marks combos made by splitting a larger combo
        ArrayMap<Combo, Integer> splitMoves = new ArrayMap<>();
        // Pieces are collected in splitMoves and added only after the loop, so a new piece is not
        // split again in this call.
        for (int i = 0; i < allHands[playerId].size; i++) {
            boolean safe = true;
            Array<Card> a = new Array<>();
            Array<Card> b = new Array<>();
            switch (CardHands.classify(allHands[playerId].getKeyAt(i).getCards())) {
                case PAIR:
                    // A pair becomes two singles only if both singles are safe.
                    for (int j = 0; j < 2; j++) {
                        a = new Array<>();
                        a.add(allHands[playerId].getKeyAt(i).getCards().get(j));
                        if (!isSafeToPlay(playerId, a, allHands, false)) safe = false;
                    }
                    if (safe)
                        for (int j = 0; j < 2; j++) {
                            a = new Array<>();
                            a.add(allHands[playerId].getKeyAt(i).getCards().get(j));
                            splitMoves.put(new Combo(a), -1);
                        }
                    break;
                case THREE_OF_KIND:
                    for (int j = 0; j < 3; j++) {
                        a = new Array<>();
                        a.add(allHands[playerId].getKeyAt(i).getCards().get(j));
                        if (!isSafeToPlay(playerId, a, allHands, false)) safe = false;
                    }
                    if (safe)
                        for (int j = 0; j < 3; j++) {
                            a = new Array<>();
                            a.add(allHands[playerId].getKeyAt(i).getCards().get(j));
                            splitMoves.put(new Combo(a), -1);
                        }
                    // Besides three singles, a triple is also tried as one single plus the pair of
                    // the other two. Each of the three cuts is added when both of its parts are
                    // safe.
                    for (int j = 0; j < 3; j++) {
                        a = new Array<>();
                        b = new Array<>();
                        for (int k = 0; k < 3; k++) {
                            if (k == j) a.add(allHands[playerId].getKeyAt(i).getCards().get(k));
                            else b.add(allHands[playerId].getKeyAt(i).getCards().get(k));
                        }
                        if (isSafeToPlay(playerId, a, allHands, false) && isSafeToPlay(playerId, b, allHands, false)) {
                            splitMoves.put(new Combo(a), -1);
                            splitMoves.put(new Combo(b), -1);
                        }
                    }
                    break;
                case STRAINGHT:
                    // A straight splits into a front piece of cards 0 to j and a back piece of the
                    // rest, with j from 2 to size minus 4, so both pieces have at least three
                    // cards. Example: seven cards give cuts of 3+4 and 4+3.
                    if (allHands[playerId].getKeyAt(i).getCards().size >= 6)
                        for (int j = 2; j < allHands[playerId].getKeyAt(i).getCards().size - 3; j++) {
                            a = new Array<>();
                            b = new Array<>();
                            for (int k = 0; k < allHands[playerId].getKeyAt(i).getCards().size; k++) {
                                if (k <= j) a.add(allHands[playerId].getKeyAt(i).getCards().get(k));
                                else b.add(allHands[playerId].getKeyAt(i).getCards().get(k));
                            }
                            if (isSafeToPlay(playerId, a, allHands, false) && isSafeToPlay(playerId, b, allHands, false)) {
                                splitMoves.put(new Combo(a), -1);
                                splitMoves.put(new Combo(b), -1);
                            }
                        }
                    break;
            }
        }
        // The pieces go into allHands[playerId] itself, so the caller's array sees the change even
        // without the return value.
        for (int i = 0; i < splitMoves.size; i++)
            allHands[playerId].put(splitMoves.getKeyAt(i), splitMoves.getValueAt(i));
        return allHands[playerId];
    }

    // Cards are ordered by rank first, then by suit
    public static int findLowestIndex(ArrayMap<Combo, Integer> map) {
        // Returns the index of the entry whose first card has the lowest rank*4+suit key. Ties
        // keep the earlier index, and an empty map yields 0.
        int res = 0;
        for (int i = 1; i < map.size; i++)
            if (map.getKeyAt(i).getCards().get(0).getRank() * 4 + map.getKeyAt(i).getCards().get(0).getSuit().ordinal()
                < map.getKeyAt(res).getCards().get(0).getRank() * 4 + map.getKeyAt(res).getCards().get(0).getSuit().ordinal())
                res = i;
        return res;
    }

    /**
     * True only when playerId still holds 13 or more cards and hasOpponentThreat finds a PLAYING
     * opponent with an acceptable play.
     */
    public static boolean canRearrangeHand(int playerId, ArrayMap<Combo, Integer>[] allHands) {
        return GameRound.getInstance().getHand(playerId).getCards().size >= 13 && hasOpponentThreat(playerId, allHands);
    }

    /**
     * A play counts as safe when no considered opponent can top it. Singles are compared against
     * the opponent's highest card in their real hand; multi-card plays are compared against the
     * combos listed for that seat in allHands. DEAD seats are always skipped. With onlyPlaying
     * true, only PLAYING seats are considered, so seats that have WON are ignored too.
     */
    public static boolean isSafeToPlay(int playerId, Array<Card> play, ArrayMap<Combo, Integer>[] allHands, boolean onlyPlaying) {
        for (int i = 0; i < 4; i++) {
            boolean active = true;
            if (onlyPlaying && GameRound.getInstance().getPlayerStates()[i] != GameRound.PlayerState.PLAYING) active = false;
            if (i != playerId && active) {
                if (GameRound.getInstance().getPlayerStates()[i] == GameRound.PlayerState.DEAD) continue;
                if (play.size == 1) {
                    // A null maxCard is treated as no threat from that seat.
                    Card mx = CardHands.maxCard(GameRound.getInstance().getHand(i).getCards());
                    if (mx != null
                            && mx.getRank() * 4 + mx.getSuit().ordinal()
                            > play.get(0).getRank() * 4 + play.get(0).getSuit().ordinal())
                        return false;
                } else {
                    // Because the check reads listed combos, a seat's threat depends on how its
                    // map was built, for example with or without split pieces.
                    for (int j = 0; j < allHands[i].size; j++)
                        if (allHands[i].getKeyAt(j).matches(play)) return false;
                }
            }
        }
        return true;
    }

    /**
     * True when before is the first seat after `after`, moving up by index and wrapping from 3 to
     * 0, that is neither WON nor DEAD. Equal seats give false. Example: after is 2, seat 3 has
     * WON, before is 0; the walk skips 3, reaches 0 and returns true. The walk ends only at such a
     * seat, so at least one must exist.
     */
    public static boolean isNextPlayer(int before, int after) {
        if (before == after) return false;
        after++;
        if (after > 3) after = 0;
        while (GameRound.getInstance().getPlayerState(after) == GameRound.PlayerState.WON || GameRound.getInstance().getPlayerState(after) == GameRound.PlayerState.DEAD) {
            after++;
            if (after > 3) after = 0;
        }
        return after == before;
    }

    /**
     * True when some PLAYING opponent has a listed combo for which splitRemainder, run from that
     * opponent's side with that opponent's own safety result, returns a non-empty combo.
     */
    public static boolean hasOpponentThreat(int playerId, ArrayMap<Combo, Integer>[] allHands) {
        for (int i = 0; i < 4; i++) {
            if (i == playerId || GameRound.getInstance().getPlayerState(i) != GameRound.PlayerState.PLAYING) continue;
            for (int j = 0; j < allHands[i].size; j++) {
                boolean oSwc = isSafeToPlay(i, allHands[i].getKeyAt(j).getCards(), allHands, false);
                Combo oRem = splitRemainder(i, allHands[i].getKeyAt(j), oSwc, allHands);
                if (oRem != null && oRem.getCards().size > 0) return true;
            }
        }
        return false;
    }

    /**
     * Decides whether to drop the weakest valid play; true means drop it. A safe play that is not
     * in followMoves or finishMoves is kept. Otherwise every seat's combos of last's type and size
     * are ranked and halved. A play in the lower half is kept, and the seat's own counts in each
     * half decide the rest, with small pairs and triples given a second test through
     * canReplaceWith.
     */
    public static boolean shouldPass(int playerId, Combo play, boolean safe, Array<Card> last, ArrayMap<Combo, Integer>[] allHands) {
        boolean isFinisher = false;
        // sameRanks compares rank and suit card by card, so only an identical combo in followMoves
        // or finishMoves marks the play.
        for (int i = 0; i < followMoves.size; i++)
            if (sameRanks(play.getCards(), followMoves.getKeyAt(i).getCards())) {
                isFinisher = true;
                break;
            }
        for (int i = 0; i < finishMoves.size; i++)
            if (sameRanks(play.getCards(), finishMoves.getKeyAt(i).getCards())) {
                isFinisher = true;
                break;
            }

        if (safe && !isFinisher) return false;

        // The acting seat's own combos are included, so its holdings move where the halves fall.
        ArrayMap<Combo, Integer> all = new ArrayMap<>();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < allHands[i].size; j++)
                if (CardHands.classify(allHands[i].getKeyAt(j).getCards()) == CardHands.classify(last)
                        && allHands[i].getKeyAt(j).getCards().size == last.size)
                    all.put(new Combo(allHands[i].getKeyAt(j).getCards()), allHands[i].getValueAt(j));
        }

        // sortKeys orders entries by each combo's last-card key, ascending, and empties the map it
        // is given.
        all = sortKeys(all);
        ArrayMap<Combo, Integer> lowerHalf = new ArrayMap<>();
        ArrayMap<Combo, Integer> upperHalf = new ArrayMap<>();
        // The lower half takes floor(n/2) entries and the upper half the rest. Example: seven
        // combos give three lower and four upper.
        for (int i = 0; i < Math.floor((float) all.size / 2); i++)
            lowerHalf.put(all.getKeyAt(i), all.getValueAt(i));
        for (int i = (int) Math.floor((float) all.size / 2); i < all.size; i++)
            upperHalf.put(all.getKeyAt(i), all.getValueAt(i));
        // low singles and pairs count as the lower half
        for (int i = 0; i < upperHalf.size; i++) {
            if ((CardHands.classify(upperHalf.getKeyAt(i).getCards()) == Combo.ComboType.SINGLE
                  || CardHands.classify(upperHalf.getKeyAt(i).getCards()) == Combo.ComboType.PAIR)
                    && upperHalf.getKeyAt(i).getCards().get(0).getRank() <= 7) {
                Combo t = upperHalf.getKeyAt(i);
                int v = upperHalf.getValueAt(i);
                upperHalf.removeKey(t);
                lowerHalf.put(t, v);
                // The next entry has moved into index i, so it is looked at next.
                i--;
            }
        }

        // A play that sits in the lower half is kept.
        for (int i = 0; i < lowerHalf.size; i++)
            if (sameRanks(play.getCards(), lowerHalf.getKeyAt(i).getCards()))
                return false;

        int upCount = 0, downCount = 0;
        // Counts the seat's own combos of last's type and size found in each half; each combo is
        // counted at most once per half.
        for (int i = 0; i < allHands[playerId].size; i++) {
            if (CardHands.classify(allHands[playerId].getKeyAt(i).getCards()) == CardHands.classify(last)
                    && allHands[playerId].getKeyAt(i).getCards().size == last.size) {
                for (int j = 0; j < upperHalf.size; j++) {
                    if (sameRanks(allHands[playerId].getKeyAt(i).getCards(), upperHalf.getKeyAt(j).getCards())) {
                        upCount++;
                        break;
                    }
                }
                for (int j = 0; j < lowerHalf.size; j++) {
                    if (sameRanks(allHands[playerId].getKeyAt(i).getCards(), lowerHalf.getKeyAt(j).getCards())) {
                        downCount++;
                        break;
                    }
                }
            }
        }
        // Example: up 3 and down 1 gives 3 > 2, so the play is kept. Up 1 and down 1 passes
        // neither test below either, so the method returns true.
        if (upCount > downCount + 1) return false;
        // With at most one such combo, a pair is tested with its last card alone, and a triple
        // with its last card, then with its last and first cards. canReplaceWith's answer becomes
        // the result, and other types are kept.
        if (upCount + downCount <= 1) {
            if (CardHands.classify(play.getCards()) == Combo.ComboType.PAIR) {
                Array<Card> support = new Array<>();
                support.add(play.getCards().peek());
                return canReplaceWith(playerId, play, support, allHands);
            } else if (CardHands.classify(play.getCards()) == Combo.ComboType.THREE_OF_KIND) {
                Array<Card> support = new Array<>();
                support.add(play.getCards().peek());
                if (canReplaceWith(playerId, play, support, allHands)) return true;
                support.add(play.getCards().first());
                return canReplaceWith(playerId, play, support, allHands);
            }
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the hand with current removed and replacement added. It ranks same-type, same-size
     * combos from opponents and from that rebuilt hand, and halves them as shouldPass does. It
     * returns true only when current is not in the lower half and the seat's own counts per half
     * pass both balance tests.
     */
    public static boolean canReplaceWith(int playerId, Combo current, Array<Card> replacement, ArrayMap<Combo, Integer>[] allHands) {
        // Works on a copy, so the real hand is not changed.
        Array<Card> fakeHand = new Array<>(GameRound.getInstance().getHand(playerId).getCards());
        for (int j = 0; j < current.getCards().size; j++)
            fakeHand.removeValue(current.getCards().get(j), true);
        for (int j = 0; j < replacement.size; j++)
            fakeHand.add(replacement.get(j));

        ArrayMap<Combo, Integer> search = new ArrayMap<>();
        for (int i = 0; i < 4; i++) {
            if (playerId == i) continue;
            for (int j = 0; j < allHands[i].size; j++) {
                if (CardHands.classify(allHands[i].getKeyAt(j).getCards()) == CardHands.classify(replacement)
                    && allHands[i].getKeyAt(j).getCards().size == replacement.size)
                    search.put(new Combo(allHands[i].getKeyAt(j).getCards()), allHands[i].getValueAt(j));
            }
        }
        ArrayMap<Combo, Integer> phc = CardHands.mapCombosToValue(CardHands.groupIntoRuns(fakeHand));
        CardHands.addSingles(fakeHand, phc, false);
        for (int j = 0; j < phc.size; j++) {
            if (CardHands.classify(phc.getKeyAt(j).getCards()) == CardHands.classify(replacement)
                    && phc.getKeyAt(j).getCards().size == replacement.size)
                search.put(new Combo(phc.getKeyAt(j).getCards()), phc.getValueAt(j));
        }

        search = sortKeys(search);
        ArrayMap<Combo, Integer> lowerHalf = new ArrayMap<>();
        ArrayMap<Combo, Integer> upperHalf = new ArrayMap<>();
        for (int j = 0; j < Math.floor((float) search.size / 2); j++)
            lowerHalf.put(search.getKeyAt(j), search.getValueAt(j));
        // Integer division gives the same split point as the floor above, so no entry is skipped
        // or repeated.
        for (int j = (search.size / 2); j < search.size; j++)
            upperHalf.put(search.getKeyAt(j), search.getValueAt(j));
        for (int i = 0; i < lowerHalf.size; i++)
            if (sameRanks(current.getCards(), lowerHalf.getKeyAt(i).getCards()))
                return false;

        int upCount1 = 0, downCount1 = 0;
        for (int j = 0; j < allHands[playerId].size; j++) {
            if (CardHands.classify(allHands[playerId].getKeyAt(j).getCards()) == CardHands.classify(replacement)
                    && allHands[playerId].getKeyAt(j).getCards().size == replacement.size) {
                for (int k = 0; k < upperHalf.size; k++) {
                    if (sameRanks(allHands[playerId].getKeyAt(j).getCards(), upperHalf.getKeyAt(k).getCards())) {
                        upCount1++;
                        break;
                    }
                }
                for (int k = 0; k < lowerHalf.size; k++) {
                    if (sameRanks(allHands[playerId].getKeyAt(j).getCards(), lowerHalf.getKeyAt(k).getCards())) {
                        downCount1++;
                        break;
                    }
                }
            }
        }
        // Unlike shouldPass, a combined count of one or fewer returns false here.
        if (upCount1 > downCount1 + 1) return false;
        if (upCount1 + downCount1 <= 1) return false;
        return true;
    }

    /**
     * Returns the key whose last card has the lowest key, and ties keep the earlier key. The map
     * must not be empty, as index 0 is read first.
     */
    public static Combo findWeakestKey(ArrayMap<Combo, Integer> map) {
        Combo res = map.getKeyAt(0);
        int cr = res.getCards().get(res.getCards().size - 1).getRank() * 4
               + res.getCards().get(res.getCards().size - 1).getSuit().ordinal();
        for (int i = 1; i < map.size; i++) {
            int ca = map.getKeyAt(i).getCards().get(map.getKeyAt(i).getCards().size - 1).getRank() * 4
                   + map.getKeyAt(i).getCards().get(map.getKeyAt(i).getCards().size - 1).getSuit().ordinal();
            if (ca < cr) {
                res = map.getKeyAt(i);
                cr = res.getCards().get(res.getCards().size - 1).getRank() * 4
                   + res.getCards().get(res.getCards().size - 1).getSuit().ordinal();
            }
        }
        return res;
    }

    /**
     * Selection sort: it moves the entry findLowestIndex picks into a new map until the input is
     * empty. The input is left empty and the result is ascending by first-card key, at quadratic
     * cost in the entry count.
     */
    public static ArrayMap<Combo, Integer> sortByStrength(ArrayMap<Combo, Integer> map) {
        ArrayMap<Combo, Integer> res = new ArrayMap<>();
        while (map.size > 0) {
            int i = findLowestIndex(map);
            res.put(map.getKeyAt(i), map.getValueAt(i));
            map.removeIndex(i);
        }
        return res;
    }

    /**
     * Repeatedly takes the lowest first-card rank left in `in`, appends every entry of that rank
     * in input order, then removes them by identity. Suits are ignored and `in` ends empty.
     * Example: first ranks 5, 3, 5, 3 come out as 3, 3, 5, 5.
     */
    public static Array<Combo> groupByLowestRank(Array<Combo> in) {
        Array<Combo> res = new Array<>();
        while (in.size > 0) {
            int current = in.get(0).getCards().get(0).getRank();
            for (int i = 0; i < in.size; i++)
                if (current >= in.get(i).getCards().get(0).getRank())
                    current = in.get(i).getCards().get(0).getRank();
            for (int i = 0; i < in.size; i++)
                if (in.get(i).getCards().get(0).getRank() == current)
                    res.add(in.get(i));
            // Strikes every entry of res, including earlier groups already removed; those removals
            // find nothing.
            for (int i = 0; i < res.size; i++)
                in.removeValue(res.get(i), true);
        }
        return res;
    }

    /**
     * Follows the same pattern as sortByStrength but is keyed on each combo's last card through
     * findWeakestKey. The input is emptied and the result is ascending.
     */
    public static ArrayMap<Combo, Integer> sortKeys(ArrayMap<Combo, Integer> input) {
        ArrayMap<Combo, Integer> res = new ArrayMap<>();
        while (input.size > 0) {
            Combo key = findWeakestKey(input);
            int val = input.getValueAt(input.indexOfKey(key));
            input.removeKey(key);
            res.put(key, val);
        }
        return res;
    }

    /**
     * True only when a classifies as a combo, b has the same size and classification, and each
     * position holds a card of the same rank and suit; order matters.
     */
    public static boolean sameRanks(Array<Card> a, Array<Card> b) {
        if (CardHands.classify(a) != Combo.ComboType.NULL && a.size == b.size && CardHands.classify(a) == CardHands.classify(b))
            for (int i = 0; i < a.size; i++)
                if ((a.get(i).getRank() * 4 + a.get(i).getSuit().ordinal())
                        != (b.get(i).getRank() * 4 + b.get(i).getSuit().ordinal()))
                    return false;
                else continue;
        else
            return false;
        return true;
    }

    /**
     * Looks for an answer to last that either empties the hand or leaves the group holding its
     * first card in pieces of which all but at most one are safe. Candidates are the seat's
     * beating combos that match last, tried from the lowest first-card rank up. A rank-12
     * candidate must also be safe against PLAYING seats. Returns null when none qualifies.
     */
    public static Combo findFinishingPlay(int playerId, Array<Card> last, ArrayMap<Combo, Integer>[] allHands) {
        Array<Card> hand = GameRound.getInstance().getHand(playerId).getCards();
        ArrayMap<Combo, Integer>[] sorted = new ArrayMap[4];
        for (int i = 0; i < 4; i++) {
            Array<Card> hand2 = new Array<>(GameRound.getInstance().getHand(i).getCards());
            Array<Combo> allc = CardHands.extractCombos(hand2);
            ArrayMap<Combo, Integer> hc = new ArrayMap<>();
            if (i != playerId) {
                for (int j = 0; j < allc.size; j++)
                    for (int k = 0; k < allc.get(j).getCards().size; k++)
                        hand2.removeValue(allc.get(j).getCards().get(k), true);
                hc = CardHands.mapCombosToValue(CardHands.groupIntoRuns(hand2));
                CardHands.addSingles(hand2, hc, false);
            } else {
                // For the acting seat, the map holds every beating combo from CardHands, tagged 0,
                // plus the extracted combos.
                Array<Combo> cc = CardHands.findBeatingCombos(hand2, last, true);
                for (int k = 0; k < cc.size; k++)
                    hc.put(cc.get(k), 0);
            }
            for (int j = 0; j < allc.size; j++)
                hc.put(new Combo(allc.get(j).getCards()), -2);
            sorted[i] = hc;
        }
        Array<Combo> myHand = new Array<>();
        for (int i = 0; i < sorted[playerId].size; i++) {
            if (sorted[playerId].getKeyAt(i).matches(last)) {
                Array<Card> c = new Array<>(sorted[playerId].getKeyAt(i).getCards());
                myHand.add(new Combo(c));
            }
        }
        Array<Combo> sortedHand = groupByLowestRank(myHand);

        for (int i = 0; i < sortedHand.size; i++) {
            Array<Card> leftover = new Array<>(GameRound.getInstance().getHand(playerId).getCards());
            for (int j = 0; j < sortedHand.get(i).getCards().size; j++)
                leftover.removeValue(sortedHand.get(i).getCards().get(j), true);
            // A candidate that uses every card left is returned at once.
            if (leftover.size <= 0) return sortedHand.get(i);
            // p is the CardHands group that contains the candidate's first card. With no group, or
            // when the candidate uses the whole group, the candidate is skipped.
            Combo p = CardHands.findGroupContaining(hand, sortedHand.get(i).getCards().get(0));
            if (p != null) {
                for (int k = 0; k < sortedHand.get(i).getCards().size; k++)
                    p.getCards().removeValue(sortedHand.get(i).getCards().get(k), true);
                if (p.getCards().size > 0) {
                    ArrayMap<Combo, Integer> ph = CardHands.mapCombosToValue(CardHands.groupIntoRuns(p.getCards()));
                    CardHands.addSingles(p.getCards(), ph, false);
                    // The candidate's cards go back into p after the rest has been grouped, and
                    // the candidate joins ph tagged -3, so it is counted with the pieces.
                    for (int k = 0; k < sortedHand.get(i).getCards().size; k++)
                        p.getCards().add(sortedHand.get(i).getCards().get(k));
                    ph.put(sortedHand.get(i), -3);
                    // all but one of the resulting combos must be safe
                    int safe = 0;
                    for (int k = 0; k < ph.size; k++)
                        if (isSafeToPlay(playerId, ph.getKeyAt(k).getCards(), allHands, false))
                            safe++;
                    // Example: the candidate plus two pieces makes three entries, so two safe
                    // entries suffice.
                    if (safe >= ph.size - 1
                            && (sortedHand.get(i).getCards().get(0).getRank() != 12
                                || (sortedHand.get(i).getCards().get(0).getRank() == 12
                                    && isSafeToPlay(playerId, sortedHand.get(i).getCards(), allHands, true))))
                        return sortedHand.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Counts cards of the given rank in every hand except playerToSkip's, reading hands as
     * GameRound holds them, whatever each seat's state.
     */
    public static int countRankElsewhere(int rank, int playerToSkip) {
        int res = 0;
        for (int i = 0; i < 4; i++) {
            if (i != playerToSkip) {
                Array<Card> c = new Array<>(GameRound.getInstance().getHand(i).getCards());
                for (int j = 0; j < c.size; j++)
                    if (c.get(j).rank == rank) res++;
            }
        }
        return res;
    }

    /**
     * Returns false as soon as minimumHands reports seatIndex 0 for any seat, and true otherwise;
     * this is the same test as the noneLeft loop in chooseBestPlay.
     */
    public static boolean allHandsPlayable() {
        for (int i = 0; i < 4; i++)
            if (CardHands.minimumHands(new Array<>(GameRound.getInstance().getHand(i).getCards())).seatIndex == 0)
                return false;
        return true;
    }

    /**
     * For a pair of rank r below 12, true when some higher rank up to 12 has two or more cards
     * among the other seats. Example: a rank-10 pair checks ranks 11 and 12. Non-pairs and rank-12
     * pairs give false.
     */
    public static boolean hasBeatablePair(Combo combo, int skipPlayer) {
        if (combo.getType() == Combo.ComboType.PAIR) {
            byte r = combo.getCard(0).rank;
            if (r == 12) return false;
            for (int j = r + 1; j < 13; j++)
                if (countRankElsewhere(j, skipPlayer) >= 2)
                    return true;
        }
        return false;
    }

    /**
     * Picks a combo to open with. It tries, in order: the whole hand when it is one combo; an
     * extracted combo whose removal leaves one combo; the cards outside followMoves and
     * finishMoves when they form a pair and the chosen pair can be topped elsewhere; a move a
     * one-combo opponent cannot answer; for two or three moves, one with an acceptable remainder;
     * CardHands' first grouping; and lastly the first card.
     */
    public static Combo chooseLeadPlay(int aiId) {
        Array<Card> myCards = GameRound.getInstance().getHand(aiId).getCards();
        if (CardHands.classify(myCards) != Combo.ComboType.NULL)
            return new Combo(new Array<>(myCards));

        ArrayMap<Combo, Integer>[] allHands = new ArrayMap[4];
        // Same per-seat build as in chooseBestPlay, with noneLeft taken from allHandsPlayable.
        boolean noneLeft = allHandsPlayable();
        for (int i = 0; i < 4; i++) {
            Array<Card> hc = new Array<>();
            if (GameRound.getInstance().getPlayerStates()[i] != GameRound.PlayerState.DEAD)
                hc = new Array<>(GameRound.getInstance().getHand(i).getCards());
            Array<Combo> allc = CardHands.extractCombos(hc);
            if (!noneLeft && allc.size > 0)
                for (int j = 0; j < allc.size; j++)
                    for (int k = 0; k < allc.get(j).getCards().size; k++)
                        hc.removeValue(allc.get(j).getCards().get(k), true);
            ArrayMap<Combo, Integer> phc = CardHands.mapCombosToValue(CardHands.groupIntoRuns(hc));
            CardHands.addSingles(hc, phc, false);
            for (int j = 0; j < allc.size; j++)
                phc.put(new Combo(allc.get(j).getCards()), -2);
            allHands[i] = phc;
        }
        // Pieces are added before addSubCombos here, so -1 single pieces can land in the buckets.
        for (int i = 0; i < 4; i++)
            allHands[i] = addSplitMoves(i, allHands);

        addSubCombos(aiId, allHands);
        for (int i = 0; i < allHands[aiId].size; i++) {
            // An extracted combo is led when removing it leaves the rest of the hand as one
            // classified combo.
            if (allHands[aiId].getValueAt(i) == -2) {
                Array<Card> cc = new Array<>(myCards);
                for (int j = 0; j < allHands[aiId].getKeyAt(i).getCards().size; j++)
                    cc.removeValue(allHands[aiId].getKeyAt(i).getCards().get(j), true);
                if (CardHands.classify(cc) != Combo.ComboType.NULL)
                    return allHands[aiId].getKeyAt(i);
            }
        }

        // rem is what the seat holds outside followMoves and finishMoves.
        Array<Card> rem = new Array<>(myCards);
        for (int i = 0; i < followMoves.size; i++)
            for (int j = 0; j < followMoves.getKeyAt(i).getCards().size; j++)
                rem.removeValue(followMoves.getKeyAt(i).getCards().get(j), true);
        for (int i = 0; i < finishMoves.size; i++)
            for (int j = 0; j < finishMoves.getKeyAt(i).getCards().size; j++)
                rem.removeValue(finishMoves.getKeyAt(i).getCards().get(j), true);
        Combo.ComboType rt = CardHands.classify(rem);
        if (rt != Combo.ComboType.NULL) {
            Combo maxc = null;
            Combo chosen = null;
            if (followMoves.size > 0) maxc = followMoves.getKeyAt(0);
            // Both buckets are ascending, so index 0 is each bucket's lowest entry. The finish
            // entry is chosen when there is no follow entry or it matches the follow entry, and
            // the follow entry when it matches the finish entry; otherwise chosen stays null.
            if (finishMoves.size > 0) {
                Combo maxc2 = finishMoves.getKeyAt(0);
                if (maxc == null || maxc2.matches(maxc.getCards()))
                    chosen = maxc2;
                else if (maxc.matches(maxc2.getCards()))
                    chosen = maxc;
            } else {
                chosen = maxc;
            }
            if (chosen != null && chosen.getType() == rt && rt == Combo.ComboType.PAIR && hasBeatablePair(chosen, aiId))
                return new Combo(rem);
        }

        // The bucket order here decides ties below: strong, weak, pinned, finish, then follow.
        Array<Combo> allMoves = new Array<>();
        for (int i = 0; i < strongMoves.size; i++)
            allMoves.add(new Combo(strongMoves.getKeyAt(i).getCards()));
        for (int i = 0; i < weakMoves.size; i++)
            allMoves.add(new Combo(weakMoves.getKeyAt(i).getCards()));
        for (int i = 0; i < pinnedMoves.size; i++)
            allMoves.add(new Combo(pinnedMoves.getKeyAt(i).getCards()));
        for (int i = 0; i < finishMoves.size; i++)
            allMoves.add(new Combo(finishMoves.getKeyAt(i).getCards()));
        for (int i = 0; i < followMoves.size; i++)
            allMoves.add(new Combo(followMoves.getKeyAt(i).getCards()));

        // a player who can finish in one play: lead something they cannot answer
        for (int i = 0; i < 4; i++) {
            // The acting seat never triggers this, since a one-combo hand was led at the start.
            // For another seat, the first move of a different type, or one that matches that
            // seat's whole hand, is returned.
            Combo.ComboType pt = CardHands.classify(GameRound.getInstance().getHand(i).getCards());
            if (pt != Combo.ComboType.NULL) {
                for (int j = 0; j < allMoves.size; j++) {
                    if (CardHands.classify(allMoves.get(j).getCards()) != pt
                            || allMoves.get(j).matches(GameRound.getInstance().getHand(i).getCards()))
                        return new Combo(allMoves.get(j).getCards());
                }
            }
        }
        if (allMoves.size > 0) {
            // With two or three moves, the first whose remainder splitRemainder accepts is led,
            // with that move's own safety picking the mode.
            if (allMoves.size == 2 || allMoves.size == 3) {
                for (int i = 0; i < allMoves.size; i++) {
                    boolean sw = isSafeToPlay(aiId, allMoves.get(i).getCards(), allHands, false);
                    if (splitRemainder(aiId, allMoves.get(i), sw, allHands) != null)
                        return allMoves.get(i);
                }
            }
            // Otherwise CardHands.groupByRank orders the moves and its first entry is led.
            return CardHands.groupByRank(allMoves).first();
        }
        // With no bucket entries, the first card is led. On an empty hand, get throws, the
        // exception is ignored, and an empty combo is returned.
        Array<Card> fcc = new Array<>();
        try {
            fcc.add(myCards.get(0));
        } catch (Exception e) {}
        return new Combo(fcc);
    }
}
