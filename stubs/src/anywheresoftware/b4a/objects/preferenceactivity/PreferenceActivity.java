// stubs/: the B4A PreferenceActivity library's activity (replacement): shows the screen that
// PreferenceScreenWrapper.CreateIntent hands it; Android stores each change in the default
// shared preferences, where PreferenceManager reads it.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

@SuppressWarnings("deprecation")
public class PreferenceActivity extends android.preference.PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreenWrapper screen = (PreferenceScreenWrapper) getIntent().getSerializableExtra("screen");
		setTitle(screen.title);
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(root);
		for (PreferenceCategoryWrapper c : screen.categories) {
			PreferenceCategory category = new PreferenceCategory(this);
			category.setTitle(c.title);
			root.addPreference(category);
			for (PreferenceCategoryWrapper.Entry e : c.entries) {
				Preference p = e.defaultValue instanceof Boolean ? new CheckBoxPreference(this) : new EditTextPreference(this);
				p.setKey(e.key);
				p.setTitle(e.title);
				p.setSummary(e.summary);
				p.setDefaultValue(e.defaultValue);
				category.addPreference(p);
			}
		}
	}
}
