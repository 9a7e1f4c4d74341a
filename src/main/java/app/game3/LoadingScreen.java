package app.game3;

import app.core.ActorFactory;
import app.core.MenuPanel;
import app.remote.IoUtils;

import d.a.a.v.a.b_2;
import d.a.a.v.a.j.a;

public class LoadingScreen extends MenuPanel {

    /**
     * Shows itself on construction; callers only need to create it.
     */
    public LoadingScreen() {
        super(IoUtils.loadTexture("texture/bg.png"));

        b_2 iconLoading = ActorFactory.createImageAuto(IoUtils.loadTexture("preload/loading_circle.png"), width / 2, height / 2, 1, content);
        iconLoading.Y(1);
        iconLoading.j(a.h(a.p(-15f, 0.05f)));

        // Centred on the spinner, so it has to be created after it.
        b_2 iconBear = ActorFactory.createImageAuto(IoUtils.loadTexture("preload/loading_center.png"), iconLoading.H(1), iconLoading.J(1), 1, content);
        iconBear.j(a.h(a.w(a.g(0.6f), a.f(0.6f))));
        show();
    }
}
