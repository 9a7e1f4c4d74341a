// Stand-in for the maker's browser audio helper, called only on WebGL: it loads and plays
// sounds by file name through Gdx.audio.
package gameGDX;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class H5 {
    private static final HashMap<String, Sound> sounds = new HashMap<>();

    public static void loadSound_H5(String url) {
        if (!sounds.containsKey(url)) {
            sounds.put(url, Gdx.audio.newSound(Gdx.files.internal(url)));
        }
    }

    public static void playSound_H5(String url) {
        loadSound_H5(url);
        sounds.get(url).play();
    }
}
