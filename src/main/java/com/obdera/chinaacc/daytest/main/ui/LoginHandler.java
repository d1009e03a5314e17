/*
 * Handles results delivered to LoginActivity: message 0 carries ContentValues whose "code" string
 * decides the outcome, and message 7 reports a failed login. Both dismiss the progress indicator
 * first. Only code "0" stores the trimmed user name and password in SettingsStore and closes the
 * screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.ui.notice.ToastUtil;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.dismissProgress();
                // msg.obj must be ContentValues, otherwise the cast throws; a missing code is null
                // and matches no branch.
                String code = (String) ((ContentValues) msg.obj).get("code");
                if ("0".equals(code)) {
                    ToastUtil.showToast(activity.context, "登录成功");
                    SettingsStore.getInstance().setUserName(activity.usernameInput.getText().toString().trim());
                    SettingsStore.getInstance().setPassWord(activity.passwordInput.getText().toString().trim());
                    activity.finish();
                } else if ("-12".equals(code)) {
                    ToastUtil.showToast(activity.context, "登录失败");
                } else if ("-4".equals(code)) {
                    ToastUtil.showToast(activity.context, "学员代码或密码不正确");
                } else if ("-5".equals(code)) {
                    ToastUtil.showToast(activity.context, "学员代码不存在");
                }
                // Any other code only dismisses the progress, with no message shown.
                break;
            case 7:
                activity.dismissProgress();
                ToastUtil.showToast(activity.context, "登录失败");
                break;
            default:
                break;
        }
    }
}
