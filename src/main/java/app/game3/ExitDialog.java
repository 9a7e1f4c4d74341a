/*
 * Pause dialog: its left button closes the game screen and returns to the main menu. The right
 * button and the close button only dismiss the dialog.
 */
package app.game3;

import app.game.GameMain;
import app.promo.MainMenuScreen;

public class ExitDialog extends DialogScreen {

    public ExitDialog() {
        super("BẠN CÓ MUỐN THOÁT RA MENU KHÔNG?", "btThoat", "btResume", () -> {
            // Hiding first clears the game layers and resets `MainScreen.started`, so a later
            // start builds a fresh screen.
            MainScreen.instance.hide();
            MainMenuScreen.showMainMenu();
        }, null, null);
    }

    public static void showExitDialog() {
        new ExitDialog().show();
        GameMain.platform.logEvent("PauseScreen");
    }
}
