package app.core;

import com.badlogic.gdx.utils.Array;

import d.a.a.s.s.f_2;
import d.a.a.v.a.b_2;
import d.a.a.v.a.e_2;

/**
 * Only advances and draws the effect while playing is true.
 */
public class AnimatedActor extends b_2 {
    public static class EffectNames {
        public static String bichatTuQuy = "bichat_tuquy";
        public static String bichat3DoiThong = "bichat_3doithong";
        public static String bichat4DoiThong = "bichat_4doithong";
        public static String bichatDoiHeo = "bichat_doiheo";
        public static String bichatHeo = "bichat_heo";
        public static String danhTuQuy = "danh_tuquy";
        public static String danh3DoiThong = "danh_3doithong";
        public static String danh4DoiThong = "danh_4doithong";
        public static String danhDoiHeo = "danh_doiheo";
        public static String danhHeo = "danh_heo";
        public static String firework = "firework";
        public static String effStar = "eff_star";
        public static String rank = "rank";
    }

    public boolean loop = false;
    public boolean playing = false;
    public f_2 animation;

    /**
     * If setup fails, for example because the name is unknown, the error is logged with the name.
     * animation may then stay null, and later calls on it throw NullPointerException.
     */
    public AnimatedActor(String plistName, float x, float y, float scale, boolean loop, boolean playing, e_2 stage) {
        try {
            this.loop = loop;
            this.playing = playing;
            this.animation = Assets.getParticleEffect(plistName);
            // Scale and position are applied before playback starts and before the actor is added
            // to the stage.
            this.setAnimScale(scale);
            this.setAnimPosition(x, y);
            if (playing) {
                this.playLooped();
            }

            if (stage != null) {
                stage.o0(this);
            }
        } catch (Exception e) {
            GameUtils.logMessage(e.getMessage() + " --- " + plistName);
        }

    }

    public AnimatedActor(String plistName, b_2 source, float scale, boolean loop, boolean playing, e_2 stage) {
        // Places the effect at source.H(1), source.J(1).
        this(plistName, source.H(1), source.J(1), scale, loop, playing, stage);
    }

    public AnimatedActor(String plistName, float x, float y, float scale, boolean playing, e_2 stage) {
        // Same as the full constructor with loop set to false.
        this(plistName, x, y, scale, false, playing, stage);
    }

    @Override
    public void i(float delta) {
        if (this.playing) {
            super.i(delta);
            this.animation.R(delta);
            // The effect follows the actor's own position every frame, so moving the actor moves
            // the effect.
            this.setAnimPosition(this.G(), this.I());
            if (this.animation.h()) {
                if (this.loop) {
                    this.animation.L();
                } else {
                    this.stop();
                }
            }

        }
    }

    public void addAttachment(final String src, final int index) {
        // An index at or beyond the effect's size is silently ignored.
        if (this.animation.g().size > index) {
            Array<d.a.a.s.s.j_2> regions = new Array<>();
            regions.add(new d.a.a.s.s.j_2(Assets.getRegion(src)));
            ((d.a.a.s.s.g_2)this.animation.g().get(index)).B(regions);
        }

    }

    public void stop() {
        // playing is cleared before R() is called.
        this.playing = false;
        this.R();
    }

    @Override
    public void q(d.a.a.s.s.a batch, float parentAlpha) {
        // Draws nothing while stopped. parentAlpha is not used.
        if (this.playing) {
            this.animation.e(batch);
        }

    }

    /**
     * The loop flag, not this call, decides whether the effect restarts when it finishes.
     */
    public void playOnce() {
        this.playing = true;
        this.animation.L();
    }

    public void setAnimScale(float scale) {
        this.animation.N(scale);
    }

    public void setAnimPosition(float x, float y) {
        this.animation.P(x, y);
        this.a0(x, y, 1);
    }

    public void playLooped() {
        this.playing = true;
        this.animation.Q();
    }
}
