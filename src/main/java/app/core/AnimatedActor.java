/*
 * Wraps a particle effect from Assets in a scene2d actor so it can sit in a Group, be moved by
 * actions and be drawn with the stage. The constructors fetch, scale and place the effect,
 * optionally start it and add the actor to a parent. While playing is true, act advances the
 * effect and draw renders it; when the effect completes it restarts if loop is set, otherwise the
 * actor stops and removes itself.
 */
package app.core;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class AnimatedActor extends Actor {
    /**
     * Names passed as effectName, used as keys for Assets.getParticleEffect.
     */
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
    public ParticleEffect animation;

    /**
     * Any exception during lookup or setup is only logged with the effect name; addActor is the
     * last step, so a failed actor is never added to stage.
     */
    public AnimatedActor(String effectName, float x, float y, float scale, boolean loop, boolean playing, Group stage) {
        try {
            this.loop = loop;
            this.playing = playing;
            this.animation = Assets.getParticleEffect(effectName);
            this.setAnimScale(scale);
            this.setAnimPosition(x, y);
            if (playing) {
                this.playLooped();
            }

            if (stage != null) {
                stage.addActor(this);
            }
        } catch (Exception e) {
            GameUtils.logMessage(e.getMessage() + " --- " + effectName);
        }

    }

    public AnimatedActor(String effectName, Actor source, float scale, boolean loop, boolean playing, Group stage) {
        // Places the effect at source.getX(1), source.getY(1).
        this(effectName, source.getX(1), source.getY(1), scale, loop, playing, stage);
    }

    public AnimatedActor(String effectName, float x, float y, float scale, boolean playing, Group stage) {
        this(effectName, x, y, scale, false, playing, stage);
    }

    @Override
    public void act(float delta) {
        // Nothing runs while playing is false, including the actor's own actions.
        if (this.playing) {
            super.act(delta);
            this.animation.update(delta);
            // The actor's size is never set here, so it stays zero and centre alignment leaves x
            // and y unchanged; reading getX and getY back gives the emitter point, so the effect
            // follows any action that moves the actor.
            this.setAnimPosition(this.getX(), this.getY());
            if (this.animation.isComplete()) {
                if (this.loop) {
                    this.animation.reset();
                } else {
                    this.stop();
                }
            }

        }
    }

    /**
     * Replaces the sprites of the emitter at index with the single region named src; an index at
     * or beyond the emitter count does nothing.
     */
    public void addAttachment(final String src, final int index) {
        if (this.animation.getEmitters().size > index) {
            Array<Sprite> regions = new Array<>();
            regions.add(new Sprite(Assets.getRegion(src)));
            ((ParticleEmitter)this.animation.getEmitters().get(index)).setSprites(regions);
        }

    }

    public void stop() {
        // playing is cleared before remove() is called.
        this.playing = false;
        this.remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (this.playing) {
            this.animation.draw(batch);
        }

    }

    /**
     * Resets the effect without touching loop; act then decides whether it repeats.
     */
    public void playOnce() {
        this.playing = true;
        this.animation.reset();
    }

    public void setAnimScale(float scale) {
        this.animation.scaleEffect(scale);
    }

    public void setAnimPosition(float x, float y) {
        this.animation.setPosition(x, y);
        this.setPosition(x, y, 1);
    }

    public void playLooped() {
        this.playing = true;
        this.animation.start();
    }
}
