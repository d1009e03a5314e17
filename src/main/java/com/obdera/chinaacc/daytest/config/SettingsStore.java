/*
 * Keeps user settings in one SharedPreferences file, reached through a lazily created singleton.
 * init must run before the first getInstance, because the private constructor reads the static
 * context and file name. Once prefs is opened it is reused, so later init calls do not switch
 * files. Each setter opens an editor, writes one key and commits synchronously, and each getter
 * gives a default when the key is absent.
 */
package com.obdera.chinaacc.daytest.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 应用配置存储类
 */
public class SettingsStore {
    private static SettingsStore instance;
    /**
     * Static and opened only once, in the first constructor call; every caller of getInstance
     * shares it.
     */
    private static SharedPreferences prefs;

    private static Context context;
    /**
     * Overwritten by init; the constructor uses whatever value is here at the moment the instance
     * is first created.
     */
    private static String prefsName = "setting";

    private static String versionKey = "version";
    private static String mainKey = "main";
    private static String msgKey = "msg";

    /**
     * 配置存储类 初始化
     */
    public static void init(Context context, String prefsName) {
        SettingsStore.context = context;
        SettingsStore.prefsName = prefsName;
    }

    private SettingsStore() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE);
        }
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * 设置版本号
     */
    public void setVersion(int version) {
        Editor editor = prefs.edit();
        editor.putInt(versionKey, version);
        editor.commit();
    }

    /**
     * 保存用户名
     */
    public void setUserName(String userName) {
        Editor editor = prefs.edit();
        editor.putString("UserName", userName);
        editor.commit();
    }

    /**
     * 消息是否启用
     */
    public void setMsgEnabled(boolean flag) {
        Editor editor = prefs.edit();
        editor.putBoolean(msgKey, flag);
        editor.commit();
    }

    /**
     * 上一次更新的时间
     */
    public long getLastUpdateTime() {
        // Returns 0 when no time has been stored under this key; this class has no setter for it.
        return prefs.getLong("list_last_update_time", 0);
    }

    public void setMain(int main) {
        Editor editor = prefs.edit();
        editor.putInt(mainKey, main);
        editor.commit();
    }

    /**
     * 保存用户密码
     */
    public void setPassWord(String passWord) {
        Editor editor = prefs.edit();
        editor.putString("PassWord", passWord);
        editor.commit();
    }

    /**
     * 获取版本号
     */
    public int getVersion() {
        return prefs.getInt(versionKey, 0);
    }

    public int getMain() {
        return prefs.getInt(mainKey, 0);
    }

    /**
     * 获取消息开关状态
     */
    public boolean isMsgEnabled() {
        // Messages count as enabled: true is returned until setMsgEnabled stores a value.
        return prefs.getBoolean(msgKey, true);
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return prefs.getString("UserName", "");
    }

    /**
     * 获取用户密码
     */
    public String getPassWord() {
        // Returns an empty string, not null, when no password has been saved.
        return prefs.getString("PassWord", "");
    }
}
