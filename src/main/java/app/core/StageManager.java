/*
 * Owns the single Stage, built on a FitViewport at a design size derived from the screen, with one
 * Group per Layer as its first children. Actors go into a layer rather than the stage root;
 * updateStage advances it with the scaled delta and drawStage renders it.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class StageManager {
    public static Stage stage;
    public static int designWidth;
    public static int designHeight;

    // Scale the screen size to a virtual resolution based on a 1280x720 design
    static {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        float scale;
        // w / h is integer division; for example 1920 by 1080 gives 1, so scale is 720 / 1080 and
        // the design size is 1280 by 720.
        if (w / h > 0.5625F) {
            scale = 720.0F / h;
        } else {
            scale = 1280.0F / w;
        }

        designWidth = (int)((float)w * scale);
        designHeight = (int)((float)h * scale);
    }

    public StageManager() {
        stage = new Stage(new FitViewport(designWidth, designHeight));
        // Groups are added in Layer order and later children draw on top, so other is above ui,
        // above game; addToLayer and getLayer find a group by ordinal, so nothing may reach the
        // stage root before them.
        for(int i = 0; i < Layer.values().length; ++i) {
            stage.addActor(new Group());
        }

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    public static void updateStage() {
        stage.act(GameUtils.getScaledDelta());
    }

    public static void addToLayer(Layer layer, Actor actor) {
        ((Group)stage.getActors().get(layer.ordinal())).addActor(actor);
    }

    public static Group getLayer(Layer layer) {
        return (Group)stage.getActors().get(layer.ordinal());
    }


    public static void drawStage() {
        stage.draw();
    }

    public static void setViewport(int width, int height) {
        stage.getViewport().update(width, height);
    }

    public static enum Layer {
        game,
        ui,
        other
    }
}
