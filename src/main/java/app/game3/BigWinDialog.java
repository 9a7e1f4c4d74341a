/*
 * Offers to multiply a just-won amount by the remotely configured `winPercent` in exchange for
 * watching a video ad. It credits the player only after a successful ad.
 */
package app.game3;

import app.core.MenuPanel;
import app.core.SoundManager;
import app.game.GameMain;
import app.reward.RewardManager;

import com.badlogic.gdx.graphics.Color;

public class BigWinDialog extends AdDialog {


    /**
     * Read once when the class loads, with 2 as the default when the config has no value.
     */
    public static int winPercent = GameMain.platform.getConfigInt("percent_moneyWin", 2);

    public BigWinDialog(int moneyWin) {
        super("XEM QUẢNG CÁO ĐỂ NHẬN x" + winPercent + " TIỀN THẮNG?","btVideoX" + winPercent, ()-> {
            SoundManager.playCoin();
            // Adds the multiplied win, e.g. 5000 * 2 = 10000. The label leaves popupStage once it
            // has faded, because killAfter is true.
            int tien = moneyWin * winPercent;
            RewardManager.submitScore(RewardManager.getMoney() + tien);
            Effects.showFloatText(0.5f,2.3f,"+ $" + tien, Color.YELLOW,1,MenuPanel.width/2,MenuPanel.height/2 - 200,300,MenuPanel.width,MainScreen.popupStage,true);
        },null);
    }

    public static void show(int moneyWin) {
        // Skips the offer entirely when no ad is ready, so the bonus button never leads to a
        // failed video.
        if ( !GameMain.platform.isVideoAvailable() ) return;
        new BigWinDialog(moneyWin).show();
        GameMain.platform.logEvent("BigWinScreen");
    }
}
