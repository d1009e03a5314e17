package com.obdera.chinaacc.daytest.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.obdera.chinaacc.daytest.AppTestBase;
import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.model.GroupInfo;
import com.obdera.chinaacc.daytest.model.LessonItem;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.storage.DbFileManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choosing the courses (and so the majors) to practise, over the seed subjects the offline startup imports. */
public class SubjectSettingsTest extends AppTestBase {

	private SQLiteDatabase db;

	@Before
	public void seed() throws Exception {
		network(false);
		start(WelcomeActivity.class, null);
		assertTrue(waitFor(() -> app.getString(R.string.app_inited).equals(ShadowToast.getTextOfLatestToast())));
		db = DbFileManager.openDatabase();
	}

	/** Ticks the course at (group 0, child) on the settings screen the way a tap on its row does. */
	private static void tick(SettingSubjectActivity settings, int child) {
		ExpandableListView list = settings.findViewById(R.id.explv_rootView);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), child);
	}

	@Test
	public void tickingACourseTurnsItAndItsMajorOnAndTheSubjectTabListsIt() throws Exception {
		ActivityController<SubjectActivity> tab = Robolectric.buildActivity(SubjectActivity.class).setup();
		assertEquals("没有选择默认科目，请设置科目", ShadowToast.getTextOfLatestToast());
		tab.get().findViewById(R.id.btn_edit).performClick();
		SettingSubjectActivity settings = (SettingSubjectActivity) follow(tab.get());
		tick(settings, 0);
		assertEquals(List.of("45"), DatabaseQueries.getActiveCourseIds(db));
		assertEquals("9", ((GroupInfo) DatabaseQueries.getActiveMajors(db).get(0)).getType());
		settings.findViewById(R.id.btn_back).performClick();
		assertTrue(settings.isFinishing());
		tab.pause().resume();
		ExpandableListAdapter shown = ((ExpandableListView) tab.get().findViewById(R.id.explv_rootView)).getExpandableListAdapter();
		assertEquals(1, shown.getGroupCount());
		assertEquals(1, shown.getChildrenCount(0));
		assertEquals("财经法规与会计职业道德", ((LessonItem) shown.getChild(0, 0)).getTitle());
	}

	@Test
	public void theMajorStaysOnWhileAnyOfItsCoursesIsOn() throws Exception {
		SettingSubjectActivity settings = start(SettingSubjectActivity.class, null);
		ExpandableListView list = settings.findViewById(R.id.explv_rootView);
		// the major's title starts clear of the expand arrow
		assertEquals(Math.round(40 * app.getResources().getDisplayMetrics().density), list.getExpandableListAdapter().getGroupView(0, false, null, list).getPaddingLeft());
		tick(settings, 0);
		tick(settings, 1);
		tick(settings, 0);
		assertEquals(List.of("46"), DatabaseQueries.getActiveCourseIds(db));
		assertEquals(1, DatabaseQueries.getActiveMajors(db).size());
		tick(settings, 1);
		assertNull(DatabaseQueries.getActiveMajors(db));
	}
}
