// stubs/: the B4A PreferenceActivity library's manager (replacement): the default shared preferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class PreferenceManager {
	private static SharedPreferences prefs() {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
	}

	public Map GetAll() {
		return new Map(prefs().getAll());
	}

	public boolean GetBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public String GetString(String key) {
		return prefs().getString(key, "");
	}

	public void SetBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public void SetString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
