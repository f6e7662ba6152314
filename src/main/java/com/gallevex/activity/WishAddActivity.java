/*
 * Runs a step-by-step picker for adding a study wish, in one of two modes chosen by the two top
 * tabs: by school (region, school, institute, major) or by major (region, type, major). The fields
 * curTab and step track the position. showTab resets the selection to step 1, and showStep updates
 * the step indicator, hint and button label before getData loads that step's list into one shared
 * adapter. Tapping a list item stores its id and usually moves on a step, while the bottom button
 * goes back, moves forward, or on the last step submits through addBySchool or addByMajor. A
 * keyboard search filters regions locally and reloads the other lists from the server with the
 * typed text.
 */
package com.gallevex.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.WishAddAdapter;
import com.gallevex.beans.TempBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.views.AutoNewLineLayout;
import com.gallevex.views.BlueborderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加志愿Activity
 */
public class WishAddActivity extends MyBaseActivity {


    /**
     * All the view fields below are filled by ButterKnife.bind in handleContentView and are null
     * before it. showTab and showStep touch most of them, so neither may run before the bind call.
     */
    @Bind(R.id.wishadd_byschool)
    TextView tvBySchool;
    @Bind(R.id.wishadd_schoolLine)
    ImageView ivSchoolLine;
    @Bind(R.id.wishadd_bymajor)
    TextView tvByMajor;
    @Bind(R.id.wishadd_majorLine)
    ImageView ivMajorLine;
    @Bind(R.id.wishadd_tabNum1)
    TextView tvTabnum1;
    @Bind(R.id.wishadd_tabNum2)
    TextView tvTabnum2;
    @Bind(R.id.wishadd_tabNum3)
    TextView tvTabnum3;
    @Bind(R.id.wishadd_tabNum4)
    TextView tvTabnum4;
    @Bind(R.id.wishadd_tabNumline4)
    ImageView ivTabline4;
    @Bind(R.id.wishadd_tabTxt1)
    TextView tvTabtxt1;
    @Bind(R.id.wishadd_tabTxt2)
    TextView tvTabtxt2;
    @Bind(R.id.wishadd_tabTxt3)
    TextView tvTabtxt3;
    @Bind(R.id.wishadd_tabTxt4)
    TextView tvTabtxt4;
    @Bind(R.id.wishadd_next)
    TextView tvNext;
    @Bind(R.id.wishadd_search)
    EditText etSearch;
    @Bind(R.id.wishadd_districts)
    AutoNewLineLayout districtsLayout;
    @Bind(R.id.wishadd_recycler)
    RecyclerView recyclerView;

    /**
     * The full list for the current step. It is replaced by each successful load and by the local
     * type list, and it is the source for the region search filter, which never shrinks it. That
     * is why every new search starts again from the full region list.
     */
    private List<TempBean> datas = new ArrayList<TempBean>();

    /**
     * Created in initView; getData and every response callback write into it, so initView must run
     * before the first load.
     */
    private WishAddAdapter adapter = null;

    private int curTab = 0;// 0按院校，1按专业
    /**
     * Moved forward by item taps and by the by-major next button, moved back by the by-school back
     * button, and reset to 1 by showTab. getData and the search handler read this field, not a
     * parameter, to choose which request to make.
     */
    private int step = 1;//1地域，2院校，3学院/专业,4专业(只有按院校有4步骤)

    /**
     * Selected region ids. showTab replaces it with a new empty list, so it is never null once the
     * first tab has been shown. A region tap clears it before adding, so it holds at most one id,
     * and deleting the region chip empties it.
     */
    private List<String> districtIds;
    /**
     * schoolId, instituteId and majorId start as empty strings after showTab and are set from
     * tapped rows. The next list request is built from the id stored just before it.
     */
    private String schoolId;
    private String instituteId;
    private String majorId;
    /**
     * Compared as the strings "0" and "1". These match the ids of the two local rows that getData
     * builds for the by-major type step.
     */
    private String typeId = "";  // 0 学硕 1 专硕
    private String create_time;//创建时间
    private String update_time;//更新时间

