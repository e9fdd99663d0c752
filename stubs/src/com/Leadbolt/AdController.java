// stubs/: a plain stand-in for the Leadbolt ad SDK's AdController (an ad service, not rebuilt).
// It shows no ad; it only logs what it was asked to load, under the tag "Leadbolt".
package com.Leadbolt;

import android.app.Activity;
import android.util.Log;

public class AdController {
	private final Activity activity;
	private final String id;
	private boolean asynchTask;

	public AdController(Activity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	public void setAsynchTask(boolean asynchTask) {
		this.asynchTask = asynchTask;
	}

	private void log(String what) {
		Log.i("Leadbolt", what + " id=" + id + " asynchTask=" + asynchTask + " activity=" + activity.getClass().getName());
	}

	public void loadAd() {
		log("loadAd");
	}

	public void loadNotification() {
		log("loadNotification");
	}
}
