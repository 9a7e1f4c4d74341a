/*
 * Shows played cards at the table centre. Each play passes through updateHand: the group from two
 * plays back is removed and the last group shrinks and slides up. The new cards then either fly
 * into a centred row or, for a bomb, pop in as a zooming group. The static playedCards holds the
 * last play, which the next play is compared against to choose a "beaten" effect, while
 * showPlayLabel labels the play itself. Effect actors are registered in BattleScene.pendingActions
 * so a new round can remove them.
 */
package game.screen;

import app.cards.HandEvaluator;
import app.cards.HandEvaluator.HandKind;
import app.cards2.PlayRecord;
import app.game3.MainScreen;
import app.game4.Card;
import app.game4.CardDeck;
import app.core.AnimatedActor;
import app.core.AnimatedActor.EffectNames;
import app.core.SoundManager;
import app.core.StageManager;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

// man hinh trung tam choi bai
public class HandScreen {

	public static HandScreen instance;

	/**
	 * Card ids of the last play; updateHand replaces them, and clearAfterDelay and clearDisplay
	 * empty them.
	 */
	public static List<String> playedCards = new ArrayList<>();
	
	public Group table;
	/**
	 * The previous play's group, kept shrunk until the next play removes it.
	 */
	public Group previousTable;
	
	/**
	 * Thirteen x slots for a row of played cards.
	 */
	public float cardPositions[];


	
	public HandScreen() {
		HandScreen.instance = this;
		initPositions();
		
		new PlayRecord();
		
		
	}



	

	public final boolean isBomb(HandEvaluator eval) {
		// Counts as a bomb if the rank is 16, the hand is any DoubleStraight, or it is a four-card
		// Kind; bombs skip the fly-in.
		return eval.rank == 16 ||
				eval.kind == HandKind.DoubleStraight ||
				(eval.kind == HandKind.Kind && eval.cardCount == 4);
	}

	public final void showComboEffect(boolean myPlay, List<String> prevCards, final List<String> cards) {
		// Nothing shows unless both plays have cards and the new play holds at least 4.
		if (prevCards.size() == 0 || cards.size() == 0) return;
		
		HandEvaluator prevEval = new HandEvaluator(prevCards);
		HandEvaluator eval = new HandEvaluator(cards);
		
		if (eval.cardCount < 4)
			return;
		
		// The checks run in order and a later match overwrites an earlier one; an empty string
		// means no effect.
		String effect = "";
	
		if (prevEval.kind == HandKind.Single && prevEval.rank == 16) {
			effect = EffectNames.bichatHeo;
		}
		if (prevEval.kind == HandKind.Kind && prevEval.rank == 16 && prevEval.cardCount == 2) {
			effect = EffectNames.bichatDoiHeo;
		}
		if (prevEval.kind == HandKind.Kind && prevEval.cardCount == 4) {
			effect = EffectNames.bichatTuQuy;
		}
		if (prevEval.kind == HandKind.DoubleStraight && prevEval.cardCount == 6) {
			effect = EffectNames.bichat3DoiThong;
		}
		// This branch covers a previous double straight of other than 6 cards beaten by an 8-card
		// play.
		if (prevEval.cardCount != 6 && prevEval.kind == HandKind.DoubleStraight && eval.cardCount == 8) {
			effect = EffectNames.bichat4DoiThong;
		}
	
		final String fcomboName = effect;
		if (!fcomboName.equals("")) {
			// The effect appears after 1 s and is registered only if a scene exists.
			MainScreen.runAfterFade(1, new Runnable() { 
				public void run() {
					SoundManager.playChat();
					
					AnimatedActor comboEffect = new AnimatedActor(fcomboName, StageManager.designWidth/2, StageManager.designHeight/2, 1,
							true, MainScreen.overlayStage);

					
					BattleScene sc = BattleScene.instance;
					if (sc != null) {
						sc.pendingActions.add(comboEffect);
					}
				}
			});
		}
  		
	}

	

	public final void clearTable(Group tab) {

		if (tab != null)
			tab.remove();

	}

	public final void initPositions() {

		// Slot 6 is the centre and the slots are 70 apart. With a half width of 640, slot 0 is at
		// 220 and slot 12 is at 1060.
		cardPositions = new float[13];
		int s = 70;
		float w = StageManager.designWidth/2;
		cardPositions[6] = w;
		
		
		for(int i = 1; i < 7; i++) {
			cardPositions[6 - i] = w - s*i;
			cardPositions[6 + i] = w + s*i;
		}

	}

