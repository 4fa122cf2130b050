package com.zenridor.shillaJpMobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import app.support.StringCipher;
import com.shilla.dfs.ec.common.BR;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.util.handler.IOnHandlerMessage;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float f2, float f3) {
            if (((motionEvent == null) || (motionEvent1 == null)) || ((motionEvent.getPointerCount() > 1) || (motionEvent1.getPointerCount() > 1))) {
                return false;
            }
            if (Math.abs(motionEvent.getY() - motionEvent1.getY()) > Float.valueOf(250).floatValue()) {
                return false;
            }
            try {
                if ((motionEvent.getX() - motionEvent1.getX() > 120.0F) && (Math.abs(f2) > 800) && (FragmentMain.getEcWebView6(FragmentMain.this).canGoForward()) && FragmentMain.getEcWebView5(FragmentMain.this).getWidth() - motionEvent.getX() < 100.0) {
                    return false;
                } else {
                    if ((motionEvent1.getX() - motionEvent.getX() > 120.0F) && (Math.abs(f2) > 800) && motionEvent.getX() < 100.0) {
                        DebugLog.d(BR.decrypt(""));
                    } else {
                        if ((motionEvent.getY() - motionEvent1.getY() > 120.0F) && (Math.abs(f3) > 800) && FragmentMain.getEcWebView7(FragmentMain.this).getScrollY() >= FragmentMain.getEcWebView11(FragmentMain.this).getScale() * (FragmentMain.getEcWebView1(FragmentMain.this).getContentHeight() - FragmentMain.getEcWebView8(FragmentMain.this).getHeight())) {
                            return false;
                        } else {
                            if (((motionEvent1.getY() - motionEvent.getY() > 120.0F) && (Math.abs(f3) > 800))) {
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
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float f2, float f3) {
            String s = FragmentMain.getCurrentLoadingUrl1(FragmentMain.this);
            if (!TextUtils.isEmpty(s)) {
                if ((motionEvent != null) && (motionEvent1 != null)) {
                    if (FragmentMain.isSearchViewVisible(FragmentMain.this)) {
                        FragmentMain.getEcWebView4(FragmentMain.this).clearFocus();
                        ((InputMethodManager) getSystemService(BR.decrypt(""))).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                    // Enable swipe refresh only on a long downward drag outside the excluded pages
                    if ((!s.contains(StringCipher.decrypt(""))) && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && (!s.contains(StringCipher.decrypt("")))
                            && (!s.contains(BR.decrypt("")))
                            && !(motionEvent1.getY() - motionEvent.getY() < 500.0F)) {
                        FragmentMain.enableSwipeRefresh(FragmentMain.this, true);
                        DebugLog.d(StringCipher.decrypt(""));
                    } else {
                        FragmentMain.setSwipeRefreshEnabled(FragmentMain.this, false);
                    }
                    if ((motionEvent1.getY() - motionEvent.getY() > 250) && (FragmentMain.getEcWebView10(FragmentMain.this).getScrollY() == 0) && (!FragmentMain.isGnbLocked1(FragmentMain.this))
                            && (FragmentMain.getGnbLayout4(FragmentMain.this).getY() < 0) && (!FragmentMain.isShowLayerPopup1(FragmentMain.this))) {
                        FragmentMain.getGnbLayout5(FragmentMain.this).animate()
                                .translationY(0)
                                .setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        FragmentMain.setGnbVisible1(FragmentMain.this, true);
                                        FragmentMain.setTabMoving2(FragmentMain.this, false);
                                        FragmentMain.setTabBottom2(FragmentMain.this, false);
                                        super.onAnimationEnd(animator);
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        super.onAnimationStart(animator);
                                    }
                                });
                        final ValueAnimator bgAppearAnim = ValueAnimator.ofInt(FragmentMain.getGnbBgLayout8(FragmentMain.this).getMeasuredHeight(), FragmentMain.getGnbLayout3(FragmentMain.this).getMeasuredHeight());
                        bgAppearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                                ViewGroup.LayoutParams localLayoutParams = FragmentMain.getGnbBgLayout1(FragmentMain.this).getLayoutParams();
                                localLayoutParams.height = intValue;
                                FragmentMain.getGnbBgLayout9(FragmentMain.this).setLayoutParams(localLayoutParams);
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
}
