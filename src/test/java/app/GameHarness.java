/*
 * Test harness shared by the game tests, all of its state static. start deletes the saved
 * preferences, builds a headless libGDX app with mocked Graphics and GL, creates GameMain and
 * steps frames until GameController exists, so it has to run before any other helper. step drains
 * posted runnables and renders. tap, image and top drive the scene2d stage the way a touch would.
 */
package app;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import app.core.Assets;
import app.core.StageManager;
import app.core2.Bridge;
import app.desktop.DesktopPlatform;
import app.game.GameMain;
import app.game4.CardDeck;
import app.promo.CrossAdsPanel;
import game.screen.GameController;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs GameMain on the headless backend, frame by frame, with a mocked GL and a 1280x720 screen
 * (see shared/README.md). Preferences start empty in every JVM.
 */
public final class GameHarness
{
	public static HeadlessApplication app;
	public static GameMain game;

	public static GameMain start(Bridge platform)
	{
		// Wipes the headless backend's preferences folder so that each start sees a first install.
		deleteTree(new File(System.getProperty("user.home"), ".prefs"));
		new File("roundData.txt").deleteOnExit();  // the saved round, written into assets/
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;  // no loop thread: the test steps the frames
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		when(graphics.getBackBufferWidth()).thenReturn(1280);
		when(graphics.getBackBufferHeight()).thenReturn(720);
		// A fixed delta makes every step advance game time by one thirtieth of a second, so frame
		// counts read as time: 30 steps are one second.
		when(graphics.getDeltaTime()).thenReturn(1 / 30f);
		Gdx.graphics = graphics;
		GL20 gl = mock(GL20.class);
		// Nonzero ids and success statuses let ShaderProgram creation pass its compile and link
		// checks against the mocked GL.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		game = new GameMain(platform);
		game.create();
		game.resize(1280, 720);
		// Loading runs across frames; 600 frames (20 s of game time) are allowed before failing,
		// and 30 more let the menu settle.
		until(() -> GameController.instance != null, 600);
		steps(30);
		return game;
	}

	/** Closes the cross-promotion panel, taps Start and, when given, deals that order. */
	public static void newGame(List<String> order)
	{
		if (CrossAdsPanel.crossShowing) tap(image(StageManager.getLayer(StageManager.Layer.other), "btX"));
		steps(30);
		tap(image(top(), "btStart"));
		if (order != null)
		{
			CardDeck.instance.order.clear();
			CardDeck.instance.order.addAll(order);
		}
	}

	/** Runs one frame: the posted runnables, then GameMain's render. */
	public static void step()
	{
		// Runnables run first, so a callback posted during the previous frame, such as a video ad
		// result, is applied before this frame renders.
		app.executeRunnables();
		game.render();
	}

	public static void steps(int frames)
	{
		for (int i = 0; i < frames; i++) step();
	}

	/** Steps until the condition holds; fails after the given number of frames. */
	public static void until(BooleanSupplier condition, int maxFrames)
	{
		// The condition is checked before each step, so one that already holds costs no frames;
		// the check after the loop still passes a condition met on the last frame.
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) step();
		if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + maxFrames + " frames");
	}

	/** The deck order that deals each seat its list: card 4j+i goes to seat i. */
	public static List<String> dealOf(List<List<String>> seats)
	{
		List<String> order = new ArrayList<>();
		// Example: the seats' first cards fill positions 0 to 3 and their second cards 4 to 7; it
		// needs four seat lists of at least 13 cards each.
		for (int j = 0; j < 13; j++) for (int i = 0; i < 4; i++) order.add(seats.get(i).get(j));
		return order;
	}

	/** Runs read with the desktop settings file holding text, then puts back what was there before, or nothing. */
	public static void withSettings(String text, Runnable read) throws IOException
	{
		Path file = Path.of(DesktopPlatform.SETTINGS_FILE);
		byte[] before = Files.exists(file) ? Files.readAllBytes(file) : null;
		Files.writeString(file, text);
		try
		{
			read.run();
		}
		finally
		{
			// Restores even when read throws, so a failed start leaves no settings file behind to
			// change later tests.
			if (before == null) Files.delete(file);
			else Files.write(file, before);
		}
	}

	/** Taps the middle of an actor as a person would: touch down and up on the stage. */
	public static void tap(Actor actor)
	{
		tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** Taps an actor at a point of its own. */
	public static void tap(Actor actor, float x, float y)
	{
		// Converted to screen coordinates because Stage.touchDown expects them and converts back
		// through the viewport.
		Vector2 at = StageManager.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
		StageManager.stage.touchDown((int) at.x, (int) at.y, 0, 0);
		StageManager.stage.touchUp((int) at.x, (int) at.y, 0, 0);
		step();
	}

	/** The image in a group (at any depth) that shows the named texture. */
	public static Image image(Group group, String name)
	{
		for (Actor child : group.getChildren())
		{
			// Matches on texture identity, not on the region, so any region of the same texture
			// counts; the search is depth-first in child order and returns the first match.
			if (child instanceof Image && ((Image) child).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) child).getDrawable()).getRegion().getTexture() == Assets.getRegion(name).getTexture()) return (Image) child;
			Image found = child instanceof Group ? image((Group) child, name) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** The topmost actor of the ui layer. */
	public static Group top()
	{
		Array<Actor> children = StageManager.getLayer(StageManager.Layer.ui).getChildren();
		// The last child is drawn on top; null when the layer is empty, and a ClassCastException
		// if that child is not a Group.
		return children.size == 0 ? null : (Group) children.peek();
	}

	public static void deleteTree(File file)
	{
		File[] children = file.listFiles();
		// Children first, because File.delete fails on a non-empty folder; a missing folder gives
		// null children, and its delete does nothing.
		if (children != null) for (File child : children) deleteTree(child);
		file.delete();
	}
}
