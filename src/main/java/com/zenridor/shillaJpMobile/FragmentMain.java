/*
 * Hosts the main shop web view and the controls around it: a top GNB bar and a bottom FNB bar that
 * slide away while scrolling, floating buttons, a main popup, settings screens and a NetFunnel
 * waiting queue that gates page loads. ECWebView reports scroll positions to scrollCallback, which
 * animates the bars and re-pads the floating menu through the flags isGnbVisible, isNavVisible,
 * isTabMoving and isTabBottom that it shares with the gesture detector and onRefreshComplete.
 * Launch, resume and restart intents pass through onStartAction, onLayoutResume, onLayoutRestart
 * and handleIncomingIntent, which load a URL with changeUrl, hand it to
 * NavigationManager.quickMenuComm, or queue it through enterNetfunnel. onLayoutCreate must set its
 * keys and the user-agent suffix before initViews builds the views, installs the callbacks and
 * starts the first load.
 */
package com.zenridor.shillaJpMobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import com.gun0912.tedpermission.PermissionListener;
import com.shilla.dfs.ec.common.ECConstants;
import com.shilla.dfs.ec.common.util.ECCommDialog;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.webview.ECWebView;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushListActivity;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import java.util.List;
import me.samthompson.bubbleactions.BubbleActions;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;
import app.support.PushHandler;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.support.AppConstants;
import app.support.DeviceUtils;
import app.support.NavigationHelper;
import app.support.PrefsStore;
import com.shilla.dfs.ec.common.navigator.NavigatorValue;
import com.shilla.dfs.ec.common.protocol.data.ClosePopupDataItem;
import com.shilla.dfs.ec.common.protocol.data.ImageDataItem;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.util.handler.WeakRefHandler;
import java.util.ArrayList;
import ixnodex.common.setting.DebugLog;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import com.shilla.dfs.ec.common.BusProvider;
import com.shilla.dfs.ec.common.navigator.Navigator;
import com.shilla.dfs.ec.common.webview.ECTalkWebChromeClient;
import ixnodex.osd.common.activity.NavigationManager;
import android.webkit.CookieSyncManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shilla.dfs.ec.common.ECPreferences;
import com.shilla.dfs.ec.common.data.GnbMenuItem;
import com.zenridor.shillaJpMobile.push.apppushsetting.SRewardsPushSetting;
import retrofit2.Call;
import retrofit2.Response;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.tasks.Task;
import com.netfunnel.api.Property;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.fab.FloatingActionMenu;
import com.shilla.dfs.ec.common.util.DateUtil;
import com.zenridor.shillaJpMobile.widget.WidgetProviderExtension;
import com.zenridor.shillaJpMobile.widget.WidgetProviderSearchBar;
import com.zenridor.shillaJpMobile.widget.WidgetProviderSearchBarTrans;
import ixnodex.osd.common.activity.OApplication;
import android.content.DialogInterface;
import android.os.Handler;
import com.shilla.dfs.ec.common.ECTracking;
import android.os.Looper;
import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.shilla.dfs.ec.common.NetfunnelDialog;
import com.shilla.dfs.ec.common.webview.ECWebViewClient;
import com.squareup.otto.Subscribe;
import java.text.DecimalFormat;
import app.support.NetworkUtil;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import app.support.StringCipher;
import com.shilla.dfs.ec.common.BR;

/**
 * 메인 화면 프레그먼트
 */
