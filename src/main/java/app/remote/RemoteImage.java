package app.remote;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.core.ActorFactory;

public class RemoteImage {
    public Texture texture;
    public TextureRegionDrawable actor;

    /**
     * The actor first shows a blank region of the requested size. The download runs on its own
     * thread, and the texture is swapped in later through the posted runnable.
     */
    public RemoteImage(String url, int width, int height) {
        texture = ActorFactory.createRegion(width, height).getTexture();
        actor = new TextureRegionDrawable(new TextureRegion(texture, 0, 0, width, height));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null download or any exception leaves the blank region in place, with nothing
                // logged.
                try {
                    byte[] data = UrlDownloader.download(url);
                    if (data == null) return;
                    final Pixmap scale = new Pixmap(data, 0, data.length);
                    final int imgWidth = scale.getWidth();
                    final int imgHeight = scale.getHeight();

                    // Copy into a power-of-two sized pixmap before uploading it as a texture
                    int potWidth = MathUtils.nextPowerOfTwo(scale.getWidth());
                    int potHeight = MathUtils.nextPowerOfTwo(scale.getHeight());

                    final Pixmap scale1 = new Pixmap(potWidth, potHeight, scale.getFormat());
                    scale1.drawPixmap(scale, 0, 0, 0, 0, scale.getWidth(), scale.getHeight());
                    // The first decoded image is disposed once it is copied. Only scale1 is handed
                    // on.
                    scale.dispose();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Texture creation and the region update happen inside the posted
                            // runnable, not on the download thread.
                            Texture nTexture = new Texture(scale1);
                            RemoteImage.this.texture.load(nTexture.getTextureData());
                            // The pixels are uploaded to texture, so the copy and its texture go.
                            nTexture.dispose();
                            scale1.dispose();
                            // The region covers only imgWidth by imgHeight from the origin, so any
                            // extra area of the copy is not shown.
                            actor.getRegion().setRegion(0, 0, imgWidth, imgHeight);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
