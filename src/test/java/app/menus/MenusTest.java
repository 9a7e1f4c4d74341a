/*
 * Four ordered tests share one started game, each carrying on from the screen the last one left:
 * the menu and quit dialog, then a dealt round for the sound button, then the table's exit dialog,
 * then panels the close key must not dismiss. press fakes one frame with a just-pressed key by
 * swapping Gdx.input, and Gdx.app for the desktop key, then puts both back. banner reads the flag
 * that DesktopPlatform.setEnabled keeps.
 */
package app.menus;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import app.GameHarness;
import app.core.Assets;
import app.core.MenuPanel;
import app.core.Prefs;
import app.core.SoundManager;
import app.core.StageManager;
import app.desktop.DesktopPlatform;
import app.game.GameMain;
import app.game3.*;
import app.promo.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.jupiter.api.*;
import org.mockito.AdditionalAnswers;
import org.mockito.MockedStatic;

import java.util.List;
import java.util.function.Supplier;

/** The sound button, the exit and quit dialogs, the escape/back key and the banner. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenusTest
{
	@BeforeAll
	static void start()
	{
		GameHarness.start(new DesktopPlatform());
	}

	/** One frame with the close key pressed: Escape on desktop, Back on a phone. */
	static void press(boolean desktop)
	{
		Input input = Gdx.input;
		Application app = Gdx.app;
		Gdx.input = mock(Input.class);
		when(Gdx.input.isKeyJustPressed(desktop ? Input.Keys.ESCAPE : Input.Keys.BACK)).thenReturn(true);
		// Every Application call still reaches the real backend except getType, which reports
		// Desktop so the game takes its Escape path.
		if (desktop) doReturn(Application.ApplicationType.Desktop).when(Gdx.app = mock(Application.class, AdditionalAnswers.delegatesTo(app))).getType();
		GameHarness.step();
		// Restored before the extra 30 frames, so the key counts as pressed for exactly one frame.
		Gdx.input = input;
		Gdx.app = app;
		GameHarness.steps(30);
	}

	static void tap(String name)
	{
		GameHarness.tap(GameHarness.image(GameHarness.top(), name));
		GameHarness.steps(30);
	}

	static boolean banner()
	{
		return GameMain.platform.isActive();
	}

	@Test @Order(1)
	void quitDialogFromMenuButtonAndEscapeHidesLabelsAndShowsBanner()
	{
		press(true);
		assertInstanceOf(MainMenuScreen.class, GameHarness.top(), "nothing while the cross panel shows");
		GameHarness.tap(GameHarness.image(StageManager.getLayer(StageManager.Layer.other), "btX"));
		GameHarness.steps(30);
		assertFalse(banner());
		tap("btMenu");
		assertInstanceOf(QuitScreen.class, GameHarness.top());
		assertFalse(MainMenuScreen.profileImage.isVisible() || MainMenuScreen.coinLabel.isVisible() || MainMenuScreen.betLabel.isVisible());
		assertTrue(banner());
		tap("btResume");
		assertInstanceOf(MainMenuScreen.class, GameHarness.top());
		assertTrue(MainMenuScreen.profileImage.isVisible() && MainMenuScreen.coinLabel.isVisible() && MainMenuScreen.betLabel.isVisible());
		assertFalse(banner());
		press(true);
		assertInstanceOf(QuitScreen.class, GameHarness.top());
		assertFalse(MainMenuScreen.coinLabel.isVisible());
		press(false);  // the key on any other panel closes it
		assertInstanceOf(MainMenuScreen.class, GameHarness.top());
		assertTrue(MainMenuScreen.coinLabel.isVisible());
	}

	@Test @Order(2)
	void soundButtonTogglesPreferenceIconAndPlaying()
	{
		// A deal without an instant win; seat 0 holds 3s, so the round waits for the person.
		String[][] hands = {"3s 3c 4s 6s 6c 7s 8s 9s 9c 10s 12s 13s 2s".split(" "), "3d 4c 4d 5s 5c 7c 8c 10c 11s 11c 13c 1s 2c".split(" "),
			"3h 4h 5d 6d 7d 8d 9d 10d 11d 12c 12d 1c 2d".split(" "), "5h 6h 7h 8h 9h 10h 11h 12h 13h 13d 1h 1d 2h".split(" ")};
		List<String> order = new java.util.ArrayList<>();
		// Card j goes to seat j % 4 as its (j / 4)th card, the same layout that dealOf builds.
		for (int j = 0; j < 52; j++) order.add(hands[j % 4][j / 4]);
		GameHarness.newGame(order);
		GameHarness.steps(30);
		assertInstanceOf(MainScreen.class, GameHarness.top());
		assertFalse(banner());
		Sound click = mock(Sound.class);
		// A static mock that calls the real methods except getSound("sfx_Click"), so the click can
		// be observed while other assets load normally; closing the block restores Assets.
		try (MockedStatic<Assets> assets = mockStatic(Assets.class, CALLS_REAL_METHODS))
		{
			assets.when(() -> Assets.getSound("sfx_Click")).thenReturn(click);
			Image button = GameHarness.image(GameHarness.top(), "btSoundOn");
			// After the first tap the preference is true, the same Image shows btSoundOff and no
			// click plays; the second tap flips all three back and plays the click at volume 1.
			GameHarness.tap(button);
			assertTrue(Prefs.getBoolean("sound", false));
			assertSame(button, GameHarness.image(GameHarness.top(), "btSoundOff"));
			verify(click, never()).play(anyFloat());
			GameHarness.tap(button);
			assertFalse(Prefs.getBoolean("sound", true));
			assertSame(button, GameHarness.image(GameHarness.top(), "btSoundOn"));
			verify(click).play(1f);
			doThrow(new IllegalStateException()).when(click).play(anyFloat());
			assertDoesNotThrow(() -> SoundManager.playSound("sfx_Click"));  // a failed sound, even one without a message, is only reported
		}
	}

	@Test @Order(3)
	void exitDialogFromTableMenuButtonAndEscape()
	{
		tap("btMenu");
		assertInstanceOf(ExitDialog.class, GameHarness.top());
		assertTrue(banner());
		tap("btResume");
		assertInstanceOf(MainScreen.class, GameHarness.top());
		assertFalse(banner());
		press(false);
		assertInstanceOf(ExitDialog.class, GameHarness.top());
		tap("btX");
		assertInstanceOf(MainScreen.class, GameHarness.top());
		press(true);
		assertInstanceOf(ExitDialog.class, GameHarness.top());
		tap("btThoat");
		assertInstanceOf(MainMenuScreen.class, GameHarness.top());
		// Leaving takes the table screen off the stage instead of only covering it.
		assertFalse(MainScreen.instance.hasParent());
		assertFalse(banner());
	}

	@Test @Order(4)
	void escapeLeavesVideoPlaceIconAndNoMoneyDialogs()
	{
		// Each panel is shown over whatever is on top, gets one Back press, must stay on top, and
		// is removed by hand so the next one starts from the same screen.
		for (Supplier<MenuPanel> make : List.<Supplier<MenuPanel>>of(Donation.NoMoneyAdDialog::new, Donation.NoMoneyDialog::new, () -> new Effects.RankIconScreen(60, true)))
		{
			MenuPanel dialog = make.get();
			dialog.show();
			press(false);
			assertSame(dialog, GameHarness.top());
			dialog.remove();
		}
	}
}
