/*
 * Runs a registration form: it checks five fields locally, then sends them to the server through
 * RegisterTask with the device id and an encrypted pkey. The click listener copies the trimmed
 * inputs into fields, which submitRegistration then reads to build the request. RegisterHandler
 * receives the task's result. onCreate finds the views before binding listeners and creates the
 * handler before any submit can happen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.net.RegisterTask;
import com.obdera.codec.Encryptor;
import com.obdera.util.DeviceUtil;
import com.obdera.util.NetworkUtils;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends Activity {

	RegisterActivity self;

	EditText usernameEdit;

	EditText passwordEdit;

	EditText confirmPasswordEdit;
	/** 姓名 */
	EditText realNameEdit;
	/** 手机号码 */
	EditText mobileEdit;
	/** 用户名 */
	String username;
	/** 密码 */
	String password;

	String confirmPassword;
	/** 注册按钮 */
	private Button registerButton;
	/** 姓名 */
	String realName;
	/** 手机号码 */
	String mobile;
	/** 标题 */
	private TextView titleView;

	private Button cancelButton;

	private Button backButton;

	private Handler handler;

	private ProgressDialog loadingDialog;

	/** 标题栏右侧按钮 */
	private Button secondaryButton;

	private RegisterTask registerTask;

	private void initActivity() {
		self = this;
	}

	private void initHandler() {
		handler = new RegisterHandler(this);
	}

	/**
	 * The dialog is created fresh on every call and kept so dismissLoadingDialog can close it.
	 */
	private void showLoadingDialog(String message) {
		this.loadingDialog = ProgressDialogUtil.createProgressDialog(self,
				message);
		this.loadingDialog.show();
	}

	private void bindListeners() {
		// The cancel button's behaviour lives in RegisterBackListener.
		cancelButton.setOnClickListener(new RegisterBackListener(this));
		// 标题栏左侧返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				self.finish();
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every input is trimmed, so an entry of only spaces counts as empty.
				username = usernameEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				String confirm = confirmPasswordEdit.getText().toString()
						.trim();
				realName = realNameEdit.getText().toString().trim();
				mobile = mobileEdit.getText().toString().trim();
				
				// Checks run in order and only the first failure is shown. For example, with both
				// username and password empty, only the username message appears.
				if (username.equals("")) {
					ToastUtil.showToast(self, "登录名不能为空");
				} else if (password.equals("")) {
					ToastUtil.showToast(self, "密码不能为空");
				} else if (!confirm.equals(password)) {
					ToastUtil.showToast(self, "密码输入错误");
				} else if (realName.equals("")) {
					ToastUtil.showToast(self, "姓名不能为空");
				} else if (mobile.equals("")) {
					ToastUtil.showToast(self, "手机号码不能为空");
				} else {
					submitRegistration();
				}
			}
		});
	}

	private void findViews() {
		this.usernameEdit = ((EditText) findViewById(R.id.usernameEdit));
		this.passwordEdit = ((EditText) findViewById(R.id.passwordEdit));
		this.confirmPasswordEdit = ((EditText) findViewById(R.id.confirmPassword));
		this.registerButton = ((Button) findViewById(R.id.registerButton));
		this.realNameEdit = ((EditText) findViewById(R.id.realNameEdit));
		this.mobileEdit = ((EditText) findViewById(R.id.mobileEdit));
		this.backButton = ((Button) findViewById(R.id.leftButton));
		this.backButton.setVisibility(Button.VISIBLE);
		this.cancelButton = ((Button) findViewById(R.id.loginButton));
		this.titleView = ((TextView) findViewById(R.id.courseNameView));
		this.titleView.setText("新学员注册");
		this.secondaryButton = ((Button) findViewById(R.id.rankButton));
		// The title bar's right-hand button has no use on this page and is hidden.
		this.secondaryButton.setVisibility(Button.GONE);
	}

	final void submitRegistration() {
		if (NetworkUtils.isNetworkAvailable(self)) {
			// Registration is refused on a WAP connection; the user sees the wifi_unavailable
			// message.
			if (!NetworkUtils.isWapNetwork(self)) {
				String string = getString(R.string.registering);
				showLoadingDialog(string);
				// pkey is built from the username, the domain string, the password, the member
				// level and a salt. The same domain and level values are also sent as separate
				// parameters.
				String key = username + "@school.example" + password
						+ "android" + "YOUR_REGISTER_SALT";
				String pkey = Encryptor.encrypt(key);
				Map<String, String> params = new HashMap<String, String>();
				// The device id goes to the server as "mid".
				params.put("mid", DeviceUtil.getDeviceId(self));
				params.put("username", username);
				params.put("passwd", password);
				params.put("realname", realName);
				params.put("mobile", mobile);
				params.put("pkey", pkey);
				params.put("domain", "@school.example");
				params.put("memberlevel", "android");
				params.put("memberkey", "YOUR_MEMBER_KEY");
				registerTask = new RegisterTask(handler);
				registerTask.execute(new Map[] { params });
			} else {
				// No dialog has been shown on this path, so this call only closes one left over
				// from an earlier attempt.
				dismissLoadingDialog();
				ToastUtil.showToast(this, R.string.wifi_unavailable);
			}
		} else {
			dismissLoadingDialog();
			ToastUtil.showToast(this, R.string.network_unavailable);
		}
	}

	/**
	 * loadingDialog is null until the first submit, so the check lets error paths call this before
	 * any dialog exists.
	 */
	final void dismissLoadingDialog() {
		if (this.loadingDialog != null)
			this.loadingDialog.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initActivity();
		findViews();
		initHandler();
		bindListeners();
	}
}
