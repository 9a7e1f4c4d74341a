package app.core;

import d.a.a.v.a.e_2;
import d.a.a.v.a.k.b_2;
import d.a.a.v.a.k.c_2;

public class ActorFactory {
    public ActorFactory() {
    }

    /**
     * The scale is reset to r0() first. With wrap and a non-zero w(), the scale steps down in
     * tenths of r0() until d() fits w(). Without them, the scale becomes F() / c().
     */
    public static void setFittedText(c_2 label, String text, boolean wrap) {
        label.y0(text);
        label.v0(label.r0());
        label.z0(wrap);
        if (label.w() != 0.0F && wrap) {
            if (label.d() <= label.w()) {
                return;
            }
            // Starts again at the full 10 tenths. If no step fits, the scale stays at 0.1 times
            // r0().
            for(int i = 10; i > 0; --i) {
                label.v0(((float)i * 0.1F) * label.r0());
                if (label.d() <= label.w()) {
                    return;
                }
            }
        } else {
            if (label.c() <= label.F()) {
                return;
            }

            label.v0(label.F() / label.c());
        }
    }

    public static void setFittedTextNoWrap(c_2 label, String text) {
        label.y0(text);
        label.v0(label.r0());
        label.z0(false);
        // For example, r0() of 1.0 with F() of 200 and c() of 250 gives a scale of 0.8.
        if (label.c() > label.F()) {
            label.v0((label.r0() * label.F()) / label.c());
        }
    }

    public static b_2 createImage(float x, float y, int align, int width, int height, e_2 parent) {
        b_2 img = new b_2(createRegion(width, height));
        img.e0((float)width, (float)height);
        img.a0(x, y, align);
        if (parent != null) {
            parent.o0(img);
        }

        return img;
    }

    /**
     * Unlike createImage, this does not call e0.
     */
    public static b_2 createImageWithColor(d.a.a.s.b_2 color, float x, float y, int align, int width, int height, e_2 parent) {
        b_2 img = new b_2(createRegion(width, height));
        img.V(color);
        img.a0(x, y, align);
        if (parent != null) {
            parent.o0(img);
        }

        return img;
    }

    public static b_2 createImageFromRegion(d.a.a.s.s.m_2 sprite, float x, float y, int align, int width, int height, e_2 parent) {
        b_2 img = new b_2(sprite);
        img.e0((float)width, (float)height);
        img.a0(x, y, align);
        if (parent != null) {
            parent.o0(img);
        }

        return img;
    }

    public static b_2 createImageAuto(d.a.a.s.s.m_2 sprite, float x, float y, int align, e_2 parent) {
        b_2 img = new b_2(sprite);
        img.e0((float)GameUtils.getRegionWidth(sprite), (float)GameUtils.getRegionHeight(sprite));
        img.a0(x, y, align);
        if (parent != null) {
            parent.o0(img);
        }

        return img;
    }

    public static b_2 createNamedImage(String name, float x, float y, int align, int width, int height, e_2 parent) {
        b_2 img = createImageFromRegion(Assets.getRegion(name), x, y, align, width, height, parent);
        if (name.length() < 2) {
        }

        return img;
    }

    public static b_2 createNamedImageAuto(String name, float x, float y, int align, e_2 parent) {
        return createNamedImage(name, x, y, align, GameUtils.getWidthByName(name), GameUtils.getHeightByName(name), parent);
    }

    public static c_2 createTextButton(d.a.a.s.s.b_2 font, String text, int align, d.a.a.s.b_2 color, float scale, float x, float y, int anchor, float width, float height, e_2 parent) {
        c_2 label = new c_2(text, new c_2.a(font, color));
        label.v0(scale * font.g().n);
        // A width of 0 sizes the label from its own F() and w(), and height is then ignored.
        if (width == 0.0F) {
            label.e0(label.F(), label.w());
        } else {
            label.e0(width, height);
        }

        label.a0(x, y, anchor);
        label.t0(align);
        label.g0(d.a.a.v.a.i_2.disabled);
        // Fitting runs after size and alignment are set, because it reads F() and w().
        setFittedText(label, text, true);
        if (parent != null) {
            parent.o0(label);
        }

        return label;
    }

    public static c_2 createTextButtonWithFont(String text, int align, d.a.a.s.b_2 color, float scale, float x, float y, int anchor, float width, float height, e_2 parent) {
        return createTextButton(Fonts.font, text, align, color, scale, x, y, anchor, width, height, parent);
    }

    public static c_2 createDefaultTextButton(String text, d.a.a.s.b_2 color, float scale, float x, float y, int align, float width, float height, e_2 parent) {
        // Text alignment is fixed at 1 here. The align parameter is used as the anchor.
        return createTextButton(Fonts.font, text, 1, color, scale, x, y, align, width, height, parent);
    }

    public static d.a.a.v.a.k.e_2 createEmptyGroup(float x, float y, int align, float width, float height, e_2 parent) {
        d.a.a.v.a.k.e_2 group = new d.a.a.v.a.k.e_2();
        group.e0(width, height);
        group.a0(x, y, align);
        if (parent != null) {
            parent.o0(group);
        }

        return group;
    }

    /**
     * Builds a w by h region filled with d.a.a.s.b_2.g. The temporary k_2 is disposed once the m_2
     * has been made from it.
     */
    public static d.a.a.s.s.m_2 createRegion(int w, int h) {
        d.a.a.s.k_2 all = new d.a.a.s.k_2(w, h, d.a.a.s.k_2.c_2.RGBA8888);
        all.N(d.a.a.s.b_2.g);
        all.p(0, 0, w, h);
        d.a.a.s.m_2 txt = new d.a.a.s.m_2(all);
        all.dispose();
        return new d.a.a.s.s.m_2(txt);
    }
}
