/*
 * Shows a web page in a WebView under a navigation bar with an empty title and a back button that
 * closes the screen. handleContentView binds the view, reads the address from the intent extra
 * named "id" and loads it straight away.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;

public class WebViewActivity extends MyBaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Bind(R.id.webView)
    WebView webView;


    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onTitleClick() {


            }
        });
        // The extra is keyed "id", but its value is used as the address for loadUrl; without an
        // intent, url keeps its default null.
        Intent i = getIntent();
        if(i != null){
            url = i.getStringExtra("id");
        }
        Log.d("url", "handleContentView: "+ (url));
        webView.loadUrl(url);



    }

    /**
     * Address of the page; written only in handleContentView, just before it is loaded.
     */
    private String url;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_web_view;
    }

}
