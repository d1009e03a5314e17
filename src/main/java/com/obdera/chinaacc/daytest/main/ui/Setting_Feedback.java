/*
 * Feedback screen. It sets a title, a visible back button handled by FeedbackBackListener, and a
 * text box with a submit button handled by FeedbackClickListener. Both listeners receive this
 * activity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;

/**
 * 反馈
 */
public class Setting_Feedback extends BaseActivity {

	/**
	 * Set to this in onCreate; the package-level fields let listener classes reach the activity
	 * and its text box.
	 */
	Setting_Feedback activity;
	private Button btn_submit;
	EditText text_feedback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);
		activity = this;
		
		// 头部标题栏
		TextView textViewTitle = (TextView)findViewById(R.id.text_myTitle);
		textViewTitle.setText("用户反馈");
		// 返回
		Button backButton = (Button)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FeedbackBackListener(this));
		
		// 文本框
		text_feedback = (EditText) findViewById(R.id.edit_feedback);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new FeedbackClickListener(this));
	}
}
