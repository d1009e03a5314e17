/*
 * Daily practice screen that lists the active majors and their active courses in an expandable
 * list. The database is reopened and the lists rebuilt in onCreate and again on every resume, so
 * subjects chosen elsewhere appear on return. When no majors come back, the list area is hidden,
 * and a prompt view and a toast ask the user to set subjects. That prompt view opens settings when
 * clicked. A login button shows only while the stored user name or password is empty.
 */
package com.obdera.chinaacc.daytest.main.ui;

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
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.adapter.ExpandableCourseAdapter;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.storage.DbFileManager;
import com.obdera.ui.notice.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目页面
 */
public class SubjectActivity extends BaseActivity{
	
	private ExpandableListView listView;
	private ExpandableCourseAdapter adapter;
	private ImageButton imgRefresh;// 刷新
	private Button btnEdit;
	private Button loginButton;
	
	private List subjects = new ArrayList();
    /**
     * Holds one active-course list per entry of subjects, matched by index.
     */
    List subjectGroups = new ArrayList();
    private List childList;

    ModelApplication app;
    private SQLiteDatabase database;
	SubjectActivity activity;
	
	private LinearLayout viewNothingData;
	private LinearLayout ly_data;// 显示页面
	private RelativeLayout backgroundRelativeLayout;
	
    private View.OnClickListener loginClickListener = new LoginClickListener(this);
    /**
     * The edit button, the empty-data prompt and the refresh button all share this listener, so
     * all three act the same.
     */
    private View.OnClickListener startClickListener = new SettingClickListener(this);
    private ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(this);
    private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);

	/**
	 * 重新加载数据库，并刷新展示
	 */
	private void loadDatabase() {
		// Opens a new connection on each call, and loadSubjects reads from it right away.
		database = DbFileManager.openDatabase();
		loadSubjects();
	}
	
	private void bindListeners() {
		btnEdit.setOnClickListener(startClickListener);
        listView.setOnGroupClickListener(groupClickListener);
        listView.setOnChildClickListener(childClickListener);
        viewNothingData.setOnClickListener(startClickListener);
        imgRefresh.setOnClickListener(startClickListener);
        loginButton.setOnClickListener(loginClickListener);
	}

	private void initViews() {
		TextView text_topTitle = (TextView) findViewById(R.id.text_myTitle);
		text_topTitle.setText("每日一练");
		listView = (ExpandableListView) findViewById(R.id.explv_rootView);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnEdit.setVisibility(View.VISIBLE);
		viewNothingData = (LinearLayout) findViewById(R.id.ly_nothingDataContainer);
		imgRefresh = (ImageButton) findViewById(R.id.btn_refresh);
		ly_data = (LinearLayout) findViewById(R.id.ly_data);
		backgroundRelativeLayout = (RelativeLayout)findViewById(R.id.relative_dailyPractice);
		loginButton = (Button) findViewById(R.id.btn_login);
		SettingsStore settingsStore = SettingsStore.getInstance();
		String userName = settingsStore.getUserName();
		String passWord = settingsStore.getPassWord();
        // The login button hides only when both name and password are non-empty. Because equals is
        // called on the literal, a null value counts as non-empty and does not throw.
        if(!"".equals(userName) && !"".equals(passWord)) {
        	loginButton.setVisibility(View.GONE);
        } else {
        	loginButton.setVisibility(View.VISIBLE);
        }
	}
	
	private void bindAdapter(){
        adapter = (ExpandableCourseAdapter) listView.getExpandableListAdapter();

        if (subjects != null && subjectGroups != null) {
            adapter = new ExpandableCourseAdapter(this, subjects, subjectGroups);
            listView.setAdapter(adapter);
            // 展开所有 group
            int len = subjects.size();
            for (int i = 0; i < len; i++) {
                listView.expandGroup(i);
            }
        }
    }

    private void loadSubjects() {
    	// Only a null result switches to the empty state; an empty but non-null list still shows
    	// the data area with no groups.
    	subjects = DatabaseQueries.getActiveMajors(database);
    	if(subjects != null){
    		ly_data.setVisibility(View.VISIBLE);
			viewNothingData.setVisibility(View.GONE);
			// The background changes between the data state and the no-data state.
			backgroundRelativeLayout.setBackgroundResource(R.drawable.backgroud_linear_daily);
    		// Cleared first so the course lists line up index by index with the freshly loaded
    		// subjects.
    		subjectGroups.clear();
            for (int i = 0; i < subjects.size(); i++) {
            	// Only the active courses of each major, looked up by the major's type.
            	childList = DatabaseQueries.getActiveCoursesByMajor(database, ((GroupInfo) subjects.get(i)).getType());
            	subjectGroups.add(childList);
            }
        	bindAdapter();
    	} else {
    		ly_data.setVisibility(View.GONE);
    		ToastUtil.showToast(this, "没有选择默认科目，请设置科目");
			viewNothingData.setVisibility(View.VISIBLE);
			backgroundRelativeLayout.setBackgroundResource(R.drawable.backgroud_main);
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject);
		app = (ModelApplication) getApplicationContext();
		activity = this;
		// initViews must run before bindListeners and loadDatabase, because both use the view
		// fields it sets.
		initViews();
		bindListeners();
		loadDatabase();
		// Calls bindAdapter again after loadDatabase; when subjects is null, the null check inside
		// skips building an adapter.
		bindAdapter();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the default back handling is skipped on
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
        } else {
                return super.onKeyDown(keyCode, event);
        }
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the database is
        // read twice at launch.
        loadDatabase();
        // 获取用户密码
        SettingsStore settingsStore = SettingsStore.getInstance();
        String userName = settingsStore.getUserName();
        String passWord = settingsStore.getPassWord();
        if (!"".equals(userName) && !"".equals(passWord)) {
        	loginButton.setVisibility(View.GONE);
        } else {
    		loginButton.setVisibility(View.VISIBLE);
        }
    }
}
