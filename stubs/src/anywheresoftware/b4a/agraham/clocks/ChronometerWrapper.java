// stubs/: the Clocks library's analog clock (replacement) over android.widget.AnalogClock.
package anywheresoftware.b4a.agraham.clocks;

import android.widget.AnalogClock;

import anywheresoftware.b4a.BA;

public class ChronometerWrapper {
	public static class AnalogClockWrapper {
		private AnalogClock clock;

		public void Initialize(BA ba, String eventName) {
			clock = new AnalogClock(ba.context);
		}

		public AnalogClock getObject() {
			return clock;
		}

		/** Fills the clock's background with the colour. */
		public void setColor(int color) {
			clock.setBackgroundColor(color);
		}
	}
}
