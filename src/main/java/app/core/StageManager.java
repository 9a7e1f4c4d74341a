package app.core;

import d.a.a.g_2;
import d.a.a.v.a.b_2;
import d.a.a.v.a.e_2;

public class StageManager {
    public static d.a.a.v.a.h_2 stage;
    public static int designWidth;
    public static int designHeight;

    // Scale the screen size to a virtual resolution based on a 1280x720 design
    static {
        int w = g_2.b.getWidth();
        int h = g_2.b.getHeight();
        float scale;
        if (w / h > 0.5625F) {
            scale = 720.0F / h;
        } else {
            scale = 1280.0F / w;
        }

        designWidth = (int)((float)w * scale);
        designHeight = (int)((float)h * scale);
    }

    public StageManager() {
        stage = new d.a.a.v.a.h_2(new d.a.a.w.f.a(designWidth, designHeight));
        // One group per Layer value in ordinal order, so adding or reordering Layer values changes
        // which group each layer maps to.
        for(int i = 0; i < Layer.values().length; ++i) {
            stage.J(new e_2());
        }

        g_2.d.c(stage);
        g_2.d.b(true);
    }

    public static void updateStage() {
        stage.I(GameUtils.getDeviceScale());
    }

    public static void addToLayer(Layer layer, b_2 actor) {
        ((e_2)stage.V().get(layer.ordinal())).o0(actor);
    }

    public static e_2 getLayer(Layer layer) {
        return (e_2)stage.V().get(layer.ordinal());
    }


    public static void drawStage() {
        stage.R();
    }

    public static void setViewport(int width, int height) {
        stage.Z().n(width, height);
    }

    public static enum Layer {
        game,
        ui,
        other
    }
}
