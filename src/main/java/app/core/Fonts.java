/*
 * Loads the shared font from Assets and scales its glyph data to 0.65.
 */
package app.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
    public static BitmapFont font;

    public Fonts() {
        font = Assets.getFont("font");
        font.getData().setScale(0.65f);
    }
}
