package app.core;

import d.a.a.s.s.b_2;

public class Fonts {
    public static b_2 font;

    /**
     * Every new instance replaces the shared static font and rescales it to 0.65.
     */
    public Fonts() {
        font = Assets.getFont("font");
        font.g().l(0.65f);
    }
}
