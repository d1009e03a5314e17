/*
 * When clicked with a network available, builds a signed logout parameter map and hands it to a
 * LogoutTask, which reports back through the activity's handler. Without a network it only shows a
 * short toast.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.Toast;

import com.obdera.chinaacc.daytest.net.LogoutTask;
import com.obdera.codec.Encryptor;
import com.obdera.util.DateUtil;
import com.obdera.util.NetworkUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class LogoutClickListener implements View.OnClickListener {
	final LoginOutActivity activity;
	
	LogoutClickListener(LoginOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // 网络判断
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            // The same formatted time goes into the signed string and into the plain time
            // parameter, so both carry the same moment.
            String comStr = DateUtil.formatDate(new Date());
            // The string to sign is a fixed key string, then the time, then the command name; the
            // same command name is sent again as cmd.
            String cmd = "YOUR_LOGOUT_SECRET" + comStr + "ucLogout";
            String msgContent = Encryptor.encrypt(cmd);

            Map param = new HashMap();
            param.put("cmd", "ucLogout");
            param.put("pkey", msgContent);
            param.put("time", comStr);
            param.put("charset", "UTF-8");
            // The session key from the application object tells the request which session to end.
            param.put("sid", activity.application.getSessionKey());
            LogoutTask task = new LogoutTask(activity.handler);
            task.execute(new Map[] { param });
        } else {
        	Toast.makeText(activity.context, "网络异常", Toast.LENGTH_SHORT).show();
        }
	}
}
