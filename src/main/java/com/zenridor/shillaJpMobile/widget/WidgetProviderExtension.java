/*
 * Draws a home-screen widget with a flipper of ranked search words, a tinted background, three
 * summary text fields and a row of buttons, each of which opens an activity. onUpdate saves the
 * context, manager and widget ids in fields, calls goAsync and starts a thread running
 * searchTxtRequest, then draws every instance of the widget at once with whatever words are
 * already held. When the fetch succeeds, the thread sends message 1000 to the handler created in
 * onReceive, and handleMessage redraws the saved ids with the new words. The thread's finally
 * block finishes the pending result whether or not the fetch succeeded.
 */
package com.zenridor.shillaJpMobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.widget.RemoteViews;

import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.protocol.HPRequest;
import com.shilla.dfs.ec.common.protocol.POSTException;
import com.shilla.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.shilla.dfs.ec.common.protocol.network.RequestException;
import com.shilla.dfs.ec.common.util.CommonUtil;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.util.handler.WeakRefHandler;
import com.zenridor.shillaJpMobile.Main;
import com.zenridor.shillaJpMobile.R;

import java.net.URLEncoder;

import app.support.AppConstants;
import app.support.AppModes;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProviderExtension extends AppWidgetProvider implements IOnHandlerMessage {

    private static final String logTag = BR.decode("");
    private static final String uriScheme = AppModes.decrypt("");
    private static final String uriPrefix = BR.decode("");

    /**
     * These three fields are set in onUpdate and read again by handleMessage after the fetch, so
     * they must be assigned before the thread can post its message.
     */
    private AppWidgetManager appWidgetManager;
    private int[] appWidgetIds;
    private Context context;
    /**
     * Null until the thread stores a response; updateWidget treats null or an empty word list the
     * same way and leaves the flipper without rows.
     */
    private WidgetSearchTxtRes searchTxtRes;
    /**
     * Runs on the thread started in onUpdate and stores the response before it signals the handler
     * with what 1000. On RequestException or POSTException, searchTxtRes keeps its previous value
     * and no message is sent, so the widgets keep the view drawn in onUpdate.
     */
    private Runnable searchTxtRequest = new Runnable() {
        @Override
        public void run() {
            HPRequest request = new HPRequest(context);
            try {
                searchTxtRes = request.getWidgetSearchTxtThread();
                if (handler != null) handler.sendEmptyMessage(1000);
            } catch (RequestException | POSTException e) {
            } finally {
                if (pendingResult != null) pendingResult.finish(); // the broadcast ends once the words are fetched
            }
        }
    };
    /**
     * Built in onReceive with this object as its target, so the message sent from the fetch thread
     * arrives at handleMessage.
     */
    private WeakRefHandler handler;
    /**
     * Obtained from goAsync in onUpdate and finished by the fetch thread.
     */
    private PendingResult pendingResult;

    /**
     * Builds a complete RemoteViews for one widget id and hands it to updateAppWidget, which
     * replaces that widget's whole view. It reads this.context for the package name and the word
     * rows, so onUpdate must set that field before the first call.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.i(AppModes.decrypt(""), BR.decode("") + appWidgetId + AppModes.decrypt(""));

        // With no stored value the default is "", which selects the first branch of the text
        // choice below.
        String session = SPUtil.getSharedPreference(context, BR.decode(""), "");

        String pointStr = AppModes.decrypt("");
        String couponStr = BR.decode("");
        String starStr = AppModes.decrypt("");

        RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget_extension);
        // Empties the flipper before any word rows are added, so it holds only the rows added in
        // this call.
        views.removeAllViews(R.id.mViewFlipper);

        if (searchTxtRes != null && searchTxtRes.getArrSearchTxt().size() > 0) {
            for (int i = 0; i < this.searchTxtRes.getArrSearchTxt().size(); i++) {
                try {
                    RemoteViews searchTxtView = new RemoteViews(this.context.getPackageName(), R.layout.widget_extension_txt_item);
                    // Ranks are 1-based, so the word at index 0 shows 1.
                    searchTxtView.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i + 1));
                    searchTxtView.setTextViewText(R.id.mSearchTxt, this.searchTxtRes.getArrSearchTxt().get(i));

                    // The row is added before its click intent is built. If encoding fails, the
                    // row is still shown but has no click action.
                    views.addView(R.id.mViewFlipper, searchTxtView);

                    Intent searchTxtAction = new Intent(this.context, Main.class);

                    String key;
                    // An empty word selects the URL with no word appended. Both branches
                    // URL-encode the full target before putting it into the intent's data.
                    if ("".equals(this.searchTxtRes.getArrSearchTxt().get(i))) {
                        key = URLEncoder.encode(AppConstants.cacheAuthUrl + BR.decode(""), AppModes.decrypt(""));
                    } else {
                        key = URLEncoder.encode(AppConstants.cacheAuthUrl + BR.decode("") + this.searchTxtRes.getArrSearchTxt().get(i), AppModes.decrypt(""));
                    }

                    searchTxtAction.setData(Uri.parse(BR.decode("") + key));
                    // Every row uses request code 0. Pending intents are matched on their data
                    // URI, not their extras, so rows with different words keep separate targets,
                    // while two rows with the same word share one.
                    PendingIntent searchTxtActionPending = PendingIntent.getActivity(this.context, 0, searchTxtAction, CommonUtil.getPendingIntentFlag(0));
                    searchTxtView.setOnClickPendingIntent(R.id.mSearchTxtParent, searchTxtActionPending);
                } catch (Exception e) {
                    Logger.e(AppModes.decrypt(""), BR.decode("") + e.getMessage());
                }
            }
        }

        // Turns a stored value into a background alpha. A stored 0 becomes 100, 100 becomes 0, and
        // any other value becomes 100 minus that value.
        int alpha = SPUtil.getIntSharedPreference(this.context, AppModes.decrypt(""), 0);
        alpha = alpha == 100 ? 0 : 100 - alpha;
        // Rounds alpha/100 to two decimals. For example, a stored 30 gives alpha 70, tmp 0.7, then
        // 0.7 × 255 = 178.5, which rounds to 179, or hex B3.
        double tmp = Math.round((alpha / 100f) * 100d) / 100d;

        String alphaStr = Integer.toHexString((int) Math.round(tmp * 255d)).toUpperCase();
        // A stored value from 0 to 100 gives a result from 0 to 255. Results from 0 to 15 have one
        // hex digit and get a prefix added. For example, a stored 97 gives 0.03 × 255 = 7.65,
        // which rounds to 8.
        if (alphaStr.length() == 1) alphaStr = BR.decode("") + alphaStr;

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. This call
        // is outside any try, so such a failure ends updateWidget before updateAppWidget is
        // reached.
        int color = Color.parseColor(AppModes.decrypt("") + alphaStr + BR.decode(""));

        views.setInt(R.id.mBackground, AppModes.decrypt(""), color);

        // Chooses between the two sets of summary texts based only on whether a session value is
        // stored. Both sets are fixed strings in this method, not values from the fetched
        // response.
        if ("".equals(session)) {
            views.setTextViewText(R.id.mPoint, BR.decode(""));
            views.setTextViewText(R.id.mCoupon, AppModes.decrypt(""));
            views.setTextViewText(R.id.mStar, BR.decode(""));
        } else {
            views.setTextViewText(R.id.mPoint, pointStr);
            views.setTextViewText(R.id.mCoupon, couponStr);
            views.setTextViewText(R.id.mStar, starStr);
        }


        // Each button is wired in its own try, so an exception while building one intent is logged
        // and the remaining buttons are still wired.
        try {
            Intent logoAction = new Intent(context, Main.class);
            logoAction.setData(Uri.parse(AppModes.decrypt("")));
            PendingIntent logoActionPending = PendingIntent.getActivity(context, 0, logoAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mLogo, logoActionPending);
        } catch (Exception e) {
            Logger.e(BR.decode(""), AppModes.decrypt("") + e.getMessage());
        }

        try {
            Intent pushAction = new Intent(context, Main.class);
            pushAction.setData(Uri.parse(BR.decode("")));
            PendingIntent pushActionPending = PendingIntent.getActivity(context, 0, pushAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mPush, pushActionPending);
        } catch (Exception e) {
            Logger.e(AppModes.decrypt(""), BR.decode("") + e.getMessage());
        }

        // This is the only intent that carries the widget id, and the only block that passes
        // FLAG_UPDATE_CURRENT where the others pass 0. Extras play no part in pending-intent
        // matching, so with that flag a matching pending intent has its id extra replaced.
        try {
            Intent settingAction = new Intent(context, ActivityConfigWidget.class);
            settingAction.putExtra(AppModes.decrypt(""), appWidgetId);
            PendingIntent settingActionPending = PendingIntent.getActivity(context, 0, settingAction, CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            views.setOnClickPendingIntent(R.id.mSetting, settingActionPending);
        } catch (Exception e) {
            Logger.e(BR.decode(""), AppModes.decrypt("") + e.getMessage());
        }

        try {
            Intent basketAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + BR.decode(""), AppModes.decrypt(""));
            basketAction.setData(Uri.parse(BR.decode("") + key));
            PendingIntent basketActionPending = PendingIntent.getActivity(context, 0, basketAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mExtensionBasket, basketActionPending);
        } catch (Exception e) {
            Logger.e(AppModes.decrypt(""), BR.decode("") + e.getMessage());
        }

        try {
            Intent wishListAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + AppModes.decrypt(""), BR.decode(""));
            wishListAction.setData(Uri.parse(AppModes.decrypt("") + key));
            PendingIntent wishListActionPending = PendingIntent.getActivity(context, 0, wishListAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mExtensionWishList, wishListActionPending);
        } catch (Exception e) {
            Logger.e(BR.decode(""), AppModes.decrypt("") + e.getMessage());
        }

        try {
            Intent searchTxtAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + BR.decode(""), AppModes.decrypt(""));
            searchTxtAction.setData(Uri.parse(BR.decode("") + key));
            PendingIntent searchTxtActionPending = PendingIntent.getActivity(context, 0, searchTxtAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mExtensionSearchTxt, searchTxtActionPending);
        } catch (Exception e) {
            Logger.e(AppModes.decrypt(""), BR.decode("") + e.getMessage());
        }

        try {
            Intent searchVoiceAction = new Intent(context, Main.class);
            searchVoiceAction.setData(Uri.parse(AppModes.decrypt("")));
            PendingIntent searchVoiceActionPending = PendingIntent.getActivity(context, 0, searchVoiceAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mExtensionSearchVoice, searchVoiceActionPending);
        } catch (Exception e) {
            Logger.e(BR.decode(""), AppModes.decrypt("") + e.getMessage());
        }

        try {
            Intent loginAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + BR.decode(""), AppModes.decrypt(""));
            loginAction.setData(Uri.parse(BR.decode("") + key));
            PendingIntent loginActionPending = PendingIntent.getActivity(context, 0, loginAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mLogin, loginActionPending);
        } catch (Exception e) {
            Logger.e(AppModes.decrypt(""), BR.decode("") + e.getMessage());
        }

        try {
            Intent mileageViewAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + AppModes.decrypt(""), BR.decode(""));
            mileageViewAction.setData(Uri.parse(AppModes.decrypt("") + key));
            PendingIntent mileageViewActionPending = PendingIntent.getActivity(context, 0, mileageViewAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mMileageBtn, mileageViewActionPending);
        } catch (Exception e) {
            Logger.e(BR.decode(""), AppModes.decrypt("") + e.getMessage());
        }

        try {
            Intent couponViewAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + BR.decode(""), AppModes.decrypt(""));
            couponViewAction.setData(Uri.parse(BR.decode("") + key));
            PendingIntent couponViewActionPending = PendingIntent.getActivity(context, 0, couponViewAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mCouponBtn, couponViewActionPending);
        } catch (Exception e) {
            Logger.e(AppModes.decrypt(""), BR.decode("") + e.getMessage());
        }

        try {
            Intent starPointViewAction = new Intent(context, Main.class);
            String key = URLEncoder.encode(AppConstants.cacheAuthUrl + AppModes.decrypt(""), BR.decode(""));
            starPointViewAction.setData(Uri.parse(AppModes.decrypt("") + key));
            PendingIntent starPointViewActionPending = PendingIntent.getActivity(context, 0, starPointViewAction, CommonUtil.getPendingIntentFlag(0));
            views.setOnClickPendingIntent(R.id.mStarBtn, starPointViewActionPending);
        } catch (Exception e) {
            Logger.e(BR.decode(""), AppModes.decrypt("") + e.getMessage());
        }

        // Pushes the finished views for this id only; the caller loops over the ids.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Only what 1000 is handled, and any other message is ignored. It redraws the ids passed to
     * onUpdate, not the set that onUpdate looks up from the manager.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                Logger.i(AppModes.decrypt(""), BR.decode(""));
                for (int i = 0; i < this.appWidgetIds.length; i++)
                    updateWidget(this.context, this.appWidgetManager, this.appWidgetIds[i]);
                break;
        }
    }

    /**
     * The delete, disable and enable callbacks only log and then defer to the base class.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.i(AppModes.decrypt(""), BR.decode("") + appWidgetIds);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.i(AppModes.decrypt(""), BR.decode(""));
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        Logger.i(AppModes.decrypt(""), BR.decode(""));
        super.onEnabled(context);
    }

    /**
     * super.onReceive dispatches the broadcast to onUpdate and the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(AppModes.decrypt(""), BR.decode(""));
        handler = new WeakRefHandler(this); // before the update starts the request that answers to it
        super.onReceive(context, intent);
    }

    /**
     * Order matters here: the fields and the pending result are set before the thread starts,
     * because the thread reads context and pendingResult and its message makes handleMessage read
     * the other fields.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;

        this.pendingResult = goAsync(); // keeps the receiver alive while the words are fetched
        // The draw loop below runs at once with whatever searchTxtRes holds, which is null if no
        // fetch has completed on this object. The fetched words then appear on the redraw
        // triggered by handleMessage.
        new Thread(this.searchTxtRequest).start();

        ComponentName cn = new ComponentName(context, getClass());
        // Looks up every id bound to this provider class from the manager, which can differ from
        // the appWidgetIds argument saved for the later redraw.
        int[] ids = appWidgetManager.getAppWidgetIds(cn);

        // There may be multiple widgets active, so update all of them
        for (int i = 0; i < ids.length; i++) {
            Logger.i(AppModes.decrypt(""), BR.decode("") + ids[i]);
            updateWidget(context, appWidgetManager, ids[i]);
        }
    }
}
