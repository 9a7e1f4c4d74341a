/*
 * Swaps in an ad that reports failure on the next frame, then taps the video button on the start
 * dialog: from 50,000 the player ends at 150,000, the same 100,000 that the free option gives, and
 * the game still starts.
 */
package app.game3;

import static org.junit.jupiter.api.Assertions.*;

import app.GameHarness;
import app.desktop.DesktopPlatform;
import app.reward.RewardManager;
import game.screen.GameController;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.Test;

class FailedVideoTest
{
	@Test
	void aFailedVideoGivesTheFreeAmount()
	{
		GameHarness.start(new DesktopPlatform()
		{
			@Override
			public void showVideoAd(Callback callback)
			{
				Gdx.app.postRunnable(() -> callback.onComplete(false));
			}
		});
		RewardManager.storeMoney(50000);
		GameHarness.newGame(null);
		GameHarness.tap(GameHarness.image(GameHarness.top(), "btVideo"));
		GameHarness.step();
		assertEquals(150000, RewardManager.getMoney());
		assertTrue(GameController.instance.isPlaying());
	}
}
