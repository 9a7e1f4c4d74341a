/*
 * Converts between Java string lists and libGDX JSON arrays, and reads or writes JSON files in the
 * app's local storage through Gdx.files.local.
 */
package app.cards;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

public class JsonStorage {
	public static List<String> jsonToList(JsonValue json) {
		List<String> list = new ArrayList<String>();
		// Each element is read with getString, so the array is expected to hold string values.
		for (int i = 0; i < json.size; ++i) {
			list.add(json.getString(i));
		}
		return list;
	}
	
	public static JsonValue listToJson(List<String> list) {
		JsonValue json = new JsonValue(JsonValue.ValueType.array);
		for (String s : list) {
			json.addChild(new JsonValue(s));
		}
		return json;
	}
	
	public static JsonValue readJson(String fileName) {
		FileHandle handle = Gdx.files.local(fileName);
		return new JsonReader().parse(handle);
	}
	
	public static void writeJson(String filename, JsonValue json) {
		String jsonData = "";
		// Output uses standard JSON, and append false makes the write replace any existing file
		// content.
		jsonData = json.toJson(JsonWriter.OutputType.json);
		Gdx.files.local(filename).writeString(jsonData, false);
	}
}
