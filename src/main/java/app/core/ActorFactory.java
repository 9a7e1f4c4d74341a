package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ActorFactory {
    public ActorFactory() {
    }

    /**
     * The scale is reset to getFontScaleX() first. With wrap and a non-zero getHeight(), the scale steps down in
     * tenths of getFontScaleX() until getPrefHeight() fits getHeight(). Without them, the scale becomes getFontScaleX() * getWidth() / getPrefWidth().
     */
    public static void setFittedText(Label label, String text, boolean wrap) {
        label.setText(text);
        label.setFontScale(label.getFontScaleX());
        label.setWrap(wrap);
        if (label.getHeight() != 0.0F && wrap) {
            if (label.getPrefHeight() <= label.getHeight()) {
                return;
            }
            // Starts again at the full 10 tenths. If no step fits, the scale stays at 0.1 times
            // getFontScaleX().
            for(int i = 10; i > 0; --i) {
                label.setFontScale((i * 0.1F) * label.getFontScaleX());
                if (label.getPrefHeight() <= label.getHeight()) {
                    return;
                }
            }
        } else {
            if (label.getPrefWidth() <= label.getWidth()) {
                return;
            }

            label.setFontScale((label.getFontScaleX() * label.getWidth()) / label.getPrefWidth());
        }
    }

    public static void setFittedTextNoWrap(Label label, String text) {
        label.setText(text);
        label.setFontScale(label.getFontScaleX());
        label.setWrap(false);
        // For example, getFontScaleX() of 1.0 with getWidth() of 200 and getPrefWidth() of 250 gives a scale of 0.8.
        if (label.getPrefWidth() > label.getWidth()) {
            label.setFontScale((label.getFontScaleX() * label.getWidth()) / label.getPrefWidth());
        }
    }

    public static Image createImage(float x, float y, int align, int width, int height, Group parent) {
        Image img = new Image(createRegion(width, height));
        img.setSize(width, height);
        img.setPosition(x, y, align);
        if (parent != null) {
            parent.addActor(img);
        }

        return img;
    }

    /**
     * Unlike createImage, this does not call setSize.
     */
    public static Image createImageWithColor(Color color, float x, float y, int align, int width, int height, Group parent) {
        Image img = new Image(createRegion(width, height));
        img.setColor(color);
        img.setPosition(x, y, align);
        if (parent != null) {
            parent.addActor(img);
        }

        return img;
    }

    public static Image createImageFromRegion(TextureRegion sprite, float x, float y, int align, int width, int height, Group parent) {
        Image img = new Image(sprite);
        img.setSize(width, height);
        img.setPosition(x, y, align);
        if (parent != null) {
            parent.addActor(img);
        }

        return img;
    }

    public static Image createImageAuto(TextureRegion sprite, float x, float y, int align, Group parent) {
        Image img = new Image(sprite);
        img.setSize(GameUtils.getRegionWidth(sprite), GameUtils.getRegionHeight(sprite));
        img.setPosition(x, y, align);
        if (parent != null) {
            parent.addActor(img);
        }

        return img;
    }

    public static Image createNamedImage(String name, float x, float y, int align, int width, int height, Group parent) {
        Image img = createImageFromRegion(Assets.getRegion(name), x, y, align, width, height, parent);
        if (name.length() < 2) {
        }

        return img;
    }

    public static Image createNamedImageAuto(String name, float x, float y, int align, Group parent) {
        return createNamedImage(name, x, y, align, GameUtils.getWidthByName(name), GameUtils.getHeightByName(name), parent);
    }

    public static Label createLabel(BitmapFont font, String text, int align, Color color, float scale, float x, float y, int anchor, float width, float height, Group parent) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setFontScale(scale * font.getData().scaleX);
        // A width of 0 sizes the label from its own getWidth() and getHeight(), and height is then ignored.
        if (width == 0.0F) {
            label.setSize(label.getWidth(), label.getHeight());
        } else {
            label.setSize(width, height);
        }

        label.setPosition(x, y, anchor);
        label.setAlignment(align);
        label.setTouchable(Touchable.disabled);
        // Fitting runs after size and alignment are set, because it reads getWidth() and getHeight().
        setFittedText(label, text, true);
        if (parent != null) {
            parent.addActor(label);
        }

        return label;
    }

    public static Label createLabelWithFont(String text, int align, Color color, float scale, float x, float y, int anchor, float width, float height, Group parent) {
        return createLabel(Fonts.font, text, align, color, scale, x, y, anchor, width, height, parent);
    }

    public static Label createDefaultLabel(String text, Color color, float scale, float x, float y, int align, float width, float height, Group parent) {
        // Text alignment is fixed at 1 here. The align parameter is used as the anchor.
        return createLabel(Fonts.font, text, 1, color, scale, x, y, align, width, height, parent);
    }

    public static Table createEmptyGroup(float x, float y, int align, float width, float height, Group parent) {
        Table group = new Table();
        group.setSize(width, height);
        group.setPosition(x, y, align);
        if (parent != null) {
            parent.addActor(group);
        }

        return group;
    }

    /**
     * Builds a w by h region filled with Color.WHITE. The temporary Pixmap is disposed once the Texture
     * has been made from it.
     */
    public static TextureRegion createRegion(int w, int h) {
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, w, h);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return new TextureRegion(texture);
    }
}
