/*
 * Shows the replay list for one course whose id comes from the launching intent. handleContentView
 * sets up the navigation bar, hides the search field and checks the id, then calls initView to
 * prepare the list and getData to fetch the records. getData sends one asynchronous request and
 * shows a spinner while it runs. On a non-null reply it sorts the records with ChatOneTimeOrder
 * and installs a fresh adapter; on failure it shows a network error toast. The hud field holds the
 * spinner of the latest request.
 */
package com.gallevex.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.VideoOfOneCourseAdapter;
import com.gallevex.beans.ChatOneTimeOrder;
import com.gallevex.beans.RecordOneDetailBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单课程列表
 */
public class VideoOfCourseOneActivity extends MyBaseActivity {



    @Bind(R.id.materialList_etSearch)
    TextView etSearch;
    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;

    /**
     * Course id taken from the intent extra "id"; getData sends it unchanged to the record
     * request.
     */
    private String id = "";//课程id

    private KProgressHUD hud;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding must run before etSearch and materialList are used below, because the binder is
        // what assigns them.
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("课程回放", R.color.colorFFFFFF, 17);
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
        // The search field is hidden on this screen, although initView still attaches its
        // enter-key handler.
        etSearch.setVisibility(View.GONE);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }

        // Without a course id there is nothing to request, so the screen shows a toast and closes;
        // the return keeps initView and getData from running on a finishing activity.
        if (!StringUtils.isNotEmpty(id)) {
            ToastUtils.show("课程不存在");
            finish();
            return;
        }

        initView();
        getData(true);

    }

    private void initView() {

        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter only triggers a reload when the field's IME action is search, which is set
                // just above; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                    // 1.隐藏编辑框的光标
                    etSearch.clearFocus();
                    getData(true);
                    return true;
                }
                return false;
            }
        });
        materialList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        materialList.addItemDecoration(new RecycleViewListDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10.0F), getResources().getColor(R.color.colorEEF2F6)));

    }

    private void getData(boolean isRefresh) {

        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);

        Log.d("hf", "getData: "+ id);
        Call<RecordOneDetailBean> call = mainService.getRecordOneDetail(id);
        // Each call builds a new spinner and overwrites hud, so the callbacks dismiss whichever
        // spinner was created last.
        hud = KProgressHUD.create(VideoOfCourseOneActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Any exception from showing or dismissing the spinner is swallowed, so a spinner problem
        // never stops the request or the handling of its reply.
        try {
            hud.show();
        } catch (Exception e) {

        }

        call.enqueue(new Callback<RecordOneDetailBean>() {
            @Override
            public void onResponse(Call<RecordOneDetailBean> call, Response<RecordOneDetailBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {

                }

                RecordOneDetailBean bodyBean = response.body();
                // An empty body leaves the current list unchanged and shows no message.
                if (bodyBean==null)
                    return;

                Log.d("hf", "onResponse: "+bodyBean.getR().toString());
                List recordlist =  bodyBean.getR();
                // Records are sorted in place with ChatOneTimeOrder, so the adapter receives them
                // already ordered.
                Collections.sort(recordlist,new ChatOneTimeOrder());
                // A new adapter replaces any previous one, so each reload redraws the whole list
                // rather than appending to it.
                VideoOfOneCourseAdapter adapter = new VideoOfOneCourseAdapter(R.layout.adapter_coursetable, recordlist);
                materialList.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<RecordOneDetailBean> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {

                }
               ToastUtils.show("网络错误,请稍后重试");
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_materiallist;
    }

}
