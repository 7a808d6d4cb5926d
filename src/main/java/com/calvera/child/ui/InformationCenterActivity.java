/*
 * Hosts four content tabs (home, news, events and class notifications) in one container, swapping
 * in a freshly created fragment whenever the radio group selects a different tab. currentTab
 * records which tab is shown. It decides how the title and action button are set up and which
 * publish screen the action button opens. Publish screens and home-page taps return with request
 * codes 401 to 403. onActivityResult then uses currentTab and the stored fragment references to
 * choose which fragment to call.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.util.Logger;

/**
 * 资讯中心
 */
public class InformationCenterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
		
	private TextView titleView;
	private Button actionButton;
	/**
	 * Each of these fields keeps the instance last created for its tab. They are replaced on every
	 * switch to that tab and never cleared, so onActivityResult may hold references to fragments
	 * of tabs that are not shown.
	 */
	private FirstPageFragment firstPageFragment;
	private NewsFragment newsFragment;
	private ClassNotifyFragment notifyFragment;
	private EventFragment eventFragment;

	/** 当前显示的子Tab */
	private int currentTab = -1;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.main_information_center);
		
		titleView = (TextView) findViewById(R.id.title_text_view);
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setVisibility(View.VISIBLE);
		
		titleView.setText(getString(R.string.title_text_default));
		actionButton.setText(getString(R.string.action_text_default));
		// currentTab starts at -1, so this direct call always builds the home tab before any radio
		// click. group is not read, so null is accepted.
		onCheckedChanged(null, R.id.res_01);
	}

	@Override
	protected final void initListeners() {
		actionButton.setOnClickListener(this);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		radioGroup.setOnCheckedChangeListener(this);
		
		findViewById(R.id.back_button).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.res_01: {

                // Reselecting the tab already shown does nothing, so its fragment is not rebuilt.
                if (currentTab != 0) {
                    //首页
                    titleView.setText("首页");
                    // Home has no publish screen, and onClick has no case for tab 0.
                    actionButton.setVisibility(View.INVISIBLE);
                    currentTab = 0;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction trasaction = fm.beginTransaction();

                    //创建fragment
                    firstPageFragment = new FirstPageFragment();

                    // replace drops whatever fragment fl_content holds, so only one tab fragment
                    // is attached at a time.
                    trasaction.replace(R.id.fl_content, firstPageFragment);
                    //提交修改
                    try {
                        // commit throws IllegalStateException if the activity state was already
                        // saved; any such error is only logged.
                        trasaction.commit();
                    } catch (Exception e) {
                        Logger.error("InformationCenterActivity", e.toString());
                    }
                }
			}
			break;
			case R.id.res_02: {

                if (currentTab != 1) {
                    titleView.setText("新闻");
                    // The publish button shows only for a current teacher whose getIs_boos()
                    // returns "1"; with no teacher, it stays hidden.
                    boolean isBoss = AppStorage.currentTeacher!=null&&"1".equals(AppStorage.currentTeacher.getIs_boos());
                    if(isBoss){
                        actionButton.setText("发布新闻");
                        actionButton.setVisibility(View.VISIBLE);
                    }else {
                        actionButton.setVisibility(View.INVISIBLE);
                    }
                    currentTab = 1;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction trasaction = fm.beginTransaction();

                    //创建fragment
                    newsFragment = new NewsFragment();
                    trasaction.replace(R.id.fl_content, newsFragment);
                    //提交修改
                    try {
                        trasaction.commit();
                    } catch (Exception e) {
                        Logger.error("InformationCenterActivity", e.toString());
                    }
                }
			}
			break;
			case R.id.res_03: {
                if (currentTab != 2) {
                    // Visibility is set again because the home tab or a non-qualifying news tab
                    // may have hidden the button.
                    actionButton.setVisibility(View.VISIBLE);
                    titleView.setText(getString(R.string.event_title_text));
                    actionButton.setText(getString(R.string.event_action_text));
                    currentTab = 2;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction trasaction = fm.beginTransaction();

                    //创建fragment
                    eventFragment = new EventFragment();
                    trasaction.replace(R.id.fl_content, eventFragment);
                    //提交修改
                    try {
                        trasaction.commit();
                    } catch (Exception e) {
                        Logger.error("InformationCenterActivity", e.toString());
                    }
                }
			}
			break;
			case R.id.res_04: {
				
                if (currentTab != 3) {
                    actionButton.setVisibility(View.VISIBLE);
                    // Tab 3 reuses the default title and action texts that initViews sets.
                    titleView.setText(getString(R.string.title_text_default));
                    actionButton.setText(getString(R.string.action_text_default));
                    currentTab = 3;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction trasaction = fm.beginTransaction();

                    //创建fragment
                    notifyFragment = new ClassNotifyFragment();
                    trasaction.replace(R.id.fl_content, notifyFragment);
                    //提交修改
                    try {
                        trasaction.commit();
                    } catch (Exception e) {
                        Logger.error("InformationCenterActivity", e.toString());
                    }
                }
			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Codes 401, 402 and 403 come from the publish screens here and from item clicks in
		// FirstPageFragment. The matching tab fragment is refreshed if its tab is shown, otherwise
		// the home page reloads.
		case 401:
			// Null data, or a false or missing result extra, leaves everything unchanged.
			if (data != null) {
				boolean result = data.getBooleanExtra("result", false);
				if (result)
				{
					//重新加载
					if (currentTab == 1 && newsFragment != null)
					{
						newsFragment.stopRefreshing();
					} else if (firstPageFragment != null) {
						firstPageFragment.reload();
					}
				}
			}
			break;
		case 402:
			if (data != null) {
				boolean result = data.getBooleanExtra("result", false);
				if (result)
				{
					// For example, a notification opened from the home tab returns true with
					// currentTab 0, so the home page reloads.
					if (currentTab == 3 && notifyFragment != null)
					{
						notifyFragment.stopRefreshing();
					} else if (firstPageFragment != null) {
						firstPageFragment.reload();
					}
				}
			}
			break;
		case 403:
			if (data != null) {
				boolean result = data.getBooleanExtra("result", false);
				if (result)
				{
					if (currentTab == 2 && eventFragment != null) {
						eventFragment.stopRefresh();
					} else if (firstPageFragment != null) {
						firstPageFragment.reload();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.action_button:
			// Each publish screen is started with the request code that onActivityResult maps back
			// to the same tab. Tab 0 has no case, matching its hidden button.
			switch (currentTab) {
			case 1:
				startActivityForResult(new Intent(this, NewNewsActivity.class), 401);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			case 2:
				startActivityForResult(new Intent(this, NewEventActivity.class), 403);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			case 3:
				startActivityForResult(new Intent(this, NewNotifyActivity.class), 402);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				break;
			}
		// The inner switch has no break after it, so control falls into this default, which only
		// breaks.
		default:
			break;
		}
	}

}
