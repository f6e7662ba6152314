/*
 * Shows a static contact page from the activity_contact_us layout under the shared navigation bar
 * style, whose left button finishes the activity; it binds no views and makes no requests.
 */
package com.gallevex.activity;

import android.view.View;

import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;

public class ContactUsActivity extends MyBaseActivity {

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        // Uses the same bar style values, white title of size 17 and back icon as the other
        // screens in this package.
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("联系我们", R.color.colorFFFFFF, 17);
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

    }


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_contact_us;
    }
}
