/*
 * Launch screen that prepares the app and then moves on. onCreate runs client setup and analytics
 * and records the start time. It creates WelcomeHandler, and initActivity then sets up settings,
 * storage folders, an UpdateChecker and the database. With a network, an AppSignReporter sends app
 * info through the handler; without one, the handler gets message 0 after one second and a stored
 * login is tried. checkStorageAndStart starts a TokenThread, imports data when MAJOR has few rows
 * and opens the next screen, or shows a dialog when external storage is not ready.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;

import com.obdera.analytics.AnalyticsReporter;
import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.client.ClientInit;
import com.obdera.chinaacc.daytest.config.AppConstants;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.model.UpdateChecker;
import com.obdera.chinaacc.daytest.net.LoginTask;
import com.obdera.chinaacc.daytest.util.AppSignReporter;
import com.obdera.codec.Encryptor;
import com.obdera.storage.DbFileManager;
import com.obdera.storage.FileLogger;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.util.DeviceUtil;
import com.obdera.util.FileUtils;
import com.obdera.util.NetworkUtils;
import com.obdera.util.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity
{
    AlertDialog updateDialog;
    private ProgressDialog progressDialog;
    private AlertDialog sdcardDialog;
    Handler handler;
    WelcomeActivity activity;
    UpdateChecker updateChecker;
    ApplicationInfo appInfo;
    String appKey = null;
    SQLiteDatabase database;

	// 创建弹框对应的listener
	private DialogInterface.OnClickListener positiveListener = new WelcomeUpdateListener(this);
	private DialogInterface.OnClickListener negativeListener = new WelcomeCancelListener(this);
	
	/**
	 * Built only once and then reused, so a message passed after the first call is ignored.
	 */
	void showUpdateDialog(CharSequence message) {
        if (updateDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.update_title);
            if (message != null) {
                builder.setMessage(Html.fromHtml(message.toString()));
            }
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.update_submit_download, positiveListener);
            builder.setNegativeButton(R.string.update_submit_cancel, negativeListener);
            updateDialog = builder.create();
        }
        updateDialog.show();
    }
	
	private boolean needsDataImport(SQLiteDatabase database) {
        long count = 0;
        // Counts rows in MAJOR; if the cursor has no first row, count stays 0.
        Cursor c = database.rawQuery("select count(*) from MAJOR", null);
        if (c != null && c.moveToFirst()) {
            count = c.getLong(0);
        }
        c.close();
        // Returns true below 5 rows: 0 or 4 rows trigger an import, while 5 or more do not.
        return count < 5;
    }
	
	/**
	 * Logs in with the stored credentials only when a network is available and both name and
	 * password are non-empty; otherwise it does nothing.
	 */
	final void loadUserAndLogin() {
    	SettingsStore settingsStore = SettingsStore.getInstance();
        // 获取用户密码
        String userName = settingsStore.getUserName();
        String passWord = settingsStore.getPassWord();
        // 登录
        if (NetworkUtils.isNetworkAvailable(activity) && userName.equals("") == false && passWord.equals("") == false) {
            String currentDomain = "@site.example";// 当前域
            String memberKey = "YOUR_MEMBER_KEY";
            String memberLevel = "android";

            // The name, domain, password, member level and a fixed key string are joined in that
            // order and encrypted into pkey, so changing the order changes the key.
            String finalKeyBefore = userName + currentDomain + passWord + memberLevel + "YOUR_SIGN_SECRET";
            String finalKey = Encryptor.encrypt(finalKeyBefore);

            Map paramL = new HashMap();
            // The device id is sent as mid alongside the credentials.
            paramL.put("mid", DeviceUtil.getDeviceId(activity));
            paramL.put("username", userName);
            paramL.put("passwd", passWord);
            paramL.put("pkey", finalKey);
            paramL.put("domain", currentDomain);
            paramL.put("memberlevel", memberLevel);
            paramL.put("memberkey", memberKey);
            LoginTask loginTask = new LoginTask(handler,
                    (ModelApplication) getApplication(), 1);
            loginTask.execute(new Map[] { paramL });
        }
    }
	
	/**
	 * Each call replaces progressDialog; it uses activity as context, so initActivity must have
	 * run first.
	 */
	final void showProgress(String message) {
        progressDialog = ProgressDialogUtil.createProgressDialog(activity, message);
        progressDialog.show();
    }
	
	private void prepareStorage() {
        // Folders are made only when external storage is ready; otherwise this step creates
        // nothing.
        if (StorageUtils.isExternalStorageReady() == true) {
            // 在sdcard中创建目录
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The database and log folders are created directly under the external storage root.
            FileUtils.makeDirs(sdcardPath + File.separator + AppConstants.getDbDir());
            FileUtils.makeDirs(sdcardPath + File.separator + AppConstants.getLogDir());
        }
    }
	
	private void openNextScreen() {

        // Stays 1 if the package lookup throws.
        int versionCode = 1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intentFirstStart = new Intent();
        // 判断是否打开过
        if (SettingsStore.getInstance().getVersion() != versionCode) {
            SettingsStore.getInstance().setVersion(versionCode);
            // 说明书界面
            intentFirstStart.setClass(this, ExplanationActivity.class);
        } else {
            // 主界面
            intentFirstStart.setClass(this, MainActivity.class);
        }

        // 跳到下一个界面
        startActivity(intentFirstStart);
        // Must follow startActivity to apply these animations to that transition.
        overridePendingTransition(R.anim.round_narrow_in, R.anim.round_narrow_out);
        // 自己消亡
        finish();
    }
	
	final void checkStorageAndStart() {
        // 检查sdcard 状态
        if (StorageUtils.isExternalStorageReady() == true) {
        	// The token thread starts, then the import check runs, with any import on its own
        	// thread. The next screen opens without waiting for the import.
        	startBackgroundTask(appKey);
        	importDataIfNeeded();
            openNextScreen();
        } else {
            FileLogger.writeLog("请插入sdcard");
            showSdcardDialog();
        }
    }
	
	private void initActivity() {
        activity = this;

        // Settings are set up first because loadUserAndLogin and openNextScreen read
        // SettingsStore.getInstance().
        SettingsStore.init(this, AppConstants.moduleName);
        
        prepareStorage();

        updateChecker = new UpdateChecker(activity, handler, "https://manage.mobile.example/Analysis/getUpdateInfoServlet");
        
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The database is opened only when ensureDatabaseFile returns true; otherwise database
        // stays null until importDataIfNeeded opens it.
        if (DbFileManager.ensureDatabaseFile()) {
        	 	database = DbFileManager.openDatabase();
        }
    }
	
	final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
	
	private void showSdcardDialog() {
    	// Built once; its single retry button is handled by WelcomeExitListener.
    	if (sdcardDialog == null) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.error_no_sdcard)
			       .setCancelable(false)
			       .setPositiveButton(R.string.button_retry,
					new WelcomeExitListener(this));
			sdcardDialog = builder.create();
		}
    	sdcardDialog.show();
	}

	private void importDataIfNeeded() {
        // Opens a fresh connection even if initActivity already opened one.
        database = DbFileManager.openDatabase();
        if (needsDataImport(database)) {
            // The import runs on DatabaseInitThread, off the calling thread, so openNextScreen can
            // follow at once.
            DatabaseInitThread initThread = new DatabaseInitThread(this);
            initThread.start();
        }
    }
    
	protected void initHandler() {
        // The handler must exist before initActivity and the network branch in onCreate use it.
        handler = new WelcomeHandler(this);
    }
	
	public void startBackgroundTask(String param) {
        // Each call starts a new TokenThread with the given value; checkStorageAndStart passes
        // appKey, which starts as null.
        new TokenThread(this, param).start();
    }
	
	/**
	 * startTime is recorded before the handler and the screen are set up. With a network, app info
	 * is reported through the handler. Offline, the handler gets message 0 after one second.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ClientInit.init(this);
		AnalyticsReporter.start(this.getApplicationContext());
		// 记录welcome页面启动时间
		ModelApplication.startTime = System.currentTimeMillis();
		// initHandler must run before initActivity, which hands handler to the new UpdateChecker.
		initHandler();
		initActivity();
		// 有网络，加载应用程序
        if (NetworkUtils.isNetworkAvailable(activity)) {
        	AppSignReporter reporter = new AppSignReporter(this, handler);
        	reporter.sendAppInfo();
        } else {
        	// Offline: the handler gets message 0 after 1000 ms, and the stored login is tried
        	// now. loadUserAndLogin checks the network again itself.
        	handler.sendEmptyMessageDelayed(0, 1000L);
        	loadUserAndLogin();
        }
	}

}
