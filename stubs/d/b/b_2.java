// Stand-in for the maker's asset-protection helper (not served by any registry). The maker's
// build tool protects asset files and hooks a decoder into the AssetManager; this stand-in only
// tells protected bytes from plain images and decodes nothing.
package d.b;

import com.badlogic.gdx.assets.AssetManager;

public class b_2 {
    /** Whether the bytes are protected: neither a PNG nor a JPEG signature. */
    public static boolean k(byte[] data) {
        boolean png = data.length >= 4 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        boolean jpeg = data.length >= 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 && (data[2] & 0xFF) == 0xFF;
        return !png && !jpeg;
    }

    /** Protected assets can't be decoded here. */
    public static byte[] h(byte[] data) {
        throw new UnsupportedOperationException("protected assets can't be read here");
    }

    /** The maker's tool hooks its decoder into the manager here. */
    public static void c(boolean enabled, AssetManager manager, String... folders) {
        // Nothing to hook: this project ships plain assets and has no decoder.
    }
}
