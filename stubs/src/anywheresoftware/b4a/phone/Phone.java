// stubs/: the B4A Phone library's sensors and wake state (replacement) over SensorManager and
// PowerManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneSensors {
		public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
		private int type;
		private SensorEventListener listener;

		public void Initialize(int type) {
			this.type = type;
		}

		/** Raises "<prefix>_sensorchanged" with the values of each reading. */
		public boolean StartListening(final BA ba, String eventName) {
			SensorManager sm = (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
			Sensor sensor = sm.getDefaultSensor(type);
			if (sensor == null)
				return false;
			final String event = eventName.toLowerCase(BA.cul) + "_sensorchanged";
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneSensors.this, event, (Object) e.values.clone());
				}

				public void onAccuracyChanged(Sensor s, int accuracy) {
				}
			};
			// This stub always registers at SENSOR_DELAY_NORMAL, while the B4A Phone library also
			// offers Initialize2 to choose the sensor delay.
			return sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				((SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
			listener = null;
		}
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock partialLock;

		/** Keeps the CPU running while the screen is off. */
		public void PartialLock(BA ba) {
			if (partialLock == null)
				partialLock = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
			if (!partialLock.isHeld())
				partialLock.acquire();
		}

		public void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
		}
	}
}
