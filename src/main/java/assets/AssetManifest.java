/*
 * Keeps a JSON manifest of game assets grouped by type and loads it into entriesByType. On desktop
 * the constructor first rebuilds the manifest by walking each type's folder. It lists files as
 * file entries and, for textures, adds every region of the atlases found in the atlas folder as
 * pack entries, then writes the result to manifestPath. load then reads that file back on every
 * platform, creating one AssetEntry per child of each type section.
 */
package assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.remote.IoUtils;

import app.core.GameUtils;
import app.core.Assets;

import java.util.HashMap;

public class AssetManifest {

	/**
	 * Compared with the file extension: a ".DS_Store" file has the extension "DS_Store", and such
	 * files are deleted while scanning.
	 */
	public String ignoredName = "DS_Store";
    public String manifestPath = "data/assets.txt";
    public HashMap<AssetEntry.AssetType, Array<AssetEntry>> entriesByType = new HashMap<AssetEntry.AssetType, Array<AssetEntry>>();
    public JsonValue json = new JsonValue(JsonValue.ValueType.object);

    /**
     * png files in Font and ParticleNoAtlas folders are left out, so only their other files are
     * listed.
     */
    public final boolean isAllowed(AssetEntry.AssetType type, FileHandle file) {
        if (type == AssetEntry.AssetType.Font && file.extension().equals("png"))
            return false;
        if (type == AssetEntry.AssetType.ParticleNoAtlas && file.extension().equals("png"))
            return false;
        return true;
    }

    public AssetManifest() {
        if (GameUtils.isDesktop())
            build();
        load();
    }

    public final void load() {
        Iterable<JsonValue> parsedEntries = IoUtils.readJson(manifestPath);
        AssetEntry.AssetType currentType;
        for (JsonValue typeEntry : parsedEntries) {
            // Section names must be exact AssetType constant names; valueOf throws on any other
            // name.
            currentType = AssetEntry.AssetType.valueOf(typeEntry.name);
            if (!entriesByType.containsKey(currentType))
                entriesByType.put(currentType, new Array<AssetEntry>());
            for (JsonValue entryJson : typeEntry) {
                AssetEntry entry = new AssetEntry(currentType, entryJson);
                entriesByType.get(currentType).add(entry);
            }
        }
    }

    public final void addFiles(AssetEntry.AssetType type, FileHandle file, JsonValue type_array) {
        if (file.isDirectory()) {
            FileHandle[] files = file.list();
            for (FileHandle f2 : files)
                addFiles(type, f2, type_array);
        } else {
            if(file.extension().equals(ignoredName)) {
                file.delete();
                return;
            }
            if (!isAllowed(type, file))
                return;
            type_array.addChild((new AssetEntry(type)).toFileJson(file));
        }
    }

    /**
     * With atlasOnly, each .atlas file is listed and also saved as "name:path" into packs; without
     * it, every file is listed.
     */
    public final void collectFiles(AssetEntry.AssetType type, FileHandle file, JsonValue type_array, Array<String> packs, boolean atlasOnly) {
        if (file.isDirectory()) {
            FileHandle[] files = file.list();
            for (FileHandle f2 : files)
                collectFiles(type, f2, type_array, packs, atlasOnly);
        } else {
            if(file.extension().equals(ignoredName)) {
                file.delete();
                return;
            }
            if (! atlasOnly) {
                type_array.addChild((new AssetEntry(type)).toFileJson(file));
                return;
            }
            if (file.extension().equals("atlas")) {
                type_array.addChild((new AssetEntry(type)).toFileJson(file));
                packs.add(file.nameWithoutExtension() + ":" + file.path());
            }
        }
    }


    public final void addSection(AssetEntry.AssetType type, String folder) {
        JsonValue type_array = new JsonValue(JsonValue.ValueType.array);
        FileHandle folderFile = Gdx.files.local(folder);
        addFiles(type, folderFile, type_array);
        json.addChild(type.toString(), type_array);
    }

    public final void addSectionWithPacks(AssetEntry.AssetType type, String folder, Array<String> packs) {
        JsonValue type_array = new JsonValue(JsonValue.ValueType.array);
        // Only the Atlas pass collects packs; the Texture pass reads them.
        boolean atlasOnly = type == AssetEntry.AssetType.Atlas;
        FileHandle folderFile = Gdx.files.local(folder);
        collectFiles(type, folderFile, type_array, packs, atlasOnly);

        if (! atlasOnly) {
            for(String pack: packs) {
                String[] items = pack.split(":");
                String file = items[1];
                // finishLoading blocks until the atlas is loaded so its regions can be read
                // straight away; each region becomes a pack entry under the atlas name.
                Assets.manager.load(file, TextureAtlas.class);
                Assets.manager.finishLoading();
                Array<TextureAtlas.AtlasRegion> subFiles = Assets.manager.get(file, TextureAtlas.class).getRegions();
                for(TextureAtlas.AtlasRegion sub: subFiles) {
                    type_array.addChild((new AssetEntry(type)).toPackJson(sub.name, items[0]));
                }
            }
        }
        json.addChild(type.toString(), type_array);
    }

    public final void build() {
        Array<String> packs = new Array<String>();        

        // Atlas is declared before Texture, so the Atlas pass fills packs before the Texture pass
        // expands it; typePaths is indexed by the same ordinal.
        for(AssetEntry.AssetType type: AssetEntry.AssetType.values()) {
            if (type == AssetEntry.AssetType.Atlas || type == AssetEntry.AssetType.Texture) {
                addSectionWithPacks(type, AssetEntry.typePaths[type.ordinal()], packs);
            } else {
                // Other types get a section only when their internal folder lists at least one
                // entry.
                if (Gdx.files.internal(AssetEntry.typePaths[type.ordinal()]).list().length > 0) {
                    addSection(type, AssetEntry.typePaths[type.ordinal()]);
                }
            }
        }
        IoUtils.writeJson(manifestPath, json);
        
    }

}
