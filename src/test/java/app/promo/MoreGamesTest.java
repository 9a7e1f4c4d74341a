/*
 * Drives the more-games screen against a local HTTP server whose PNG icons have sizes that encode
 * the requested index. remote writes the game list as a properties file and runs a read under
 * GameHarness.withSettings. It also sets CrossUsers_0_1_2 to 0, which the panel test shows never
 * displays the cross panel over the menu. icon reads the image region of a grid cell's first
 * child. The test checks one visit's fetch, layout and taps, then a second visit that reuses the
 * built grid without downloading again, then the logged failure for an entry that has no icon
 * address.
 */
package app.promo;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.game.GameMain;

import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

class MoreGamesTest
{
	/** Hands the game list to the platform through its settings file, then puts back what was there. */
	static void remote(String list, Runnable read) throws Exception
	{
		Properties p = new Properties();
		p.setProperty("moreGameRequest", list);
		p.setProperty("CrossUsers_0_1_2", "0");
		// Properties.store escapes the colons in the JSON, so loading the text as properties gives
		// back the same list string.
		StringWriter w = new StringWriter();
		p.store(w, null);
		GameHarness.withSettings(w.toString(), read);
	}

	static TextureRegion icon(Actor cell)
	{
		// Assumes that each cell is a Group whose first child is an Image holding a
		// TextureRegionDrawable; any other layout throws ClassCastException.
		return ((TextureRegionDrawable) ((Image) ((Group) cell).getChild(0)).getDrawable()).getRegion();
	}

	@Test
	void gridShowsEightServedGamesAndOpensTheTappedOne() throws Exception
	{
		AtomicInteger served = new AtomicInteger();
		// Port 0 lets the system pick a free port, and the list below reads it back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			// The path is the game index, so a request for /3 is answered with a 13 by 8 PNG and a
			// cell's icon size shows which image it received.
			int i = Integer.parseInt(x.getRequestURI().getPath().substring(1));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(10 + i, 5 + i, BufferedImage.TYPE_INT_ARGB), "png", png);
			served.incrementAndGet();
			x.sendResponseHeaders(200, png.size());
			x.getResponseBody().write(png.toByteArray());
			x.close();
		});
		server.start();
		// Ten entries, indexed 0 to 9, are served, while the grid is expected to hold only eight
		// of them.
		StringBuilder list = new StringBuilder("{\"crossData\":[");
		for (int i = 0; i < 10; i++)
			list.append(i == 0 ? "" : ",").append("{\"name_vi\":\"Game " + i + "\",\"packageUrl\":\"pkg." + i
				+ "\",\"icon128\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/" + i + "\"}");
		try
		{
			remote(list + "]}", () -> GameHarness.start(new DesktopPlatform()));
			Net net = mock(Net.class);
			Gdx.net = net;
			GameHarness.tap(GameHarness.image(GameHarness.top(), "btMoreGame"));
			GameHarness.until(() -> MoreGameScreen.moreGameTable.hasChildren(), 300);
			Table table = (Table) MoreGameScreen.moreGameTable.getChild(0);
			assertEquals(8, table.getChildren().size);
			assertFalse(MainMenuScreen.coinLabel.isVisible());
			// Waits for eight downloads and for no cell to show a region 180 wide; served icons
			// are at most 19 wide, so that width cannot belong to a served icon.
			GameHarness.until(() -> served.get() == 8 && !table.getChildren().select(c -> icon(c).getRegionWidth() == 180).iterator().hasNext(), 300);
			List<String> names = new ArrayList<>();
			for (Actor cell : table.getChildren())
			{
				names.add(((Label) ((Group) cell).getChild(1)).getText().toString());
				// substring(5) drops the "Game " prefix, so "Game 7" gives 7, which must match a
				// 17 by 12 icon and the package pkg.7.
				int i = Integer.parseInt(names.get(names.size() - 1).substring(5));
				assertEquals(10 + i, icon(cell).getRegionWidth());
				assertEquals(5 + i, icon(cell).getRegionHeight());
				GameHarness.tap(((Group) cell).getChild(0));
				verify(net).openURI("https://play.google.com/store/apps/details?id=pkg." + i);
			}
			assertEquals(8, new HashSet<>(names).size());
			// Eight distinct names that differ from the first eight in list order rule out a grid
			// that simply takes the head of the list.
			assertNotEquals(List.of("Game 0", "Game 1", "Game 2", "Game 3", "Game 4", "Game 5", "Game 6", "Game 7"), names);

			// Closing brings the labels back; the next visit shows the same grid without fetching.
			GameHarness.tap(GameHarness.image(GameHarness.top(), "btX"));
			GameHarness.steps(30);
			assertTrue(MainMenuScreen.coinLabel.isVisible());
			GameHarness.tap(GameHarness.image(GameHarness.top(), "btMoreGame"));
			GameHarness.steps(30);
			// On reopening, the same table is reattached under the screen's content, and the
			// served count staying at 8 shows that no icon was fetched again.
			assertSame(MoreGameScreen.instance.content, MoreGameScreen.moreGameTable.getParent());
			assertArrayEquals(new Object[] {table}, MoreGameScreen.moreGameTable.getChildren().toArray());
			assertEquals(8, served.get());

			// An entry without its icon address builds nothing and is logged.
			ApplicationLogger logger = mock(ApplicationLogger.class);
			Gdx.app.setApplicationLogger(logger);
			// The new list only reaches the settings here; fetchGameList is then called directly
			// to read it.
			remote("{\"crossData\":[{\"name_vi\":\"X\",\"packageUrl\":\"x\"}]}", GameMain.platform::onCreate);
			MoreGameScreen.instance.fetchGameList();
			// timeout waits up to five seconds, since the error can arrive after fetchGameList
			// returns.
			verify(logger, timeout(5000)).error(eq("More Game"), anyString());
			GameHarness.steps(30);
			// The grid still has one child, so the failed entry adds no second table.
			assertEquals(1, MoreGameScreen.moreGameTable.getChildren().size);
		}
		finally
		{
			// Stopping in finally releases the port even when an assertion fails.
			server.stop(0);
		}
	}
}
