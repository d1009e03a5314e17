/*
 * Shows one review page: it fills three header labels from the launching Intent's extras and
 * renders the review's HTML in a WebView. The HTML is looked up in the local database by reviewId
 * first. Only when nothing is stored does it ask the server through ReviewDetailTask, whose result
 * goes to the PingViewHandler made in initHandler. onCreate must bind views before initData writes
 * to them, and must create the handler before initData can start a request that needs it.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.net.ReviewDetailTask;
import com.obdera.chinaacc.daytest.util.DatabaseQueries;
import com.obdera.codec.Encryptor;
import com.obdera.storage.DbFileManager;
import com.obdera.util.DateUtil;
import com.obdera.util.NetworkUtils;
import com.obdera.ui.notice.ProgressDialogUtil;
import com.obdera.ui.notice.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 点评页面
 */
public class PingViewActivity extends BaseActivity {
	/**
	 * Page HTML, set from the database lookup in initData and rendered by loadHtml.
	 */
	String htmlContent;
	private TextView courseNameView, reviewNameView, practiceDescView;
	private WebView webView;
	SQLiteDatabase database;
	String reviewId;
	private String courseName;
	private String reviewName;
	private String startDate, endDate;
	private Button actionButton;
	private ProgressDialog loadingDialog;
	private Handler resultHandler;
	/**
	 * Only the title bar's left button reacts: it closes the page. Any other id falls through and
	 * does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			default:
				break;
			}
		}

	};

	private void initData() {
		database = DbFileManager.openDatabase();
		Intent intent = getIntent();
		reviewId = intent.getStringExtra("reviewID");
		courseName = intent.getStringExtra("courseName");
		reviewName = intent.getStringExtra("reviewName");
		startDate = intent.getStringExtra("startDate");
		endDate = intent.getStringExtra("endDate");
		// Course names longer than ten characters are drawn at 16sp. A name of 11 characters gets
		// the smaller size, and one of 10 keeps the layout's size.
		if (courseName.length() > 10) {
			courseNameView.setTextSize(16.0F);
		}
		courseNameView.setText(courseName);
		reviewNameView.setText(reviewName);
		practiceDescView.setText("针对" + startDate + "至" + endDate + "每日一练");
		// A null result means no HTML is stored for this review, so the content has to come from
		// the server instead.
		htmlContent = DatabaseQueries.getCommentContent(database, reviewId);
		if (htmlContent != null) {
			loadHtml();
		} else {
			requestData();
		}
	}

	private void bindViews() {
		courseNameView = ((TextView) findViewById(R.id.courseNameView));
		reviewNameView = ((TextView) findViewById(R.id.reviewNameView));
		actionButton = ((Button) findViewById(R.id.leftButton));
		actionButton.setVisibility(Button.VISIBLE);
		actionButton.setOnClickListener(clickListener);
		practiceDescView = ((TextView) findViewById(R.id.practiceDescView));
		webView = ((WebView) findViewById(R.id.ping_view));
		// Colour 0 is fully transparent, so the activity's own background shows behind the page.
		webView.setBackgroundColor(0);
	}

	/**
	 * Renders whatever htmlContent holds at call time as UTF-8 HTML, using about:blank as the base
	 * URL.
	 */
	final void loadHtml() {
		webView.loadDataWithBaseURL("about:blank", htmlContent, "text/html",
				"utf-8", null);
	}

	private void showLoadingDialog() {
		this.loadingDialog = ProgressDialogUtil.createProgressDialog(this,
				"正在加载数据");
		this.loadingDialog.show();
	}

	/**
	 * The dialog exists only after a request has started, so this check lets callers dismiss it at
	 * any time.
	 */
	final void dismissLoadingDialog() {
		if (this.loadingDialog != null)
			this.loadingDialog.cancel();
	}

	private void requestData() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, String> params = new HashMap<String, String>();
			// The request carries the formatted current time twice: in plain form as "time", and
			// inside the encrypted "pkey" after the salt is appended.
			String curTime = DateUtil.formatDate(new Date());
			String key = curTime + "YOUR_PKEY_SALT";
			String pkey = Encryptor.encrypt(key);
			params.put("time", curTime);
			params.put("pkey", pkey);
			params.put("reviewID", reviewId);
			// The task runs asynchronously and reports to resultHandler. The loading dialog stays
			// up until something calls dismissLoadingDialog.
			new ReviewDetailTask(this.resultHandler).execute(new Map[] { params });
		} else {
			ToastUtil.showToast(this, "请连接网络获取更新");
			// requestData runs only after the cache lookup came back empty, so htmlContent is
			// still null on this path.
			loadHtml();
		}
	}

	protected void initHandler() {
		this.resultHandler = new PingViewHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views, then handler, then data.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ping_view);
		bindViews();
		initHandler();
		initData();
	}
	
}
