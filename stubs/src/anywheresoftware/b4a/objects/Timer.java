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
			ba.raiseEvent(Timer.this, eventName);
			// The next tick is posted after the sub returns, so a sub that waits does not run twice.
			if (enabled)
				post();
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

	public void setInterval(long value) {
		interval = value;
		if (enabled)
			post();
	}
}
