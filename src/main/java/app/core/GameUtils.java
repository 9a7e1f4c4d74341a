package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.GameMain;

public class GameUtils {
    public static float scale = 1.0F;

    public GameUtils() {
    }

    /**
     * A null task is ignored. Any Exception is logged and passed to GameMain.platform.logException and is never
     * rethrown. Errors that are not Exceptions still propagate.
     */
    public static void runSafely(Runnable work) {
        if (work != null) {
            try {
                work.run();
            } catch (Exception e) {
                logMessage(e.getMessage());
                GameMain.platform.logException(e);
            }

        }
    }

    public static float getScaledDelta() {
        // Shared scale starts at 1.0, so by default this is Gdx.graphics.getDeltaTime() unchanged.
        return Gdx.graphics.getDeltaTime() * scale;
    }

    public static int getRegionHeight(TextureRegion sprite) {
        return sprite.getRegionHeight();
    }

    public static int getHeightByName(String name) {
        return getRegionHeight(Assets.getRegion(name));
    }

    public static int getRegionWidth(TextureRegion sprite) {
        return sprite.getRegionWidth();
    }

    public static int getWidthByName(String name) {
        return getRegionWidth(Assets.getRegion(name));
    }

    public static boolean isDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }

    public static boolean isWebGL() {
        return Gdx.app.getType() == Application.ApplicationType.WebGL;
    }

    public static void logMessage(Object message) {
        if (isWebGL()) {
            GameMain.platform.log(String.valueOf(message));
        } else {
            // ANSI escape codes colour the message red in terminals that support them. A null
            // message, such as that of an exception without one, is logged as "null".
            Gdx.app.log("log", "\u001b[31m" + String.valueOf(message) + "\u001b[0m");
        }

    }

    public static Drawable createDrawable(String name) {
        return new TextureRegionDrawable(Assets.getRegion(name));
    }

    public static void exit() {
        // Ends the process immediately with status 0.
        System.exit(0);
    }

    public static void setDrawable(Image parent, Drawable child) {
        parent.setDrawable(child);
    }

    public static void addImage(Image parent, String name) {
        setupImage(
            parent,
            name,
            parent.getX(1),
            parent.getY(1),
            1,
            getWidthByName(name),
            getHeightByName(name)
        );
    }

    /**
     * src is resized to w by h and repositioned, then shows name's region in place of its
     * drawable, so it never gains a child.
     */
    public static void setupImage(Image src, String name, float x, float y, int align, int w, int h) {
        src.setSize(w, h);
        src.setPosition(x, y, align);
        setDrawable(src, createDrawable(name));
    }

    public static void setTextScale(Actor label, float textScale) {
        label.setOrigin(1);
        label.setScale(textScale);
    }
}
