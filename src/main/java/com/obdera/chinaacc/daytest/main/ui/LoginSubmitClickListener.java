/*
 * Validates the login form before calling LoginActivity.login(). The trimmed inputs are copied
 * into activity.username and activity.password. An empty user name, or else an empty password,
 * dismisses the progress and shows the matching hint instead of logging in.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

import com.obdera.chinaacc.daytest.R;
import com.obdera.ui.notice.ToastUtil;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.username = activity.usernameInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        // The user name is checked first, so when both fields are empty only the user-name hint
        // appears.
        if ("".equals(activity.username)) {
            activity.dismissProgress();
            ToastUtil.showToast(activity.context, R.string.login_username_hint1);
            return;
        }
        if ("".equals(activity.password)) {
            activity.dismissProgress();
            ToastUtil.showToast(activity.context, R.string.login_password_hint1);
            return;
        }
        activity.login();
    }
}
