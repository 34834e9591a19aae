/*
 * Converts an Android Bundle into a JSON object string, one entry per key, with each value passed
 * through JSONObject.wrap.
 */
package app.eventlog;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class BundleJson {
	public static String toJson(Bundle bundle) {
		JSONObject jsonObject = new JSONObject();
		// A null bundle yields "{}".
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				try {
					jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObject.toString();
	}
}
