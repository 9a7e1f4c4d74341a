/*
 * Builds the main menu: a static initializer places the profile image and the coin and bet labels
 * once on the shared "other" layer, and each instance adds its own menu, start, more-games and
 * logo buttons to its content. The static widgets outlive any menu, so other screens toggle them
 * with fadeUi and refresh the coin text with updateCoinLabel.
 */
package app.promo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.remote.IoUtils;

import app.core.ActorFactory;
import app.core.AnimatedActor;
import app.core.ButtonEffects;
import app.core.MenuPanel;
import app.core.NumberFormatter;
import app.core.SoundManager;
import app.core.StageManager;

import app.game3.Donation;
import app.game3.MainScreen;
import app.game3.MoneyLimit;
import app.game3.ResumeDialog;

import app.reward.RewardManager;
import app.cards2.ResumeManager;
import game.screen.BattleScene;

/**
 * Main menu with the profile, coin and bet labels and the start, more-games and quit buttons.
 */
public class MainMenuScreen extends MenuPanel {

	/**
	 * Set by each constructor, so it holds the most recently built menu.
	 */
	public static MainMenuScreen instance;
	public static Image profileImage;
	public static Label coinLabel;
	public static Label betLabel;
	static {
		// Runs once, when the class is first used, so the labels exist even before any menu is
		// shown.
		initUi();
	}

	public MainMenuScreen() {
		super("bg");
		instance = this;
		SoundManager.playStart();
		buildButtons();
	}

	public static void showMainMenu() {
		new MainMenuScreen()
			.show();
	}

	/** Builds the profile, coin and bet labels on the shared "other" layer. */
	public static void initUi () {
		Group uiRoot = StageManager.getLayer(StageManager.Layer.other);

		// Both labels are placed from profileImage's edges through Actor.getX/getY alignment, so
		// profileImage is created first and the coin label before the bet label.
		profileImage = ActorFactory.createNamedImageAuto("profile", 0f, height, 10, uiRoot);
		coinLabel = ActorFactory.createLabelWithFont(NumberFormatter.formatWithCommas(RewardManager.getMoney()), 8, Color.YELLOW, 0.85f, profileImage.getX(16), profileImage.getY(2), 18,
			profileImage.getWidth() - 110, profileImage.getHeight() / 2, uiRoot);
		updateCoinLabel();
		String localizedBase = "Mức cược";
		String moneyText = localizedBase + ": $" + NumberFormatter.formatWithCommas(MoneyLimit.getBaseMoney());
		betLabel = ActorFactory.createLabelWithFont(moneyText, 8, Color.WHITE, 0.85f, coinLabel.getX(1), profileImage.getY(4), 4,
			coinLabel.getWidth(), coinLabel.getHeight(), uiRoot);
	}

	public static void fadeUi (boolean fadeIn) {
		profileImage.clearActions();
		// clearActions drops any delayed toggle still pending, so only the latest call takes
		// effect; showing waits 0.3 seconds, hiding has no delay.
		IoUtils.runAfterDelay(profileImage, fadeIn ? 0.3f : 0f, ()-> {
			profileImage.setVisible(fadeIn);
			coinLabel.setVisible(fadeIn);
			betLabel.setVisible(fadeIn);
		});
	}

	public static void updateCoinLabel () {
		// Does nothing while coinLabel is unset.
		if (coinLabel != null) ActorFactory.setFittedText(coinLabel, "$" + NumberFormatter.formatWithCommas(RewardManager.getMoney()), false);
	}

	public final void animateButtonIn (Actor button, float scale, float delay) {
		// After delay seconds, spawns a star effect at the button's center in content.
		button.addAction(Actions.delay(delay, Actions.run(()-> new AnimatedActor(AnimatedActor.EffectNames.effStar, button.getX(1), button.getY(1), scale, false, true, content))));
	}

	public final void buildButtons () {
		ButtonEffects.addBounceClickSound(ActorFactory.createNamedImageAuto("btMenu", width - 20, height - 10, 18, content),
			()-> QuitScreen.showQuitDialog());

		// Start new game button.
		Actor startButton = ActorFactory.createNamedImageAuto("btStart", width / 2, height / 2 - 60, 1, content);
		ButtonEffects.addBounceClickSound(startButton, ()-> {
			if (!ResumeManager.hasSavedGame()) {
				// With no saved game the player needs at least 100000: 99999 shows the low-money
				// prompt, 100000 hides this menu and starts a game.
				if (RewardManager.getMoney() >= 100000) {
					hide();
					MainScreen.startGame();
					BattleScene.instance.returnToMenu();
					MainScreen.instance.onNewGame();
				} else
					Donation.showNoMoneyIfLow();
			} else ResumeDialog.showResumeDialog();
		});
		// Pulses forever, up to 1.1 scale and back, one cycle per second.
		startButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f), Actions.scaleTo(1f, 1f, 0.5f))));

		// More games button.
		Image moreGameButton = ActorFactory.createNamedImageAuto("btMoreGame", width / 2, startButton.getY(4) - 20, 2, content);
		ButtonEffects.addBounceClickSound(moreGameButton, ()-> MoreGameScreen.showMoreGames());

		animateButtonIn(startButton, 0.7f, 0f);
		animateButtonIn(moreGameButton, 0.7f, 0.5f);
		animateButtonIn(ActorFactory.createNamedImageAuto("logo", width / 2, height - 120, 2, content), 1f, 0f);
	}
}
