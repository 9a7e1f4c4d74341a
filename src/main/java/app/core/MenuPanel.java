package app.core;

import d.a.a.v.a.a;
import d.a.a.v.a.e_2;
import d.a.a.v.a.k.b_2;

import app.game3.AdDialog;
import app.game3.Donation;
import app.game3.Effects;
import app.game3.ExitDialog;
import app.game3.MainScreen;
import app.promo.CrossAdsPanel;
import app.promo.MainMenuScreen;
import app.promo.QuitScreen;

/**
 * A panel whose content is centred in the design size and faded in and out as a unit. Panels other
 * than "bg" ones sit over a dimmer that closes the topmost panel when clicked.
 */
public class MenuPanel extends e_2
{
	public static int width = StageManager.designWidth;
	public static int height = StageManager.designHeight;
	public b_2 dimmer;
	public e_2 content = new e_2();
	public b_2 panel;

	public MenuPanel(String panelName) {
		this(StageManager.Layer.ui, panelName);
	}

	public MenuPanel(StageManager.Layer inLayer, String panelName) {
		// Names starting with "bg" are stretched to the design size and get no dimmer; other
		// images keep their own size over a dimmer. The name needs at least two characters.
		if (panelName.substring(0, 2).equals("bg")) {
			panel = ActorFactory.createNamedImage(panelName, (width / 2), (height / 2), 1, width, height, (e_2) content);
		} else {
			createDimmer();
			panel = ActorFactory.createNamedImageAuto(panelName, (width / 2), (height / 2), 1, (e_2) content);
		}
		applyLayout(inLayer);
	}

	public MenuPanel() {
		createDimmer();
		initLayout();
	}

	public MenuPanel(d.a.a.s.s.m_2 reg) {
		initLayout();
		panel = ActorFactory.createImageFromRegion(reg, (width / 2), (height / 2), 1, width, height, (e_2) content);
	}

	public final void initLayout() {
	    applyLayout(StageManager.Layer.ui);
	}

	public final void createDimmer() {
		float alpha = 0.7f;
		dimmer = ActorFactory.createImageWithColor(new d.a.a.s.b_2(0, 0, 0, alpha), (width / 2), (height / 2), 1, width, height, (e_2) this);
		// A dimmer click passes true, so it closes without checking the close key.
		ButtonEffects.addSilentClick(dimmer, () -> closeIfTop(true));
	}

	public final void applyLayout(StageManager.Layer inLayer) {
		StageManager.addToLayer(inLayer, (e_2) this);
		content.e0((float) width, (float) height);
		content.a0((float) (width / 2), (float) (height / 2), 1);
		content.Y(1);
		o0(content);
		h0(false);
		content.u().d = 0.0F;
	}

	/**
	 * Acts on the topmost actor of the ui layer. The main menu asks to quit and the main screen
	 * shows the exit dialog. The ad, rank icon and no-money dialogs ignore the request, and any
	 * other MenuPanel hides.
	 */
	public static void closeIfTop(boolean overrideKey) {
		// desktop and mobile use different close keys
		if (overrideKey || d.a.a.g_2.d.e(GameUtils.isDesktop() ? 131 : 4)) {
			// With an empty ui layer there is no top actor to inspect.
			if (StageManager.getLayer(StageManager.Layer.ui).y0().size == 0) {
				return;
			}
			if (CrossAdsPanel.crossShowing) {
				return;
			}
			GameUtils.runSafely(() -> {
			    d.a.a.v.a.b_2 top = StageManager.getLayer(StageManager.Layer.ui).y0().peek();
			    if (top instanceof MainMenuScreen) {
			        QuitScreen.showQuitDialog();
			    } else if (top instanceof MainScreen) {
			        ExitDialog.show2();
			    } else if (top instanceof AdDialog) {
			        return;
			    } else if (top instanceof Effects.RankIconScreen) {
			        return;
			    } else if (top instanceof Donation.NoMoneyDialog) {
			        return;
			    } else if (top instanceof MenuPanel) {
			        ((MenuPanel) top).hide();
			    }
			});
		}
    }
	
	/**
	 * The dimmer starts 0.7 s after the content.
	 */
	public void show() {
		float d = 0.7f;
		showAnimated(d);
	}

	/**
	 * inDuration only delays the dimmer; the content always animates for 0.4 s.
	 */
	public void showAnimated(float inDuration) {
		final float duration = 0.4f;
		content.m();
		h0(true);
		g0(d.a.a.v.a.i_2.enabled);
		// Panels whose width differs from the design width run a combined action; full-width
		// panels run the 0.4 s action alone.
		if (panel != null && MenuPanel.width != (int) panel.F()) {
			content.c0(0.0F);
			content.j(d.a.a.v.a.j.a.m(d.a.a.v.a.j.a.f(duration), d.a.a.v.a.j.a.v(1.0F, 1.0F, 0.5F, d.a.a.t.e_2.d_5)));
		} else {
			content.j(d.a.a.v.a.j.a.f(duration));
		}
		if (dimmer != null) {
			dimmer.u().d = 0.0F;
			dimmer.j(d.a.a.v.a.j.a.w(d.a.a.v.a.j.a.b(inDuration, duration), d.a.a.v.a.j.a.t(() -> {
			    content.o0(dimmer);
			    dimmer.m0();
			})));
		}
		// Sound follows whatever is on top of the ui layer after this panel is shown.
		syncSoundState();
	}

	// enabled everywhere except on the main screens
	public final void syncSoundState() {
		// Nothing to sync while the ui layer is empty.
		if (StageManager.getLayer(StageManager.Layer.ui).y0().size == 0) {
			return;
		}
		GameUtils.runSafely(() -> {
		    d.a.a.v.a.b_2 actor = StageManager.getLayer(StageManager.Layer.ui).y0().peek();
		    if (actor instanceof MainScreen || actor instanceof MainMenuScreen) {
			    // Each branch reads the current state first, so the setter is called only when the
			    // state changes.
			    if (d.c.b_2.a.d()) {
			        d.c.b_2.a.k(false);
			    }
			} else if (!d.c.b_2.a.d()) {
			    d.c.b_2.a.k(true);
			}
		});
	}

	public void hide() {
		hideAnimated(true);
	}

	/**
	 * When doRemove is true the panel is removed after the animation; when false it is kept and
	 * can be shown again. Sound is resynced after either so the new top decides.
	 */
	public final void hideAnimated(final boolean doRemove) {
		final float duration = 0.4F;
		g0(d.a.a.v.a.i_2.disabled);
		content.m();
		a hideAction;
		if (panel != null && MenuPanel.width != (int) panel.F()) {
			hideAction = d.a.a.v.a.j.a.m(d.a.a.v.a.j.a.g(0.6F), d.a.a.v.a.j.a.v(0.0F, 0.0F, duration, d.a.a.t.e_2.c));
		} else {
			hideAction = d.a.a.v.a.j.a.g(duration);
		}
		content.j(d.a.a.v.a.j.a.w(hideAction, d.a.a.v.a.j.a.t(() -> {
		    if (doRemove) {
		        R();
		    } else {
		        h0(false);
		    }
		    syncSoundState();
		})));
		if (dimmer != null) {
			o0(dimmer);
			dimmer.j(d.a.a.v.a.j.a.g(duration));
		}
	}
}
