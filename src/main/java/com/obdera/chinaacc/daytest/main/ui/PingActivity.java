/*
 * Shows expert reviews grouped by major, read from the local database. loadData opens the
 * database, reads active course ids, asks the server for updates through a ReviewTimeTask that
 * reports to PingHandler, and then rebuilds the lists. populateLists fills one course list per
 * major and hands both lists to DayTestAdapter, with every group expanded. Button, list and
 * empty-view clicks go to listener classes that receive this activity. The login button shows only
 * when the stored user name or password is empty.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.adapter.DayTestAdapter;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.net.ReviewTimeTask;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.codec.Encryptor;
import com.obdera.ui.notice.ToastUtil;
import com.obdera.storage.DbFileManager;
import com.obdera.util.DateUtil;
import com.obdera.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评界面
 * 
 */
public class PingActivity extends BaseActivity {
	/**
	 * subjects holds GroupInfo entries. lessonLists is parallel to it: entry i is the course list
	 * of subjects entry i, and the adapter relies on that pairing.
	 */
	List updatedCourses;
	List subjects = new ArrayList();
	List lessonLists = new ArrayList();
	private ArrayList courseIds;
	private Button loginButton, refreshButton;
	private ExpandableListView expandableList;
	private DayTestAdapter adapter;
	private LinearLayout emptyLayout, contentLayout;
	private RelativeLayout backgroundLayout;
	SQLiteDatabase database;
	ModelApplication application;
	private Handler handler;

	/**
	 * 登录按钮的点击事件
	 */
	private View.OnClickListener loginClickListener = new LoginToggleClickListener(
			this);

	// 刷新按钮点击事件
	private View.OnClickListener refreshClickListener = new SubjectSettingClickListener(
			this);// 科目刷新
	// 扩展列表单击事件
	private ExpandableListView.OnGroupClickListener groupClickListener = new PingGroupClickListener(
			this);
	// 课程列表选择事件
	private ExpandableListView.OnChildClickListener childClickListener = new PingChildClickListener(
			this);

	/**
	 * 读取本地数据库
	 */
	private void loadData() {
		// Reopened on each loadData call, which runs from both onCreate and onResume.
		database = DbFileManager.openDatabase();
		// 课程ID列表
		courseIds = DatabaseQueries.getActiveCourseIds(database);

		// The update request is asynchronous, so populateLists reads the database as it is now,
		// not after the update.
		requestUpdate();
		populateLists();
	}

	/**
	 * 设置按钮监听事件
	 */
	private void bindListeners() {
		refreshButton.setOnClickListener(refreshClickListener);
		expandableList.setOnGroupClickListener(groupClickListener);
		expandableList.setOnChildClickListener(childClickListener);
		emptyLayout.setOnClickListener(refreshClickListener);
		// The refresh button, the empty layout and the add button all share one listener.
		addButton.setOnClickListener(refreshClickListener);
		loginButton.setOnClickListener(loginClickListener);
	}

	private ImageButton addButton;

	private RelativeLayout relativeLayout;

	PingActivity self;

	

	/**
	 * 初始化组件
	 */
	private void initViews() {
		((TextView) findViewById(R.id.top_mark_tv)).setText("专家点评");
		expandableList = (ExpandableListView) findViewById(R.id.ping_expandablelist);
		refreshButton = (Button) findViewById(R.id.top_refresh_btn);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		addButton = (ImageButton) findViewById(R.id.addButton);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		relativeLayout = (RelativeLayout) findViewById(R.id.relative);

		loginButton = (Button) findViewById(R.id.setuppic);
		// The login button shows when either the stored user name or the stored password is empty.
		// onResume repeats this check.
		if ("".equals(SettingsStore.getInstance().getUserName())
				|| "".equals(SettingsStore.getInstance().getPassWord())) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);

		}
	}

	/**
	 * 创建列表
	 */
	private void setupAdapter() {
		// Returns early, before any new adapter is built, when populateLists left subjects null.
		adapter = (DayTestAdapter) expandableList.getExpandableListAdapter();
		if (null == subjects || null == lessonLists) {
			return;
		}
		adapter = new DayTestAdapter(this, subjects, lessonLists);
		expandableList.setAdapter(adapter);//扩展列表
		// Every group is expanded, so all courses are visible without tapping a major.
		for (int i = 0; i < subjects.size(); i++) {
			expandableList.expandGroup(i);
		}
	}

	private List questionList;

	/**
	 * 根据数据库填充内容
	 */
	final void populateLists() {
		subjects = DatabaseQueries.getActiveMajors(database);
		// A null result means no majors are active: the empty layout shows, and lessonLists and
		// the adapter are left unchanged.
		if (null != subjects) {
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			relativeLayout.setBackgroundResource(R.drawable.background);
		} else {
			contentLayout.setVisibility(View.GONE);
			ToastUtil.showToast(PingActivity.this, "没有选择默认科目，请设置科目");
			emptyLayout.setVisibility(View.VISIBLE);
			relativeLayout.setBackgroundResource(R.drawable.r_background);
			return;
		}
		// Cleared first so repeated calls from onCreate and onResume do not stack duplicate course
		// lists.
		lessonLists.clear();
		for (int i = 0; i < subjects.size(); i++) {
			questionList = DatabaseQueries.getActiveCoursesByMajor(database,
					((GroupInfo) subjects.get(i)).getType());
			lessonLists.add(questionList);
		}
		setupAdapter();
	}

	/**
	 * 判断课程是否有更新
	 */
	private void requestUpdate() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			Map<String, String> infoMap = new HashMap<String, String>();
			String date = DateUtil.formatDate(new Date());
			// pkey encrypts today's formatted date joined with a key; the plain date is sent as
			// "time" so both sides use the same date.
			String key = date + "YOUR_API_KEY";
			String para = Encryptor.encrypt(key);
			infoMap.put("time", date);
			infoMap.put("pkey", para);
			// ArrayList.toString gives "[12, 34]", which becomes "12, 34" here; the space after
			// each comma is kept.
			infoMap.put("courseIDs", courseIds.toString().replace("[", "")
					.replace("]", ""));
			new ReviewTimeTask(handler).execute(new Map[] { infoMap });
		} else {
			ToastUtil.showToast(PingActivity.this, "请连接网络获取更新");
		}

	}

	/**
	 * 创建跟UTI相关的Handler
	 */
	protected void createHandler() {
		handler = new PingHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ping_main);

		// The application context is cast to ModelApplication, which the manifest must name as the
		// application class.
		application = (ModelApplication) this.getApplicationContext();
		self = this;
		initViews();
		bindListeners();
		createHandler();
		loadData();// 加载数据
		// Runs again after loadData; when subjects is null it returns without building an adapter.
		setupAdapter();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so this activity neither consumes the back key nor
		// finishes because of it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume follows onCreate, a fresh launch loads data and sends the update
		// request twice.
		loadData();
		if ("".equals(SettingsStore.getInstance().getUserName())
				|| "".equals(SettingsStore.getInstance().getPassWord())) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);

		}
	}

}
