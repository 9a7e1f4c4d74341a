package app.core;

import com.badlogic.gdx.utils.Array;

import d.a.a.o.e_2;
import d.a.a.o.g.c_2;
import d.a.a.s.s.f_2;

import gameGDX.H5;

import assets.AssetEntry;
import assets.AssetManifest;

import java.util.HashMap;

public class Assets {
    public static final e_2 manager = new e_2();
    public static HashMap<String, AssetEntry> assets = new HashMap<>();
    public static Runnable onLoaded;

    /**
     * Constructing Assets queues every manifest entry. Loading completes through updateLoading.
     */
    public Assets() {
        d.b.b_2.c(true, manager, "texture", "atlas", "preload", "font", "particle");
        loadAll();
    }

    public static void register(AssetEntry asset) {
    	// A duplicate name keeps the first entry and only logs the later one. loadAsset has
    	// already queued the duplicate's file by this point.
    	if (!assets.containsKey(asset.name)) {
    		assets.put(asset.name, asset);
    	} else {
    		AssetEntry entry = assets.get(asset.name);
			GameUtils.logMessage("THE SAME *** ||" + asset.type + " --- " + entry.type + "|| " + asset.url + " -*- " + assets.get(asset.name).url + " || " + asset.name);
    	}
    		
    }

    /**
     * An unknown name makes entry null, and reading url throws NullPointerException. The other
     * getters behave the same way.
     */
    public static String getFileName(String name) {
        AssetEntry entry = assets.get(name);
        return entry.url;
    }

    public static d.a.a.s.s.b_2 getFont(String name) {
        AssetEntry entry = assets.get(name);
        return manager.q(entry.url, d.a.a.s.s.b_2.class);
    }

    public static f_2 getParticleEffect(String name) {
        AssetEntry entry = assets.get(name);
        return new f_2(manager.q(entry.url, f_2.class));
    }

    public static d.a.a.p.b_2 getSound(String name) {
        AssetEntry entry = assets.get(name);
        return manager.q(entry.url, d.a.a.p.b_2.class);
    }

    public static d.a.a.s.s.m_2 getRegion(String name) {
        AssetEntry entry = assets.get(name);
        if (entry.pack != null) {
            // Packed regions are looked up by name in "atlas/<pack>.atlas", which must have been
            // loaded under that path.
            d.a.a.s.s.l_2 at = manager.q("atlas/" + entry.pack + ".atlas", d.a.a.s.s.l_2.class);
            return at.g(name);
        } else {
            d.a.a.s.m_2 texture = manager.q(entry.url, d.a.a.s.m_2.class);
            d.a.a.s.m_2.b_2 linear = d.a.a.s.m_2.b_2.Linear;
            // Linear filtering is set again on every lookup, and each call returns a new region.
            texture.B(linear, linear);
            return new d.a.a.s.s.m_2(texture);
        }
    }

    public static void loadAll() {
        AssetManifest manifest = new AssetManifest();
        // Types are visited in enum order, so all entries of one type are queued before the next
        // type.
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
                manager.Q(asset.url, d.a.a.s.s.l_2.class);
                break;
            case Texture:
                // Texture entries without a url are registered but not loaded.
                if (asset.url != null) {
                    manager.Q(asset.url, d.a.a.s.m_2.class);
                }
                break;
            case Font:
                c_2.a params = new c_2.a();
                // Fonts use Linear for both filters.
                params.e = params.d_5 = d.a.a.s.m_2.b_2.Linear;
                manager.R(asset.url, d.a.a.s.s.b_2.class, params);
                break;
            case ParticleAtlas:
                d.a.a.o.g.i_2.a particle = new d.a.a.o.g.i_2.a();
                // All ParticleAtlas effects take their images from "particle/particle.atlas".
                particle.b = "particle/particle.atlas";
                manager.R(asset.url, f_2.class, particle);
                break;
            case ParticleNoAtlas:
                manager.Q(asset.url, f_2.class);
                break;
            case Music:
                // On WebGL, music and sounds bypass the manager, so getSound can only serve them
                // on other platforms.
                if (GameUtils.isWebGL()) {
                    H5.loadSound_H5(asset.url);
                } else {
                    manager.Q(asset.url, d.a.a.p.a.class);
                }
                break;
            case Sound:
                if (GameUtils.isWebGL()) {
                    H5.loadSound_H5(asset.url);
                } else {
                    manager.Q(asset.url, d.a.a.p.b_2.class);
                }
                break;
            // Other types are registered without being loaded.
            default:
                break;
        }

        register(asset);
    }

    /**
     * Meant to be called repeatedly. onLoaded runs once when manager.Y() returns true and is then
     * cleared, so it needs setOnLoaded again to run again.
     */
    public static void updateLoading() {
        if (onLoaded != null) {
            if (manager.Y()) {
                onLoaded.run();
                onLoaded = null;
            }

        }
    }
}
