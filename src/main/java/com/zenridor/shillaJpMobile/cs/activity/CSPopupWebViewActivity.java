/*
 * An Android activity that shows one web page in a custom web view and answers that page's bridge
 * calls through the ECBaseControl interface; most of those bridge methods are empty here. The
 * start URL comes from an intent extra. The page can open a nested copy of this activity with
 * request code 123456, and when the child closes with a URL, the parent loads it. A download
 * request is held in pendingUrl until storage permission is granted. It is then sent by a query
 * parameter to a GIF or bitmap save through Glide into the public Downloads directory, and
 * file-chooser results are handed back to the chrome client's callbacks.
 */
package com.zenridor.shillaJpMobile.cs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.library.baseAdapters.BR;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.shilla.dfs.ec.common.ECUtil;
import com.shilla.dfs.ec.common.util.Logger;
import com.shilla.dfs.ec.common.webview.ECBaseControl;
import com.zenridor.shillaJpMobile.R;
import com.zenridor.shillaJpMobile.cs.webview.CSWebView;
import com.zenridor.shillaJpMobile.push.PushPortalUtil;
import com.zenridor.shillaJpMobile.push.apppushsetting.CSPushSetting;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.support.MenuItem;
import app.support.PrefStore;
import app.support.NetworkUtil;
import app.support.StringCipher;
import app.support.NavigationHelper;
import app.support.WebChromeHandler;
import app.support.PushHandler;

import ixnodex.osd.common.activity.OApplication;

public class CSPopupWebViewActivity extends Activity implements ECBaseControl {

   /**
    * Application context, set in onCreate. It is used for permission checks, Glide requests, the
    * connectivity lookup and starting the settings screen, so it must be assigned before any of
    * these run.
    */
   private Context appContext;
   private CSWebView webView;
   private ConstraintLayout networkNotConnectLayout;
   private SwipeRefreshLayout refreshLayout;
   /**
    * Rebuilt on each showPhotoLibrary call to hold only the entries of requiredPermissions that
    * are currently denied.
    */
   private List<String> deniedPermissions;
   /**
    * Two permission names checked by showPhotoLibrary; the denied subset is requested together
    * under request code 110.
    */
   private String[] requiredPermissions = {PushPortalUtil.unscramble(""), PushPortalUtil.unscramble("")};

   /**
    * User agent from the most recent download request, sent again as a header on the Glide request
    * so the image fetch looks like the web view's own.
    */
   private String userAgent = null;
   /**
    * URL of the download waiting for the storage permission result; onRequestPermissionsResult
    * consumes it and resets it to null.
    */
   private String pendingUrl = null;
   /**
    * False until the first storage request, so the first download always shows the system prompt.
    * After that, the prompt is shown again only when the system says a rationale should be shown;
    * otherwise a dialog points to app settings.
    */
   private boolean storagePermissionAsked = false;
   /**
    * Same first-time rule as storagePermissionAsked, applied to the photo-library permissions in
    * showPhotoLibrary.
    */
   private boolean photoPermissionsAsked = false;


   // 버튼 리스너
   private void onReloadClick(View view) {
      webView.reload();
   }

   private void onHomeClick(View v){
      goGateMainLanding();
   }

   /**
    * Switches between the offline layout and the web view on each call. It runs from
    * startLoadingSpinner, so the check repeats whenever the web view reports a load starting, and
    * it needs networkNotConnectLayout bound in onCreate.
    */
   private void updateNetworkView() {
      if (isNetworkConnected()) {
         networkNotConnectLayout.setVisibility(View.GONE);
         webView.setVisibility(View.VISIBLE);
      } else {
         networkNotConnectLayout.setVisibility(View.VISIBLE);
         webView.setVisibility(View.GONE);
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registers this activity in the application-wide activity list kept by OApplication.
      OApplication.getInstance().addActivity(this);
      setContentView(R.layout.activity_cs_popup_webview);

      appContext = getApplicationContext();
      webView = findViewById(R.id.cs_popup_webview);
      // The control is attached before the first loadUrl, so page callbacks such as
      // startLoadingSpinner and the download listener's host methods reach this activity.
      webView.setECBaseControl(this);
      webView.setWebView();

      // Intent로부터 Url 가져오기
      String url = "";
      // Without the extra, url stays the empty string and loadUrl is still called with it.
      if (getIntent().hasExtra(PushPortalUtil.unscramble(""))) {
         url = getIntent().getStringExtra(PushPortalUtil.unscramble(""));
      }
      // The load starts before refreshLayout and networkNotConnectLayout are looked up below,
      // within this same onCreate; page callbacks that use them run afterwards on the main thread.
      webView.loadUrl(url);

      refreshLayout = findViewById(R.id.cs_layout_web);
      refreshLayout.setColorSchemeResources(R.color.coral_red);
      // Pull-to-refresh reloads the page; the spinner is cleared later by webviewRefreshFinish
      // when the page reports it is done.
      refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         @SuppressLint("NewApi")
         public void onRefresh() {
            if (webView.getUrl() != null) {
               webView.getUrl();
            }
            webView.reload();
         }
      });

