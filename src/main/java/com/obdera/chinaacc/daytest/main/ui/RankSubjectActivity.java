/*
 * Lets the user pick a course whose leaderboard to open. Active majors and each major's active
 * courses are read from the local database and shown as a fully expanded ExpandableListView.
 * Clicking a course opens RankActivity with its courseID and courseName, or shows a login prompt
 * when no user is logged in. When no major is active, a hint panel replaces the list. The data is
 * reloaded on every onResume, so changes made elsewhere show up when the user comes back.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.adapter.ExpandableCourseAdapter;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.storage.DbFileManager;
import com.obdera.ui.notice.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜科目选择页面
 */
public class RankSubjectActivity extends BaseActivity {
	RankSubjectActivity self;
	private ExpandableListView subjectListView;
	private Button headerButton;
	/**
	 * Parallel lists: entry i of chaptersPerSubject holds the courses of the major at entry i of
	 * subjects.
	 */
	List subjects = new ArrayList();
	List chaptersPerSubject = new ArrayList();
	private ExpandableCourseAdapter adapter;
	private List chapterList;
	private SQLiteDatabase database;
	private LinearLayout noSubjectLayout;
	private ImageButton closeButton;
	private LinearLayout contentLayout;
	private RelativeLayout backgroundLayout;
	private Button loginButton;
	AlertDialog loginDialog;
	ModelApplication app;

	private void showLoginDialog() {
		// The dialog is built once and then reused on later calls.
		if (loginDialog == null) {
			loginDialog = new AlertDialog.Builder(this).create();
			loginDialog.setTitle("登录提示");
			loginDialog.setMessage("登录后可以上传分数参与排行");
			// "登录" opens LoginActivity and "取消" runs an empty listener, so that button only closes
			// the dialog.
			loginDialog.setButton("登录", positiveListener);
			loginDialog.setButton2("取消", negativeListener);
		}
		loginDialog.show();
	}

	private void initDatabase() {
		database = DbFileManager.openDatabase();
		// loadSubjects needs the database open, so the order here matters.
		loadSubjects();
	}

	private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			startActivity(new Intent(self, LoginActivity.class));
		}
	};

	private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}

	};

	private View.OnClickListener loginButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(RankSubjectActivity.this, LoginActivity.class));
		}
	};

	private void bindListeners() {
		headerButton.setOnClickListener(selectSubjectListener);
		subjectListView.setOnGroupClickListener(groupClickListener);
		subjectListView.setOnChildClickListener(childClickListener);
		noSubjectLayout.setOnClickListener(selectSubjectListener);
		closeButton.setOnClickListener(selectSubjectListener);
		loginButton.setOnClickListener(loginButtonListener);
	}

	private void findViews() {
		TextView titleLabel = ((TextView) findViewById(R.id.courseNameView));
		titleLabel.setText("排行榜");
		subjectListView = ((ExpandableListView) findViewById(R.id.subjectListView));
		headerButton = ((Button) findViewById(R.id.rankButton));
		noSubjectLayout = ((LinearLayout) findViewById(R.id.hintInfoLayout));
		closeButton = ((ImageButton) findViewById(R.id.hintCloseButton));
		contentLayout = ((LinearLayout) findViewById(R.id.contentLayout));
		backgroundLayout = ((RelativeLayout) findViewById(R.id.hintPaddingLayout));
		loginButton = ((Button) findViewById(R.id.loginBtn));
		// The login button appears when either the stored user name or the stored password is
		// empty, and hides only when both are set.
		if ("".equals(SettingsStore.getInstance().getUserName())
				|| "".equals(SettingsStore.getInstance().getPassWord())) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);
		}
	}

	/** 创建数据适配器 */
	private void setupAdapter() {
		// If either list is null, the method returns before the ListView is touched, so it keeps
		// its current adapter.
		adapter = (ExpandableCourseAdapter) subjectListView
				.getExpandableListAdapter();
		if (subjects == null || chaptersPerSubject == null)
			return;
		adapter = new ExpandableCourseAdapter(this, subjects, chaptersPerSubject);
		subjectListView.setAdapter(adapter);
		// Every group is expanded, so all courses are visible without the user opening each major.
		for (int groupPosition = 0; groupPosition < subjects.size(); groupPosition += 1) {
			subjectListView.expandGroup(groupPosition);
		}
	}

	private void loadSubjects() {
		GroupInfo subject = null;
		subjects = DatabaseQueries.getActiveMajors(database);
		// A null result means no major is active: the list is hidden, and the hint panel and the
		// login background are shown instead.
		if (subjects == null) {
			contentLayout.setVisibility(View.GONE);
			ToastUtil.showToast(this, "没有选择默认科目，请设置科目");
			noSubjectLayout.setVisibility(View.VISIBLE);
			backgroundLayout.setBackgroundResource(R.drawable.app_bj_login);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			noSubjectLayout.setVisibility(View.GONE);
			backgroundLayout.setBackgroundResource(R.drawable.app_background_pic);
			int length;
			length = subjects.size();
			// The list is cleared before refilling, so repeated loads from onResume do not
			// duplicate groups.
			chaptersPerSubject.clear();
			for (int i = 0; i < length; i++) {
				subject = (GroupInfo) subjects.get(i);
				// Each major's getType() value is the key used to look up its courses.
				chapterList = DatabaseQueries.getActiveCoursesByMajor(database,
						subject.getType());
				chaptersPerSubject.add(chapterList);
			}
			setupAdapter();
		}
	}

	private ExpandableListView.OnGroupClickListener groupClickListener = new RankSubjectGroupClickListener(this);

	/* 点击课程进入排行榜，未登录时提示登录 */
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			LessonItem clickedChapter = (LessonItem) adapter.getChild(
					groupPosition, childPosition);
			String courseID = clickedChapter.getCode();
			String courseName = clickedChapter.getTitle();
			// Only a login id of "-1" counts as logged out.
			if ("-1".equals(app.getLoginUserId())) {// 未登录不能进排行榜
				showLoginDialog();
			} else {
				Intent i = new Intent(self, RankActivity.class);
				i.putExtra("courseID", courseID);
				i.putExtra("courseName", courseName);
				startActivity(i);
			}
			// The click is always consumed.
			return true;
		}

	};

	private View.OnClickListener selectSubjectListener = new RankSubjectSettingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ModelApplication) getApplicationContext();
		// self must be set before any listener uses it to start an activity.
		self = this;
		setContentView(R.layout.rank_subject);
		findViews();
		bindListeners();
		initDatabase();
		setupAdapter();
		// Logged-out users see the login prompt as soon as the page opens.
		if (app.getLoginUserId().equals("-1")) {
			showLoginDialog();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, the superclass handler is skipped and the event is reported as not
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the subject list and adapter from the database on every resume.
		initDatabase();
		if ("".equals(SettingsStore.getInstance().getUserName())
				|| "".equals(SettingsStore.getInstance().getPassWord())) {
			loginButton.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.GONE);
		}
	}

}
