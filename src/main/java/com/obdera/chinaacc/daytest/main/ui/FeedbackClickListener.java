/*
 * Sends the typed feedback text through the analytics reporter when a network is available and the
 * text is non-empty. Otherwise it shows a toast asking for a connection or for text.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.view.View;
import android.widget.Toast;

import com.obdera.analytics.AnalyticsReporter;
import com.obdera.util.NetworkUtils;
import com.obdera.ui.notice.ToastUtil;

/**
 * 评论按钮监听器
 * 
 */

class FeedbackClickListener implements View.OnClickListener
{

	final Setting_Feedback feedback;

	FeedbackClickListener(Setting_Feedback feedback)
	{
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtils.isNetworkAvailable(feedback))
		{
			// Whitespace-only text counts as non-empty and is sent.
			if (feedback.text_feedback.getText().toString().length() > 0)
			{
				String desc = feedback.text_feedback.getText().toString();
				AnalyticsReporter.sendFeedback(feedback.activity, "", desc);
			}
			else
			{
				Toast.makeText(feedback, "请输入文字", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			ToastUtil.showToast(feedback, "请连接网络");
		}
	}
}
