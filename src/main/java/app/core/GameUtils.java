package app.core;

import d.a.a.a;
import d.a.a.g_2;
import d.a.a.s.s.m_2;
import d.a.a.v.a.k.b_2;
import d.a.a.v.a.l.c_2;

public class GameUtils {
    public static float scale = 1.0F;

    public GameUtils() {
    }

    /**
     * A null task is ignored. Any Exception is logged and passed to d.c.b_2.a.b and is never
     * rethrown. Errors that are not Exceptions still propagate.
     */
    public static void runSafely(Runnable work) {
        if (work != null) {
            try {
                work.run();
            } catch (Exception e) {
                logMessage(e.getMessage());
                d.c.b_2.a.b(e);
            }

        }
    }

    public static float getDeviceScale() {
        // Shared scale starts at 1.0, so by default this is g_2.b.a() unchanged.
        return g_2.b.a() * scale;
    }

    public static int getRegionHeight(m_2 sprite) {
        return sprite.b();
    }

    public static int getHeightByName(String name) {
        return getRegionHeight(Assets.getRegion(name));
    }

    public static int getRegionWidth(m_2 sprite) {
        return sprite.c();
    }

    public static int getWidthByName(String name) {
        return getRegionWidth(Assets.getRegion(name));
    }

    public static boolean isDesktop() {
        return g_2.a.getType() == a.a_2.Desktop;
    }

    public static boolean isWebGL() {
        return g_2.a.getType() == a.a_2.WebGL;
    }

    public static void logMessage(Object message) {
        if (isWebGL()) {
            d.c.b_2.a.j(message.toString());
        } else {
            // ANSI escape codes colour the message red in terminals that support them. message
            // must not be null.
            g_2.a.log("log", "\u001b[31m" + message.toString() + "\u001b[0m");
        }

    }

    public static c_2 createActor(String name) {
        return new d.a.a.v.a.l.i_2(Assets.getRegion(name));
    }

    public static void exit() {
        // Ends the process immediately with status 0.
        System.exit(0);
    }

    public static void addChildActor(b_2 parent, c_2 child) {
        parent.q0(child);
    }

    public static void addImage(b_2 parent, String name) {
        setupImage(
            parent,
            name,
            parent.H(1),
            parent.J(1),
            1,
            getWidthByName(name),
            getHeightByName(name)
        );
    }

    /**
     * src is resized to w by h and repositioned, then a new actor for name is appended, so each
     * call adds one more child.
     */
    public static void setupImage(b_2 src, String name, float x, float y, int bitflag, int w, int h) {
        src.e0((float)w, (float)h);
        src.a0(x, y, bitflag);
        addChildActor(src, createActor(name));
    }

    public static void setTextScale(d.a.a.v.a.b_2 label, float textScale) {
        label.Y(1);
        label.c0(textScale);
    }
}
