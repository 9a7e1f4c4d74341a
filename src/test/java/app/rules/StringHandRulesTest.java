/*
 * Runs the beating ladder on string cards through HandEvaluator, then checks HandCategorizer's
 * card order and its search for the group to play. b wraps both lists in HandEvaluator and asks
 * whether the first beats the second. cat builds a fixed 14-card hand that every categorizer check
 * reads. app mocks Gdx.app once as a desktop application for all the checks.
 */
package app.rules;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import app.cards.HandEvaluator;
import app.cards2.HandCategorizer;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import java.util.List;
import org.junit.jupiter.api.*;

/** Rules on string cards ("3s".."13h", "1x" ace, "2x" two): HandEvaluator and HandCategorizer. */
class StringHandRulesTest {
	static List<String> l(String... s) { return List.of(s); }
	static boolean b(List<String> a, List<String> d) { return HandEvaluator.beats(new HandEvaluator(a), new HandEvaluator(d)); }

	@BeforeAll static void app() {
		Gdx.app = mock(Application.class);
		when(Gdx.app.getType()).thenReturn(Application.ApplicationType.Desktop);
	}

	@Test void sameKindByRankThenSuit() {
		assertTrue(b(l("6s"), l("5h")));
		assertFalse(b(l("5h"), l("6s")));
		assertTrue(b(l("5h"), l("5d")));
		assertFalse(b(l("5d"), l("5h")));
		// Different shapes never beat each other: three sevens lose to a pair, and a run loses to
		// a single two.
		assertFalse(b(l("7s", "7c", "7d"), l("6d", "6h")));
		assertFalse(b(l("4s", "5s", "6h"), l("2h")));
	}

	@Test void doubleStraightsAndQuadsBeatTwos() {
		List<String> ds6 = l("10s", "10h", "11s", "11h", "12s", "12h"), ds8 = l("3s", "3h", "4s", "4h", "5s", "5h", "6s", "6h"),
			quad = l("9s", "9c", "9d", "9h");
		assertTrue(b(ds8, ds6));
		assertFalse(b(ds6, ds8));
		assertTrue(b(quad, l("2h")));
		assertTrue(b(quad, l("2s", "2h")));
		assertTrue(b(ds6, l("2h")));
		// A three-pair run beats one two but not a pair of twos; that takes a quad or a four-pair
		// run.
		assertFalse(b(ds6, l("2s", "2h")));
		assertTrue(b(ds8, l("2s", "2h")));
		assertTrue(b(quad, ds6));
		assertTrue(b(ds8, quad));
	}

	static HandCategorizer cat() {
		HandCategorizer h = new HandCategorizer();
		h.setHand(new java.util.ArrayList<>(l("11h", "3s", "4d", "5h", "6c", "7s", "7h", "8s", "8h", "9s", "9h", "11s", "11c", "11d")), false);
		return h;
	}

	@Test void cardOrderPutsShortRunsThenGroupsThenLeftovers() {
		// Expected: the 7-8-9 pair run first, then the four jacks, then the 3-to-6 run.
		assertEquals(l("7s", "7h", "8s", "8h", "9s", "9h", "11s", "11c", "11d", "11h", "3s", "4d", "5h", "6c"), cat().buildCardOrder());
	}

	@Test void beatingGroupOnFreeLead() {
		HandCategorizer h = cat();
		// With no last play, a lone 7s gives null, while 7h and 7s give the pair in suit order;
		// two cards of a run grow into the run 3 to 9, and 7h with 8h grows into the 7-9 pair run.
		assertNull(h.findBeatingGroup(l("7s"), l()));
		assertEquals(l("7s", "7h"), h.findBeatingGroup(l("7h", "7s"), l()));
		assertEquals(l("3s", "4d", "5h", "6c", "7s", "8s", "9s"), h.findBeatingGroup(l("3s", "5h"), l()));
		assertEquals(l("7s", "7h", "8s", "8h", "9s", "9h"), h.findBeatingGroup(l("7h", "8h"), l()));
	}

	@Test void beatingGroupAnswersLastPlay() {
		HandCategorizer h = cat();
		// 9h beats 9d on suit, while 4d can't beat 9d, so the search returns null.
		assertEquals(l("9h"), h.findBeatingGroup(l("9h"), l("9d")));
		assertNull(h.findBeatingGroup(l("4d"), l("9d")));
		assertEquals(l("9s", "9h"), h.findBeatingGroup(l("9s"), l("8c", "8d")));
		// 7h against a 4-5-6 run gives the three-card run that ends at 7h, and a jack against 2h
		// gives the jack quad.
		assertEquals(l("5h", "6c", "7h"), h.findBeatingGroup(l("7h"), l("4s", "5s", "6s")));
		assertEquals(l("11s", "11c", "11d", "11h"), h.findBeatingGroup(l("11d"), l("2h")));
	}

	@Test void beatingDoubleStraightIsAPairAlignedRunOfHandCards() {
		List<String> last = l("3c", "3d", "4c", "4d", "5c", "5d");
		HandCategorizer h = new HandCategorizer();
		h.setHand(new java.util.ArrayList<>(l("3s", "3h", "4s", "4h", "5s", "5h", "6s", "6h", "7s", "7h")), false);
		// In the first hand, 7s against the 3-5 pair run is answered with the 5-7 pair run ending
		// at 7s; in cat's hand, 8h gives the 7-9 pair run.
		assertAll(() -> assertEquals(l("5s", "5h", "6s", "6h", "7s", "7h"), h.findBeatingGroup(l("7s"), last)),
			() -> assertEquals(l("7s", "7h", "8s", "8h", "9s", "9h"), cat().findBeatingGroup(l("8h"), last)));
	}
}
