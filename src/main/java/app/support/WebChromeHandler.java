/*
 * Handles browser-side events for a WebView hosted by an activity reached through ECBaseControl.
 * It shows JavaScript alert, confirm and prompt calls as AlertDialogs, moves HTML5 fullscreen
 * content into a black FullScreenHolder on the decor view and back, and answers window-open
 * requests with a child WebView. onShowFileChooser stores the page's callback, then either runs
 * cameraImageChooser, which launches a camera-or-content chooser with request code 112, or hands
 * off to the activity's photo library. The callbacks and mCameraPhotoPath are kept in public
 * fields and are never completed with a result here, so whatever handles request codes 111 and 112
 * must deliver the chosen files.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.webview.ECBaseControl;
import com.zenridor.shillaJpMobile.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WebChromeHandler extends WebChromeClient {
    /**
     * One shared instance serves as the match-parent layout for both the holder and the content
     * placed inside it.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;
    public final int FILECHOOSER_NORMAL_REQ_CODE = 111;
    /**
     * Held weakly so the handler does not keep a finished activity alive; get() can return null
     * once it is collected.
     */
    public WeakReference<Activity> activityRef;
    public ValueCallback<Uri[]> filePathCallbackLollipop;
    public ValueCallback<Uri> filePathCallbackNormal;
    public String mCameraPhotoPath;
    public ValueCallback<Uri[]> mFilePathCallback;
    public ECBaseControl act;
    private Context csContext;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mFullScreenContainer;
    /**
     * Saved in onShowCustomView and restored in onHideCustomView so fullscreen playback does not
     * leave the activity locked in landscape.
     */
    private int mOriginalOrientation;
    public WebView webView;

    public WebChromeHandler(Context context, WebView webView, int i, int i2, ECBaseControl baseControl) {
        // The two int arguments are ignored. The context must be an Activity, or the cast below
        // throws ClassCastException; the onJs handlers cast it again.
        this.csContext = context;
        this.act = baseControl;
        this.webView = webView;
        this.activityRef = new WeakReference<>((Activity) context);
    }

    private File createImageFile() throws IOException {
        // mkdirs is only attempted and its result ignored. A File object is built but nothing is
        // written, so the camera app creates the file.
        File filesDir = this.csContext.getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return new File(filesDir, new StringBuilder().insert(0, TextDecoder.decode("")).append(new SimpleDateFormat(StringDecoder.decode("")).format(new Date())).append(StringDecoder.decode("")).toString());
    }

    public void cameraImageChooser() {
        // A pending callback from an earlier request is completed with null first, so the page is
        // not left waiting, and then replaced by the one onShowFileChooser stored.
        if (this.filePathCallbackLollipop != null) {
            this.filePathCallbackLollipop.onReceiveValue(null);
            this.filePathCallbackLollipop = null;
        }
        this.filePathCallbackLollipop = this.mFilePathCallback;
        Intent cameraIntent = new Intent(TextDecoder.decode(""));
        Intent offeredCameraIntent = null;
        // activityRef.get() returning null here would throw NullPointerException.
        if (cameraIntent.resolveActivity(this.activityRef.get().getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
                cameraIntent.putExtra(StringDecoder.decode(""), this.mCameraPhotoPath);
            } catch (IOException e) {
                Logger.e(getClass().getName(), new StringBuilder().insert(0, TextDecoder.decode("")).append(e).toString());
            }
            // The camera intent is only offered when the output file could be created
            if (file != null) {
                this.mCameraPhotoPath = new StringBuilder().insert(0, StringDecoder.decode("")).append(file.getAbsolutePath()).toString();
                // From Android N, sharing a file URI with another app throws
                // FileUriExposedException, so a FileProvider content URI is used, with an
                // authority made of the package name plus a decoded suffix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraIntent.putExtra(StringDecoder.decode(""), FileProvider.getUriForFile(this.csContext, new StringBuilder().insert(0, this.csContext.getPackageName()).append(TextDecoder.decode("")).toString(), file));
                } else {
                    cameraIntent.putExtra(TextDecoder.decode(""), Uri.fromFile(file));
                }
                offeredCameraIntent = cameraIntent;
            }
        } else {
            // With no camera activity to resolve, the intent is still offered, but without an
            // output file.
            offeredCameraIntent = cameraIntent;
        }
        Intent contentSelectionIntent = new Intent(StringDecoder.decode(""));
        contentSelectionIntent.addCategory(TextDecoder.decode(""));
        contentSelectionIntent.setType(StringDecoder.decode(""));
        // An empty array when the camera intent was dropped, so the chooser offers only content
        // selection.
        Intent[] initialIntents = offeredCameraIntent != null ? new Intent[]{offeredCameraIntent} : new Intent[0];
        Intent chooserIntent = new Intent(TextDecoder.decode(""));
        chooserIntent.putExtra(StringDecoder.decode(""), contentSelectionIntent);
        chooserIntent.putExtra(TextDecoder.decode(""), StringDecoder.decode(""));
        chooserIntent.putExtra(TextDecoder.decode(""), initialIntents);
        this.act.startActivityForResultEx(chooserIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new WebView is attached as a child of the requesting view and handed back through
        // the transport message. Returning true tells WebView that a window was created; no client
        // is set on the child.
        WebView newWebView = new WebView(this.csContext);
        view.addView(newWebView);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (this.mCustomView != null) {
            // Fullscreen is cleared while mCustomView is still set, so setFullScreen can reset its
            // system UI visibility. The container is removed and the callback told only after
            // that, and the saved orientation is restored last.
            setFullScreen(false);
            ((FrameLayout) this.act.getSelfActivity().getWindow().getDecorView()).removeView(this.mFullScreenContainer);
            this.mFullScreenContainer = null;
            this.mCustomView = null;
            this.mCustomViewCallback.onCustomViewHidden();
            this.act.getSelfActivity().setRequestedOrientation(this.mOriginalOrientation);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            // Returning false while the activity is finishing leaves the alert to WebView's
            // default handling. The dialog cannot be cancelled, so only the button confirms it.
            if (((Activity) this.csContext).isFinishing()) {
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(this.csContext.getString(R.string.app_name)).setMessage(message).setIcon(R.drawable.small_icon).setPositiveButton(this.act.getLocaleString(StringDecoder.decode("")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setCancelable(false);
            builder.create().show();
            return true;
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the alert is confirmed at once so the page's
            // script does not stay blocked.
            result.confirm();
            return true;
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (((Activity) this.csContext).isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // Consuming every key, Back included, means the dialog closes only through a button or the
        // cancel listener, and each path settles the result exactly once.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        builder.setTitle(this.csContext.getString(R.string.app_name)).setMessage(message).setIcon(R.drawable.small_icon).setPositiveButton(this.act.getLocaleString(StringDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        }).setNegativeButton(this.act.getLocaleString(TextDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (((Activity) this.csContext).isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(this.csContext.getString(R.string.app_name)).setMessage(message).setIcon(R.drawable.small_icon);
        EditText editText = new EditText(view.getContext());
        editText.setSingleLine();
        editText.setText(defaultValue);
        // The positive button returns the typed text; the neutral button and a cancel both cancel
        // the prompt, and the key listener again swallows Back.
        builder.setView(editText).setPositiveButton(this.act.getLocaleString(StringDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm(editText.getText().toString());
            }
        }).setNeutralButton(this.act.getLocaleString(TextDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        builder.create().show();
        return true;
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while content is already full screen is refused at once by telling
        // its callback that it was hidden.
        if (this.mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.mOriginalOrientation = this.act.getSelfActivity().getRequestedOrientation();
        // Landscape is forced and the previous orientation is kept so onHideCustomView can restore
        // it.
        this.act.getSelfActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout frameLayout = (FrameLayout) this.act.getSelfActivity().getWindow().getDecorView();
        // The holder covers the whole decor view, and its black background hides the page behind
        // the content.
        this.mFullScreenContainer = new FullScreenHolder(this.csContext);
        this.mFullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
        frameLayout.addView(this.mFullScreenContainer, COVER_SCREEN_PARAMS);
        this.mCustomView = view;
        setFullScreen(true);
        this.mCustomViewCallback = callback;
        super.onShowCustomView(view, callback);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before the permission check so cameraImageChooser can pick it up.
        this.mFilePathCallback = filePathCallback;
        ArrayList<String> deniedPermissions = new ArrayList<>();
        String[] permissions = {StringDecoder.decode(""), TextDecoder.decode("")};
        // Collect the permissions that have not been granted yet
        for (int i = 0; i < 2; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(this.csContext, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            cameraImageChooser();
            return true;
        }
        // Returning false tells WebView that the callback will not be used; the activity's photo
        // library is opened instead.
        this.act.showPhotoLibrary("");
        return false;
    }

    /**
     * These overloads are not WebChromeClient overrides; WebView releases before LOLLIPOP call
     * methods with these names, and the accept type and capture arguments are ignored.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        this.filePathCallbackNormal = valueCallback;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(TextDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        // The chooser starts with request code 111, and the result is expected to go to
        // filePathCallbackNormal.
        this.act.startActivityForResultEx(Intent.createChooser(intent, TextDecoder.decode("")), FILECHOOSER_NORMAL_REQ_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }

    private void setFullScreen(boolean enabled) {
        Window window = this.act.getSelfActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (enabled) {
            // Only the FLAG_FULLSCREEN bit is set or cleared, so other window flags are unchanged.
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (this.mCustomView != null) {
                // The content view's system UI flags are reset so bars hidden by the page come
                // back when fullscreen ends.
                this.mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(attributes);
    }

    private static class FullScreenHolder extends FrameLayout {
        public FullScreenHolder(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every touch is consumed so it never reaches the WebView underneath while fullscreen
            // content is shown.
            return true;
        }
    }
}
