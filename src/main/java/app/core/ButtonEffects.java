/*
 * Adds press feedback and click handlers to scene2d actors. Clicks go through a ClickListener that
 * reacts only to the first pointer, runs the callback and may play the click sound; the bounce
 * variants add a second listener that greys the actor on touch-down, restores it on touch-up and
 * plays a short scale pulse.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ButtonEffects {
    public ButtonEffects() {
    }

    public static void setTinted(Actor actor, boolean released) {
        applyTint(actor, released);
    }

    public static void pulseButton(Actor actor, float from, float to, float duration) {
        pulseScale(actor, from, to, duration);
    }

    public static void addClickSound(Actor actor, Runnable onClick) {
        addClickListener(actor, onClick, true);
    }

    public static void addSilentClick(Actor actor, Runnable onClick) {
        addClickListener(actor, onClick, false);
    }

    public static void addClickListener(Actor actor, final Runnable onClick, final boolean playSound) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Touches from other fingers are ignored, and the callback runs before the sound.
                if (event.getPointer() != 0) return;
                if (onClick != null) onClick.run();
                if (playSound) SoundManager.playClick();
            }
        });
    }

    public static void addBounceClick(final Actor actor, Runnable onClick, boolean playSound) {
        // Origin at the centre, so the pulse scales the actor around its middle.
        actor.setOrigin(1);
        actor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return true;
                ButtonEffects.setTinted(actor, false);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return;
                ButtonEffects.setTinted(actor, true);
                // With from 1.0 and to 0.25 the actor shrinks to 0.75 over 0.1 seconds, then grows
                // back to 1.0 over another 0.1 seconds.
                ButtonEffects.pulseButton(actor, 1.0F, 0.25F, 0.1F);
            }
        });
        addClickListener(actor, onClick, playSound);
    }

    public static void addBounceClickSound(Actor actor, Runnable onClick) {
        addBounceClick(actor, onClick, true);
    }

    public static void addBounceClickSilent(Actor actor, Runnable onClick) {
        addBounceClick(actor, onClick, false);
    }

    public static void applyTint(Actor actor, boolean released) {
        Actor target = actor;
        // For an Group the tint goes to its first child, not to the group itself.
        if (actor instanceof Group) {
            target = ((Group)actor).getChildren().get(0);
        }

        // GRAY marks the pressed state and WHITE restores the untinted look.
        target.setColor(released ? Color.WHITE : Color.GRAY);
    }

    public static void pulseScale(Actor actor, float from, float to, float duration) {
        // The first step scales to from minus to, not to to; the second returns to from.
        float diff = from - to;
        actor.addAction(Actions.sequence(Actions.scaleTo(diff, diff, duration), Actions.scaleTo(from, from, duration)));
    }
}
