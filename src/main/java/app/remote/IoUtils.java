/*
 * Small file helpers: delayed tasks on an actor, loading an image file as a TextureRegion, and
 * reading or writing JSON files.
 */
package app.remote;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class IoUtils {
    public static void runAfterDelay(Actor actor, float delay, Runnable task) {
        // The delay counts down only while the actor is acted on, so a task on an actor outside a
        // stage never runs.
        actor.addAction(Actions.delay(delay, Actions.run(() -> task.run())));
    }
    
    public static TextureRegion loadTexture(String fileName) {
        byte[] data = Gdx.files.internal(fileName).readBytes();
        // When d.b.b_2.k returns true for the bytes, they are replaced by the result of d.b.b_2.h
        // before decoding.
        if (d.b.b_2.k(data)) {
            data = d.b.b_2.h(data);
        }
    
        final Pixmap pix = new Pixmap(data, 0, data.length);
        TextureRegion texture = new TextureRegion(new Texture(pix));
        // The texture holds its own copy of the pixels.
        pix.dispose();
        return texture;
    }
    public static JsonValue readJson(String fileName) {
        try {
            return new JsonReader().parse(Gdx.files.internal(fileName));
        } catch (Exception e) {
            // Any read or parse failure returns null instead of throwing.
            return null;
        }
    }
    /**
     * Writes to local storage and replaces any existing file, since append is false.
     */
    public static void writeJson(String fileName, JsonValue json ) {
        Gdx.files
            .local(fileName)
            .writeString(
                json.toJson(JsonWriter.OutputType.json),
                false
            );
    }
}
