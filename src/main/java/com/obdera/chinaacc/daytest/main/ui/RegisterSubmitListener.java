/*
 * Checks the registration form in order before submitting. Username, password and confirmation
 * must be non-empty and the two passwords equal, and the first failure focuses its field with a
 * toast. The real name is taken as is, and the mobile number is optional.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

import com.obdera.ui.notice.ToastUtil;
import com.obdera.util.DeviceUtil;
import com.obdera.util.StringUtil;

/**
 * 注册页面提交按钮
 */
class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity self;

    RegisterSubmitListener(RegisterActivity paramRegisterActivity) {
        this.self = paramRegisterActivity;
    }

    public void onClick(View paramView) {
        self.username = self.usernameEdit.getText().toString();
        if ((self.username == null) || (self.username.equals(""))) {
            self.usernameEdit.requestFocus();
            ToastUtil.showToast(self.self, "请输入学员代码");
            return;
        }
        self.password = self.passwordEdit.getText().toString();
        if ((self.password == null) || (self.password.equals(""))) {
            self.passwordEdit.requestFocus();
            ToastUtil.showToast(self.self, "请输入密码");
            return;
        }
        self.confirmPassword = self.confirmPasswordEdit.getText().toString();
        if ((self.confirmPassword == null) || (self.confirmPassword.equals(""))) {
            self.confirmPasswordEdit.requestFocus();
            ToastUtil.showToast(self.self, "请确认密码");
            return;
        }
        // The passwords must match exactly, case and spaces included.
        if (!self.password.equals(self.confirmPassword)) {
            self.confirmPasswordEdit.requestFocus();
            ToastUtil.showToast(self.self, "密码不统一，请再次确认");
            return;
        }
        self.realName = self.realNameEdit.getText().toString();
        self.mobile = self.mobileEdit.getText().toString();
        // If isNotEmpty reports the mobile as empty, the number check is skipped and the form
        // submits. Otherwise submitRegistration runs only when isMobileNumber accepts it, and on
        // rejection the field is focused with a toast.
        if ((!StringUtil.isNotEmpty(self.mobile)) || (DeviceUtil.isMobileNumber(self.mobile))) {
            self.submitRegistration();
            return;
        }
        self.mobileEdit.requestFocus();
        ToastUtil.showToast(self.self, "请输入正确的手机号码");
    }
}
