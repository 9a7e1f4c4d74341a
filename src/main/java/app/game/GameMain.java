package app.game;

import app.core.Assets;
import app.core.Fonts;
import app.core.MenuPanel;
import app.core.Prefs;
import app.core.StageManager;
import app.core2.Bridge;
import app.game3.LoadingScreen;
import app.promo.CrossAdsPanel;
import app.reward.RewardManager;
import game.screen.GameController;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

// The main class of the game.
public class GameMain extends ApplicationAdapter
{
   /**
    * Static, so each new GameMain replaces the platform that all code reads through
    * GameMain.platform.
    */
   public static Bridge platform;
   public GameMain(Bridge platform)
   { this.platform = platform; }

   // Passes the new size to the stage manager.
   @Override
   public void resize(int width, int height)
   { StageManager.setViewport(width, height); }

   // Initial setup of the game.
   @Override
   public void create()
   {
      Prefs.init();  // Game prefs.

      new Assets();  // Load assets.

      platform.onCreate();  // Notify the platform.

      new StageManager();  // Start the StageManager.

      RewardManager.grantFirstGameBonus();

      // Display loading screen.
      LoadingScreen loadingScreen = new LoadingScreen();

      // After assets are loaded, do the following:
      Assets.setOnLoaded(() ->
      {
         // The loading screen created above is captured here and hidden only once assets finish
         // loading.
         loadingScreen.hide();  // Hide loading screen.

         new Fonts();  // Load fonts.

         new GameController();  // Create the game controller.

         CrossAdsPanel.showCrossAds();  // Display cross ads.
      });
   }

   // Updates and draws a frame.
   @Override
   public void render()
   {
      StageManager.updateStage();

      Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

      // Loading advances once per frame here, after the clear and before drawing.
      Assets.updateLoading();

      // Only once the game controller exists.
      if (GameController.instance != null)
      { MenuPanel.closeIfTop(false); }

      StageManager.drawStage();
   }
}
