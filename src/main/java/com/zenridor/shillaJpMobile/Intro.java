/*
 * A launch activity that adds nothing to the base onCreate. It holds a Handler that opens Main and
 * finishes itself, and a static helper that builds a home-screen shortcut request and broadcasts
 * it.
 */
package com.zenridor.shillaJpMobile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.support.MenuItem;
import app.support.NavigationHelper;

public class Intro extends Activity {
	public String storedValue, pendingUrl = null, pendingData = null;
	
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	
	public int retryCount;
	
	public static Activity sActivity;
	
	public static int sCounter = 0;
	/**
	 * Each message is handled the same way whatever it holds: Main is started and this activity
	 * finishes.
	 */
	public Handler finishHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Intent intent = new Intent(Intro.this,
					Main.class);
			startActivity(intent);
			
			finish();
		}
	};
	
	
	public static void createShortcut(Activity activity) {
		// The caller is kept in a static field that outlives this call and holds that activity
		// until it is replaced.
		Intro.sActivity = activity;
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction(MenuItem.unscramble(""));
		shortcutIntent.addCategory(NavigationHelper.decrypt(""));
		// The shortcut targets the caller's own class, not Intro, so it relaunches whichever
		// activity passed itself in.
		shortcutIntent.setClassName(Intro.sActivity, Intro.sActivity.getClass().getName());
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The icon comes from this app's ic_launcher drawable and the label from app_name,
		// resolved through the caller's resources.
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
				Intro.sActivity, R.drawable.ic_launcher);
		Intent intent = new Intent();
		intent.putExtra(
				MenuItem.unscramble(""),
				shortcutIntent);
		intent.putExtra(
				NavigationHelper.decrypt(""),
				Intro.sActivity.getResources().getString(R.string.app_name));
		intent.putExtra(
				MenuItem.unscramble(""),
				iconResource);
		intent.putExtra(
				NavigationHelper.decrypt(""),
				false);
		intent.setAction(
				MenuItem.unscramble(""));
		Intro.sActivity.sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
