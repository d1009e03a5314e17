/*
 * Every public method funnels into send. send encodes the parameter map as a form query and either
 * appends it to the URL (GET) or writes it as the request body (POST). It returns the whole
 * response body as bytes, or null for any status other than 200 or any exception. toString and
 * toStream only convert those bytes, and a null stays null. The calls block until the response is
 * read, so they belong on a background thread.
 */
package com.obdera.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求，失败时返回null。返回的流已读完整个响应体（调用方在主线程解析）
 */
public class HttpUtils {

	public static String getString(String url, Map params) {
		return toString(send(url, params, null, false));
	}

	public static InputStream getStream(String url, Map params) {
		return toStream(send(url, params, null, false));
	}

	public static String postString(String url, Map params, String enc) {
		return toString(send(url, params, enc, true));
	}

	public static InputStream postStream(String url, Map params, String enc) {
		return toStream(send(url, params, enc, true));
	}

	/**
	 * 表单提交，同postString
	 */
	public static String request(String url, Map params, String enc) {
		return postString(url, params, enc);
	}

	private static String toString(byte[] body) {
		try {
			// The body is always decoded as UTF-8; enc only affects how the request is encoded.
			return body == null ? null : new String(body, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static InputStream toStream(byte[] body) {
		return body == null ? null : new ByteArrayInputStream(body);
	}

	private static byte[] send(String url, Map params, String enc, boolean post) {
		HttpURLConnection conn = null;
		try {
			// A null, empty or blank enc falls back to UTF-8. An unknown charset name makes
			// URLEncoder throw, and send returns null.
			String charset = StringUtil.isNotEmpty(enc) ? enc : "UTF-8";
			StringBuilder query = new StringBuilder();
			if (params != null) {
				// Parameters come out in the map's iteration order, which a HashMap does not fix.
				for (Object o : params.entrySet()) {
					Map.Entry entry = (Map.Entry) o;
					Object value = entry.getValue();
					if (query.length() > 0) {
						query.append('&');
					}
					// Keys and values are form-encoded, so a space becomes + and a null value
					// becomes an empty string. For example {q: "a b", x: null} encodes as
					// "q=a+b&x=".
					query.append(URLEncoder.encode(String.valueOf(entry.getKey()), charset)).append('=')
							.append(URLEncoder.encode(value == null ? "" : value.toString(), charset));
				}
			}
			if (!post && query.length() > 0) {
				// A URL that already has a '?' gets '&', so existing query parameters are kept.
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 连接超时5s，读取超时10s
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			if (post) {
				conn.setDoOutput(true);
				// The charset is declared in Content-Type so the server can decode the body, which
				// is encoded with the same charset.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream os = conn.getOutputStream();
				os.write(query.toString().getBytes(charset));
				os.close();
			}
			// Only 200 counts as success; 201, 204 and error codes all return null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// The loop copies the stream in 4096-byte chunks until read returns -1, so the whole
			// body is held in memory.
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// The connection is released on every path, including the early null returns.
				conn.disconnect();
			}
		}
	}
}
