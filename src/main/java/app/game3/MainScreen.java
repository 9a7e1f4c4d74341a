/*
 * The card game's main screen. Static groups form shared layers: game, effect, HUD and overlay
 * under `gameStage`, with `popupStage` drawn above them. A single `instance` plus the `started`
 * flag ensure only one screen is built at a time. `restartOrResume` is the entry point from menus
 * and dialogs; it either begins a new round or restores a saved one. The buttons forward taps to
 * PlayScreen and BattleScene. `hide` tears down both static layers, which lets the next
 * `startGame` rebuild everything.
 */
package app.game3;

import app.core.ActorFactory;
import app.core.ButtonEffects;
import app.core.MenuPanel;
import app.core.SoundManager;
import app.cards2.ResumeManager;
import app.game.GameMain;
import app.game2.GameRound;
import app.game4.PlayScreen;
import app.promo.MainMenuScreen;
import app.remote.IoUtils;
import app.reward.RewardManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import game.screen.BattleScene;
import game.screen.GameController;

public class MainScreen extends MenuPanel {

    /**
     * Popups and most buttons live here, so `hide` clearing it also removes those buttons.
     */
    public static Group popupStage = new Group();
    public static MainScreen instance;
    public static Group gameStage = new Group();
    public static Group effectStage = new Group();
    public static Group hudStage = new Group();
    public static Group overlayStage = new Group();
    public Image danhButton;
    public Image boLuotButton;
    public Image xepButton;
    public static boolean started;
    public Image vanMoiButton;

    public MainScreen() {

        super("bg");

        instance = this;
        content.addActor(gameStage);
        // Added after `gameStage`, so popups draw above the game layers.
        content.addActor(popupStage);

        gameStage.addActor(effectStage);
        gameStage.addActor(hudStage);
        gameStage.addActor(overlayStage);


        createButtons();
    }

    /**
     * Needs BattleScene.instance and MainMenuScreen.instance to exist. A new game needs at least
     * 100000 in money; below that it shows the donation dialog instead of starting.
     */
    public static void restartOrResume(boolean playAgain) {
        if (playAgain) {
            BattleScene.instance.resumeGame();
            ResumeManager.updateResumeFlag(false);
            if (RewardManager.getMoney() >= 100000) {
                MainMenuScreen.instance.hide();
                MainScreen.startGame();
                BattleScene.instance.returnToMenu();
                // Safe to use `instance` here because `startGame` has just set it, if it was not
                // set already.
                instance.onNewGame();
            } else {
                Donation.showNoMoneyIfLow();
            }
        } else {
            BattleScene.instance.resumeGame();
            MainScreen.startGame();
            MainMenuScreen.instance.hide();
            instance.vanMoiButton.setVisible(false);
            // The saved round is loaded only after the screen exists, so the restored game has its
            // layers and buttons in place.
            ResumeManager.loadResume();
        }
    }

    public static void startGame() {
        // Calls made while a screen is already up do nothing until `hide` resets the flag.
        if (!started) {
            started = true;
            new MainScreen().show();
        }
    }

    public static void runAfterFade(float time, Runnable runnable) {
        IoUtils.runAfterDelay(gameStage, time, runnable);
    }

    @Override
    public void hide() {
        started = false;
        gameStage.clearActions();
        // Clearing removes the effect, HUD and overlay groups from `gameStage`; the constructor
        // adds them back on the next start.
        gameStage.clearChildren();
        popupStage.clearActions();
        popupStage.clearChildren();
        super.hide();
    }

    public void onNewGame() {
        GameMain.platform.logEvent("NewGame_" + MoneyLimit.getBaseMoney());
        GameController.instance.beginGame();
        hideDanhBoLuot();
        vanMoiButton.setVisible(false);
    }

    public void hideActionButtons() {
        danhButton.setVisible(false);
        boLuotButton.setVisible(false);
        xepButton.setVisible(false);
    }

    public void setXepVisible(boolean b) {
        xepButton.setVisible(b);
    }

    public void refreshButtons() {
        PlayScreen.instance.refreshTurn();
        danhButton.setVisible(false);
        // The pass button shows only when there are cards on the table to answer; with an empty
        // table it is hidden.
        boolean tableEmpty = GameRound.getInstance().getLastPlayedCards().size == 0;
        boLuotButton.setVisible(!tableEmpty);
    }

    public void hideDanhBoLuot() {
        danhButton.setVisible(false);
        boLuotButton.setVisible(false);
    }


    public final void createButtons() {

        // Align 18 (top and right) pins the menu button to the top-right corner.
        Actor btMenu = ActorFactory.createNamedImageAuto("btMenu", MenuPanel.width - 20, MenuPanel.height - 10, 18, popupStage);
        ButtonEffects.addBounceClickSound(btMenu, () -> {
            ExitDialog.showExitDialog();
        });

        // Align 16 puts the sound button's right edge at the menu button's left edge, so it sits
        // directly to its left.
        Image btSound = ActorFactory.createNamedImageAuto(SoundManager.getSoundIcon(), btMenu.getX(8), btMenu.getY(1), 16, content);
        ButtonEffects.addBounceClickSound(btSound, () -> {
            SoundManager.toggleSound(btSound);
        });


        vanMoiButton = ActorFactory.createNamedImageAuto("btVanMoi", MenuPanel.width / 2, MenuPanel.height / 2, 1, popupStage);
        ButtonEffects.addBounceClickSound(vanMoiButton, () -> {
            GameMain.platform.onNewGameClicked();
            // The threshold is `MoneyLimit.getMinBalance()`, which is 100000.
            if ( MoneyLimit.hasEnoughMoney()) {
                onNewGame();
            }
            else {
                Donation.showNoMoneyIfLow();
            }
        });

        // Align 20 (bottom and right) with x at the screen width keeps the sort button flush with
        // the right edge.
        xepButton = ActorFactory.createNamedImage("btXep", MenuPanel.width, 160, 20, 192, 74, popupStage);
        ButtonEffects.addBounceClickSound(xepButton, () -> {
            PlayScreen.instance.refreshHand();
        });

        boLuotButton = ActorFactory.createNamedImageAuto("btBoLuot", MenuPanel.width / 2 - 230, MenuPanel.height / 2 - 120, 1, popupStage);
        ButtonEffects.addBounceClickSilent(boLuotButton, () -> {
            if (BattleScene.instance.isHumanTurn()) {
                PlayScreen.instance.skipTurn();
            }
        });

        danhButton = ActorFactory.createNamedImageAuto("btDanh", MenuPanel.width / 2 + 230, boLuotButton.getY(1), 1, popupStage);
        ButtonEffects.addBounceClickSilent(danhButton, () -> {
            // Taps outside the human player's turn are ignored, so the turn cannot be advanced
            // twice.
            if (!BattleScene.instance.isHumanTurn()) {
                return;
            }
            PlayScreen.instance.playSelection();
            BattleScene.instance.nextTurn();
        });
    }
}
