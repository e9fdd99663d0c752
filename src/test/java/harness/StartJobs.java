/*
 * Checks the first launch of main in each app: the button label, the options menu titles, how many
 * settings are stored by default, that no alert dialog appeared, and that the service started is
 * the subclass's named class in the app's package.
 */
package harness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first start of A, B and C. */
@RunWith(AppRunner.class)
public abstract class StartJobs {
	protected final String pkg = getClass().getPackage().getName();

	/** The options menu's titles, the number of default settings, the clock service's class name. */
	protected abstract String menu();

	protected abstract int defaultSettings();

	protected abstract String service();

	@Before
	public void newProcess() throws Exception {
		Apps.newProcess(pkg);
	}

	@Test
	public void startLoadsLayoutMenuDefaultsAndStartsTheService() throws Exception {
		Activity main = Apps.launch(Class.forName(pkg + ".main").asSubclass(Activity.class)).get();
		assertEquals("Say Time", Apps.button(main).getText().toString());
		assertEquals(menu(), Apps.titles(shadowOf(main).getOptionsMenu()));
		// getAll counts every stored key, so any added default changes the count.
		assertEquals(defaultSettings(), Apps.prefs().getAll().size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(pkg + "." + service(), Apps.runStartedServices().getClass().getName());
	}
}
