/*
 * Lists expert reviews for one course, named by the "courseID", "courseName" and "majorID" intent
 * extras. When online, loadPingData requests reviews from about 90 days ago up to today through a
 * PracticeReviewListTask that reports to PingListHandler. When offline, it reads the page of rows
 * from startIndex to endIndex from the local database and appends it to items. refreshList builds
 * the adapter over items once and only notifies it after that, so items must stay the same list
 * object. Load-more gestures come from XListView through PingListLoadMoreCallback.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.adapter.PracticeAdapter;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.model.FourValues;
import com.obdera.chinaacc.daytest.net.PracticeReviewListTask;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.chinaacc.daytest.util.XListView;
import com.obdera.codec.Encryptor;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;
import com.obdera.storage.DbFileManager;
import com.obdera.util.DateUtil;
import com.obdera.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评列表
 * 
 */
public class PingListActivity extends BaseActivity {
	private Handler handler;

	// 课程ID
	String courseId, courseName;
	// 下载的列表数据
	List items = new ArrayList();
	/**
	 * The current page is rows [startIndex, endIndex) of the local table; load-more moves both by 10.
	 */
	int startIndex = 0, endIndex = 10, pageIndex = 0;

	private ProgressDialog progressDialog;

	private PracticeAdapter adapter;

	boolean canLoadMore = true;

	XListView listView;
	private TextView titleView;

	private Button actionButton;

	private String majorId;

	String startDate, endDate, lastStartDate;

	SQLiteDatabase database;

	private View.OnClickListener actionClickListener = new PingListBackListener(
			this);// 返回按钮

	private AdapterView.OnItemClickListener itemClickListener = new PingListItemClickListener(
			this);

	

	/**
	 * Ends both the refresh and the load-more indicators, then updates the shown refresh time.
	 */
	final void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.updateRefreshTime();
	}

	private void initViews() {
		// 标题
		titleView = (TextView) findViewById(R.id.top_mark_tv);

		listView = (XListView) findViewById(R.id.practice_list);
		// Load-more by pulling up is on and pull-to-refresh is off, so paging happens only at the
		// footer.
		listView.showFooter();
		// 监听
		listView.setXListViewListener(new PingListLoadMoreCallback(this));

		// 设置能够加载更多
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		actionButton = (Button) findViewById(R.id.top_right_btn);
		actionButton.setVisibility(View.VISIBLE);
	}

	// 设置监听
	private void bindListeners() {
		actionButton.setOnClickListener(actionClickListener);// 返回
		listView.setOnItemClickListener(itemClickListener);// list监听

	}

	/**
	 * 加载课程
	 */
	private void loadCourseInfo() {
		database = DbFileManager.openDatabase();
		Intent intent = this.getIntent();

		courseId = intent.getStringExtra("courseID");
		courseName = intent.getStringExtra("courseName");
		majorId = intent.getStringExtra("majorID");
		// Titles longer than 10 characters drop to text size 16 to fit the title bar.
		if (courseName.length() > 10) {
			titleView.setTextSize(16);
		}
		titleView.setText(courseName);
		startDate = getStartDate().toString();
		endDate = DateUtil.formatDate(new Date());
		loadPingData();
	}

	/**
	 * 获取开始时期，获取近三个月的数据
	 */
	private StringBuilder getStartDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient, so a day of month at or below zero rolls back into earlier months.
		// For example, day 5 becomes -85, which resolves to the date 90 days before today.
		calendar.set(Calendar.DAY_OF_MONTH,
				(calendar.get(Calendar.DAY_OF_MONTH) - 90));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// MONTH is 0-based, hence the +1. Month and day are padded to two digits, so month index 2
		// and day 7 give "-03-07".
		return new StringBuilder().append(year).append("-")
				.append((month + 1) < 10 ? "0" + (month + 1) : (month + 1))
				.append("-").append((day < 10) ? "0" + day : day);
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		if (items == null) {
			return;
		}
		// The adapter keeps the items reference, so later calls only notify it of appended rows.
		if (adapter == null) {
			adapter = new PracticeAdapter(this, items, majorId);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点评题列表加载数据时的进度条
	 */
	private void showLoadingDialog() {
		String str = "正在加载数据";
		progressDialog = ProgressDialogUtil.createProgressDialog(this, str);
		progressDialog.show();
	}

	final void dismissLoadingDialog() {
		// The null check covers the offline path, where no dialog was ever created.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	/**
	 * 加载点评列表
	 * 
	 * 断网 加载本地数据 联网 加载网络数据
	 */
	final void loadPingData() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingDialog(); // 显示进度条
			Map<String, String> infoMap = new HashMap<String, String>();
			String date = DateUtil.formatDate(new Date());// 当前格式化的日期
			// The key is built as in PingActivity: today's date plus a key, encrypted, with the
			// date also sent as "time".
			String key = date + "YOUR_API_KEY";// 拼接密钥
			String para = Encryptor.encrypt(key);

			infoMap.put("time", date);
			infoMap.put("pkey", para);
			infoMap.put("courseID", courseId);
			infoMap.put("from", startDate);
			infoMap.put("to", endDate);
			PracticeReviewListTask pingListTask = new PracticeReviewListTask(handler);
			pingListTask.execute(new Map[] { infoMap });
		} else {
			ToastUtil.showToast(PingListActivity.this, "请连接网络获取更新");
			// The offline path reads the page [startIndex, endIndex) from the local table and
			// appends it to items.
			List pageList = DatabaseQueries.getCommentsPage(database, courseId,
					startIndex, endIndex);
			if (pageList != null) {
				int size = pageList.size();
				for (int i = 0; i < size; i++) {
					items.add((FourValues) pageList.get(i));
				}
			}

			// When nothing was loaded at all, the "load more" footer is hidden.
			if (items.size() == 0) {
				listView.hideFooter(); // 隐藏“加载更多”
			}
			refreshList();
			// Stops the list indicators so a load-more started by the user does not keep spinning
			// on the offline path.
			stopListLoading();// 停止上拉加.下拉刷新
		}

	}

	/**
	 * 创建跟UTI相关的Handler
	 */

	protected void createHandler() {
		// PracticeReviewListTask reports through this handler, which receives the activity.
		handler = new PingListHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);

		initViews();
		bindListeners();
		createHandler();
		// Must run after initViews, which finds the title view, and after createHandler, because
		// loadPingData passes the handler to PracticeReviewListTask.
		loadCourseInfo();
	}
}
