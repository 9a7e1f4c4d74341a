/*
 * Card is a scene2d image for one playing card. It keeps its id and face drawable, starts out
 * showing the shared back texture, and shows its face through showFace. The offset field holds the
 * rest position that seat layout writes and that selection lifts from. reset returns a reused card
 * to its back, upright, full-size and unselected, with no listeners or actions.
 */
package app.game4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.Assets;
import app.core.GameUtils;

public class Card extends Image {
    public boolean selected = false;
    public String id;
    public Vector2 offset = new Vector2();
    public Drawable faceImage;
    public static String backTextureName = "back_0";

    public Card(String cardId, float x, float y, Group parent) {
        this.id = cardId;
        TextureRegion region = Assets.getRegion(cardId);
        this.faceImage = new TextureRegionDrawable(region);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        // Alignment 1 is centre, so x and y name the card's centre; the origin is centred too, so
        // later scaling and rotation pivot there.
        setPosition(x, y, 1);
        setOrigin(1);
        this.setDrawable(this.getBackTexture());
        parent.addActor(this);
    }

    public void reset() {
        this.setDrawable(this.getBackTexture());
        this.setRotation(0.0f);
        this.setScale(1.0f);
        this.setColor(Color.WHITE);
        this.setVisible(true);
        this.selected = false;
        this.clearListeners();
        this.clearActions();
    }

    public void showFace() {
        this.setDrawable(this.faceImage);
    }

    public final Drawable getBackTexture() {
        return GameUtils.createDrawable(Card.backTextureName);
    }
}
