/*
 * Draws a home-screen search bar widget whose flipper lists popular search words, each opening
 * Main with a search link, alongside tap targets for home, text search and voice search. An update
 * broadcast goes first through onReceive, which creates the handler, then through onUpdate.
 * onUpdate stores the context, manager and ids, holds the broadcast open with goAsync, and starts
 * a thread that fetches the words. It also draws every widget of this provider at once, before the
 * words are there. When the fetch succeeds the thread sends message 1000, and handleMessage
 * redraws the ids passed to onUpdate with the words now in searchTxtRes.
 */
package com.zenridor.shillaJpMobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.RemoteViews;

import com.shilla.dfs.ec.common.protocol.HPRequest;
import com.shilla.dfs.ec.common.protocol.POSTException;
import com.shilla.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.shilla.dfs.ec.common.protocol.network.RequestException;
import com.shilla.dfs.ec.common.util.CommonUtil;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.util.handler.WeakRefHandler;
import com.zenridor.shillaJpMobile.Main;
import com.zenridor.shillaJpMobile.R;

import java.net.URLEncoder;
import java.util.Arrays;

import app.support.AppConstants;
import app.support.MenuItem;
import app.support.NetworkUtil;

public class WidgetProviderSearchBar extends AppWidgetProvider implements IOnHandlerMessage {
    
    private static final String messagePrefix = NetworkUtil.unscramble("");
    private static final String encodingName = MenuItem.unscramble("");
    private static final String separator = NetworkUtil.unscramble("");

    /**
     * Set by onUpdate and read later by updateWidget and handleMessage, so they hold the values of
     * the latest update on this instance.
     */
    private Context context;
    private int[] widgetIds;
    
    private AppWidgetManager appWidgetManager;
    
    /**
     * Written on the fetch thread and read by updateWidget; while it is null or empty the flipper
     * keeps the children its layout defines.
     */
    private WidgetSearchTxtRes searchTxtRes;
    private WeakRefHandler handler;
    /**
     * Taken from goAsync in onUpdate and finished by the fetch thread, which ends the broadcast.
     */
    private PendingResult pendingResult;
    
    /**
     * Runs on its own thread because the request is blocking network work. On RequestException or
     * POSTException no message is sent and nothing is redrawn, but the finally block still
     * finishes the broadcast.
     */
    private Runnable searchTxtRunnable = new Runnable() {        
        public void run() {
            HPRequest request = new HPRequest(context);
            try{
                searchTxtRes = request.getWidgetSearchTxtThread();
                // The handler is created in onReceive before super.onReceive dispatches to
                // onUpdate, so it is set by the time this thread runs.
                if(handler != null)
                    handler.sendEmptyMessage(1000);
            } catch (RequestException | POSTException e) {
                // Ignore
            } finally {
                if (pendingResult != null) pendingResult.finish(); // the broadcast ends once the words are fetched
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(NetworkUtil.unscramble(""), MenuItem.unscramble(""));
        handler = new WeakRefHandler(this); // before the update starts the request that answers to it
        super.onReceive(context, intent);
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.widgetIds = appWidgetIds;
        this.pendingResult = goAsync(); // keeps the receiver alive while the words are fetched
        new Thread(searchTxtRunnable).start();

        // Draws all widgets of this provider, not only appWidgetIds, right away; the fetch runs at
        // the same time, so these drawings usually show no words yet.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        for (int i = 0; i < allWidgetIds.length; i++) {
            Logger.i(MenuItem.unscramble(""), new StringBuilder(NetworkUtil.unscramble("")).append(allWidgetIds[i]).toString());             
            updateWidget(context, appWidgetManager, allWidgetIds[i]);
        }
    }
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.i(MenuItem.unscramble(""), new StringBuilder(NetworkUtil.unscramble("")).append(Arrays.toString(appWidgetIds)).toString());
        super.onDeleted(context, appWidgetIds);        
    }
    
    @Override
    public void onEnabled(Context context){
        Logger.i(NetworkUtil.unscramble(""), MenuItem.unscramble(""));
        super.onEnabled(context);
    }
    
    @Override
    public void onDisabled(Context context){
        Logger.i(NetworkUtil.unscramble(""), MenuItem.unscramble(""));
        super.onDisabled(context);
    }
    
