package app.game4;

import d.a.a.t.l_2;
import d.a.a.v.a.e_2;
import d.a.a.v.a.k.b_2;
import d.a.a.v.a.l.c_2;
import d.a.a.v.a.l.i_2;

import app.core.Assets;
import app.core.GameUtils;

public class Card extends b_2 {
    public boolean selected = false;
    public String id;
    public l_2 offset = new l_2();
    public c_2 faceImage;
    public static String backTextureName = "back_0";

    /**
     * Sizes the card to its face region and starts it face down; the face is kept in faceImage for
     * showFace.
     */
    public Card(String cardId, float x, float y, e_2 parent) {
        this.id = cardId;
        d.a.a.s.s.m_2 region = Assets.getRegion(cardId);
        this.faceImage = new i_2(region);
        e0(region.c(), region.b());
        a0(x, y, 1);
        Y(1);
        this.q0(this.getBackTexture());
        parent.o0(this);
    }

    /**
     * Returns the card to face down and unselected so it can be dealt again.
     */
    public void reset() {
        this.q0(this.getBackTexture());
        this.b0(0.0f);
        this.c0(1.0f);
        this.V(d.a.a.s.b_2.g);
        this.h0(true);
        this.selected = false;
        this.n();
        this.m();
    }

    public void showFace() {
        this.q0(this.faceImage);
    }

    public final c_2 getBackTexture() {
        // Builds a new back actor on every call rather than sharing one.
        return GameUtils.createActor(Card.backTextureName);
    }
}
