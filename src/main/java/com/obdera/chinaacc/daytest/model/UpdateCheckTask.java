/*
 * Asks the update server for the latest version on a background thread and reports the result
 * through the owner's handler. It posts the current time, a pkey derived from that time, and the
 * app key to owner.checkUrl, then stores the parsed reply in owner.versionInfo. It compares the
 * reply's version code with the installed one. Every outcome, including an exception, ends with
 * exactly one message: MSG_UPDATE_AVAILABLE or MSG_NO_UPDATE.
 */
package com.obdera.chinaacc.daytest.model;

import android.os.Message;

import com.obdera.codec.Encryptor;
import com.obdera.storage.FileLogger;
import com.obdera.util.DateUtil;
import com.obdera.util.DeviceUtil;
import com.obdera.util.HttpUtils;

import java.util.Date;
import java.util.HashMap;

class UpdateCheckTask extends Thread {

    private final UpdateChecker owner;
    private final String appKey;

    UpdateCheckTask(UpdateChecker owner , String appKey){
    	this.owner = owner ; 
    	this.appKey = appKey;
    }
    
    @Override
    public void run() {
        try {
            HashMap<String, String> datas = new HashMap<String, String>();
            String time = DateUtil.formatDate(new Date());
            // pkey is the time string joined with a fixed suffix and passed through Encryptor, so
            // it changes with each request time.
            String pkey = Encryptor.encrypt(time + "PLACEHOLDER_SERVER_KEY");
            datas.put("time", time);
            datas.put("pkey", pkey);
            datas.put("appkey", appKey);
            
            String url = owner.checkUrl;
            String content = HttpUtils.request(url, datas, null);

            owner.versionInfo = owner.parseVersionInfo(content);


            if (owner.versionInfo != null) {
                // state holds the server's vercode; a non-numeric value throws and is reported as
                // no update by the catch block. Example: server 12 against installed 11 posts
                // MSG_UPDATE_AVAILABLE, while 11 against 11 posts MSG_NO_UPDATE.
                int ver = Integer.valueOf(owner.versionInfo.getState());

                if (ver > DeviceUtil.getVersionCode(owner.context)) {
                    Message msg = owner.handler.obtainMessage();
                    msg.what = UpdateChecker.MSG_UPDATE_AVAILABLE;
                    // The server's info text travels in the message bundle under "info" for both
                    // outcomes.
                    msg.getData().putCharSequence("info", owner.versionInfo.getSummary());
                    owner.handler.sendMessage(msg);
                } else {
                    Message msg = owner.handler.obtainMessage();
                    msg.what = UpdateChecker.MSG_NO_UPDATE;
                    msg.getData().putCharSequence("info", owner.versionInfo.getSummary());
                    owner.handler.sendMessage(msg);
                }
            } else {
            	owner.handler.sendEmptyMessage(UpdateChecker.MSG_NO_UPDATE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            FileLogger.writeLog("checkUpdate failed. " + e.toString());

            owner.handler.sendEmptyMessage(UpdateChecker.MSG_NO_UPDATE);
        }
    }
	
	
}
