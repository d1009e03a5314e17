/*
 * Reacts to message codes on the practice screen's thread. It reports load failures and caches a
 * loaded question set in the database before binding it. It also polls until the option list is
 * fully shown before scrolling, stores answers with a sync flag and drives the timer text.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.model.Record;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.chinaacc.daytest.util.ListViewHelper;
import com.obdera.ui.notice.ToastUtil;

/**
 * 答题界面的消息处理器
 * 
 */

class DaytestHandler extends Handler
{

	final DaytestActivity activity;

	DaytestHandler(DaytestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -1: // 加载试题失败
			activity.dismissLoadingDialog();
			ToastUtil.showToast(activity, "这一天没有试题或加载试题失败");
			activity.timerText.setText("计时：" + activity.elapsedSeconds + "秒");
			activity.prevDayButton.setClickable(true);
			activity.nextDayButton.setClickable(true);
			activity.scrollView.setVisibility(View.GONE);
			break;
		case 1: // 加载试题成功
			activity.dismissLoadingDialog();
			// The payload is a map: its questions entry is the question list, and its options
			// entry holds one option list per question, in the same order.
			Map<String, Object> practiceMapClose = (Map<String, Object>) msg.obj;
			@SuppressWarnings("unchecked")
			List<ChapterDetail> practiceResult =
					(List<ChapterDetail>) practiceMapClose.get("questions");
			activity.practiceList = practiceResult;
			activity.questionGroups =
					(ArrayList<List<Record>>) practiceMapClose.get("options");
			// 试题插入数据表(进行缓存)
			for (int i = 0; i < activity.practiceList.size(); i++)
			{
				DatabaseQueries.saveQuestion(activity.database, practiceResult.get(i), activity.pendingDate,
						activity.courseId);
				// 如果已答题，就不需要插入选项
				if (!DatabaseQueries.isAnswered(activity.database, practiceResult.get(i).getQuestionId()))
				{
					for (int j = 0; j < ((List) activity.questionGroups.get(i)).size(); j++)
					{
						DatabaseQueries.saveOption(activity.database, (Record) ((List) activity.questionGroups.get(i)).get(j));
					}
				}
			}
			activity.bindQuestionData();
			break;
		case 2: // 实时检查选项是否显示完整
			activity.optionAdapter.notifyDataSetChanged();
			// 选项显示完成
			if (DaytestActivity.sPosition > 0 && DaytestActivity.sSelection == activity.optionAdapter.getCount())
			{
				activity.handler.sendEmptyMessage(3);
			}
			else
			{
				activity.handler.sendEmptyMessageDelayed(2, 100);
			}
			break;
		case 3: // 下一个题目的选项ListView
			ListViewHelper.setSelection(activity.optionList, DaytestActivity.sPosition);
			activity.scrollView.scrollTo(0, 0);
			break;
		case 4:
			// 4 stores the answer with sync flag 0, and 5 stores it with flag 1.
			activity.syncFlag = "0";
			activity.saveAnswer();
			break;
		case 5:
			activity.syncFlag = "1";
			activity.saveAnswer();
			break;
		case 10: // 更新计时
			// The text shows the value before the increment, so the first tick shows the starting
			// count.
			activity.timerText.setText("计时：" + activity.elapsedSeconds + "秒");
			activity.elapsedSeconds += 1;
			break;
		default:
			break;
		}
	}
}
