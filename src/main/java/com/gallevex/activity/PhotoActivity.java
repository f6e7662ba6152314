/*
 * Shows one image without the navigation bar. Picasso loads it from the URL passed in the
 * introductionUrl extra, and a tap on the image closes the screen.
 */
package com.gallevex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenia.framework.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;

public class PhotoActivity extends MyBaseActivity {

    @Bind(R.id.iv_img)
    ImageView ivImg;

    private String introductionUrl;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        hideNavigateBar();
        // Records under the "photo" preference key that this screen has been opened.
        PreferencesUtils.putBoolean(PhotoActivity.this, "photo", true);
        if (getIntent() != null) {
            introductionUrl = getIntent().getStringExtra("introductionUrl");
        }
        // Picasso loads the image off the main thread and sets it on ivImg when the load
        // completes.
        Picasso.with(this).load(introductionUrl).into(ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