	public final void dealHand(List<String> cards) {

		SoundManager.playPlayCard();
		table = new Group();

		MainScreen.effectStage.addActor(table);

		table.setSize(StageManager.designWidth, 100);
		table.setPosition(StageManager.designWidth/2, StageManager.designHeight/2, 1);

		table.setOrigin(1);
		
		// Centres the row: 5 cards give si = 2, using slots 4 to 8. With 4 cards, si = 4 and slots
		// 4 to 7 are shifted 35, half a gap, so the row centres on slot 6.
		int si = (13 - cards.size())/2;
		float xoff = 0;
		
		if (cards.size() % 2 == 0) { // neu xep sang
			xoff = 35;
		}
				
		for(int i = si; i < cards.size() + si; i++) {
			final Card card = CardDeck.getCard(cards.get(i - si));
			final float x = cardPositions[i] + xoff;
			final float y = StageManager.designHeight/2;
			card.showFace();
	
			
			CardDeck.appendCard(card);
			// Once the card arrives, it is moved into the table group with its stage position
			// converted to local coordinates, so it stays where it landed.
			Action act = new Action() {

				@Override
				public boolean act(float dt) {
					Vector2 pos = new Vector2(x, y);
					table.stageToLocalCoordinates(pos);
					table.addActor(card);
					card.setPosition(pos.x, pos.y, 1);
					return true;
				}

				
			};
			
			card.addAction(Actions.sequence(Actions.parallel(
					Actions.moveToAligned(x, y, 1, 0.2f, Interpolation.fade),
					Actions.scaleTo(1, 1, 0.2f)), act));
		}

	}

	

	public void playCards(int play, List<String> cards) {
		
		// Must run before updateHand, which overwrites playedCards with this play.
		showComboEffect(play == 0, playedCards, cards);
		
		HandEvaluator eval = new HandEvaluator(cards);
			
		updateHand(cards, eval);

		showPlayLabel(play, eval);

	}

	public final void updateHand(List<String> cards, HandEvaluator eval) {
		resetTable();

		playedCards.clear();
		playedCards.addAll(cards);

		if (isBomb(eval)) {
			showDealtHand(playedCards);
		} else {
			dealHand(playedCards);
		}
	}

	/**
	 * Does the same work as playCards without the play label.
	 */
	public void playOpponent(int play, final List<String> cards) {
		
		showComboEffect(play == 0, playedCards, cards);
		
		HandEvaluator eval = new HandEvaluator(cards);
		updateHand(cards, eval);
	}

	public void clearAfterDelay(float delay) {
		playedCards.clear();
		// The current table is captured now, while previousTable is read when the callback runs.
		final Group currentTable = table;
		MainScreen.runAfterFade(delay, new Runnable() {
			public void run() {
				

				clearTable(previousTable);
				clearTable(currentTable);

			}
		});

	}

	public void clearDisplay() {
		// Removes every actor on the effect stage at once, tables included.
		MainScreen.effectStage.clearChildren();

		playedCards.clear();
	}

	public final void resetTable() {

		// The older group is dropped first, then the current table is demoted and shrinks to half
		// size while moving up 100.
		clearTable(previousTable);

		previousTable = table;
		if (previousTable == null)
			return;

		ParallelAction act = Actions.parallel(
				Actions.moveBy(0, 100, 0.2f),
				Actions.scaleTo(0.5f, 0.5f, 0.2f));
		previousTable.addAction(act);

	}

	/**
	 * Later checks overwrite earlier ones. The label appears at the player's seat anchor.
	 */
	public final void showPlayLabel(int play, HandEvaluator eval) {

		String effectName = "";
		
		if (eval.kind == HandKind.Single && eval.rank == 16) {
			effectName = EffectNames.danhHeo;
		}

		if (eval.kind == HandKind.Kind && eval.rank == 16 && eval.cardCount == 2) {
			effectName = EffectNames.danhDoiHeo;
		}
		
		if (eval.kind == HandKind.DoubleStraight && eval.cardCount == 6) {
			effectName = EffectNames.danh3DoiThong;
		}
		
		if (eval.kind == HandKind.DoubleStraight && eval.cardCount == 8) {
			effectName = EffectNames.danh4DoiThong;
		}
		
		if (eval.kind == HandKind.Kind && eval.cardCount == 4) {
			effectName = EffectNames.danhTuQuy;
		}

		Vector2 pos = BattleScene.instance.players[play].anchor;
	
		if (effectName.length() > 0) { 
			AnimatedActor labelEffect = new AnimatedActor(effectName, pos.x, pos.y, 1, true, MainScreen.overlayStage);
			
			BattleScene sc = BattleScene.instance;
			if (sc != null)
				sc.pendingActions.add(labelEffect);
		}
	}

	public final void showDealtHand(List<String> cards) {

		SoundManager.playToy();
		table = new Group();

		MainScreen.effectStage.addActor(table);

		table.setSize(StageManager.designWidth, 100);
		table.setPosition(StageManager.designWidth/2, StageManager.designHeight/2, 1);
		table.setOrigin(1);
		
		int si = (13 - cards.size())/2;
		float xoff = 0;
		
		if (cards.size() % 2 == 0) {
			xoff = 35;
		}
				
		for (int i = si; i < cards.size() + si; i++) {
			final Card card = CardDeck.getCard(cards.get(i - si));
			card.showFace();
			table.addActor(card);
			// y = 50 is the vertical middle of the 100-high group.
			card.setPosition(cardPositions[i] + xoff, 50, 1);
			card.setScale(1);
		}

		table.setOrigin(1);
		// The group starts three times larger and invisible, then fades in as it shrinks to normal
		// size over 0.2 s.
		table.setScale(3);
	
		table.getColor().a = 0;
		table.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.scaleTo(1, 1, 0.2f)));

	}

	
}
