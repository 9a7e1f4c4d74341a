/*
 * Keeps a name-to-entry table and one AssetManager for the game's files. The constructor queues
 * every manifest entry through loadAsset, which starts an asynchronous load for its type and
 * registers the entry; updateLoading must then be called repeatedly until the manager finishes,
 * when the setOnLoaded callback runs. The getters look an entry up by name and fetch the loaded
 * object by the entry's url, so they work only for registered names whose loading has finished.
 */
package app.core;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import gameGDX.H5;

import assets.AssetEntry;
import assets.AssetManifest;

import java.util.HashMap;

public class Assets {
    public static final AssetManager manager = new AssetManager();
    /**
     * Keyed by AssetEntry.name; the first entry registered under a name wins.
     */
    public static HashMap<String, AssetEntry> assets = new HashMap<>();
    public static Runnable onLoaded;

    public Assets() {
        d.b.b_2.c(true, manager, "texture", "atlas", "preload", "font", "particle");
        loadAll();
    }

    public static void register(AssetEntry asset) {
    	if (!assets.containsKey(asset.name)) {
    		assets.put(asset.name, asset);
    	} else {
    		AssetEntry entry = assets.get(asset.name);
			GameUtils.logMessage("THE SAME *** ||" + asset.type + " --- " + entry.type + "|| " + asset.url + " -*- " + assets.get(asset.name).url + " || " + asset.name);
    	}
    		
    }

    /**
     * A name that was never registered gives a null entry, and reading its url throws
     * NullPointerException; the same holds for every getter below.
     */
    public static String getFileName(String name) {
        AssetEntry entry = assets.get(name);
        return entry.url;
    }

    public static BitmapFont getFont(String name) {
        AssetEntry entry = assets.get(name);
        return manager.get(entry.url, BitmapFont.class);
    }

    public static ParticleEffect getParticleEffect(String name) {
        AssetEntry entry = assets.get(name);
        // A new ParticleEffect is built from the loaded one, so each caller can scale, place and
        // reset its own instance.
        return new ParticleEffect(manager.get(entry.url, ParticleEffect.class));
    }

    public static Sound getSound(String name) {
        AssetEntry entry = assets.get(name);
        return manager.get(entry.url, Sound.class);
    }

    public static TextureRegion getRegion(String name) {
        AssetEntry entry = assets.get(name);
        // Packed regions come from the atlas whose path is built from entry.pack, and are found by
        // the entry's name rather than its url.
        if (entry.pack != null) {
            TextureAtlas at = manager.get("atlas/" + entry.pack + ".atlas", TextureAtlas.class);
            return at.findRegion(name);
        } else {
            Texture texture = manager.get(entry.url, Texture.class);
            Texture.TextureFilter linear = Texture.TextureFilter.Linear;
            texture.setFilter(linear, linear);
            return new TextureRegion(texture);
        }
    }

    public static void loadAll() {
        AssetManifest manifest = new AssetManifest();
        // Entries load grouped by type in the enum's declaration order; a type with no manifest
        // entries is skipped.
        for (AssetEntry.AssetType type : AssetEntry.AssetType.values()) {
            Array<AssetEntry> entries = manifest.entriesByType.get(type);
            if (entries != null) {
                for (AssetEntry asset : entries) {
                    loadAsset(asset.type, asset);
                }
            }
        }

    }

    public static void setOnLoaded(Runnable callback) {
        onLoaded = callback;
    }

    public static void loadAsset(AssetEntry.AssetType type, AssetEntry asset) {
        switch (type) {
            case Atlas:
                manager.load(asset.url, TextureAtlas.class);
                break;
            case Texture:
                // A Texture entry without a url is not queued but is still registered below.
                if (asset.url != null) {
                    manager.load(asset.url, Texture.class);
                }
                break;
            case Font:
                BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
                params.minFilter = params.magFilter = Texture.TextureFilter.Linear;
                manager.load(asset.url, BitmapFont.class, params);
                break;
            case ParticleAtlas:
                ParticleEffectLoader.ParticleEffectParameter particle = new ParticleEffectLoader.ParticleEffectParameter();
                particle.atlasFile = "particle/particle.atlas";
                manager.load(asset.url, ParticleEffect.class, particle);
                break;
            case ParticleNoAtlas:
                manager.load(asset.url, ParticleEffect.class);
                break;
            case Music:
                // On WebGL, audio goes to H5.loadSound_H5 instead of the manager, so there it is
                // played by file name rather than fetched through getSound.
                if (GameUtils.isWebGL()) {
                    H5.loadSound_H5(asset.url);
                } else {
                    manager.load(asset.url, Music.class);
                }
                break;
            case Sound:
                if (GameUtils.isWebGL()) {
                    H5.loadSound_H5(asset.url);
                } else {
                    manager.load(asset.url, Sound.class);
                }
                break;
            default:
                break;
        }

        register(asset);
    }

    /**
     * Meant to be called repeatedly. onLoaded runs once when manager.update() returns true and is then
     * cleared, so it needs setOnLoaded again to run again.
     */
    public static void updateLoading() {
        if (onLoaded != null) {
            if (manager.update()) {
                onLoaded.run();
                onLoaded = null;
            }

        }
    }
}
