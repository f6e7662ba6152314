/*
 * Shows the app's version and offers a way to the contact screen. handleContentView runs the base
 * setup, binds the views and styles the navigation bar, whose back button closes the screen. It
 * then fills the version label from the package info and opens ContactUsActivity when the contact
 * text is tapped.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;

/**
 * 版本信息
 */

public class AboutActivity extends MyBaseActivity {

    @Bind(R.id.about_version)
    TextView tvVersion;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding has to come before tvVersion is used below, or the field would still be null.
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("联系咸冰", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        // If the package lookup throws, the label is left empty instead of the exception escaping
        // handleContentView.
        try {
            tvVersion.setText("版本:"+getVersionName());
        } catch (Exception e) {
            tvVersion.setText("");
        }

        findViewById(R.id.tv_Contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this,ContactUsActivity.class));
            }
        });
    }

    /**
     * Reads versionName from the app's own package info. Flags 0 asks for no extra package
     * details.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Tells the base activity which layout to inflate for this screen.
     */
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_about;
    }
}
