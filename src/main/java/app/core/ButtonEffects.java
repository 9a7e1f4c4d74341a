package app.core;

import d.a.a.v.a.b_2;
import d.a.a.v.a.e_2;
import d.a.a.v.a.f_2;
import d.a.a.v.a.j.a;

public class ButtonEffects {
    public ButtonEffects() {
    }

    public static void setTinted(b_2 actor, boolean pressed) {
        applyTint(actor, pressed);
    }

    public static void pulseButton(b_2 actor, float from, float to, float duration) {
        pulseScale(actor, from, to, duration);
    }

    public static void addClickSound(b_2 actor, Runnable onClick) {
        addClickListener(actor, onClick, true);
    }

    public static void addSilentClick(b_2 actor, Runnable onClick) {
        addClickListener(actor, onClick, false);
    }

    /**
     * onClick may be null, and the click sound still plays.
     */
    public static void addClickListener(b_2 actor, final Runnable onClick, final boolean playSound) {
        actor.k(new d.a.a.v.a.l.b_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                if (event.p() != 0) return;
                if (onClick != null) onClick.run();
                if (playSound) SoundManager.playClick();
            }
        });
    }

    public static void addBounceClick(final b_2 actor, Runnable onClick, boolean playSound) {
        actor.Y(1);
        actor.k(new d.a.a.v.a.l.b_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                // Returns true for every pointer, but only pointer 0 changes the tint.
                if (pointer != 0) return true;
                ButtonEffects.setTinted(actor, false);
                return true;
            }

            @Override
            public void k(f_2 event, float x, float y, int pointer, int button) {
                if (pointer != 0) return;
                ButtonEffects.setTinted(actor, true);
                // diff is from minus to, so 1.0 and 0.25 give a first step of 0.75 and a second
                // step back at 1.0, each lasting 0.1.
                ButtonEffects.pulseButton(actor, 1.0F, 0.25F, 0.1F);
            }
        });
        // The plain click listener is added after the bounce listener, so onClick and the optional
        // sound still fire.
        addClickListener(actor, onClick, playSound);
    }

    public static void addBounceClickSound(b_2 actor, Runnable onClick) {
        addBounceClick(actor, onClick, true);
    }

    public static void addBounceClickSilent(b_2 actor, Runnable onClick) {
        addBounceClick(actor, onClick, false);
    }

    public static void applyTint(b_2 actor, boolean pressed) {
        b_2 target = actor;
        // For an e_2 the tint goes to its first child, not to the group itself.
        if (actor instanceof e_2) {
            target = (b_2)((e_2)actor).y0().get(0);
        }

        target.V(pressed ? d.a.a.s.b_2.g : d.a.a.s.b_2.h);
    }

    public static void pulseScale(b_2 actor, float from, float to, float duration) {
        float diff = from - to;
        actor.j(a.w(a.u(diff, diff, duration), a.u(from, from, duration)));
    }
}
