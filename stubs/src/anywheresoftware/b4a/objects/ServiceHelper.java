// stubs/: the B4A runtime's service helper (replacement). The apps' services only make one; they
// run as plain started services, so it keeps the service and has nothing more to set up.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	private final Service service;

	public static void init() {
	}

	public ServiceHelper(Service service) {
		this.service = service;
	}
}
