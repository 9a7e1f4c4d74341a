/*
 * Static helpers that start a scene2d tween on an actor, either a move to an aligned point or a
 * scale, over a given time and easing, optionally followed by a callback action.
 */
package actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TweenActions {

    public static void addMoveAction(Actor actor, float x, float y, int alignment, float time, Interpolation easing, Action callback) {
        Action action = Actions.moveToAligned(x, y, alignment, time, easing);
        if (callback != null) {
            // Wrapping both in a sequence makes the callback run only after the tween has
            // finished, not alongside it.
            action = Actions.sequence(action, callback);
        }
        actor.addAction(action);
    }

    public static void addScaleAction(Actor actor, float scaleX, float scaleY, float time, Interpolation easing, Action callback) {
        Action action = Actions.scaleTo(scaleX, scaleY, time, easing);
        if (callback != null) {
            action = Actions.sequence(action, callback);
        }
        actor.addAction(action);
    }

}
