package app.promo;

import app.game.GameMain;

import app.core.ActorFactory;
import app.core.ButtonEffects;
import app.core.MenuPanel;
import app.core.Prefs;
import app.core.StageManager;

/**
 * Full-screen cross-promotion panel. Tapping the panel opens the promoted game,
 * the close button only hides it.
 */
public class CrossAdsPanel extends MenuPanel {
	/**
	 * Cleared by hide(), which both the panel tap and the close button go through.
	 */
	public static boolean crossShowing;

	public CrossAdsPanel() {
		super(StageManager.Layer.other, "ads_cross");
		ButtonEffects.addClickSound(panel, () -> {
			hide();
			GameMain.platform.openGame("com.tienlenmiennam");
		});
		ButtonEffects.addBounceClickSound(ActorFactory.createNamedImageAuto("btX", panel.getX(16), panel.getY(2), 1, content), this::hide);
	}

	/** Shows the cross-ad depending on the remote "CrossUsers_0_1_2" value. */
	public static void showCrossAds() {
		int mode = GameMain.platform.getRemoteInt("CrossUsers_0_1_2", 1);
		// Only modes 1 and 2 show the panel; 1 is the fallback passed in, so any other remote
		// value disables it.
		if (mode != 1 && mode != 2) return;

		if (mode == 1) {
			// Mode 1 shows the panel only once.
			if (!Prefs.getBoolean("isShowCrossUser", true)) return;
			// Cleared before showing, so mode 1 shows once per stored prefs; mode 2 shows on every
			// call.
			Prefs.putBoolean("isShowCrossUser", false);
		}

		new CrossAdsPanel()
			.showAnimated(0.7f);
		crossShowing = true;
	}

	@Override
	public void hide () {
		super.hide();
		crossShowing = false;
	}
}
