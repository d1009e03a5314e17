/*
 * Update check screen. It shows the installed version name, sets up an UpdateChecker that reports
 * to UpdateHandler, and starts an AppKeyThread when a network is available; otherwise it shows a
 * toast asking for a network. Other classes in the package drive the rest through its
 * package-level members. showUpdateDialog offers a download with confirm and cancel listeners,
 * showProgress and dismissProgress manage a progress dialog, and the retry button goes to
 * UpdateClickListener.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.model.UpdateChecker;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;
import com.obdera.util.NetworkUtils;

/**
 * 升级
 */
public class UpdateActivity extends BaseActivity {

	UpdateActivity activity;
	AlertDialog updateDialog;
	TextView latestVersionView;
	private TextView currentVersionView;
	private Button retryButton;
	String latestVersionName;
	UpdateChecker updateChecker;
    ApplicationInfo appInfo;
    private ProgressDialog progressDialog;
    String appKey = null;
    public CharSequence message = null;
    /**
     * Created during field initialization, so it already exists when initUpdateChecker passes it
     * to UpdateChecker.
     */
    Handler handler = new UpdateHandler(this);

    private DialogInterface.OnClickListener positiveListener = new UpdateConfirmListener(this);
    private DialogInterface.OnClickListener negativeListener = new UpdateCancelListener(this);
    
    final void initUpdateChecker() {
    	// Sets activity first; showProgress and the toast in onCreate pass this field as context,
    	// so this method must run before them.
    	activity = this;
        updateChecker = new UpdateChecker(activity, handler, "https://manage.mobile.example/Analysis/getUpdateInfoServlet");
        
        // If the package is not found, the trace is printed and appInfo stays null.
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
	void showUpdateDialog(CharSequence message) {
        // The dialog is built only once and then reused, so a message passed on a later call is
        // ignored.
        if (updateDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.update_title);
            if (message != null) {
                // The message is parsed as HTML, so tags in it are shown as formatting.
                builder.setMessage(Html.fromHtml(message.toString()));
            }
            // Not cancelable, so back presses and outside touches do not close it; only its two
            // buttons do.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.update_submit_download, positiveListener);
            builder.setNegativeButton(R.string.update_submit_cancel, negativeListener);
            updateDialog = builder.create();
        }
        updateDialog.show();
    }
	
	void showProgress(String message) {
        // Each call replaces the field with a new dialog, so dismissProgress can only cancel the
        // latest one.
        progressDialog = ProgressDialogUtil.createProgressDialog(activity, message);
        progressDialog.show();
    }
	
	/**
	 * Returns the numeric version code as a string, or an empty string if the package lookup
	 * throws.
	 */
	final String getVersionCode() {
        String versionCode = "";

        try {
            versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    final String getVersionName() {

        String versionName = "";
        try {
            versionName = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    final void dismissProgress() {
        // The guard makes the call do nothing when no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        initUpdateChecker();
        TextView textViewTitle = (TextView)findViewById(R.id.text_myTitle);
        textViewTitle.setText("检查更新");
        Button button = (Button)findViewById(R.id.btn_back);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new UpdateFinishListener(this));
		  
        currentVersionView = (TextView)findViewById(R.id.text_currentVersion);
        currentVersionView.setText("当前版本：" + getVersionName());
        
        latestVersionView = (TextView)findViewById(R.id.text_latestVersion);
        // Both labels start with the installed version name.
        latestVersionView.setText("最新版本：" + getVersionName());
        
        retryButton = (Button)findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new UpdateClickListener(this));
        
        // 无网络，提示信息
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(activity, "请连接网络");
        } else {
        	(new AppKeyThread(this)).start();
        }
    }

}
