/*
 * Collects a suggestion with a subject and a body, then submits it. Tapping commit checks both
 * fields, shows a spinner and passes them as a title/content map to suggest on an IO thread. The
 * reply is handled on the main thread: a success message closes the screen, while any other
 * message or error leaves the form filled for a retry.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AdvicesActivity extends MyBaseActivity {

    @Bind(R.id.advices_title) EditText etTitle;
    @Bind(R.id.advices_content) EditText etContent;
    /**
     * Kept in a field so both result callbacks can dismiss the spinner started in commit.
     */
    private KProgressHUD hud;



    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("建议", R.color.colorFFFFFF, 17);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_advices;
    }

    @OnClick({ R.id.advices_commit})
    public void onClick(View v) {
        if (v.getId() == R.id.advices_commit) {
            //提交建议
            commit();
        }
    }

    @SuppressLint("CheckResult")
    private void commit() {
        String title = "" + etTitle.getText();
        String content = "" + etContent.getText();
        // The title is checked before the content, so with both empty only the subject prompt
        // appears.
        if(!StringUtils.isNotEmpty(title)){
            ToastUtils.show("请输入主题");
            return;
        }
        if(!StringUtils.isNotEmpty(content)){
            ToastUtils.show("请输入建议内容");
            return;
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);

        // The spinner is shown only after both checks pass, so a failed check never leaves it on
        // screen.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        // The map passed to suggest carries the two values under the keys title and content.
        Map<String, Object> map = new HashMap<>();
        map.put("title",title);
        map.put("content",content);

        service.suggest(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean>() {
            @Override
            public void accept(BaseResBean bean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String msg = QST_RetrofitApi.judgeResponse(bean);

                // Only the exact success text counts. Otherwise the message from judgeResponse is
                // shown and the form stays open.
                if ("请求成功".equals(msg)) {
                    ToastUtils.show("您的建议已提交,感谢您的参与");
                    finish();
                } else {
                    ToastUtils.show(msg);
                }
            }
        }, new Consumer<Throwable>() {
            // Any request failure dismisses the spinner and shows the server-busy tip without
            // closing the screen.
            @Override
            public void accept(Throwable e) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e1) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }
}
