package app.game3;

import app.core.ActorFactory;
import app.core.AnimatedActor;
import app.core.MenuPanel;
import app.core.SoundManager;
import app.core.StageManager;
import app.remote.IoUtils;

import d.a.a.s.b_2;
import d.a.a.t.f_2;
import d.a.a.v.a.e_2;
import d.a.a.v.a.j.a;
import d.a.a.v.a.k.c_2;

import game.screen.BattleScene;

public class Effects {

    /**
     * Builds the label with empty text and fills it in inside the first step, together with the
     * coin sound, so nothing shows before delay. With killAfter false the label stays on the stage
     * after it fades.
     */
    public static void showFloatText( float delay, float scale, String text, b_2 color, int align, float x, float y, float dist, float width, e_2 stage, boolean killAfter ) {
        final c_2 col = ActorFactory.createTextButtonWithFont("", align, color, scale, x, y, 1, width, 0.0f, stage);
        col.j(a.y(a.e(delay, a.t(() -> {
            ActorFactory.setFittedTextNoWrap(col, text);
            SoundManager.playCoin();
        })),
                a.j(0.0f, dist, 1.3f, d.a.a.t.e_2.d_5),
                a.e(1.5f, a.g(0.5f)),
                a.t(() -> {
                    if (killAfter) {
                        col.R();
                    }
                })));
        // Registered with the battle scene only while one exists; otherwise the label just runs
        // its own steps.
        if (BattleScene.instance != null) {
            BattleScene.instance.pendingActions.add(col);
        }
    }

    public static void showMoneyText(long value, int align, float x, float y, float delay) {

        // Only positive values get a "+" and colour b_2.x: 500 shows "+500", while -500 and 0 show
        // as "-500" and "0" in b_2.h.
        showFloatText( delay,1.6f, (value > 0 ? "+" : "") + value, value > 0 ? b_2.x : b_2.h, align, x, y, 100, 400, MainScreen.overlayStage, true);
    }

    public static class HintOverlay {

        public static e_2 overlayStage = new e_2();

        public static void show(float duration) {
            // A second call while fireworks are still on the overlay is ignored, so shows never
            // stack.
            if (overlayStage.y0().size > 0) return;
            MainScreen.popupStage.o0(overlayStage);
            overlayStage.h0(true);
            overlayStage.j(a.h(a.o(10, a.e(1, a.t(() -> {
                new AnimatedActor(AnimatedActor.EffectNames.firework, f_2.j(200, StageManager.designWidth - 200), f_2.j(200, StageManager.designHeight - 200), 3f, false, true, overlayStage);
            })))));
            // close() undoes everything show() added, so the next show() starts with an empty
            // overlay.
            IoUtils.runAfterDelay(overlayStage, duration, () -> {
                close();
            });
        }

        public static void close() {
            overlayStage.m();
            overlayStage.t0();
            overlayStage.h0(false);
            MainScreen.popupStage.A0(overlayStage);
        }
    }

    public static class RankIconScreen extends MenuPanel {

        public static String[] iconNames = {"iconRank_1", "iconToiTrang"};

        public RankIconScreen(float delay, boolean rankWithCards) {
            showAnimated(0.1f);
            AnimatedActor effect = new AnimatedActor(AnimatedActor.EffectNames.rank, MenuPanel.width / 2, MenuPanel.height / 2, 2.5f , false, content);
            // True picks iconNames[0], false picks iconNames[1].
            String texKey = iconNames[!rankWithCards ? 1 :0];
            effect.addAttachment(texKey, 2);
            effect.addAttachment(texKey, 3);
            effect.playOnce();
            effect.setAnimScale(1.7f);
            // The overlay lasts twice as long as the panel: show() passes 3.2, so the panel hides
            // at 3.2 and the fireworks run until 6.4.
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
