/*
 * Hosts the Cocos2d-x game screen and wires platform services into its lifecycle. onCreate stores
 * the activity in the static field, records the package name and cache path in AppPaths, shows the
 * startup dialog, initialises the Lua bridge and registers network and keyboard listeners.
 * onDestroy shuts down the ad executor and unregisters the network callback. Payment results go
 * through handlePayResult, which forwards the id to the startup dialog or to Lua and then asks the
 * channel's pay manager to check undelivered purchases. Activity and permission results are routed
 * to the photo picker, QR code processor and permission requester singletons.
 */
package com.lanveria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import banner.BannerManager;

import callbacks.DialogCallback;

import com.android.installreferrer.api.InstallReferrerClient;
import com.lanveria.LanveriaApp;
import com.lanveria.ad.AdmobileManager;
import com.lanveria.catappultPay.CatappultPayManager;
import com.lanveria.entity.luaManager.LuaCallManager;
import com.lanveria.firebase.Crashlytics;
import com.lanveria.googleGame.GoogleGameManager;
import com.lanveria.googlePay.GooglePayManager;
import com.lanveria.huawei.HuaweiManager;
import com.lanveria.huawei.HuaweiPayManager;
import com.lanveria.luaCall.LuaCall;
import com.lanveria.zxing.QrCodeProcess;

import tools.DeviceInfo;
import eventlog.FacebookEventLogger;

import config.AppPaths;

import connectivity.NetworkMonitor;

import app.ActivityHolder;

import dialogs.StartupDialog;

import dispatch.DispatchRunnable;

import java.io.File;
import java.util.concurrent.ExecutorService;

import ui.keyboard.KeyboardVisibilityListener;

import network.ConnectivityCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

import permission.PermissionCallback;
import permission.PermissionRequester;

import manager.ConsumeRequest;

import mttstate.MttNotifyState;

import photo.PhotoPicker;

public class BaseActivity extends Cocos2dxActivity {
   /**
    * Assigned in onCreate; showBanner passes it to BannerManager, so it is null before the first
    * onCreate.
    */
   public static BaseActivity activity = null;
   public StartupDialog dialog;
   public float scale;
   public LuaCall luaCall;

   public BannerManager bannerManager;

   /**
    * While the startup dialog exists the id goes to it; otherwise it is sent to Lua with an empty
    * payload. The channel string resource then picks the store: "huawei" and "aptoide" use their
    * own managers, and any other value falls to Google Play.
    */
   public void handlePayResult(int id) {
      if (this.dialog != null) {
         this.dialog.handleResult(id);
      } else {
         LuaCallManager.callLua(id, "");
      }

      String channelString = ActivityHolder.getInstance().getContext().getResources().getString(R.string.channel);
      if (channelString.equals("huawei")) {
         HuaweiPayManager.getInstance().checkUndelivered();
      } else if (channelString.equals("aptoide")) {
         // Only obtains the singleton; no check call is made for this channel.
         CatappultPayManager.getInstance();
      } else {
         GooglePayManager.checkUndelivered();
      }

   }

   public void showDialog(Bundle savedInstanceState) {
      if (this.dialog != null) {
         this.dialog.show();
         this.dialog.listener = new DialogCallback(6, this);
      }
   }

   public void dismissStartDialog(int handler) {
      if (this.dialog != null) {
         this.dialog.dismiss();
      }
   }

