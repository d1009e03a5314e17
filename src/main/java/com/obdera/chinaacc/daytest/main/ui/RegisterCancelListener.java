/*
 * Cancel button on the registration page: a click only finishes RegisterActivity, discarding
 * whatever was typed.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 注册页面取消按钮
 */
class RegisterCancelListener implements View.OnClickListener {
    final RegisterActivity self;

    RegisterCancelListener(RegisterActivity paramRegisterActivity) {
        this.self = paramRegisterActivity;
    }

    public void onClick(View paramView) {
        self.finish();
    }
}
