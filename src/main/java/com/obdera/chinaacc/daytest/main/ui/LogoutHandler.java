/*
 * Handles logout results for LoginOutActivity. Message 3 logs success, sets the application user
 * id to "-1", empties the session key and user name, and clears the credentials stored in
 * SettingsStore. It then shows a toast and finishes the screen. Message 4 only shows a failure
 * toast and keeps the screen open.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.storage.FileLogger;

class LogoutHandler extends Handler {
    final LoginOutActivity activity;

    LogoutHandler(LoginOutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                FileLogger.writeLog("logout success.");
                activity.application.setUserId("-1");
                activity.application.setSessionKey("");
                activity.application.setUserName("");
                SettingsStore.getInstance().setPassWord("");
                SettingsStore.getInstance().setUserName("");
                Toast.makeText(activity.context, "注销成功", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 4:
                Toast.makeText(activity.context, "注销失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
