/*
 * Shows a web page inside an activity under a navigation bar whose left button closes it. The page
 * address comes from the "url" extra of the starting intent and is loaded into the bound web view
 * once the bar is set up.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;

public class AgreementActivity extends MyBaseActivity {

    @Bind(R.id.webView)
    protected WebView webView;
    private String title;
    private String url;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        Intent intent = getIntent();
        if(intent!=null){
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("注册协议", R.color.colorFFFFFF, 17);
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
        // Binding happens right before the web view is first used, because loadUrl needs the
        // webView field filled.
        ButterKnife.bind(this);
        webView.loadUrl(url);
    }
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_agrement;
    }

}
