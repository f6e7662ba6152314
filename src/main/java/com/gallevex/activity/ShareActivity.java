/*
 * Shows an invite-sharing screen. Tapping the save text reveals a hidden panel of share options.
 * Each option builds the same registration link from the id returned by
 * AppEngine.findUserCertificate. It then copies that link to the clipboard or hands it to
 * QST_ShareUtil, and hides the panel again. ButterKnife binds the views, and every click goes
 * through onViewClicked, which picks an action by view id. handleContentView styles the navigation
 * bar, and its left button closes the activity.
 */
package com.gallevex.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;
import com.gallevex.engins.AppEngine;
import com.gallevex.utils.QST_ShareUtil;

public class ShareActivity extends MyBaseActivity {

    @Bind(R.id.tv_mine_save)
    TextView tvMineSave;
    @Bind(R.id.myShare_copy)
    LinearLayout myShareCopy;
    @Bind(R.id.myShare_wechat)
    LinearLayout myShareWechat;
    @Bind(R.id.myShare_wechat_friend)
    LinearLayout myShareWechatFriend;
    @Bind(R.id.myShare_shareContainer)
    LinearLayout myShareShareContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the activity's current content, so the layout
        // must already be set when this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("分享", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        // Only the left button acts; right-button and title clicks are ignored.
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

    /**
     * Dispatches on the clicked view's id. Any id without a case, such as the share container's
     * own id, falls out of the switch with no effect.
     */
    @OnClick({R.id.tv_mine_save, R.id.myShare_copy, R.id.myShare_wechat, R.id.myShare_wechat_friend, R.id.myShare_shareContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_save:
                // Reveals the share panel; each share branch below sets it to GONE afterwards,
                // removing it from the layout again.
                myShareShareContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.myShare_copy:
                // The copied text is the fixed link with the user id appended, e.g. an id of 42
                // gives a link ending in "?code=42".
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("http://app.invite-share.example:8080/share/register.html?code=" + AppEngine.findUserCertificate().getId());
                ToastUtils.show("复制链接成功");
                myShareShareContainer.setVisibility(View.GONE);
                break;
            case R.id.myShare_wechat:
                // Passes the activity, the same invite link and an image URL to the WeChat share
                // helper.
                QST_ShareUtil.showWeChatShare(this,
                        "http://app.invite-share.example:8080/share/register.html?code=" + AppEngine.findUserCertificate().getId(),
                        "http://" +
                                "www.baidu.com/img/bd_logo1.png");
                myShareShareContainer.setVisibility(View.GONE);
                break;
            case R.id.myShare_wechat_friend:
                // Same link and image URL as the branch above, but sent through showCOFShare.
                QST_ShareUtil.showCOFShare(this, "http://app.invite-share.example:8080/share/register.html?code=" + AppEngine.findUserCertificate().getId(), "http://" +
                        "www.baidu.com/img/bd_logo1.png");
                myShareShareContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both list activities share no layout with this screen; this one uses its own share layout.
     */
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_share;
    }
}
