// stubs/: the B4A runtime's Timer (replacement) on the main thread's Handler: while enabled it
// raises "<prefix>_tick" every interval ms.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!enabled)
				return;
			post();
			ba.raiseEvent(Timer.this, eventName);
		}
	};

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	private void post() {
		BA.handler.removeCallbacks(tick);
		BA.handler.postDelayed(tick, interval);
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		if (value)
			post();
		else
			BA.handler.removeCallbacks(tick);
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setInterval(long value) {
		interval = value;
		if (enabled)
			post();
	}
}
