/*
 * Closes LoginActivity when the cancel view is clicked, with no other change to its fields or
 * progress state.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
