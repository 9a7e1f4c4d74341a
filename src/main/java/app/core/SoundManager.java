/*
 * Plays named sound effects unless they are muted, and saves the mute flag. Every play goes
 * through playSoundWithVolume, which uses the loaded Sound on most platforms and the file name
 * through H5 on WebGL.
 */
package app.core;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.audio.Sound;

import gameGDX.H5;

public class SoundManager {
    /**
     * Read once from the "sound" preference at class load; false, meaning sound on, when none is
     * saved.
     */
    public static boolean soundMuted = Prefs.getBoolean("sound", false);

    public SoundManager() {
    }

    public static void toggleSound(Image button) {
        soundMuted = !soundMuted;
        Prefs.putBoolean("sound", soundMuted);
        // Swaps the button's picture for the new state's icon, resized to that icon and centred
        // where the button was.
        GameUtils.addImage(button, getSoundIcon());
    }

    public static String getSoundIcon() {
        return !soundMuted ? "btSoundOn" : "btSoundOff";
    }

    public static void playSound(String sound) {
        playSoundWithVolume(sound, 1.0F);
    }

    public static void playSoundWithVolume(final String key, final float volume) {
        // Wrapped so a missing key or playback error is logged rather than thrown to the caller.
        GameUtils.runSafely(new Runnable() {
            public void run() {
                if (!SoundManager.soundMuted) {
                    if (!GameUtils.isWebGL()) {
                        Sound sound = Assets.getSound(key);
                        sound.play(volume);
                    } else {
                        // The volume is not passed on the WebGL path.
                        H5.playSound_H5(Assets.getFileName(key));
                    }

                }
            }
        });
    }

    public static void playAnTrang() {
        playSound("sfx_AnTrang");
    }

    public static void playChat() {
        playSound("sfx_Chat");
    }

    public static void playClick() {
        playSound("sfx_Click");
    }

    public static void playCoin() {
        playSound("sfx_Coin");
    }

    public static void playDownCard() {
        playSound("sfx_DownCard");
    }

    public static void playEndGame() {
        playSound("sfx_EndGame");
    }

    public static void playIcon() {
        playSoundWithVolume("sfx_Icon", 0.5F);
    }

    public static void playPass() {
        playSound("sfx_Pass");
    }

    public static void playPlayCard() {
        playSound("sfx_PlayCard");
    }

    public static void playStart() {
        playSound("sfx_Start");
    }

    public static void playToy() {
        playSound("sfx_Toy");
    }

    public static void playClap() {
        // MathUtils.random(0, 1) includes both ends, so this plays sfx_Clap0 or sfx_Clap1.
        playSound("sfx_Clap" + MathUtils.random(0, 1));
    }
}
