/*
 * Screen effects for the game. Floating labels rise and fade, and a money variant of them is
 * coloured by sign. A firework overlay runs for a fixed time. A rank badge panel drives that
 * overlay while it plays a rank animation.
 */
package app.game3;

import app.core.ActorFactory;
import app.core.AnimatedActor;
import app.core.MenuPanel;
import app.core.SoundManager;
import app.core.StageManager;
import app.remote.IoUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Interpolation;

import game.screen.BattleScene;

public class Effects {

    /**
     * Lifetime is delay + 1.3 s rise + 1.5 s hold + 0.5 s fade; with delay 0.5 the label is gone
     * after 3.8 s.
     */
    public static void showFloatText( float delay, float scale, String text, Color color, int align, float x, float y, float dist, float width, Group stage, boolean killAfter ) {
        // Created empty so nothing shows during the delay; the text and coin sound arrive together
        // when the delay ends.
        final Label label = ActorFactory.createLabelWithFont("", align, color, scale, x, y, 1, width, 0.0f, stage);
        label.addAction(Actions.sequence(Actions.delay(delay, Actions.run(() -> {
            ActorFactory.setFittedTextNoWrap(label, text);
            SoundManager.playCoin();
        })),
                Actions.moveBy(0.0f, dist, 1.3f, Interpolation.pow2Out),
                Actions.delay(1.5f, Actions.fadeOut(0.5f)),
                Actions.run(() -> {
                    if (killAfter) {
                        label.remove();
                    }
                })));
        // The label is also queued on the running BattleScene, when one exists.
        if (BattleScene.instance != null) {
            BattleScene.instance.pendingActions.add(label);
        }
    }

    public static void showMoneyText(long value, int align, float x, float y, float delay) {

        // Only positive values get a "+" and colour Color.YELLOW: 500 shows "+500", while -500 and 0 show
        // as "-500" and "0" in Color.GRAY.
        showFloatText( delay,1.6f, (value > 0 ? "+" : "") + value, value > 0 ? Color.YELLOW : Color.GRAY, align, x, y, 100, 400, MainScreen.overlayStage, true);
    }

    /**
     * Spawns a firework every second at a random spot kept 200 units inside each edge, until
     * `close` runs after the given duration.
     */
    public static class HintOverlay {

        public static Group overlayStage = new Group();

        public static void show(float duration) {
            // Only a show that has already spawned a firework blocks a new one.
            if (overlayStage.getChildren().size > 0) return;
            MainScreen.popupStage.addActor(overlayStage);
            overlayStage.setVisible(true);
            overlayStage.addAction(Actions.forever(Actions.repeat(10, Actions.delay(1, Actions.run(() -> {
                new AnimatedActor(AnimatedActor.EffectNames.firework, MathUtils.random(200, StageManager.designWidth - 200), MathUtils.random(200, StageManager.designHeight - 200), 3f, false, true, overlayStage);
            })))));
            IoUtils.runAfterDelay(overlayStage, duration, () -> {
                close();
            });
        }

        /**
         * Stops the spawning action before clearing children, so no firework appears after the
         * overlay is removed; it is safe to call early.
         */
        public static void close() {
            overlayStage.clearActions();
            overlayStage.clearChildren();
            overlayStage.setVisible(false);
            MainScreen.popupStage.removeActor(overlayStage);
        }
    }

    public static class RankIconScreen extends MenuPanel {

        public static String[] iconNames = {"iconRank_1", "iconToiTrang"};

        /**
         * The panel hides after `delay` seconds, but fireworks keep running until twice that;
         * `show` uses 3.2 s, so fireworks last 6.4 s.
         */
        public RankIconScreen(float delay, boolean rankWithCards) {
            showAnimated(0.1f);
            AnimatedActor effect = new AnimatedActor(AnimatedActor.EffectNames.rank, MenuPanel.width / 2, MenuPanel.height / 2, 2.5f , false, content);
            // True picks index 0 ("iconRank_1") and false picks index 1 ("iconToiTrang").
            String texKey = iconNames[!rankWithCards ? 1 :0];
            effect.addAttachment(texKey, 2);
            effect.addAttachment(texKey, 3);
            effect.playOnce();
            effect.setAnimScale(1.7f);
            HintOverlay.show( delay * 2 );
            IoUtils.runAfterDelay(dimmer, delay, () -> {
                super.hide();
            });
        }

        public static void show(boolean rankWithCards) {
            new RankIconScreen(3.2f, rankWithCards).show();
        }
    }
}