public class FragmentMain extends BaseFragmentMain
    implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener,
    IOnHandlerMessage {
  private final String currentUrl = "";
  /**
   * Created in initViews; the show and dismiss methods check for null, so calls made before
   * initViews do nothing.
   */
  private LoadingDialog loadingDialog;
  private int lastScrollY = 0;
  private int lastScrollX = 0;
  /**
   * Replaced on every long press, so only the menu from the latest call is held.
   */
  private BubbleActions bubbleActions;
  private static final int DURATION_LONG = 800;
  private static final int DURATION_MEDIUM = 250;
  private static final int DURATION_SHORT = 120;
  /**
   * Re-entry guard for enterNetfunnel: set to true when a NetFunnel session begins and reset only
   * after Netfunnel.END, so a second request made while one session is waiting is dropped rather
   * than queued.
   */
  private boolean categoryInitialized = false;

  /**
   * Returned by getPermissionListener for the request made in showPushSettingView; a grant checks
   * device registration and agreement, then opens PushListActivity, and a denial only shows the
   * phone-permission failure dialog.
   */
  private final PermissionListener permissionListener = new PermissionListener() {
    @Override public void onPermissionGranted() {
      PushPortalUtil.checkDeviceRegistAndUpdateAgreeAndThenStartActivity(context, PushListActivity.class);
    }
    @Override public void onPermissionDenied(List<String> deniedPermissions) {
      ECCommDialog.failPhonePermissionkDialog(context, getAppIconResource());
    }
  };

  /**
   * Installed on ecWebView in initMainViews. onScroll picks one case per event, in this order:
   * reached the bottom, scrolled down by more than 25 px, scrolled up by more than 25 px (not at
   * 0), or a small move. Hide and show animations set isTabMoving, which onScrollActionUp clears
   * after the finger lifts, so one drag starts at most one hide or show of the GNB.
   */
  private final ECWebView.IScrollChangedCallback scrollCallback = new ECWebView.IScrollChangedCallback() {
    @Override public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
      try {
        // While a layer popup is open, the bars and padding are left untouched; only the final
        // setFloatingMenuVisible call runs.
        if (!isShowLayerPopup) {
          setFloatingMenuVisible();

          // At the very top (0 or 1 px), the floating menu is lifted above a locked, visible
          // bottom bar, using the background layout height so it matches the bar's space.
          if (scrollY <= 1) {
            if (isNavVisible && isNaviLocked) {
              setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + viewFnbBgLayout.getHeight());
            }

            // With no main popup, or when its useYn matches the decoded value, the padding follows
            // the visible bottom bar; with a hidden bar only the base padding remains.
            if (mainPopupResource == null || PushHandler.decodeString("").equalsIgnoreCase(
                mainPopupResource.getUseYn())) {
              int bottomPadding = isNavVisible ? viewFnbLayout.getHeight() : 0;
              setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + bottomPadding);
            }
          }

          // reached the bottom of the page: bring the bottom bar back
          if (!ecWebView.canScrollVertically(1) && !isTabBottom) {
            // A locked bar is not moved. isTabBottom is set before the animation starts, so
            // further scroll events at the bottom skip this branch until an upward scroll clears
            // it.
            if (!isNaviLocked) {
              isTabBottom = true;

              // Grows the bottom background from its current measured height to the bar height,
              // for example from 0 to 150 px over 200 ms, and moves the floating menu up by the
              // same value at each frame so it never overlaps the bar.
              ValueAnimator fnbAnimator = ValueAnimator.ofInt(viewFnbBgLayout.getMeasuredHeight(), viewFnbLayout.getHeight());
              fnbAnimator.addUpdateListener(va -> {
                int value = (int) va.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = viewFnbBgLayout.getLayoutParams();
                layoutParams.height = value;
                viewFnbBgLayout.setLayoutParams(layoutParams);
                setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + value);
              });
              fnbAnimator.setDuration(200);
              fnbAnimator.start();

              // When the bar has slid back in, the page is scrolled down by the bar height, so the
              // content at the bottom is not covered by the bar that just reappeared.
              viewFnbLayout.animate().translationY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                  ecWebView.scrollTo(0, ecWebView.getScrollY() + viewFnbLayout.getHeight());
                  super.onAnimationEnd(animation);
                }
              });

              isNavVisible = true;
            }

          } else if (oldY + 25 < scrollY) {
            // scrolling down: hide the top and bottom bars
            if (!isTabMoving && !isTabBottom) {
              // The top bar hides only when it is visible and not locked. isTabMoving blocks more
              // hide or show runs until onScrollActionUp, onRefreshComplete or the gesture
              // detector clears it.
              if (isGnbVisible && !isGnbLocked) {
                isTabMoving = true;

                ValueAnimator gnbHeightAnimator;
                int moveHeight;
                // When isGnbShow is set, the background shrinks only down to the sub-menu height
                // and the bar moves up by its content height, so the sub-menu stays on screen.
                // Otherwise the background collapses to 0 and the whole bar height is moved, for
                // example a 150 px bar moves to -150.
                if (isGnbShow) {
                  gnbHeightAnimator = ValueAnimator.ofInt(viewGnbBgLayout.getMeasuredHeight(), getGnbSubMenuHeight());
                  moveHeight = getGnbContentHeight();
                } else {
                  gnbHeightAnimator = ValueAnimator.ofInt(viewGnbBgLayout.getMeasuredHeight(), 0);
                  moveHeight = viewGnbLayout.getHeight();
                }
                float height = -moveHeight;
                gnbHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = viewGnbBgLayout.getLayoutParams();
                  lp.height = value;
                  viewGnbBgLayout.setLayoutParams(lp);
                });
                gnbHeightAnimator.setDuration(200);
                gnbHeightAnimator.start();

                viewGnbLayout.animate().translationY(height).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    // The visible flag flips only when the slide ends, so during the 200 ms
                    // animation the bar still counts as visible.
                    isGnbVisible = false;
                    super.onAnimationEnd(animation);
                  }
                });
              }

              // An unlocked bottom bar collapses its background to 0 while padding follows, then
              // slides down by getFnbContentHeight; isNavVisible turns false only when the slide
              // ends.
              if (isNavVisible && !isNaviLocked) {
                ValueAnimator navHeightAnimator = ValueAnimator.ofInt(viewFnbBgLayout.getMeasuredHeight(), 0);
                navHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = viewFnbBgLayout.getLayoutParams();
                  lp.height = value;
                  viewFnbBgLayout.setLayoutParams(lp);
                  viewFnbBgLayout.requestLayout();
                  setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + value);
                });
                navHeightAnimator.setDuration(200);
                navHeightAnimator.start();

                viewFnbLayout.animate().translationY(getFnbContentHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    isNavVisible = false;
                    super.onAnimationEnd(animation);
                  }
                });
              } else if (isNavVisible && isNaviLocked &&
                  (isVisibleFloatingGoTop() || isVisibleFloatingShowPopup())) {
                // A locked bottom bar stays in place, so the floating menu keeps its offset above
                // the bar whenever the go-top or show-popup button is showing.
                setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + viewFnbLayout.getHeight());
              }
            }

          } else if (oldY > scrollY + 25 && scrollY != 0) {
            // scrolling up: show the top and bottom bars again
            isTabBottom = false;
            // The unnumbered line above clears isTabBottom, so reaching the bottom again will run
            // the reveal once more. The show animations below start only if no bar animation is
            // marked as running.
            if (!isTabMoving) {
              if (!isGnbVisible && !isGnbLocked) {
                // Slides the top bar back to 0 and grows its background to the bar's measured
                // height; isGnbVisible becomes true only at the end of the slide.
                isTabMoving = true;

                viewGnbLayout.animate().translationY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    isGnbVisible = true;
                    super.onAnimationEnd(animation);
                  }
                  @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                  }
                });

                ValueAnimator gnbHeightAnimator = ValueAnimator.ofInt(viewGnbBgLayout.getMeasuredHeight(), viewGnbLayout.getMeasuredHeight());
                gnbHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = viewGnbBgLayout.getLayoutParams();
                  lp.height = value;
                  viewGnbBgLayout.setLayoutParams(lp);
                });
                gnbHeightAnimator.setDuration(200);
                gnbHeightAnimator.start();
              }

              // Reveals an unlocked bottom bar. The background height animates back to the bar
              // height, and the floating menu padding follows each frame as it does on the way
              // down.
              if (!isNavVisible && !isNaviLocked) {
                viewFnbLayout.animate().translationY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    isNavVisible = true;
                    super.onAnimationEnd(animation);
                  }
                });

                ValueAnimator navHeightAnimator = ValueAnimator.ofInt(viewFnbBgLayout.getMeasuredHeight(), viewFnbLayout.getHeight());
                navHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = viewFnbBgLayout.getLayoutParams();
                  lp.height = value;
                  viewFnbBgLayout.setLayoutParams(lp);
                  viewFnbBgLayout.requestLayout();
                  setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + value);
                });
                navHeightAnimator.setDuration(200);
                navHeightAnimator.start();

              } else if (isNavVisible && isNaviLocked &&
                  (isVisibleFloatingGoTop() || isVisibleFloatingShowPopup())) {
                setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + viewFnbLayout.getHeight());
              }
            }

          } else if (mainPopupResource == null || PushPortalUtil.decodeString("").equalsIgnoreCase(mainPopupResource.getUseYn())) {
            int emptyHeight = isNavVisible ? viewFnbLayout.getHeight() : 0;
            setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + emptyHeight);
          }
        }
      } catch (Exception e) {
        // Any exception while animating is logged and swallowed, so the floating-menu refresh
        // below still runs.
        Logger.e(PushHandler.decodeString(""), e.getMessage());
      }
      // Runs after every scroll event, even after a caught exception, so the go-top and show-popup
      // buttons always follow the new scroll position.
      setFloatingMenuVisible();
    }

    @Override public void onScrollActionUp() {
      // Clears isTabMoving 500 ms after the finger lifts, which gives the 200 ms bar animations
      // time to finish before another hide or show may start.
      getUiHandler().postDelayed(() -> isTabMoving = false, 500);
    }
  };































  /**
   * Builds a bubble menu over the activity content view: type 0 shows product actions, 1 shows
   * restock and wish-list actions, and 2 shows special-order actions. Any other type shows
   * nothing. Each menu passes the chosen item id to its own URL builder together with the given
   * url value.
   */
  @SuppressLint("NonConstantResourceId")
  @Override
  public void callLongPressMenu(String url, int type) {
    Logger.i(JsInterface.decodeString(""),
        PushPortalUtil.decodeString("") + url + JsInterface.decodeString("") + type);
    View contentView = findViewById(android.R.id.content);
    if (bubbleActions != null) bubbleActions = null;
    bubbleActions = BubbleActions.on(contentView);

    if (type == 0) {
      bubbleActions.fromMenu(R.menu.menu_actions_normal, i -> loadActionUrl(url, i)).show();
    } else if (type == 1) {
      bubbleActions.fromMenu(R.menu.menu_actions_restock_alert, i -> loadActionLink(url, i)).show();
    } else if (type == 2) {
      bubbleActions.fromMenu(R.menu.menu_actions_special_order, i -> loadActionPage(url, i)).show();
    }
  }

  /**
   * Switches the TP-related chrome by URL: a match in the first group of decoded markers shows the
   * TP top menu, a match in the second group hides the TP layout, and any other URL on the shop
   * domain shows it. A null URL, or one matching nothing, leaves the chrome unchanged. The first
   * group is tested first, so a URL that matches both groups gets the top menu.
   */
  @Override
  public void changeECAndTP(String url) {
    if (url == null) return;
    if (url.contains(JsInterface.decodeString("")) ||
        url.contains(PushPortalUtil.decodeString("")) ||
        url.contains(JsInterface.decodeString("")) ||
        url.contains(PushPortalUtil.decodeString("")) ||
        url.contains(JsInterface.decodeString("")) ||
        url.contains(PushPortalUtil.decodeString("")) ||
        url.contains(JsInterface.decodeString("")) ||
        url.contains(PushPortalUtil.decodeString("")) ||
        url.contains(JsInterface.decodeString("")) ||
        url.contains(PushPortalUtil.decodeString(""))) {
        showTpTopMenu(url);
    } else if (url.toLowerCase().contains(JsInterface.decodeString("")) ||
               url.contains(PushPortalUtil.decodeString(""))) {
      showTPLayout(false);
    } else if (url.toLowerCase().contains(ECConstants.SHILLA_DOMAIN)) {
        showTPLayout(true);
    }
  }

	// Size of the main popup content
	private int popupWidth;
	/**
	 * Filled while laying out the main popup in handleMessage; the size applied to the layout
	 * comes from the screen-based target computed there.
	 */
	private int popupHeight;

	@Override
	public boolean checkBackwardUrl() {
		// Returns the base class answer unchanged; the override only adds a debug log when the
		// base class reports true.
		if (super.checkBackwardUrl()) {
			DebugLog.d(JsInterface.decode(""));
			return true;
		}
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View makeSettingPromotionContentView() {
		// Inflated without a parent, which is why the inflate lint warning is suppressed; the
		// caller attaches the view.
		return getLayoutInflater().inflate(R.layout.all_promotion, null);
	}

	@Override
	public void initAllPromotionView() {
		// Binds the promotion web view to this fragment as its control and loads a fixed path
		// below getBaseUrl.
		ECWebView		mAllPromotionECWebView	= (ECWebView) findViewById(R.id.allPromotionECWebView);
		mAllPromotionECWebView.setECBaseControl(this);
		mAllPromotionECWebView.setWebView(getAppIconResource(), getAppTitleResource());
		mAllPromotionECWebView.loadUrl(getBaseUrl() + PushPortalUtil.decode(""));
	}

	@Override
	public void loadingCustomDialogShow(int state) {
		// A state of 1 is ignored here, so that loading phase shows no dialog; any other state
		// shows loadingDialog once initViews has created it.
		if (1 == state) {
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	@Override
	public void loadingCustomDialogDismiss(int state) {
		// Mirrors loadingCustomDialogShow: state 1 is ignored, and the dialog is dismissed only if
		// it exists and is showing.
		if (1 == state) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public WeakRefHandler makeWeakRefHandler() {
		// The handler routes its messages back to handleMessage through IOnHandlerMessage.
		return new WeakRefHandler(this);
	}

	@Override
	public void handleMessage(Message msg) {
		// what 1000 lays out and shows the main popup, then stores the close-popup data; 2000
		// moves the GNB menu using the message bundle; any other code is ignored.
		switch (msg.what) {
		case 1000:
			// Without a popup resource, both the layout and the close-popup storage are skipped,
			// so earlier stored values stay in place.
			if (mainPopupResource == null) {
				break;
			}
			Logger.i(JsInterface.decode(""), PushPortalUtil.decode(""));
			// Lay out and show the main popup
			try {
				// The popup is laid out only when useYn matches the decoded value; the close-popup
				// data below is stored either way.
				if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getUseYn())) {
					setVisibilityFloatingShowPopup(View.VISIBLE);
					int paddingLeft = paddingLeftFloatingMenu;
					setFloatingMenuPadding(paddingLeft, 0, paddingLeft,
							paddingBottomFloatingMenu + viewFnbLayout.getHeight());
					LinearLayout roundLayout = (LinearLayout) findViewById(R.id.viewMainPopupRoundLayout);
					LinearLayout dimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupDimmingLayout);
					LinearLayout nonDimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupNonDimmingLayout);

					try {
						// When isDimmed matches neither decoded value, the non-dimmed style is
						// used. Otherwise the dimmed style is used, and for one value the
						// non-dimming layout becomes INVISIBLE, keeping its space instead of
						// collapsing. If anything here throws, such as Color.parseColor rejecting
						// a value, the non-dimmed style is applied.
						if (!PushPortalUtil.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())
								&& !JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
							viewMainPopupLayout.setBackgroundColor(Color.parseColor(JsInterface.decode("")));
							roundLayout.setBackgroundColor(Color.parseColor(PushPortalUtil.decode("")));
							setVisibility(dimmingLayout, View.GONE);
							setVisibility(nonDimmingLayout, View.VISIBLE);
						} else {
							viewMainPopupLayout.setBackgroundColor(Color.parseColor(PushPortalUtil.decode("")));
							roundLayout.setBackgroundColor(Color.parseColor(JsInterface.decode("")));
							setVisibility(dimmingLayout, View.VISIBLE);
							setVisibility(nonDimmingLayout, View.GONE);
							if (PushPortalUtil.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
								setVisibility(nonDimmingLayout, View.INVISIBLE);
							}
						}
					} catch (Exception e) {
						viewMainPopupLayout.setBackgroundColor(Color.parseColor(JsInterface.decode("")));
						roundLayout.setBackgroundColor(Color.parseColor(PushPortalUtil.decode("")));
						setVisibility(dimmingLayout, View.GONE);
						setVisibility(nonDimmingLayout, View.VISIBLE);
					}

					// The popup web view is rebound on every show with ecWebView as its parent
					// page, and tippingPopupWebview is cleared so only one popup web view is
					// active.
					mainPopupWebView = (ECWebView) findViewById(R.id.mainPopupWebView);
					mainPopupWebView.setECBaseControl(this);
					// transparent white
					mainPopupWebView.setBackgroundColor(0x00FFFFFF);
					mainPopupWebView.setMainPopup(getAppIconResource(), getAppTitleResource(), ecWebView);
					tippingPopupWebview = null;

					TextView closeRangeText = (TextView) findViewById(R.id.txtMainPopupCloseRange);
					TextView closeRangeTextNd = (TextView) findViewById(R.id.txtMainPopupCloseRangeNd);
					// The close-range labels get the day count only when the value is not empty;
					// otherwise they keep their layout text.
					if (!"".equals(mainPopupResource.getCookieValidDays())) {
						setTextValue(closeRangeText,
								getString(R.string.main_popup_close_range_day, mainPopupResource.getCookieValidDays()));
						setTextValue(closeRangeTextNd,
								getString(R.string.main_popup_close_range_day, mainPopupResource.getCookieValidDays()));
					}

					// Target size: full screen width when dimmed, otherwise 70 percent of it, and
					// screen height minus 50 dp in both cases. For example, on a 1080 x 2340 px
					// screen at density 3, the non-dimmed target is round(756.0) = 756 px wide and
					// 2340 - 150 = 2190 px high.
					int screenWidth = DeviceUtils.getScreenWidth(context);
					int screenHeight = DeviceUtils.getScreenHeight(context);
					int targetWidth;
					int targetHeight;
					if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
						targetWidth = Math.round(screenWidth);
						targetHeight = Math.round(screenHeight) - (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 50.0F, context.getResources().getDisplayMetrics());
						DebugLog.d(PushPortalUtil.decode(""));
					} else {
						targetWidth = (int) Math.round(screenWidth * 0.7);
						targetHeight = Math.round(screenHeight) - (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 50.0F, context.getResources().getDisplayMetrics());
					}

					try {
						// The server gives sizes as decimal strings that are rounded to whole
						// numbers; if parsing fails, the fields keep their previous values.
						popupWidth = Math.round(Float.parseFloat(mainPopupResource.getWidth()));
						popupHeight = Math.round(Float.parseFloat(mainPopupResource.getHeight()));
					} catch (Exception e) {
					}

					popupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupWidth,
							context.getResources().getDisplayMetrics());
					popupHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupHeight,
							context.getResources().getDisplayMetrics());
					// In both branches the fields end up holding the screen-based targets, so
					// these are the sizes the layout uses.
					if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
						popupWidth = targetWidth;
						popupHeight = targetHeight;
						DebugLog.d(PushPortalUtil.decode(""));
					} else {
						popupWidth = targetWidth;
						popupHeight = targetHeight;
					}

					// Only the width is applied to the content container, which is centered in its
					// parent; the height is kept from the existing layout params.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewMainPopupContent.getLayoutParams());
					params.width = popupWidth;
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					viewMainPopupContent.setLayoutParams(params);
					viewMainPopupContent.requestLayout();

					// The dimmed style adds 16 dp of side padding and stretches the web view and
					// round layout to fill; the non-dimmed style lets the web view wrap its
					// content height.
					if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
						dimmingLayout.setPadding(
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
										context.getResources().getDisplayMetrics()), 0,
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
										context.getResources().getDisplayMetrics()), 0);
						mainPopupWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						roundLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					} else {
						mainPopupWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					mainPopupWebView.requestLayout();
					// The popup URL is a path relative to getBaseUrl.
					mainPopupWebView.loadUrl(getBaseUrl() + mainPopupResource.getUrl());

					// slide the popup content down from above
					TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
							Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
					// Slides the content in from one full height of itself above its place over
					// 300 ms; fillAfter keeps it at the end position.
					animation.setFillAfter(true);
					animation.setDuration(300L);
					viewMainPopupContent.startAnimation(animation);

					// Both checks can apply, and the second one wins: the popup ends up visible
					// only when the EC view is initialized and the popup has not been closed.
					if (isInitECView) {
						Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
						setVisibility(viewMainPopupLayout, View.VISIBLE);
					}
					if (!isInitECView || isECPopupClosed) {
						Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
						setVisibility(viewMainPopupLayout, View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Store the close-popup period and images
			try {
				// Close-popup settings go to shared preferences under five decoded keys. When the
				// result matches, the start and end dates and three image lists are stored;
				// otherwise, or on any exception such as a null item, all five keys are reset to
				// empty.
				ClosePopupDataItem closePopupDataItem = mainPopupResource.getClosePopupDataItem();
				if (PushPortalUtil.decode("").equals(closePopupDataItem.getResult())) {
					SPUtil.setSharedPreference(context, JsInterface.decode(""), closePopupDataItem.getStartDate());
					SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), closePopupDataItem.getEndDate());
					ArrayList<ImageDataItem> arrImageDataItem = closePopupDataItem.getArrImageDataItem();
					ArrayList<Object> images = new ArrayList<>();
					ArrayList<Object> imageSizes = new ArrayList<>();
					ArrayList<Object> urls = new ArrayList<>();
					// Only images whose format matches are kept. The three lists grow together, so
					// index i refers to the same image in each, and List.toString stores them as,
					// for example, "[a, b]".
					for (int i = 0; i < arrImageDataItem.size(); i++) {
						if (JsInterface.decode("").equalsIgnoreCase(arrImageDataItem.get(i).getFormat())) {
							images.add(arrImageDataItem.get(i).getImage());
							imageSizes.add(arrImageDataItem.get(i).getImageSize());
							urls.add(arrImageDataItem.get(i).getUrl());
						}
					}
					SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), images.toString());
					SPUtil.setSharedPreference(context, JsInterface.decode(""), imageSizes.toString());
					SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), urls.toString());
				} else {
					SPUtil.setSharedPreference(context, JsInterface.decode(""), "");
					SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), "");
					SPUtil.setSharedPreference(context, JsInterface.decode(""), "");
					SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), "");
					SPUtil.setSharedPreference(context, JsInterface.decode(""), "");
				}
			} catch (Exception e) {
				SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), "");
				SPUtil.setSharedPreference(context, JsInterface.decode(""), "");
				SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), "");
				SPUtil.setSharedPreference(context, JsInterface.decode(""), "");
				SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), "");
			}
			break;

		case 2000:
			// The message bundle carries the data moveGnbMenuPosition needs to reposition the
			// menu.
			moveGnbMenuPosition(msg.getData());
			break;

		default:
			break;
		}
	}

	@Override
	public void getPushSettingView() {
		// The category panel is closed first so it does not cover the settings screen; the push
		// setting request then goes through the permission check.
		hideCategory();
		showPushSettingView(true);
	}

	@Override
	public Animation getSettingPromotionAnimation(boolean flag) {
		Animation animP;

		// true selects the slide-up animation for showing the promotion view, false the slide-down
		// one for hiding it.
		if (flag) {
			animP = AnimationUtils.loadAnimation(getActivity(),
					R.anim.layout_up);
		} else {
			animP = AnimationUtils.loadAnimation(getActivity(),
					R.anim.layout_down);
		}
		return animP;
	}

	@Override
	public String getLocaleString(String type) {
		// Maps a type key to a locale value by exact match; the first key maps to an empty string,
		// and an unknown type also yields an empty string.
		if(PushPortalUtil.decode("").equals(type)){
			return "";
		}else if(JsInterface.decode("").equals(type)){
			return PushPortalUtil.decode("");
		}else if(JsInterface.decode("").equals(type)){
			return PushPortalUtil.decode("");
		}else if(JsInterface.decode("").equals(type)){
			return PushPortalUtil.decode("");
		}

		return "";
	}

	@Override
	public NavigatorValue getNavigatorValue() {
		// Identifies this fragment to the navigator as the EC web screen.
		return NavigatorValue.EC_WEB;
	}

	@Override
	public void ecCommonCallback(String type, String data) {
		// Only one callback type is handled: it sets a boolean preference to true and ignores
		// data; other types do nothing.
		if(PushPortalUtil.decode("").equals(type)){
			PrefsStore.putBoolean(context, JsInterface.decode(""), true);
		}
	}

	@Override
	public void hideAllSettingLayout() {
		super.hideAllSettingLayout();
	}

	@Override
	public void hideMainPopup(boolean isNavigatorBack){
		// isNavigatorBack is true only for the close-range buttons in onClick; the plain close
		// buttons and the background pass false.
		hideMainPopupView(isNavigatorBack);
	}

	@Override
	public void goOtherService(String type, String menu, String param) {
		DebugLog.d(JsInterface.decode("") + param);
		// Falls back to getContext when the stored context is not set yet.
		Context ctx = (context == null) ? getContext() : context;
		NavigationHelper.navigate(ctx, type, menu, param);
	}

	@Override
	public String getBaseUrl() {
		// Prefix for every relative path this fragment loads.
		return AppConstants.BASE_URL;
	}

	@Override
	public String getAppTitleLabel(){
		return getString(getAppTitleResource());
	}

	@Override
	public void moveServiceWithLinkUrl(String menu, String url) {
		NavigationHelper.openOtherService(getBaseActivity(),
				menu,
				url);
	}

	@Override
	public void goToCnApp() {
		// If the package named by the decoded value is installed, the dialog offers to launch it;
		// otherwise it offers the store page. Both dialogs cannot be cancelled, so the user must
		// pick a button, and each negative button goes to an empty handler, so it only closes the
		// dialog.
		if(appInstalledOrNot(JsInterface.decode(""))){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(getAppTitleLabel())
					.setMessage(getString(R.string.cn_alert_goto_cnapp))
					.setCancelable(false)
					.setPositiveButton(PushPortalUtil.decode(""), (dialog, which) -> launchInstalledApp(dialog, which))
					.setNegativeButton(JsInterface.decode(""), (dialog, which) -> cancelCnAppLaunch(dialog, which));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(getAppTitleLabel())
					.setMessage(getString(R.string.cn_alert_goto_cninstall))
					.setCancelable(false)
					.setPositiveButton(PushPortalUtil.decode(""), (dialog, which) -> openStoreLink(dialog, which))
					.setNegativeButton(JsInterface.decode(""), (dialog, which) -> cancelCnAppInstall(dialog, which));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        /** 1. 초기값 지정 - 공통 기본값 */
        applicationScheme = PushPortalUtil.decode("");
        defaultUserAgentString = JsInterface.decode("");
        pushAppID = PushPortalUtil.decode("");

        /** 2. 키값 지정 */
        netfunnelActionID = JsInterface.decode("");
        netfunnelActionPush = PushPortalUtil.decode("");

        /** 3. 뷰 설정 */
        initViews();
    }

    @Override
    public void onLayoutDestroy() {
        // Unregisters this fragment from the event bus it joined at the end of initViews, so
        // onWindowEvent stops receiving messages.
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLayoutRestart(Bundle arg) {

        // Handles the first matching restart request: a reload flag, then a direct URL, then a
        // second URL key that must be a network URL, then a fallback reload flag; a null bundle
        // does nothing.
        if (arg == null) {
            return;
        }

        final String loadingUrl = getCurrentLoadingUrl();
        final String mainUrl = getApplicationMainPage();
        final boolean needReload = arg.getBoolean(JsInterface.decode(""), false);

        if (needReload) {
            // With a page already loading, the web view reloads in place; with none, the main page
            // is loaded instead.
            if (!TextUtils.isEmpty(loadingUrl)) {
                Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
                reloadWebView();
            } else {
                Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + mainUrl);
                changeUrl(mainUrl);
            }
        } else {

            // needParam adds the landing parameters through Navigator.makeLandingParameter to
            // whichever URL is chosen below.
            final boolean needParam = arg.getBoolean(PushPortalUtil.decode(""), false);
            String reqUrl = arg.getString(JsInterface.decode(""));
            if (!TextUtils.isEmpty(reqUrl)) {
                // 파라미터 연동
                if (needParam) {
                    reqUrl = Navigator.makeLandingParameter(reqUrl);
                }
                Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + reqUrl);
                changeUrl(reqUrl);
            } else {
                reqUrl = arg.getString(PushPortalUtil.decode(""));
                if (!TextUtils.isEmpty(reqUrl)) {
                    // 파라미터 연동

                    if (needParam) {
                        // 랜딩 url 파라미터를 붙이도록 한다.
                        reqUrl = Navigator.makeLandingParameter(reqUrl);
                        Logger.d(JsInterface.decode(""), PushPortalUtil.decode("") + reqUrl);
                    }

                    // A URL without an http or https scheme is only logged and not loaded.
                    if (URLUtil.isNetworkUrl(reqUrl)) {
                        Logger.i(JsInterface.decode(""), PushPortalUtil.decode("") + reqUrl);
                        // 주어진 url 로 이동.
                        changeUrl(reqUrl);
                    } else {
                        Logger.i(JsInterface.decode(""), PushPortalUtil.decode("") + reqUrl);
                    }
                } else {

                    final boolean isReload = arg.getBoolean(JsInterface.decode(""), false);
                    // The fallback reload refreshes the TP top menu for the current page before
                    // reloading; with nothing loaded, the main page is queued through NetFunnel
                    // with the push action key.
                    if (isReload) {
                        if (!TextUtils.isEmpty(loadingUrl)) {
                            Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + loadingUrl);
                            showTpTopMenu(loadingUrl);
                            reloadWebView();
                        } else {
                            reqUrl = getApplicationMainPage();
                            if (needParam) {
                                reqUrl = Navigator.makeLandingParameter(reqUrl);
                            }
                            Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + reqUrl);
                            enterNetfunnel(netfunnelActionPush, reqUrl);
                        }
                    } else {
                        Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
                    }
                }
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns the base class result; the override only adds a debug log when the back press is
        // consumed.
        boolean consumed = super.onBackPressed();
        if (consumed) {
            DebugLog.d(PushPortalUtil.decode(""));
            return true;
        }
        return false;
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        String baseUrl = getBaseUrl();
        // Dispatches clicks from every view registered in initMainViews and elsewhere; several ids
        // only log, and an unknown id does nothing.
        switch (v.getId()) {
            case R.id.appSettingShowLicense :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.license_settiing_navi_back_imagebutton :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.appSettingGoPushSetting :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.push_setting_go_app_setting_btn :
                DebugLog.d(JsInterface.decode(""));
                // Opens a system screen for this package in a new task, named by a decoded action
                // and a URI prefix plus the package name.
                Intent appSettingIntent = new Intent(PushPortalUtil.decode(""));
                appSettingIntent.setData(Uri.parse(JsInterface.decode("") + getPackageName()));
                appSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(appSettingIntent, 0);
                break;
            case R.id.app_setting_go_app_setting_btn :
                Intent intent = new Intent(JsInterface.decode(""));
                intent.setData(Uri.parse(PushPortalUtil.decode("") + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
                break;
            case R.id.appSettingCallPhone :
                Uri number = Uri.parse(PushPortalUtil.decode(""));
                Intent callIntent = new Intent(JsInterface.decode(""), number);
                startActivity(callIntent);
                break;
            case R.id.appSettingGoUpdate :
                // Opens the store page for this package and then finishes the activity, so the
                // user returns through the store rather than to the old page.
                Intent storeUpdateIntent = new Intent(PushPortalUtil.decode(""), Uri.parse(JsInterface.decode("") + context.getPackageName()));
                context.startActivity(storeUpdateIntent);
                mActivity.finish();
                break;
            case R.id.appSettingGoMobileHelpDesk : {
                // Closes the settings screen before loading the help-desk page, so the page is not
                // hidden behind it.
                showAppSettingView(false);
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.appSettingPrivateStart :
            case R.id.private_settiing_push_onoff_imagebutton :
            case R.id.private_settiing_navi_back_imagebutton :
            case R.id.appSettingPrivateEnd :
                DebugLog.d(JsInterface.decode(""));
                break;
            case R.id.appSettingPrivateTimeTxt :
                DebugLog.d(JsInterface.decode(""));
                break;
            case R.id.app_settiing_navi_back_imagebutton :
                showAppSettingView(false);
                break;
            case R.id.push_settiing_navi_back_imagebutton :
                showPushSettingView(false);
                break;
            case R.id.appSettingCallPhone2 :
                Uri secondNumber = Uri.parse(PushPortalUtil.decode(""));
                Intent secondCallIntent = new Intent(JsInterface.decode(""), secondNumber);
                startActivity(secondCallIntent);
                break;
            case R.id.appSettingLoginOutBtn :
                // A logged-in user gets one path and a logged-out user gets a login path built
                // from two decoded parts; either way the settings screen closes after the load
                // starts.
                if (isUserLoginStatus()) {
                    changeUrl(baseUrl + PushPortalUtil.decode(""));
                } else {
                    String url = baseUrl + JsInterface.decode("") + PushPortalUtil.decode("");
                    changeUrl(url);
                }
                showAppSettingView(false);
                break;
            case R.id.push_settiing_push_onoff_imagebutton :
                DebugLog.d(PushPortalUtil.decode(""));
                break;
            case R.id.txtNetfunnelTransPoint : {
                // Fires an implicit intent with a decoded action and data URI, so the system picks
                // the app that handles it.
                Intent netfunnelIntent = new Intent();
                netfunnelIntent.setAction(PushPortalUtil.decode(""));
                netfunnelIntent.setData(Uri.parse(JsInterface.decode("")));
                startActivity(netfunnelIntent);
                break;
            }
            case R.id.btnFloatingMenu1 : {
                // Each floating menu button closes the settings layouts and the floating menu
                // before loading its own path, so no overlay stays above the new page.
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu2 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + PushPortalUtil.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu3 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu4 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + PushPortalUtil.decode("");
                changeUrl(url);
                break;
            }
            case R.id.btnFloatingMenu5 : {
                hideAllSettingLayout();
                hideFloatingMenu();
                String url = baseUrl + JsInterface.decode("");
                changeUrl(url);
                break;
            }
            case R.id.viewGnbDimming :
                hideGnbCustomMenu();
                break;
            case R.id.viewFloatingMenuDimming :
                hideFloatingMenu();
                break;
            // Tapping the dimmed popup background closes the popup the same way as the plain close
            // buttons; the close-range buttons pass true instead.
            case R.id.viewMainPopupLayout :
            case R.id.viewMainPopupClose :
            case R.id.viewMainPopupCloseNd :
                hideMainPopup(false);
                break;
            case R.id.viewMainPopupCloseRange :
            case R.id.viewMainPopupCloseRangeNd :
                hideMainPopup(true);
                break;
            case R.id.viewEventListClose :
                showLayerEventList(false);
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String baseUrl = getBaseUrl();
        // 콜백 처리
        if (requestCode == 9003) {
            if (resultCode == 9103) {
                String url = baseUrl + PushPortalUtil.decode("");
                changeUrl(url);
            } else if (resultCode == 9203) {
                String url = JsInterface.decode("") + AppConstants.cacheBaseUrl + PushPortalUtil.decode("");
                NavigationManager.quickMenuComm(context, url);
            }
            return;
        }
        // While the consulting talk layout is visible, results go to the talk web view's chrome
        // client instead of the main web view; without that client the result is dropped.
        if (isVisibleConsultingTalkLayout()) {
            ECTalkWebChromeClient talkWebChromeClient = getConsultingTalkWebViewClient();
            if (talkWebChromeClient == null) {
                return;
            }

            // file upload Normal 작업 결과
            if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

                // Each pending callback is answered once and then cleared, so the next file
                // chooser can register a new one; a null intent answers with null.
                if (talkWebChromeClient.filePathCallbackNormal == null) {
                    return;
                }

                Uri results = intent == null ? null : intent.getData();
                talkWebChromeClient.filePathCallbackNormal.onReceiveValue(results);
                talkWebChromeClient.filePathCallbackNormal = null;
            }
            // file upload Lollipop 작업 결과
            else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {

                // Both SDK branches answer with a one-element array from getResultUri; the only
                // difference is that below Lollipop a missing callback hands the result to the
                // base class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (talkWebChromeClient.filePathCallbackLollipop == null) {
                        return;
                    }

                    Uri[] results = new Uri[] { getResultUri(intent) };
                    talkWebChromeClient.filePathCallbackLollipop.onReceiveValue(results);
                    talkWebChromeClient.filePathCallbackLollipop = null;
                } else {

                    if (talkWebChromeClient.filePathCallbackLollipop == null) {
                        super.onActivityResult(requestCode, resultCode, intent);
                        return;
                    }

                    Uri[] results = new Uri[] { getResultUri(intent) };
                    talkWebChromeClient.filePathCallbackLollipop.onReceiveValue(results);
                    talkWebChromeClient.filePathCallbackLollipop = null;
                    DebugLog.d(JsInterface.decode(""));
                }
            } else {

                // A cancelled or unknown result still answers any pending callback with null, so
                // the page's file input can be used again.
                if (talkWebChromeClient.filePathCallbackLollipop != null) {
                    talkWebChromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    talkWebChromeClient.filePathCallbackLollipop = null;
                }

                if (talkWebChromeClient.filePathCallbackNormal != null) {
                    talkWebChromeClient.filePathCallbackNormal.onReceiveValue(null);
                    talkWebChromeClient.filePathCallbackNormal = null;
                }
            }

        } else {
            // file upload Normal 작업 결과
            if (requestCode == 111) {

                // On the main web view, request 111 is answered whatever the result code, with the
                // intent data or null.
                if (ecWebView.ecWebCromeClient.filePathCallbackNormal == null) {
                    return;
                }

                Uri results = intent == null ? null : intent.getData();
                ecWebView.ecWebCromeClient.filePathCallbackNormal.onReceiveValue(results);
                ecWebView.ecWebCromeClient.filePathCallbackNormal = null;
            }

            // file upload Lollipop 작업 결과
            else if (requestCode == 112) {

                if (ecWebView.ecWebCromeClient.filePathCallbackLollipop == null) {
                    return;
                }

                // FileChooserParams.parseResult turns the result code and intent into a Uri array,
                // or null when the result is not RESULT_OK.
                ecWebView.ecWebCromeClient.filePathCallbackLollipop
                    .onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                ecWebView.ecWebCromeClient.filePathCallbackLollipop = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }

    }

    @Override
    public void onCaptureActivityResult(Intent intent) {
        // A scanned value is prefixed with a decoded string and loaded; a null intent, or a
        // missing or empty value, does nothing.
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra(PushPortalUtil.decode(""));
        if (url != null && !url.isEmpty()) {
            url = JsInterface.decode("") + url;
            changeUrl(url);
        }
    }

    /**
     * call from system
     */
    @Override
    public void onLayoutResume() {
        super.onLayoutResume();

        // A detached fragment skips all intent handling; otherwise cookie syncing restarts before
        // any URL is loaded.
        if (getActivity() == null) {
            return;
        }
        CookieSyncManager.getInstance().startSync();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String externalUrl = intent.getStringExtra(JsInterface.decode(""));
                Uri uriData = intent.getData();
                String fromKey = intent.getStringExtra(PushPortalUtil.decode(""));
                Logger.d(JsInterface.decode(""), PushPortalUtil.decode("") + intent.getExtras() + JsInterface.decode("") + externalUrl + PushPortalUtil.decode("") + uriData + JsInterface.decode("") + fromKey);
                Bundle pushBundle = intent.getBundleExtra(PushPortalUtil.decode(""));
                // A push bundle takes its URL from the bundle, falling back to getBaseUrl when the
                // key is missing or empty. URLs starting with either decoded prefix go to the
                // quick menu; others stop the current load and wait in the NetFunnel push queue.
                if (pushBundle != null) {
                    isInitMainPage = false;
                    String url = getBaseUrl();
                    String tempUrl = pushBundle.getString(JsInterface.decode(""), url);
                    if (!TextUtils.isEmpty(tempUrl)) {
                        url = tempUrl;
                    }

                    DebugLog.d(PushPortalUtil.decode("") + url);
                    DebugLog.d(JsInterface.decode("") + pushBundle.toString());
                    if (url.toLowerCase().startsWith(PushPortalUtil.decode("")) || url.toLowerCase().startsWith(JsInterface.decode(""))) {
                        NavigationManager.quickMenuComm(context, url);
                        intent.removeExtra(PushPortalUtil.decode(""));
                    } else {
                        stopWebLoading();
                        enterNetfunnel(netfunnelActionPush, url);
                        intent.removeExtra(PushPortalUtil.decode(""));
                    }

                    //재호출시 intent 의 data를 초기화한다.
                    intent.setData(null);
                }

                if (externalUrl != null) {
                    isInitMainPage = false;
                    String externaluri = intent.getStringExtra(JsInterface.decode(""));
                    if (externaluri != null) {

                        String tempUrl = "";
                        if (!TextUtils.isEmpty(externaluri)) {
                            // Cuts the URL at the first decoded marker; Math.max keeps the whole
                            // string when the marker is missing. For example, indexOf returns -1
                            // for a string without it, so substring(0) returns the original.
                            tempUrl = externaluri.substring(Math.max(0, externaluri.indexOf(PushPortalUtil.decode(""))));
                        } else {
                            tempUrl = JsInterface.decode("");
                        }

                        if (tempUrl.toLowerCase().startsWith(PushPortalUtil.decode("")) || tempUrl.toLowerCase().startsWith(JsInterface.decode(""))) {
                            NavigationManager.quickMenuComm(context, tempUrl);
                        }else{
                            stopWebLoading();
                            // The NetFunnel path receives the full external string, not the
                            // trimmed tempUrl; only the prefix test uses the trimmed form.
                            enterNetfunnel(netfunnelActionPush,externaluri);
                        }

                        intent.setData(null);
                        intent.removeExtra(JsInterface.decode(""));

                    }
                } else if (fromKey != null) {
                    // Runs only when no external URL was given. A fromKey matching neither value
                    // leaves changedUrl empty, and that empty string is still passed to changeUrl.
                    String baseUrl = getBaseUrl();
                    String changedUrl = "";

                    if (PushPortalUtil.decode("").equals(fromKey)) {
                        changedUrl = baseUrl + JsInterface.decode("");
                    } else if (PushPortalUtil.decode("").equals(fromKey)) {
                        changedUrl = baseUrl + JsInterface.decode("");
                    }

                    Logger.d(PushPortalUtil.decode(""), JsInterface.decode("") + changedUrl);
                    changeUrl(changedUrl);

                    //재호출시 intent 의 data를 초기화한다.
                    intent.setData(null);
                    hideSplashLayout();
                }
                // Runs for every intent with extras, whichever branch above handled it.
                checkIntentUriData(intent);
            }
        }
    }

    @Override
    public void onRefreshComplete(String url) {

        // The category web view is reset on every refresh; the tab flags and GNB selection are
        // updated only once the page reports 100 percent progress.
        resetCategoryWebView();
        if (ecWebView.getProgress() == 100) {
            isTabMoving = false;
            isTabBottom = false;
            try {
                List<GnbMenuItem> gnbMenuItems = getGnbMenuItemList();
                // With no GNB items there is nothing to select, so the method stops after
                // resetting the scroll flags.
                if (gnbMenuItems == null || gnbMenuItems.size() <= 0) {
                    return;
                }
                Uri uriFull = Uri.parse(url);
                // The path segments list is turned into text, for example "[a, b]" for a path
                // /a/b, then rewritten with decoded strings and cut at a marker so it can be
                // compared with each menu link's segment text.
                String uri = uriFull.getPathSegments().toString().replace(PushPortalUtil.decode(""), JsInterface.decode(""));
                if (uri.contains(PushPortalUtil.decode(""))) {
                    uri = uri.substring(0, uri.indexOf(JsInterface.decode("")));
                }

                // Stays -1 when no menu link matches, and -1 is then passed to changeGnbMenu
                // whenever the current position differs, so the current position is replaced with
                // -1.
                int nextPos = -1;
                if (!uri.contains(PushPortalUtil.decode(""))) {
                    DebugLog.d(JsInterface.decode("") + uri);
                    if (PushPortalUtil.decode("").equals(uri)) {
                        uri = JsInterface.decode("");
                    }

                    for (final GnbMenuItem gnbMenuItem : gnbMenuItems) {
                        String link = gnbMenuItem.getLink();

                        Uri uriLink = Uri.parse(link);
                        if (uri.equals(uriLink.getPathSegments().toString())) {
                            nextPos = gnbMenuItem.getPosition();
                            break;
                        }
                    }
                    if (getCurrentGnbPosition() != nextPos) {
                        changeGnbMenu(nextPos);
                    }


                }
            } catch (Exception e) {
                Logger.e(PushPortalUtil.decode(""), e.getMessage());
            }
        }
    }

    /**
     * Activity 계열 생명주기.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartAction() {
        // Chooses the first page, starting from the main page. A push bundle supplies its URL and
        // skips the queue for one push name; a fromKey extra supplies an optional URL. An intent
        // carrying only a certain extra shows the tutorial and queues that extra's URL. An intent
        // without extras queues the main page, each time with netfunnelActionID.
        super.onStartAction();

        String url = getApplicationMainPage();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String fromKey = intent.getStringExtra(PushPortalUtil.decode(""));
            Bundle pushBundle = intent.getBundleExtra(JsInterface.decode(""));
            if (pushBundle != null) {
                String pushName = pushBundle.getString(PushPortalUtil.decode(""), JsInterface.decode(""));
                String pushURL = pushBundle.getString(PushPortalUtil.decode(""), url);

                if (!TextUtils.isEmpty(pushURL)) {
                    url = pushURL;
                }

                if (pushName.equalsIgnoreCase(JsInterface.decode(""))) {
                    DebugLog.d(PushPortalUtil.decode(""));
                } else {
                    enterNetfunnel(netfunnelActionID, url);
                }
            } else if (fromKey != null) {
                String tempUrl = intent.getStringExtra(JsInterface.decode(""));
                if (!TextUtils.isEmpty(tempUrl)) {
                    url = tempUrl;
                }
                DebugLog.d(PushPortalUtil.decode("") + url);
                enterNetfunnel(netfunnelActionID, url);
            } else {
                if (intent.hasExtra(JsInterface.decode(""))) {
                    // The offsets 89 and 14 place the tutorial bubble relative to its anchor view.
                    showTutorialScreen(findViewById(R.id.viewTutorialAnchor), 89, 14);
                    enterNetfunnel(netfunnelActionID, intent.getStringExtra(PushPortalUtil.decode("")));
                    // Removing the extra and the data keeps the tutorial and its URL from being
                    // handled again when the same intent is read later.
                    intent.removeExtra(JsInterface.decode(""));
                    intent.setData(null);
                } else {
                    Logger.i(PushPortalUtil.decode(""), JsInterface.decode(""));
                }
            }

        } else {
            DebugLog.d(PushPortalUtil.decode(""));

            enterNetfunnel(netfunnelActionID, url);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void searchDetail(String url) {
        // Reads one query parameter: one value hides the floating button and bottom menu, another
        // shows the floating menu and both bottom layouts, and any other value changes nothing.
        String stateCode = Uri.parse(url).getQueryParameter(PushPortalUtil.decode(""));
        if (JsInterface.decode("").equals(stateCode)) {
            hideFloatingButton();
            hideBottomMenu();
        } else if (PushPortalUtil.decode("").equals(stateCode)) {
            setFloatingMenuVisible();
            setVisibility(viewFnbLayout, View.VISIBLE);
            setVisibility(viewFnbBgLayout, View.VISIBLE);
        }
    }

    @Override
    public void sendDeviceInfo() {
        // A stored token is sent right away; without one, Firebase fetches a token asynchronously
        // and onPushTokenComplete sends it. Nothing happens while context is null.
        if (context != null) {
            String storedToken = ECPreferences.getValue(context, JsInterface.decode(""), "");
            if (TextUtils.isEmpty(storedToken)) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> onRegistrationComplete(task));
            } else {
                sendRegistrationToServer(context, storedToken, PushPortalUtil.decode(""));
            }
        }
    }

    /**
     * 앱에서 로그인을 시킨경우 연동처리를 하기 위하여
     * 사용된다.
     */
    @Override
    public void setBottomTabbarLogin() {
        // Marks the user as logged in and reloads the category page before the push registration
        // check, so the menu reflects the login even when registration is skipped.
        setUserLoginStatus(true);
        reloadCategoryWebView();

        final String uid = SPUtil.getSharedPreference(context, JsInterface.decode(""), PushPortalUtil.decode(""));
        final boolean isSendedUid = SPUtil.getBooleanSharedPreference(context, JsInterface.decode(""), false);
        DebugLog.pd(PushPortalUtil.decode("") + uid);
        // Registration is skipped when the stored uid is empty, equals the decoded default, or was
        // already sent.
        if (TextUtils.isEmpty(uid) || JsInterface.decode("").equals(uid) || isSendedUid) {
            DebugLog.pd(PushPortalUtil.decode(""));
            return;
        }

        // pushRegistId runs from a successful response whose result code passes
        // RetrofitUtil.isResultSuccess, and also directly when registerPushDevice returns true; a
        // failed call is ignored.
        if (registerPushDevice(new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ResultVO result = response.body();
                        if (RetrofitUtil.isResultSuccess(result.getResultCode())) {
                            RetrofitUtil.pushRegistId(context, uid, pushAppID);
                        }
                    }
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
            }
        })) {
            RetrofitUtil.pushRegistId(context, uid, pushAppID);
        }
    }

    /**
     * 플로팅 메뉴를 설정한다.
     */
    @Override
    public void setFloatingMenuVisible() {
        // Decides three things in turn: whether the show-popup button appears, whether the go-top
        // button appears, and the floating-menu bottom padding; it ends by setting the
        // swipe-refresh offsets for the current page.
        final String url = getCurrentLoadingUrl();
        // Parsed only for a non-empty URL; the query-parameter checks below first test loadingUri
        // for null.
        Uri loadingUri = null;
        if (!TextUtils.isEmpty(url)) {
            loadingUri = Uri.parse(url);
        }

        /**
         * 플로팅팝업
         */
        if (!isVisibleSettingPushLayout() && !isVisibleSettingAppMainLayout() && !isVisiblePrivatePushLayout() && !isVisibleSettingLicenseLayout()
                && !(mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode("")) || mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || (mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) && loadingUri != null && TextUtils.isEmpty(loadingUri.getQueryParameter(PushPortalUtil.decode(""))))
                || mCurrentUrl.toLowerCase().startsWith(JsInterface.decode(""))
                || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                )
                && !isShowLayerPopup
                && (url.contains(ECConstants.SHILLA_DOMAIN) || url.contains(JsInterface.decode("")))) {
            // The show-popup button needs an active popup (useYn matches), a hidden go-top button,
            // and a page scrolled to within 1 px of the top; one URL marker hides it even then.
            if (mainPopupResource != null && JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getUseYn()) && !isVisibleFloatingGoTop() && ecWebView.getScrollY() <= 1) {
                if (!mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))) {
                    setVisibilityFloatingShowPopup(View.VISIBLE);
                } else {
                    setVisibilityFloatingShowPopup(View.GONE);
                }
            } else {
                setVisibilityFloatingShowPopup(View.GONE);
            }
        } else {
            // Outside the allowed pages the button is hidden only when useYn matches this decoded
            // value; otherwise its visibility is left as it was.
            if (mainPopupResource != null && PushPortalUtil.decode("").equalsIgnoreCase(mainPopupResource.getUseYn())) {
                setVisibilityFloatingShowPopup(View.GONE);
            }
        }

        // The go-top button is hidden on settings screens, excluded pages, near the top (scroll of
        // 1 px or less) and under a layer popup; elsewhere it shows except on one marked URL.
        if (isVisibleSettingPushLayout() || isVisibleSettingAppMainLayout() || isVisiblePrivatePushLayout() || isVisibleSettingLicenseLayout()
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode("")) || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode(""))
                || (mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode("")) && loadingUri != null && TextUtils.isEmpty(loadingUri.getQueryParameter(JsInterface.decode(""))))
                || mCurrentUrl.toLowerCase().startsWith(PushPortalUtil.decode(""))
                || mCurrentUrl.toLowerCase().contains(JsInterface.decode(""))
                || mCurrentUrl.toLowerCase().contains(PushPortalUtil.decode(""))
                || mCurrentUrl.contains(JsInterface.decode("")) || mCurrentUrl.contains(PushPortalUtil.decode("")) || mCurrentUrl.contains(JsInterface.decode("")) || ecWebView.getScrollY() <= 1 || isShowLayerPopup) {
            setVisibilityFloatingGoTop(View.GONE);
        } else {
            if (mCurrentUrl.contains(PushPortalUtil.decode(""))) {
                setVisibilityFloatingGoTop(View.GONE);
            } else {
                setVisibilityFloatingGoTop(View.VISIBLE);
            }
        }
        // A locked, visible bottom bar pads by its background height; otherwise by the bar height
        // when visible. For example, a 30 px base padding plus a 150 px bar gives 180 px.
        if (isNavVisible && isNaviLocked) {
            setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + viewFnbBgLayout.getHeight());
        } else {
            int padding = 0;
            if (isNavVisible) {
                padding = viewFnbLayout.getHeight();
            }
            setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + padding);
        }

        // Pages with one marker use offsets 100 and 250, other shop-domain pages -160 and 50; any
        // other page keeps the current offsets.
        if (mCurrentUrl.contains(JsInterface.decode(""))) {
            setOffsetSwipeRefreshLayout(100, 250);
        } else if (mCurrentUrl.contains(ECConstants.SHILLA_DOMAIN)) {
            setOffsetSwipeRefreshLayout(-160, 50);
        }
    }

    /**
     * 종합설정화면을 보여준다
     *
     * @param isShow :true : 보여주기, false : 안보여주기
     */
    @Override
    public void showAppSettingView(boolean isShow, boolean isUserLoggedAlready) {
        // Showing requires registering the push device first: a success result code opens
        // SRewardsPushSetting, a failure shows the API error dialog, and a true return opens it at
        // once. A false isShow does nothing.
        if (isShow) {
            hideCategory();
            if (RetrofitUtil.fnCallBackPushDeviceRegistJP(context, new RetrofitCallbackListener<ResultVO>() {
                @Override
                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                    if (response.isSuccessful() && response.body() != null
                            && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                        PushPortalUtil.startActivity(context, SRewardsPushSetting.class);
                        return;
                    }
                    ECCommDialog.failAPIDialog(context, FragmentMain.this.getAppIconResource());
                }

                @Override
                public void onfail(Call<ResultVO> call, Throwable t) {
                    ECCommDialog.failAPIDialog(context, FragmentMain.this.getAppIconResource());
                }
            })) {
                PushPortalUtil.startActivity(context, SRewardsPushSetting.class);
            }
        }
    }
    /**
     * 푸시 설정화면을 보여준다
     *
     * @param isShow :true : 보여주기, false : 안보여주기
     */

    @Override
    public  void  showPushSettingView(boolean isShow) {
        // Hiding needs no action; showing requests permissions, and this class supplies
        // permissionListener through getPermissionListener, which opens the push list only after a
        // grant.
        if (!isShow) {
            return;
        }
        requestPermissions();
    }




    /**
     * Order matters: the bars are built before the main views because the scroll callback and
     * padding read them, onStartAction runs once the web view exists, and the bus registration
     * comes last.
     */
    private void initViews() {
        // SPLASH POPUP
        initSplashPopup(findViewById(R.id.viewSplashPopup));
        // GOGATE
        checkGoGateScreen();
        // loading dialog
        loadingDialog = new LoadingDialog(context, 0);
        // 딥링크 설정
        checkParamScheme(getIntent());
        // COOKIE SYNC
        CookieSyncManager.createInstance(context);
        // GNB
        initGnbBar();
        // FNB
        initFnbBar();
        // MAIN
        initMainViews();
        // Category
        initCategoryMenu();
        // Start Communication between Activities.
        registerCommunicationListener();
        // Widget 갱신 요청
        updateSearchWidgets();
        onStartAction();
        // Bus 등록
        BusProvider.getInstance().register(this);
    }





    private void initFnbBar() {
        // Sets up slots 0 to 4 with a drawable and a label each; the slot index must match the
        // bar's button order.
        initFnbView(viewFnbLayout = (LinearLayout)findViewById(R.id.viewFnbLayout));
        viewFnbBgLayout = findViewById(R.id.viewFnbBgLayout);
        updateFnbImage(0, R.drawable.fnb_image_0);
        updateFnbLabel(0, getString(R.string.ec_bottom_btn01));
        updateFnbImage(1, R.drawable.fnb_image_1);
        updateFnbLabel(1, getString(R.string.ec_bottom_btn02));
        updateFnbImage(2, R.drawable.fnb_image_2);
        updateFnbLabel(2, getString(R.string.ec_bottom_btn03));
        updateFnbImage(3, R.drawable.fnb_image_3);
        updateFnbLabel(3, getString(R.string.ec_bottom_btn04));
        updateFnbImage(4, R.drawable.fnb_image_4);
        updateFnbLabel(4, getString(R.string.ec_bottom_btn05));
    }








    /**
     * ecWebView is assigned before the scroll callback, gesture detector and consulting-talk view
     * use it. The floating padding values are derived here and read by every padding update.
     */
    private void initMainViews() {
        // BodyContent
        viewBodyContent = (RelativeLayout)findViewById(R.id.viewBodyContent);

        // SPLASH ( CONTENTS )
        initSplashView((RelativeLayout)findViewById(R.id.viewSplashContent));
        initSplashControlView((ImageView)findViewById(R.id.imgSplashLogo), (ImageView)findViewById(R.id.imgSplashText));

        // SEARCH
        initSearchView((LinearLayout)findViewById(R.id.viewSearchFnbLayout));
        hideSearchVoiceButton();
        setSearchCancelLabel(getString(R.string.widget_cancel));

        // ECWebView
        ecWebView = (ECWebView)findViewById(R.id.webView);
        ecWebView.setECBaseControl(this);
        ecWebView.setWebView(getAppIconResource(), getAppTitleResource());
        ecWebView.setOnScrollChangedCallback(scrollCallback);
        ecWebView.setGestureDetector(new GestureDetector(context, new ECWebViewGestureDetector()));
        // The default user agent is read first, so the suffix is appended to it once each time the
        // view is created.
        final String defaultUserAgent = ecWebView.getSettings().getUserAgentString();
        ecWebView.getSettings().setUserAgentString(defaultUserAgent + defaultUserAgentString); //User-Agent 추가
        setVisibility(ecWebView, View.VISIBLE);
        initSearchKeypadVisibility();

        // SWIPE REFRESH LAYOUT
        initSwipeRefreshLayout((SwipeRefreshLayout)findViewById(R.id.viewSwipeRefreshLayout), () -> reloadCurrentPage());
        // consulting talk
        initConsultingTalkLayout((RelativeLayout)findViewById(R.id.viewConsultingTalkLayout));
        initConsultingTalkWebView((ECWebView)findViewById(R.id.webViewConsultingTalk), this);
        setConsultingTalkWebView(ecWebView);

        // FLOATING ( MAIN POPUP LAYOUT )
        viewMainPopupLayout = (RelativeLayout) findViewById(R.id.viewMainPopupLayout);
        viewMainPopupContent = (LinearLayout) findViewById(R.id.viewMainPopupContent);
        initFloatingMenuDimming(findViewById(R.id.viewFloatingMenuDimming));
        // FLOATING ( MENU )
        initFloatingMenuClose((FloatingActionMenu) findViewById(R.id.btnFloatingMenuClose));
        setClickListener(findViewById(R.id.btnFloatingMenu1), this);
        setClickListener(findViewById(R.id.btnFloatingMenu2), this);
        setClickListener(findViewById(R.id.btnFloatingMenu3), this);
        setClickListener(findViewById(R.id.btnFloatingMenu4), this);
        setClickListener(findViewById(R.id.btnFloatingMenu5), this);

        // FLOATING ( SHOW MAIN POPUP )
        initFloatingShowPopup((FloatingActionMenu) findViewById(R.id.btnFloatingShowPopup));
        // FLOATING ( TOP MOVE )
        initFloatingGoTop((FloatingActionMenu) findViewById(R.id.btnFloatingGoTop));

        // FLOATING LAYOUT PADDING
        paddingLeftFloatingMenu = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // 10 dp in pixels for the current density, for example 20 px at density 2.0; the left
        // value is used on both sides.
        paddingBottomFloatingMenu = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        // CONTENTS SHOW / HIDE
        setContentsVisibility(getIntent());

        // SETTING LAYOUT ( PUSH )
        initSettingPushLayout((RelativeLayout) findViewById(R.id.viewSettingPushLayout));
        setClickListener(findViewById(R.id.push_settiing_navi_back_imagebutton), this);
        setClickListener((ImageView) findViewById(R.id.push_settiing_push_onoff_imagebutton), this);
        setClickListener(findViewById(R.id.push_setting_go_app_setting_btn), this);

        // SETTING LAYOUT ( APP SETTING MAIN )
        initSettingAppMainLayout((RelativeLayout) findViewById(R.id.viewSettingAppMainLayout));
        setClickListener(findViewById(R.id.app_settiing_navi_back_imagebutton), this);
        setClickListener(findViewById(R.id.appSettingLoginOutTxt), this);
        setClickListener((ImageView) findViewById(R.id.app_settiing_push_onoff_imagebutton), this);
        setClickListener(findViewById(R.id.app_setting_go_app_setting_btn), this);
        TextView appSettingPrivateTimeTxt = (TextView) findViewById(R.id.appSettingPrivateTimeTxt);
        setClickListener(appSettingPrivateTimeTxt, this);
        initSettingAppMainTimeView(appSettingPrivateTimeTxt);
        setClickListener(findViewById(R.id.appSettingGoUpdate), this);

        // SETTING LAYOUT ( PRIVACY SETTING )
        initSettingPrivateLayout((RelativeLayout)findViewById(R.id.viewSettingPrivateLayout));
        setClickListener(findViewById(R.id.private_settiing_navi_back_imagebutton), this);
        initSettingPrivatePushOnOff((ImageView) findViewById(R.id.private_settiing_push_onoff_imagebutton), this);

        // SETTING LAYOUT ( LICENSE )
        initSettingLicenseLayout((RelativeLayout) findViewById(R.id.viewSettingLicenseLayout), (TextView)findViewById(R.id.appSettingLicenseTxt));
        setClickListener(findViewById(R.id.license_settiing_navi_back_imagebutton), this);

        // SETTING LAYOUT ( PROMOTION )
        initSettingPromotionLayout((RelativeLayout) findViewById(R.id.viewPromotionLayout));

        // SETTING LAYOUT ( EVENT LIST )
        initSettingEventList((RelativeLayout) findViewById(R.id.viewEventListLayer), (RecyclerView) findViewById(R.id.lstEventItemView));

        // NetFunnel SETTING
        Property property = Property.getDefaultInstance();
        // Configures the Property from Property.getDefaultInstance before any enterNetfunnel call:
        // a decoded protocol and host, port 80, a timeout of 2 and no retries.
        property.setProtocol(PushPortalUtil.decode(""));
        property.setHost(JsInterface.decode(""));
        property.setPort(80);
        property.setTimeout(2);
        property.setRetry(0);

        // The queue view's click listener does nothing, so taps on the waiting screen have no
        // effect.
        initNetfunnelView((RelativeLayout) findViewById(R.id.viewNetfunnelLayout), v -> onViewClick(v));
        initNetfunnelTextView((TextView) findViewById(R.id.txtNetfunnelWaitCount), (TextView) findViewById(R.id.txtNetfunnelWaitSecond));
        initNetfunnelProgressBar((ProgressBar) findViewById(R.id.viewNetfunnelProgressBar));

        //trans point
        ImageView imgNetfunnelTransLogo = (ImageView) findViewById(R.id.imgNetfunnelTransLogo);
        TextView txtNetfunnelTransPoint =  (TextView) findViewById(R.id.txtNetfunnelTransPoint);
        // 트랜스 포인트 사용 기간과 국가에 따라 로고 또는 포인트 표시
        boolean transPointEnabled = DateUtil.isTransPointEnabled();
        // Outside Japan, while DateUtil reports the trans-point period active, the point text
        // replaces the logo; otherwise the logo shows.
        if(!ECUtil.isJp(context) && transPointEnabled) {
            setVisibility(imgNetfunnelTransLogo, View.GONE);
            setVisibility(txtNetfunnelTransPoint, View.VISIBLE);
        }else {
            setVisibility(imgNetfunnelTransLogo, View.VISIBLE);
            setVisibility(txtNetfunnelTransPoint, View.GONE);
        }

        // TUTORIAL
        tutorialLayout = findViewById(R.id.viewTutorialContent);
        setTextValue((TextView)findViewById(R.id.txtTutorialContent), R.string.tutorial_screen_notice_message);
    }



    private void initGnbBar() {
        initGnbView(viewGnbLayout = (LinearLayout)findViewById(R.id.viewGnbLayout));
        setGnbSearchDefaultLabel(getString(R.string.gnb_menu_search_label));
        viewGnbBgLayout = findViewById(R.id.viewGnbBgLayout);
        initGnbDimmingView(findViewById(R.id.viewGnbDimming));
        // If the app-wide menu list is empty, six defaults are appended. Because size() is read
        // before each add, their positions are 0 to 5.
        List<GnbMenuItem> gnbMenuList = OApplication.getInstance().getGnbMenuList();
        // 메뉴 목록이 비어 있으면 기본 메뉴 구성
        if (gnbMenuList.size() == 0) {
            String baseUrl = getBaseUrl();
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_hotsale), baseUrl + JsInterface.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_bestshop), baseUrl + PushPortalUtil.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_event), baseUrl + JsInterface.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_promotion), baseUrl + PushPortalUtil.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_new), baseUrl + JsInterface.decode("")));
            gnbMenuList.add(new GnbMenuItem(gnbMenuList.size(), getString(R.string.sdb_fastshop), baseUrl + PushPortalUtil.decode("")));
        }
        setGnbMenuItemList(gnbMenuList);
    }


    private void registerCommunicationListener() {
        // Registers this fragment as the single listener of the shared
        // CommunicationBetweenActivity instance.
        CommunicationBetweenActivity.getInstance().setListener(this);
    }


    // GNB 배경 높이를 애니메이션 값으로 갱신
    private void updateGnbBgHeight(ValueAnimator animator) {
        // Applies the current animated value as the GNB background height.
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = viewGnbBgLayout.getLayoutParams();
        layoutParams.height = height;
        viewGnbBgLayout.setLayoutParams(layoutParams);
    }

    private void onPushTokenComplete(Task<String> task) {
        // A failed token fetch is only logged; a success sends the token to the server with a
        // decoded type value.
        if (!task.isSuccessful()) {
            DebugLog.pd(JsInterface.decode(""));
            return;
        }
        String token = task.getResult();
        DebugLog.pd(PushPortalUtil.decode("") + token + JsInterface.decode(""));
        sendRegistrationToServer(context, token, PushPortalUtil.decode(""));
    }

    private void loadActionLink(String value, int actionId) {
        String linkUrl;
        // The restock and wish-list templates take the value as their argument; any other item id
        // leaves an empty URL, which is still passed to loadLinkUrl.
        if (actionId == R.id.action_restock_alert) {
            linkUrl = String.format(getResources().getString(R.string.action_restock_alert), value);
        } else if (actionId == R.id.action_wish_list) {
            linkUrl = String.format(getResources().getString(R.string.action_wish_list), value);
        } else {
            linkUrl = "";
        }
        Logger.i(PushPortalUtil.decode(""), JsInterface.decode("") + linkUrl);
        loadLinkUrl(linkUrl);
    }

    // 설치된 검색 위젯들에 갱신 요청
    private void updateSearchWidgets() {
        try {
            Intent searchBarIntent = new Intent(context, WidgetProviderSearchBar.class);
            searchBarIntent.setAction(PushPortalUtil.decode(""));
            int[] searchBarIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(context, WidgetProviderSearchBar.class));
            searchBarIntent.putExtra(JsInterface.decode(""), searchBarIds);
            sendBroadcast(searchBarIntent);

            Intent searchBarTransIntent = new Intent(context, WidgetProviderSearchBarTrans.class);
            searchBarTransIntent.setAction(PushPortalUtil.decode(""));
            int[] searchBarTransIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(context, WidgetProviderSearchBarTrans.class));
            searchBarTransIntent.putExtra(JsInterface.decode(""), searchBarTransIds);
            sendBroadcast(searchBarTransIntent);

            Intent extensionIntent = new Intent(context, WidgetProviderExtension.class);
            extensionIntent.setAction(PushPortalUtil.decode(""));
            int[] extensionIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(context, WidgetProviderExtension.class));
            extensionIntent.putExtra(JsInterface.decode(""), extensionIds);
            sendBroadcast(extensionIntent);
        } catch (Exception e) {
            Logger.e(PushPortalUtil.decode(""), JsInterface.decode("") + e.getMessage());
        }
    }

    private void handleIntentExtras(String savedLandingUrl) {
        Intent intentTemp = getIntent();
        // savedLandingUrl must not be null, since equals is called on it. A matching landing URL
        // removes the bundle extra, and when both URLs are empty the main page is loaded.
        if (!(intentTemp == null || intentTemp.getExtras() == null)) {
            Bundle extras = intentTemp.getBundleExtra(JsInterface.decodeString(""));
            if (extras != null) {
                String appLandingUrl = extras.getString(PushPortalUtil.decodeString(""), JsInterface.decodeString(""));
                DebugLog.d(new StringBuilder(
                        PushPortalUtil.decodeString("")).append(appLandingUrl).toString());
                if (savedLandingUrl.equals(appLandingUrl)) {
                    intentTemp.removeExtra(JsInterface.decodeString(""));
                }
                if (TextUtils.isEmpty(appLandingUrl) && TextUtils.isEmpty(savedLandingUrl)) {
                    changeUrl(getApplicationMainPage());
                }
            }
            String landingUrlExtra = intentTemp.getStringExtra(PushPortalUtil.decodeString(""));
            if (landingUrlExtra != null) {
                DebugLog.d(new StringBuilder(
                        JsInterface.decodeString("")).append(landingUrlExtra).append(PushPortalUtil.decodeString("")).append(intentTemp.getStringExtra(JsInterface.decodeString(""))).toString());
                if (intentTemp.hasExtra(PushPortalUtil.decodeString(""))) {
                    DebugLog.d(new StringBuilder(JsInterface.decodeString("")).append(savedLandingUrl.equals(intentTemp.getStringExtra(PushPortalUtil.decodeString("")))).toString());
                }
                // Removes the landing extra when it equals savedLandingUrl, so a later pass does
                // not load the same page twice.
                if (intentTemp.hasExtra(JsInterface.decodeString("")) && savedLandingUrl.equals(intentTemp.getStringExtra(PushPortalUtil.decodeString("")))) {
                    intentTemp.removeExtra(JsInterface.decodeString(""));
                }
            }
        }
    }

    private void loadActionUrl(String productNo, int buttonId) {
        String linkUrl = "";
        // Buy now and the basket build URLs with a quantity of 1. The basket needs a logged-in web
        // view and otherwise opens the no-login link; an unknown id leaves an empty URL.
        if (buttonId == R.id.action_buy_now) {
            linkUrl = String.format(getResources().getString(R.string.action_buy_now), productNo, 1);
        } else if (buttonId == R.id.action_shopping_basket) {
            if (!this.ecWebView.isLoginResult()) {
                loadLinkUrl(getResources().getString(R.string.action_no_login));
                return;
            }
            linkUrl = String.format(getResources().getString(R.string.action_shopping_basket), productNo, 1, "");
        } else if (buttonId == R.id.action_wish_list) {
            linkUrl = String.format(getResources().getString(R.string.action_wish_list), productNo);
        }
        Logger.i(JsInterface.decodeString(""), PushPortalUtil.decodeString("") + linkUrl);
        loadLinkUrl(linkUrl);
    }

    public void handleIncomingIntent(Intent intentTemp) {
        Logger.d(JsInterface.decodeString(""), PushPortalUtil.decodeString(""));
        // The landing flag and the tracking parameter apply to every URL chosen below: tracking is
        // added unless the URL already has a marker, and the landing flag adds the landing
        // parameters.
        boolean isLandingActivity = intentTemp.getBooleanExtra(JsInterface.decodeString(""), false);
        String trackParameter = "";
        if (intentTemp.hasExtra(ECTracking.TRACK_PARAMETER)) {
            trackParameter = intentTemp.getStringExtra(ECTracking.TRACK_PARAMETER);
        }
        hideSplashPopup();
        checkAppScheme(intentTemp, isLandingActivity, trackParameter);
        if (intentTemp.getExtras() != null) {
            // 1 when the push link was handed to the quick menu instead of the web view
            int pushLinkToQuickMenu;
            String strPushKeyEx = intentTemp.getStringExtra(PushPortalUtil.decodeString(""));
            Uri intentData = intentTemp.getData();
            String strPushUrlEx = intentTemp.getStringExtra(JsInterface.decodeString(""));
            Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(intentTemp.getExtras()).append(PushPortalUtil.decodeString("")).append(strPushKeyEx).append(JsInterface.decodeString("")).append(intentData).append(PushPortalUtil.decodeString("")).append(strPushUrlEx).toString());
            Bundle extras = intentTemp.getBundleExtra(JsInterface.decodeString(""));
            if (extras != null) {
                String appLandingUrl = extras.getString(PushPortalUtil.decodeString(""), JsInterface.decodeString(""));
                DebugLog.d(new StringBuilder(
                        PushPortalUtil.decodeString("")).append(appLandingUrl).toString());
                // A landing URL matching the decoded value is only logged. Otherwise the link
                // comes from the bundle, falling back to getBaseUrl, and goes to the quick menu or
                // changeUrl by prefix.
                if (appLandingUrl.equalsIgnoreCase(JsInterface.decodeString(""))) {
                    DebugLog.d(PushPortalUtil.decodeString(""));
                } else {
                    String eventLinkUrl = getBaseUrl();
                    String bundleLinkUrl = extras.getString(JsInterface.decodeString(""), eventLinkUrl);
                    if (!TextUtils.isEmpty(bundleLinkUrl)) {
                        eventLinkUrl = bundleLinkUrl;
                    }
                    DebugLog.d(new StringBuilder(PushPortalUtil.decodeString("")).append(eventLinkUrl).toString());
                    DebugLog.d(new StringBuilder(JsInterface.decodeString("")).append(extras.toString()).toString());
                    if (!TextUtils.isEmpty(trackParameter) && !eventLinkUrl.contains(PushPortalUtil.decodeString(""))) {
                        eventLinkUrl = ECTracking.makeUrl(eventLinkUrl, trackParameter);
                        Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    }
                    if (isLandingActivity) {
                        eventLinkUrl = Navigator.makeLandingParameter(eventLinkUrl);
                    }
                    Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    if (eventLinkUrl.toLowerCase().startsWith(PushPortalUtil.decodeString("")) || eventLinkUrl.toLowerCase().startsWith(JsInterface.decodeString(""))) {
                        NavigationManager.quickMenuComm(this.context, eventLinkUrl);
                    } else {
                        changeUrl(eventLinkUrl);
                    }
                }
                // Removes the extra and clears the data whichever way the bundle was handled, so
                // it cannot trigger again.
                intentTemp.removeExtra(PushPortalUtil.decodeString(""));
                intentTemp.setData(null);
            }
            // A push key with a link loads it in the web view unless its trimmed form starts with
            // a decoded prefix; in that case it goes to the quick menu and pushLinkToQuickMenu
            // blocks the later extra-based load.
            if (strPushKeyEx != null) {
                String pushLinkUrl = intentTemp.getStringExtra(JsInterface.decodeString(""));
                if (pushLinkUrl != null) {
                    String tempStr = "";
                    if (!TextUtils.isEmpty(pushLinkUrl)) {
                        tempStr = pushLinkUrl.substring(pushLinkUrl.indexOf(PushPortalUtil.decodeString("")));
                    } else {
                        tempStr = JsInterface.decodeString("");
                    }
                    if (tempStr.startsWith(PushPortalUtil.decodeString("")) || tempStr.startsWith(JsInterface.decodeString(""))) {
                        NavigationManager.quickMenuComm(this.context, tempStr);
                        pushLinkToQuickMenu = 1;
                    } else {
                        pushLinkToQuickMenu = 0;
                        if (!(TextUtils.isEmpty(trackParameter) || pushLinkUrl.contains(PushPortalUtil.decodeString("")))) {
                            pushLinkUrl = ECTracking.makeUrl(pushLinkUrl, trackParameter);
                            Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(pushLinkUrl).toString());
                        }
                        if (isLandingActivity) {
                            pushLinkUrl = Navigator.makeLandingParameter(pushLinkUrl);
                        }
                        Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(pushLinkUrl).toString());
                        changeUrl(pushLinkUrl);
                    }
                    intentTemp.setData(null);
                } else {
                    pushLinkToQuickMenu = 0;
                }
            } else if (strPushUrlEx != null) {
                // The push URL value picks one of two paths; a value matching neither leaves url
                // empty, which is still tracked, adjusted and loaded.
                pushLinkToQuickMenu = 0;
                String eventLinkUrl = getBaseUrl();
                String url = "";
                if (PushPortalUtil.decodeString("").equals(strPushUrlEx)) {
                    url = new StringBuilder(eventLinkUrl).append(JsInterface.decodeString("")).toString();
                } else if (PushPortalUtil.decodeString("").equals(strPushUrlEx)) {
                    url = new StringBuilder(eventLinkUrl).append(JsInterface.decodeString("")).toString();
                }
                Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(url).toString());
                if (!(TextUtils.isEmpty(trackParameter) || url.contains(PushPortalUtil.decodeString("")))) {
                    url = ECTracking.makeUrl(url, trackParameter);
                    Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(url).toString());
                }
                if (isLandingActivity) {
                    url = Navigator.makeLandingParameter(url);
                }
                Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(url).toString());
                changeUrl(url);
                intentTemp.setData(null);
                hideSplashLayout();
            } else {
                pushLinkToQuickMenu = 0;
            }
            // When the link did not go to the quick menu, another extra's URL is loaded with the
            // same tracking and landing rules.
            if (pushLinkToQuickMenu == 0 && intentTemp.getStringExtra(PushPortalUtil.decodeString("")) != null) {
                String eventLinkUrl = intentTemp.getStringExtra(JsInterface.decodeString(""));
                Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                if (!(TextUtils.isEmpty(trackParameter) || eventLinkUrl.contains(PushPortalUtil.decodeString("")))) {
                    eventLinkUrl = ECTracking.makeUrl(eventLinkUrl, trackParameter);
                    Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                }
                if (isLandingActivity) {
                    eventLinkUrl = Navigator.makeLandingParameter(eventLinkUrl);
                }
                Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                changeUrl(eventLinkUrl);
            }
            checkIntentUriData(intentTemp);
            String eventLinkUrl;
            // A further event URL goes through NetFunnel while isNeedSentNetFunnel reports true,
            // and is loaded directly otherwise; its extra is then removed.
            if (intentTemp.hasExtra(PushPortalUtil.decodeString(""))) {
                eventLinkUrl = intentTemp.getStringExtra(JsInterface.decodeString(""));
            } else {
                eventLinkUrl = "";
            }
            if (!TextUtils.isEmpty(eventLinkUrl)) {
                Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                if (!TextUtils.isEmpty(trackParameter) && !eventLinkUrl.contains(PushPortalUtil.decodeString(""))) {
                    eventLinkUrl = ECTracking.makeUrl(eventLinkUrl, trackParameter);
                    Logger.d(ECTracking.LOG_TAG, new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                }
                if (isLandingActivity) {
                    eventLinkUrl = Navigator.makeLandingParameter(eventLinkUrl);
                }
                Logger.i(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                if (isNeedSentNetFunnel()){
                    Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    Logger.v(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    enterNetfunnel(netfunnelActionID, eventLinkUrl);
                }else {
                    Logger.d(PushPortalUtil.decodeString(""), new StringBuilder(JsInterface.decodeString("")).append(eventLinkUrl).toString());
                    changeUrl(eventLinkUrl);
                }
                intentTemp.removeExtra(PushPortalUtil.decodeString(""));
                intentTemp.setData(null);
            }
            if (intentTemp.hasExtra(JsInterface.decodeString(""))) {
                String splashName = "";
                // A boolean extra picks which of two splash names to fetch.
                if (intentTemp.getBooleanExtra(PushPortalUtil.decodeString(""), false)) {
                    splashName = JsInterface.decodeString("");
                } else {
                    splashName = PushPortalUtil.decodeString("");
                }
                Logger.i(JsInterface.decodeString(""), new StringBuilder(PushPortalUtil.decodeString("")).append(splashName).toString());
                getSplashImage(this.context, splashName, false);
            } else {
                Logger.i(JsInterface.decodeString(""), PushPortalUtil.decodeString(""));
            }
        }
        showTutorialScreen(findViewById(R.id.viewTutorialAnchor), 89.0f, 14.0f);
        // A Handler created on the calling thread's looper shows the main popup 500 ms after the
        // tutorial, once the loads above have started.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                FragmentMain.this.showMainPopupView();
            }
        }, 500);
    }

    private void launchInstalledApp(DialogInterface dialog, int which) {
        // Starts the package's launch intent; getLaunchIntentForPackage returns null when no
        // launcher activity exists.
        startActivity(getPackageManager().getLaunchIntentForPackage(JsInterface.decodeString("")));
    }

    private void animateGnbBgHeight(ValueAnimator valueAnimator) {
        // Same height update as updateGnbBgHeight.
        int height = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.viewGnbBgLayout.getLayoutParams();
        layoutParams.height = height;
        this.viewGnbBgLayout.setLayoutParams(layoutParams);
    }

    private void openStoreLink(DialogInterface dialog, int which) {
        startActivity(new Intent(JsInterface.decodeString(""), Uri.parse(PushPortalUtil.decodeString(""))));
    }

    public boolean registerPushDevice(RetrofitCallbackListener<ResultVO> listener) {
        // Returns RetrofitUtil's result unchanged; callers treat true as a cue to continue at
        // once.
        return RetrofitUtil.fnCallBackPushDeviceRegistJP(this.context, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public int getGnbLayoutId() {
        return R.id.viewGnbServiceLayout;
    }

    @Override
    public int getAppIconResource() {
        return R.drawable.small_icon;
    }

    @Override
    public int getAppTitleResource() {
        return R.string.app_name;
    }

    @Override
    public boolean isSingleInstanceMode() {
        // Tells the base class to run in single-instance mode.
        return true;
    }

    @Override
    public long getSplashShowDuration() {
        // Splash screen time in milliseconds.
        return 2000L;
    }

    @Override
    public boolean isUnionPayInstalled(Context context){ return false; }
    @Override
    public int startUnionPayment(Context context, String tn, String mode){return 0;}
    @Override
    public void updateMainPopupRemainLabel(int remainMinute){}
    @Override
    public String getWeChatAppId(){ return "";}
    @Override
    public boolean onClickFnbProcess( int fnbMenuId ){return false;}

    private void loadActionPage(final String campaignCode, final int actionClickResId){
        final String destinationUrl;
        // Special order and wish list format the code into their templates; any other id yields an
        // empty URL, which is still passed to loadLinkUrl.
        switch (actionClickResId){
            case R.id.action_special_order : {
                destinationUrl = String.format(getResources().getString(R.string.action_special_order), campaignCode);
            }

            break;

            case R.id.action_wish_list : {
                destinationUrl =  String.format(getResources().getString(R.string.action_wish_list), campaignCode);
            }

            break;

            default :{
              destinationUrl = "";
            }
        }

        Logger.i(PushPortalUtil.decode(""),  JsInterface.decode("")  + destinationUrl);
        loadLinkUrl(destinationUrl);
    }

    @Subscribe
    public void onWindowEvent(final String message){
        // Receives Otto bus posts after initViews registers the fragment. Two messages toggle the
        // window event through Boolean.parseBoolean, which is true only for the text "true",
        // ignoring case. A third syncs cookies, installs a fresh ECWebViewClient and reloads.
        if(message.equals(PushPortalUtil.decode(""))
        || message.equals(JsInterface.decode("")) ){
          showHideWindowEvent( Boolean.parseBoolean(message) );
        }
        else if(message.equals( PushPortalUtil.decode("") )){
            CookieSyncManager.getInstance().sync();
            ecWebView.setWebViewClient(new ECWebViewClient(this.context, ecWebView, this));
            reloadWebView();
        }
    }

    public void enterNetfunnel(final String startUrl, final String redirectUrl) {
        // Runs before the guard, so a request dropped because a session is active is still marked.
        updateSentNetFunnel();
        Logger.i(JsInterface.decode(""),  PushPortalUtil.decode("") + redirectUrl);
        // Only one queue session runs at a time; later requests are dropped until the session
        // handler resets the flag.
        if (categoryInitialized) {
            Logger.v(JsInterface.decode(""), PushPortalUtil.decode(""));
            return;
        }

        Logger.i(JsInterface.decode(""), PushPortalUtil.decode("") + startUrl);
        categoryInitialized = true;
        // Starts a queue session with a progress dialog. The handler runs on the main looper and
        // receives repeated progress messages, then one final result.
        Netfunnel.BEGIN(JsInterface.decode(""), startUrl, NetfunnelDialog.Show(getActivity()), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final String defaultUrl = getApplicationMainPage();
                try {
                    final Netfunnel.EvnetCode netfunnelEvnetCode = Netfunnel.EvnetCode.toEnum(msg.what);
                    final Netfunnel netfunnel = (Netfunnel) msg.obj;

                    Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);

                    // Progress messages update the waiting view and return without ending the
                    // session; ContinueInterval messages are only logged.
                    if (netfunnelEvnetCode.isContinue()) { // 진행중
                        final ContinueData continueData = netfunnel.getContinueData();

                        if (netfunnelEvnetCode == Netfunnel.EvnetCode.ContinueInterval) {
                            Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                        } else {
                            Logger.d(NetworkUtil.unscramble(""), NetworkUtil.unscramble("") + continueData.getCurrentWaitTimeSecond() + DeviceUtils.decrypt("") + continueData.getCurrentWaitPercent() + NetworkUtil.unscramble("") + continueData.getCurrentWaitCount() + DeviceUtils.decrypt(""));
                            setVisibilityNetfunnelView(View.VISIBLE);

                            DecimalFormat decFormat = new DecimalFormat(DeviceUtils.decrypt(""));
                            float waitTime = continueData.getCurrentWaitTimeSecond();
                            // A positive UI limit caps the displayed wait; 0 or less means no cap.
                            if (netfunnel.getProperty().getUiWaitTimeLimit() > 0) {
                                if (continueData.getCurrentWaitTimeSecond() > netfunnel.getProperty().getUiWaitTimeLimit())
                                    waitTime = netfunnel.getProperty().getUiWaitTimeLimit();
                            }
                            // The wait in seconds is turned into minutes rounded up, for example
                            // 125 s gives ceil(2.08) = 3; more than 60 shows the "many" text
                            // instead of a number.
                            int second  = (int) Math.ceil(waitTime / 60.0f);

                            String nowTime;
                            if( second > 60 ){
                                nowTime = getString(R.string.netfunnel_many_text);
                            }else{
                                nowTime = decFormat.format(second);
                            }

                            setTextNetfunnelSecond(nowTime);

                            int waitCount = continueData.getCurrentWaitCount();
                            if (netfunnel.getProperty().getUiWaitCountLimit() > 0) {
                                if (continueData.getCurrentWaitCount() > netfunnel.getProperty().getUiWaitCountLimit())
                                    waitCount = netfunnel.getProperty().getUiWaitCountLimit();
                            }
                            // Queue lengths above 2000 show the "many people" text instead of the
                            // count.
                            if(waitCount > 2000){
                                nowTime = getString(R.string.netfunnel_many_person_text);
                            }else{
                                nowTime = decFormat.format(waitCount);
                            }
                            setTextNetfunnelCount(nowTime);

                            setProgressNetfunnel(continueData.getCurrentWaitPercent());
                        }
                        return;
                    } else {
                        // A final result closes the dialog, ignoring errors from the close, logs
                        // its category, hides the waiting view and the splash, then decides where
                        // to go.
                        try {
                            NetfunnelDialog.Close();
                        } catch (Exception ex) {
                        }

                        if (netfunnelEvnetCode.isSuccess()) {
                            if (netfunnelEvnetCode == Netfunnel.EvnetCode.Success) { // 통과
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.NotUsed) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.Bypass) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.ErrorBypass) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.ExpressNumber) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                            }
                        } else if (netfunnelEvnetCode.isBlocking()) {
                            if (netfunnelEvnetCode == Netfunnel.EvnetCode.Block) { // Block
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else if (netfunnelEvnetCode == Netfunnel.EvnetCode.IpBlock) {
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt(""));
                            } else {  // 기타 오류
                                Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                            }
                        } else if (netfunnelEvnetCode.isStop()) {
                            Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                        } else {
                            Logger.i(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + netfunnelEvnetCode);
                        }

                        setVisibilityNetfunnelView(View.GONE);
                        runHideSplashLayout(NetworkUtil.unscramble(""));

                        boolean useLanding = false;
                        String trackParameter = "";
                        // Fragment arguments supply the landing flag and tracking parameter;
                        // without arguments neither is applied.
                        Bundle argument = getArguments();
                        if (argument != null) {
                            useLanding = argument.getBoolean(DeviceUtils.decrypt(""), false);
                            trackParameter = argument.getString(ECTracking.TRACK_PARAMETER, "");
                        }

                        // firstRedirectUrl takes priority over redirectUrl. A URL containing the
                        // marker goes to the quick menu while the web view loads the main page
                        // behind it.
                        if (!"".equals(firstRedirectUrl)) {
                            Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + firstRedirectUrl);
                            String url = firstRedirectUrl;
                            if (!TextUtils.isEmpty(trackParameter) && !url.contains(NetworkUtil.unscramble(""))) {
                                url = ECTracking.makeUrl(url, trackParameter);
                                Logger.d(ECTracking.LOG_TAG, DeviceUtils.decrypt("") + url);
                            }
                            if (useLanding) {
                                url = Navigator.makeLandingParameter(url);
                                Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + url);
                            }
                            if(url.contains(NetworkUtil.unscramble(""))){
                                NavigationManager.quickMenuComm(context, url);
                                changeUrl(defaultUrl);
                            } else {
                                changeUrl(url);
                            }
                        } else {
                            Logger.d(DeviceUtils.decrypt(""), NetworkUtil.unscramble("") + redirectUrl);
                            // A redirect starting with the decoded prefix is replaced by the main
                            // page; tracking and landing parameters are then added as above.
                            boolean useMainPage = redirectUrl.startsWith(DeviceUtils.decrypt(""));
                            String url = useMainPage ? defaultUrl : redirectUrl;

                            if (!TextUtils.isEmpty(trackParameter) && !url.contains(NetworkUtil.unscramble(""))) {
                                url = ECTracking.makeUrl(url, trackParameter);
                                Logger.d(ECTracking.LOG_TAG, DeviceUtils.decrypt("") + url);
                            }
                            if (useLanding) {
                                url = Navigator.makeLandingParameter(url);
                                Logger.d(NetworkUtil.unscramble(""), DeviceUtils.decrypt("") + url);
                            }
                            // With that extra present, loading waits 1500 ms; otherwise only http
                            // or https URLs are loaded, but handleString gets the original
                            // redirect in both cases.
                            if (getIntent() != null && getIntent().hasExtra(NetworkUtil.unscramble(""))) {
                                Logger.d(DeviceUtils.decrypt(""), NetworkUtil.unscramble(""));
                                final String targetUrl = url;
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(() -> {
                                    changeUrl( targetUrl);
                                    handleString(redirectUrl);
                                }, 1500L);
                            } else {
                                if (URLUtil.isNetworkUrl(url)) {
                                    changeUrl(url);
                                }
                                handleString(redirectUrl);
                            }
                        }
                    }
                    // Reached only for final results, since progress messages return earlier;
                    // ending the session and clearing the flag lets the next enterNetfunnel start.
                    Netfunnel.END();
                    categoryInitialized = false;
                } catch (Exception e) {
                    // On an exception, cleanup matches the normal end, and navigation falls back
                    // to the raw redirect or the main page without tracking or landing parameters.
                    Logger.e(DeviceUtils.decrypt(""), NetworkUtil.unscramble("") + e.getMessage());
                    try {
                        NetfunnelDialog.Close();
                    } catch (Exception ex) {
                    }
                    Netfunnel.END();
                    categoryInitialized = false;
                    setVisibilityNetfunnelView(View.GONE);
                    runHideSplashLayout(DeviceUtils.decrypt(""));

                    //앱 내부에서 에러 발생 시
                    if (!"".equals(firstRedirectUrl)) {
                        if (firstRedirectUrl.contains(NetworkUtil.unscramble(""))) {
                            NavigationManager.quickMenuComm(context, firstRedirectUrl);
                            changeUrl(defaultUrl);
                        } else {
                            changeUrl(firstRedirectUrl);
                        }
                    }
                    else{
                        String url = redirectUrl;
                        boolean useMainPage = redirectUrl.toLowerCase().startsWith(DeviceUtils.decrypt(""));
                        if (useMainPage) {
                            url = defaultUrl; // 메인
                        }
                        if (getIntent() != null && getIntent().hasExtra(NetworkUtil.unscramble(""))) {

                            final String targetUrl = url;
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(() -> {
                                changeUrl(targetUrl);
                                handleString(redirectUrl);
                            }, 1500L);
                        } else {
                            changeUrl(url);
                            handleString(redirectUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * Empty handlers; the CN app dialog's negative buttons and the queue view route here, so a
     * click only closes the dialog or does nothing.
     */
    private static void onViewClick(View view) {

    }

    private static void onDialogDismiss(DialogInterface dialogInterface, int id) {

    }

    private static void onDialogConfirm(DialogInterface dialog, int id) {
    }

    /**
     * Watches web view gestures. onFling never consumes a fling, and its only side effect is a
     * debug log for a right swipe from the left edge; onScroll manages swipe refresh and pulls the
     * GNB back down.
     */
    private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Null events and multi-touch flings are ignored.
            if (((e1 == null) || (e2 == null)) || ((e1.getPointerCount() > 1) || (e2.getPointerCount() > 1))) {
                return false;
            }
            // Flings that drift more than 250 px vertically are not treated as horizontal swipes.
            if (Math.abs(e1.getY() - e2.getY()) > 250f) {
                return false;
            }
            try {
                // The swipe tests need a travel of more than 120 px, a speed above 800 px per
                // second and, for edge swipes, a start within 100 px of that edge.
                if ((e1.getX() - e2.getX() > 120.0F) && (Math.abs(velocityX) > 800) && (ecWebView.canGoForward()) && ecWebView.getWidth() - e1.getX() < 100.0) {
                    return false;
                } else {
                    if ((e2.getX() - e1.getX() > 120.0F) && (Math.abs(velocityX) > 800) && e1.getX() < 100.0) {
                        DebugLog.d(BR.decrypt(""));
                    } else {
                        if ((e1.getY() - e2.getY() > 120.0F) && (Math.abs(velocityY) > 800) && ecWebView.getScrollY() >= ecWebView.getScale() * (ecWebView.getContentHeight() - ecWebView.getHeight())) {
                            return false;
                        } else {
                            if (((e2.getY() - e1.getY() > 120.0F) && (Math.abs(velocityY) > 800))) {
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(StringCipher.decrypt(""), e.getMessage());
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returns false on every path, so the web view still handles the scroll itself.
            String url = getCurrentLoadingUrl();
            if (!TextUtils.isEmpty(url)) {
                if ((e1 != null) && (e2 != null)) {
                    // While the search view is open, any scroll removes focus and hides the
                    // keyboard.
                    if (isVisibleSearchView()) {
                        ecWebView.clearFocus();
                        ((InputMethodManager) getSystemService(BR.decrypt(""))).hideSoftInputFromWindow(ecWebView.getWindowToken(), 0);
                    }
                    // Enable swipe refresh only on a long downward drag outside the excluded pages
                    if ((!url.contains(StringCipher.decrypt(""))) && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && (!url.contains(StringCipher.decrypt("")))
                            && (!url.contains(BR.decrypt("")))
                            && !(e2.getY() - e1.getY() < 500.0F)) {
                        // Swipe refresh turns on only outside the excluded pages and for a
                        // downward drag of at least 500 px from the touch start; for example, a
                        // drag from 100 to 700 px qualifies. Any other scroll turns it off.
                        setEnabledSwipeRefreshLayout(true);
                        DebugLog.d(StringCipher.decrypt(""));
                    } else {
                        setEnabledSwipeRefreshLayout(false);
                    }
                    // A downward drag of more than 250 px at scroll 0 brings back a hidden,
                    // unlocked GNB when no layer popup is open, and clears the moving and bottom
                    // flags once it lands.
                    if ((e2.getY() - e1.getY() > 250) && (ecWebView.getScrollY() == 0) && (!isGnbLocked)
                            && (viewGnbLayout.getY() < 0) && (!isShowLayerPopup)) {
                        viewGnbLayout.animate()
                                .translationY(0)
                                .setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        isGnbVisible = true;
                                        isTabMoving = false;
                                        isTabBottom = false;
                                        super.onAnimationEnd(animation);
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                    }
                                });
                        // Grows the GNB background back to the bar's measured height over the same
                        // 200 ms as the slide.
                        final ValueAnimator bgAppearAnim = ValueAnimator.ofInt(viewGnbBgLayout.getMeasuredHeight(), viewGnbLayout.getMeasuredHeight());
                        bgAppearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int height = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = viewGnbBgLayout.getLayoutParams();
                                layoutParams.height = height;
                                viewGnbBgLayout.setLayoutParams(layoutParams);
                            }
                        });
                        bgAppearAnim.setDuration(200);
                        bgAppearAnim.start();
                    }
                    return false;
                }
            }
            return false;
        }
    }

  /**
   * Passes the Firebase token result to onPushTokenComplete.
   */
  private void onRegistrationComplete(Task<String> task) { onPushTokenComplete(task); }

  /**
   * Negative button of the launch dialog; it only closes the dialog.
   */
  private void cancelCnAppLaunch(DialogInterface dialog, int which) { onDialogDismiss(dialog, which); }

  /**
   * Negative button of the install dialog; it only closes the dialog.
   */
  private void cancelCnAppInstall(DialogInterface dialog, int which) { onDialogConfirm(dialog, which); }

  @Override
  protected PermissionListener getPermissionListener() { return permissionListener; }
}
