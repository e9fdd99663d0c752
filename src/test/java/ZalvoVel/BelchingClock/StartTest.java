package ZalvoVel.BelchingClock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.Menu;

import harness.AppRunner;
import harness.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppRunner.class)
public class StartTest {
	@Before
	public void newProcess() throws Exception {
		Apps.newProcess("ZalvoVel.BelchingClock");
	}

	@Test
	public void startLoadsLayoutMenuDefaultsAndStartsTheService() {
		main m = Apps.launch(main.class).get();
		assertEquals("Say Time", m._btntime.getObject().getText().toString());
		Menu menu = shadowOf(m).getOptionsMenu();
		assertEquals("[Settings, Exit]", Apps.titles(menu));
		assertEquals(14, PreferenceManager.getDefaultSharedPreferences(m).getAll().size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertSame(clockservice.class, Apps.runStartedServices().getClass());
	}
}