    /**
     * Builds a complete RemoteViews for one widget and hands it to the manager, which replaces
     * that widget's whole view, so every click target is set again on each call. The package name
     * and the word items use the stored context, while the other three intents use the context
     * parameter.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.i(MenuItem.unscramble(""), new StringBuilder(NetworkUtil.unscramble("")).append(appWidgetId).append(MenuItem.unscramble("")).toString());
        
        RemoteViews updateViews = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar);

        // 인기 검색어 처리.
        if (searchTxtRes != null && searchTxtRes.getArrSearchTxt().size() > 0) {
            
            // Clears the flipper before adding items so the words do not stack up on the layout's
            // own children.
            updateViews.removeAllViews(R.id.mViewFlipper);
            
            for(int i=0; i<searchTxtRes.getArrSearchTxt().size(); i++) {
                try {                    
                    RemoteViews txtItemRemoteView = new RemoteViews(this.context.getPackageName(), R.layout.widget_search_bar_txt_item);
                    // Ranks are 1-based: the third word in the list, at i = 2, shows rank 3.
                    txtItemRemoteView.setTextViewText(R.id.mSearchTxtRank, String.valueOf(i+1));
                    txtItemRemoteView.setTextViewText(R.id.mSearchTxt, searchTxtRes.getArrSearchTxt().get(i));
                    
                    updateViews.addView(R.id.mViewFlipper, txtItemRemoteView);
                    
                    Intent searchTxtIntent = new Intent(this.context, Main.class);
                    // The link is cacheAuthUrl followed by a fixed part and the word, URL-encoded
                    // as a whole and then prefixed by another fixed string; an empty word gets the
                    // link with nothing appended.
                    String deepLink = ("".equals(searchTxtRes.getArrSearchTxt().get(i))) ? URLEncoder.encode(AppConstants.cacheAuthUrl + NetworkUtil.unscramble(""), MenuItem.unscramble("")) : URLEncoder.encode(AppConstants.cacheAuthUrl + NetworkUtil.unscramble("") + searchTxtRes.getArrSearchTxt().get(i), MenuItem.unscramble(""));
                    searchTxtIntent.setData(Uri.parse(NetworkUtil.unscramble("") + deepLink));
                    // Every PendingIntent here uses request code 0 and the Main component, so they
                    // are told apart only by their data Uri; two words with the same link share
                    // one PendingIntent.
                    PendingIntent searchTxtPendingIntent = PendingIntent.getActivity(this.context, 0, searchTxtIntent, CommonUtil.getPendingIntentFlag(0));
                    txtItemRemoteView.setOnClickPendingIntent(R.id.mSearchTxtParent, searchTxtPendingIntent);
                } catch (Exception e) {
                    // A failure on one word is logged and the loop goes on with the next, so one
                    // bad entry does not stop the rest.
                    Logger.e(MenuItem.unscramble(""), new StringBuilder(NetworkUtil.unscramble("")).append(e.getMessage()).toString());
                }
            }
        }

        // 위젯  열기 처리.
        try {
            // Tapping anywhere on the root layout opens Main with a fixed Uri.
            Intent homeIntent = new Intent(context, Main.class);
            homeIntent.setData(Uri.parse(MenuItem.unscramble("")));
            PendingIntent homePendingIntent = PendingIntent.getActivity(context, 0, homeIntent, CommonUtil.getPendingIntentFlag(0));            
            updateViews.setOnClickPendingIntent(R.id.mRootLayout, homePendingIntent);
        } catch (Exception e) {
            Logger.e(NetworkUtil.unscramble(""), new StringBuilder(MenuItem.unscramble("")).append(e.getMessage()).toString());
            
        }
        
        // Text Search 처리.
        try{
            Intent searchTxtIntent = new Intent(context, Main.class);
            // The search button gets the same kind of link as the words, with no word appended.
            String deepLink = URLEncoder.encode(AppConstants.cacheAuthUrl + NetworkUtil.unscramble(""), MenuItem.unscramble(""));
            searchTxtIntent.setData(Uri.parse(NetworkUtil.unscramble("") + deepLink));
            PendingIntent searchTxtPendingIntent = PendingIntent.getActivity(context, 0, searchTxtIntent, CommonUtil.getPendingIntentFlag(0));
            updateViews.setOnClickPendingIntent(R.id.mSearchTxtBtn, searchTxtPendingIntent);
        } catch (Exception e) {
            Logger.e(MenuItem.unscramble(""), new StringBuilder(NetworkUtil.unscramble("")).append(e.getMessage()).toString());
        }

        // Voice Search 처리.
        try {
            Intent voiceIntent = new Intent(context, Main.class);
            voiceIntent.setData(Uri.parse(MenuItem.unscramble("")));
            PendingIntent voicePendingIntent = PendingIntent.getActivity(context, 0, voiceIntent, CommonUtil.getPendingIntentFlag(0));
            updateViews.setOnClickPendingIntent(R.id.mSearchVoiceBtn, voicePendingIntent);
        } catch (Exception e) {
            Logger.e(NetworkUtil.unscramble(""), new StringBuilder(MenuItem.unscramble("")).append(e.getMessage()).toString());
        }
        
        // Nothing built above reaches the widget until this call.
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Only message 1000 is handled, which the fetch thread sends after a successful fetch; any
        // other message is ignored.
        switch (msg.what) {
        
        case 1000:
            Logger.i(MenuItem.unscramble(""), NetworkUtil.unscramble(""));
            
            // Redraws only the ids passed to onUpdate, which may be fewer than the full set drawn
            // there.
            for (int i = 0; i < widgetIds.length; i++) {
                updateWidget(context, appWidgetManager, widgetIds[i]);
            }
            break;
            
        }
    }
}
