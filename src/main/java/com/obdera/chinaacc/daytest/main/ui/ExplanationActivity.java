/*
 * Shows a four-page explanation slideshow in a ViewPager, each page an ImageView with one drawable
 * as background. The adapter is built with this activity and attached before pageViews is filled,
 * and page order follows the list. Only the last page takes a click, handled by
 * ExplanationBackClickListener, while page changes go to ExplanationPageChangeListener.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExplanationActivity extends BaseActivity {
	
	private ViewPager pager;
	
	private ExplanationPagerAdapter adapter;// 自定义适配器
	
	List pageViews;// 页面视图集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_explanation);

		adapter = new ExplanationPagerAdapter(this);
		pager = (ViewPager) findViewById(R.id.explanation_pager);
		pager.setAdapter(adapter);
		
		//获取页面的集合
		pageViews = new ArrayList();
		
		ImageView img1 = new ImageView(this);
		img1.setBackgroundResource(R.drawable.explain_slide_1);
		pageViews.add(img1);
				
		ImageView img2 = new ImageView(this);
		img2.setBackgroundResource(R.drawable.explain_slide_2);
		pageViews.add(img2);
		
		ImageView img3 = new ImageView(this);
		img3.setBackgroundResource(R.drawable.explain_slide_3);
		pageViews.add(img3);
		
		ImageView img4 = new ImageView(this);
		img4.setBackgroundResource(R.drawable.explain_slide_4);
		// Only the last page reacts to a tap; the first three have no listener.
		img4.setOnClickListener(new ExplanationBackClickListener(this));
		pageViews.add(img4);

		// init the display page
		pager.setCurrentItem(0);			
		pager.setOnPageChangeListener(new ExplanationPageChangeListener(this));
	}
}
