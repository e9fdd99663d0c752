// stubs/: the B4A PreferenceActivity library's category (replacement): a titled list of entries.
package anywheresoftware.b4a.objects.preferenceactivity;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferenceCategoryWrapper implements Serializable {
	String title;
	final ArrayList<Entry> entries = new ArrayList<Entry>();

	static class Entry implements Serializable {
		final String key, title, summary;
		final Object defaultValue;

		Entry(String key, String title, String summary, Object defaultValue) {
			this.key = key;
			this.title = title;
			this.summary = summary;
			this.defaultValue = defaultValue;
		}
	}

	public void Initialize(String title) {
		this.title = title;
	}

	public void AddCheckBox(String key, String title, String summary, boolean defaultValue) {
		entries.add(new Entry(key, title, summary, defaultValue));
	}

	public void AddEditText(String key, String title, String summary, String defaultValue) {
		entries.add(new Entry(key, title, summary, defaultValue));
	}
}
