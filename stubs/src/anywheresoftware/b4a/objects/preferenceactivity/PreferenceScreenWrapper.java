// stubs/: the B4A PreferenceActivity library's screen (replacement): its intent opens
// PreferenceActivity, which shows the screen and stores into the default shared preferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferenceScreenWrapper implements Serializable {
	String title, summary;
	final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

	public void Initialize(String title, String summary) {
		this.title = title;
		this.summary = summary;
	}

	public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
		categories.add(category);
	}

	public Intent CreateIntent() {
		Intent intent = new Intent(BA.applicationContext, PreferenceActivity.class);
		intent.putExtra("screen", this);
		return intent;
	}
}
