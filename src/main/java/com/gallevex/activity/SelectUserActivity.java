/*
 * Asks the user to choose between a student path and a teacher path. Student closes this screen,
 * first starting MainActivity unless MainActivity is already at the bottom of the app stack.
 * Teacher, for a logged-in user only, stores "selectTeacher" as true and opens authentication.
 * onResume reads that preference again and closes this screen once it is false.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.gallevex.R;
import com.gallevex.engins.AppEngine;
import com.gallevex.utils.StatusBarUtils;

public class SelectUserActivity extends QSTBaseActivity {

    @Bind(R.id.rl_Student)
    RelativeLayout rlStudent;
    @Bind(R.id.rl_Teacher)
    RelativeLayout rlTeacher;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        StatusBarUtils.setTransparent(this);
        hideNavigateBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.rl_Student, R.id.rl_Teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_Student:

                // When the bottom activity is already MainActivity, this screen just finishes;
                // otherwise MainActivity is started first and then this screen finishes.
                QSTBaseActivity qstBaseActivity = QSTAppManager.getStackBottomAct();
                Log.d("asdasd", "onViewClicked: " + qstBaseActivity);
                if (qstBaseActivity instanceof MainActivity) {
                    Log.d("asdasd", "onViewClicked: select instance");
                    finish();
                } else {
                    startActivity(new Intent(SelectUserActivity.this, MainActivity.class));
                    finish();

                }
                break;
            case R.id.rl_Teacher:
                // If the user is not logged in, the tap does nothing at all.
                if (AppEngine.isUserLogin()) {
                    PreferencesUtils.putBoolean(this, "selectTeacher", true);
                    startActivity(new Intent(SelectUserActivity.this, AuthenticateActivity.class));

                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The default is true, so a missing key keeps the screen open, and only a stored false
        // closes it on resume.
        if (!PreferencesUtils.getBoolean(this, "selectTeacher", true)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_select_user;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the only way to leave this screen is through one of the two rows.
        // Other keys return false without calling the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
