/*
 * Shows a static about screen. It sets the shared title bar text, shows the back button with a
 * handler that receives this activity, and fills the body from an HTML string.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutactivity);

		// 设置标题
		TextView title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("关于");
		
		// 设置返回按钮事件
		Button btnBack = ((Button) findViewById(R.id.back));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new AboutClickListener(this));

		TextView tv = (TextView) findViewById(R.id.aboutTextView);
		// Html.fromHtml turns each <br/> into a line break, so the runs of three tags separate the
		// paragraphs; plain newlines in the string would be collapsed.
		tv.setText(Html
				.fromHtml("《每日一练》是示例科技星辰学堂开发的一款手机应用，目前提供安卓版、iphone版、window phone版、网页版。"
						+ "<br/><br/><br/>每日一练秉承不积跬步无以至千里的理念，让用户每天都进步一点。应用每天为每个科目提供一个题目，"
						+ "并且每星期为这些题目做专家点评，使用户可以更透彻的了解知识点。<br/><br/><br/>请登录www.school.example或网"
						+ "络搜索星辰学堂进入网校官网了解更多。<br/><br/><br/>星辰学堂-会计人的网上家园"));

	}

}
