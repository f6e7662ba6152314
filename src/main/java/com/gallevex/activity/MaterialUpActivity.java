/*
 * Edits one material record. When the screen is started with an "id" extra, it loads the stored
 * detail and fills the form; the user can then rename the record, pick and upload a square cover,
 * choose school and major ranges in SelectMultiSchoMajorActivity, switch between priced and free,
 * and submit. Every view click goes to onClick, which dispatches by id. Range pickers report back
 * through onActivityResult (8194 for schools, 8195 for majors), and photo picks report back
 * through the GalleryFinal callbacks (8192 for camera, 8193 for gallery). commit reads the state
 * that the last load, pick or upload left in the fields coverUrl, masterSchool, masterMajor,
 * detail and id.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.beans.MaterialEditBean;
import com.gallevex.beans.TempBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the GalleryFinal result callback so that photo picks started in selectPic return to
 * onHanlderSuccess or onHanlderFailure on this instance.
 */
public class MaterialUpActivity extends MyBaseActivity implements GalleryFinal.OnHanlderResultCallback {
    @Bind(R.id.materialUp_name)
    TextView tvTitle;
    @Bind(R.id.materialUp_nameModify)
    LinearLayout llTitleModify;
    @Bind(R.id.materialUp_cover)
    ImageView ivCover;
    @Bind(R.id.materialUp_introduction)
    EditText etIntroduction;
    @Bind(R.id.materialUp_isFree)
    ImageView freeButton;
    @Bind(R.id.materialUp_price)
    EditText etPrice;
    @Bind(R.id.materialUp_school)
    TextView tvSchool;
    @Bind(R.id.materialUp_schoolModify)
    LinearLayout llSchoolModify;
    @Bind(R.id.materialUp_major)
    TextView tvMajor;
    @Bind(R.id.materialUp_majorModify)
    LinearLayout llMajorModify;
    private KProgressHUD hud;
    private AlertView alertView = null;
    /**
     * Set only by a successful cover upload. commit sends this, or else the cover already
     * stored on the loaded detail.
     */
    private String coverUrl = "";
    private String mIds;
    private String dIds;
    /**
     * masterSchool and masterMajor hold the current range as comma-joined names and comma-joined
     * ids. showData seeds them from the detail, onActivityResult replaces them with picker output,
     * and commit splits the ids.
     */
    private TempBean masterSchool = new TempBean();
    private TempBean masterMajor = new TempBean();
    /**
     * Overwritten by the "id" extra, which may be null when the extra is absent. Only a non-empty
     * value triggers getData, and commit sends the value as it stands.
     */
    private String id = "";
    /**
     * Stays null until getData succeeds. The school and major clicks and the cover fallback in
     * commit all check for that.
     */
    private MaterialEditBean detail = null;
    /**
     * Holds the most recent title dialog so that onClick can dismiss it; it is null until the
     * first rename.
     */
    private DialogUtils dialog = null;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_materialup;
    }

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("资料设置", R.color.colorFFFFFF, 17);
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
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        if (StringUtils.isNotEmpty(id)) {
            getData();
        }
    }

    /**
     * 获取详情
     */
    private void getData() {
        // Requests the edit detail for id asynchronously. Retrofit delivers onResponse or
        // onFailure on the main thread, so both callbacks can touch views directly.
        Call<BaseResBean<MaterialEditBean>> call = QST_RetrofitApi.getDefault().create(MainService.class).getEditInfo(id);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        // Any exception from show or dismiss is swallowed, so the request and the handling of its
        // result still go ahead.
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new Callback<BaseResBean<MaterialEditBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<MaterialEditBean>> call, Response<BaseResBean<MaterialEditBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                BaseResBean<MaterialEditBean> bean = response.body();
                // judgeResponse turns the body into a message. Only the exact success text stores
                // the detail and fills the form; any other message is shown as a toast.
                String result = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(result)) {
                    detail = bean.getOut_data();
                    showData();
                } else {
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<MaterialEditBean>> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Copies detail into the views and seeds masterSchool and masterMajor. Each list is joined
     * with a trailing comma: schools A (id 3) and B (id 5) give the name "A,B," and the id "3,5,".
     * commit later splits that id back to ["3","5"], because String.split drops trailing empty
     * strings.
     */
    private void showData() {
        if (detail == null) {
            return;
        }
        tvTitle.setText(detail.getTitle());
        etIntroduction.setText(detail.getIntroduction());
        String major = "";
        String masterMajorIds = "";
        String chooseMajor = "";
        String chooseMajorIds = "";
        for (int i = 0; i < detail.getSchoolList().size(); i++) {
            chooseMajor = chooseMajor + ((TempBean) detail.getSchoolList().get(i)).getName() + ",";
            chooseMajorIds = chooseMajorIds + ((TempBean) detail.getSchoolList().get(i)).getId() + ",";
        }

        for (int i = 0; i < detail.getMajorList().size(); i++) {
            major = major + ((TempBean) detail.getMajorList().get(i)).getName() + ",";
            masterMajorIds = masterMajorIds + ((TempBean) detail.getMajorList().get(i)).getId() + ",";
        }


        masterSchool.setName(chooseMajor.toString());
        masterSchool.setId(chooseMajorIds.toString());
        masterMajor.setName(major.toString());
        masterMajor.setId(masterMajorIds.toString());
        Log.d("asdasdasd", "showData: " + masterSchool.getId());
        Log.d("asdasdasd", "showData: " + masterSchool.getName());
        tvSchool.setText(masterSchool.getName().toString());
        tvMajor.setText(masterMajor.getName().toString());

        etPrice.setText(detail.getPrice());
        freeButton.setSelected(detail.getType() == 0);
        // The cover is loaded only when the detail has one; Picasso shows the colorEEF2F6 resource
        // while loading and on error.
        if (StringUtils.isNotEmpty(detail.getCoverUrl())) {
            Picasso.with(this)
                    .load(detail.getCoverUrl())
                    .placeholder(R.color.colorEEF2F6)
                    .error(R.color.colorEEF2F6).into(ivCover);
        }
    }

    @OnClick({R.id.materialUp_nameModify, R.id.materialUp_cover, R.id.materialUp_schoolModify, R.id.materialUp_majorModify, R.id.materialUp_commit, R.id.materialUp_isFree})
    public void onClick(View view) {
        // dialog is null before the first rename, so this call then throws. Catching the exception
        // lets every click first close any open title dialog.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        switch (view.getId()) {
            case R.id.materialUp_nameModify:
                showInputDialog();
                break;
            case R.id.materialUp_cover:
                selectPic();
                break;
            case R.id.materialUp_schoolModify:
                //学校
                Intent majorIntent = new Intent(this, SelectMultiSchoMajorActivity.class);
                // The school picker gets a string built from a leading comma, then every school id
                // from the loaded detail followed by a comma, then the current masterSchool ids
                // appended as they are.
                String mids = ",";
                if (detail != null) {
                    for (Object school : detail.getSchoolList()) {
                        mids = mids + ((TempBean) school).getId() + ",";
                    }
                }
                mIds = mids + masterSchool.getId();
                majorIntent.putExtra("ids", mIds);

                startActivityForResult(majorIntent, 8194);
                break;
            case R.id.materialUp_majorModify:
                //专业
                Intent intent = new Intent(this, SelectMultiSchoMajorActivity.class);
                String ids = ",";
                if (detail != null) {
                    for (Object major : detail.getMajorList()) {
                        ids = ids + ((TempBean) major).getId() + ",";
                    }
                }
                dIds = ids + masterMajor.getId();
                // Unlike the school launch, this one also passes "-1" under "id". Both launches
                // open SelectMultiSchoMajorActivity, and onActivityResult tells them apart by
                // request code.
                intent.putExtra("id", "-1");

                intent.putExtra("ids", dIds);

                startActivityForResult(intent, 8195);
                break;
            case R.id.materialUp_commit:
                commit();
                break;
            case R.id.materialUp_isFree:
                // Selected means priced: the view that holds etPrice (its parent) is shown when
                // freeButton is selected and hidden otherwise.
                freeButton.setSelected(!freeButton.isSelected());
                View price = (View) etPrice.getParent();
                price.setVisibility(freeButton.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 输入弹窗
     */
    private void showInputDialog() {
        // A new DialogUtils is built on each call and stored in dialog, so both onClick and the
        // save button can dismiss it.
        dialog = new DialogUtils(this);
        View view = dialog.setDialog(R.layout.dialog_short_input);
        EditText etNick = (EditText) view.findViewById(R.id.dialogInput);
        TextView tvSave = (TextView) view.findViewById(R.id.dialogSave);
        // The title is capped at 10 characters, and the current title is prefilled with the cursor
        // placed at its end.
        etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etNick.setHint("请输入资料名称");
        String nick = "" + tvTitle.getText();
        if (StringUtils.isNotEmpty(nick)) {
            etNick.setText(nick);
            etNick.setSelection(nick.length());
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title that is empty after trimming is refused with a toast, and the dialog
                // stays open.
                String content = ("" + etNick.getText()).trim();
                if (content.length() < 1) {
                    ToastUtils.show("请输入资料名称");
                    return;
                }
                tvTitle.setText(content);
                dialog.dismiss();
            }
        });
        etNick.findFocus();
        dialog.showDialog(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are used, so backing out of a picker keeps the previous range.
        // Each picker returns its names and ids in the "name" and "id" extras, which replace the
        // current values whole.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8194:
                    masterSchool.setName(intent.getStringExtra("name"));
                    masterSchool.setId(intent.getStringExtra("id"));
                    tvSchool.setText(masterSchool.getName());
                    Log.d("MaterialUpActivity", "onActivityResult:--masterSchool " + masterSchool.getId());
                    break;
                case 8195:
                    masterMajor.setName(intent.getStringExtra("name"));
                    masterMajor.setId(intent.getStringExtra("id"));
                    Log.d("MaterialUpActivity", "onActivityResult:--masterMajor " + masterMajor.getId());

                    tvMajor.setText(masterMajor.getName());
                    break;
            }
        }
    }


    private void selectPic() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
        alertView = new AlertView("选择照片", null, "取消", null, new String[]{"拍照", "从相册选择"}, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 opens the camera and position 1 the gallery. Any other position falls
                // through the switch without opening a picker.
                alertView.dismiss();
                GalleryFinal.cleanCacheFile();
                // Crop is forced and square, with both sides equal to the screen width and with
                // preview and rotation turned off.
                FunctionConfig functionConfig = new FunctionConfig.Builder().setEnablePreview(false).setEnableCrop(true).setEnableEdit(true).setCropHeight(ScreenUtils.getWidth()).setCropWidth(ScreenUtils.getWidth()).setCropSquare(true).setForceCrop(true).setEnableRotate(false).build();
                switch (position) {
                    case 0:
                        GalleryFinal.openCamera(8192, functionConfig, MaterialUpActivity.this);
                        break;
                    case 1:
                        GalleryFinal.openGallerySingle(8193, functionConfig, MaterialUpActivity.this);
                        break;
                }
            }
        });
        alertView.show();
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // Only the two request codes from selectPic with a non-empty list are handled. The first
        // photo is uploaded only if its file exists on disk.
        if ((reqeustCode == 8192 || reqeustCode == 8193) && StringUtils.isNotEmpty(resultList)) {
            String picPath = resultList.get(0).getPhotoPath();
            File file = new File(picPath);
            if (file.exists()) {
                uploadHeadimage(picPath);
            }
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void uploadHeadimage(String path) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        File file = new File(path);

        RequestBody requestFile = RequestBody.create(MediaType.parse(""), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture_file", file.getName(), requestFile);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("正在上传...");
        try {
            hud.show();
        } catch (Exception e) {
        }
        // The upload runs on the io scheduler, and both consumers run on the main thread so they
        // can update views. On success, the returned URL is stored in coverUrl and shown in
        // ivCover.
        service.uploadImage(body, RequestBody.create(null, "aaaa")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean<String>>() {
            @Override
            public void accept(BaseResBean<String> bean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String result = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(result)) {
                    coverUrl = bean.getOut_data();
                    Picasso.with(MaterialUpActivity.this)
                            .load(coverUrl)
                            .placeholder(R.color.colorEEF2F6)
                            .error(R.color.colorEEF2F6)
                            .into(ivCover);
                } else {
                    ToastUtils.show(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.show("图片上传失败");
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // A failed pick only shows a toast; coverUrl and the cover image keep their last values.
        ToastUtils.show("图片选择失败");
    }


    /**
     * 提交
     */
    private void commit() {
        // Checks run in a fixed order and stop at the first failure: title, introduction, a price
        // when priced, and a cover. After the parameters are built come a school range and then a
        // major range; only then is the request sent.
        String title = "" + tvTitle.getText();
        String introduction = "" + etIntroduction.getText();
        String price = "" + etPrice.getText();
        if (!StringUtils.isNotEmpty(title)) {
            ToastUtils.show("资料名称不能为空");
            return;
        }
        if (!StringUtils.isNotEmpty(introduction)) {
            ToastUtils.show("资料简介不能为空");
            return;
        }
        if (freeButton.isSelected() && !StringUtils.isNotEmpty(price)) {
            ToastUtils.show("请输入价格");
            return;
        }

        // A cover counts if one was uploaded on this screen or if the loaded detail already has
        // one.
        if (!StringUtils.isNotEmpty(coverUrl) && (detail == null || !StringUtils.isNotEmpty(detail.getCoverUrl()))) {
            ToastUtils.show("请上传图片");
            return;
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("introduction", etIntroduction.getText() + "");
        // sale is always true, and price is sent as typed even when the item is free.
        param.put("sale", true);
        // Type 0 is priced (freeButton selected), 1 is free, as in showData.
        param.put("type", freeButton.isSelected() ? 0 : 1);
        param.put("price", etPrice.getText() + "");
        param.put("title", tvTitle.getText() + "");
        // The fallback to detail.getCoverUrl() is reached only when coverUrl is empty, and the
        // cover check above then guarantees that detail is not null.
        param.put("coverUrl", StringUtils.isNotEmpty(coverUrl) ? coverUrl : detail.getCoverUrl());
        if (masterSchool.getId() != null && !masterSchool.getId().equals("")) {
            // Splitting "3,5," gives ["3","5"], and that array goes into the map as it is.
            String[] temp = masterSchool.getId().split(",");

            param.put("schoolIds", temp);
        } else {
            ToastUtils.show("请选择学校范围");
            return;
        }
        if (masterMajor.getId() != null && !masterMajor.getId().equals("")) {
            String[] temp = masterMajor.getId().split(",");
            param.put("majorIds", temp);
        } else {
            ToastUtils.show("请选择专业范围");
            return;
        }
        // hash is the JSON form of the map's hashCode and is used only in the log line below.
        String hash = new Gson().toJson(Integer.valueOf(param.hashCode()));
        Log.d("MaterialUpActivity", "onActivityResult:--id " + param.get("majorIds") + "----" + param.get("schoolIds") + "s" + hash);
        Call<BaseResBean> call = service.editMaterial(param);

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
                // On the success text, a toast confirms the save and the screen closes. Any other
                // message is shown and the form stays open.
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    ToastUtils.show("资料设置成功");
                    finish();
                } else {
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show("资料保存失败");
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

}
