/*
 * Exit confirmation dialog whose action calls GameUtils.exit; showing it notifies the platform and
 * hides the main menu's widgets, and hiding restores them.
 */
package app.promo;

import app.game.GameMain;

import app.core.GameUtils;

import app.game3.DialogScreen;

public class QuitScreen extends DialogScreen {

	public QuitScreen () {
		super("BẠN CÓ MUỐN THOÁT GAME KHÔNG?", "btThoat" , "btResume" , ()-> GameUtils.exit(), null, null);
	}

	public static void showQuitDialog () {
		GameMain.platform.onQuitDialog();
		new QuitScreen().show();
		GameMain.platform.logScreen("QuitScreen");

		MainMenuScreen.fadeUi(false);
	}

	@Override
	public void hide () {
		super.hide();
		MainMenuScreen.fadeUi(true);
	}
	
}
