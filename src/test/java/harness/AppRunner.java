package harness;

import java.io.File;
import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test against one app's resource package (target/APP.ap_, made by aapt) and manifest
 * (whose receivers the host registers): the app is the
 * last part of the test class's package, or the system property "app". The B4A runtime of stubs/
 * is instrumented like Android's classes, so its DateTime.Now reads the host's clock.
 */
public class AppRunner extends RobolectricTestRunner {
	private final String app;

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		String pkg = testClass.getPackage().getName();
		// The last part of the package, so ZalvoVel.BelchingClock gives BelchingClock. The system
		// property "app" takes precedence.
		app = System.getProperty("app", pkg.substring(pkg.lastIndexOf('.') + 1));
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties p = new Properties();
		// These paths are relative to the working directory, so tests must run from the directory
		// that holds target/ and apps/.
		p.setProperty("android_resource_apk", new File("target/" + app + ".ap_").getAbsolutePath());
		p.setProperty("android_merged_manifest", new File("apps/" + app + "/AndroidManifest.xml").getAbsolutePath());
		return p;
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage("anywheresoftware.b4a").build();
	}
}
