/*
 * Shows a one-to-one chat screen. handleContentView binds the layout's chat panel and styles the
 * navigation bar with a back button that closes the activity. It then copies string extras from
 * the launching Intent into fields, initializes the panel and hands it the id extra as its chat
 * id. The extras must be read before setBaseChatId, because that call uses the id field.
 */
package com.gallevex.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenia.framework.view.QSTNavigateBar;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.gallevex.R;

/**
 * 聊天
 */
public class CustomerActivity extends MyBaseActivity {

    /**
     * Assigned by the ButterKnife bind call; it stays null until handleContentView or onCreate has
     * bound the activity.
     */
    @Bind(R.id.chat_panel)
    C2CChatPanel chatPanel;
    private String id;
    private String name;
    private String pictureUrl;
    private String selfHeader;
    private String detailCourseId;



    @Override
    public int setContentLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    public void handleContentView(View mContentView) {
        super.handleContentView(mContentView);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF,50,20,20));
        setNavigateTitle("示例客服",R.color.colorFFFFFF,17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftBtnClick() {
                finish();

            }

            @Override
            public void onRightBtnClick() {


            }
        });
        // getStringExtra gives null for each extra the Intent lacks, so a missing id reaches the
        // panel below as null.
        if(getIntent() != null){
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            pictureUrl = getIntent().getStringExtra("pictureUrl");
            selfHeader =getIntent().getStringExtra("selfHeader");
            detailCourseId =getIntent().getStringExtra("detailCourseId");
        }
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.setIconUrl(pictureUrl);
        chatPanel.initDefault();

        chatPanel.setBaseChatId(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
