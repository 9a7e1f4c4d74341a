package app.remote;

import d.a.a.g_2;
import d.a.a.s.k_2;
import d.a.a.s.m_2;
import d.a.a.t.f_2;
import d.a.a.v.a.l.i_2;

import app.core.ActorFactory;

public class RemoteImage {
    public m_2 texture;
    public i_2 actor;

    /**
     * The actor first shows a blank region of the requested size. The download runs on its own
     * thread, and the texture is swapped in later through the posted runnable.
     */
    public RemoteImage(String url, int width, int height) {
        texture = ActorFactory.createRegion(width, height).f();
        actor = new i_2(new d.a.a.s.s.m_2(texture, 0, 0, width, height));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null download or any exception leaves the blank region in place, with nothing
                // logged.
                try {
                    byte[] data = UrlDownloader.download(url);
                    if (data == null) return;
                    final k_2 scale = new k_2(data, 0, data.length);
                    final int imgWidth = scale.L();
                    final int imgHeight = scale.J();

                    // Copy into a power-of-two sized pixmap before uploading it as a texture
                    int potWidth = f_2.e(scale.L());
                    int potHeight = f_2.e(scale.J());

                    final k_2 scale1 = new k_2(potWidth, potHeight, scale.q());
                    scale1.g(scale, 0, 0, 0, 0, scale.L(), scale.J());
                    // The first decoded image is disposed once it is copied. Only scale1 is handed
                    // on.
                    scale.dispose();
                    g_2.a.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Texture creation and the region update happen inside the posted
                            // runnable, not on the download thread.
                            m_2 nTexture = new m_2(scale1);
                            RemoteImage.this.texture.U(nTexture.Q());
                            // The region covers only imgWidth by imgHeight from the origin, so any
                            // extra area of the copy is not shown.
                            actor.q().h(0, 0, imgWidth, imgHeight);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
