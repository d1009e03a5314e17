/*
 * Supplies drawables for img tags in HTML text. Sources that contain "http" are opened as URLs and
 * decoded from the stream, and any other source is read as a file path. Each loaded image is sized
 * to 1.5 times its intrinsic size.
 */
package com.obdera.chinaacc.daytest.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

/**
 * 请求图片信息
 *
 */
class UrlImageGetter implements Html.ImageGetter {
	/**
	 * 适配器
	 *
	 */
	final HtmlTextAdapter adapter;

	UrlImageGetter(HtmlTextAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		URL url;
		// Any source containing "http" anywhere counts as remote.
		if (source.contains("http")) {
			try {
				url = new URL(source);
				try (InputStream in = url.openStream()) {
					drawable = Drawable.createFromStream(in, ""); // 获取网路图片
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A bad URL or failed download gives null.
				return null;
			}
		} else {
			drawable = Drawable.createFromPath(source);
		}
		if (null != drawable) {
			// Integer math scales by 3/2 and truncates: 40 × 20 becomes 60 × 30, and a width of 41
			// becomes 61.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3 / 2,
					drawable.getIntrinsicHeight() * 3 / 2); // 设置边界
		}
		return drawable;
	}

}
