/*
 * Evaluates arrays of cards: it classifies a set into a combo type, decides whether one set beats
 * another, lists the pairs, triplets, straights, pair straights and four-of-kinds a hand holds,
 * and finds the split of a hand into combos that leaves the fewest loose cards. Cards are ordered
 * by the key rank*4 + suit ordinal, so rank decides first and suit breaks ties. Nearly every
 * finder calls sortCards on the array it receives, and that sorts the array in place, so callers'
 * arrays get reordered. minimumHands recurses through findAllCombos and stores each result in the
 * static handCache, keyed by cacheKey, until resetCache replaces the map.
 */
package app.game2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

import java.util.Comparator;

/**
 * Has only static members; handCache and the two comparators are shared by every caller.
 */
public class CardHands {

    /**
     * Sorts by the key rank*4 + suit ordinal, low to high. For example, rank 3 with ordinal 2
     * gives 14 and rank 4 with ordinal 0 gives 16. Equal keys return -1, so the comparator never
     * reports two cards as equal.
     */
    public static Comparator<Card> ascendingComparator = new Comparator<Card>() {
        @Override
        public int compare(Card o1, Card o2) {
            // The key is compared instead of rank and suit separately, so one integer comparison
            // orders by rank first and then by suit.
            return (o1.getRank() * 4 + o1.getSuit().ordinal()) > (o2.getRank() * 4 + o2.getSuit().ordinal()) ? 1 : -1;
        }
    };
    /**
     * Same key as ascendingComparator with the result flipped; equal keys return 1 here.
     */
    public static Comparator<Card> descendingComparator = new Comparator<Card>() {
        @Override
        public int compare(Card o1, Card o2) {
            return (o1.getRank() * 4 + o1.getSuit().ordinal()) > (o2.getRank() * 4 + o2.getSuit().ordinal()) ? -1 : 1;
        }
    };
    /**
     * For evaluated hands
     */
    public static ArrayMap<String, Seat> handCache = new ArrayMap<>();

    //######################################################################################################
    /* Hand value evaluation */

    /**
     * Get the type of the combination if its a combination, or return a *NULL ComboType
     *
     * @param cards
     * @return
     */
    public static Combo.ComboType classify(Array<Card> cards) {
        // Inspects only a few positions, so it assumes the cards arrive sorted ascending. A three-
        // or four-card set is judged by its first and last cards alone, which share a rank only if
        // everything between does once sorted.
        if (cards.size == 1) {
            return Combo.ComboType.SINGLE;
        } else if (cards.size == 2 && cards.get(0).getRank() == cards.get(1).getRank()) {
            return Combo.ComboType.PAIR;
        } else if (cards.size == 3 && cards.get(0).getRank() == cards.get(2).getRank()) {
            return Combo.ComboType.THREE_OF_KIND;
        } else if (cards.size == 4 && cards.get(0).getRank() == cards.get(3).getRank()) {
            return Combo.ComboType.FOUR_OF_KIND;
        } else if (cards.size >= 6 && cards.size % 2 == 0 && cards.get(0).getRank() == cards.get(1).getRank()) {
            for (int i = 2; i < cards.size - 1; i += 2) {
                if (cards.get(i).getRank() != 12 && cards.get(i).getRank() == cards.get(i + 1).getRank() && cards.get(i).getRank() == cards.get(i - 1).getRank() + 1) {

                } else {
                    return Combo.ComboType.NULL;
                }
            }
            return Combo.ComboType.PAIR_STRAINGHT;
        } else if (cards.size >= 3 && cards.get(0).getRank() + 1 == cards.get(1).getRank()) {
            for (int i = 1; i < cards.size; i++) {
                if (cards.get(i).getRank() != 12 && cards.get(i - 1).getRank() + 1 == cards.get(i).getRank()) {

                } else {
                    return Combo.ComboType.NULL;
                }
            }
            return Combo.ComboType.STRAINGHT;
        }
        // Reached for two unequal cards, for an odd run of equal ranks that fails every shape
        // above, and for an empty array.
        return Combo.ComboType.NULL;
    }

