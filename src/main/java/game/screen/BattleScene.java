/*
 * Runs the on-screen flow of a four-seat card round. startGame resets state through resumeGame,
 * deals 52 cards from the shuffled order in timed waves, lays them out and then calls advanceTurn.
 * advanceTurn either ends the game at once when CardRules reports a bonus seat, or hands control
 * to playTurn, or to syncTurn when a PlayRecord is replayed in test mode. playTurn waits for the
 * human at seat 0 and loops other seats through nextTurn and updateTurn, taking each turn id from
 * GameRound. The static instance and public fields are shared with HandScreen and GameController.
 */
package game.screen;

import com.badlogic.gdx.utils.Array;

import app.cards2.PlayRecord;
import app.cards2.ResumeManager;
import app.game2.CardHands;
import app.game2.CardRules;
import app.game2.GameRound;
import app.game3.BigWinDialog;
import app.game3.Effects;
import app.game3.MainScreen;
import app.game3.MoneyLimit;
import app.game4.Card;
import app.game4.CardDeck;
import app.game4.PlayScreen;
import app.game4.PlayerSeat;
import app.reward.RewardManager;
import app.core.GameUtils;
import app.core.SoundManager;
import app.core.StageManager;
import app.game.GameMain;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BattleScene {

	/**
	 * Set by the constructor; HandScreen and GameController reach the scene through this field.
	 */
	public static BattleScene instance;

	public CardDeck handArea;

	/**
	 * Index 0 is the local player's PlayScreen, and seats 1 to 3 sit right, top and left.
	 */
	public PlayerSeat players[];
	/**
	 * Holds the same seats in seating order; showResults sorts a copy, so this order is kept.
	 */
	public List<PlayerSeat> rankedPlayers;

	/**
	 * Effect actors added by HandScreen; resumeGame removes them from their stages before a new
	 * round.
	 */
	public Array<Actor> pendingActions = new Array<Actor>();

	/**
	 * Seat index of the player to act; 0 is the human.
	 */
	public int currentTurn = 0;
	public boolean waiting = false;

	
	public final void advanceTurn() {
		// A result other than -1 is a seat that wins outright, and the round ends here with no
		// turns played.
		int winner = CardRules.findBonusPlayer();
		
		if (winner != -1) {
			GameRound.getInstance().setWinnerId(winner);
			SoundManager.playClap();
			
			players[winner].showIcon("iconToiTrang");
			// Seats 1 to 3 reveal their cards and drop their turn icons, while seat 0 is only
			// marked finished.
			for (int i = 1; i < 4; i++) {
				players[i].animateCards(i);
				players[i].turnIcon.setVisible(false);
			}
		
			players[0].finished = true;
			ResumeManager.updateResumeFlag(false);
			
			Effects.RankIconScreen.show(false);
			
			GameController.instance.endGame();

			long basemoney = MoneyLimit.getBaseMoney();

			// The winner gains six times the base and each of the three others loses twice, so the
			// total is zero: with a base of 100, +600 and three times -200.
			animateScore(winner, 6*basemoney);
			
			for (int i = 0; i < players.length; i++) {
				if (i != winner) {
					animateScore(i, -basemoney*2);
				}
			}			
			
			showResults();
	

			return;
		}

		// This is the normal start: recorded plays are replayed in test mode, otherwise live turns
		// begin.
		players[currentTurn].showTurnIcon();

		if (PlayRecord.testMode)
			syncTurn();
		else
			playTurn();
	}

	public void animateScore(int p, long value) {
		showScoreChange(p, value, 0);
	}

	/**
	 * Adds the amount to the seat's total, then floats a label at the seat centre, nudged toward
	 * the table. Seat 1 moves 145 left, seat 3 moves 145 right, seat 2 moves 100 down, and seat 0
	 * keeps its place.
	 */
	public void showScoreChange(int p, long money, float delay) {
				
		players[p].addElapsed(money);
		int xoff = 0;
		int yoff = 0;
		
		if (p == 1) {
			xoff = -145;	
		} else if (p == 3) {
			xoff = 145;
		} else if (p == 2) {
			yoff = -100;
		} 
		
		Effects.showMoneyText(money, 1, players[p].getX(1) + xoff, players[p].getY(1) + yoff, delay);
		
	
	}

	/**
	 * Does nothing once rankCounter passes 1. Otherwise it sums every seat's applyWinBonus and
	 * shows the total at the victor after 2.5 s, and it skips a zero sum.
	 */
	public void showBonus(int victor) {
		if (PlayerSeat.rankCounter > 1) return;
		
		long moneyChange = 0;

		for (int i = 0; i < players.length; i++) {
			moneyChange += players[i].applyWinBonus();
		}

		if (moneyChange != 0) {
			showScoreChange(victor, moneyChange, 2.5f);
		}
	}

	public void showHandPenalty(int loser) {
		long moneyChange = 0;
		
		for (int i = 0; i < players.length; i++) {			
			// Only hands of 1 to 12 cards count; an empty hand or an untouched 13-card hand adds
			// nothing.
			if (players[i].hand.size() > 0 && players[i].hand.size() < 13) {				
				moneyChange += players[i].applyHeoBonus();
				moneyChange += players[i].applyHangPenalty();				
			}
		}

		if (moneyChange != 0) {
			// The summed change shows at the loser after 1.5 s, and a zero sum shows nothing.
			showScoreChange(loser, moneyChange, 1.5f);
		}		
	}

	public final void prepareRound() {		
		for (PlayerSeat player: players) {
			player.layoutCards();
		}
				
		// The first turn waits 1 s so the cards can settle into their layout.
		MainScreen.runAfterFade(1f, new Runnable() {
			public void run() {
				advanceTurn();
			}
		});
	}
	
	

	/**
	 * Gives rank 4 to each unfinished seat, reveals the hands of seats 1 to 3 and hides all turn
	 * icons. It then leaves the Playing state before showing results.
	 */
	public void finishGame() {

		for (PlayerSeat player: players) {
			if (!player.isFinished()) {
				int r = 4;
				player.awardRank(r);
			}
			
			if (player.seatIndex != 0)
				player.animateCards(player.seatIndex);
			
			player.turnIcon.setVisible(false);
		}

		GameController.instance.endGame();
		
		showResults();

	}

	public BattleScene() {

		// instance is assigned before createPlayers and the deck are built.
		instance = this;

		createPlayers();

		handArea = new CardDeck(MainScreen.overlayStage);
		
	}

	public final void createPlayers() {
		Group infoPanel = MainScreen.hudStage;
		players = new PlayerSeat[4];

		// Seat 0 sits at bottom centre, seat 1 at right middle, seat 2 at top centre and seat 3 at
		// left middle, all on the HUD stage.
		players[0] = new PlayScreen(StageManager.designWidth/2, 30, 4, infoPanel);
		players[1] = new PlayerSeat(1, StageManager.designWidth - 30, StageManager.designHeight/2, 16, false, infoPanel); 
		players[1].moveCursor(16);
		players[2] = new PlayerSeat(2, StageManager.designWidth/2, StageManager.designHeight - 20, 2, true, infoPanel);
		players[2].moveCursor(8);
		players[3] = new PlayerSeat(3, 30, StageManager.designHeight/2, 8, false, infoPanel); 
		players[3].moveCursor(8);

		// Partners form a ring: 0 to 1, 1 to 2, 2 to 3, and 3 back to 0.
		for (int i = 0; i < 3; i++) {
			players[i].partner = players[i + 1];
		}
		
		players[3].partner = players[0];
		
		
		rankedPlayers = new ArrayList<>();
		
		for (PlayerSeat player: players) rankedPlayers.add(player);
		
		

	}

	public boolean isHumanTurn() {
		return currentTurn == 0;
	}

	
	public void returnToMenu() {
		MainScreen.instance.hideActionButtons();
		
		long money = RewardManager.getMoney();
		
		// Credits the player with the money RewardManager reports.
		PlayScreen.instance.addTime(money);
				
	}

	

	/**
	 * After the delay the card shrinks to 0.6, spins to a random angle from 0 to 360 and moves to
	 * (x, y), all in parallel over 0.4 s. A closing action then plays a sound and adds the card id
	 * to the seat.
	 */
	public final void showCardEffect(final Card card, float x, float y,  int align, final PlayerSeat seat, float delay) {

		float angle = MathUtils.random(0, 360);

		DelayAction wait = Actions.delay(delay);
		ScaleToAction shrink = Actions.scaleTo(0.6f, 0.6f, 0.4f);
		RotateToAction spin = Actions.rotateTo(angle, 0.4f);
		
		
		MoveToAction move = Actions.moveToAligned(x, y, align, 0.4f, Interpolation.fade);

		Action flight = Actions.parallel(shrink, spin, move);

		Action land = new Action() {

			@Override
			public boolean act(float delta) {
				SoundManager.playPlayCard();
				seat.addCard(card.id);
				// Returning true ends the action, so the landing runs once.
				return true;
			}

		};

		card.addAction(Actions.sequence(wait, flight, land));
	}

	/**
	 * Each non-human seat comes back here through playTurn's delayed callback, which keeps the
	 * turn loop going.
	 */
	public void nextTurn() {

		updateTurn();
				
		playTurn();

	}

	public void updateTurn() {
		// The old seat's icon must be hidden before currentTurn is replaced, or the wrong icon
		// would stay lit.
		players[currentTurn].turnIcon.setVisible(false);

		int t = GameRound.getInstance().getTurnId();

		currentTurn = t;

		players[currentTurn].showTurnIcon();

		// Marks a round in progress that can be resumed; an instant win in advanceTurn clears the
		// flag.
		ResumeManager.updateResumeFlag(true);
	}


	public void finishRound() {
		
		for (PlayerSeat seat: players) {
			seat.actionIcon.setVisible(false);
		}
		
		HandScreen.instance.clearAfterDelay(0.4f);
		
		// Records a turn of -1 with no cards, the same value syncTurn treats as a round end.
		PlayRecord.instance.recordPlay(-1, null);
		
	}
	
	public void resumeGame() {
		for (Actor effect: pendingActions) {
			effect.remove();
		}
		pendingActions.clear();
		
		for (PlayerSeat player: players) {
			player.reset();
		}
		
		waiting = false;
		HandScreen.instance.clearDisplay();
		
		handArea.resetCards();

		// The shuffle runs before PlayRecord.reset so the record gets this round's order. In test
		// mode the order is then swapped for the recorded hand cards.
		handArea.shuffleDeck();
		
		
		PlayRecord.instance.reset(handArea.order);
		if (PlayRecord.testMode) {
			handArea.order = PlayRecord.instance.handCards;
			
		}
		
		CardHands.resetCache();
		
		GameRound.createInstance();

		GameRound gr = GameRound.getInstance();
		gr.getLastPlayedCards().clear();

		// Copied from the new GameRound so the scene and the round agree on who acts first.
		currentTurn = gr.getTurnId();

	}

	public final void dealCard(int index, int ci, float delay) {
		PlayerSeat seat = players[index];

		// ci indexes the deck order, and each landing spot is jittered by up to 4 units in x and
		// y.
		String cardId = handArea.order.get(ci);
		Card card = handArea.findCard(cardId);

		showCardEffect(card, seat.getX(1) + MathUtils.random(-4f, 4f), seat.getY(1) + MathUtils.random(-4f, 4f), 1,	seat, delay);
	}

	public final void showResults() {
		GameMain.platform.logEvent("EndGame");
		GameMain.platform.logEvent("Player_Rank_" + PlayScreen.instance.rank);
		
		List<PlayerSeat> sortedPlayers0 = new ArrayList<PlayerSeat>();
		sortedPlayers0.addAll(this.rankedPlayers);
		
		// Sorts ascending by rank, so rank 1 comes first.
		Collections.sort(sortedPlayers0, new Comparator<PlayerSeat>() {

			@Override
			public int compare(PlayerSeat o1, PlayerSeat o2) {
				int d1 = o1.rank;
				int d2 = o2.rank;
				
				if (d1 < d2) 
					return -1;
				if (d1 > d2) return 1;
				return 0;
			}
			
			
			
		});
		
		if (PlayScreen.instance.rank == 1) {
			Effects.RankIconScreen.show(true);		
		}
		
		
			
		SoundManager.playAnTrang();
		
		
		
		// After the 1 s callback the new-game button is made visible at zero alpha, then fades in
		// over 0.3 s after a further 1 s. A first-place finish also opens BigWinDialog with
		// elapsed cut to int.
		MainScreen.runAfterFade(1, new Runnable() {
			public void run() {
				MainScreen.instance.vanMoiButton.setVisible(true);
				MainScreen.instance.vanMoiButton.getColor().a = 0;
				Action pa = Actions.delay(1, Actions.parallel(Actions.fadeIn(0.3f)));
			
				MainScreen.instance.vanMoiButton.addAction(pa);
				
				GameUtils.runSafely(() -> {	
											
					PlayScreen ps = PlayScreen.instance;
					if (ps.rank == 1) {
						BigWinDialog.show((int) ps.elapsed);
					} 
				});
			}
			
		});
		
		// Action buttons hide at 0.4 s, ahead of the 1 s callback.
		MainScreen.runAfterFade(0.4f, new Runnable() {
			public void run() {
				MainScreen.instance.hideActionButtons();				
			}
			
		});
		
		
		SoundManager.playEndGame();
	}


	public final void dealAllCards() {
		for (int j = 0; j < 13; j++) {
			for (int i = 0; i < 4; i++) {
				// Cards go out round-robin: j = 2, i = 3 gives deck index 11 with a 0.2 s delay.
				// The last wave starts at 1.2 s and lands 0.4 s later, before the delay of 2 that
				// triggers prepareRound.
				int ii = 4*j + i;
				dealCard(i, ii, 0.1f*j);
			}
		}

		MainScreen.runAfterFade(2, new Runnable() { 
			public void run() {
				prepareRound();
			}
		});
	}

	public void startGame() {		
		long money = RewardManager.getMoney();
		PlayScreen.instance.addTime(money);
		
		resumeGame();
		
		MainScreen.runAfterFade(0.2f, new Runnable() { 
			public void run() {
				dealAllCards();
			}
		});
		
	}

	public void playTurn() {

		// Delayed callbacks that arrive after endGame or finishGame stop here.
		if (!GameController.instance.isPlaying()) return;
		
		int tid = GameRound.getInstance().getTurnId();
		GameUtils.logMessage("turn " + currentTurn + " gTurn " + tid);
		
		// The human's turn only refreshes buttons and waits for input; nextTurn is not called
		// here.
		if (currentTurn == 0) {
			
			MainScreen.instance.refreshButtons();
			
			
		
			PlayScreen.instance.updatePlayButton();
		} else {		
			players[currentTurn].runAfterDelay(new Runnable() { 
				public void run() {
					nextTurn();
				}
			});
		}
	}

	public void syncTurn() {
		if (!PlayRecord.testMode)
			return;
		
		if (!GameController.instance.isPlaying()) return;
		
		if (PlayRecord.instance.isFinished()) return;
		
		// A value of -1 marks a recorded round end rather than a seat.
		currentTurn = PlayRecord.instance.currentTurn();
		
		if (currentTurn == -1) {
			finishRound();
		} else				
			players[currentTurn].playSelected(PlayRecord.instance.currentPlay());
				

		
		// The record advances once per call, after the recorded step has been applied, and the next
		// recorded step follows after a computer seat's delay.
		PlayRecord.instance.advance();
		MainScreen.runAfterFade(0.4f, new Runnable() {
			public void run() {
				syncTurn();
			}
		});

	}

}
