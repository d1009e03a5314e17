/*
 * Settings screen that routes every row click through one onClick and both check boxes through one
 * onCheckedChanged. Row clicks open the login or logout, update, feedback or about screens. The
 * brightness box changes the parent window's brightness, and the voice box stores its state in
 * SettingsStore and shows a toast. The user name label is filled when views are built and again on
 * each resume, so a login or logout done in another screen shows up on return.
 */
package com.obdera.chinaacc.daytest.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.chinaacc.daytest.R;
import com.obdera.chinaacc.daytest.base.BaseActivity;
import com.obdera.chinaacc.daytest.config.SettingsStore;
import com.obdera.ui.notice.ToastUtil;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private LinearLayout line_userNameLinear;
    private TextView userNameTextView;
    /**
     * Holds this activity, used as the Context for intents and toasts.
     */
    private Context context;
    private ModelApplication app;

    private LinearLayout line_checkUpdate;
    private LinearLayout line_extraItem;
    private LinearLayout line_feedback;
    private LinearLayout line_clearCache;
    private LinearLayout line_aboutUs;
    private CheckBox checkbox_screenLight;
	private TextView textTopTitle;
	private CheckBox checkBoxVoice;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        app = (ModelApplication) getApplication();
        initViews();
    }

    private void initViews() {
        // 用户名布局
        line_userNameLinear = (LinearLayout) findViewById(R.id.line_userNameLinear);
        line_userNameLinear.setOnClickListener(this);
        userNameTextView = (TextView) findViewById(R.id.txt_userName);
        userNameTextView.setText(app.getUserName());
        // 清除缓存布局
        line_clearCache = (LinearLayout) findViewById(R.id.line_clearCache);
        line_clearCache.setOnClickListener(this);
        // 屏幕亮度布局
        checkbox_screenLight = (CheckBox) findViewById(R.id.checkbox_screenLight);
        checkbox_screenLight.setOnCheckedChangeListener(this);
        // 检查更新布局
        line_checkUpdate = (LinearLayout) findViewById(R.id.line_checkUpdate);
        line_checkUpdate.setOnClickListener(this);
        // 点击后无动作的布局
        line_extraItem = (LinearLayout) findViewById(R.id.line_extraItem);
        line_extraItem.setOnClickListener(this);
        // 反馈布局
        line_feedback = (LinearLayout) findViewById(R.id.line_feedback);
        line_feedback.setOnClickListener(this);
        // 关于我们布局
        line_aboutUs = (LinearLayout) findViewById(R.id.line_aboutUs);
        line_aboutUs.setOnClickListener(this);
        
        //标题栏
        textTopTitle = (TextView)findViewById(R.id.text_myTitle);
        textTopTitle.setText("设置");
        
        //声音布局
        checkBoxVoice = (CheckBox) findViewById(R.id.checkbox_screenVoice); 
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire onCheckedChanged or its toast.
        checkBoxVoice.setChecked(SettingsStore.getInstance().isMsgEnabled());
        checkBoxVoice.setOnCheckedChangeListener(this); 
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_screenLight:
            	// The layout parameters are read from the parent activity's window, not this one,
            	// so the brightness change applies to the host window.
            	WindowManager.LayoutParams lp = getParent().getWindow().getAttributes(); 
            	
                if (isChecked == true) {
					// Checked gives 0.5, half brightness; unchecked gives 1.0, full brightness, on
					// the window API's 0 to 1 scale.
					lp.screenBrightness = 0.5f;
					// The changed parameters only take effect once they are written back with
					// setAttributes.
					getParent().getWindow().setAttributes(lp); 
                } else {
					lp.screenBrightness = 1.0f;
					getParent().getWindow().setAttributes(lp);  
                }
                break;

            case R.id.checkbox_screenVoice: 
            	if(isChecked == true) {
					System.out.println("打开");
					ToastUtil.showToast(context, R.string.button_voiceOn);
                    // Storing true here is what initViews reads back through isMsgEnabled to
                    // restore the box next time.
                    SettingsStore.getInstance().setMsgEnabled(true);
				} else {
					System.out.println("关闭");
					ToastUtil.showToast(context, R.string.button_voiceOff);
                    SettingsStore.getInstance().setMsgEnabled(false);
				} 
                break;
        }        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label after the user comes back from the login or logout screen, which may
        // have changed the name.
        userNameTextView.setText(app.getUserName());
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.line_userNameLinear:
                // An empty name means no one is logged in, so the login screen opens; any other
                // name opens the logout screen, the same rule as LoginToggleClickListener.
                if (app.getUserName().equals("")) {
                    userNameTextView.setText(app.getUserName());
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent loginOutIntent = new Intent(context, LoginOutActivity.class);
                    startActivity(loginOutIntent);
                }
                break;

            // 检查更新
            case R.id.line_checkUpdate:
                Intent checkupdateIntent = new Intent(context, UpdateActivity.class);
                startActivity(checkupdateIntent);
                break;

            // 反馈
            case R.id.line_feedback:
                Intent feedbackIntent = new Intent(context, Setting_Feedback.class);
                startActivity(feedbackIntent);
                break;

            // 关于我们
            case R.id.line_aboutUs:
                Intent aboutUsIntent = new Intent(context, AboutActivity.class);
                startActivity(aboutUsIntent);
                break;
        }
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass, so the default back handling does not run;
        // returning false leaves the event unhandled, and every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
