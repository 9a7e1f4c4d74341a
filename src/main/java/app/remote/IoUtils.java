package app.remote;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import d.a.a.g_2;
import d.a.a.s.k_2;
import d.a.a.s.s.m_2;
import d.a.a.v.a.j.a;

public class IoUtils {
    public static void runAfterDelay(d.a.a.v.a.b_2 actor, float delay, Runnable task) {
        actor.j(a.e(delay, a.t(() -> task.run())));
    }
    
    public static m_2 loadTexture(String fileName) {
        byte[] data = g_2.e.b(fileName).r();
        if (d.b.b_2.k(data)) {
            data = d.b.b_2.h(data);
        }
    
        final k_2 pix = new k_2(data, 0, data.length);
        m_2 texture = new m_2(new d.a.a.s.m_2(pix));
        return texture;
    }
    /**
     * Returns null on any read or parse failure, including a missing file.
     */
    public static JsonValue readJson(String fileName) {
        try {
            return new JsonReader().parse(g_2.e.b(fileName));
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Nothing is caught here, unlike readJson. json must not be null.
     */
    public static void writeJson(String fileName, JsonValue json ) {
        g_2.e
            .d(fileName)
            .A(
                json.toJson(JsonWriter.OutputType.json),
                false
            );
    }
}
