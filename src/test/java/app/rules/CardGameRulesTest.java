/*
 * c parses rank-suit strings into Cards and sorts them with the true flag, so every classify and
 * beats call below receives sorted arrays. setUp mocks Gdx.app as a desktop application and
 * creates a fresh GameRound before each check. The static r is therefore the instance that
 * scorePlay, advanceTurn and suggestCards read and write, and no state carries over between
 * checks.
 */
package app.rules;

import static app.game2.Combo.ComboType.*;
import static app.game2.GameRound.BonusType.*;
import static app.game2.GameRound.PlayerState.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import app.game2.*;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import java.util.List;
import org.junit.jupiter.api.*;

/** Rules on app.game2 Card arrays: CardHands, GameRound turns, CardRules scoring, BigTwoAi. */
class CardGameRulesTest {
	static Array<Card> c(String... s) { return CardHands.sortCards(CardRules.parseCards(List.of(s)), true); }
	static GameRound r;

	@BeforeEach void setUp() {
		Gdx.app = mock(Application.class);
		when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
		r = GameRound.createInstance();
	}

	@Test void classifyShapes() {
		assertEquals(SINGLE, CardHands.classify(c("2h")));
		assertEquals(PAIR, CardHands.classify(c("5s", "5h")));
		assertEquals(THREE_OF_KIND, CardHands.classify(c("5s", "5c", "5h")));
		assertEquals(FOUR_OF_KIND, CardHands.classify(c("5s", "5c", "5d", "5h")));
		assertEquals(STRAINGHT, CardHands.classify(c("3s", "4d", "5h")));
		assertEquals(PAIR_STRAINGHT, CardHands.classify(c("3s", "3h", "4s", "4h", "5s", "5h")));
		assertEquals(NULL, CardHands.classify(c("5s", "6h")));
		// A king-ace-two sequence and its paired form on the next line are NULL, so a run can't
		// contain a two; the last case is NULL because rank 5 is missing.
		assertEquals(NULL, CardHands.classify(c("13s", "1d", "2h")));
		assertEquals(NULL, CardHands.classify(c("1s", "1h", "13s", "13h", "2s", "2h")));
		assertEquals(NULL, CardHands.classify(c("3s", "3h", "4s", "4h", "6s", "6h")));
	}

	@Test void beatsSameShapeByTopCard() {
		assertTrue(CardHands.beats(c("6s"), c("5h")));
		// Equal ranks are decided by suit, so 5h beats 5d and not the other way round.
		assertTrue(CardHands.beats(c("5h"), c("5d")));
		assertFalse(CardHands.beats(c("5d"), c("5h")));
		// A three-card run can't beat a four-card run, and a pair can't beat a single: both shape
		// and length must match.
		assertFalse(CardHands.beats(c("6s", "7s", "8s"), c("4h", "5h", "6h", "7h")));
		assertFalse(CardHands.beats(c("6s", "6c"), c("5h")));
	}

	@Test void bombsBeatTwos() {
		Array<Card> quad = c("9s", "9c", "9d", "9h"), ds6 = c("10s", "10h", "11s", "11h", "12s", "12h"),
			ds8 = c("3s", "3h", "4s", "4h", "5s", "5h", "6s", "6h");
		// The ladder checked here: a quad and a three-pair run each beat a single two, but only
		// the quad or a four-pair run beats a pair of twos; the quad beats the three-pair run and
		// the four-pair run beats the quad.
		assertTrue(CardHands.beats(quad, c("2h")));
		assertTrue(CardHands.beats(ds6, c("2h")));
		assertTrue(CardHands.beats(quad, c("2s", "2h")));
		assertFalse(CardHands.beats(ds6, c("2s", "2h")));
		assertTrue(CardHands.beats(ds8, c("2s", "2h")));
		assertTrue(CardHands.beats(quad, ds6));
		assertTrue(CardHands.beats(ds8, quad));
	}

	@Test void allCombosFindALongerRunAboveAShortOne() {
		boolean four = false;
		// From the 7-8-9-10 run some combo of exactly four cards must be found, not only the
		// three-card runs.
		for (Combo k : CardHands.findAllCombos(c("3s", "4d", "5h", "7s", "8d", "9h", "10c"))) four |= k.getCards().size == 4;
		assertTrue(four);
	}

	@SuppressWarnings("unchecked")
	@Test void lowSinglesInTheUpperHalfAreNotHeldBack() {
		// The AI's static move lists are cleared so that moves left by earlier checks can't sway
		// the decision.
		BigTwoAi.followMoves.clear();
		BigTwoAi.finishMoves.clear();
		String[][] singles = {{"4s"}, {"3c", "6h"}, {"5d"}, {}};
		ArrayMap<Combo, Integer>[] hands = new ArrayMap[4];
		for (int i = 0; i < 4; i++) {
			hands[i] = new ArrayMap<>();
			// ArrayMap keeps insertion order, so hands[1].getKeyAt(1) below is seat 1's 6h single,
			// offered against a 3d lead.
			for (String s : singles[i]) hands[i].put(new Combo(c(s)), 0);
		}
		// 5d and 6h make the upper half of the four singles, and both count as low.
		assertFalse(BigTwoAi.shouldPass(1, hands[1].getKeyAt(1), false, c("3d"), hands));
	}