    /**
     * The progress dialog of the latest getData or submit call. The callbacks dismiss whatever
     * instance this field holds when they run, not the one created with their own request.
     */
    private KProgressHUD hud;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_wishadd;
    }

    /**
     * Binding must come before showTab(0), because showTab uses the bound views and, through
     * showStep, starts the first region load.
     */
    @Override
    public void handleContentView(View v) {
        super.handleContentView(v);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));

        setNavigateTitle("添加志愿", R.color.colorFFFFFF, 17);

        setNavLeftBtnDrawable(R.drawable.back_w);

        // Only the left button does anything: it closes the screen without setting a result. Title
        // and right-button taps are ignored.
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightBtnClick() {

            }
        });


        // initView creates the adapter that getData's callbacks fill, so it has to run before
        // showTab starts the first load.
        initView();
        showTab(0);
    }


    /**
     * Builds the adapter and its row-tap handler, attaches the adapter to the list, and sets up
     * Enter-key search on the search box.
     */
    private void initView() {
        adapter = new WishAddAdapter();
        adapter.setListner(new WishAddAdapter.OnWishaddItemClickListner() {
            @Override
            public void onWishaddItemClick(final int position) {
                // The row is read from the adapter's own list, which may be a search-filtered
                // subset of datas, so the position matches the row on screen.
                final TempBean curBean = adapter.datas.get(position);
                if (step == 1) {// 点击地域
                    // 添加地域
                    districtIds.clear();//按地域只能选择一个
                    districtsLayout.removeAllViews();
                    if (districtIds.contains(curBean.getId())) {
                        return;
                    }
                    districtIds.add(curBean.getId());
                    // Builds a chip showing the region name with a delete control. Tapping delete
                    // removes both the chip and the region id, which lets a by-major user choose
                    // again.
                    final BlueborderView view = new BlueborderView(WishAddActivity.this);
                    boolean isDel = true;
                    // The chip is as wide as its content and 28 dp tall, converted to pixels for
                    // the layout params.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.Dp2Px(28));
                    view.setView(curBean.getName(), 12, params, isDel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.viewBlueborder_del) {
                                districtsLayout.removeView(view);
                                districtIds.remove(curBean.getId());
                            }
                        }
                    });

                    // The button label tells whether a later step exists. In by-school mode it
                    // reads 完成 only at step 4, so a region tap at step 1 always moves on to the
                    // school list.
                    String s = "" + tvNext.getText();
                    // In by-school mode the chip is never added, because the flow goes straight on
                    // and showStep clears the chip container anyway. In by-major mode the chip
                    // stays on screen and the user presses the next button to go on.
                    if (curTab == 0) {
                        if (!"完成".equals(s)) {// 可以走向下一步
                            step++;
                            showStep(step);
                        }
                    } else {
                        districtsLayout.addView(view);
                    }
                } else {
                    // Each earlier step stores the tapped id and then falls through to the step++
                    // below. For example, tapping a school at step 2 sets schoolId, step becomes
                    // 3, and getData asks for that school's institutes.
                    if (curTab == 0) {// 按院校
                        if (step == 2) { // 点击学校
                            schoolId = curBean.getId();
                        } else if (step == 3) {// 点击学院
                            instituteId = curBean.getId();
                        } else {// 点击专业
                            majorId = curBean.getId();
                            adapter.setSelectPos(position);
                            return;
                        }
                    } else {
                        if (step == 2) { // 点击类型
                            typeId = curBean.getId();
                        } else {// 点击专业
                            majorId = curBean.getId();
                            adapter.setSelectPos(position);
                            return;
                        }
                    }
                    // showStep reads the id just stored, through getData, to build the next
                    // request.
                    step++;
                    showStep(step);
                }
            }
        });

        adapter.setShowFooter(false);

        // A vertical list that is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        //search
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Enter runs the search for the current mode and step. It returns true when it handled the
        // key and false otherwise.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                    // Dropping focus from the search box before running the search.
                    etSearch.clearFocus();

                    MainService searchService = QST_RetrofitApi.getDefault().create(MainService.class);
                    if (curTab == 0) { // 按学校
                        if (step == 1) {// 地域
                            // The region step searches locally: it keeps each region whose name
                            // contains the typed text, so an empty text matches every row. When
                            // StringUtils.isNotEmpty rejects the match list, the full list is
                            // shown instead. For example, text that no region name contains leaves
                            // all regions listed.
                            List<TempBean> searchList = new ArrayList<TempBean>();
                            for (TempBean bean : datas) {
                                if (bean.getName().contains("" + etSearch.getText())) {
                                    searchList.add(bean);
                                }
                            }
                            adapter.setDatas(!StringUtils.isNotEmpty(searchList) ? datas : searchList);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                        Call<BaseResBean<List<TempBean>>> call = null;
                        if (step == 2) {
                            // The school search sends the same region ids and paging values as
                            // getData. It adds searchTxt only when something was typed.
                            Map<String, Object> params = new HashMap<String, Object>();
                            if (StringUtils.isNotEmpty(etSearch.getText())) {
                                params.put("ids", districtIds);
                                params.put("count", 10000);
                                params.put("page", 0);
                                params.put("searchTxt", etSearch.getText().toString());
                            } else {
                                params.put("ids", districtIds);
                                params.put("count", 10000);
                                params.put("page", 0);
                            }
                            // Search requests create no progress dialog of their own. The dismiss
                            // calls act on the last dialog stored in hud, and the empty catch
                            // blocks swallow any exception from that.
                            searchService.getAllSchoolByDistricts(params).enqueue(new Callback<BaseResBean<List<TempBean>>>() {
                                @Override
                                public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                                    BaseResBean<List<TempBean>> res = response.body();
                                    // Success means that judgeResponse returned the success text.
                                    // The result replaces datas, so later taps and filters work on
                                    // the searched list.
                                    if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                                        datas = res.getOut_data();
                                        adapter.setDatas(datas);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show("数据获取失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastUtils.show(R.string.tip_server_busy);
                                }
                            });
                        } else if (step == 3) {// 学院
                            // Institutes are searched within the school chosen at step 2; an empty
                            // box sends an empty string and so lists them all.
                            if (StringUtils.isNotEmpty(etSearch.getText())) {
                                call = searchService.getAllInstituteBySchool(schoolId, etSearch.getText().toString());
                            } else {
                                call = searchService.getAllInstituteBySchool(schoolId, "");
                            }
                            call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
                                @Override
                                public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    BaseResBean<List<TempBean>> res = response.body();
                                    if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                                        datas = res.getOut_data();
                                        adapter.setDatas(datas);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show("数据获取失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastUtils.show(R.string.tip_server_busy);
                                }
                            });
                        } else {// 专业

                            // Majors are searched within the institute chosen at step 3, in the
                            // same way as institutes.
                            if (StringUtils.isNotEmpty(etSearch.getText())) {
                                call = searchService.getAllMajorByInstitute(instituteId, etSearch.getText().toString());
                            } else {
                                call = searchService.getAllMajorByInstitute(instituteId, "");
                            }
                            call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
                                @Override
                                public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    BaseResBean<List<TempBean>> res = response.body();
                                    if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                                        datas = res.getOut_data();
                                        adapter.setDatas(datas);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show("数据获取失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastUtils.show(R.string.tip_server_busy);
                                }
                            });
                        }
                        // Every by-school step consumes the Enter key, whether the search was
                        // local or sent to the server.
                        return true;
                    } else { // 按专业
                        if (step == 1) {// 地域
                            List<TempBean> searchList = new ArrayList<TempBean>();
                            for (TempBean bean : datas) {
                                if (bean.getName().contains("" + etSearch.getText())) {
                                    searchList.add(bean);
                                }
                            }
                            adapter.setDatas(!StringUtils.isNotEmpty(searchList) ? datas : searchList);
                            adapter.notifyDataSetChanged();
                            return true;
                        } else if (step == 3) {// 专业
                            Call<BaseResBean<List<TempBean>>> call = null;
                            // The major endpoint depends on the type chosen at step 2, and the
                            // typed text is passed whether or not it is empty.
                            if ("0".equals(typeId)) {// 学硕
                                call = searchService.getAllScience("0", "-1", etSearch.getText().toString());
                            } else if ("1".equals(typeId)) {// 专硕
                                call = searchService.getAllProfession("0", "-1", etSearch.getText().toString());
                            }
                            call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
                                @Override
                                public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                                    BaseResBean<List<TempBean>> res = response.body();
                                    if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                                        datas = res.getOut_data();
                                        adapter.setDatas(datas);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show("数据获取失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastUtils.show(R.string.tip_server_busy);
                                }
                            });
                        }
                    }
                }
                // Reached for any key other than Enter, and for by-major step 2, which has no
                // search. Returning false leaves the key to the default handling.
                return false;
            }
        });
    }

    /**
     * Switching tabs goes through showTab and resets the whole selection. The bottom button's
     * action depends on its label, the mode and the current step.
     */
    @OnClick({R.id.wishadd_bymajor, R.id.wishadd_byschool, R.id.wishadd_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wishadd_bymajor: // 按专业
                showTab(1);
                break;
            case R.id.wishadd_byschool: // 按学校
                showTab(0);
                break;
            case R.id.wishadd_next: // 下一步
                // The label reads 完成 only on the last step of each mode, so this branch always
                // submits.
                if ("完成".equals("" + tvNext.getText())) { // 最后一步 保存志愿
                    if (curTab == 0) {
                        // majorId is set only by tapping a row on the last step and is reset by
                        // showTab, so a user who has not picked a major gets a prompt instead of a
                        // request.
                        if (StringUtils.isNotEmpty(majorId)) {
                            addBySchool();
                        } else {
                            ToastUtils.show("请选择专业名称");
                        }
                    } else {
                        if (StringUtils.isNotEmpty(majorId)) {
                            addByMajor();
                        } else {
                            ToastUtils.show("请选择专业名称");
                        }
                    }
                } else {// 不是最后一步
                    // In by-school mode the button reads 上一步 before the last step and moves back
                    // one step.
                    if (curTab == 0) {// 按学校
                        if (step == 1) {
                            ToastUtils.show("已经是顶部了");
                            return;
                        } else if (step == 2) { // 第一步
                            tvTabnum1.setBackgroundResource(R.drawable.bg_circle_blue);
                            tvTabnum2.setBackgroundResource(R.drawable.bg_circle_gray);
                            tvTabtxt1.setVisibility(View.VISIBLE);
                            tvTabtxt2.setVisibility(View.INVISIBLE);
                            etSearch.setHint("请输入地域名称");
                            etSearch.setText("");
                            step = 1;
                            MainService wishService = QST_RetrofitApi.getDefault().create(MainService.class);
                            Call<BaseResBean<List<TempBean>>> call = wishService.getAllDistricts();
                            call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
                                @Override
                                public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    BaseResBean<List<TempBean>> res = response.body();
                                    if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                                        datas = res.getOut_data();
                                        adapter.setDatas(datas);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show("数据获取失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastUtils.show(R.string.tip_server_busy);
                                }
                            });
                        } else if (step == 3) { // 第二步
                            tvTabnum2.setBackgroundResource(R.drawable.bg_circle_blue);
                            tvTabnum3.setBackgroundResource(R.drawable.bg_circle_gray);
                            tvTabtxt2.setVisibility(View.VISIBLE);
                            tvTabtxt3.setVisibility(View.INVISIBLE);
                            etSearch.setHint("请输入学校名称");
                            etSearch.setText("");
                            step = 2;
                            MainService wishService = QST_RetrofitApi.getDefault().create(MainService.class);
                            Call<BaseResBean<List<TempBean>>> call = null;
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("ids", districtIds);
                            params.put("count", 10000);
                            params.put("page", 0);
                            call = wishService.getAllSchoolByDistricts(params);
                            call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
                                @Override
                                public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    BaseResBean<List<TempBean>> res = response.body();
                                    if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                                        datas = res.getOut_data();
                                        adapter.setDatas(datas);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show("数据获取失败");
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                                    try {
                                        hud.dismiss();
                                    } catch (Exception e) {
                                    }
                                    ToastUtils.show(R.string.tip_server_busy);
                                }
                            });
                        }
                    } else {// 按专业
                        // In by-major mode the button reads 下一步 on steps 1 and 2. From regions it
                        // moves on only when a region is selected, meaning a chip was tapped and
                        // not deleted.
                        if (step == 1) { // 第一步
                            if (districtIds.size() == 0) {
                                ToastUtils.show("请选择地域");
                            } else {
                                step++;
                                showStep(step);
                            }
                        } else if (step == 2) { // 第二步
                            ToastUtils.show("请选择类型");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 显示对应步骤
     */
    private void showStep(int curIndex) {
        etSearch.setHint(curIndex == 1 ? "请输入地域名称" : (curIndex == 2 ? (curTab == 0 ? "请输入学校名称" : "请输入类型") : (curIndex == 3 ? (curTab == 0 ? "请输入学院名称" : "请输入专业名称") : (curIndex == 4 ? "请选择专业" : ""))));
        etSearch.setText("");
        // The last step is 4 by school and 3 by major, and there the label becomes 完成. By-major
        // steps 1 and 2 read 下一步. The remaining cases, by-school steps 1 to 3, read 上一步, so there
        // the button moves back.
        if ((curTab == 0 && curIndex == 4) || (curTab == 1 && curIndex == 3)) {
            tvNext.setText("完成");
        } else if (curTab == 1 && curIndex < 3) {
            tvNext.setText("下一步");
        } else {
            tvNext.setText("上一步");
        }
        //1-4
        tvTabnum1.setBackgroundResource(curIndex == 1 ? R.drawable.bg_circle_blue : R.drawable.bg_circle_gray);
        tvTabnum2.setBackgroundResource(curIndex == 2 ? R.drawable.bg_circle_blue : R.drawable.bg_circle_gray);
        tvTabnum3.setBackgroundResource(curIndex == 3 ? R.drawable.bg_circle_blue : R.drawable.bg_circle_gray);
        tvTabnum4.setBackgroundResource(curIndex == 4 ? R.drawable.bg_circle_blue : R.drawable.bg_circle_gray);

        // Only the current step's caption is visible. INVISIBLE rather than GONE keeps the other
        // captions' space, so the indicator does not shift.
        tvTabtxt1.setVisibility(curIndex == 1 ? View.VISIBLE : View.INVISIBLE);
        tvTabtxt2.setVisibility(curIndex == 2 ? View.VISIBLE : View.INVISIBLE);
        tvTabtxt3.setVisibility(curIndex == 3 ? View.VISIBLE : View.INVISIBLE);
        tvTabtxt4.setVisibility(curIndex == 4 ? View.VISIBLE : View.INVISIBLE);
        tvTabtxt4.setVisibility(curTab == 0 ? View.INVISIBLE : View.GONE);

        // The second and third captions change with the mode; the first is always the region step.
        tvTabtxt1.setText("地域");
        tvTabtxt2.setText(curTab == 1 ? "类型" : "学校");
        tvTabtxt3.setText(curTab == 1 ? "专业" : "学院");

        // Chips are cleared on every step change, so a chip stays visible only while by-major mode
        // stays on its region step.
        districtsLayout.removeAllViews();
        // getData reads the step field, not curIndex, so every caller sets step before calling
        // showStep.
        getData();
    }


    //获取数据
    private void getData() {
        MainService wishService = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean<List<TempBean>>> call = null;
        if (step == 1) { // 地域
            call = wishService.getAllDistricts();
        } else {
            if (curTab == 0) { // 按学校
                if (step == 2) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("ids", districtIds);
                    params.put("count", 10000);
                    params.put("page", 0);
                    call = wishService.getAllSchoolByDistricts(params);
                } else if (step == 3) { // 学院
                    call = wishService.getAllInstituteBySchool(schoolId, "");
                } else { // 专业
                    call = wishService.getAllMajorByInstitute(instituteId, "");
                }
            } else { // 按专业
                if (step == 2) { // 类型
                    // The two type rows carry the ids "1" and "0", which the major step and the
                    // search handler compare against typeId.
                    datas = new ArrayList<TempBean>();
                    datas.add(new TempBean("1", "专硕"));
                    datas.add(new TempBean("0", "学硕"));
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    return;
                } else { // 专业
                    if ("0".equals(typeId)) {// 学硕
                        call = wishService.getAllScience("0", "-1", "");
                    } else if ("1".equals(typeId)) {// 专硕
                        call = wishService.getAllProfession("0", "-1", "");
                    } else {
                        ToastUtils.show("请选择类型");
                        return;
                    }
                }
            }
        }

        // A new dialog replaces the field on every load. The show call is wrapped so that a
        // failure to show it does not stop the request.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new Callback<BaseResBean<List<TempBean>>>() {
            @Override
            public void onResponse(Call<BaseResBean<List<TempBean>>> call, Response<BaseResBean<List<TempBean>>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<List<TempBean>> res = response.body();
                // On success the loaded list replaces both datas and the adapter's rows. Any other
                // result leaves the previous list on screen and shows a failure message.
                if ("请求成功".equals(QST_RetrofitApi.judgeResponse(res))) {
                    datas = res.getOut_data();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("数据获取失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<List<TempBean>>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    //添加志愿
    private void addBySchool() {
        Map<String, Object> params = new HashMap<String, Object>();
        // districtId is the single selected region, or an empty string when the chip was deleted
        // and the list is empty.
        params.put("districtId", districtIds.size() == 1 ? districtIds.get(0) : "");
        params.put("schoolId", schoolId);
        params.put("instituteId", instituteId);
        params.put("majorId", majorId);
        // Both timestamps are the device's current time in milliseconds, read at submit time.
        params.put("create_time", System.currentTimeMillis());
        params.put("update_time", System.currentTimeMillis());

        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean> call = service.addWishBySchool(params);

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean res = response.body();
                String resStr = QST_RetrofitApi.judgeResponse(res);
                if ("请求成功".equals(resStr)) {
                    ToastUtils.show("添加成功");
                    // The result is set before finish so the screen that opened this one receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(resStr);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    //添加志愿
    private void addByMajor() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("districtId", districtIds.size() == 1 ? districtIds.get(0) : "");
        params.put("majorId", majorId);

        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Call<BaseResBean> call = service.addWishByMajor(params);

        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean res = response.body();
                String resStr = QST_RetrofitApi.judgeResponse(res);
                if ("请求成功".equals(resStr)) {
                    ToastUtils.show("添加成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(resStr);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                // On failure the HUD closes, a message is shown and the user stays on this screen
                // with the selection kept.
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    // 0按院校，1按专业
    private void showTab(int tab) {
        curTab = tab;
        tvBySchool.setTextColor(getResources().getColor(tab == 0 ? R.color.color2A97FF : R.color.color6C6C6C));
        tvByMajor.setTextColor(getResources().getColor(tab == 1 ? R.color.color2A97FF : R.color.color6C6C6C));
        ivSchoolLine.setVisibility(tab == 0 ? View.VISIBLE : View.INVISIBLE);
        ivMajorLine.setVisibility(tab == 1 ? View.VISIBLE : View.INVISIBLE);
        // GONE, not INVISIBLE, removes the fourth step's space, so the three by-major steps close
        // up.
        ivTabline4.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        tvTabnum4.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        tvTabtxt4.setVisibility(tab == 0 ? View.INVISIBLE : View.GONE);
        tvTabnum1.setBackgroundResource(R.drawable.bg_circle_blue);
        tvTabnum2.setBackgroundResource(R.drawable.bg_circle_gray);
        tvTabnum3.setBackgroundResource(R.drawable.bg_circle_gray);
        tvTabnum4.setBackgroundResource(R.drawable.bg_circle_gray);

        // A fresh empty list and empty ids mean that a tab switch part way through never carries a
        // choice from one mode into the other.
        districtIds = new ArrayList<String>();
        schoolId = "";
        instituteId = "";
        majorId = "";
        typeId = "";

        // step must be reset before showStep because getData reads the field to choose the region
        // request.
        step = 1;
        showStep(step);
    }


    /**
     * Only passes the call on to the base class; no request is cancelled here and no dialog is
     * dismissed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
