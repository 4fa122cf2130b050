package com.zenridor.shillaJpMobile;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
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
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.shilla.dfs.ec.common.util.handler.WeakRefHandler;
import com.shilla.dfs.ec.common.webview.ECWebView;
import com.zenridor.shillaJpMobile.communication.util.JsInterface;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import java.util.ArrayList;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener,
		CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

	private LoadingDialog loadingDialog;

	// Size of the main popup content
	private int popupWidth;
	private int popupHeight;

	@Override
	public boolean checkBackwardUrl() {
		if (super.checkBackwardUrl()) {
			DebugLog.d(JsInterface.decode(""));
			return true;
		}
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View makeSettingPromotionContentView() {
		return (View) getLayoutInflater().inflate(R.layout.all_promotion, null);
	}

	@Override
	public void initAllPromotionView() {
		ECWebView		mAllPromotionECWebView	= (ECWebView) findViewById(R.id.allPromotionECWebView);
		mAllPromotionECWebView.setECBaseControl(this);
		mAllPromotionECWebView.setWebView(getAppIconResource(), getAppTitleResource());
		mAllPromotionECWebView.loadUrl(getBaseUrl() + PushPortalUtil.decode(""));
	}

	@Override
	public void loadingCustomDialogShow(int state) {
		if (1 == state) {
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	@Override
	public void loadingCustomDialogDismiss(int state) {
		if (1 == state) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public WeakRefHandler makeWeakRefHandler() {
		return new WeakRefHandler(this);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (mainPopupResource == null) {
				break;
			}
			Logger.i(JsInterface.decode(""), PushPortalUtil.decode(""));
			// Lay out and show the main popup
			try {
				if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getUseYn())) {
					setVisibilityFloatingShowPopup(0);
					int paddingLeft = paddingLeftFloatingMenu;
					setFloatingMenuPadding(paddingLeft, 0, paddingLeft,
							paddingBottomFloatingMenu + viewFnbLayout.getHeight());
					LinearLayout roundLayout = (LinearLayout) findViewById(R.id.viewMainPopupRoundLayout);
					LinearLayout dimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupDimmingLayout);
					LinearLayout nonDimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupNonDimmingLayout);

					try {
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
					}

					viewMainPopupLayout.setBackgroundColor(Color.parseColor(JsInterface.decode("")));
					roundLayout.setBackgroundColor(Color.parseColor(PushPortalUtil.decode("")));
					setVisibility(dimmingLayout, View.GONE);
					setVisibility(nonDimmingLayout, View.VISIBLE);

					mainPopupWebView = (ECWebView) findViewById(R.id.mainPopupWebView);
					mainPopupWebView.setECBaseControl(this);
					// transparent white
					mainPopupWebView.setBackgroundColor(0x00FFFFFF);
					mainPopupWebView.setMainPopup(getAppIconResource(), getAppTitleResource(), ecWebView);
					tippingPopupWebview = null;

					TextView closeRangeText = (TextView) findViewById(R.id.txtMainPopupCloseRange);
					TextView closeRangeTextNd = (TextView) findViewById(R.id.txtMainPopupCloseRangeNd);
					if (!"".equals(mainPopupResource.getCookieValidDays())) {
						setTextValue(closeRangeText,
								getString(R.string.main_popup_close_range_day, mainPopupResource.getCookieValidDays()));
						setTextValue(closeRangeTextNd,
								getString(R.string.main_popup_close_range_day, mainPopupResource.getCookieValidDays()));
					}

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
						popupWidth = Math.round(Float.parseFloat(mainPopupResource.getWidth()));
						popupHeight = Math.round(Float.parseFloat(mainPopupResource.getHeight()));
					} catch (Exception e) {
					}

					popupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupWidth,
							context.getResources().getDisplayMetrics());
					popupHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupHeight,
							context.getResources().getDisplayMetrics());
					if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
						popupWidth = targetWidth;
						popupHeight = targetHeight;
						DebugLog.d(PushPortalUtil.decode(""));
					} else {
						popupWidth = targetWidth;
						popupHeight = targetHeight;
					}

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewMainPopupContent.getLayoutParams());
					params.width = popupWidth;
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					viewMainPopupContent.setLayoutParams(params);
					viewMainPopupContent.requestLayout();

					if (JsInterface.decode("").equalsIgnoreCase(mainPopupResource.getIsDimmed())) {
						dimmingLayout.setPadding(
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
										context.getResources().getDisplayMetrics()), 0,
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
										context.getResources().getDisplayMetrics()), 0);
						mainPopupWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
						roundLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
					} else {
						mainPopupWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
					}
					mainPopupWebView.requestLayout();
					mainPopupWebView.loadUrl(getBaseUrl() + mainPopupResource.getUrl());

					// slide the popup content down from above
					TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
							Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
					animation.setFillAfter(true);
					animation.setDuration(300L);
					viewMainPopupContent.startAnimation(animation);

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
				ClosePopupDataItem closePopupDataItem = mainPopupResource.getClosePopupDataItem();
				if (PushPortalUtil.decode("").equals(closePopupDataItem.getResult())) {
					SPUtil.setSharedPreference(context, JsInterface.decode(""), closePopupDataItem.getStartDate());
					SPUtil.setSharedPreference(context, PushPortalUtil.decode(""), closePopupDataItem.getEndDate());
					ArrayList<ImageDataItem> arrImageDataItem = closePopupDataItem.getArrImageDataItem();
					ArrayList<Object> images = new ArrayList<>();
					ArrayList<Object> imageSizes = new ArrayList<>();
					ArrayList<Object> urls = new ArrayList<>();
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
			moveGnbMenuPosition(msg.getData());
			break;

		default:
			break;
		}
	}

	@Override
	public void getPushSettingView() {
		hideCategory();
		showPushSettingView(true);
	}

	@Override
	public Animation getSettingPromotionAnimation(boolean flag) {
		Animation animP;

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
		return NavigatorValue.EC_WEB;
	}

	@Override
	public void ecCommonCallback(String type, String data) {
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
		hideMainPopupView(isNavigatorBack);
	}

	@Override
	public void goOtherService(String type, String menu, String param) {
		DebugLog.d(JsInterface.decode("") + param);
		Context ctx = (context == null) ? getContext() : context;
		NavigationHelper.navigate(ctx, type, menu, param);
	}

	@Override
	public String getBaseUrl() {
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
		if(appInstalledOrNot(JsInterface.decode(""))){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(getAppTitleLabel())
					.setMessage(getString(R.string.cn_alert_goto_cnapp))
					.setCancelable(false)
					.setPositiveButton(PushPortalUtil.decode(""), (dialog, which) -> launchInstalledApp(dialog, which))
					.setNegativeButton(JsInterface.decode(""), (dialog, which) -> cancelCnAppLaunch(dialog, which));

			AlertDialog alert11 = builder.create();
			alert11.show();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(getAppTitleLabel())
					.setMessage(getString(R.string.cn_alert_goto_cninstall))
					.setCancelable(false)
					.setPositiveButton(PushPortalUtil.decode(""), (dialog, which) -> openStoreLink(dialog, which))
					.setNegativeButton(JsInterface.decode(""), (dialog, which) -> cancelCnAppInstall(dialog, which));

			AlertDialog alert11 = builder.create();
			alert11.show();
		}
	}

}
