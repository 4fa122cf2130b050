/*
 * Reacts to one broadcast action, the app's package name plus a fixed suffix. It logs the extra
 * carried with the action, builds app-info JSON, and wraps that JSON in an app-info request with a
 * connection listener attached.
 */
package com.zenridor.shillaJpMobile.osd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import app.support.AppUtil;
import app.support.NotificationHelper;

import org.json.JSONException;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Appinfo;

/**
 * 패키지명으로 시작하는 액션을 받으면 앱 정보 요청을 보내는 receiver
 */

public class DeviceCertBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Comparing against the received action keeps other actions, and a null action, out of
		// this branch.
		if ((context.getPackageName()+AppUtil.xorDecode("")).equals(action)) {
			String stringExtra = intent.getStringExtra( NotificationHelper.unscramble(""));
			OLog.otherlog(AppUtil.xorDecode("") + stringExtra);
			try {
				String certJson = JsonBody.appinfo(context);
				Request_Appinfo request_appinfo = new Request_Appinfo(context, certJson , null);
				request_appinfo.setConnectionListener(new CommonNT_Request.onConnectionListener(){
					@Override
					public void onConnection(Context context, CommonNT_Request.CONNECTION which, CommonNT_Request request, Message msg) {
						
					}
				});

			} catch (JSONException e) {
				// A JSON failure is only printed, so onReceive still returns normally.
				e.printStackTrace();
			}
		}
	}
}