      networkNotConnectLayout = findViewById(R.id.cs_network_not_connect);

      bindHeaderButtons();
      registerDownloadListener();
   }

   private void bindHeaderButtons() {
      findViewById(R.id.cs_img_shillahome).setOnClickListener(v -> onHomeClick(v));
      findViewById(R.id.cs_img_replay).setOnClickListener(v -> onReloadClick(v));
   }

   /**
    * Handles every download the page starts. Without storage permission the request is parked and
    * handled again in onRequestPermissionsResult; with it, the image is saved at once.
    */
   private void registerDownloadListener(){
      webView.setDownloadListener(new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Both values are kept in fields because the permission path finishes the save later,
            // outside this callback.
            CSPopupWebViewActivity.this.userAgent = userAgent;
            pendingUrl = url;

            int pCheck = ContextCompat.checkSelfPermission(appContext, NavigationHelper.decrypt(""));
            if (pCheck != PackageManager.PERMISSION_GRANTED) {
               // The system prompt is used on the first attempt or when a rationale is due.
               // Otherwise the user has already refused, so only the settings dialog can lead to a
               // grant.
               if (!storagePermissionAsked || ActivityCompat.shouldShowRequestPermissionRationale(CSPopupWebViewActivity.this, NetworkUtil.unscramble(""))) {
                  storagePermissionAsked = true;
                  // Request code 111 is not matched explicitly in onRequestPermissionsResult; any
                  // code other than 110 with permissions falls through to resume pendingUrl.
                  ActivityCompat.requestPermissions(CSPopupWebViewActivity.this, new String[] { NavigationHelper.decrypt("")}, 111);
               } else {
                  AlertDialog.Builder builder = new AlertDialog.Builder(CSPopupWebViewActivity.this);
                  builder
                          .setTitle(getString(R.string.cs_permission_title))
                          .setMessage(getString(R.string.cs_permission_message) + NetworkUtil.unscramble("") + getString(R.string.cs_permission_type_title)
                                  + NavigationHelper.decrypt("") + getString(R.string.cs_permission_type_storage))
                          .setNegativeButton(getString(R.string.cs_permission_cancel), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.cancel();
                              }
                          })
                          .setPositiveButton(getString(R.string.cs_permission_setting), new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  // Opens the system settings screen for this package, built from
                                  // the action name plus a URI of prefix and package name, so the
                                  // user can grant the permission by hand.
                                  Intent intent = new Intent(StringCipher.decrypt(""));
                                  intent.setData(Uri.parse(MenuItem.unscramble("") + CSPopupWebViewActivity.this.getPackageName()));
                                  startActivity(intent);
                                  dialog.dismiss();
                              }
                          })
                          .setCancelable(false);

                  AlertDialog alert = builder.create();
                  alert.show();
               }
            } else {
               // The query parameter serves both as the format selector and as the file name under
               // Downloads. If it is absent, nothing is saved and no message is shown.
               String imageFormat = Uri.parse(pendingUrl).getQueryParameter(NetworkUtil.unscramble(""));

               // A match sends the URL to saveGif, which writes the raw bytes to keep the
               // animation. Any other non-null value is decoded and re-encoded as a still bitmap.
               if(imageFormat != null && imageFormat.contains(NavigationHelper.decrypt(""))){
                  saveGif(pendingUrl, imageFormat);
               }else if (imageFormat != null) {
                  saveBitmap(pendingUrl, imageFormat);
               }
            }
         }
      });
   }

   /**
    * Fetches the image with Glide into the hidden cs_download_img view and writes it to Downloads
    * from the ready callback. The view is cleared afterwards in both the success and failure
    * paths.
    */
   private void saveBitmap(String url, String imageFormat) {
      String cookie = CookieManager.getInstance().getCookie(url);
      // Forwards the web view's cookie for this URL and the captured user agent, so the server
      // sees the same session as the page that offered the download.
      GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader(PushPortalUtil.unscramble(""), cookie).addHeader(PushPortalUtil.unscramble(""), userAgent).build());

      ImageView imageView = findViewById(R.id.cs_download_img);

      // Each listener returns false, so Glide goes on with its normal handling of the target after
      // the listener has run.
      Glide.with(appContext).asBitmap().load(glideUrl).addListener(new RequestListener<Bitmap>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            Toast.makeText(CSPopupWebViewActivity.this, PrefStore.unscramble(""), Toast.LENGTH_SHORT).show();
            imageView.invalidate();
            imageView.setImageBitmap(null);
            return false;
         }

         @Override
         public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            try {
               // Throws IOException when the name would resolve outside Downloads. The catch below
               // then skips the file, so the success toast is not shown.
               File file = resolveDownloadFile(imageFormat);
               file.createNewFile();
               OutputStream outputStream = new FileOutputStream(file);

               // Quality 100 is the maximum for JPEG; PNG is lossless and ignores the quality
               // value.
               if (imageFormat.contains(NavigationHelper.decrypt("")) || imageFormat.contains(PrefStore.unscramble(""))) {
                  resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
               } else if (imageFormat.contains(NavigationHelper.decrypt(""))) {
                  resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
               }

               outputStream.close();
               Toast.makeText(CSPopupWebViewActivity.this, PrefStore.unscramble(""), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
               e.printStackTrace();
            }
            imageView.invalidate();
            imageView.setImageBitmap(null);
            return false;
         }
      }).into(imageView);
   }

   /**
    * Same header and view setup as saveBitmap, but it loads as a GifDrawable and writes its source
    * bytes unchanged instead of re-encoding a frame.
    */
   private void saveGif(String url, String imageFormat) {
      String cookie = CookieManager.getInstance().getCookie(url);

      GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader(PushPortalUtil.unscramble(""), cookie).addHeader(PushPortalUtil.unscramble(""), userAgent).build());

      ImageView imageView = findViewById(R.id.cs_download_img);

      // Any exception thrown while building or starting the Glide request is swallowed, so a
      // failure here gives no message to the user.
      try {
         Glide.with(appContext).asGif().load(glideUrl).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
               Toast.makeText(CSPopupWebViewActivity.this, NetworkUtil.unscramble(""), Toast.LENGTH_SHORT).show();
               imageView.invalidate();
               imageView.setImageBitmap(null);
               return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
               // The drawable's backing buffer holds the GIF data that was loaded; it is read
               // through a duplicate below.
               ByteBuffer buffer = resource.getBuffer();
               try {
                  File file = resolveDownloadFile(imageFormat);
                  OutputStream outputStream = new FileOutputStream(file);
                  byte[] array = new byte[buffer.capacity()];

                  // A duplicate has its own position and limit, so clearing and reading it leaves
                  // the drawable's buffer untouched. Clear sets position 0 and limit to capacity,
                  // so a capacity of 2048 fills all 2048 bytes of the array.
                  ByteBuffer duplicate = buffer.duplicate();
                  duplicate.clear();
                  duplicate.get(array);

                  outputStream.write(array, 0, array.length);
                  outputStream.close();
                  Toast.makeText(CSPopupWebViewActivity.this, PushHandler.decodeString(""), Toast.LENGTH_SHORT).show();
               } catch (FileNotFoundException e) {
                  e.printStackTrace();
               } catch (IOException e) {
                  e.printStackTrace();
               }
               imageView.invalidate();
               imageView.setImageBitmap(null);
               return false;
            }
         }).into(imageView);
      } catch (Exception e) {
         // do nothing
      }
   }

   /**
    * Resolves a name under the public Downloads directory and refuses any name that escapes it.
    * "a.png" becomes Downloads/a.png and passes; "../a.png" canonicalises to the parent directory
    * and throws. Appending the separator also rejects a sibling such as "Downloads2/a.png" and the
    * directory itself, for example ".".
    */
   private File resolveDownloadFile(String fileName) throws IOException {
      File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      File file = new File(baseDir, fileName);
      String basePath = baseDir.getCanonicalPath();
      if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
         throw new IOException("Invalid file name: " + fileName);
      }
      return file;
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * 연결된 네트워크가 있는지 여부 확인
    *
    * @return 연결된 네트워크가 있으면 true, 없으면 false
    */
   private boolean isNetworkConnected() {
      // The service name comes from a helper string, and the cast result may be null. In that case
      // the method reports no connection.
      ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(PushPortalUtil.unscramble(""));

      if (cm != null) {
         // Only the mobile and Wi-Fi transports are queried, so a device connected only through
         // another transport is treated as offline.
         NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         if (networkInfo != null && networkInfo.isConnected()) {
            return true;
         }

         networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         if (networkInfo != null && networkInfo.isConnected()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void startLoadingSpinner() {
      // Despite its name, this only refreshes the offline view each time a load starts.
      updateNetworkView();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Code 123456 comes from showPopupWebview. The child's closePopupWebview sets RESULT_OK with
      // a URL extra, which is loaded here behind a fixed prefix. If the child ends another way,
      // for example by back press, the result is not OK and control falls through to the chooser
      // branch, which answers any pending file callbacks with null.
      if (requestCode == 123456 && resultCode == RESULT_OK) {
         if (intent.hasExtra(PushPortalUtil.unscramble(""))) {
            String url = intent.getStringExtra(PushPortalUtil.unscramble(""));
            webView.loadUrl(PushPortalUtil.unscramble("") + url);
         }
         return;
      }
      try {
         WebChromeHandler webChromeHandler = webView.chromeClient;
         // A null chrome client throws here; the catch at the end logs it and no callback is
         // answered.
         Objects.requireNonNull(webChromeHandler);
         // Request code 112 with RESULT_OK delivers the chosen or captured file as a
         // single-element array.
         if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            Uri[] result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               // With no pending callback there is no one to answer, so the result is dropped.
               if (webChromeHandler.filePathCallbackLollipop == null) return;
               result = new Uri[]{parseResultUri(intent)};
               webChromeHandler.filePathCallbackLollipop.onReceiveValue(result);
               // Each callback is nulled after one answer, because a WebView file-chooser callback
               // must be answered exactly once per request.
               webChromeHandler.filePathCallbackLollipop = null;
            } else {
               if (webChromeHandler.filePathCallbackLollipop == null) {
                  super.onActivityResult(requestCode, resultCode, intent);
                  return;
               }
               result = new Uri[]{parseResultUri(intent)};
               webChromeHandler.filePathCallbackLollipop.onReceiveValue(result);
               webChromeHandler.filePathCallbackLollipop = null;
            }
         } else {
            // Any other result, such as a cancelled chooser, answers both pending callbacks with
            // null. This releases the page's file input so it can open again.
            if (webChromeHandler.filePathCallbackLollipop != null) {
               webChromeHandler.filePathCallbackLollipop.onReceiveValue(null);
               webChromeHandler.filePathCallbackLollipop = null;
            }
            if (webChromeHandler.filePathCallbackNormal != null) {
               webChromeHandler.filePathCallbackNormal.onReceiveValue(null);
               webChromeHandler.filePathCallbackNormal = null;
            }
         }
      } catch (Exception e) {
         Logger.e(this.getClass().getName(), PushPortalUtil.unscramble("") + e);
      }
   }

   /**
    * get data uri
    *
    * @param intent intent
    * @return data uri
    */
   private Uri parseResultUri(Intent intent) {
      // When the result intent carries no data, the picture is taken to be a camera capture, and
      // the path the chrome client stored for it is used. The result is null if that path is also
      // missing. Before Lollipop, the content URI is turned into a file path through ECUtil and
      // given a fixed prefix.
      Uri result = null;
      if (intent == null || TextUtils.isEmpty(intent.getDataString())) {
         String cameraPath = webView.chromeClient.mCameraPhotoPath;
         if (cameraPath != null) {
            result = Uri.parse(cameraPath);
         }
      } else {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = Uri.parse(intent.getDataString());

         } else {
            String realFilePath = PushPortalUtil.unscramble("") + ECUtil.getRealPath(appContext, intent.getData());
            result = Uri.parse(realFilePath);
         }
      }
      return result;
   }

   @Override
   public boolean executeScheme(String schemeValue, String schemeUrl) {
      return false;
   }

   @Override
   public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
      return false;
   }

   @Override
   public String ecCommonGetString(String s) {
      return null;
   }

   @Override
   public void countCartToTp(String s) {
   }

   @Override
   public void openPosting(String s) {
   }

   @Override
   public void openPostingToEC(String s) {
   }

   @Override
   public void showPushSettingView(boolean value) {
      // The flag is ignored; the push settings screen opens on every call.
      PushPortalUtil.startActivity(appContext, CSPushSetting.class);
   }

   @Override
   public void getPushSettingView() {
   }

   @Override
   public void showTPLayout(boolean b) {
   }

   @Override
   public void callLongPressMenu(String url, int type) {
   }

   @Override
   public void ecCommonCallback(String functionName, String result) {
      // Builds a command from a fixed prefix, the function name, a separator, the result and a
      // suffix, and loads it into the web view. openPopUpWebViewTop reuses this with a fixed
      // result value.
      String commandStr = PushPortalUtil.unscramble("")
                          + functionName
                          + PushPortalUtil.unscramble("")
                          + result
                          + PushPortalUtil.unscramble("");

      webView.loadUrl(commandStr);
   }

   @Override
   public void setBuyProduct(String s, Double aDouble) {
   }

   @Override
   public void getIsUploadToWifi() {
   }

   @Override
   public void setIsUploadToWifi(String s) {
   }

   @Override
   public void toastMsg(String s) {
   }

   @Override
   public void watchLalaTv(Uri videoUrl) {
   }

   @Override
   public void loadingCustomDialogShow(int type) {
   }

   @Override
   public void loadingCustomDialogDismiss(int type) {
   }

   @Override
   public void goSearch() {
   }

   @Override
   public void setExchangeRate() {
   }

   @Override
   public void showVoiceSearchView() {
   }

   @Override
   public void showBarcodeSearchView() {
   }

   @Override
   public void showAppSettingView(boolean value) {
   }

   @Override
   public void showAppSettingView(boolean value, boolean isCartList) {
   }

   @Override
   public void setGnbSearchTxt(String s, String s1) {
   }

   @Override
   public void goConsultingTalk(String s, String s1) {
   }

   @Override
   public void webviewRefreshEnabled(boolean value) {
      // Lets the page turn pull-to-refresh on or off, for example while it handles its own
      // scrolling.
      refreshLayout.setEnabled(value);
   }

   @Override
   public void webviewRefreshFinish() {
      // Stops the pull-to-refresh spinner started by onRefresh; does nothing if none is showing.
      if (refreshLayout.isRefreshing()) {
         refreshLayout.setRefreshing(false);
      }
   }

   @Override
   public void closeTpTopMenu() {
   }

   @Override
   public Activity getSelfActivity() {
      return null;
   }

   @Override
   public void onRefreshComplete(String v) {
   }

   @Override
   public void copyBankNumToClipboard(String s) {
   }

   @Override
   public void showContentCopyAgreeSettings() {
   }

   @Override
   public void showContentCopyAgreeGuide() {
   }

   @Override
   public void setStatusBarTransparent(boolean value) {
   }

   @Override
   public void goToECView() {
   }

   @Override
   public void goToWholesaleView() {
   }

   @Override
   public void stopScrollNKeyDown(boolean b) {
   }

   @Override
   public void snsLogin(String s) {
   }

   @Override
   public void loginResultOnPageFinished(String s, String s1) {
   }

   @Override
   public void startActivityEx(Intent intent) {
   }

   @Override
   public void goBack() {
   }

   @Override
   public boolean getSplashFlag() {
      return false;
   }

   @Override
   public void showSRewardsActivity(String s) {
   }

   @Override
   public void loginN() {
   }

   @Override
   public void goGateMainLanding() {
   }

   @Override
   public void loginY(String s) {
   }

   @Override
   public void setTPFloatingMenu(String s) {
   }

   @Override
   public void contentsSharing(String s) {
   }

   @Override
   public void transGnb(String s, boolean isShow, boolean b1, boolean isOpenLeft, boolean b3, boolean b4) {
   }

   @Override
   public String getWeChatAppId() {
      return "";
   }

   @Override
   public void setDelayCartCount() {
   }

   @Override
   public void setProgressVisible(boolean b) {
   }

   @Override
   public int getActivityType() {
      return 0;
   }

   @Override
   public void stopLoadingSpinner() {
   }

   @Override
   public void hideSplashRelativeLayout() {
   }

   @Override
   public void setLayerPopup(String s) {
   }

   @Override
   public void setLayerTodayBenefitListData(String s) {
   }

   @Override
   public void setLayerEventListData(String s) {
   }

   @Override
   public void showMediaPlayer(String mediaUrl) {
   }

   @Override
   public void showFilterLayout(boolean flag) {
   }

   @Override
   public void setMainPopupContentHeight(int mainPopupIdx, int contetnHeight) {
   }

   @Override
   public void showGateMenu() {
   }

   @Override
   public void bridgeNativeLink(String link) {
   }

   @Override
   public void viewPosition(String s) {
   }

   @Override
   public void goDetailGoodToEC(String s) {
   }

   @Override
   public void checkAfterLoginTalk() {
   }

   @Override
   public void loadUrlAdditionalHttpHeaders(String url) {
   }

   @Override
   public void onVerifyChecked(boolean val, String message) {
   }

   @Override
   public void updateMyNewsNum(String type) {
   }

   @Override
   public void openMenu() {

   }

   @Override
   public void showHideWindowEvent(boolean isAttached) {
   }

   @Override
   public void changeUrl(String url) {
   }

   @Override
   public void toggleConsultingTalkView(boolean isDisplay) {
   }

   @Override
   public void toggleConsultingTalkNewIC(boolean isDisplay) {
   }

   @Override
   public void setBottomTabbarLogin() {
   }

   @Override
   public void setBottomTabbarLogout() {
   }

   @Override
   public void changeECAndTP(String url) {
   }

   @Override
   public void setShillaStaff(boolean myShillaStaff) {
   }

   @Override
   public void setCartCount(int cartCount) {

   }

   @Override
   public void showTPTopMenu() {
   }

   @Override
   public void hideTPMenu() {
   }

   @Override
   public void showTpTopMenu(String tpTopMenu) {

   }

   @Override
   public void hideTPBottomMenu() {
   }

   @Override
   public void fnTipping(String appHash) {

   }

   @Override
   public void startActivityForResultEx(Intent intent, int requestCode) {
      // Skips the launch once the activity is finishing, since the result could no longer be
      // delivered to it.
      if (isFinishing()) {
         return;
      }
      startActivityForResult(intent, requestCode);
   }

   @Override
   public void goToGateWay() {
   }

   @Override
   public void executeHistoryBack() {
      // Only writes a log entry; back navigation is left to the default onBackPressed.
      Logger.i(PushPortalUtil.unscramble(""), PushPortalUtil.unscramble("") );
   }

   @Override
   public String getLocaleString(String key) {
      // Only two fixed keys map to fixed strings; any other key, including null, returns the empty
      // string.
      if (PushPortalUtil.unscramble("").equals(key)) {
         return PushPortalUtil.unscramble("");
      }
      if (PushPortalUtil.unscramble("").equals(key)) {
         return PushPortalUtil.unscramble("");
      }
      return "";
   }

   @Override
   public void setNeedCheckBackPress(boolean isNeedCheckBackPress) {
      Logger.i(PushPortalUtil.unscramble(""), PushPortalUtil.unscramble("") );
   }

   @Override
   public void showPopupWebview(String s) {
      // Opens another instance of this activity for the given URL. Request code 123456 makes
      // onActivityResult load the URL that the child returns.
      Intent intent = new Intent(this, CSPopupWebViewActivity.class);
      intent.putExtra(PushPortalUtil.unscramble(""), s);
      startActivityForResult(intent, 123456);
   }

   @Override
   public void closePopupWebview(String s) {
      // Hands the URL back to the parent activity as a RESULT_OK result and closes this one; the
      // parent's onActivityResult loads it.
      Intent intent = new Intent(getApplicationContext(), CSPopupWebViewActivity.class);
      intent.putExtra(PushPortalUtil.unscramble(""), s);
      setResult(RESULT_OK, intent);
      finish();
   }

   @Override
   public void openPopUpWebViewTop(String s) {
      ecCommonCallback(s, PushPortalUtil.unscramble(""));
   }

   @Override
   public void showVideoLibrary(String callBackFuntion) {

   }

   @Override
   public void showPhotoLibrary(String callBackFuntion) {
      // The callback name is not used. If any required permission is denied on Android 6 or later,
      // the method either requests the denied set under code 110 or shows a settings dialog. If
      // nothing is denied, it opens the chrome client's camera and image chooser straight away.
      // After a permission grant the chooser is not reopened automatically, because
      // onRequestPermissionsResult returns early for code 110.
      deniedPermissions = new ArrayList<>();
      for (int i = 0; i < requiredPermissions.length; i++) {
         int check = ContextCompat.checkSelfPermission(appContext, requiredPermissions[i]);
         if (check == PackageManager.PERMISSION_DENIED) {
            deniedPermissions.add(requiredPermissions[i]);
         }
      }

      WebChromeHandler webChromeHandler = webView.chromeClient;
      if (!deniedPermissions.isEmpty()) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The rationale check looks at a single fixed permission name, not at each entry of
            // deniedPermissions.
            boolean isRequestPermissionGuide = !photoPermissionsAsked || shouldShowRequestPermissionRationale(PushPortalUtil.unscramble(""));
            if (isRequestPermissionGuide) {
               photoPermissionsAsked = true;
               requestPermissions(
                     deniedPermissions.toArray(new String[deniedPermissions.size()]),
                     110);
            } else {
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder
                     .setTitle(getString(R.string.cs_permission_title))
                     .setMessage(getString(R.string.cs_permission_message) + PushPortalUtil.unscramble("") + getString(R.string.cs_permission_type_title)
                           + PushPortalUtil.unscramble("") + getString(R.string.cs_permission_type_camera) + PushPortalUtil.unscramble("") + getString(R.string.cs_permission_type_storage))
                     .setNegativeButton(PushPortalUtil.unscramble(""), new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             dialog.cancel();
                         }
                     })
                     .setPositiveButton(PushPortalUtil.unscramble(""), new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             Intent intent = new Intent(MenuItem.unscramble(""));
                             intent.setData(Uri.parse(BR.a("") + getPackageName()));
                             // The activity is started from the application context rather than an
                             // activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                             appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                             dialog.dismiss();
                         }
                     });

               AlertDialog alert = builder.create();
               alert.show();
            }
         } else {
            // Before Android 6, permissions are granted at install time, so the chooser opens
            // without a runtime request.
            webChromeHandler.cameraImageChooser();
         }
      } else {
         webChromeHandler.cameraImageChooser();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      // Starts true and turns false on any denial; with empty arrays it stays true.
      boolean isAllRequestedPermitted = true;
      for (int i = 0; i < permissions.length; i++) {
         String permission = permissions[i];
         int grantResult = grantResults[i];
         if (grantResult == PackageManager.PERMISSION_DENIED) {
            isAllRequestedPermitted = false;
         }
      }

      // The photo-library request (code 110) does nothing further here and leaves pendingUrl as it
      // is.
      if (requestCode == 110 && permissions.length > 0) {
         return;
      }

      // Resumes the parked download with the same format routing as the download listener, reading
      // the format parameter again from the stored URL.
      if(pendingUrl != null && isAllRequestedPermitted) {
         String imageFormat = Uri.parse(pendingUrl).getQueryParameter(PushPortalUtil.unscramble(""));

         if(imageFormat != null && imageFormat.contains(PushPortalUtil.unscramble(""))){
            saveGif(pendingUrl, imageFormat);
         }else if (imageFormat != null) {
            saveBitmap(pendingUrl, imageFormat);
         }
      }
      // Cleared whether the download was saved or refused, so after a denial the page has to start
      // the download again.
      pendingUrl = null;
   }

   @Override
   public void showRecommendShop(int position) {

   }

   @Override
   public void addStringForDevLogView(String str) {

   }

   @Override
   public void backPopupWebview() {
   }

   @Override
   public void blackCustomer(String s) {
   }

   @Override
   public void goOtherService(String type, String menu, String param) {
   }

   @Override
   public void goToCnApp() {
   }

   @Override
   public void gobackOtherService(String s, String s1, String s2) {
   }

   @Override
   public void hideBottomMenu() {
   }

   @Override
   public void hideCategory() {
   }

   @Override
   public void hideMainPopup(boolean b) {
   }

   @Override
   public void isECWebGnbVisible(boolean b) {
   }

   @Override
   public void searchDetail(String s) {
   }

   @Override
   public void searchGood() {
   }

   @Override
   public void showAirportInfo() {
   }

   @Override
   public void showBankingApp(String s) {
   }

   @Override
   public void showBottomMenu(String s) {
   }

   @Override
   public void showNativePlayer(String s) {
   }

   @Override
   public void webBfcmStart(String s) {
   }
}
