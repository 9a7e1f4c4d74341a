/*
 * Base popup panel whose close button sits at the panel's top-right. Pressing it hides the popup
 * first, then runs the optional `hideCallback`; a null callback is allowed.
 */
package app.game3;

import app.core.ActorFactory;
import app.core.ButtonEffects;
import app.core.MenuPanel;

public class PopupScreen extends MenuPanel {

    public PopupScreen(Runnable hideCallback) {
        super("popup");
        ButtonEffects.addBounceClickSound(ActorFactory.createNamedImageAuto("btX", panel.getX(16) - 40, panel.getY(2) - 15, 1, content), () -> {
            hide();
            if (hideCallback != null) hideCallback.run();
        });
    }

}
