/*
 * Runs a daily practice screen for one course: it shows that day's questions, times each answer,
 * scores it and stores the result. Questions come from SQLite via DatabaseQueries. When none are
 * stored, they come from PracticeLoadTask, whose reply goes to DaytestHandler. bindQuestionData
 * picks the question index, and loadQuestion fills the options and starts a one-second Timer. The
 * confirm button then builds the answer that showAnswerResult scores, saves or sends with
 * SaveAnswerTask. Day changes, from the previous/next buttons or CalendarActivity's result, cancel
 * the timer and clear the panels first, and needsReload decides whether the result panels reread
 * the stored record.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.adapter.HtmlTextAdapter;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.chinaacc.daytest.model.ChapterDetail;
import com.obdera.chinaacc.daytest.model.FiveValues;
import com.obdera.chinaacc.daytest.model.Record;
import com.obdera.chinaacc.daytest.net.PracticeLoadTask;
import com.obdera.chinaacc.daytest.net.SaveAnswerTask;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.chinaacc.daytest.util.ListViewHeights;
import com.obdera.codec.Encryptor;
import com.obdera.storage.DbFileManager;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;
import com.obdera.util.DateUtil;
import com.obdera.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一练测试的主Activity类，每天的练习是一次显示选择题的一步
 * 
 */
