/*
 * Builds and posts notifications from a push message Bundle. showImageNotification reads an image
 * URL from the bundle. When the URL is empty or the image fails to load, it falls back to the text
 * form; otherwise it passes the loaded bitmap to showNotification with big set. Both builders
 * share buildPendingIntent, which reopens SplashActivity with the whole bundle attached, and set
 * the same icons, colour and priority by SDK level. Notification ids and request codes come from
 * the current time cast to int, so successive notifications normally add to the list instead of
 * replacing one another.
 */
package app.support;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.R;
import com.shilla.dfs.ec.common.util.CommonUtil;
import com.zenridor.shillaJpMobile.SplashActivity;

import ixnodex.common.setting.DebugLog;

public class NotificationHelper {

    private static PendingIntent buildPendingIntent(Context context, Bundle msg) {
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required when the intent is started from outside an activity, as a
        // notification's is; CLEAR_TOP removes activities above an existing SplashActivity in that
        // task.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra(PushStrings.unscramble(""), msg);
        // A request code that changes on each call keeps each notification's intent, and its
        // extras, separate, so FLAG_UPDATE_CURRENT does not overwrite a previous notification's
        // bundle.
        return PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(), notificationIntent, CommonUtil.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showTextNotification(Context context, Bundle msg) {
        showNotification(context, msg, false, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, Bundle msg, boolean big, Bitmap image) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(PushStrings.unscramble(""));
        PendingIntent intent = buildPendingIntent(context, msg);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Lollipop and later get the dedicated small icon plus the launcher icon as large icon;
        // older versions use the launcher icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.noti_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    ixnodex.osd.common.R.drawable.ic_launcher));
        } else {
            builder.setSmallIcon(ixnodex.osd.common.R.drawable.ic_launcher);
        }

        // If the key is missing, the title falls back to a PushStrings value and the content falls
        // back to the empty string.
        String title = msg.getString(NetworkUtil.unscramble(""), PushStrings.unscramble(""));
        String content = msg.getString(NetworkUtil.unscramble(""), "");
        // Content doubles as ticker text, and auto-cancel removes the notification once it is
        // tapped.
        builder.setTicker(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        builder.setContentIntent(intent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Context.getColor exists only from API 23, hence the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setColor(context.getColor(R.color.noti_icon_color));
        }
        // From Android O on, notifications are posted to a channel, so the channel id is attached
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(PushStrings.unscramble(""));
        }
        // Big form shows the supplied bitmap when expanded; otherwise BigTextStyle shows the full
        // content instead of one truncated line.
        if (big) {
            NotificationCompat.BigPictureStyle bs = new NotificationCompat.BigPictureStyle(builder);
            bs.setBigContentTitle(title);
            bs.bigPicture(image);
            builder.setStyle(bs);
        } else {
            NotificationCompat.BigTextStyle bts = new NotificationCompat.BigTextStyle(builder);
            bts.setBigContentTitle(title);
            bts.bigText(content);
            builder.setStyle(bts);
        }
        // The cast keeps only the low 32 bits of the millisecond clock; two calls in the same
        // millisecond would share an id.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showBigPictureNotification(Context context, String ticker,
                                                  String title, String contentText, String bigTitle, String summary,
                                                  Bitmap image, String when, Bundle msg) {
        // Unlike showNotification, every text here comes from the caller, and the bundle is used
        // only for the tap intent.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NetworkUtil.unscramble(""));
        PendingIntent intent = buildPendingIntent(context, msg);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.noti_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    ixnodex.osd.common.R.drawable.ic_launcher));
        } else {
            builder.setSmallIcon(ixnodex.osd.common.R.drawable.ic_launcher);
        }
        builder.setTicker(ticker);
        builder.setAutoCancel(true);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        builder.setContentIntent(intent);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setColor(context.getColor(R.color.noti_icon_color));
        }
        NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle(builder);
        bps.setBigContentTitle(bigTitle);
        // Summary text appears under the picture when the notification is expanded.
        bps.setSummaryText(summary);
        bps.bigPicture(image);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        builder.setStyle(bps);
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    public static void showImageNotification(final Context context, final Bundle msg) {
        // An empty or missing URL goes straight to the text form without touching the image
        // loader.
        String imgUrl = msg.getString(NetworkUtil.unscramble(""), "");
        if (ECUtil.isEmpty(imgUrl)) {
            DebugLog.d(PushStrings.unscramble(""));
            showTextNotification(context, msg);
            return;
        }
        // The shared ImageLoader singleton is given a default configuration from context before
        // each load.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // Loading is asynchronous, so this method returns before any notification is shown;
        // context and msg are final so the listener can use them later.
        imageLoader.loadImage(imgUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                showNotification(context, msg, true, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the message is still shown, as text.
                DebugLog.d(KeyStrings.unscramble(""));
                showTextNotification(context, msg);
            }
        });
    }

    /**
     * Same backward alternating XOR scheme, with 0x42 for the last character and 0x6d for the one
     * before it.
     */
    public static String unscramble(String raw) {
        char[] output = new char[raw.length()];
        for (int index = output.length - 1; index >= 0; ) {
            output[index] = (char) ((int) raw.charAt(index) ^ 0x42);
            index--;
            if (index < 0) {
                break;
            }
            output[index] = (char) ((int) raw.charAt(index) ^ 0x6d);
            index--;
        }
        return new String(output);
    }
}
