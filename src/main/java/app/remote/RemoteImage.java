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
    public TextureRegionDrawable drawable;

    /**
     * The drawable first shows a blank region of the requested size. The download runs on its own
     * thread, and the texture is swapped in later through the posted runnable.
     */
    public RemoteImage(String url, int width, int height) {
        texture = ActorFactory.createRegion(width, height).getTexture();
        drawable = new TextureRegionDrawable(new TextureRegion(texture, 0, 0, width, height));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null download or any exception leaves the blank region in place, with nothing
                // logged.
                try {
                    byte[] data = UrlDownloader.download(url);
                    if (data == null) return;
                    final Pixmap decoded = new Pixmap(data, 0, data.length);
                    final int imgWidth = decoded.getWidth();
                    final int imgHeight = decoded.getHeight();

                    // Copy into a power-of-two sized pixmap before uploading it as a texture
                    int potWidth = MathUtils.nextPowerOfTwo(decoded.getWidth());
                    int potHeight = MathUtils.nextPowerOfTwo(decoded.getHeight());

                    final Pixmap potPixmap = new Pixmap(potWidth, potHeight, decoded.getFormat());
                    potPixmap.drawPixmap(decoded, 0, 0, 0, 0, decoded.getWidth(), decoded.getHeight());
                    // The first decoded image is disposed once it is copied. Only potPixmap is handed
                    // on.
                    decoded.dispose();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Texture creation and the region update happen inside the posted
                            // runnable, not on the download thread.
                            Texture nTexture = new Texture(potPixmap);
                            RemoteImage.this.texture.load(nTexture.getTextureData());
                            // The pixels are uploaded to texture, so the copy and its texture go.
                            nTexture.dispose();
                            potPixmap.dispose();
                            // The region covers only imgWidth by imgHeight from the origin, so any
                            // extra area of the copy is not shown.
                            drawable.getRegion().setRegion(0, 0, imgWidth, imgHeight);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
