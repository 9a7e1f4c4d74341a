/*
 * Checks that the cross-promotion panel appears according to the remote mode in the settings file,
 * and what its two tap targets do. shows reloads the settings through platform.onCreate and counts
 * each showCrossAds call as one start; panel finds the live panel in the other layer. The test is
 * one ordered sequence, so each step depends on the state the previous step left behind.
 */
package app.promo;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import app.GameHarness;
import app.core.StageManager;
import app.desktop.DesktopPlatform;
import app.game.GameMain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.Test;

class CrossAdsPanelTest
{
	/** Each showCrossAds() stands for a start; the remote value comes from the settings file. */
	static boolean shows(String mode) throws Exception
	{
		GameHarness.withSettings("CrossUsers_0_1_2=" + mode + "\n", GameMain.platform::onCreate);
		CrossAdsPanel.showCrossAds();
		return CrossAdsPanel.crossShowing;
	}

	/** The cross panel on the stage, or null. */
	static CrossAdsPanel panel()
	{
		for (Actor a : StageManager.getLayer(StageManager.Layer.other).getChildren())
			if (a instanceof CrossAdsPanel) return (CrossAdsPanel) a;
		return null;
	}

	@Test
	void panelShowsByRemoteModeAndOpensThePromotedGame() throws Exception
	{
		GameHarness.start(new DesktopPlatform());
		Net net = mock(Net.class);
		// A mocked Gdx.net records openURI calls, so the final no-more-interactions check proves
		// that X never opens the store page.
		Gdx.net = net;
		// Mode 1 by default: shown on the first start; a tap opens the game and closes it.
		assertTrue(CrossAdsPanel.crossShowing);
		GameHarness.tap(panel().panel);
		verify(net).openURI("https://play.google.com/store/apps/details?id=com.tienlenmiennam");
		assertFalse(CrossAdsPanel.crossShowing);
		// The panel leaves the layer only after further frames, so the null check waits thirty
		// steps first.
		GameHarness.steps(30);
		assertNull(panel());
		assertFalse(shows("1"));
		// Mode 2 on every start; X only closes.
		for (int start = 0; start < 2; start++)
		{
			assertTrue(shows("2"));
			GameHarness.steps(30);
			GameHarness.tap(GameHarness.image(panel(), "btX"));
			assertFalse(CrossAdsPanel.crossShowing);
			GameHarness.steps(30);
		}
		verifyNoMoreInteractions(net);
		assertFalse(shows("0"));
		assertFalse(shows("3"));
	}
}
