package app.game2;

import com.badlogic.gdx.utils.Array;

/** A seat index with the combos held at it. */
public class Seat {
	public int seatIndex;
	public Array<Combo> hands;

	public Seat(int seatIndex) {
		this.seatIndex = seatIndex;
		hands = new Array<Combo>();
	}

	/**
	 * The copy has its own list but shares the Combo objects.
	 */
	public Seat(Seat orig) {
		this.seatIndex = orig.seatIndex;
		hands = new Array<Combo>(orig.hands);
	}
}
