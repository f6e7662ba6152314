/*
 * Shows a swipeable guide of splash images with a page indicator, then moves on to the login or
 * home screen set in the QSTApplication when the guide's start button is pressed.
 * handleContentView reads the application's configuration and marks the first run as done. It then
 * builds an IndicatorViewPager around a ViewPager fed by QSTSplashAdapter and adds it to the root
 * view.
 */
package com.dornenia.framework.activities;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dornenia.framework.R;
import com.dornenia.framework.adapter.QSTSplashAdapter;
import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.view.circleindicator.IndicatorConfig;
import com.dornenia.framework.view.circleindicator.IndicatorViewPager;

public class QSTSplashActivity extends QSTBaseActivity
{

    private QSTApplication qstapp = null;
    private ViewPager viewPager;

    @Override
    public int setContentLayoutId() {
        return R.layout.qst_splash_activity;
    }

    @Override
    public void handleContentView(View contentView) {
        Application application = getApplication();
        if(application instanceof QSTApplication) {
            qstapp = (QSTApplication) application;
        }
        hideNavigateBar();
        // Clearing the shared isFirstRun flag as soon as the guide appears means the next launch
        // through QSTStartActivity goes to auto-login or the network-error path and does not show
        // the guide again.
        PreferencesUtils.putBoolean(this,QSTStartActivity.ISFIRSTRUN,false);

        // The root of the splash layout must be a ViewGroup, or this cast throws
        // ClassCastException.
        ViewGroup group = (ViewGroup) contentView;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );


        // When the application supplies no indicator config, a default is built: no animation,
        // 10dp indicator size, a 6dp indicator_off value, and placement at the bottom.
        IndicatorConfig indicatorConfig = qstapp.configSplashIndicator();
        if (indicatorConfig ==null) {
            indicatorConfig = new IndicatorConfig();
            indicatorConfig.setWithOutAnimation(true);
            indicatorConfig.setIndicatorWidthAndHeight(ScreenUtils.Dp2Px(10));
            indicatorConfig.setIndicator_off(ScreenUtils.Dp2Px(6));
            indicatorConfig.setIndicator_pos("bottom");
            indicatorConfig.setDefaultColor(Color.parseColor("#80e1e1e1"));
            indicatorConfig.setUnfocusColor(Color.parseColor("#e1e1e1"));

        }
        IndicatorViewPager  indicatorViewPager = new IndicatorViewPager(this,indicatorConfig);

        indicatorViewPager.setLayoutParams(lp);
        viewPager = new ViewPager(this);

        QSTSplashAdapter adapter = new QSTSplashAdapter(qstapp);

        int [] splash_drawables = qstapp.configSplash_drawables();
        // Drawables reach the adapter only when the array is non-null and non-empty, so an empty
        // array leaves the adapter as constructed.
        if(splash_drawables!=null && splash_drawables.length>0) {
            adapter.setSplash_drawables(splash_drawables);
        }
        adapter.setOnStartBtnOnclickListener(new QSTSplashAdapter.OnStartBtnOnclickListener() {
            @Override
            public void onStartBtnOnclick() {
                Class homeActivity = qstapp.configHomeActivity();
                Class loginActivity = qstapp.configLoginActivity();
                // With no login activity, or configAvoidLogin returning true, the user goes
                // straight to home; otherwise to login, and finish() removes the guide from the
                // back stack either way.
                if (loginActivity == null || qstapp.configAvoidLogin()) {
                    startActivity(new Intent(QSTSplashActivity.this, homeActivity));
                    finish();
                } else {
                    startActivity(new Intent(QSTSplashActivity.this, loginActivity));
                    finish();
                }
            }
        });
        // The pager gets its adapter before the indicator is bound to it, and the indicator view,
        // sized by lp to fill its parent, is what gets added to the root.
        viewPager.setAdapter(adapter);
        indicatorViewPager.setViewPager(viewPager);
        group.addView(indicatorViewPager);
    }

}
