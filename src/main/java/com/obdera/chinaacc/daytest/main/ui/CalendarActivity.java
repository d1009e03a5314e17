/*
 * Shows one course's month calendar as a single GridView inside a ViewFlipper, fed by a
 * CalendarAdapter. onCreate reads the course id, name and day from the intent and builds the first
 * grid from today's date and the static month offset. Horizontal flings reach onFling through
 * onTouchEvent and the GestureDetector. Each fling shifts the offset, builds a fresh grid and
 * adapter, slides them in, then refreshes the header. The header reads the current adapter, so the
 * adapter must be replaced before showMonthTitle runs.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.adapter.CalendarAdapter;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.storage.DbFileManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: CalendarActivity.java
 * @Description: app每日一练表日历
 * 
 */
public class CalendarActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {

	ViewFlipper flipper = null;
	GestureDetector gestureDetector = null;	// 手势操作识别器
	CalendarAdapter adapter = null;	// 日历适配器
	GridView gridView = null;	// gridview 展现日历
	TextView headerView = null;	// 日历的标题 ，显示月份
	private Drawable drawable = null;
	int currentYear = 0; // 当前年
	int currentMonth = 0;	// 当前月
	int currentDay = 0;		// 当前日
	private String todayText = "";	// 当前日期，格式 yyyy-M-d
	/**
	 * Static, so the offset outlives one activity instance; onCreate resets it only on a fresh
	 * launch, and each fling moves it by one month.
	 */
	static int monthOffset = 0;
	static int yearOffset = 0;
	private Button closeButton; // 返回按钮
	private ImageView prevImage, nextImage; // 左右箭头
	private TextView titleView; // 日历顶部的标题，显示科目名称
	SQLiteDatabase database;
	private ModelApplication app;
	String courseId, selectedDay;	// courseId:科目ID  selectedDay:日期
	private String courseName;		// 科目名称
	// 绑定布局上的各种监听器
	private void bindListeners(){
		closeButton.setOnClickListener(backClickListener);
		prevImage.setOnClickListener(new PreviousMonthListener(this));
		nextImage.setOnClickListener(new NextMonthListener(this));
	}
	// 设置当前日期
	public CalendarActivity(){
		// The yyyy-M-d pattern has no leading zeros, so splitting on "-" gives three plain
		// integers, such as month 3 rather than 03. These fields are set before onCreate, so the
		// first adapter can use them.
		Date dt = new Date();
		todayText = new SimpleDateFormat("yyyy-M-d").format(dt);
		currentYear = Integer.parseInt(todayText.split("-")[0]);
		currentMonth = Integer.parseInt(todayText.split("-")[1]);
		currentDay = Integer.parseInt(todayText.split("-")[2]);
	}
	
	// 创建日历的 GridView 并设置触摸和点击监听器
	final void setupGridView(){
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		// Runs in onCreate and again on every fling, each time replacing the gridView field with a
		// new grid, so its listeners and layout must be set up here.
		gridView = new GridView(this);
		gridView.setNumColumns(8);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnTouchListener(new CalendarTouchListener(this));
		gridView.setOnItemClickListener(new CalendarItemClickListener(this));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 
				AbsListView.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
	}

	// 点击后退按钮
	private android.view.View.OnClickListener backClickListener = new CalendarConfirmListener(
			this);

	@SuppressWarnings("static-access")
	public void showMonthTitle(TextView view) {
		StringBuffer textDate = new StringBuffer();
		textDate.append(adapter.getQueryYear()).append("年").append(
				adapter.getQueryMonth()).append("月").append("\t");
		view.setText(textDate);
		view.setTextColor(Color.WHITE);
		view.setTextSize(14);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_screen);
		app = (ModelApplication) getApplicationContext();
		database = DbFileManager.openDatabase();
		nextImage = (ImageView) findViewById(R.id.nextImageView);
		prevImage = (ImageView) findViewById(R.id.prevImageView);
		closeButton = (Button) findViewById(R.id.back);
		closeButton.setVisibility(View.VISIBLE);

		gestureDetector = new GestureDetector(this); // 手势监听
		flipper = (ViewFlipper) findViewById(R.id.calendar_flipper);
		this.flipper.removeAllViews();
		Intent intent = this.getIntent();
		courseId = intent.getStringExtra("courseID");
		courseName = intent.getStringExtra("courseName");
		selectedDay = intent.getStringExtra("day");
		// A null bundle means a fresh launch, so the calendar opens on the current month; after
		// recreation, the static offset is kept.
		if (savedInstanceState == null) {
			monthOffset = 0;	// 新打开的日历从当月开始
		}
		
		titleView = (TextView) findViewById(R.id.titlebar_title);
		if(courseName.length() > 10) {
			titleView.setTextSize(16); 
		}
		titleView.setText(courseName);
		
		// Today's date, both offsets and the course id go to the adapter, which reports the shown
		// month back through getQueryYear and getQueryMonth.
		adapter = new CalendarAdapter(this, database, this.getResources(),
				monthOffset, yearOffset, currentYear, currentMonth,
				currentDay, courseId);
		setupGridView();
		gridView.setAdapter(adapter);
		flipper.addView(gridView);
		// 日历的标题
		headerView = (TextView) findViewById(R.id.visionTextView);
		showMonthTitle(headerView);
		
		bindListeners();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean ret = false;
		// A drag that ends more than 120 pixels left of its start moves forward one month; for
		// example, x 400 to x 250 gives a difference of 150. One that ends more than 120 pixels
		// right moves back. Shorter drags return false and change nothing.
		if (e1.getX() - e2.getX() > 120) {
			setupGridView();
			this.monthOffset++;
			this.adapter = new CalendarAdapter(this, database, this.getResources(),
			monthOffset, yearOffset, currentYear, currentMonth,
			currentDay, courseId);
			gridView.setAdapter(adapter);
			showMonthTitle(headerView);
			// The new grid goes in at index 1, behind the old one at index 0. Removing index 0
			// after the switch leaves exactly one child again.
			flipper.addView(gridView, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.left_out));
			flipper.showNext();
			flipper.removeViewAt(0);
			ret = true;
		} else if (e1.getX() - e2.getX() < -120) {
			setupGridView();
			this.monthOffset--;
			this.adapter = new CalendarAdapter(this, database, this.getResources(),
					monthOffset, yearOffset, currentYear, currentMonth,
					currentDay, courseId);
			gridView.setAdapter(adapter);
			showMonthTitle(headerView);
			flipper.addView(gridView, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_out));
			// With the old grid at index 0, showPrevious wraps to the last child, the new grid. So
			// both directions end on it before index 0 is removed.
			flipper.showPrevious();
			flipper.removeViewAt(0);
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity are fed to the GestureDetector, which calls back onFling and the
		// other listener methods here.
		return this.gestureDetector.onTouchEvent(event);
	}
}
