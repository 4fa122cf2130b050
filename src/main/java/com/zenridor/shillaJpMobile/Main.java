/*
 * The host activity keeps one static instance. In onCreate it starts FragmentMain from the launch
 * intent, and onNewIntent routes later intents to it. Clicks, back presses and activity results
 * are passed on to fragments. fragmentMain is looked up right after the first startFragment and
 * cleared in onDestroy, so methods that use it check it for null first.
 */
package com.zenridor.shillaJpMobile;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.shilla.dfs.ec.common.ECTracking;
import com.shilla.dfs.ec.common.fragment.SHBaseActivity;
import com.shilla.dfs.ec.common.fragment.SHBaseFragment;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;
import com.shilla.dfs.ec.common.util.Logger;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import app.support.MenuItem;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.pntsdk.ActionManager;

public class Main extends SHBaseActivity implements View.OnClickListener

{
	private final String logTag = Main.class.getSimpleName();
	private FragmentMain fragmentMain;
	/**
	 * This is set in onCreate and cleared in onDestroy only while it still points to that
	 * activity, so an older instance's teardown never clears a newer one.
	 */
	private static Main sInstance;

	public static Main instance() {
		return sInstance;
	}

	@Override
	public int getFragContainerId() {
		return R.id.frag_container_main;
	}

