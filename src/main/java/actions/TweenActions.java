package actions;

import d.a.a.t.e_2;
import d.a.a.v.a.a;
import d.a.a.v.a.b_2;

public class TweenActions {

    /**
     * With a callback the action is chained with it; with null the action is added alone.
     */
    public static void addScaleAction(b_2 actor, float x, float y, int alignment, float time, e_2 easing, a callback) {
        a action = d.a.a.v.a.j.a.k(x, y, alignment, time, easing);
        if (callback != null) {
            action = d.a.a.v.a.j.a.w(action, callback);
        }
        actor.j(action);
    }

    public static void addFadeAction(b_2 actor, float scaleX, float scaleY, float time, e_2 easing, a callback) {
        a action = d.a.a.v.a.j.a.v(scaleX, scaleY, time, easing);
        if (callback != null) {
            action = d.a.a.v.a.j.a.w(action, callback);
        }
        actor.j(action);
    }

}
