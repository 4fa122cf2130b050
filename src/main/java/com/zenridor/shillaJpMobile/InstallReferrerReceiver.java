/*
 * Receives a broadcast and ignores it unless its action matches a name from
 * NotificationHelper.unscramble. It then stores one string extra in shared preferences through
 * SPUtil.
 */
package com.zenridor.shillaJpMobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.SPUtil;

import app.support.NavigationHelper;
import app.support.NotificationHelper;

public class InstallReferrerReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			String action = intent.getAction();

			String name = NotificationHelper.unscramble("");
			// A null action or a null extras bundle throws here or below, and the catch logs it
			// without storing anything.
			if(!action.equals(name)) return;

			Bundle bundle = intent.getExtras();

			String referrerKey = NavigationHelper.decrypt("");
			String referrer = bundle.getString(referrerKey);
			
			name = NotificationHelper.unscramble("");
			
			SPUtil.setSharedPreference(context, name, referrer);
		}
		catch (Exception e)
		{
			Logger.e(NavigationHelper.decrypt(""), e.getMessage());
		}
	}
}
