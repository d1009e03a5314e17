/*
 * Shows the account name held by ModelApplication for a logged-in user, with a back button and a
 * logout button whose listeners receive this activity. The LogoutHandler is stored in the handler
 * field before the logout listener is attached, so a click handled by that listener finds it
 * already set.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;

/**
 * 登录成功后显示的界面
 * 
 */
public class LoginOutActivity extends BaseActivity {

	private Button backButton;
	ModelApplication application;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_activity);
		
		application = (ModelApplication) getApplication();
		context = LoginOutActivity.this;

		((TextView) findViewById(R.id.top_mark_tv)).setText("账户");
		((TextView) findViewById(R.id.username)).setText("已登录账户: "
				+ application.getUserName());
		backButton = (Button) findViewById(R.id.top_right_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new LogoutBackClickListener(this));
		Button logoutButton = (Button) findViewById(R.id.logoutButton);
		handler = new LogoutHandler(this);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}

	Handler handler;
}
