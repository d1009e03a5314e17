/*
 * Opens RegisterActivity from LoginActivity with request code 0 when the register view is clicked,
 * so the result is delivered back to LoginActivity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity.context, RegisterActivity.class), 0);
    }
}