public class DaytestActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Maps a question id to an ArrayList of the Integer option positions chosen for it;
	 * loadQuestion replaces it with an empty map for each question, and the confirm button reads
	 * it to build the answer string.
	 */
	HashMap selectedOptions; // 每道题选中的选项位置
	ArrayList optionItems; //选项集合
	HtmlTextAdapter optionAdapter; // 适配器
	List practiceList; //题目集合
	/**
	 * Holds one option list per question in the same order as practiceList, so
	 * questionGroups.get(currentIndex) gives the options of the question on screen.
	 */
	ArrayList questionGroups = new ArrayList(); // 所有的选项集合
	Html.ImageGetter imageGetter = new DaytestImageGetter(this); //图片
	int currentQuestionId; // 当前题目id
	int currentIndex; // 当前的位置索引下标
	int startIndex; // 开始的索引值
	private ModelApplication app; //当前应用的application
	/**
	 * Public and static, so the value is shared beyond this instance; setupAnswerAdapter sets both
	 * back to 0 each time a question's options are shown.
	 */
	public static int sPosition = 0; // 加载题目时重置为0
	public static int sSelection = 0; // 加载题目时重置为0
	private String courseName; // 当前课程的名称

	String courseId; // 当前课程ID
	private String questionIdTemp; // 题目ID
	SQLiteDatabase database; // 数据库
	private ProgressDialog loadingDialog; // 等待进度条

	String currentDate; // 当前时间
	/**
	 * Day whose questions had to be requested from the server because none were stored locally.
	 */
	String pendingDate; // 待加载的日期
	private int questionType; // 题目类型：单选题，多选题，判断题

	private String userAnswer; // 用户答案
	private String correctFlag; // 当前题目是否正确标识。1：不正确，0:正确
	/**
	 * Set by bindQuestionData when DatabaseQueries.hasQuestionScore finds a record for this
	 * question and the shown day; it hides the timer view, keeps the score out of the total and
	 * stops a second submit.
	 */
	boolean answeredCorrectly = false; // 当前的题目是否已经正确回答过
	private String questionScore; //题目分数
	String syncFlag; // 同步标识，随答题记录保存
	/**
	 * Reset to 0 on every day change; showAnswerResult turns it into a score tier and the result
	 * panel shows it as the answer time.
	 */
	int elapsedSeconds = 0; // 每道题目花费的总时间 ，单位：秒

	Timer timer; // 计时器
	TimerTask timerTask; // 计时任务
	private String previousScore; // 当前课程之前的分数
	private String totalScore; // 当前课程的总分

	private ImageView resultIcon; // 结果图标
	private TextView answerTimeText; // 答题时间文本
	private TextView scoreText; // 答题得分，模块
	private TextView totalScoreText; // 总分
	private TextView myAnswerText; // 我的答案文本
	private TextView correctAnswerText; // 正确答案文本

	private RadioButton radioSingle; // 第一道题的标签
	private RadioButton radioMulti; // 第二道题的标签
	private RadioButton radioJudge; // 第三道题的标签

	private RadioGroup optionGroup; // 题目标签组
	private TextView courseTitle; // 课程标题
	private Button submitButton; // 提交按钮
	Button explainButton; // 解析按钮
	TextView dateText; // 日期
	private TextView questionText; // 解析文本
	private TextView typeText; // 单选题，多选题，判断题等文本
	private TextView questionBody; //题目
	View explanationView; // 解析
	TextView timerText; // 时间文本
	/**
	 * While true, the explain and submit taps reread the stored record into the result panel;
	 * showAnswerResult clears it after filling the panel itself, and each day change sets it
	 * again.
	 */
	boolean needsReload = true; // 是否需要加载
	boolean explainShown = true; // 解析是否显示

	private View resultPanel; // 结果面版
	private View submitPanel; // 提交面板
	View slidePanel; // 滑动面板
	ScrollView scrollView; // 滚动条视图
	ListView optionList; // 选项列表
	Handler handler; // 处理者

	private Animation fadeInAnim; // 渐显动画
	private Animation fadeOutAnim; // 渐隐动画
	TranslateAnimation slideOutAnim; // 滑出动画
	private TranslateAnimation slideInAnim; // 滑入动画
	boolean panelOpen; // 面板 是否打开
	boolean isAnswerShown; // 答案是否显示
	private View touchOverlay; // 触摸的视图

	LinearLayout tipLayout; // 提示的布局
	ImageView tipImage; // 提示的图片
	Button prevDayButton; // 前一天按钮
	Button nextDayButton; // 下一天按钮
	/**
	 * Record read back by the explain and submit taps; value1 is shown as the score, value2 "0"
	 * selects the correct icon, value3 is the time and value4 the answer.
	 */
	private FiveValues userRecord; // 我的答案记录

	/**
	 * 找到某一天的日期的前一天
	 * 
	 * @param day
	 *            时间
	 * @return 前一天
	 */
	public static String previousDay(String day) {
		// Parsing with "yy-MM-dd" still reads a four-digit year as written, since only exactly two
		// digits are mapped to a century; the lenient Calendar turns day 0 of a month into the
		// last day of the month before, and the result always has a four-digit year.
		Calendar cal = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yy-MM-dd").parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cal.setTime(date);
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

	}

	/**
	 * 找到一天的日期的后一天
	 * 
	 * @param day
	 *            时间
	 * @return 后一天
	 */
	public static String nextDay(String day) {
		Calendar cal = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yy-MM-dd").parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cal.setTime(date);
		// Day past a month's end rolls into the first of the next month, so the last day of any
		// month maps to the next month's first day.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	// 初始化信息
	private void initData() {
		// Must run before initViews, which reads courseName's length; courseId from the same
		// Intent keys every later query and server request.
		app = (ModelApplication) getApplicationContext();
		database = DbFileManager.openDatabase();
		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseID");
		courseName = intent.getStringExtra("courseName");
		getWindow().setFormat(PixelFormat.RGBA_8888);

	}

	// 加载题目集合信息
	final void loadPractice(String day) {
		// 判断题目是否存在
		if (DatabaseQueries.hasQuestion(database, day, courseId)) {

			// Questions are stored for this day and course, so each question's options are loaded
			// here, building questionGroups in practiceList order; optionItems ends up holding the
			// last question's options until loadQuestion resets it.
			practiceList = DatabaseQueries.getQuestionsByDay(database, day,
					courseId);
			if (practiceList != null) {
				questionGroups = new ArrayList();
				for (int i = 0; i < practiceList.size(); i++) {
					questionIdTemp = ((ChapterDetail) practiceList.get(i))
							.getQuestionId();
					optionItems = DatabaseQueries
							.getOptionsByQuestion(database, questionIdTemp);

					questionGroups.add(optionItems);
				}
				// 绑定题目信息
				bindQuestionData();

			}
		} else {
			// 如果没有题目，请求题目
			pendingDate = day;
			if (NetworkUtils.isNetworkAvailable(this)) {
				// 显示等待框
				showLoadingDialog();
				Map<String, String> params = new HashMap<String, String>();
				String time = DateUtil.format(new Date());
				// The request is signed by encrypting the current time plus a fixed suffix, and
				// both time and pkey are sent so they can be checked together.
				String pkey = Encryptor.encrypt(time + "YOUR_PKEY_SALT");

				params.put("time", time);
				params.put("pkey", pkey);
				params.put("practiceDate", day);
				params.put("courseID", courseId);
				// 加载对应的题目
				new PracticeLoadTask(handler).execute(new Map[] { params });
			} else {
				// With no network the screen is left usable: day buttons disabled by a prev/next
				// tap become clickable again and the empty question area is hidden.
				ToastUtil.showToast(this, "请连接网络");
				timerText.setText("计时：" + elapsedSeconds + "秒");
				prevDayButton.setClickable(true);
				nextDayButton.setClickable(true);
				scrollView.setVisibility(View.GONE);

			}

		}
	}

	// 检查app版本
	private void checkAppVersion() {

		// 获取版本信息
		int versionCode = 1;
		// versionCode stays 1 when the package lookup fails, which then never exceeds a stored
		// value of 1 or more.
		try {
			versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 判断是否需要提示升级
		if (versionCode > SettingsStore.getInstance().getMain()) {
			// Storing the new code before showing the tip makes it appear once per upgrade; the
			// tip hides tipLayout, which initDate takes as a signal to skip the first load.
			SettingsStore.getInstance().setMain(versionCode);
			showUpgradeTip();
		}
	}

	// 显示升级提示
	private void showUpgradeTip() {

		tipImage.setVisibility(View.VISIBLE);
		tipImage.setBackgroundResource(R.drawable.update_dialog);
		tipLayout.setVisibility(View.GONE);

	}

	// 初始化视图
	private void initViews() {

		courseTitle = (TextView) findViewById(R.id.daytest_text_coursename);
		// courseName must already be set by initData; names over 10 characters get 16sp text.
		if (courseName.length() > 10) {
			courseTitle.setTextSize(16);
		}
		dateText = (TextView) findViewById(R.id.daytest_text_date);
		optionGroup = (RadioGroup) findViewById(R.id.daytest_rd_group);
		radioSingle = (RadioButton) findViewById(R.id.daytest_rd_single);
		radioMulti = (RadioButton) findViewById(R.id.daytest_rd_multi);
		radioJudge = (RadioButton) findViewById(R.id.daytest_rd_judge);

		Button backButton = (Button) findViewById(R.id.daytest_button_menu);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		Button calendarButton = (Button) findViewById(R.id.daytest_button_calendar);
		calendarButton.setBackgroundResource(R.drawable.navbar_btn);
		calendarButton.setVisibility(View.VISIBLE);
		calendarButton.setText("日历");
		calendarButton.setOnClickListener(this);

		prevDayButton = (Button) findViewById(R.id.daytest_button_prev);
		nextDayButton = (Button) findViewById(R.id.daytest_button_next);
		submitButton = (Button) findViewById(R.id.daytest_button_submit);
		explainButton = (Button) findViewById(R.id.daytest_button_explain);
		Button nextQuestionButton = (Button) findViewById(R.id.daytest_button_next_msg);

		explainButton.setOnClickListener(this);
		prevDayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nextQuestionButton.setOnClickListener(this);

		questionText = (TextView) findViewById(R.id.daytest_text_question);
		typeText = (TextView) findViewById(R.id.daytest_slide_type);
		optionList = (ListView) findViewById(R.id.daytest_slide_options);

		questionBody = (TextView) findViewById(R.id.daytest_question_body);

		timerText = (TextView) findViewById(R.id.daytest_text_timer);

		resultPanel = findViewById(R.id.daytest_panel_result);
		submitPanel = findViewById(R.id.daytest_panel_submit);
		explanationView = findViewById(R.id.daytest_text_explanation);
		resultIcon = (ImageView) findViewById(R.id.exercise_img_result);
		answerTimeText = (TextView) findViewById(R.id.daytest_text_answertime);
		scoreText = (TextView) findViewById(R.id.daytest_text_score);
		totalScoreText = (TextView) findViewById(R.id.daytest_text_totalscore);
		myAnswerText = (TextView) findViewById(R.id.daytest_text_myanswer);
		correctAnswerText = (TextView) findViewById(R.id.daytest_text_correctanswer);
		slidePanel = findViewById(R.id.daytest_panel_slide);
		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		touchOverlay = findViewById(R.id.daytest_view_touch);
		touchOverlay.setOnTouchListener(new DaytestTouchListener(this));

		scrollView = (ScrollView) findViewById(R.id.daytest_scrollview);

		// 更新提示
		tipLayout = (LinearLayout) findViewById(R.id.update_tip_layout);
		tipImage = (ImageView) findViewById(R.id.update_tip_image);
		tipImage.setOnClickListener(new DaytestClickListener(this));

	}

	// 绑定题目数据信息
	final void bindQuestionData() {
		scrollView.setVisibility(View.VISIBLE);
		// groupSize is read before the null check below, so practiceList must already be set;
		// loadPractice calls this only after getting a non-null list.
		int groupSize = practiceList.size();
		// With one question the index is forced to 0; with more it starts at startIndex, or at the
		// last question when the tab kept from another day is past this day's questions.
		if (groupSize == 1) {
			currentIndex = 0;

		}
		optionGroup.setVisibility(View.GONE);
		if (practiceList != null && groupSize > 0) {
			if (groupSize > 1) {
				// e.g. startIndex 2 with two questions this day gives currentIndex 1.
				currentIndex = Math.min(startIndex, groupSize - 1);
			}
			currentQuestionId = Integer
					.valueOf(((ChapterDetail) practiceList.get(currentIndex))
							.getQuestionId());

			// 查看对应题目是否回答过并且正确
			if (DatabaseQueries.hasQuestionScore(database,
					((ChapterDetail) practiceList.get(currentIndex))
							.getQuestionId(), dateText.getText().toString())) {
				// The same check saveAnswer uses to skip a second insert, so any stored record for
				// this question and day, right or wrong, counts here.
				answeredCorrectly = true;
			} else {
				answeredCorrectly = false;
			}

			// 如果总的数量大于1，显示选项卡组件
			if (groupSize > 1) {
				optionGroup.setVisibility(View.VISIBLE);
				// 如果题目只有两道，标签按钮2可用
				if (groupSize == 2) {
					// The first tab always stays; two questions hide the third tab, three show
					// both.
					findViewById(R.id.daytest_rd_multi).setVisibility(
							View.VISIBLE);
					findViewById(R.id.daytest_rd_judge).setVisibility(
							View.GONE);
				}
				// 如果是三道题目， 标签按钮2,3可用
				if (groupSize == 3) {
					findViewById(R.id.daytest_rd_multi).setVisibility(
							View.VISIBLE);
					findViewById(R.id.daytest_rd_judge).setVisibility(
							View.VISIBLE);
				}

				// 前一天选的标签超出这一天的题目时，选中最后一题的标签，由标签的监听器加载该题
				if (currentIndex != startIndex) {
					((RadioButton) optionGroup.getChildAt(currentIndex)).setChecked(true);
					return;
				}
			}

			// 根据索引加载对应的问题
			loadQuestion(currentQuestionId);

		}

	}

	// 初始化日期
	private void initDate() {
		// 初始化计时器
		timer = new Timer();


		// 当前的日期
		currentDate = DateUtil.format(new Date()).split(" ")[0];

		// The Timer is created up front so the cancel calls in onClick and onDestroy have one
		// before any question loads; the date is the part of DateUtil.format before the first
		// space, the same form the next-day check compares.
		dateText.setText(currentDate);
		// 设置课程的头部标题
		courseTitle.setText(courseName);
		// 升级但没点确定时
		if (tipLayout.getVisibility() == View.GONE) {
			// When checkAppVersion has shown the upgrade tip, tipLayout is hidden and the day's
			// questions are not loaded here.
			return;
		}
		loadPractice(currentDate);

	}

	// 显示等待框
	private void showLoadingDialog() {
		loadingDialog = ProgressDialogUtil.createProgressDialog(this, "正在加载试题");
		loadingDialog.show();
	}

	// 取消等待框
	final void dismissLoadingDialog() {
		// Does nothing when no dialog was ever created.
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	// 初始化计时任务
	private void initTimerTask() {
		// A new task each time, since a java.util.TimerTask can be scheduled only once.
		timerTask = new CountdownTask(this);

	}

	// 开始计时器
	private void startTimer() {
		// 初始化计时任务
		initTimerTask();
		// A cancelled java.util.Timer cannot take new tasks, so each question gets a fresh one;
		// the schedule runs the task at once and then every 1000 ms.
		timer = new Timer();
		// 执行计时任务, 每隔一秒执行一次计时
		timer.schedule(timerTask, 0, 1000);
	}

	// 保存用户答案
	final void saveAnswer() {
		// 如果 用户对应题目 已经回答过了，就不需要保存了，直接返回
		if (DatabaseQueries.hasQuestionScore(database, ((ChapterDetail)
				  practiceList.get(currentIndex)).getQuestionId(),
				  String.valueOf(dateText.getText()))) {
		// Only the first record per question and day is kept; answering the same question again
		// leaves both the record and the course total unchanged.
		return;
		}
		
		// 将用户答案信息保存到数据库
		DatabaseQueries.insertQuestionScore(
				database,
				String.valueOf(dateText.getText()),
				courseId,
				(ChapterDetail) practiceList.get(currentIndex),
				questionScore,
				syncFlag,
				correctFlag,
				String.valueOf(elapsedSeconds),
				userAnswer,
				DateUtil.format(new Date()));

		// 如果课程Id在数据库中已经存在，则更新总分，否则插入总分
		if (DatabaseQueries.hasCourseScore(database, courseId)) {
			// totalScore must already be computed; showAnswerResult calls this only after setting
			// it, syncFlag and correctFlag.
			DatabaseQueries
					.updateCourseScores(database, courseId, totalScore);
		} else {
			DatabaseQueries.insertCourseScores(database, courseId, totalScore);
		}
	}

	// 显示答案结果
	private void showAnswerResult() {
		isAnswerShown = true;

		// 如果当前的题目已经答过并且是正确的，则总分不显示
		if(answeredCorrectly){	
			// resetViews makes the total visible again on the next day change.
			totalScoreText.setVisibility(View.GONE);
		}

		// 我的答案
		myAnswerText.setText("我的答案：" + userAnswer);

		// 如果回答正确
		if (((ChapterDetail) practiceList.get(currentIndex)).getRightAnswer()
				.equals(userAnswer)) {
			// 设置正确图标
			resultIcon.setBackgroundResource(R.drawable.result_icon_correct);
			// 如果答题时间 小于等于 10S,得3分
			if (elapsedSeconds <= 10) {
				// Correctness is an exact string match, so a multi-choice answer must list the
				// same letters in the same order as getRightAnswer; the tiers give e.g. 8 s → 3,
				// 15 s → 2, 25 s → 1 point.
				questionScore = "3";
				scoreText.setText("答题得分：" + questionScore + "分");
			} else if (elapsedSeconds <= 20) { // 如果 10S < 答题时间 <= 20S
												// ,得2分
				questionScore = "2";
				scoreText.setText("答题得分：" + questionScore + "分");

			} else { // 20S < 答题时间, 得1分
				questionScore = "1";
				scoreText.setText("答题得分：" + questionScore + "分");

			}
			// 标识正确
			correctFlag = "0";

		} else { // 未回答正确
			// 设置错误图标
			resultIcon.setBackgroundResource(R.drawable.result_icon_wrong);
			// A wrong answer scores 0 and is flagged "1".
			questionScore = "0";
			scoreText.setText("答题得分：" + questionScore + "分");

			correctFlag = "1";
		}

		// 刷新答案适配器
		optionAdapter.notifyDataSetChanged();

		// 正确答案
		correctAnswerText.setText("正确答案："
				+ ((ChapterDetail) practiceList.get(currentIndex)).getRightAnswer());

		// 计算总分
		previousScore = DatabaseQueries.getCourseScores(database, courseId);

		// No stored course total reads as "" and is treated as 0.
		if ("".equals(previousScore)) {
			previousScore = "0";
		}

		// 如果当前的题目之前没有回答正确过，则总分 = 之前的总分 + 现在的得分
		// 如果当前的题目之前已经回答正确过了，则总分 = 之前的总分
		if (!answeredCorrectly) {
			// e.g. a previous total of 12 and a 2-point answer give "14"; a question already on
			// record adds nothing, so repeats cannot raise the total.
			totalScore = String.valueOf(Integer.valueOf(previousScore)
					+ Integer.valueOf(questionScore));
		} else {
			totalScore = previousScore;
		}

		// 显示总分
		totalScoreText.setText("总积分：" + totalScore + "分");

		// 如果用户已经登录，并且当前回答正确，则提交到服务器
		if (!app.getLoginUserId().equals("-1") && "0".equals(correctFlag)) {
			// An answer already on record is neither sent nor saved again in this branch.
			if (!answeredCorrectly) {
				submitAnswerToServer();
			}
		} else if (app.getLoginUserId().equals("-1") && "0".equals(correctFlag)) {// 如果用户未登录，并且当前回答正确，则保存到本地数据库
			// The guest branch stores syncFlag "1"; a wrong answer stores "0" whether or not a
			// user is logged in.
			syncFlag = "1";
			saveAnswer();
		} else {// 如果当前回答错误，则保存到本地数据库
			syncFlag = "0";
			saveAnswer();

		}
		// The result panel now holds this answer, so later explain and submit taps need not reread
		// the database.
		needsReload = false;

	}
	// 提交用户答案到服务器
	private void submitAnswerToServer() {

		// 判断是否有网络连接
		if (NetworkUtils.isNetworkAvailable(this)) {
			// 根据上传的格式，封装JSON数据
			JSONArray answeredQuestionArray = new JSONArray();
			JSONObject answeredQuestionJsonObject = new JSONObject();
			try {
				answeredQuestionJsonObject.put("score", questionScore);
				answeredQuestionJsonObject.put("userID", app.getLoginUserId());
				answeredQuestionJsonObject.put("userAnswer", userAnswer);
				answeredQuestionJsonObject.put("questionID",
						((ChapterDetail) practiceList.get(currentIndex))
								.getQuestionId());
				answeredQuestionJsonObject.put("practiceID",
						((ChapterDetail) practiceList.get(currentIndex))
								.getPracticeId());
				// isRight = 1 ,表示回答正确
				// isRight = 0 ,表示回答错误
				answeredQuestionJsonObject.put("isRight",
						(Integer.valueOf(correctFlag) == 0) ? 1 : 0);

				// The payload is a one-element array holding only this answer.
				answeredQuestionArray.put(0, answeredQuestionJsonObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 用户答案的JSON字符串，上传用
			String answeredQuestionJonstring = answeredQuestionArray.toString();
			Map<String, String> params = new HashMap<String, String>();

			String time = DateUtil.format(new Date());

			// Signed the same way as the question request in loadPractice.
			String pkey = Encryptor.encrypt(time + "YOUR_PKEY_SALT");

			params.put("time", time);
			params.put("pkey", pkey);
			params.put("quesInfo", answeredQuestionJonstring);

			// 上传用户的答案
			new SaveAnswerTask(handler).execute(new Map[] { params });
		} else {
			// 无网络时同上传失败一样保存到本地（syncFlag为1），排行界面联网后上传
			handler.sendEmptyMessage(5);
		}

	}

	// 设置选项的适配器
	private void setupAnswerAdapter() {

		// quesViewType must be a numeric string such as "1", "2" or "3", otherwise Integer.valueOf
		// throws.
		questionType = Integer.valueOf(((ChapterDetail) practiceList
				.get(currentIndex)).getQuesViewType());
		optionAdapter = new HtmlTextAdapter(this, optionItems,questionType);		
		optionList.setAdapter(optionAdapter);

		// Both shared statics are cleared for each new question before its options are shown.
		sSelection = 0;
		sPosition = 0;
		ListViewHeights.setListViewHeightBasedOnChildren(optionList);

		handler.sendEmptyMessage(2);

	}

	// 设置监听器
	private void setListeners() {

		optionList.setOnItemClickListener(new DaytestItemClickListener(this));
		// 题目标签的选择监听器
		optionGroup.setOnCheckedChangeListener(new DaytestTabChangeListener(
				this));
	}

	// 初始化处理者
	protected void initHandler() {
		handler = new DaytestHandler(this);
	}

	// 绑定题目信息
	public void loadQuestion(int questionId) {
		// The already-answered view offers the explain and submit buttons for the stored result;
		// the timer still starts at the end in both cases, only its text is hidden here.
		if (answeredCorrectly) {// 如果题目已经被正确的回答过，显示解析按钮
			explainButton.setVisibility(View.VISIBLE);
			explainButton.setBackgroundResource(R.drawable.slide_top_btn);
			submitPanel.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			timerText.setVisibility(View.GONE);
			slidePanel.setVisibility(View.VISIBLE);
			explanationView.setVisibility(View.GONE);
		} else {// 如果题目未被正确回答过，则显示答题时间
			explainButton.setVisibility(View.GONE);
			submitPanel.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			timerText.setVisibility(View.VISIBLE);
			slidePanel.setVisibility(View.GONE);
		}

		// A fresh empty map for each question means every record below gets status 0, so no option
		// starts selected.
		selectedOptions = new HashMap();
		// Day buttons disabled by a prev/next tap become clickable again once the question is
		// shown.
		prevDayButton.setClickable(true);
		nextDayButton.setClickable(true);
		isAnswerShown = false;
		resultPanel.setVisibility(View.GONE);
		optionItems = (ArrayList) questionGroups.get(currentIndex);
		for (int i = 0; i < optionItems.size(); i++) {
			Record record = (Record) optionItems.get(i);
			if (selectedOptions.get(questionId) != null) {
				if (((ArrayList) selectedOptions.get(questionId))
						.contains(Integer.valueOf(i))) {
					record.setStatus(3);
				} else {
					record.setStatus(0);
				}
			} else {
				record.setStatus(0);
			}

		}

		optionList.setVisibility(View.VISIBLE);

		setupAnswerAdapter();

		// 根据当前题目的类型，显示单选题，多选题，判断题等
		if (((ChapterDetail) practiceList.get(currentIndex)).getQuesViewType().equals(
				"1")) {
			// Values other than "1", "2" or "3" leave the previous label in place.
			typeText.setText("单选题");
			typeText.invalidate();
		} else if (((ChapterDetail) practiceList.get(currentIndex)).getQuesViewType()
				.equals("2")) {
			typeText.setText("多选题");
			typeText.invalidate();
		} else if (((ChapterDetail) practiceList.get(currentIndex)).getQuesViewType()
				.equals("3")) {
			typeText.setText("判断题");
			typeText.invalidate();
		}

		// 设置题目的文本
		if (((ChapterDetail) practiceList.get(currentIndex)).getContent() != null) {
			// Question HTML may contain images, which imageGetter supplies.
			questionBody.setText(Html.fromHtml(
					((ChapterDetail) practiceList.get(currentIndex)).getContent(),
					imageGetter, null));
		}

		// Scrolls back to the top, since the view would keep its offset from the previous
		// question.
		scrollView.scrollTo(0, 0);
		// 开启计时器
		startTimer();
	}

	// 重置视图
	public void resetViews() {
		// Clears the question UI before a day change or a calendar visit; the total score text is
		// made visible again because showAnswerResult may have hidden it.
		resultPanel.setVisibility(View.GONE);
		submitPanel.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		timerText.setVisibility(View.GONE);
		slidePanel.setVisibility(View.GONE);
		explanationView.setVisibility(View.GONE);
		explainButton.setVisibility(View.GONE);
		totalScoreText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked; returned data with a "date1" extra picks
		// the day, and without data (the Back key) the day shown is reloaded.
		if (data != null) {
			currentDate = data.getStringExtra("date1");
			dateText.setText(currentDate);
		}
		loadPractice(String.valueOf(dateText.getText()));
		// As after a day change, a later explain or submit tap rereads the stored record.
		needsReload = true;
	}

	// 点击事件的监听器
	@Override
	public void onClick(View v) {
		// strDate is the day shown before this click; prev/next step from it.
		String strDate = (String) dateText.getText();
		switch (v.getId()) {
		case R.id.daytest_button_menu:
			finish();
			break;
		case R.id.daytest_button_calendar:
			// Both timer and task are cancelled and the count reset, so no time accrues while the
			// calendar is open; the day reloads in onActivityResult.
			timer.cancel();
			if (timerTask != null) {
				timerTask.cancel();
			}
			resetViews();
			elapsedSeconds = 0;
			Intent intent = new Intent(getApplicationContext(),
					CalendarActivity.class);
			intent.putExtra("courseID", courseId);
			intent.putExtra("courseName", courseName);
			intent.putExtra("day", dateText.getText());
			startActivityForResult(intent, 0);
			break;
		case R.id.daytest_button_prev:

			// 2012-09-17之前没有题目
			if ("2012-09-17".equals(strDate)) {
				ToastUtil.showToast(this, "这一天之前没有试题");
				return;
			}
			// Stays unclickable until loadQuestion or the no-network branch of loadPractice
			// re-enables it, which blocks repeated taps while a day loads.
			prevDayButton.setClickable(false);
			dateText.setText(previousDay(strDate));

			timer.cancel();
			if (timerTask != null) {
				timerTask.cancel();
			}
			resetViews();
			elapsedSeconds = 0;
			// previousDay is recomputed from the same strDate, so it matches the date just shown.
			loadPractice(previousDay(strDate));

			needsReload = true;
			break;
		case R.id.daytest_button_next:
 
			// 不能查看今天之后的题目
			if (DateUtil.format(new Date()).split(" ")[0].equals(strDate)) {
			 ToastUtil.showToast(this,"时间还没到哦");
			 return;
			 }
			 
			// Next is refused when the shown day is today, compared with the same DateUtil.format
			// date part initDate uses.
			nextDayButton.setClickable(false);
			dateText.setText(nextDay(strDate));
			timer.cancel();
			if (timerTask != null) {
				timerTask.cancel();
			}
			resetViews();
			elapsedSeconds = 0;
			loadPractice(nextDay(strDate));
			needsReload = true;
			break;
		case R.id.daytest_button_explain:// 点击解析视图
			// Read before explanationView is made visible below, so it tells whether the
			// explanation was already showing; only then is the slide-in skipped.
			explainShown = explanationView.isShown(); // 解析的视图是否显示, True，正在显示
			resultPanel.setVisibility(View.VISIBLE);
			submitPanel.setVisibility(View.GONE);
			slidePanel.setVisibility(View.VISIBLE);
			explanationView.setVisibility(View.VISIBLE);
			explainButton.setVisibility(View.VISIBLE);
			questionText.setText(Html.fromHtml(
					((ChapterDetail) practiceList.get(currentIndex)).getAnalysis(),
					imageGetter, null));
			isAnswerShown = true;

			if (needsReload) {
				// Reads the stored record for this question and day; day changes and calendar
				// returns set needsReload, so this runs once per day shown.
				userRecord = DatabaseQueries.getQuestionScore(database,
						((ChapterDetail) practiceList.get(currentIndex))
								.getQuestionId(), String.valueOf(dateText.getText()));

				answerTimeText.setText("答题时间：" + userRecord.getValue3() + "秒");
				myAnswerText.setText("我的答案：" + userRecord.getValue4());
				scoreText.setText("答题得分：" + userRecord.getValue1() + "分");
				if ("0".equals(userRecord.getValue2())) {
					resultIcon.setBackgroundResource(R.drawable.result_icon_correct);
				} else {
					resultIcon.setBackgroundResource(R.drawable.result_icon_wrong);
				}
				correctAnswerText.setText("正确答案："
						+ ((ChapterDetail) practiceList.get(currentIndex))
								.getRightAnswer());
				totalScoreText.setVisibility(View.VISIBLE);
				totalScoreText.setText("总积分："
						+ DatabaseQueries.getCourseScores(database, courseId)
						+ "分");
				needsReload = false;
			}

			if (!explainShown) {
				explainShown = true;
				// Slides the panel in from the right over 300 ms, starting one view-width across,
				// and keeps the final position.
				slideInAnim = new TranslateAnimation(
						explanationView.getWidth(), 1, 1, 1);
				slideInAnim.setDuration(300);
				slideInAnim.setFillAfter(true);
				slidePanel.startAnimation(slideInAnim);
				slideInAnim.setAnimationListener(new DaytestAnimationListener(
						this));
				panelOpen = true;

			}
			break;
		case R.id.daytest_button_submit:// 点击提交按钮

			// Submit, shown only for an already answered question, opens the same stored result as
			// the explain tap but without the slide animation.
			resultPanel.setVisibility(View.VISIBLE);
			submitPanel.setVisibility(View.GONE);
			slidePanel.setVisibility(View.VISIBLE);
			explanationView.setVisibility(View.VISIBLE);
			explainButton.setVisibility(View.VISIBLE);
			explainButton.setBackgroundResource(R.drawable.slide_bottom_btn);
			questionText.setText(Html.fromHtml(
					((ChapterDetail) practiceList.get(currentIndex)).getAnalysis(),
					imageGetter, null));
			isAnswerShown = true;

			if (needsReload) {
				userRecord = DatabaseQueries.getQuestionScore(database,
						((ChapterDetail) practiceList.get(currentIndex))
								.getQuestionId(), String.valueOf(dateText.getText()));
				answerTimeText.setText("答题时间：" + userRecord.getValue3() + "秒");
				myAnswerText.setText("我的答案：" + userRecord.getValue4());
				scoreText.setText("答题得分：" + userRecord.getValue1() + "分");
				if ("0".equals(userRecord.getValue2())) {
					resultIcon.setBackgroundResource(R.drawable.result_icon_correct);
				} else {
					resultIcon.setBackgroundResource(R.drawable.result_icon_wrong);
				}
				correctAnswerText.setText("正确答案："
						+ ((ChapterDetail) practiceList.get(currentIndex))
								.getRightAnswer());
				totalScoreText.setVisibility(View.VISIBLE);
				totalScoreText.setText("总积分："
						+ DatabaseQueries.getCourseScores(database, courseId)
						+ "分");
				needsReload = false;
			}
			panelOpen = true;
			break;
		case R.id.daytest_button_next_msg:
			// 保存选中的答案
			if (practiceList != null) {
				// Letters are appended in option order, not tap order; e.g. positions 2 and 0
				// chosen with summaries A, B, C give "AC".
				StringBuffer sbAnswer = new StringBuffer();
				if (optionItems != null) {
					for (int i = 0; i < optionItems.size(); i++) {
						if (selectedOptions.get(currentQuestionId) != null) {
							if (((ArrayList) selectedOptions
									.get(currentQuestionId))
									.contains(Integer.valueOf(i))) {
								sbAnswer.append(((Record) optionItems.get(i))
										.getSummary());
							}
						}
					}
					userAnswer = sbAnswer.toString();// 用户答案的字符形式，形式为：ABC
				}

				// With nothing chosen the answer is "" and only a toast appears, while the timer
				// keeps running.
				if (userAnswer == null || "".equals(userAnswer)) {

					ToastUtil.showToast(this, "请先做题在按确定按钮");
				} else {

					resultPanel.setVisibility(View.VISIBLE);
					submitPanel.setVisibility(View.GONE);
					slidePanel.setVisibility(View.VISIBLE);
					explanationView.setVisibility(View.VISIBLE);
					explainButton.setVisibility(View.VISIBLE);
					explainButton
							.setBackgroundResource(R.drawable.slide_bottom_btn);
					questionText
							.setText(Html
									.fromHtml(
											((ChapterDetail) practiceList
													.get(currentIndex))
													.getAnalysis(), imageGetter,
											null));
					isAnswerShown = true;
					answerTimeText.setText("答题时间：" + elapsedSeconds + "秒");
					// The timer is stopped before scoring so elapsedSeconds stays at the value
					// just shown.
					timer.cancel();
					showAnswerResult();
					panelOpen = true;
				}
			}

			break;
		default:
			break;
		}

	}

	// 创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: initData sets courseName for initViews, checkAppVersion needs the tip
		// views, and the handler must exist before initDate may pass it to PracticeLoadTask.
		setContentView(R.layout.activity_daytest);

		// 初始化数据
		initData();

		// 初始化视图
		initViews();

		// 检查版本
		checkAppVersion();

		// 设置监听器
		setListeners();

		// 初始化处理者
		initHandler();

		// 初始化时间
		initDate();
	}

	// Resume
	@Override
	protected void onResume() {
		super.onResume();
	}

	// 销毁时停止计时器
	@Override
	protected void onDestroy() {
		// initDate created the timer, so it exists here; cancelling stops its ticks once the
		// activity is gone.
		timer.cancel();
		super.onDestroy();
	}

}
