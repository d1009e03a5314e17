/*
 * Drives an in-app update. checkUpdate starts a thread that fills versionInfo from the server and
 * posts MSG_UPDATE_AVAILABLE or MSG_NO_UPDATE. startDownload then fetches the APK on another
 * thread, which posts MSG_DOWNLOAD_SUCCESS or MSG_DOWNLOAD_FAILED. installApk hands the file to
 * the system installer and ends the process. All four codes go to the handler given to the
 * constructor. The worker threads read and write the package-private fields here directly.
 */
package com.obdera.chinaacc.daytest.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.obdera.model.RecordBean;
import com.obdera.storage.DbFileManager;
import com.obdera.storage.FileLogger;
import com.obdera.ui.notice.ToastUtil;
import com.obdera.util.StringUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * app更新工具类
 */
public class UpdateChecker {

    public static final int MSG_NO_UPDATE = 4;
    public static final int MSG_UPDATE_AVAILABLE = 3;

    public static final int MSG_DOWNLOAD_FAILED = 6;
    public static final int MSG_DOWNLOAD_SUCCESS = 5;

    /**
     * Null until a check parses a reply. Its generic fields hold: title the download path, url the
     * force-update flag, path the version name, state the version code, summary the info text.
     */
    RecordBean versionInfo = null;


    String apkPath = "";
    Context context;
    Handler handler;
    String checkUrl;

    public UpdateChecker(Context context, Handler handler, String checkUrl) {
        this.context = context;
        this.handler = handler;
        this.checkUrl = checkUrl;
    }


    public RecordBean getVersionInfo() {
        return versionInfo;
    }

    /*检查更新*/
    public void checkUpdate(String appkey) {
        new UpdateCheckTask(this, appkey).start();
    }
    
    /*获取强制更新*/
    public String getForceUpdateFlag() {
        // Returns the raw forceupdate string from the server, or "0" when no version info has been
        // parsed.
        if (versionInfo != null) {
            return versionInfo.getUrl();
        }

        return "0";
    }

    public void startDownload() {

        // Needs a prior successful check, since versionInfo is used without a null test. The file
        // name is the part after the last slash, so a path ending in a/b/c.apk is saved as c.apk
        // in the external storage root.
        String downloadUrl = versionInfo.getTitle();
        String[] urlParts = downloadUrl.split("\\/");
        apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + urlParts[urlParts.length - 1];

        new ApkDownloader(this).start();
    }

    /*下载失败提示*/
    public void reportError() {
        ToastUtil.showToast(context, "新版本下载失败");
    }

    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");

        context.startActivity(intent);

        // After the installer intent is sent, the database is closed and a log line written before
        // this process kills itself.
        DbFileManager.closeDatabase();
        FileLogger.writeLog("start to update app , kill process.");

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*解析版本信息*/
    final RecordBean parseVersionInfo(String content) {

        RecordBean rb = null;

        // Returns null for empty content or a code other than "1". A missing key also returns
        // null, because getString throws and the catch leaves rb null.
        if (StringUtil.isNotEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);

                String result = obj.getString("code");

                if ("1".equals(result)) {
                    RecordBean bean = new RecordBean();
                    bean.setTitle(obj.getString("downloadpath"));
                    bean.setUrl(obj.getString("forceupdate"));
                    bean.setPath(obj.getString("vername"));
                    bean.setState(obj.getString("vercode"));
                    bean.setSummary(obj.getString("info"));
                    rb = bean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rb;
    }

}
