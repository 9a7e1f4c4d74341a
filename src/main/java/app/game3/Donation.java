/*
 * Tops up the player's balance when it runs low and then starts a new round. `showNoMoneyIfLow`
 * picks a plain free-gift dialog or an ad dialog, depending on whether a video is ready. Both
 * dialogs end in `addDonation`, which credits the configured amount and calls
 * `MainScreen.restartOrResume(true)`.
 */
package app.game3;

import app.core.NumberFormatter;
import app.game.GameMain;
import app.reward.RewardManager;

public class Donation {
    /**
     * Both amounts come from remote config, with defaults of 100000 for the free gift and 1000000
     * for a watched video.
     */
    public static int donateAmount = GameMain.platform.getConfigInt("donate", 100000);
    public static int donateVideoAmount = GameMain.platform.getConfigInt("donate_video", 1000000);

    public static void addDonation( boolean video ) {
        RewardManager.submitScore(RewardManager.getMoney() + (video ? donateVideoAmount: donateAmount));
        // If the balance is still under 100000 after the credit, restartOrResume shows this
        // low-money dialog again instead of starting.
        MainScreen.restartOrResume(true);
    }

    public static void showNoMoneyIfLow(){
        if (RewardManager.getMoney() < 100000 || RewardManager.getMoney() < MoneyLimit.getBaseMoney()) {
            if ( !GameMain.platform.isVideoAvailable() ) {
                new NoMoneyDialog().show();
            }
            else {
                new NoMoneyAdDialog().show();
            }
            GameMain.platform.logEvent("OutOfMoney");
        }
    }

    public static class NoMoneyDialog extends DialogScreen{
        public NoMoneyDialog(){
            super("BẠN ĐƯỢC NHẬN " + NumberFormatter.formatWithCommas(getDonateAmount()) + " MIỄN PHÍ!", "btFree", ()-> donateNow(false));
        }
    }
    public static class NoMoneyAdDialog extends AdDialog{
        public NoMoneyAdDialog(){
            // A failed video or the free button gives the plain amount; only a successful video
            // gives the larger one.
            super("HẾT TIỀN!",()->donateNow(false),()-> donateNow(true));
        }
    }
    public static void donateNow(boolean video) {
        addDonation(video);
    }

    public static int getDonateAmount() {
        return donateAmount;
    }
}
