/*
 * Shows a login form and submits credentials to a background login task. onCreate resolves the
 * application object and views, attaches click listeners that receive this activity, and then
 * creates a LoginHandler. login() reads the username and password fields, builds a request map
 * with the device id and a key derived from the credentials, shows a progress dialog and starts a
 * LoginTask with the handler and application. dismissProgress cancels that dialog. A result for
 * request code 0 fills both inputs and logs in at once.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.net.LoginTask;
import com.obdera.codec.Encryptor;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;
import com.obdera.util.DeviceUtil;
import com.obdera.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

	private ModelApplication application;
	EditText usernameInput;
	EditText passwordInput;
	private Button topButton, registerButton, loginButton;
	private Handler handler;
	Context context;
	private TextView tipText;
	private TextView titleView;
	private ProgressDialog progressDialog;

	// 设置监听器
	private void setListeners() {
		topButton.setOnClickListener(new LoginCancelClickListener(this));
		registerButton
				.setOnClickListener(new LoginRegisterClickListener(this));
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
	}

	/**
	 * 显示进度条
	 */
	private void showProgress(String str) {
		progressDialog = ProgressDialogUtil.createProgressDialog(context, str);
		progressDialog.show();
	}

	/**
	 * login() reads these fields rather than the EditTexts, so callers must assign them first;
	 * onActivityResult does this for request code 0.
	 */
	String username;
	String password;

	/**
	 * 登陆任务
	 */
	final void login() {
		// When offline, only a toast is shown: no progress dialog opens and no task starts.
		if (NetworkUtils.isNetworkAvailable(context)) {
			showProgress(getString(R.string.loging));
			// pkey is the Encryptor output for one string joining the username, the domain, the
			// password, the level text and a key. The domain and level texts are also sent as
			// separate plain entries below.
			String pkey = Encryptor.encrypt(username + "@member.example"
					+ password + "android" + "YOUR_LOGIN_KEY");

			Map<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("mid", DeviceUtil.getDeviceId(context));
			infoMap.put("username", username);
			infoMap.put("passwd", password);

			infoMap.put("pkey", pkey);
			infoMap.put("domain", "@member.example");
			infoMap.put("memberlevel", "android");
			infoMap.put("memberkey", "YOUR_MEMBER_KEY");

			// A new LoginTask is built on each call, with the handler created in onCreate, the
			// application and 0.
			loginTask = new LoginTask(handler, application, 0);
			loginTask.execute(new Map[] { infoMap });
		} else {
			ToastUtil.showToast(context, "请连接网络");

		}
	}

	private LoginTask loginTask;

	/**
	 * 设置titlebar
	 */
	private void initViews() {
		// 设置标题
		titleView = (TextView) findViewById(R.id.top_mark_tv);
		titleView.setText("账户");

		tipText = (TextView) findViewById(R.id.tip);
		tipText.setText(Html
				.fromHtml("登录后：<br>1、您做题结果将保存到服务器上<br>2、答题分数将加入排行榜"));

		topButton = (Button) findViewById(R.id.top_right_btn);
		registerButton = (Button) findViewById(R.id.register);
		topButton.setVisibility(View.VISIBLE);

		usernameInput = (EditText) findViewById(R.id.usernameInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		loginButton = (Button) findViewById(R.id.loginSubmit);

	}

	/**
	 * 初始化app对象
	 */
	private void initApp() {
		application = (ModelApplication) getApplication();
		context = LoginActivity.this;
	}

	/**
	 * 取消进度条
	 */
	final void dismissProgress() {
		// The null check lets this run before showProgress has ever created a dialog.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	/** 当页面返回时，本方法会被调用 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// With no returned intent, nothing is filled in and no login starts.
		if (intent == null) {
			return;

		}
		switch (requestCode) {
		// Request code 0 carries credentials back: they are shown in the inputs and submitted at
		// once through login().
		case 0:
			username = intent.getStringExtra("username");
			password = intent.getStringExtra("password");
			usernameInput.setText(username);
			passwordInput.setText(password);

			login();

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initApp();
		initViews();
		setListeners();
		// The handler is assigned last but before any click can run login(), so LoginTask always
		// receives a non-null handler.
		handler = new LoginHandler(this);
	}

}
