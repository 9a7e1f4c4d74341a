/*
 * Generic message popup built on the close-button frame from PopupScreen. It places a wrapped text
 * label and one or two buttons. Every button first hides the dialog, then runs its own callback.
 * Depending on the constructor, the close button either gets a separate callback or reuses one of
 * the button callbacks.
 */
package app.game3;

import app.core.ActorFactory;
import app.core.ButtonEffects;
import app.core.MenuPanel;

import com.badlogic.gdx.graphics.Color;

public class DialogScreen extends PopupScreen {

    public DialogScreen(String content, Runnable hideCallback) {
        super(hideCallback);
        ActorFactory.createLabelWithFont(content, 1, Color.WHITE, 1.3f, panel.getX(1), panel.getY(2) - 50, 2, panel.getWidth() - 120,220, this.content);
    }

    public DialogScreen(String content, String leftButton, String rightButton, Runnable leftCallback, Runnable rightCallback, Runnable hideCallback) {
        this(content, hideCallback);
        // Buttons sit 170 units left and right of the screen centre; single-button forms use
        // offset 0.
        addButton(leftButton, -170, leftCallback);
        addButton(rightButton, 170, rightCallback);
    }

    public final void addButton(String btName, float x, Runnable run) {

        ButtonEffects.addBounceClickSound(ActorFactory.createNamedImageAuto(btName, MenuPanel.width / 2 + x, panel.getY(4) + 100, 4, content), () -> {
            // The dialog hides before the callback runs, so a callback may open another dialog.
            hide();
            if (run != null) run.run();
        });
    }

    public DialogScreen(String content, String leftButton, String rightButton, Runnable leftCallback, Runnable rightCallback) {
        // Closing with the X counts as pressing the left button.
        this(content, leftButton, rightButton, leftCallback, rightCallback, leftCallback);
    }

    public DialogScreen(String content, String buttonText, Runnable callback) {
        // The same callback serves both the button and the close button, so dismissing has the
        // same effect as accepting.
        this(content, callback);
        addButton(buttonText, 0, callback);
    }

    public DialogScreen(String content, String buttonText, Runnable callback, Runnable hideCallback) {
        this(content, hideCallback);
        addButton(buttonText, 0, callback);
    }

}
