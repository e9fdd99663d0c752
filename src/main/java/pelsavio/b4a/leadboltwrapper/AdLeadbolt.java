/*
 * Lets B4A code load Leadbolt ads: Initialize stores the activity, then each loadLeadboltAds call
 * builds a new AdController, applies the stored async flag, and loads an app ad or a notification.
 */
package pelsavio.b4a.leadboltwrapper;

import android.app.Activity;

import anywheresoftware.b4a.BA;

import com.Leadbolt.AdController;

/**
 * B4A Leadbolt Library
 */
@BA.ShortName("LeadboltWrapper")
@BA.Version(1.0f)
@BA.ActivityObject
public class AdLeadbolt 
{
	public static final int ADS_APP = 1;
	public static final int ADS_NOTIFICATION = 2; 
	private Activity act;
	private AdController myController;
	private boolean asynchTask = false;
	public void Initialize(BA ba)
	{
		act =ba.activity;
	}
	
	public void loadLeadboltAds(String id, int type)
	{
		myController = new AdController(act,id);
		// A later setAsynchTask call only affects the next load.
		myController.setAsynchTask (asynchTask);
		// Any type other than 1 or 2 loads nothing.
		switch (type)
		{
		case ADS_APP:
			myController.loadAd();
			break;
		case ADS_NOTIFICATION:
			myController.loadNotification();
			break;
		}
		
	}
	public void setAsynchTask (boolean asynch)
	{
		asynchTask = asynch;
	}
}
