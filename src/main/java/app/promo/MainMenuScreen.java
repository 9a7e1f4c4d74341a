package app.promo;

import d.a.a.v.a.e_2;
import d.a.a.v.a.j.a;
import d.a.a.v.a.k.b_2;
import d.a.a.v.a.k.c_2;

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

	public static MainMenuScreen instance;
	public static b_2 profileLabel;
	public static c_2 coinLabel;
	public static c_2 betLabel;
	static {
		// Runs once, when the class is first used; the labels sit on the shared layer, so later
		// menus reuse them.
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
		e_2 uiRoot = StageManager.getLayer(StageManager.Layer.other);

		profileLabel = ActorFactory.createNamedImageAuto("profile", 0f, height, 10, uiRoot);
		coinLabel = ActorFactory.createTextButtonWithFont(NumberFormatter.formatWithCommas(RewardManager.getMoney()), 8, d.a.a.s.b_2.x, 0.85f, profileLabel.H(16), profileLabel.J(2), 18,
			profileLabel.F() - 110, profileLabel.w() / 2, uiRoot);
		// Replaces the initial text with the "$"-prefixed amount, fitted to the label.
		updateCoinLabel();
		String localizedBase = "Mức cược";
		String moneyText = localizedBase + ": $" + NumberFormatter.formatWithCommas(MoneyLimit.getBaseMoney());
		betLabel = ActorFactory.createTextButtonWithFont(moneyText, 8, d.a.a.s.b_2.g, 0.85f, coinLabel.H(1), profileLabel.J(4), 4,
			coinLabel.F(), coinLabel.w(), uiRoot);
	}

	public static void fadeUi (boolean fadeIn) {
		profileLabel.m();
		// Fading in waits 0.3 s; fading out runs at once.
		IoUtils.runAfterDelay(profileLabel, fadeIn ? 0.3f : 0f, ()-> {
			profileLabel.h0(fadeIn);
			coinLabel.h0(fadeIn);
			betLabel.h0(fadeIn);
		});
	}

	public static void updateCoinLabel () {
		// Does nothing while coinLabel is unset.
		if (coinLabel != null) ActorFactory.setFittedText(coinLabel, "$" + NumberFormatter.formatWithCommas(RewardManager.getMoney()), false);
	}

	public final void animateButtonIn (d.a.a.v.a.b_2 button, float scale, float delay) {
		button.j(a.e(delay, a.t(()-> new AnimatedActor(AnimatedActor.EffectNames.effStar, button.H(1), button.J(1), scale, false, true, content))));
	}

	public final void buildButtons () {
		ButtonEffects.addBounceClickSound(ActorFactory.createNamedImageAuto("btMenu", width - 20, height - 10, 18, content),
			()-> QuitScreen.showQuitDialog());

		// Start new game button.
		d.a.a.v.a.b_2 startButton = ActorFactory.createNamedImageAuto("btStart", width / 2, height / 2 - 60, 1, content);
		ButtonEffects.addBounceClickSound(startButton, ()-> {
			// A saved game takes priority, so the resume dialog shows whatever the balance is.
			if (!ResumeManager.hasSavedGame()) {
				// Starting needs at least 100000 money; below that only the low-money notice
				// shows.
				if (RewardManager.getMoney() >= 100000) {
					// The menu is hidden before the game screen starts.
					hide();
					MainScreen.startGame();
					BattleScene.instance.returnToMenu();
					MainScreen.instance.onNewGame();
				} else
					Donation.showNoMoneyIfLow();
			} else ResumeDialog.show3();
		});
		startButton.j(a.h(a.w(a.u(1.1f, 1.1f, 0.5f), a.u(1f, 1f, 0.5f))));

		// More games button.
		b_2 moreGameButton = ActorFactory.createNamedImageAuto("btMoreGame", width / 2, startButton.J(4) - 20, 2, content);
		ButtonEffects.addBounceClickSound(moreGameButton, ()-> MoreGameScreen.showMoreGames());

		animateButtonIn(startButton, 0.7f, 0f);
		// The more-games star starts 0.5 s after the start button's.
		animateButtonIn(moreGameButton, 0.7f, 0.5f);
		animateButtonIn(ActorFactory.createNamedImageAuto("logo", width / 2, height - 120, 2, content), 1f, 0f);
	}
}
