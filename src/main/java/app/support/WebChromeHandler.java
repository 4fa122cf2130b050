package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;
    public final int FILECHOOSER_NORMAL_REQ_CODE = 111;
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
    private int mOriginalOrientation;
    public WebView webView;

    public WebChromeHandler(Context context, WebView webView2, int i, int i2, ECBaseControl eCBaseControl) {
        this.csContext = context;
        this.act = eCBaseControl;
        this.webView = webView2;
        this.activityRef = new WeakReference<>((Activity) context);
    }

    private File createImageFile() throws IOException {
        File filesDir = this.csContext.getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return new File(filesDir, new StringBuilder().insert(0, TextDecoder.decode("")).append(new SimpleDateFormat(StringDecoder.decode("")).format(new Date())).append(StringDecoder.decode("")).toString());
    }

    public void cameraImageChooser() {
        ValueCallback<Uri[]> valueCallback2 = this.filePathCallbackLollipop;
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
            this.filePathCallbackLollipop = null;
        }
        this.filePathCallbackLollipop = this.mFilePathCallback;
        Intent intent = new Intent(TextDecoder.decode(""));
        Intent intent2 = null;
        if (intent.resolveActivity(this.activityRef.get().getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
                intent.putExtra(StringDecoder.decode(""), this.mCameraPhotoPath);
            } catch (IOException e) {
                Logger.e(getClass().getName(), new StringBuilder().insert(0, TextDecoder.decode("")).append(e).toString());
            }
            // The camera intent is only offered when the output file could be created
            if (file != null) {
                this.mCameraPhotoPath = new StringBuilder().insert(0, StringDecoder.decode("")).append(file.getAbsolutePath()).toString();
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.putExtra(StringDecoder.decode(""), FileProvider.getUriForFile(this.csContext, new StringBuilder().insert(0, this.csContext.getPackageName()).append(TextDecoder.decode("")).toString(), file));
                } else {
                    intent.putExtra(TextDecoder.decode(""), Uri.fromFile(file));
                }
                intent2 = intent;
            }
        } else {
            intent2 = intent;
        }
        Intent intent3 = new Intent(StringDecoder.decode(""));
        intent3.addCategory(TextDecoder.decode(""));
        intent3.setType(StringDecoder.decode(""));
        Intent[] intentArr = intent2 != null ? new Intent[]{intent2} : new Intent[0];
        Intent intent4 = new Intent(TextDecoder.decode(""));
        intent4.putExtra(StringDecoder.decode(""), intent3);
        intent4.putExtra(TextDecoder.decode(""), StringDecoder.decode(""));
        intent4.putExtra(TextDecoder.decode(""), intentArr);
        this.act.startActivityForResultEx(intent4, 112);
    }

    @Override
    public void onCloseWindow(WebView webView2) {
        super.onCloseWindow(webView2);
    }

    @Override
    public boolean onCreateWindow(WebView webView2, boolean z, boolean z2, Message message) {
        WebView webView3 = new WebView(this.csContext);
        webView2.addView(webView3);
        ((WebView.WebViewTransport) message.obj).setWebView(webView3);
        message.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        if (this.mCustomView != null) {
            setFullScreen(false);
            ((FrameLayout) this.act.getSelfActivity().getWindow().getDecorView()).removeView(this.mFullScreenContainer);
            this.mFullScreenContainer = null;
            this.mCustomView = null;
            this.mCustomViewCallback.onCustomViewHidden();
            this.act.getSelfActivity().setRequestedOrientation(this.mOriginalOrientation);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView2, String str, String str2, JsResult jsResult) {
        try {
            if (((Activity) this.csContext).isFinishing()) {
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(webView2.getContext());
            builder.setTitle(this.csContext.getString(com.netfunnel.api.R.string.app_name)).setMessage(str2).setIcon(R.drawable.small_icon).setPositiveButton(this.act.getLocaleString(StringDecoder.decode("")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    jsResult.confirm();
                }
            }).setCancelable(false);
            builder.create().show();
            return true;
        } catch (Exception e) {
            jsResult.confirm();
            return true;
        }
    }

    @Override
    public boolean onJsConfirm(WebView webView2, String str, String str2, JsResult jsResult) {
        if (((Activity) this.csContext).isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(webView2.getContext());
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        builder.setTitle(this.csContext.getString(com.netfunnel.api.R.string.app_name)).setMessage(str2).setIcon(R.drawable.small_icon).setPositiveButton(this.act.getLocaleString(StringDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                jsResult.confirm();
            }
        }).setNegativeButton(this.act.getLocaleString(TextDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                jsResult.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                jsResult.cancel();
            }
        });
        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView2, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        if (((Activity) this.csContext).isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(webView2.getContext());
        builder.setTitle(this.csContext.getString(com.netfunnel.api.R.string.app_name)).setMessage(str2).setIcon(R.drawable.small_icon);
        EditText editText = new EditText(webView2.getContext());
        editText.setSingleLine();
        editText.setText(str3);
        builder.setView(editText).setPositiveButton(this.act.getLocaleString(StringDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                jsPromptResult.confirm(editText.getText().toString());
            }
        }).setNeutralButton(this.act.getLocaleString(TextDecoder.decode("")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                jsPromptResult.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                jsPromptResult.cancel();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        builder.create().show();
        return true;
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (this.mCustomView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.mOriginalOrientation = this.act.getSelfActivity().getRequestedOrientation();
        this.act.getSelfActivity().setRequestedOrientation(0);
        FrameLayout frameLayout = (FrameLayout) this.act.getSelfActivity().getWindow().getDecorView();
        this.mFullScreenContainer = new fullScreenHolder(this.csContext);
        this.mFullScreenContainer.addView(view, COVER_SCREEN_PARAMS);
        frameLayout.addView(this.mFullScreenContainer, COVER_SCREEN_PARAMS);
        this.mCustomView = view;
        setFullScreen(true);
        this.mCustomViewCallback = customViewCallback;
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onShowFileChooser(WebView webView2, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.mFilePathCallback = valueCallback;
        ArrayList arrayList = new ArrayList();
        String[] strArr = {StringDecoder.decode(""), TextDecoder.decode("")};
        // Collect the permissions that have not been granted yet
        for (int i = 0; i < 2; i++) {
            String str = strArr[i];
            if (ContextCompat.checkSelfPermission(this.csContext, str) == -1) {
                arrayList.add(str);
            }
        }
        if (arrayList.isEmpty()) {
            cameraImageChooser();
            return true;
        }
        this.act.showPhotoLibrary("");
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
        this.filePathCallbackNormal = valueCallback;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(TextDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        this.act.startActivityForResultEx(Intent.createChooser(intent, TextDecoder.decode("")), 111);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        openFileChooser(valueCallback, str);
    }

    private void setFullScreen(boolean z) {
        Window window = this.act.getSelfActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (z) {
            attributes.flags |= 1024;
        } else {
            attributes.flags &= -1025;
            if (this.mCustomView != null) {
                this.mCustomView.setSystemUiVisibility(0);
            }
        }
        window.setAttributes(attributes);
    }

    private static class fullScreenHolder extends FrameLayout {
        public fullScreenHolder(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }
}
