/*
 * One manifest entry of an asset type, with JSON converters. A file entry records the name without
 * extension, the path and any extension, and a pack entry names a region inside an atlas pack.
 */
package assets;

import com.badlogic.gdx.utils.JsonValue;

import com.badlogic.gdx.files.FileHandle;

public class AssetEntry {

    public enum AssetType {
        Atlas, Texture, Font, ParticleAtlas, ParticleNoAtlas, Sound, Music
    }

    public AssetType type;
    public String name;
    public String url;
    public String pack;

    public AssetEntry(AssetType inType) {
        type = inType;
    }


    public JsonValue toFileJson(FileHandle file) {
        JsonValue json = new JsonValue(JsonValue.ValueType.object);
        json.addChild("name", new JsonValue(file.nameWithoutExtension()));
        json.addChild("url", new JsonValue(file.path()));
        if (!file.extension().isEmpty()) {
            json.addChild("extension", new JsonValue(file.extension()));
        }
        return json;
    }

    public JsonValue toPackJson(String name, String pack) {
        JsonValue json = new JsonValue(JsonValue.ValueType.object);
        json.addChild("name", new JsonValue(name));
        json.addChild("pack", new JsonValue(pack));

        return json;
    }

    public AssetEntry(AssetType inType, JsonValue json) {
        this.type = inType;
        name = json.getString("name");
        // A missing key makes getString throw, so an absent url or pack stays null.
        try { url = json.getString("url"); } catch(Exception ignored) {}
        try { pack = json.getString("pack"); } catch(Exception ignored) {}
        try { json.getString("extension"); } catch(Exception ignored) {}
    }

    /**
     * Folder for each asset type, looked up by ordinal, so its order must match the declaration
     * order of AssetType.
     */
    public static String[] typePaths = {
        "atlas",
        "texture",
        "font",
        "particle/atlas",
        "particle/noAtlas",
        "audio/sound",
        "audio/music"
    };

    
}
