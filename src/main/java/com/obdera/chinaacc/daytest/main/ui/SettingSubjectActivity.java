/*
 * Lists every major with all of its courses in an expandable list so the user can choose a default
 * subject. onCreate finds the views, then loadSubjects reads the majors and, for each one, its
 * courses from the database file. bindAdapter shows them with every group expanded, and the
 * listeners are attached last. Group clicks, child clicks and the back button are handled by
 * separate listener classes that receive this activity.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.adapter.ExpandableChapterAdapter;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.storage.DbFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择默认科目
 */
public class SettingSubjectActivity extends BaseActivity {
	private ExpandableListView listView;
    List subjectGroups;
    /**
     * Holds one course list per major, in the same order as subjects, so index i in both lists
     * refers to the same group.
     */
    List subjectContents;
    private List subjects = new ArrayList();
    List courses;
    String majorId;
    SQLiteDatabase database;
	private Button buttonConfirm;
    String subjectName;
    ExpandableChapterAdapter adapter;

    /**
     * These listeners are built during field initialization, before onCreate runs, and receive
     * this activity.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new SettingSubjectGroupClickListener(this);
    private ExpandableListView.OnChildClickListener childClickListener = new SettingSubjectChildClickListener(this);
    private View.OnClickListener buttonClickListener = new SettingSubjectBackListener(this);

	final void onSubjectChanged(String sCourse, String sSn){
    }
    
    public SettingSubjectActivity() {
        // Created here so loadSubjects can clear it before refilling it.
        subjectContents = new ArrayList();
    }

    private void initViews() {
        TextView text_topTitle = (TextView) findViewById(R.id.text_myTitle);
        text_topTitle.setText("选择默认科目");
        listView = (ExpandableListView) findViewById(R.id.explv_rootView);
        buttonConfirm = (Button) findViewById(R.id.btn_back);
        buttonConfirm.setVisibility(View.VISIBLE);
    }

    private void loadSubjects() {
    	database = DbFileManager.openDatabase();
        subjects = DatabaseQueries.getAllMajors(database);
        // Cleared before the loop so a reload does not append a second copy of each course list.
        subjectContents.clear();
        for (int i = 0; i < subjects.size(); i++) {
            // Runs one query per major, looking up its courses by the major's type value.
            courses = DatabaseQueries.getCoursesByMajor(database, ((GroupInfo) subjects.get(i)).getType());
            subjectContents.add(courses);
        }
        bindAdapter();
    }

    private void bindAdapter() {
        // 绑定适配器
        adapter = (ExpandableChapterAdapter) listView.getExpandableListAdapter();

        // Both lists must be non-null for a new adapter to be built; otherwise the list view keeps
        // whatever adapter it already had.
        if (subjects != null && subjectContents != null) {
            adapter = new ExpandableChapterAdapter(this, subjects, subjectContents);
            listView.setAdapter(adapter);
            // 展开所有 group
            int len = subjects.size();
            // Expands every group from index 0 to size-1; with 3 majors, groups 0, 1 and 2 are
            // opened.
            for (int i = 0; i < len; i++) {
                listView.expandGroup(i);
            }
        }
    }

    private void bindListeners() {
    	buttonConfirm.setOnClickListener(buttonClickListener);
        listView.setOnGroupClickListener(groupClickListener);
        listView.setOnChildClickListener(childClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosebook);
        // The order matters: views must be found before loadSubjects binds the adapter to listView
        // and before bindListeners attaches to buttonConfirm.
        initViews();
        loadSubjects();
        bindListeners();
    }
}
