/*
 * Search screen showing matching materials and teachers. Setup binds the views, shows zero counts,
 * wires the keyboard search key, configures the material list and loads hot keywords as tappable
 * chips. The search key or a chip tap calls getData, which sends the typed words. On success it
 * hides the hot-key area, refreshes both counts and lists, and shows the more row only when there
 * are over three materials. Each request replaces the shared hud field and dismisses it in both
 * callbacks.
 */
package com.gallevex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.adapter.TeacherAdapter;
import com.gallevex.adapter.TeacherAdapter1;
import com.gallevex.beans.HotkeyBean;
import com.gallevex.beans.MaterialBean;
import com.gallevex.beans.SearchNetBean;
import com.gallevex.beans.TeacherBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.CloseKeyBoradUtils;
import com.gallevex.views.AutoNewLineLayout;
import com.gallevex.views.BlueborderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends MyBaseActivity {

    @Bind(R.id.search_etSearch)
    EditText etSearch;//搜索栏
    @Bind(R.id.search_tvSearchCancle)
    TextView tvCancle;//搜索取消
    @Bind(R.id.search_hotKeys)
    AutoNewLineLayout hotKeys;
    @Bind(R.id.search_tvMaterialCount)
    TextView tvMaterialCount;
    @Bind(R.id.search_materialList)
    RecyclerView materialList;
    @Bind(R.id.search_materialMore)
    LinearLayout llMaterialMore;
    @Bind(R.id.search_tvTeacherCount)
    TextView tvTeacherCount;
    @Bind(R.id.search_teacherList)
    RecyclerView teacherList;
    //-------------------data------------------
    private List<MaterialBean> dataM = new ArrayList<>();
    private List<TeacherBean> dataT = new ArrayList<>();
    private MaterialAdapter adapterM = null;
    private TeacherAdapter adapterT = null;
    private KProgressHUD hud;
    @Bind(R.id.title)
    View title;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        StatusBarUtils.setTitleBar(title);
        hideNavigateBar();
        initView();
    }

    private void initView() {
        // The count sits inside a font tag, so Html.fromHtml colors only the number; it reads 0
        // until a search succeeds.
        tvMaterialCount.setText(Html.fromHtml("资料 <font color='#2A97FF'>0</font> 条结果"));
        tvTeacherCount.setText(Html.fromHtml("讲师 <font color='#2A97FF'>0</font> 条结果"));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Enter arrives as both ACTION_DOWN and ACTION_UP; both are consumed, but only the
            // down event searches, so one press sends one request.
            if (keyCode == KeyEvent.KEYCODE_ENTER && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Focus is cleared and the keyboard closed before the request so the results are
                // not covered.
                etSearch.clearFocus();
                CloseKeyBoradUtils.closeKeyBorad(etSearch);
                getData();
                return true;
            }
            return false;
        });
        //资料
        adapterM = new MaterialAdapter();
        adapterM.setShowFooter(false);
        // The 3 matches the threshold getData uses for the more row; onClick later passes 20 in
        // its place.
        adapterM.setShowAll(false, 3);
        // Vertical scrolling is turned off so the list lays out all its rows and scrolls with its
        // parent rather than by itself.
        materialList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        materialList.setNestedScrollingEnabled(true);
        materialList.setAdapter(adapterM);
        materialList.setHasFixedSize(true);
        materialList.setFocusable(false);
        ((View) hotKeys.getParent()).setVisibility(View.VISIBLE);
        getHotKeys();
    }

    private void getHotKeys() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<List<HotkeyBean>>> call = service.getHotKeys("10");
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Any exception from showing the HUD is swallowed so the request below is still sent.
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new Callback<BaseResBean<List<HotkeyBean>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<HotkeyBean>>> call, Response<BaseResBean<List<HotkeyBean>>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<List<HotkeyBean>> baseBean = response.body();
                // Only the exact success message counts as success; any other message from
                // judgeResponse is toasted as it is.
                String msg = QST_RetrofitApi.judgeResponse(baseBean);
                if ("请求成功".equals(msg)) {
                    // Each keyword becomes a BlueborderView with text size 12 and a height of
                    // 28dp, appended to hotKeys in the order the server returned.
                    for (HotkeyBean bean : baseBean.getOut_data()) {
                        BlueborderView item = new BlueborderView(SearchActivity.this);
                        item.setView(bean.getWord(), 12, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.Dp2Px(28)), false, null);
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The word must be in the search box before getData runs, because
                                // getData reads the box rather than taking a parameter.
                                etSearch.setText(bean.getWord());
                                //直接发送搜索
                                getData();
                            }
                        });
                        hotKeys.addView(item);
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<HotkeyBean>>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // A network failure shows the server-busy string instead of a server message.
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    private void getData() {
        // Appending "" turns the Editable into a String; an empty box stops here with a toast and
        // sends no request.
        String words = etSearch.getText() + "";
        if (!StringUtils.isNotEmpty(words)) {
            ToastUtils.show("搜索关键字不能为空");
            return;
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> map = new HashMap<>();
        map.put("words", words);
        map.put("materialCount", "10000");
        map.put("teacherCount", "10000");
        Call<BaseResBean<SearchNetBean>> call = service.searchAll(map);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new Callback<BaseResBean<SearchNetBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<SearchNetBean>> call, Response<BaseResBean<SearchNetBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<SearchNetBean> bean = response.body();
                String s = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(s)) {
                    ((View) hotKeys.getParent()).setVisibility(View.GONE);
                    SearchNetBean data = bean.getOut_data();
                    //----------资料---------
                    dataM = data.getMaterialList();
                    // For example, 5 materials give the text "资料 5 条结果" with the 5 colored.
                    tvMaterialCount.setText(Html.fromHtml("资料 <font color='#2A97FF'>" + dataM.size() + "</font> 条结果"));
                    // Resetting to 3 stops an earlier more-row expansion from carrying over to the
                    // new results.
                    adapterM.setShowAll(false, 3);
                    adapterM.setDatas(dataM);
                    // After the list refreshes, its parent gets the rounded white background when
                    // there are results and the flat color when there are none.
                    adapterM.notifyDataSetChanged();
                    ((View) materialList.getParent()).setBackgroundResource(dataM.size() > 0 ?
                            R.drawable.bg_conner7dp_white : R.color.colorEEF2F6);
                    // With 4 materials the more row shows; with 3 or fewer it stays hidden because
                    // every item already fits.
                    llMaterialMore.setVisibility(dataM.size() > 3 ? View.VISIBLE : View.GONE);
                    //----------讲师---------
                    dataT = data.getTeacherList();
                    tvTeacherCount.setText(Html.fromHtml("讲师 <font color='#2A97FF'>" + dataT.size() + "</font> 条结果"));
                    // Every successful search installs a new layout manager and a new
                    // TeacherAdapter1 built from that search's teacher list.
                    teacherList.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    TeacherAdapter1 adapterT1 = new TeacherAdapter1(R.layout.adapter_searchteachers, dataT);
                    teacherList.setAdapter(adapterT1);
                    ((View) teacherList.getParent()).setBackgroundResource(dataT.size() > 0 ?
                            R.drawable.bg_conner7dp_white : R.color.colorEEF2F6);
                } else {
                    ToastUtils.show(s);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<SearchNetBean>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    /**
     * Both ids are also routed here by the view binder's click listeners.
     */
    @OnClick({R.id.search_tvSearchCancle, R.id.search_materialMore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tvSearchCancle:
                finish();
                break;
            case R.id.search_materialMore:
                // The adapter is asked for 20 in place of 3; with 25 materials, 20 is the value it
                // now receives.
                adapterM.setShowAll(false, 20);
                adapterM.notifyDataSetChanged();
                // v is the more row itself, so it hides after one use; a new search shows it again
                // if there are over three materials.
                v.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentLayoutId() {
        // This layout must contain every id bound above, or binding fails.
        return R.layout.activity_search;
    }
}
