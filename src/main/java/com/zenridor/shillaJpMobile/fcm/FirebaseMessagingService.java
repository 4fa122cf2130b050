/*
 * Turns incoming data push messages into notifications and reports their receipt.
 * onMessageReceived first rechecks device registration. It then drops messages that carry no data
 * or arrive while notifications are disabled, and skips a message whose sequence matches the last
 * one stored in shared preferences. The notification is shown and the screen woken only outside
 * the configured quiet hours, and two seconds later a receive confirmation is sent on a timer
 * thread. The token-handling service in this package extends this class.
 */
package com.zenridor.shillaJpMobile.fcm;

import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.SPUtil;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;

import java.util.Timer;
import java.util.TimerTask;

import app.support.DeviceUtils;
import app.support.NotificationHelper;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.utils.RPushUtil;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * 알림을 띄우고 화면이 꺼져 있으면 잠시 켠다
     */
    private void wakeUpScreen(Bundle bundle) {

        NotificationHelper.showImageNotification(this, bundle);

        PowerManager pm = (PowerManager) this.getApplicationContext().getSystemService(PushPortalUtil.decrypt(""));
        // Wake locks are taken only when the screen is off; both use a 10-second timeout, so they
        // release themselves without an explicit release call.
        if(!pm.isScreenOn()){
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, this.getClass().getName());
            wl.acquire(10000); // 10000 = 10s

            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wl_cpu.acquire(10000); // 10000 = 10s
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        /// 기기등록 및 OS 푸시 사용여부 확인
        PushPortalUtil.checkDeviceRegistAndOSPushUseYNAndRetryReceive(this);

        /// OS 푸시 사용 허용확인
        boolean isPermissionNoti = NotificationManagerCompat.from(this).areNotificationsEnabled();


        // Both conditions must hold; otherwise the message is ignored with no notification and no
        // receipt confirmation.
        if(remoteMessage.getData().size() > 0 && isPermissionNoti) {
            DebugLog.d(PushPortalUtil.decrypt("") + remoteMessage.getData().toString());
            final Bundle bundle = RPushUtil.mapToBundle(remoteMessage.getData());

            // 중복확인 및 수신확인에 쓰는 시퀀스 2개
            final String seq = bundle.getString(BR.decrypt(""));
            final String pushMobileSeq = bundle.getString(PushPortalUtil.decrypt(""));

            /// 시퀀스 값이 없는 경우 로그만 남김
            if(!ECUtil.isEmpty(seq) && !ECUtil.isEmpty(pushMobileSeq)){

                final String preseq = SPUtil.getSharedPreference(this, PushPortalUtil.decrypt(""), BR.decrypt(""));
                // Only the immediately previous sequence is remembered, so a repeat of an older
                // message is not caught here.
                if (preseq.equals(seq)) {
                    // 형재 푸시noti 대기건 duplicate 처리
                    DebugLog.d(PushPortalUtil.decrypt("") + seq + BR.decrypt("") + preseq);
                    return;
                }

                // The new sequence is stored before the notification is shown, so a redelivery of
                // this message is treated as a duplicate.
                SPUtil.setSharedPreference(this, PushPortalUtil.decrypt(""), seq);
                DebugLog.d(BR.decrypt("") + bundle.getString(PushPortalUtil.decrypt(""), BR.decrypt("")));


                /// 심야시간 설정확인
                boolean push = RPushUtil.checkPrivateTime(this);
                //  심야시간이 아니면 window 키고 notification 호출
                if (!push) {
                    // screen on시 check
                    wakeUpScreen(bundle);
                    DeviceUtils.broadcastState(this, 1);
                }

                // The confirmation is sent 2000 ms later whether or not quiet hours suppressed the
                // notification; the task cancels its own Timer so the timer thread ends after one
                // run.
                Timer notiConfirm = new Timer();
                notiConfirm.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        RetrofitUtil.pushReceiveConfrim(FirebaseMessagingService.this, seq, pushMobileSeq, androidx.databinding.library.baseAdapters.BR.a(""));
                        notiConfirm.cancel();
                    }
                }, 2000);
            }else {
                DebugLog.d(BR.decrypt(""));
            }
        }
    }



}