	/**
	 * Copies exactly four states; fewer than four arguments make arraycopy throw an index
	 * exception.
	 */
	static void states(GameRound.PlayerState... s) { System.arraycopy(s, 0, r.playerStates, 0, 4); }

	@Test void advanceTurn() {
		states(SKIPED, SKIPED, WON, PLAYING);
		r.turnId = 3;
		// With true, the turn moves from 3 to 0 even though seat 0 is SKIPED.
		r.advanceTurn(true);
		assertEquals(0, r.turnId); // a fresh round stops at seat 0
		r.advanceTurn(false);
		assertEquals(3, r.turnId); // only PLAYING seats take the turn
		states(SKIPED, WON, DEAD, SKIPED);
		r.lastPlayedId = 2;
		r.turnId = 0;
		r.advanceTurn(false);
		assertEquals(2, r.turnId); // nobody PLAYING: back to the last player
	}

	@Test void nextActivePlayer() {
		states(PLAYING, WON, DEAD, SKIPED);
		// The search starts at the given seat itself, taken modulo 4, and skips WON and DEAD but
		// not SKIPED: from 1 it tries 1, 2, then 3 and stops there, and from 4 it lands on 0,
		// which is PLAYING.
		assertEquals(3, r.nextActivePlayer(1));
		assertEquals(0, r.nextActivePlayer(4));
		states(DEAD, WON, PLAYING, WON);
		assertEquals(2, r.nextActivePlayer(3));
	}

	@Test void scorePlayCountsEarlierBonuses() {
		// The expected totals are written as the previous total plus new terms: 0, then 1 after
		// the pair of twos, then 1 + 2 + 2 + 4 = 9 after the quad, then 9 + 3 + 1 + 1 + 2 = 16
		// after the three-pair run.
		CardRules.scorePlay(c("2s"), 1);
		assertEquals(0, r.lastToyMultiply);
		CardRules.scorePlay(c("2d", "2h"), 2);
		assertEquals(1, r.lastToyMultiply);
		assertEquals(2, r.lastToyId);
		CardRules.scorePlay(c("5s", "5c", "5d", "5h"), 3);
		assertEquals(1 + 2 + 2 + 4, r.lastToyMultiply);
		// lastBurntToyId names seat 2, whose pair the quad beat, while lastToyId moves to the seat
		// that just played.
		assertEquals(2, r.lastBurntToyId);
		assertEquals(3, r.lastToyId);
		CardRules.scorePlay(c("2c", "2s"), 0);
		CardRules.scorePlay(c("6s", "6h", "7s", "7h", "8s", "8h"), 1);
		assertEquals(1 + 2 + 2 + 4 + 3 + 1 + 1 + 2, r.lastToyMultiply);
		// playedCombos holds one entry per bonus, in the order the plays were scored.
		assertEquals(new Array<>(new GameRound.BonusType[] {HEODEN, HEODO, HEODO, DOIHEO_DO, TUQUY, HEODEN, HEODEN, DOIHEO_DEN, BADOITHONG}), r.playedCombos);
		assertEquals(3, CardRules.bonusPoints(DOIHEO_1DO1DEN));
		assertEquals(4, CardRules.bonusPoints(BONDOITHONG));
	}

	static Array<Card> suggest(String last, String... aiHand) {
		// Seats 0, 2 and 3 get fixed hands and seat 1 gets the AI hand; seat 0 has just played
		// last and the turn is seat 1's.
		CardRules.updatePlayerCards(0, List.of("6s", "10d", "12c"));
		CardRules.updatePlayerCards(1, List.of(aiHand));
		CardRules.updatePlayerCards(2, List.of("3s", "7c", "13d"));
		CardRules.updatePlayerCards(3, List.of("4s", "8c", "11d"));
		r.setLastPlayedCards(c(last));
		r.lastPlayedId = 0;
		r.turnId = 1;
		Array<Card> play = BigTwoAi.suggestCards(1);
		if (play != null) {
			// A sorted copy is checked, so sorting can't alter play, and every suggested card must
			// come from seat 1's hand.
			assertTrue(CardHands.beats(CardHands.sortCards(new Array<>(play), true), r.lastPlayedCards));
			for (Card k : play) assertTrue(r.getHand(1).containsCard(k));
		}
		return play;
	}

	@Test void aiSuggestsBeatingPlayOrPasses() {
		// Many singles beat 5s, the nines quad answers 2h, and a hand with no bomb must pass on
		// 2h, which gives null.
		assertNotNull(suggest("5s", "3c", "4d", "9h", "11s", "13c"));
		assertNotNull(suggest("2h", "9s", "9c", "9d", "9h", "4d"));
		assertNull(suggest("2h", "3c", "4d", "9h", "11s", "1s"));
	}
}