	@Override
	public int[] getFragLayoutArrayIds() {

		return new int[]{ R.id.frag_container_0, R.id.frag_container_1, R.id.frag_container_2, R.id.frag_container_3, R.id.frag_container_4, R.id.frag_container_5, R.id.frag_container_6, R.id.frag_container_7};
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// From API 17 the base context is a configuration context built from the incoming
		// configuration. Older versions fall back to the application context.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Context context = newBase.createConfigurationContext(newBase.getResources().getConfiguration());
			super.attachBaseContext(context);
		} else {
			super.attachBaseContext(newBase.getApplicationContext());
		}
	}

	/**
	 * Scans the running processes for the current pid. It returns null for a null context or when
	 * no entry matches.
	 */
	public String getProcessName(Context context) {
		if (context == null) return null;
		ActivityManager manager = (ActivityManager) context.getSystemService(PushPortalUtil.decode(""));
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == android.os.Process.myPid()) {
				return processInfo.processName;
			}
		}
		return null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		Logger.d(logTag, PushPortalUtil.decode(""));
		super.onCreate(savedInstanceState);

		// From Android P, processes of one app cannot share a WebView data directory. A process
		// whose name differs from the package gets its own suffix, which must be set before any
		// WebView is created, hence before setContentView.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
		{
			try
			{
				String processName = getProcessName(this);
				String packageName = getPackageName();
				Logger.d(MenuItem.unscramble(""), PushPortalUtil.decode("") + packageName + MenuItem.unscramble("") + processName);
				if (packageName != null && !packageName.equals(processName))
				{
					Logger.i(PushPortalUtil.decode(""), MenuItem.unscramble("") + processName);
					WebView.setDataDirectorySuffix(processName);
				}
			}
			catch (Exception e)
			{

			}
		}

		setContentView(R.layout.activity_main);

        DebugLog.d(PushPortalUtil.decode("") + getIntent().hasExtra(MenuItem.unscramble("")));
		// If an earlier Main exists and the intent lacks this extra, the old task is finished and
		// removed (API 21+) before the static field is repointed.
		if (sInstance != null && !getIntent().hasExtra(PushPortalUtil.decode("")) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) sInstance.finishAndRemoveTask();
		sInstance = this;

		Intent intent = getIntent();
		// This flag is set by a boolean extra, a matching quick-run extra, or a data URI with the
		// expected scheme and host. A quick tracking code cancels the first check when the action
		// is not the quick-menu action.
		boolean isPush_snm = false;
		String trackCd = "";
		if( intent != null)
		{
			if(intent.hasExtra(MenuItem.unscramble("")) && intent.getBooleanExtra(PushPortalUtil.decode(""), false))
				isPush_snm = true;

			if( intent.hasExtra(ECTracking.TRACK_PARAMETER))
				trackCd = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
			// Example: the flag extra is true, trackCd contains TRACK_CD_QUICK, and the action
			// differs from quickmenusrewards, so the flag reverts to false. A later quick-run or
			// URI match can still set it back to true.
			if (!TextUtils.isEmpty(trackCd) )
				if ( isPush_snm )
					if( trackCd.contains(ECTracking.TRACK_CD_QUICK) && !ActionManager.quickmenusrewards( getApplicationContext() ).equals(intent.getAction()) )
						isPush_snm = false;

			String isQuickRuns = intent.getStringExtra(MenuItem.unscramble(""));
			if(isQuickRuns != null && isQuickRuns.startsWith(PushPortalUtil.decode("")) && isQuickRuns.contains(MenuItem.unscramble("")))
				isPush_snm = true;
		}

		// FragmentMain gets the tracking code, the data URI and the flag, so it sees the same
		// launch context.
		Intent newIntent = new Intent(this, FragmentMain.class);
		if (!TextUtils.isEmpty(trackCd))
            newIntent.putExtra(ECTracking.TRACK_PARAMETER, trackCd);

		Uri intentData = intent == null ? null : intent.getData();
		if (intentData != null)
		{
			newIntent.setData(intentData);
			Logger.i(PushPortalUtil.decode(""), MenuItem.unscramble("") + intentData.toString());
			if (PushPortalUtil.decode("").equals(intentData.getScheme()) && MenuItem.unscramble("").equals(intentData.getHost()))
			{
				Logger.i(PushPortalUtil.decode(""), MenuItem.unscramble(""));
				isPush_snm = true;
			}
		}

		if (isPush_snm)
			newIntent.putExtra(PushPortalUtil.decode(""), true);

		startFragment(newIntent);

		// Looked up only after startFragment. If the lookup fails, onNewIntent and
		// startPostingDetail return early.
		fragmentMain = findMainFragment();

        // A data URI containing the marker also launches the quick-menu action, reordered to the
        // front, with the full URI string and any tracking code. This runs after FragmentMain has
        // already started.
        Intent qmintent = getIntent();
        if (qmintent != null) {
            Uri uri = qmintent.getData();
            if (uri != null) {
                String deliveryData = uri.toString();
                if(deliveryData.contains(MenuItem.unscramble(""))) {
                    Intent intentQuick = new Intent(ActionManager.quickmenusrewards(this));
                    intentQuick.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					if (qmintent.hasExtra(ECTracking.TRACK_PARAMETER)) intentQuick.putExtra(ECTracking.TRACK_PARAMETER, qmintent.getStringExtra(ECTracking.TRACK_PARAMETER));
                    intentQuick.putExtra(PushPortalUtil.decode(""), deliveryData);
                    startActivity(intentQuick);
                }
            }
        }
    }

	@Override
	public void onDestroy()
	{
		Logger.d(logTag, MenuItem.unscramble(""));
		super.onDestroy();

		if (sInstance == this) sInstance = null;
		fragmentMain = null;
	}

	@Override
	public void onResume() {
		Logger.d(PushPortalUtil.decode(""), MenuItem.unscramble(""));
		super.onResume();
	}

	@Override
	public void onPause() {
		Logger.d(PushPortalUtil.decode(""), MenuItem.unscramble(""));
		super.onPause();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		Logger.d(logTag, MenuItem.unscramble("") + intent.getAction());

		// Without a main fragment the intent is logged and dropped.
		if (fragmentMain == null)
		{
			Logger.e(logTag, PushPortalUtil.decode(""));
			return;
		}

		String action = intent.getAction();
		// A null action becomes empty, so the equals calls below cannot throw.
		if (action == null) action = "";
		// A reload first tries to restart FragmentMain for EC web content, and handling falls
		// through to the branches below only when that is not the case.
		if (NavigatorManager.ecreload(getApplicationContext()).equals(action))
		{
			Logger.d(MenuItem.unscramble(""), PushPortalUtil.decode(""));
			if (startWebContentFragment()) return;
			Logger.d(MenuItem.unscramble(""), PushPortalUtil.decode(""));
		}

		// Captured before startFragment so the check below can tell whether starting the fragment
		// moved the navigator.
		NavigatorValue beforeNavigator = Navigator.getCurrentNavigatorValue();
		if (action.equals(ActionManager.ecaction(getApplicationContext())) || intent.hasExtra(MenuItem.unscramble("")))
		{
			Intent newIntent = new Intent(this, FragmentMain.class);
			String trackCd = intent.getStringExtra(PushPortalUtil.decode(""));
			if (trackCd != null && trackCd.startsWith(MenuItem.unscramble("")) && trackCd.contains(PushPortalUtil.decode("")))
				newIntent.putExtra(MenuItem.unscramble(""), true);

			// A missing or empty tracking code sets a different boolean extra from the
			// prefix-matched case.
			if (TextUtils.isEmpty(trackCd)) newIntent.putExtra(PushPortalUtil.decode(""),true);
			startFragment(newIntent);

			// Mark the intent when starting the fragment changed the current navigator
			if ( beforeNavigator != Navigator.getCurrentNavigatorValue())
			{
				Logger.d(MenuItem.unscramble(""), PushPortalUtil.decode(""));
				intent.putExtra(MenuItem.unscramble(""), true);
			}

			// FragmentMain receives the original intent, possibly marked above, while newIntent
			// only restarts the fragment.
			fragmentMain.handleIncomingIntent(intent);
		}
		else if (intent.getData() != null && intent.getData().toString().startsWith(PushPortalUtil.decode("")) )
		{
			String schemeData = intent.getData().toString();
			// A URI containing this marker restarts FragmentMain, passes the raw string to
			// fnTipping and skips the remaining data handling.
			if( schemeData.contains(MenuItem.unscramble("")) )
			{
				startFragment( new Intent(this, FragmentMain.class) );
				fragmentMain.fnTipping( schemeData );
				return ;
			}

			Uri intentData = intent.getData();
			if (intentData != null)
			{
				String deliveryData = intentData.toString();

				// A delivery URI opens the quick-menu screen reordered to the front, as in
				// onCreate, and the fragment never sees it.
				if(deliveryData.contains(PushPortalUtil.decode("")) )
				{
					Intent newIntent = new Intent(ActionManager.quickmenusrewards(this));
					newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) newIntent.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
					newIntent.putExtra(MenuItem.unscramble(""), deliveryData);
					startActivity(newIntent);
					return;
				}

				// Here the fragment is looked up again instead of using the stored field.
				if (intent.getData() != null)
				{
					((FragmentMain)findFragment(FragmentMain.class)).handleIncomingIntent(intent);
				}
			}
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);

        try
        {
			// Results go to FragmentMain. Any exception, including one from a missing fragment, is
			// swallowed so a result never crashes the activity.
			findFragment(FragmentMain.class).onActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e)
		{
			// Ignore
        }
    }

    @Override
	public void onClick(View view)
	{
		Logger.d(logTag, MenuItem.unscramble(""));
		// Clicks are handled only when a FragmentMain is on top, and any other fragment type
		// ignores them.
		SHBaseFragment f = getLastFragment();
		if (f == null)
		{
			Logger.e(logTag, PushPortalUtil.decode(""));
			return;
		}

        if (f instanceof FragmentMain) {
        	((FragmentMain)f).onClick( view );
        	return ;
        }
	}

	@Override
	public void onBackPressed()
	{
		// The top fragment may consume the press first. Otherwise, with two or more fragments the
		// top one closes. With exactly one, the app exits at the navigator top or else goes back
		// one service. The system default runs only when there are no fragments.
		int fragCount = getFragLayoutCount();
		if (fragCount > 0)
		{
			SHBaseFragment lastFragment = getLastFragment();

			if (lastFragment.onBackPressed()) return;
			if (fragCount > 1)
			{
				finishFragment(lastFragment);
				return;
			}
			else
			{
				if (Navigator.isNavigatorTop()) appExitProcess();
				else NavigatorManager.goBackService(this);
				return;
			}
		}
		super.onBackPressed();
	}

	// Starts FragmentMain when the current content is EC web content; returns whether it did
	private boolean startWebContentFragment() {
		Class<FragmentMain> fragClass = null;
		if( Navigator.isEcWebContent(null) ) 				fragClass = FragmentMain.class;

		if (fragClass == null) return false;
		Logger.d(PushPortalUtil.decode(""), MenuItem.unscramble("") + fragClass.getSimpleName());
		Bundle bundle = new Bundle();
		// The restarted fragment receives a single boolean flag in its arguments.
		bundle.putBoolean(PushPortalUtil.decode(""),true);
		startFragment(fragClass, bundle);
		return true;
	}
	
	public void stopWebviewLoading() {
	}
	
	
	private FragmentMain findMainFragment() {
		return (FragmentMain)findFragment(FragmentMain.class);
	}
	
	@Override
	public void startPostingDetail(String html) {
		// Dropped silently when no main fragment was found.
		if( fragmentMain == null)
			return;
		
		fragmentMain.startPostingDetail(html);
	}
}
