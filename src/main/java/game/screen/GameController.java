/*
 * Tracks whether a game is in progress and builds the screens at start-up. The menu shows first,
 * then BattleScene, then HandScreen, whose constructor needs the scene in place.
 */
package game.screen;

import app.cards.GameSettings;
import app.game3.MainScreen;
import app.promo.MainMenuScreen;
import app.core.GameUtils;

public class GameController {

	public static GameController instance;
	public GameState state = GameState.None;
	

	public GameController() {
		instance = this;
		GameSettings.loadSettings();

		MainMenuScreen.showMainMenu();

		new BattleScene();
		
		new HandScreen();
	}	



	public void endGame() {
		GameUtils.logMessage("EndGame");
		state = GameState.None;
		MainScreen.instance.hideActionButtons();
	}


	
	

	public boolean isPlaying() {
		return state == GameState.Playing;
	}

	public void startPlaying() {
		state = GameState.Playing;
	}



	/**
	 * Playing must be set before startGame, because playTurn returns early in any other state.
	 */
	public void beginGame() {
		
		this.startPlaying();
		BattleScene.instance.startGame();
				
	}
	
	

	public enum GameState {
		None,
		Playing,
	}

}
