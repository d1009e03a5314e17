/*
 * Collects facts about this install into a parameter map and hands it, together with the caller's
 * Handler, to CheckSignTask. The map holds time, pkey (Encryptor.encrypt of the time plus a fixed
 * suffix), package name, version code, appkey, and the MD5 of the first signing certificate.
 */
package com.obdera.chinaacc.daytest.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.obdera.analytics.Utils;
import com.obdera.chinaacc.daytest.net.CheckSignTask;
import com.obdera.codec.Encryptor;
import com.obdera.util.DateUtil;
import com.obdera.util.DeviceUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用签名校验：上报包名、签名证书MD5、版本号和APPKEY，由CheckSignTask回复221（通过）或222（非官方客户端）
 */
public class AppSignReporter {

    private Context context;
    private Handler handler;

    public AppSignReporter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void sendAppInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // One try covers every put, so the first failure stops filling the map. Keys added before
        // it stay, and the request is still sent with that partial map.
        try {
            String time = DateUtil.formatDate(new Date());
            params.put("time", time);
            params.put("pkey", Encryptor.encrypt(time + "YOUR_PKEY_SALT"));
            params.put("packagename", context.getPackageName());
            params.put("versioncode", String.valueOf(DeviceUtil.getVersionCode(context)));
            params.put("appkey", Utils.getAppKey(context));
            // Only the first entry of signatures is hashed.
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            // BigInteger with signum 1 reads the digest as a positive number. Because it drops
            // leading zero bytes, a digest starting with 0x0a would print as 31 hex digits without
            // the zero padding that %032x adds.
            params.put("sign", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 校验请求总是发出，由服务器判定；请求失败时CheckSignTask发送221
        new CheckSignTask(handler).execute(new Map[] { params });
    }
}
