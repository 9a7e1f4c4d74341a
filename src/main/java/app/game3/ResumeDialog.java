/*
 * Asks whether to continue the saved round. Starting a new round instead costs ten base stakes.
 * Resuming that fails falls back to starting a new round.
 */
package app.game3;

import app.core.GameUtils;
import app.game.GameMain;
import app.reward.RewardManager;

public class ResumeDialog extends DialogScreen {

    public ResumeDialog() {
        super("BẠN CÓ MUỐN TIẾP TỤC VÁN TRƯỚC KHÔNG? NẾU CHƠI VÁN MỚI BẠN SẼ BỊ PHẠT 10 LẦN TIỀN CƯỢC!", "btVanMoi", "btResume", () -> {
            // Charges 10 × 10000 = 100000 before restarting; a balance left under 100000 then
            // leads to the donation dialog.
            RewardManager.submitScore(RewardManager.getMoney() - MoneyLimit.getBaseMoney() * 10);
            MainScreen.restartOrResume(true);
        }, () -> {
            try {//fallback
                MainScreen.restartOrResume(false);
            } catch (Exception e) {
                GameUtils.logMessage(e.getMessage());
                GameMain.platform.logError("Resume Error", e.getMessage());
                GameMain.platform.logException(e);
                // Pending actions from the failed load are cleared before starting a fresh round
                // on the same stage.
                MainScreen.gameStage.clearActions();
                MainScreen.restartOrResume(true);
            }
        }, null);
    }

    public static void showResumeDialog() {
        new ResumeDialog().show();
        GameMain.platform.logEvent("ResumeScreen");
    }
}
