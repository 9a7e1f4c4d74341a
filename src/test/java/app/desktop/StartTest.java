/*
 * One game is started for the whole class. The first test checks the state right after startup;
 * the second builds the asset manifest into target/ and compares it with the shipped one. find and
 * names reduce manifest entries to url lookups and sorted name=url sets, so the comparison ignores
 * order.
 */
package app.desktop;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.cards.GameSettings;
import app.game4.CardDeck;
import app.promo.CrossAdsPanel;
import app.promo.MainMenuScreen;
import assets.AssetEntry;
import assets.AssetManifest;
import game.screen.BattleScene;
import game.screen.GameController;

import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.TreeSet;

class StartTest
{
	@BeforeAll
	static void start()
	{
		GameHarness.start(new DesktopPlatform());
	}

	@Test
	void startPassesLoadingAndShowsTheMainMenu()
	{
		assertInstanceOf(MainMenuScreen.class, GameHarness.top());
		assertNotNull(BattleScene.instance);
		assertEquals(52, CardDeck.instance.cards.size());
		// The fresh-install amount shows because start wiped the preferences.
		assertEquals("$100,000", MainMenuScreen.coinLabel.getText().toString());
		assertTrue(CrossAdsPanel.crossShowing);
		// Without a settings file the remote values keep their defaults.
		assertEquals(1, GameSettings.thinkTime);
		assertEquals(3, GameSettings.consecutiveLoseNum);
	}

	@Test
	void manifestListsEveryAssetAndReadsItBack()
	{
		AssetManifest built = new AssetManifest();
		// Cleared so the build starts from nothing, since a new AssetManifest already holds the
		// shipped entries, as shipped below shows.
		built.entriesByType.clear();
		// Written under target/, relative to the assets working folder, so the build leaves the
		// shipped manifest untouched.
		built.manifestPath = "../target/manifest.txt";
		built.build();
		assertEquals(83, built.json.get("Texture").size);
		assertEquals("texture/bg.png", find(built.json.get("Texture"), "bg"));
		assertEquals("font/font.fnt", find(built.json.get("Font"), "font"));
		assertEquals(1, built.json.get("Font").size);
		assertEquals("particle/noAtlas/rank.p", find(built.json.get("ParticleNoAtlas"), "rank"));
		assertEquals(13, built.json.get("ParticleNoAtlas").size);
		assertEquals("audio/sound/sfx_Click.wav", find(built.json.get("Sound"), "sfx_Click"));
		assertEquals(13, built.json.get("Sound").size);
		built.load();  // reads back what build wrote
		AssetManifest shipped = new AssetManifest();
		for (AssetEntry.AssetType type : new AssetEntry.AssetType[] {AssetEntry.AssetType.Texture, AssetEntry.AssetType.Font, AssetEntry.AssetType.ParticleNoAtlas, AssetEntry.AssetType.Sound})
		{
			assertEquals(built.json.get(type.name()).size, built.entriesByType.get(type).size);
			// For each type, the JSON count must match what load read back, and the name=url pairs
			// must match the shipped manifest.
			assertEquals(names(built.entriesByType.get(type)), names(shipped.entriesByType.get(type)));
		}
	}

	private static String find(com.badlogic.gdx.utils.JsonValue list, String name)
	{
		for (com.badlogic.gdx.utils.JsonValue entry : list)
			if (entry.getString("name").equals(name)) return entry.getString("url");
		return null;
	}

	private static TreeSet<String> names(Iterable<AssetEntry> entries)
	{
		TreeSet<String> names = new TreeSet<>();
		for (AssetEntry entry : entries) names.add(entry.name + "=" + entry.url);
		return names;
	}
}