   public final void showBanner() {
      // Built once and reused, so later calls only change the banner's visibility.
      if (this.bannerManager == null) {
         this.bannerManager = new BannerManager(activity, mFrameLayout);
      }

      this.bannerManager.show(View.VISIBLE);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      setEnableVirtualButton(false);
      super.onCreate(savedInstanceState);


      // The referrer is queried only when the activity is visible and the stored checkInstallAD
      // flag is false or absent, so a device where the key is already true skips the query.
      if(Cocos2dxHelper.isActivityVisible() && ! Cocos2dxHelper.getBoolForKey("checkInstallAD",false)) {
         InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

         // query the install referrer on a background thread
         FacebookEventLogger logger = FacebookEventLogger.getInstance();
         ((ExecutorService) logger.executor).execute(new DispatchRunnable(this,12,referrerClient));
      }


      this.setKeepScreenOn(true);
      this.setMultipleTouchEnabled(false);
      // From here on, showBanner and any code reading BaseActivity.activity see this instance.
      activity = this;
      LanveriaApp app = (LanveriaApp) ActivityHolder.getInstance().application;
      Context mContext = app.getApplicationContext();
      AppPaths.packageName = mContext.getApplicationInfo().packageName;
      // The cache path ends with a file separator, so file names can be appended to it directly.
      AppPaths.cachePath = mContext.getCacheDir().getAbsolutePath() + File.separator;
      // Created before showDialog, which does nothing when the dialog is null.
      this.dialog = new StartupDialog(this);
      this.showDialog(savedInstanceState);
      // Pending consume requests are processed here only when the Facebook app events class is on
      // the classpath; onNewIntent processes them without this check.
      if (DeviceInfo.isClassAvailable("com.facebook.appevents.AppEventsLogger")) {
         ConsumeRequest.getInstance().process();
      }

      // An existing LuaCall is reused, but init() runs on every onCreate.
      if (this.luaCall == null) {
         this.luaCall = LuaCall.getInstance();
      }

      this.luaCall.init();
      // The mttNotify extra overrides the pending result only when present; otherwise the current
      // value is kept as the default.
      MttNotifyState.pendingResult = getIntent().getIntExtra("mttNotify", MttNotifyState.pendingResult);
      // Only a load error message longer than one character is reported, and only when the
      // Crashlytics wrapper class exists.
      if (libLoadedErr != null && DeviceInfo.isClassAvailable("com.lanveria.firebase.Crashlytics") && libLoadedErr.length() > 1) {
         Crashlytics.recordException(new Throwable(libLoadedErr));
      }

      if (DeviceInfo.isClassAvailable("com.lanveria.zxing.QrCodeProcess")) {
         QrCodeProcess.getInstance().notifyResult(null, "{}");
      }

      // Paired with the callback unregistration in onDestroy.
      NetworkMonitor.getInstance().register(this);
      final FrameLayout mFrameLayout = findViewById(android.R.id.content);
      //监听键盘高度
      KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(this,mFrameLayout);
      mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);

      if (ActivityHolder.getInstance().getContext().getResources().getString(R.string.channel).equals("huawei")){
         HuaweiManager.getInstance().initHuawei();
      }

      if (DeviceInfo.isClassAvailable("com.lanveria.googleGame.GoogleGameManager")) {
         GoogleGameManager.getInstance().init();
      }

   }

   @Override
   public void onDestroy() {
      // The base class is torn down first, then the ad executor and network callback are released.
      super.onDestroy();

      // Checked first because getInstance would create a manager if none exists; shutdown lets
      // queued tasks finish but accepts no new ones.
      if (DeviceInfo.isClassAvailable("com.lanveria.ad.AdmobileManager")) {
         ExecutorService executor = AdmobileManager.getInstance().executor;
         if (executor != null) {
            executor.shutdown();
         }
      }

      // Reads the static instance directly so no monitor is created during teardown; the callback
      // is cleared after unregistering, so a second pass skips it.
      NetworkMonitor monitor = NetworkMonitor.instance;
      if (monitor != null) {
         Context context = (Context) monitor.activity;
         if (context != null && monitor.networkCallback != null) {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback((ConnectivityCallback) monitor.networkCallback);
            monitor.networkCallback = null;
         }
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Makes later getIntent calls return this new intent.
      this.setIntent(intent);
      ConsumeRequest.getInstance().process();
      // As in onCreate, a missing extra leaves pendingResult unchanged.
      MttNotifyState.pendingResult = intent.getIntExtra("mttNotify", MttNotifyState.pendingResult);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every result is forwarded to both the photo picker and the QR processor regardless of
      // requestCode.
      PhotoPicker.getInstance().onActivityResult(requestCode, resultCode, data);
      QrCodeProcess.getInstance().onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      PermissionRequester requester = PermissionRequester.getInstance();
      // Only the first grant result is examined; an empty array, as from a cancelled request,
      // counts as denied.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         requester.onPermissionGranted();
      } else {
         PermissionCallback callback = requester.callback;
         if (callback != null) {
            callback.onDenied();
            // Cleared after one denial, so the callback fires at most once per request.
            requester.callback = null;
         }
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }
}
