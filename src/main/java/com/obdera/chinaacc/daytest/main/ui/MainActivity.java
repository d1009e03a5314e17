/*
 * Hosts the app's four tabs and handles leaving the app. initTabs registers each tab under a tag
 * and styles the first label as selected. Taps on the custom label views, not on the tab
 * indicators, go through onClick, which switches tabs by tag and restyles all four labels. Back
 * key presses go to exitApp, where ExitController decides between showing a hint and finishing. On
 * finish, the session length is reported in seconds using ModelApplication's static start and end
 * times.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.obdera.analytics.AnalyticsReporter;
import com.obdera.chinaacc.daytest.R;
import com.obdera.ui.notice.ToastUtil;

/**
 * app 主界面
 * 
 * 包含：科目、点评、排行、设置切换
 * 
 */
public class MainActivity extends TabActivity implements View.OnClickListener {

	private TabHost tabHost;
	private TextPaint newsPaint, topicPaint, picturePaint, followPaint;
	View newsTabView, topicTabView, pictureTabView, followTabView;
	TextView newsLabel, topicLabel, pictureLabel, followLabel;
	private Resources resources;

	private ColorStateList selectedColor;

	private ColorStateList normalColor;
	private ExitController exitController;

	/**
	 * canExit decides which branch runs; otherwise a toast appears and showHint is called.
	 */
	private void exitApp() {
		if (exitController.canExit()) {

			ModelApplication.endTime = System.currentTimeMillis();

			// Milliseconds become whole seconds by integer division, so 125,900 ms between start
			// and end reports 125.
			long time = (ModelApplication.endTime - ModelApplication.startTime) / 1000;
			AnalyticsReporter.uploadUseTime(getApplicationContext(), time);
			this.finish();
		} else {
			ToastUtil.showToast(getApplicationContext(), R.string.exit_hint);
			exitController.showHint();
		}
	}

	// 初始化所有TAB
	protected void initTabs() {
		tabHost = getTabHost();
		// The tags "news", "topic", "picture" and "follow" must match the strings that onClick
		// passes to setCurrentTabByTag.
		tabHost.addTab(tabHost.newTabSpec("news")
				.setIndicator("News") // 科目的label
				.setContent(new Intent(this, SubjectActivity.class)) // 跳转到科目主界面
		);
		tabHost.addTab(tabHost.newTabSpec("topic").setIndicator("Topic") // 点评的label
				.setContent(new Intent(this, PingActivity.class)) // 跳转到点评主界面
		);
		tabHost.addTab(tabHost.newTabSpec("picture").setIndicator("Picture") // 排行的label
				.setContent(new Intent(this, RankSubjectActivity.class)) // 跳转到排行主界面
		);
		tabHost.addTab(tabHost.newTabSpec("follow").setIndicator("Follow") // 设置的label
				.setContent(new Intent(this, SettingActivity.class)) // 跳转到设置主界面
		);

		// This starting style matches the news case in onClick: highlight background, "over" icon,
		// selected color and no shadow.
		newsTabView = findViewById(R.id.tab_news);
		newsTabView.setBackgroundResource(R.drawable.newpic_tag_bg);
		topicTabView = findViewById(R.id.tab_topic);
		pictureTabView = findViewById(R.id.tab_picture);
		followTabView = findViewById(R.id.tab_follow);
		newsLabel = (TextView) findViewById(R.id.tab_news_label);
		topicLabel = (TextView) findViewById(R.id.tab_topic_label);
		pictureLabel = (TextView) findViewById(R.id.tab_picture_label);
		followLabel = (TextView) findViewById(R.id.tab_follow_label);

		newsPaint = newsLabel.getPaint();
		newsPaint.setFakeBoldText(true);
		newsPaint.clearShadowLayer();

		newsLabel.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.pic_icon_over, 0, 0);

		resources = getResources();
		// Both color lists are loaded once here and reused by every onClick case.
		selectedColor = resources.getColorStateList(R.color.orange_tab_bg);
		normalColor = resources.getColorStateList(R.color.gray);
		newsLabel.setTextColor(selectedColor);

		topicPaint = topicLabel.getPaint();
		topicPaint.setFakeBoldText(true);

