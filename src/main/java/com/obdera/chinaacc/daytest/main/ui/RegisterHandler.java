/*
 * Turns the registration reply into UI feedback. For what 1, the message carries ContentValues
 * whose "code" decides the outcome. "0" returns the entered username and password to the caller
 * with result code 0 and closes the page, while "-1" and "-2" show already-exists messages. For
 * what 8, a connection error is shown.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obdera.chinaacc.daytest.R;
import com.obdera.ui.notice.ToastUtil;

/**
 * 注册请求回调函数
 */
class RegisterHandler extends Handler {
    final RegisterActivity self;

    RegisterHandler(RegisterActivity paramRegisterActivity) {
        this.self = paramRegisterActivity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                self.dismissLoadingDialog();
                // get returns Object, so a code value that is not a String would throw on this
                // cast.
                String str = (String) ((ContentValues) paramMessage.obj).get("code");
                if ("0".equals(str)) {
                    ToastUtil.showToast(self.self, R.string.message_register_success);
                    Intent intent = new Intent();
                    intent.putExtra("username", self.username);
                    intent.putExtra("password", self.password);
                    self.setResult(0, intent);
                    self.self.finish();
                    break;
                }
                if ("-1".equals(str)) {
                    ToastUtil.showToast(self.self, R.string.message_usercode_already_exits);
                    break;
                }
                // Any other code, including null, shows no message; only the loading dialog is
                // dismissed.
                if ("-2".equals(str)) {
                    ToastUtil.showToast(self.self, R.string.message_usercode_and_email_already_exits);
                }
                break;
            case 8:
                self.dismissLoadingDialog();
                ToastUtil.showToast(self.self, R.string.connect_error);
                break;
            default:
                break;
        }
        super.handleMessage(paramMessage);
    }
}
