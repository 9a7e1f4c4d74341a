/*
 * Builds two-way popups around a video ad. The two-button form runs `run` from the free button or
 * the close button. Its video button runs `finallyRun` only after a successful ad and falls back
 * to `run` otherwise.
 */
package app.game3;

import app.game.GameMain;

public class AdDialog extends DialogScreen {
    public AdDialog(String message, Runnable run, Runnable finallyRun ){
        // The five-argument parent constructor reuses the left callback as the close callback.
        super(message,"btFree", "btVideo", run, ()->{
            GameMain.platform.showVideoAd( success->{
                if ( success ) {
                    if (finallyRun != null) finallyRun.run();
                } else {
                    if (run != null ) run.run();
                }
            });
        }    );
    }
    /**
     * Single-button form: `callback` runs only when the ad reports success, while closing the
     * popup runs `hideCallback` instead.
     */
    public AdDialog(String message, String button, Runnable callback, Runnable hideCallback) {
        super(message, button, () -> {
            GameMain.platform.showVideoAd(success -> {
                if ( !success ) return;
                if (callback != null) callback.run();
            });
        }, hideCallback);
    }
}
