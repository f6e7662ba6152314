/*
 * Lists the teaching materials returned by getTeachingPage and lets the user add one of them to a
 * course whose id comes from the "id" intent extra. handleContentView binds the views, hides the
 * search box, checks the id and builds the list. The data is loaded in onResume through RxJava, so
 * the list reloads every time the screen returns to the foreground. Tapping a row opens a confirm
 * dialog, and confirming sends the course id and the chosen material id through addMaterial. A
 * successful add sets hasAdd and RESULT_OK so the caller can tell that something was added.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.beans.MaterialBean;
import com.gallevex.beans.TeachingPageBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;
import com.gallevex.views.RecycleViewListDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialOfTeacherActivity extends MyBaseActivity {

    private KProgressHUD hud;
    /**
     * Mirrors the list last handed to the adapter, so a tapped position indexes the same row in
     * the click listener.
     */
    private List<MaterialBean> dataM = new ArrayList<>();
    private MaterialAdapter adapterM = null;
    @Bind(R.id.materialList_recyclerView)
    RecyclerView materialList;

    @Bind(R.id.materialList_etSearch)
    TextView etSearch;

    /**
     * The course that selected materials are added to. It is not used when loading the list.
     */
    private String id = "";
    DialogUtils diagUtil = null;

    /**
     * Set after any successful add. onDestroy reads it to set RESULT_OK again.
     */
    private boolean hasAdd = false;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_materiallist;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        this.setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        this.setNavigateTitle("资料列表", R.color.colorFFFFFF, 17);
        this.setNavLeftBtnDrawable(R.drawable.back_w);
        this.setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        etSearch.setVisibility(View.GONE);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        // No return follows finish() here, so initView still runs when the id is missing.
        if (!StringUtils.isNotEmpty(id)) {
            ToastUtils.show("请先创建课程");
            finish();
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in handleContentView refreshes the list on the first start and
        // on every return to the foreground.
        getData(true);
    }

    private void initView() {


        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //搜索框搜索事件监听
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //这里的keyCode值为66即表示的是回车，keyCode==4表示返回键
                if (keyCode == 66 && etSearch.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus();
                    getData(true);
                    // Returning true consumes the Enter key. Other keys fall through to the
                    // field's default handling.
                    return true;
                }
                return false;
            }
        });
        adapterM = new MaterialAdapter();
        adapterM.setShowFooter(false);
        adapterM.setShowAll(true, 3);
        // The adapter reports the row position and the material id. The title is read from dataM
        // at that position, which matches only while dataM is the list the adapter shows.
        adapterM.setListner(new MaterialAdapter.OnMaterialLisnter() {
            @Override
            public void onMaterial(int position, String id) {
                showDialog(id,dataM.get(position).getTitle());
            }
        });
        materialList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        materialList.setAdapter(adapterM);
        materialList.addItemDecoration(new RecycleViewListDivider(this, LinearLayoutManager.VERTICAL, ScreenUtils.Dp2Px(10), getResources().getColor(R.color.colorEEF2F6)));
    }


    /**
     * Inside this method the parameter id is the material id and shadows the course-id field.
     * diagUtil is rebuilt on each tap.
     */
    private void showDialog(final String id, String title) {
        diagUtil = new DialogUtils(getApplicationContext());
        // Falls back to a generic question when the title is empty. setDialog below passes its own
        // message, built from the title.
        diagUtil.setContent(StringUtils.isNotEmpty(title)?title:"确定添加该资料吗?");
        diagUtil.setOnClick(new DialogUtils.IDialogListener() {
            @Override
            public void onClickDialog() {
                diagUtil.dismiss();
                // Any exception from addMaterial is swallowed, for example a NumberFormatException
                // for a non-numeric id. In that case nothing is sent and no toast appears.
                try {
                    addMaterial(id);
                } catch (Exception e) {

                }
            }
        });
        diagUtil.setDialog(this, "提示", "确定添加["+title+"]吗?", "取消", "确定");
    }

    public void addMaterial(String materialId) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, Object> map = new HashMap<>();
        // Here id is the course-id field, because the material id arrives as materialId.
        map.put("courseId", id);
        List<Integer> list = new ArrayList<>();
        // The material id is sent as a number in a one-element list. Integer.parseInt throws for
        // text such as "12a" or for a value outside the int range.
        list.add(Integer.parseInt(materialId));
        map.put("materialIdList", list);
        service.addMaterial(map).enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                // No spinner is shown for this call. body() is null for an unsuccessful HTTP
                // status and is passed to judgeResponse unchanged.
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    ToastUtils.show("课程添加成功");
                    hasAdd = true;
                    // Reports success to the caller as soon as an add succeeds. The list is not
                    // reloaded after an add.
                    setResult(RESULT_OK);
                } else {
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets RESULT_OK again when any add succeeded during this visit.
        if(hasAdd) {
            setResult(RESULT_OK);
        }
    }

    @SuppressLint("CheckResult")
    private void getData(final boolean refresh) {
        // The search box is hidden, so the keyword is normally the field's initial text.
        String keyword = "" + etSearch.getText();
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        // Sends the keyword and the string "10000". The request runs on the io scheduler, and both
        // consumers run on the main thread. The returned Disposable is not kept, as the
        // CheckResult suppression above allows.
        service.getTeachingPage(keyword,"10000").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<TeachingPageBean>>() {
                               @Override
                               public void accept(BaseResBean<TeachingPageBean> bean) throws Exception {
                                   try {
                                       hud.dismiss();
                                   } catch (Exception e) {
                                   }
                                   // dataM is replaced only on a successful reply, together
                                   // with the adapter's list.
                                   String result = QST_RetrofitApi.judgeResponse(bean);
                                   if ("请求成功".equals(result)) {
                                       dataM = new ArrayList<>();
                                       TeachingPageBean data=bean.getOut_data();
                                       // When the reply has no teacher materials, dataM stays a
                                       // new empty list. A success with nothing in it therefore
                                       // clears the rows instead of keeping the old ones.
                                       if(StringUtils.isNotEmpty(data.getTeacherMaterialList())){
                                           dataM=data.getTeacherMaterialList();
                                       }
                                       // Changes the adapter's setting from the (true, 3) set in
                                       // initView to (true, 5) once data arrives.
                                       adapterM.setShowAll(true,5);
                                       adapterM.setDatas(dataM);
                                       adapterM.notifyDataSetChanged();
                                   } else {
                                       ToastUtils.show(result);
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   try {
                                       hud.dismiss();
                                   } catch (Exception e) {
                                   }
                                   // After an error, dataM and the rows on screen stay as they
                                   // were.
                                   ToastUtils.show(R.string.tip_server_busy);
                               }
                           }
                );
    }
}