    /**
     * Returns true as soon as any card has rank 12; an empty array gives false.
     */
    public static boolean containsTwo(Array<Card> cards) {
        for (int i = 0; i < cards.size; i++) {
            if (cards.get(i).getRank() == 12) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when hand beats cards. It checks a fixed list of cross-type overrides first;
     * otherwise both sets must have the same type, the same size and a higher top card in hand.
     * Either set classified NULL loses outright.
     */
    public static boolean beats(Array<Card> hand, Array<Card> cards) {
        Combo.ComboType handType = classify(hand);
        Combo.ComboType cardsType = classify(cards);
        if (handType != Combo.ComboType.NULL && cardsType != Combo.ComboType.NULL) {
            // A lone rank-12 single is beaten by any pair straight or any four of a kind, whatever
            // their ranks.
            if (cardsType == Combo.ComboType.SINGLE && cards.get(0).getRank() == 12 && (handType == Combo.ComboType.PAIR_STRAINGHT || handType == Combo.ComboType.FOUR_OF_KIND)) {
                return true;
            } else if (cardsType == Combo.ComboType.PAIR && cards.get(0).getRank() == 12 && (handType == Combo.ComboType.PAIR_STRAINGHT && hand.size >= 8 || handType == Combo.ComboType.FOUR_OF_KIND)) {
                // A rank-12 pair is beaten by a four of a kind or by a pair straight of eight or
                // more cards; a six-card pair straight does not qualify.
                return true;
            } else if (cardsType == Combo.ComboType.PAIR_STRAINGHT && cards.size == 6 && (handType == Combo.ComboType.FOUR_OF_KIND || handType == Combo.ComboType.PAIR_STRAINGHT && hand.size == 8)) {
                return true;
            } else if (cardsType == Combo.ComboType.FOUR_OF_KIND && handType == Combo.ComboType.PAIR_STRAINGHT && hand.size == 8) {
                return true;
            } else if (handType != cardsType) {
                return false;
            }

            // Compares the last cards, which are the highest only if both sets are sorted
            // ascending. For example, pair keys 20,23 in hand against 20,21 in cards gives 23 >
            // 21, so hand wins. Straights or pair straights of different lengths never beat each
            // other.
            if (hand.get(hand.size - 1).getRank() * 4 + hand.get(hand.size - 1).getSuit().ordinal() <= cards.get(cards.size - 1).getRank() * 4 + cards.get(cards.size - 1).getSuit().ordinal() || hand.size != cards.size) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns one name per bomb found, taken from the remaining cards round after round. Size 4
     * gives "tuquy", size 6 gives "badoithong" and 8 or more gives "bondoithong". An empty list
     * means extractCombos found nothing.
     */
    public static Array<String> getBombNames(Array<Card> all13) {
        Array<String> names = new Array<>();
        // Working copy, so removing combo cards never touches all13.
        Array<Card> old = new Array<>(all13);
        Array<Combo> combos = extractCombos(old);
        // Only the first combo is removed per round before extracting again, so each later search
        // sees the reduced hand. The loop ends because every round removes at least one card.
        while (combos.size > 0) {
            // Removal is by identity, so only the exact card objects of the combo leave old.
            for (int i = 0; i < combos.get(0).getCards().size; i++) {
                old.removeValue(combos.get(0).getCards().get(i), true);
            }
            int size = combos.get(0).getCards().size;
            if (size == 4) {
                names.add("tuquy");
            } else if (size >= 8) {
                names.add("bondoithong");
            } else if (size == 6) {
                names.add("badoithong");
            }
            combos = extractCombos(old);
        }
        return names;
    }

    /**
     * Adds smaller combos derived from existing entries, each mapped to -1, and returns the same
     * map it received. A pair or triplet adds a single of its first card. A straight adds every
     * contiguous run of length 3 up to one less than its own length. Four-of-kinds, pair straights
     * and singles add nothing.
     */
    public static ArrayMap<Combo, Integer> addSubCombos(ArrayMap<Combo, Integer> comboMap) {
        // comboMap.size is read on every pass, so entries put during the loop are also visited in
        // the same loop.
        for (int i = 0; i < comboMap.size; i++) {
            switch (comboMap.getKeyAt(i).getType()) {
                case PAIR:
                    Array<Card> pair = new Array<>();
                    pair.add(comboMap.getKeyAt(i).getCards().get(0));
                    comboMap.put(new Combo(pair), -1);
                    break;
                case THREE_OF_KIND:
                    Array<Card> three_kind = new Array<>();
                    three_kind.add(comboMap.getKeyAt(i).getCards().get(0));
                    comboMap.put(new Combo(three_kind), -1);
                    break;
                case STRAINGHT:
                    // For a five-card straight, k=3 gives windows starting at h=0,1,2 and k=4
                    // gives h=0,1, which adds five shorter straights.
                    for (int k = 3; k < comboMap.getKeyAt(i).getCards().size; k++) {
                        for (int h = 0; h < comboMap.getKeyAt(i).getCards().size + 1 - k; h++) {
                            Array<Card> straight = new Array<>();
                            for (int j = h; j < h + k; j++) {
                                straight.add(comboMap.getKeyAt(i).getCards().get(j));
                            }
                            comboMap.put(new Combo(straight), -1);
                        }
                    }
                    break;
                case FOUR_OF_KIND:
                    break;
                case PAIR_STRAINGHT:
                    break;
                case SINGLE:
                    break;
            }
        }
        return comboMap;
    }

    /**
     * Turns every card not already represented in comboMap into a single combo mapped to -1, and
     * returns the same map. In fastMode no card is marked, so every card becomes a single.
     */
    public static ArrayMap<Combo, Integer> addSingles(Array<Card> cards, ArrayMap<Combo, Integer> comboMap, boolean fastMode) {
        // Working copy of cards; list[k] marks whether old[k] has been matched to some combo card.
        Array<Card> old = new Array<>(cards);
        int[] list = new int[old.size];
        for (int i = 0; i < list.length; i++) {
            list[i] = 0;
        }
        // Each combo card marks the first unmarked card of the same rank. Matching is by rank, not
        // identity, so a different card of that rank can be the one marked. With ranks 3,3,5 and a
        // mapped pair of 3s, both 3s are marked and only the 5 becomes a single.
        if (!fastMode) {
            for (int i = 0; i < comboMap.size; i++) {
                for (int j = 0; j < comboMap.getKeyAt(i).getCards().size; j++) {
                    for (int k = 0; k < old.size; k++) {
                        if (comboMap.getKeyAt(i).getCards().get(j).getRank() == old.get(k).getRank() && list[k] == 0) {
                            list[k] = 1;
                            break;
                        }
                    }
                }
            }
        }
        Array<Card> rightCards = new Array<>();
        for (int i = 0; i < old.size; i++) {
            if (list[i] == 0) {
                rightCards.add(old.get(i));
            }
        }
        // Every unmarked card becomes its own one-card combo.
        for (int i = 0; i < rightCards.size; i++) {
            Array<Card> single = new Array<>();
            single.add(rightCards.get(i));
            comboMap.put(new Combo(single), -1);
        }
        return comboMap;
    }

    /**
     * Extracts the pair straight and the four of a kinds from the hand
     *
     * @param hand
     * @return
     */
    public static Array<Combo> extractCombos(Array<Card> hand) {
        // Returns at most one pair straight, the first that findPairStraight finds, followed by
        // every four of a kind among the cards left over. No card can appear in both.
        Array<Combo> combos = new Array<Combo>();
        // pool is a copy, so the in-place sort and removals below leave hand untouched.
        Array<Card> pool = new Array<Card>(hand);
        // findPairStraight needs at least six cards, so smaller pools skip the search.
        if (pool.size >= 6) {
            Array<Card> pSs = findPairStraight(pool);
            if (pSs != null && pSs.size > 0) {
                combos.add(new Combo(pSs));
                for (int i = 0; i < pSs.size; i++) {
                    pool.removeValue(pSs.get(i), true);
                }
            }
        }
        // Runs on the pool after the pair straight's cards were removed.
        if (pool.size >= 4) {
            Array<Card> fOfKs = findFourOfKinds(pool);
            if (fOfKs != null && fOfKs.size > 0) {
                // findFourOfKinds returns a flat list in blocks of four, one block per rank, so it
                // is cut every four entries.
                for (int i = 0; i < fOfKs.size; i += 4) {
                    Array<Card> four_kind = new Array<>();
                    four_kind.add(fOfKs.get(i));
                    four_kind.add(fOfKs.get(i + 1));
                    four_kind.add(fOfKs.get(i + 2));
                    four_kind.add(fOfKs.get(i + 3));
                    combos.add(new Combo(four_kind));
                }
                for (int i = 0; i < fOfKs.size; i++) {
                    pool.removeValue(fOfKs.get(i), true);
                }
            }
        }
        return combos;
    }

    /**
     * Runs minimumHands on each combo's own cards and maps every combo in that best split to the
     * split's seatIndex. A combo appearing in two splits keeps the value of the later put.
     */
    public static ArrayMap<Combo, Integer> mapCombosToValue(Array<Combo> cards) {
        ArrayMap<Combo, Integer> map = new ArrayMap<>();
        for (int i = 0; i < cards.size; i++) {
            // Goes through handCache, so repeated card sets reuse earlier results until resetCache
            // is called.
            Seat minimum = minimumHands(cards.get(i).getCards());
            int hands = minimum.seatIndex;
            for (int j = 0; j < minimum.hands.size; j++) {
                map.put(minimum.hands.get(j), hands);
            }
        }
        return map;
    }

    /**
     * Greedy grouping of a sorted copy. A card joins the current group if it has the same rank as
     * the group's last card, or one rank more and is not rank 12; otherwise it starts a new group.
     * Ranks 3,3,4,6,7 give [3,3,4] and [6,7].
     */
    public static Array<Combo> groupIntoRuns(Array<Card> hand) {
        // Copy, so sorting and removeIndex do not reorder or shrink hand.
        Array<Card> old = new Array<>(hand);
        old = sortCards(old, true);
        Array<Combo> list = new Array<>();
        while (old.size > 0) {
            Array<Card> sub = new Array<>();
            sub.add(old.get(0));
            old.removeIndex(0);
            // Only old[0] is tested each time, which works because old is sorted ascending and
            // groups take cards from the front.
            while (old.size > 0 && (old.get(0).getRank() == sub.get(sub.size - 1).getRank() || (old.get(0).getRank() == sub.get(sub.size - 1).getRank() + 1 && old.get(0).getRank() != 12))) {
                sub.add(old.get(0));
                old.removeIndex(0);
            }
            list.add(new Combo(sub));
        }
        return list;
    }

    /**
     * Returns the group from groupIntoRuns that holds a card with the same rank and suit as card.
     * Matching uses the rank*4 + ordinal key, not identity, so an equal card object also matches.
     * Returns null if no group holds it.
     */
    public static Combo findGroupContaining(Array<Card> all13, Card card) {
        Array<Combo> groups = groupIntoRuns(all13);
        for (int i = 0; i < groups.size; i++) {
            for (int j = 0; j < groups.get(i).getCards().size; j++) {
                if (card.getRank() * 4 + card.getSuit().ordinal() == groups.get(i).getCards().get(j).getRank() * 4 + groups.get(i).getCards().get(j).getSuit().ordinal()) {
                    return groups.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Lists the combos in all that beat last. The branch is chosen by last's shape, tested in this
     * order: single, pair, triplet, straight, six-card pair straight, four of a kind, eight-card
     * pair straight. Any other shape, including an empty last, returns null. eval only matters for
     * singles.
     */
    public static Array<Combo> findBeatingCombos(Array<Card> all, Array<Card> last, boolean eval) {
        // Sorts the caller's array in place and keeps the same reference.
        all = sortCards(all, true);
        Array<Combo> result = new Array<Combo>();


        /* Single */
        if (last.size == 1) {
            Array<Card> pair_kinds = new Array<>();
            // Against a rank-12 single, the first pair straight and every four of a kind are
            // offered regardless of rank.
            if (last.get(0).getRank() == 12) {
                Array<Card> pSs = findPairStraight(all);
                if (pSs != null && pSs.size > 0) {
                    result.add(new Combo(pSs));
                }
                Array<Card> fOfKs = findFourOfKinds(all);
                if (fOfKs != null && fOfKs.size > 0) {
                    for (int i = 0; i < fOfKs.size / 4; i++) {
                        Array<Card> four_kind = new Array<>();
                        for (int j = 0; j < 4; j++) {
                            four_kind.add(fOfKs.get(i * 4 + j));
                        }
                        result.add(new Combo(four_kind));
                    }
                }
            }
            // Without eval, only leftover loose cards from leftoverCards are offered, so cards
            // that belong to groups are kept back. With eval, every card with a higher key is
            // offered.
            if (!eval) {
                // leftoverCards sorts all again in place, which keeps the ascending order already
                // set.
                Array<Card> singles = leftoverCards(all);
                if (singles != null) {
                    for (int i = 0; i < singles.size; i++) {
                        if (singles.get(i).getRank() * 4 + singles.get(i).getSuit().ordinal() > last.get(0).getRank() * 4 + last.get(0).getSuit().ordinal()) {
                            Array<Card> single = new Array<>();
                            single.add(singles.get(i));
                            result.add(new Combo(single));
                        }
                    }
                }
            } else {
                // The check uses the key, so a card of the same rank but a higher suit ordinal
                // also beats.
                for (int i = 0; i < all.size; i++) {
                    if (all.get(i).getRank() * 4 + all.get(i).getSuit().ordinal() > last.get(0).getRank() * 4 + last.get(0).getSuit().ordinal()) {
                        Array<Card> single = new Array<>();
                        single.add(all.get(i));
                        result.add(new Combo(single));
                    }
                }
            }
            return result;
        }


        /* Pairs */
        else if (last.size == 2 && last.get(0).getRank() == last.get(1).getRank()) {
            Array<Card> pair_kinds = new Array<>();
            // Against a rank-12 pair, every four of a kind and an eight-card pair straight are
            // offered, matching the overrides in beats.
            if (last.get(0).getRank() == 12) {
                Array<Card> fOfKs = findFourOfKinds(all);
                if (fOfKs != null && fOfKs.size > 0) {
                    for (int i = 0; i < fOfKs.size / 4; i++) {
                        Array<Card> four_kind = new Array<>();
                        for (int j = 0; j < 4; j++) {
                            four_kind.add(fOfKs.get(i * 4 + j));
                        }
                        result.add(new Combo(four_kind));
                    }
                }
                Array<Card> pSs = findPairStraight(all);
                if (pSs != null && pSs.size == 8) {
                    result.add(new Combo(pSs));
                }
            }
            // findPairs returns a flat list with each pair at indices i-1 and i. The higher card
            // at i is compared with last[1].
            Array<Card> pairs = findPairs(all);
            if (pairs != null && pairs.size > 0) {
                for (int i = 1; i < pairs.size; i += 2) {
                    // For example, a last pair with keys 20,23 is not beaten by a pair with keys
                    // 21,22, because 22 < 23.
                    if (pairs.get(i).getRank() * 4 + pairs.get(i).getSuit().ordinal() > last.get(1).getRank() * 4 + last.get(1).getSuit().ordinal()) {
                        Array<Card> pair = new Array<>();
                        pair.add(pairs.get(i - 1));
                        pair.add(pairs.get(i));
                        result.add(new Combo(pair));
                    }
                }
            }
            return result;
        }


        /* Three Of Kinds */
        else if (last.size == 3 && last.get(0).getRank() == last.get(2).getRank()) {
            // Triplets are compared by rank only, since no two triplets share a rank.
            Array<Card> triplets = findTriplets(all);
            // Since last has three cards here, this only requires that at least one triplet was
            // found.
            if (triplets != null && triplets.size >= last.size) {
                for (int i = 0; i < triplets.size; i += 3) {
                    if (triplets.get(i).getRank() > last.get(0).getRank()) {
                        Array<Card> triplet = new Array<>();
                        triplet.add(triplets.get(i));
                        triplet.add(triplets.get(i + 1));
                        triplet.add(triplets.get(i + 2));
                        result.add(new Combo(triplet));
                    }
                }
            }
            return result;
        }


        /* Straight */
        else if (last.size >= 3 && last.get(0).getRank() != last.get(1).getRank()) {
            // Working copy. Each found straight is removed from it, so cards of a repeated rank
            // can form a second straight on a later pass.
            Array<Card> others = new Array<>(all);
            // Ends when findStraight returns null. It never returns an empty array, so each pass
            // removes at least three cards.
            while (others.size > 0) {
                // findStraight takes one card per rank, the earliest after sorting, so later
                // duplicates stay in others for the next pass.
                Array<Card> straights = findStraight(others);
                if (straights == null) {
                    return result;
                } else if (straights.size >= last.size) {
                    // Slides a window of last.size cards down from the top of the straight while
                    // the window's top key beats last's top key. For a run 5,6,7,8 against a
                    // three-card last, it tries 6-7-8 and then 5-6-7.
                    for (int x = straights.size - 1; x >= last.size - 1 && straights.get(x).getRank() * 4 + straights.get(x).getSuit().ordinal() > last.get(last.size - 1).getRank() * 4 + last.get(last.size - 1).getSuit().ordinal(); x--) {
                        Array<Card> straight = new Array<>();
                        for (int y = 0; y < last.size; y++) {
                            // Inserting at the front keeps each window in ascending order.
                            straight.insert(0, straights.get(x - y));
                        }
                        result.add(new Combo(straight));
                    }
                }
                // The whole straight leaves others, not just the windows taken from it.
                for (int j = 0; j < straights.size; j++) {
                    others.removeValue(straights.get(j), true);
                }
            }
            return result;
        }


        /* Pairs Straight */
        else if (last.size == 6 && last.get(0).getRank() == last.get(1).getRank()) {
            Array<Card> pair_kinds = new Array<>();

            // Copy, so the removals in the loop below do not shrink all.
            Array<Card> others = new Array<>(all);
            Array<Card> pSs = findPairStraight(others);
            // Each pair straight of exactly six cards with a higher top card counts here; each one
            // found is set aside, so a higher one is still found. An eight-card one is added below
            // whatever its top card.
            while (pSs != null && pSs.size == 6) {
                // Compares the top cards by key; the found pair straight must end strictly higher.
                if (last.get(last.size - 1).getRank() * 4 + last.get(last.size - 1).getSuit().ordinal() < pSs.get(pSs.size - 1).getRank() * 4 + pSs.get(pSs.size - 1).getSuit().ordinal()) {
                    result.add(new Combo(pSs));
                }
                others.removeAll(pSs, true);
                pSs = findPairStraight(others);
            }
            // Every four of a kind is offered against a six-card pair straight, whatever its rank.
            Array<Card> fOfKs = findFourOfKinds(all);
            if (fOfKs != null && fOfKs.size > 0) {
                for (int i = 0; i < fOfKs.size / 4; i++) {
                    Array<Card> four_kind = new Array<>();
                    for (int j = 0; j < 4; j++) {
                        four_kind.add(fOfKs.get(i * 4 + j));
                    }
                    result.add(new Combo(four_kind));
                }
            }
            // Searches the full hand again, since the loop above removed cards from others only.
            pSs = findPairStraight(all);
            if (pSs != null && pSs.size == 8) {
                result.add(new Combo(pSs));
            }
            return result;
        }


        /* Four of Kinds */
        else if (last.size == 4 && last.get(0).getRank() == last.get(1).getRank()) {
            Array<Card> pair_kinds = new Array<>();
            // findFourOfKinds puts each block's lowest-keyed card first. That card is compared
            // with last[0], which is also the lowest if last is sorted.
            Array<Card> fOfKs = findFourOfKinds(all);
            if (fOfKs != null && fOfKs.size > 0) {
                for (int i = 0; i < fOfKs.size; i += 4) {
                    if (fOfKs.get(i).getRank() * 4 + fOfKs.get(i).getSuit().ordinal() > last.get(0).getRank() * 4 + last.get(0).getSuit().ordinal()) {
                        Array<Card> four_kind = new Array<>();
                        four_kind.add(fOfKs.get(i));
                        four_kind.add(fOfKs.get(i + 1));
                        four_kind.add(fOfKs.get(i + 2));
                        four_kind.add(fOfKs.get(i + 3));
                        result.add(new Combo(four_kind));
                    }
                }
            }
            // An eight-card pair straight is offered against any four of a kind.
            Array<Card> pSs = findPairStraight(all);
            if (pSs != null && pSs.size == 8) {
                result.add(new Combo(pSs));
            }
            return result;
        }


        /* Pairs Straight OF 8 */
        else if (last.size == 8 && last.get(0).getRank() == last.get(1).getRank()) {
            Array<Card> pair_kinds = new Array<>();
            // Only the first pair straight in all is checked. It must have exactly eight cards and
            // a higher eighth card than last.
            Array<Card> pSs = findPairStraight(all);
            // Index 7 is the top card of an eight-card pair straight in ascending order.
            if (pSs != null && pSs.size == 8 && pSs.get(7).getRank() * 4 + pSs.get(7).getSuit().ordinal() > last.get(7).getRank() * 4 + last.get(7).getSuit().ordinal()) {
                result.add(new Combo(pSs));
            }
            return result;
        }

        // Reached for shapes none of the branches accept, such as two cards of different rank or
        // an empty last.
        return null;
    }

    /* Returns the biggest card in the bunch, return null if cards are empty */
    public static Card maxCard(Array<Card> cards) {
        // Scans by key with a strict comparison, so the first of several equal-keyed cards is
        // kept.
        if (cards.size > 0) {
            Card max = cards.get(0);
            for (int i = 0; i < cards.size; i++) {
                if (max.getRank() * 4 + max.getSuit().ordinal() < cards.get(i).getRank() * 4 + cards.get(i).getSuit().ordinal()) {
                    max = cards.get(i);
                }
            }
            return max;
        }
        return null;
    }

    //########################################################################################

    /**
     * Return the straights, triplets and pairs found in the array of cards
     *
     * @param hand
     * @return
     */
    public static Array<Combo> findAllCombos(Array<Card> hand) {
        // Builds every straight of each length from 3 up to hand.size, then every triplet, then
        // every pair, all from the full hand. A card can therefore sit in several returned combos.
        Array<Combo> combos = new Array<>();
        Array<Card> arr = new Array<>(hand);
        // This probe only decides whether straights are searched at all. findStraightOfLength
        // sorts hand in place, so the caller's array is reordered here.
        Array<Card> straights = findStraightOfLength(hand, 3);
        if (straights != null && straights.size > 0) {
            // arr is reset to the full hand before each length, because the previous length's loop
            // shrank it.
            for (int amount = 3; amount < hand.size + 1; amount++) {
                if (arr.size != hand.size) {
                    arr = new Array<>(hand);
                }
                while (arr.size >= amount) {
                    Array<Card> straight = new Array<>();
                    // Returns the first run starting at the lowest card, capped at amount cards. A
                    // run that is at least three cards but shorter than amount leaves straight
                    // empty below, so nothing is added.
                    straights = findStraightOfLength(arr, amount);
                    if (straights == null) {
                        break;
                    } else if (straights.size >= amount) {
                        for (int i = 0; i < amount; i++) {
                            straight.add(straights.get(i));
                        }
                    }
                    // Drops every leading card up to the run's lowest rank, so the next search
                    // starts one rank higher; a run shorter than amount is passed over this way. The
                    // run's later cards rank higher, so arr never empties here. For example, with
                    // ranks 3,4,5,6 and amount 3, this yields 3-4-5 and then 4-5-6.
                    while (arr.get(0).getRank() <= straights.get(0).getRank()) {
                        arr.removeIndex(0);
                    }
                    if (straight.size > 0) {
                        combos.add(new Combo(straight));
                    }
                }
            }
        }
        // Restores the full hand, since the straight loop shrank arr.
        if (arr.size != hand.size) {
            arr = new Array<>(hand);
        }
        // findTriplets returns a flat list in blocks of three, one per rank, so it is cut every
        // three entries.
        Array<Card> triplets = findTriplets(arr);
        if (triplets != null && triplets.size >= 3) {
            for (int i = 0; i < triplets.size; i += 3) {
                Array<Card> triplet = new Array<>();
                for (int j = i; j < i + 3; j++) {
                    triplet.add(triplets.get(j));
                }
                combos.add(new Combo(triplet));
            }
        }
        // Pairs come from the full hand, so a triplet's first two cards also appear as a pair.
        Array<Card> pairs = findPairs(arr);
        if (pairs != null && pairs.size >= 2) {
            for (int i = 0; i < pairs.size; i += 2) {
                Array<Card> pair = new Array<>();
                for (int j = i; j < i + 2; j++) {
                    pair.add(pairs.get(j));
                }
                combos.add(new Combo(pair));
            }
        }
        return combos;
    }


    /**
     * Returns an array listing the four of kinds of the array
     */
    public static Array<Card> findFourOfKinds(Array<Card> arr) {
        // Sorts the caller's array in place. After sorting, equal ranks at i and i+3 mean all four
        // cards between share that rank.
        arr = sortCards(arr, true);
        Array<Card> cards = new Array<>();
        // Fewer than four cards returns an empty array, never null.
        if (arr.size >= 4) {
            for (int i = 0; i < arr.size - 3; i++) {
                Card com = arr.get(i);
                Card cur = arr.get(i + 3);
                if (cur.getRank() == com.getRank()) {
                    // Appends i, i+3, i+2, i+1, so each block starts with its lowest-keyed card.
                    // Adding 3 to i, plus the loop's own increment, moves past the whole block.
                    cards.add(arr.get(i));
                    cards.add(arr.get(i + 3));
                    cards.add(arr.get(i + 2));
                    cards.add(arr.get(i + 1));
                    i += 3;
                }
            }
        }
        return cards;
    }

    /**
     * Groups the hand in two ways and returns the smaller set of
     * loose single cards that remain
     *
     * @param hand
     * @return
     */
    public static Array<Card> leftoverCards(Array<Card> hand) {
        // Sorts the caller's array in place. It then removes the first pair straight and all
        // four-of-kinds from both working sets and tries two groupings. Grouping 1 takes triplets,
        // then straights, then pairs. Grouping 2 takes pairs first, then straights. It returns the
        // loose cards of the grouping with fewer of them.
        hand = sortCards(hand, true);
        Array<Card> best = new Array<>();
        // singles1 and singles2 collect each grouping's loose cards. arr and arr2 hold the cards
        // each grouping may still use.
        Array<Card> singles1 = new Array<>(hand);
        Array<Card> singles2 = new Array<>(hand);
        Array<Card> arr = new Array<>(hand);
        Array<Card> arr2 = new Array<>(hand);
        // This removal is common to both groupings.
        if (arr.size >= 6) {
            Array<Card> pSs = findPairStraight(arr);
            if (pSs != null && pSs.size > 0) {
                for (int i = 0; i < pSs.size; i++) {
                    singles1.removeValue(pSs.get(i), true);
                    singles2.removeValue(pSs.get(i), true);
                    arr.removeValue(pSs.get(i), true);
                    arr2.removeValue(pSs.get(i), true);
                }
            }
        }
        // Four-of-kinds are searched only after the pair straight's cards have left arr.
        if (arr.size >= 4) {
            Array<Card> fOfKs = findFourOfKinds(arr);
            if (fOfKs != null && fOfKs.size > 0) {
                for (int i = 0; i < fOfKs.size; i++) {
                    singles1.removeValue(fOfKs.get(i), true);
                    singles2.removeValue(fOfKs.get(i), true);
                    arr.removeValue(fOfKs.get(i), true);
                    arr2.removeValue(fOfKs.get(i), true);
                }
            }
        }
        // Triplet cards leave singles1 but stay in arr, so they can still be part of a straight.
        if (arr.size >= 3) {
            Array<Card> triplets = findTriplets(arr);
            // Only the first triplet's rank is tested. If it is below 12, every triplet found is
            // removed.
            if (triplets != null && triplets.size > 0 && triplets.get(0).getRank() < 12) {
                for (int i = 0; i < triplets.size; i++) {
                    singles1.removeValue(triplets.get(i), true);
                    singles2.removeValue(triplets.get(i), true);
                }
            }
        }
        // Repeats until no straight remains. For example, ranks 3,4,5,5,6 give 3-4-5-6 here and
        // leave only one 5 loose.
        if (arr.size >= 3) {
            Array<Card> straight = findStraight(arr);
            while (straight != null && straight.size > 0) {
                for (int i = 0; i < straight.size; i++) {
                    singles1.removeValue(straight.get(i), true);
                    arr.removeValue(straight.get(i), true);
                }
                straight = findStraight(arr);
            }
            if (straight != null) {
                straight.clear();
            }
        }
        // Rank-12 pairs stay counted as loose in both groupings.
        if (arr.size >= 2) {
            Array<Card> pairs = findPairs(arr);
            if (pairs != null) {
                for (int i = 0; i < pairs.size; i++) {
                    if (pairs.get(i).getRank() != 12) {
                        singles1.removeValue(pairs.get(i), true);
                    }
                }
                pairs.clear();
            }
        }
        singles1 = sortCards(singles1, true);
        // Grouping 2 pairs first. With ranks 3,4,5,5,6, the 5s pair up and 3,4,6 form no straight,
        // so singles2 ends with three cards and grouping 1 wins.
        if (arr2.size >= 2) {
            Array<Card> pairs2 = findPairs(arr2);
            if (pairs2 != null) {
                for (int i = 0; i < pairs2.size; i++) {
                    if (pairs2.get(i).getRank() != 12) {
                        singles2.removeValue(pairs2.get(i), true);
                        arr2.removeValue(pairs2.get(i), true);
                    }
                }
                pairs2.clear();
            }
        }
        if (arr2.size >= 3) {
            Array<Card> straight2 = findStraight(arr2);
            while (straight2 != null && straight2.size > 0) {
                for (int i = 0; i < straight2.size; i++) {
                    singles2.removeValue(straight2.get(i), true);
                    arr2.removeValue(straight2.get(i), true);
                }
                straight2 = findStraight(arr2);
            }
            if (straight2 != null) {
                straight2.clear();
            }
        }
        // On a tie the first grouping's loose cards are returned.
        best = (singles1.size > singles2.size ? singles2 : singles1);
        return best;
    }

    //######################################################################################################

    /**
     * Find an array of all pairs in the given hand, or null if it has fewer than two cards
     */
    public static Array<Card> findPairs(Array<Card> arr) {
        // Sorts the caller's array in place. Each card from i pairs with the next card of the same
        // rank, and q marks the first index allowed to start a new pair.
        arr = sortCards(arr, true);
        int size = arr.size;
        Array<Card> cards = new Array<>();
        if (size >= 2) {
            // q keeps a card already used in a pair from starting another pair.
            int q = 0;
            for (int i = 0; i < size - 1; i++) {
                if (i >= q) {
                    boolean found = false;
                    cards.add(arr.get(i));
                    byte pW = arr.get(i).getRank();
                    for (int j = i + 1; j < size; j++) {
                        if (arr.get(j).getRank() == pW) {
                            found = true;
                            cards.add(arr.get(j));
                            // If a third card of the same rank follows, q points at it so it may
                            // pair with a fourth. Ranks 3,3,3,5,5 give 3,3 and 5,5, with the third
                            // 3 left out; four equal ranks give two pairs.
                            if (j < size - 1 && arr.get(j + 1).getRank() == pW) {
                                q = j + 1;
                            } else {
                                q = j;
                            }
                            break;
                        }
                    }
                    // Removal is by identity and takes the first occurrence. When that card was
                    // added earlier as a pair member, the list still holds the same cards
                    // afterwards.
                    if (!found) {
                        cards.removeValue(arr.get(i), true);
                    }
                }
            }
            return cards;
        }
        return null;
    }

    /**
     * Find the first straight in the given hand, or null if there is none
     */
    public static Array<Card> findStraight(Array<Card> arr) {
        // Sorts the caller's array in place. Only one card per rank is taken, the earliest after
        // sorting, and the first run of at least three is returned in full. Ranks 3,3,4,5,7 give
        // 3-4-5.
        arr = sortCards(arr, true);
        int size = arr.size;
        Array<Card> straight;
        if (size >= 3) {
            straight = new Array<>();
            /* immediate neighbors to player's hand */
            for (int i = 0; i < size; i++) {
                // The same array is reused for every start index, cleared when the run from i is
                // too short.
                straight.add(arr.get(i));
                byte previousRank = arr.get(i).getRank();

                /* subsequent neighbors to player's hand */
                for (int j = i + 1; j < size; j++) {
                    Card current = arr.get(j);
                    // A rank-12 card never extends a run; it can only be the starting card.
                    if (current.getRank() != 12 && current.getRank() == previousRank + 1) {
                        straight.add(current);
                        previousRank = current.getRank();
                    }
                    /* cards of the same rank are skipped */
                    else if (current.getRank() == previousRank) {
                        /* do nothing because ranks are the same */
                    }

                    /* neighbor is seperate from straight and neighbor of previous object in straight */
                    else {
                        break;
                    }
                }

                /* Is it a valid straight? */
                if (straight.size >= 3) {
                    return straight;
                } else {
                    straight.clear();
                }
            }
        }
        return null;
    }

    /**
     * Find the first straight in the given hand, stopping once it reaches minS cards
     */
    public static Array<Card> findStraightOfLength(Array<Card> arr, int minS) {
        // Sorts the caller's array in place. It works like findStraight but stops adding once minS
        // cards are collected, so the result has between 3 and minS cards. A minS below 3 always
        // gives null.
        arr = sortCards(arr, true);
        int size = arr.size;
        Array<Card> straight;
        if (size >= 3 && minS >= 3) {
            straight = new Array<>();
            /* immediate neighbors to player's hand */
            for (int i = 0; i < size; i++) {
                straight.add(arr.get(i));
                byte previousRank = arr.get(i).getRank();

                /* subsequent neighbors to player's hand */
                for (int j = i + 1; j < size; j++) {
                    Card current = arr.get(j);
                    if (current.getRank() != 12 && current.getRank() == previousRank + 1) {
                        straight.add(current);
                        previousRank = current.getRank();
                        // Checked only right after a card is added.
                        if (straight.size >= minS) {
                            break;
                        }
                    }
                    /* cards of the same rank are skipped */
                    else if (current.getRank() == previousRank) {
                        /* do nothing because ranks are the same */
                    }

                    /* neighbor is seperate from straight and neighbor of previous object in straight */
                    else {
                        break;
                    }

                }

                /* Is it a valid straight? */
                if (straight.size >= 3) {
                    return straight;
                } else {
                    straight.clear();
                }
            }
        }
        return null;
    }
    //######################################################################################################

    /**
     * Find the first straight of three or more consecutive pairs in the given hand, or null if there is none
     */
    public static Array<Card> findPairStraight(Array<Card> arr) {
        // Sorts the caller's array in place. The first pass measures how many consecutive ranks
        // from i hold at least two cards. If there are three or more, the second pass collects
        // exactly two cards per rank for that many ranks.
        arr = sortCards(arr, true);
        int size = arr.size;
        Array<Card> pStraight;
        int q = 0;
        // A start needs at least six cards from i onward.
        for (int i = 0; i < size - 5; i++) {
            // Starts inside a run already measured are skipped; see q below.
            if (i >= q) {
                int pairHeight = 0;
                byte previousRank = arr.get(i).getRank();
                int currentSize = 0;
                /* count the consecutive pairs starting at i */
                int j;
                // pairHeight counts ranks that reached two cards. currentSize counts the cards of
                // the current rank.
                for (j = i; j < size; j++) {
                    Card current = arr.get(j);
                    // Extra cards of a rank only raise currentSize; pairHeight rises once per
                    // rank.
                    if (current.getRank() == previousRank) {
                        currentSize++;
                        if (currentSize == 2) {
                            pairHeight++;
                        }
                    }
                    /* the run ends at a missing pair, a two or a gap in rank */
                    else if (currentSize < 2 || current.getRank() == 12 || current.getRank() - previousRank != 1) {
                        break;
                    } else {
                        previousRank = current.getRank();
                        currentSize = 1;
                    }
                }
                /* resume at the card that ended the run */
                q = j < size ? j : size - 1;
                /* Is it a valid (pair) straight? */
                if (pairHeight > 2) {
                    // For ranks 4,4,4,5,5,6,6,8 the first pass gives pairHeight 3. This pass
                    // returns 4,4,5,5,6,6, skipping the third 4 and stopping at the 8.
                    pStraight = new Array<>();
                    previousRank = arr.get(i).getRank();
                    int straightSize = 0;
                    int n = 0;
                    for (int x = i; x < size; x++) {
                        Card current = arr.get(x);
                        if (current.getRank() == previousRank) {
                            n++;
                            // n counts cards of the current rank, and only the first two are kept.
                            if (n < 3) {
                                pStraight.add(current);
                                straightSize++;
                            }
                        } else if (n < 2) {
                            // A rank with fewer than two cards ends the result.
                            return pStraight;
                        } else if (current.getRank() != 12 && current.getRank() - previousRank == 1 && straightSize < (pairHeight * 2)) {
                            // The straightSize cap stops the result at pairHeight pairs, even if
                            // the run goes on.
                            previousRank = current.getRank();
                            pStraight.add(current);
                            straightSize++;
                            n = 1;
                        } else {
                            return pStraight;
                        }
                    }
                    return pStraight;
                }
            }
        }
        return null;
    }
    //######################################################################################################

    /**
     * Find triplets
     */
    public static Array<Card> findTriplets(Array<Card> arr) {
        // Sorts the caller's array in place and returns an empty array, never null. Equal ranks at
        // i and i+2 in sorted order mean three cards of one rank.
        arr = sortCards(arr, true);
        Array<Card> cards = new Array<>();
        int size = arr.size;
        if (size >= 3) {
            for (int i = 0; i < size - 2; i++) {
                Card sub = arr.get(i);
                Card pre = arr.get(i + 2);
                if (pre.getRank() == sub.getRank()) {
                    // The two increments plus the loop's own skip past the triplet. Four of one
                    // rank give a single triplet, built from the first three.
                    cards.add(arr.get(i++));
                    cards.add(arr.get(i));
                    cards.add(arr.get(i + 1));
                    i++;
                }
            }
        }
        return cards;
    }

    //###########################################################################################
    //################################ MinHands
    //###########################################################################################

    public static void resetCache() {
        // Replaces the map, so every result stored before is dropped.
        handCache = new ArrayMap<>();
    }

    public static Seat minimumHands(Array<Card> hand) {
        // seatIndex carries the fewest loose cards found so far, and hands carries the combos of
        // that best split.
        Seat values = new Seat(99);
        // An empty hand has no loose cards.
        if (hand.size <= 0) {
            values.seatIndex = 0;
            return values;
        }

        // The key depends on card order, so the same cards in another order are stored separately.
        String handHash = cacheKey(hand);
        // The stored Seat object itself is returned, shared with the cache.
        if (handCache.containsKey(handHash)) {
            return handCache.get(handHash);
        } else {
            // Candidate combos come from findAllCombos, which also sorts hand in place.
            Array<Combo> possible_combos = findAllCombos(hand);
            for (int i = 0; i < hand.size; i++) {
                Card curr = hand.get(i);
                // Skips a card whose rank matches the previous one, since that rank's combos were
                // already tried. This relies on equal ranks being adjacent.
                if (i > 0 && curr.getRank() == hand.get(i - 1).getRank()) {
                    continue;
                } else {
                    Array<Combo> filtered = null;
                    // Keeps the combos that hold at least one card of the current rank.
                    if (possible_combos.size > 0) {
                        filtered = new Array<>();
                        for (int k = 0; k < possible_combos.size; k++) {
                            for (int f = 0; f < possible_combos.get(k).getCards().size; f++) {
                                if (curr.getRank() == possible_combos.get(k).getCards().get(f).getRank()) {
                                    filtered.add(possible_combos.get(k));
                                    break;
                                }
                            }
                        }
                    }
                    // No combo uses this rank, so the case where every card stays loose is
                    // considered and hand.size becomes a candidate.
                    if (filtered == null || filtered.size <= 0) {
                        if (hand.size < values.seatIndex) {
                            values.seatIndex = hand.size;
                        }
                    } else {
                        // One combo using every card means nothing is left loose, so the count is
                        // 0 and that combo is recorded.
                        if (filtered.size == 1 && hand.size == filtered.get(0).getCards().size) {
                            if (values.seatIndex > 0) {
                                values.seatIndex = 0;
                                values.hands.add(filtered.get(0));
                            }
                        } else {
                            // Tries each combo holding this rank, removes its cards and recurses
                            // on the rest. The best total is kept, with a later equal result
                            // replacing an earlier one because of the <=.
                            Seat temp = new Seat(999);
                            for (int j = 0; j < filtered.size; j++) {
                                Combo combo_curr = filtered.get(j);
                                // Each try works on a fresh copy, so one combo's removals do not
                                // affect the next.
                                Array<Card> copy = new Array<>(hand);
                                for (int x = 0; x < combo_curr.getCards().size; x++) {
                                    copy.removeValue(combo_curr.getCards().get(x), true);
                                }
                                // The recursive call fills handCache for every sub-hand, which
                                // keeps the search from repeating work.
                                Seat result = minimumHands(copy);
                                if (result.seatIndex <= temp.seatIndex) {
                                    temp = new Seat(result);
                                    temp.hands.add(combo_curr);
                                }
                            }
                            // Across ranks, the best split so far is replaced by an equal or
                            // better one.
                            if (temp.seatIndex <= values.seatIndex) {
                                values = temp;
                            }
                        }
                    }
                }
            }
            // The result is cached before it is returned, so later calls with the same key skip
            // the search.
            handCache.put(handHash, values);
            return values;
        }
    }

    public static Array<Combo> groupByRank(Array<Combo> combos) {
        // old is the caller's array, so the input is emptied by this method.
        Array<Combo> old = combos;
        Array<Combo> groups = new Array<>();
        // Each pass finds the lowest first-card rank left and moves every combo with that rank
        // into groups. The result is ascending by first-card rank, with combos of equal rank kept
        // in their input order.
        while (old.size > 0) {
            byte smallest = old.get(0).getCards().get(0).getRank();
            for (int i = 0; i < old.size; i++) {
                if (smallest >= old.get(i).getCards().get(0).getRank()) {
                    smallest = old.get(i).getCards().get(0).getRank();
                }
            }
            // Removal below is by identity, so the same combo objects leave old.
            for (int i = 0; i < old.size; i++) {
                if (old.get(i).getCards().get(0).getRank() == smallest) {
                    groups.add(old.get(i));
                }
            }
            for (int i = 0; i < groups.size; i++) {
                old.removeValue(groups.get(i), true);
            }
        }
        return groups;
    }

    public static String cacheKey(Array<Card> cards) {
        // For each card it appends the rank followed by the suit's toString text. The key
        // therefore changes with card order.
        String key = "";
        for (int i = 0; i < cards.size; i++) {
            key = key + cards.get(i).getRank() + cards.get(i).getSuit().toString();
        }
        return key;
    }

    //###########################################################################################
    //################################ Shuffling Stuff
    //###########################################################################################

    public static Card[] shuffleCards(Card[] cards, int amount) {
        // Copies the input into a libGDX Array, so the input array keeps its order.
        Array<Card> list = new Array<Card>();
        for (int i = 0; i < cards.length; i++) {
            list.add(cards[i]);
        }
        // Shuffles amount times; an amount of 0 returns a copy in the original order.
        for (int i = 0; i < amount; i++) {
            list.shuffle();
        }
        // A new array is returned, sized to the copy.
        Card[] shuffled = new Card[list.size];
        for (int i = 0; i < shuffled.length; i++) {
            shuffled[i] = list.get(i);
        }
        return shuffled;
    }


    //###########################################################################################
    //################################ Comparator Stuff
    //###########################################################################################

    public static Array<Card> sortCards(Array<Card> cards, boolean isAscending) {
        // Sorts the given array in place and returns that same array, which is why every finder
        // that calls it reorders its argument.
        if (isAscending) {
            cards.sort(ascendingComparator);
        } else {
            cards.sort(descendingComparator);
        }
        return cards;
    }
}
