/*
 * Back button on the registration page: a click only finishes RegisterActivity and returns to the
 * previous screen.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

/**
 * 注册页返回按钮
 */
class RegisterBackListener implements View.OnClickListener {
    final RegisterActivity self;

    RegisterBackListener(RegisterActivity paramRegisterActivity) {
        this.self = paramRegisterActivity;
    }

    public void onClick(View paramView) {
        self.finish();
    }
}
