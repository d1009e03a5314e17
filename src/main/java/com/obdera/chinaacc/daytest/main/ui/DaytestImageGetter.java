/*
 * Supplies drawables for images in the HTML text: sources containing http are downloaded, and all
 * others are read as file paths.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;

/**
 * 
 * 显示题目、选项、答案以及答案解析中的图片
 * 
 */

class DaytestImageGetter implements Html.ImageGetter
{

	final DaytestActivity activity;

	DaytestImageGetter(DaytestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source)
	{
		Drawable drawable = null;
		if (source.contains("http"))
		{
			URL url;
			try
			{
				url = new URL(source);
				try (InputStream in = url.openStream())
				{
					drawable = Drawable.createFromStream(in, "");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			drawable = Drawable.createFromPath(source);
		}

		if (drawable != null)
		{
			// Scales to one and a half times the intrinsic size using integer division, so 41 by
			// 20 becomes 61 by 30.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3 / 2, drawable.getIntrinsicHeight() * 3 / 2);
		}
		return drawable;
	}

}
