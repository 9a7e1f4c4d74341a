/*
 * Full-screen loading panel that shows itself on construction. A spinner turns 15 degrees
 * clockwise every 0.05 s, which is 300 degrees per second. A centred image pulses over a 1.2 s
 * fade-out/fade-in cycle.
 */
package app.game3;

import app.core.ActorFactory;
import app.core.MenuPanel;
import app.remote.IoUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class LoadingScreen extends MenuPanel {

    public LoadingScreen() {
        super(IoUtils.loadTexture("texture/bg.png"));

        Actor iconLoading = ActorFactory.createImageAuto(IoUtils.loadTexture("preload/loading_circle.png"), width / 2, height / 2, 1, content);
        // Align 1 is centre, so the spinner rotates about its middle instead of a corner.
        iconLoading.setOrigin(1);
        iconLoading.addAction(Actions.forever(Actions.rotateBy(-15f, 0.05f)));

        Actor iconBear = ActorFactory.createImageAuto(IoUtils.loadTexture("preload/loading_center.png"), iconLoading.getX(1), iconLoading.getY(1), 1, content);
        iconBear.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.6f), Actions.fadeIn(0.6f))));
        show();
    }
}
