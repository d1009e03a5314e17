/*
 * Stateless helpers shared by the reporters: MD5 hex hashing for the pkey field, a fixed date
 * format, a network check, a form POST that judges success by a JSON code in the reply, and
 * lookups of app metadata and device properties. Each device value is read from system services or
 * Build constants on every call, and nothing is cached.
 */
package com.obdera.analytics;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Utils {
	
	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters, or null on any
	 * failure, including null data.
	 */
	public static String md5(String data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(data.getBytes("UTF-8"));
			byte[] bytes = md.digest();
			StringBuffer buf = new StringBuffer();
			for (byte b : bytes) {
				// Pads single-digit bytes with a leading zero; for example, byte 0x0A gives "a",
				// which becomes "0a", keeping two characters per byte.
				if (Integer.toHexString(0xFF & b).length() == 1) {
					buf.append("0").append(Integer.toHexString(0xFF & b));
				} else {
					buf.append(Integer.toHexString(0xFF & b));
				}
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 格式化日期
	 */
	public static String formatDate(Date date) {
		
		// Uses a 24-hour clock with seconds in the default time zone. A new formatter is created
		// on each call, and this is called from several threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
	
	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Counts only a connected network; one that is present but still connecting counts as
		// unavailable.
		return info != null && info.isConnected();
	}
	
	
	/**
	 * 表单提交，服务器返回的code大于0时为成功
	 */
	public static boolean postForm(String url, HashMap<String, String> data,String encoding) {
		// Each map entry becomes one form field, in HashMap iteration order.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Set<Entry<String, String>> entrys = data.entrySet();        
        for (Entry<String, String> entry : entrys) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }	
        
        DefaultHttpClient client = null;
		HttpPost httpPost = null;
		try
	    {
			HttpParams httpParams = new BasicHttpParams();		
			//连接超时5s
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);						
			//读取内容超时10s, soketimeout和connetionTimeout过程不同，后者是连接时的超时时间，前者是读取页面内容超时时间
			HttpConnectionParams.setSoTimeout(httpParams, 10*1000);
			
			client = new DefaultHttpClient(httpParams);
	        httpPost = new HttpPost(url);
	        httpPost.setEntity(new UrlEncodedFormEntity(params, encoding));
	        HttpResponse response = client.execute(httpPost);
	        
	        // A non-200 status aborts the request, but the code still goes on to read the body;
	        // any resulting exception leads to false through the catch.
	        if(response.getStatusLine().getStatusCode() != 200)
	        {
	        	httpPost.abort();
	        }
        	
	        String result = EntityUtils.toString(response.getEntity(), "UTF-8");
	        JSONObject json = new JSONObject(result);
	        // Success means the reply is a JSON object whose integer code is greater than zero.
	        // For example, {"code":1} gives true, {"code":0} gives false, and a missing code
	        // throws and also gives false.
	        int code = json.getInt("code");
	        if(code > 0){
	        	return true;
	        }else{
	        	return false;
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	        return false;
	    }finally{
	    	client.getConnectionManager().shutdown();
	    }
	}
	
	
	/**
	 * 获取APPKEY
	 */
	public static String getAppKey(Context context) {
		// Reads the APPKEY entry from the application's manifest meta-data; null if the package
		// lookup fails.
		String appkey = null;
		try {
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appkey = appinfo.metaData.getString("APPKEY");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appkey;
	}
	
	public static String getCarrierName(Context context) {
		// Maps the SIM operator code to a display name; any code not listed keeps the default
		// unknown label.
		String carrierName = "未知";
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if(operator != null) {
			if(operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				carrierName = "中国移动";
			}else if(operator.equals("46001")) {
				carrierName = "中国联通";
			} else if(operator.equals("46003")) {
				carrierName = "中国电信";
			}
		}
		return carrierName;
	}
	
	public static String getAppVersion(Context context){
		// Returns an empty string, not null, when the package lookup fails.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static String getImei(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// May return null, which every caller in these files replaces with getAndroidId.
		return tm.getDeviceId();
	}
	
	public static String getDeviceModel(Context context) {
		// Brand and model are joined without a separator.
		return Build.BRAND + Build.MODEL;
	}
	
	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取AndroidID
	 */
	public static String getAndroidId(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		String androidID = Settings.System.getString(contentResolver, Secure.ANDROID_ID);
		// When no ID is found, a fixed fallback string is returned, so all such devices report the
		// same ID.
		if(androidID == null) {
			androidID = "008759598666173";
		}
		return androidID;
	}
	
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics(); 
		return dm.widthPixels;
	}
	
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	
	
	public static String getResolution(Context context) {
		// Formatted as width*height in pixels, for example 1080*1920.
		return getScreenWidth(context) + "*" + getScreenHeight(context);
	}
	
	/**
	 * 获取网络状态
	 * @return String "WIFI" or "3G" or "2G" or 未知
	 */
	public static String getNetworkType(Context context) {
		String networkType = "未知";
		
		ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectManager != null) {
			NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
			if(networkInfo != null) {
				int networkType0 = networkInfo.getType();
				// Wi-Fi is decided from ConnectivityManager and returned at once; otherwise the
				// telephony network type decides.
				if(networkType0 == ConnectivityManager.TYPE_WIFI) {
					networkType = "WIFI";
					return networkType;
				}
			}
		}
			
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null) {
			int networkType0 = telephonyManager.getNetworkType();
			// Only UMTS, HSDPA and the two EVDO types count as 3G, and CDMA, GPRS and EDGE as 2G;
			// any other type, including newer ones, stays unknown.
			if(networkType0 == TelephonyManager.NETWORK_TYPE_UMTS || networkType0 == TelephonyManager.NETWORK_TYPE_HSDPA
				|| networkType0 == TelephonyManager.NETWORK_TYPE_EVDO_0 || networkType0 == TelephonyManager.NETWORK_TYPE_EVDO_A) {
				networkType = "3G";
			} else if(networkType0 == TelephonyManager.NETWORK_TYPE_CDMA || networkType0 == TelephonyManager.NETWORK_TYPE_GPRS
					|| networkType0 == TelephonyManager.NETWORK_TYPE_EDGE) {
				networkType = "2G";
			}
		}
		return networkType;
	}

}