		picturePaint = pictureLabel.getPaint();
		picturePaint.setFakeBoldText(true);
		followPaint = followLabel.getPaint();
		followPaint.setFakeBoldText(true);

		// The labels, not the tab indicators, receive the clicks that drive tab switching.
		topicLabel.setOnClickListener(this);
		newsLabel.setOnClickListener(this);
		pictureLabel.setOnClickListener(this);
		followLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each case follows one pattern for the chosen label: highlight background, "over" icon,
		// selected color and cleared shadow. The other three get no background, "out" icons, the
		// normal color and a shadow.
		switch (v.getId()) {
		case R.id.tab_news_label:
			tabHost.setCurrentTabByTag("news");
			newsTabView.setBackgroundResource(R.drawable.newpic_tag_bg);
			topicTabView.setBackgroundResource(0);
			pictureTabView.setBackgroundResource(0);
			followTabView.setBackgroundResource(0);

			newsLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.pic_icon_over, 0, 0);
			topicLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.talk_icon_out, 0, 0);
			pictureLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.racking_icon_out, 0, 0);
			followLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.set_icon_out, 0, 0);

			newsLabel.setTextColor(selectedColor);
			topicLabel.setTextColor(normalColor);
			pictureLabel.setTextColor(normalColor);
			followLabel.setTextColor(normalColor);
			newsPaint.clearShadowLayer();
			// The shadow has radius 1 and offset (0, 1), with the same color used for every
			// unselected label.
			topicPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			picturePaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			followPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			break;

		case R.id.tab_topic_label:
			tabHost.setCurrentTabByTag("topic");

			newsTabView.setBackgroundResource(0);
			topicTabView.setBackgroundResource(R.drawable.newpic_tag_bg);
			pictureTabView.setBackgroundResource(0);
			followTabView.setBackgroundResource(0);

			topicLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.talk_icon_over, 0, 0);
			newsLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.pic_icon_out, 0, 0);
			pictureLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.racking_icon_out, 0, 0);
			followLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.set_icon_out, 0, 0);

			newsLabel.setTextColor(normalColor);
			topicLabel.setTextColor(selectedColor);
			pictureLabel.setTextColor(normalColor);
			followLabel.setTextColor(normalColor);
			newsPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			topicPaint.clearShadowLayer();
			picturePaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			followPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			break;

		case R.id.tab_picture_label:
			tabHost.setCurrentTabByTag("picture");
			newsTabView.setBackgroundResource(0);
			topicTabView.setBackgroundResource(0);
			pictureTabView.setBackgroundResource(R.drawable.newpic_tag_bg);
			followTabView.setBackgroundResource(0);

			pictureLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.racking_icon_over, 0, 0);
			newsLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.pic_icon_out, 0, 0);
			topicLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.talk_icon_out, 0, 0);
			followLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.set_icon_out, 0, 0);

			newsLabel.setTextColor(normalColor);
			topicLabel.setTextColor(normalColor);
			pictureLabel.setTextColor(selectedColor);
			followLabel.setTextColor(normalColor);
			newsPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			topicPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			picturePaint.clearShadowLayer();
			followPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			break;

		case R.id.tab_follow_label:
			tabHost.setCurrentTabByTag("follow");
			newsTabView.setBackgroundResource(0);
			topicTabView.setBackgroundResource(0);
			pictureTabView.setBackgroundResource(0);
			followTabView.setBackgroundResource(R.drawable.newpic_tag_bg);

			followLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.set_icon_over, 0, 0);
			newsLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.pic_icon_out, 0, 0);
			topicLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.talk_icon_out, 0, 0);
			pictureLabel.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.racking_icon_out, 0, 0);

			newsLabel.setTextColor(normalColor);
			topicLabel.setTextColor(normalColor);
			pictureLabel.setTextColor(normalColor);
			followLabel.setTextColor(selectedColor);

			newsPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			topicPaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			picturePaint.setShadowLayer(1, 0, 1, 0xffffedd9);
			followPaint.clearShadowLayer();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initTabs();
		// Created after initTabs; it is first used only when a back key press reaches exitApp.
		exitController = new ExitController();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish does not run and exitApp
		// alone decides whether to finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听“退出”键
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
