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

public class FragmentMain extends BaseFragmentMain
    implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener,
    IOnHandlerMessage {
  private final String currentUrl = "";
  private LoadingDialog loadingDialog;
  private int lastScrollY = 0;
  private int lastScrollX = 0;
  private BubbleActions bubbleActions;
  private static final int DURATION_LONG = 800;
  private static final int DURATION_MEDIUM = 250;
  private static final int DURATION_SHORT = 120;
  private boolean categoryInitialized = false;

  private final PermissionListener permissionListener = new PermissionListener() {
    @Override public void onPermissionGranted() {
      PushPortalUtil.checkDeviceRegistAndUpdateAgreeAndThenStartActivity(getAppContext6(FragmentMain.this), PushListActivity.class);
    }
    @Override public void onPermissionDenied(List<String> deniedPermissions) {
      ECCommDialog.failPhonePermissionkDialog(getAppContext4(FragmentMain.this), getAppIconResource());
    }
  };

  private final ECWebView.IScrollChangedCallback scrollCallback = new ECWebView.IScrollChangedCallback() {
    @Override public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
      try {
        if (!isShowLayerPopup2(FragmentMain.this)) {
          setFloatingMenuVisible();

          if (scrollY <= 1) {
            if (isNavVisible4(FragmentMain.this) && isNaviLocked2(FragmentMain.this)) {
              applyFloatingMenuPadding(FragmentMain.this, getFloatingMenuPaddingLeft1(FragmentMain.this), 0,
                  getFloatingMenuPaddingLeft16(FragmentMain.this), getFloatingMenuPaddingBottom7(FragmentMain.this) + getFnbBgLayout11(FragmentMain.this).getHeight());
            }

            if (getMainPopupRes3(FragmentMain.this) == null || PushHandler.decodeString("").equalsIgnoreCase(
                getMainPopupRes1(FragmentMain.this).getUseYn())) {
              int bottomPadding = isNavVisible2(FragmentMain.this) ? getFnbLayout8(FragmentMain.this).getHeight() : 0;
              setFloatingMenuPaddingForward1(FragmentMain.this, getFloatingMenuPaddingLeft8(FragmentMain.this), 0, getFloatingMenuPaddingLeft7(FragmentMain.this), getFloatingMenuPaddingBottom5(FragmentMain.this) + bottomPadding);
            }
          }

          // reached the bottom of the page: bring the bottom bar back
          if (!getEcWebView2(FragmentMain.this).canScrollVertically(1) && !isTabBottom1(FragmentMain.this)) {
            if (!isNaviLocked3(FragmentMain.this)) {
              setTabBottom(FragmentMain.this, true);

              ValueAnimator fnbAnimator = ValueAnimator.ofInt(getFnbBgLayout12(FragmentMain.this).getMeasuredHeight(), getFnbLayout7(FragmentMain.this).getHeight());
              fnbAnimator.addUpdateListener(va -> {
                int value = (int) va.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getFnbBgLayout13(FragmentMain.this).getLayoutParams();
                layoutParams.height = value;
                getFnbBgLayout14(FragmentMain.this).setLayoutParams(layoutParams);
                setFloatingMenuPaddingForward3(FragmentMain.this, getFloatingMenuPaddingLeft5(FragmentMain.this), 0,
                    getFloatingMenuPaddingLeft10(FragmentMain.this), getFloatingMenuPaddingBottom2(FragmentMain.this) + value);
              });
              fnbAnimator.setDuration(200);
              fnbAnimator.start();

              getFnbLayout4(FragmentMain.this).animate().translationY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                  getEcWebView3(FragmentMain.this).scrollTo(0, getEcWebView9(FragmentMain.this).getScrollY() + getFnbLayout2(FragmentMain.this).getHeight());
                  super.onAnimationEnd(animation);
                }
              });

              setNavVisible2(FragmentMain.this, true);
            }

          } else if (oldY + 25 < scrollY) {
            // scrolling down: hide the top and bottom bars
            if (!isTabMoving(FragmentMain.this) && !isTabBottom2(FragmentMain.this)) {
              if (isGnbVisible2(FragmentMain.this) && !isGnbLocked3(FragmentMain.this)) {
                setTabMovingFlag(FragmentMain.this, true);

                ValueAnimator gnbHeightAnimator;
                int moveHeight;
                if (isGnbShow(FragmentMain.this)) {
                  gnbHeightAnimator = ValueAnimator.ofInt(getGnbBgLayout1(FragmentMain.this).getMeasuredHeight(), getGnbSubMenuHeight2(FragmentMain.this));
                  moveHeight = getGnbContentHeight(FragmentMain.this);
                } else {
                  gnbHeightAnimator = ValueAnimator.ofInt(getGnbBgLayout7(FragmentMain.this).getMeasuredHeight(), 0);
                  moveHeight = getGnbLayout2(FragmentMain.this).getHeight();
                }
                float height = -moveHeight;
                gnbHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = getGnbBgLayout3(FragmentMain.this).getLayoutParams();
                  lp.height = value;
                  getGnbBgLayout2(FragmentMain.this).setLayoutParams(lp);
                });
                gnbHeightAnimator.setDuration(200);
                gnbHeightAnimator.start();

                getGnbLayout6(FragmentMain.this).animate().translationY(height).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    setGnbVisible3(FragmentMain.this, false);
                    super.onAnimationEnd(animation);
                  }
                });
              }

              if (isNavVisible3(FragmentMain.this) && !isNaviLocked4(FragmentMain.this)) {
                ValueAnimator navHeightAnimator = ValueAnimator.ofInt(getFnbBgLayout5(FragmentMain.this).getMeasuredHeight(), 0);
                navHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = getFnbBgLayout6(FragmentMain.this).getLayoutParams();
                  lp.height = value;
                  getFnbBgLayout2(FragmentMain.this).setLayoutParams(lp);
                  getFnbBgLayout9(FragmentMain.this).requestLayout();
                  setFloatingMenuPaddingForward2(FragmentMain.this, getFloatingMenuPaddingLeft6(FragmentMain.this),
                      0, getFloatingMenuPaddingLeft9(FragmentMain.this), getFloatingMenuPaddingBottom6(FragmentMain.this) + value);
                });
                navHeightAnimator.setDuration(200);
                navHeightAnimator.start();

                getFnbLayout10(FragmentMain.this).animate().translationY(getFnbContentHeight(FragmentMain.this)).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    setNavVisible1(FragmentMain.this, false);
                    super.onAnimationEnd(animation);
                  }
                });
              } else if (isNavVisibleForAnimation(FragmentMain.this) && isNaviLockedState(FragmentMain.this) &&
                  (isVisibleFloatingGoTop1(FragmentMain.this) || isVisibleFloatingShowPopup2(FragmentMain.this))) {
                int offsetBase = getFloatingMenuPaddingLeft12(FragmentMain.this);
                applyFloatingMenuPaddingSecond(FragmentMain.this, offsetBase, 0, getFloatingMenuPaddingLeft11(FragmentMain.this),
                    getFloatingMenuPaddingBottom3(FragmentMain.this) + getFnbLayout6(FragmentMain.this).getHeight());
              }
            }

          } else if (oldY > scrollY + 25 && scrollY != 0) {
            // scrolling up: show the top and bottom bars again
            setTabBottom1(FragmentMain.this, false);
            if (!isTabMoving2(FragmentMain.this)) {
              if (!isGnbVisible1(FragmentMain.this) && !isGnbLocked2(FragmentMain.this)) {
                setTabMoving1(FragmentMain.this, true);

                getGnbLayout7(FragmentMain.this).animate().translationY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    setGnbVisible(FragmentMain.this, true);
                    super.onAnimationEnd(animation);
                  }
                  @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                  }
                });

                ValueAnimator gnbHeightAnimator = ValueAnimator.ofInt(getGnbBgLayout5(FragmentMain.this).getMeasuredHeight(), getGnbLayout1(FragmentMain.this).getMeasuredHeight());
                gnbHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = getGnbBgLayout10(FragmentMain.this).getLayoutParams();
                  lp.height = value;
                  getGnbBgLayout4(FragmentMain.this).setLayoutParams(lp);
                });
                gnbHeightAnimator.setDuration(200);
                gnbHeightAnimator.start();
              }

              if (!isNavVisible(FragmentMain.this) && !isNaviLocked1(FragmentMain.this)) {
                getFnbLayout5(FragmentMain.this).animate().translationY(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animation) {
                    setNavVisible3(FragmentMain.this, true);
                    super.onAnimationEnd(animation);
                  }
                });

                ValueAnimator navHeightAnimator = ValueAnimator.ofInt(getFnbBgLayout10(FragmentMain.this).getMeasuredHeight(), getFnbLayout3(FragmentMain.this).getHeight());
                navHeightAnimator.addUpdateListener(va -> {
                  int value = (int) va.getAnimatedValue();
                  ViewGroup.LayoutParams lp = getFnbBgLayout8(FragmentMain.this).getLayoutParams();
                  lp.height = value;
                  getFnbBgLayout7(FragmentMain.this).setLayoutParams(lp);
                  getFnbBgLayout3(FragmentMain.this).requestLayout();
                  setFloatingMenuPaddingForward4(FragmentMain.this, getFloatingMenuPaddingLeft2(FragmentMain.this), 0, getFloatingMenuPaddingLeft14(FragmentMain.this), getFloatingMenuPaddingBottom4(FragmentMain.this) + value);
                });
                navHeightAnimator.setDuration(200);
                navHeightAnimator.start();

              } else if (isNavVisible1(FragmentMain.this) && isNaviLocked(FragmentMain.this) &&
                  (isVisibleFloatingGoTop2(FragmentMain.this) || isVisibleFloatingShowPopup1(FragmentMain.this))) {
                int sideMargin = getFloatingMenuPaddingLeft15(FragmentMain.this);
                setFloatingMenuPaddingForward5(FragmentMain.this, sideMargin, 0, getFloatingMenuPaddingLeft13(FragmentMain.this),
                    getFloatingMenuPaddingBottom1(FragmentMain.this) + getFnbLayout1(FragmentMain.this).getHeight());
              }
            }

          } else if (getMainPopupRes4(FragmentMain.this) == null || PushPortalUtil.decodeString("").equalsIgnoreCase(getMainPopupRes2(FragmentMain.this).getUseYn())) {
            int emptyHeight = isNavVisible5(FragmentMain.this) ? getFnbLayout9(FragmentMain.this).getHeight() : 0;
            applyFloatingMenuPaddingThird(FragmentMain.this, getFloatingMenuPaddingLeft4(FragmentMain.this), 0,
                getFloatingMenuPaddingLeft3(FragmentMain.this), getFloatingMenuPaddingBottom8(FragmentMain.this) + emptyHeight);
          }
        }
      } catch (Exception e) {
        Logger.e(PushHandler.decodeString(""), e.getMessage());
      }
      setFloatingMenuVisible();
    }

    @Override public void onScrollActionUp() {
      getUiHandler(FragmentMain.this).postDelayed(() -> setTabMoving(FragmentMain.this, false), 500);
    }
  };

  public static int getFloatingMenuPaddingLeft1(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom1(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft2(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom2(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft3(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom3(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft4(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingLeft5(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingLeft6(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingLeft7(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getGnbContentHeight(FragmentMain main) { return main.getGnbContentHeight(); }

  public static int getFloatingMenuPaddingLeft8(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingLeft9(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom4(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft10(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingLeft11(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingLeft12(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom5(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingBottom6(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft13(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getGnbSubMenuHeight2(FragmentMain main) { return main.getGnbSubMenuHeight(); }

  public static int getFloatingMenuPaddingLeft14(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom7(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft15(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static int getFloatingMenuPaddingBottom8(FragmentMain main) { return main.paddingBottomFloatingMenu; }

  public static int getFloatingMenuPaddingLeft16(FragmentMain main) { return main.paddingLeftFloatingMenu; }

  public static boolean isNavVisible(FragmentMain main) { return main.isNavVisible; }

  public static int getFnbContentHeight(FragmentMain main) { return main.getFnbContentHeight(); }

  public static boolean isNaviLocked4(FragmentMain main) { return main.isNaviLocked; }

  public static boolean isNavVisibleForAnimation(FragmentMain main) { return main.isNavVisible; }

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
}
