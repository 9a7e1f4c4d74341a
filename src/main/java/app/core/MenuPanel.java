/*
 * A modal panel on a stage layer that keeps its visuals in an inner content group and animates
 * them in and out. The constructors build the panel image, plus a dark full-screen dimmer for
 * non-background panels, then applyLayout attaches the panel to its layer hidden with content
 * alpha 0, so nothing appears until show() is called. show and hide both end with syncBanner,
 * which toggles the platform banner according to the topmost ui actor. The static closeIfTop
 * routes back/escape keys and dimmer taps to that same topmost actor.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.GameMain;
import app.game3.AdDialog;
import app.game3.Donation;
import app.game3.Effects;
import app.game3.ExitDialog;
import app.game3.MainScreen;
import app.promo.CrossAdsPanel;
import app.promo.MainMenuScreen;
import app.promo.QuitScreen;

public class MenuPanel extends Group
{
	/**
	 * Design-size dimensions shared by every panel; layout centres everything at (width/2,
	 * height/2) with alignment 1, the centre.
	 */
	public static int width = StageManager.designWidth;
	public static int height = StageManager.designHeight;
	public Image dimmer;
	public Group content = new Group();
	public Image panel;

	public MenuPanel(String panelName) {
		this(StageManager.Layer.ui, panelName);
	}

	public MenuPanel(StageManager.Layer inLayer, String panelName) {
		// Names starting with "bg" become full-screen backgrounds stretched to width x height with
		// no dimmer; any other name keeps its own image size and gets a dimmer. A name shorter
		// than two characters makes substring throw.
		if (panelName.substring(0, 2).equals("bg")) {
			panel = ActorFactory.createNamedImage(panelName, (width / 2), (height / 2), 1, width, height, content);
		} else {
			createDimmer();
			panel = ActorFactory.createNamedImageAuto(panelName, (width / 2), (height / 2), 1, content);
		}
		applyLayout(inLayer);
	}

	public MenuPanel() {
		createDimmer();
		initLayout();
	}

	public MenuPanel(TextureRegion reg) {
		initLayout();
		panel = ActorFactory.createImageFromRegion(reg, (width / 2), (height / 2), 1, width, height, content);
	}

	public final void initLayout() {
	    applyLayout(StageManager.Layer.ui);
	}

	public final void createDimmer() {
		float alpha = 0.7f;
		dimmer = ActorFactory.createImageWithColor(new Color(0, 0, 0, alpha), (width / 2), (height / 2), 1, width, height, this);
		// closeIfTop(true) skips the key check, so a tap on the dimmer closes whatever is topmost
		// on the ui layer, which is not necessarily this panel.
		ButtonEffects.addSilentClick(dimmer, () -> closeIfTop(true));
	}

	public final void applyLayout(StageManager.Layer inLayer) {
		StageManager.addToLayer(inLayer, this);
		content.setSize(width, height);
		content.setPosition(width / 2, height / 2, 1);
		content.setOrigin(1);
		addActor(content);
		setVisible(false);
		content.getColor().a = 0.0F;
	}

	public static void closeIfTop(boolean overrideKey) {
		// desktop and mobile use different close keys
		if (overrideKey || Gdx.input.isKeyJustPressed(GameUtils.isDesktop() ? Input.Keys.ESCAPE : Input.Keys.BACK)) {
			if (StageManager.getLayer(StageManager.Layer.ui).getChildren().size == 0) {
				return;
			}
			if (CrossAdsPanel.crossShowing) {
				return;
			}
			GameUtils.runSafely(() -> {
			    Actor top = StageManager.getLayer(StageManager.Layer.ui).getChildren().peek();
			    // The branches are tested in order, so a top actor matching an earlier type never
			    // reaches the generic hide() case; the dialog types that return simply swallow the
			    // key.
			    if (top instanceof MainMenuScreen) {
			        QuitScreen.showQuitDialog();
			    } else if (top instanceof MainScreen) {
			        ExitDialog.showExitDialog();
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
	 * The dimmer fades in to an alpha of 0.7.
	 */
	public void show() {
		showAnimated(0.7f);
	}

	/**
	 * The dimmer fades in to dimmerAlpha; the dimmer and the content both animate for 0.4 s.
	 */
	public void showAnimated(float dimmerAlpha) {
		final float duration = 0.4f;
		content.clearActions();
		setVisible(true);
		setTouchable(Touchable.enabled);
		// A panel whose width differs from the design width pops in from scale 0 to 1 over 0.5 s
		// while fading in over 0.4 s; a full-width panel only fades.
		if (panel != null && MenuPanel.width != (int) panel.getWidth()) {
			content.setScale(0.0F);
			content.addAction(Actions.parallel(Actions.fadeIn(duration), Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.pow2Out)));
		} else {
			content.addAction(Actions.fadeIn(duration));
		}
		if (dimmer != null) {
			dimmer.getColor().a = 0.0F;
			// After its fade the dimmer is moved into content and sent to back, so it sits behind
			// the panel image within the same group.
			dimmer.addAction(Actions.sequence(Actions.alpha(dimmerAlpha, duration), Actions.run(() -> {
			    content.addActor(dimmer);
			    dimmer.toBack();
			})));
		}
		// The banner follows whatever is on top of the ui layer after this panel is shown.
		syncBanner();
	}

	// enabled everywhere except on the main screens
	public final void syncBanner() {
		if (StageManager.getLayer(StageManager.Layer.ui).getChildren().size == 0) {
			return;
		}
		GameUtils.runSafely(() -> {
		    Actor actor = StageManager.getLayer(StageManager.Layer.ui).getChildren().peek();
		    if (actor instanceof MainScreen || actor instanceof MainMenuScreen) {
			    if (GameMain.platform.isActive()) {
			        GameMain.platform.setEnabled(false);
			    }
			} else if (!GameMain.platform.isActive()) {
			    GameMain.platform.setEnabled(true);
			}
		});
	}

	public void hide() {
		hideAnimated(true);
	}

	/**
	 * When doRemove is true the panel is removed after the animation; when false it is kept and
	 * can be shown again. The banner is resynced after either so the new top decides.
	 */
	public final void hideAnimated(final boolean doRemove) {
		final float duration = 0.4F;
		setTouchable(Touchable.disabled);
		content.clearActions();
		Action hideAction;
		// A parallel action ends when both branches finish, so a scaled panel takes 0.6 s to hide
		// (the fade) even though it reaches scale 0 at 0.4 s.
		if (panel != null && MenuPanel.width != (int) panel.getWidth()) {
			hideAction = Actions.parallel(Actions.fadeOut(0.6F), Actions.scaleTo(0.0F, 0.0F, duration, Interpolation.linear));
		} else {
			hideAction = Actions.fadeOut(duration);
		}
		content.addAction(Actions.sequence(hideAction, Actions.run(() -> {
		    if (doRemove) {
		        remove();
		    } else {
		        setVisible(false);
		    }
		    syncBanner();
		})));
		if (dimmer != null) {
			// Moving the dimmer back out of content keeps it full-size while the content shrinks,
			// and it fades on its own over 0.4 s.
			addActor(dimmer);
			dimmer.addAction(Actions.fadeOut(duration));
		}
	}
}
