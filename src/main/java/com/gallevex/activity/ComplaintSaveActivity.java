/*
 * Lets the user write a complaint about a teacher, optionally attach a cropped photo, and submit
 * both. The teacher id comes from the starting intent, and the screen closes at once if it is
 * empty. Picking a photo opens an action sheet that starts the gallery library's camera or
 * single-pick flow; the library calls back into onHanlderSuccess, which uploads the first picked
 * file and keeps the returned picture address in pictureUrl. Saving validates the text and posts
 * the id, text and current pictureUrl, closing the screen once the server reports success.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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

public class ComplaintSaveActivity extends MyBaseActivity implements GalleryFinal.OnHanlderResultCallback{

    @Bind(R.id.complaintSave_content)
    EditText etContent;
    @Bind(R.id.complaintSave_addPic)
    TextView tvAddPic;
    @Bind(R.id.complaintSave_pic)
    ImageView ivPic;

    private KProgressHUD hud;
    private String id = "";//投诉老师的id
    /**
     * Only one sheet is kept at a time; showSelectPic dismisses the previous one before replacing
     * it.
     */
    AlertView alertView = null;
    /**
     * Set only by a successful upload, so a save sent before an upload finishes carries the
     * earlier value.
     */
    String pictureUrl = "";
    /**
     * Kept so onDestroy can dispose of an upload still in flight.
     */
    private Disposable uploadDisposable;


    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("投诉理由", R.color.colorFFFFFF, 17);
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

        // A missing intent leaves id at its initial value, which the check below then rejects.
        if(getIntent()!=null){
            id = getIntent().getStringExtra("id");
        }
        // An empty or missing id closes the screen with a toast, since every complaint is sent
        // with this id as userId.
        if(!StringUtils.isNotEmpty(id)){
            ToastUtils.show("投诉教师不存在");
            finish();
        }
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_complaintsave;
    }

    /**
     * One handler serves both bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.complaintSave_save,R.id.complaintSave_addPic})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.complaintSave_addPic://添加图片
                showSelectPic();
                break;
            case R.id.complaintSave_save://保存
                commit();
                break;
        }
    }

    /**
     * 开始选择图片
     */
    private void showSelectPic() {
        // Dismissing an open sheet first keeps two sheets from stacking when the label is tapped
        // again.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
        alertView = new AlertView("选择照片", null, "取消", null, new String[]{"拍照", "从相册选择"}, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Every item dismisses the sheet and clears the library's cache before the switch,
                // so positions other than 0 and 1 end here.
                alertView.dismiss();
                GalleryFinal.cleanCacheFile();
                // Crop is forced and square, with both sides set to the screen width, so the
                // picked image goes through a square crop of that size.
                FunctionConfig config = new FunctionConfig.Builder()
                        .setEnablePreview(false)
                        .setEnableCrop(true)
                        .setEnableEdit(true)
                        .setCropHeight(ScreenUtils.getWidth())
                        .setCropWidth(ScreenUtils.getWidth())
                        .setCropSquare(true)
                        .setForceCrop(true)
                        .setEnableRotate(false)
                        .build();

                // The request codes 8192 and 8193 must match the cases in onHanlderSuccess, or the
                // picked photo is ignored.
                switch (position) {
                    case 0:
                        //选择拍照
                        GalleryFinal.openCamera(8192, config, ComplaintSaveActivity.this);
                        break;
                    case 1:
                        //选择相册单选
                        GalleryFinal.openGallerySingle(8193, config, ComplaintSaveActivity.this);
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * 提交
     */
    private void commit() {

        // Concatenation gives "" for an empty field, which the check below rejects.
        String content = etContent.getText()+"";
        if(!StringUtils.isNotEmpty(content)){
            ToastUtils.show("请输入投诉内容");
            return;
        }

        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> param = new HashMap<String, String>();
        Log.d("tousu", "commit: "+id);
        // userId carries the teacher id from the intent, and pictureUrl is sent even when no
        // picture was uploaded.
        param.put("userId", id);
        param.put("content",content);
        param.put("pictureUrl",pictureUrl);

        Call<BaseResBean> saveComplaint = service.saveComplaint(param);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Show failures are swallowed so the complaint is still sent.
        try {
            hud.show();
        } catch (Exception e) {
        }
        saveComplaint.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // The body is passed to judgeResponse, whose returned text decides between closing
                // the screen and showing that text.
                BaseResBean body = response.body();
                String result = QST_RetrofitApi.judgeResponse(body);
                if("请求成功".equals(result)) {
                    ToastUtils.show("投诉已提交,感谢您的反馈");
                    finish();
                }else{
                    ToastUtils.show(result);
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

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        switch (requestCode) {
            case 8192:
            case 8193:
                // Only the first photo of the result list is used, and only when its file is
                // present on disk.
                if (StringUtils.isNotEmpty(resultList)) {
                    String path = resultList.get(0).getPhotoPath();
                    if (new File(path).exists()) {
                        uploadHeadimage(path);
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void uploadHeadimage(String path) {

        //创建 MainService 的动态代理对象
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse(""), file);
        // The file becomes a multipart part named picture_file carrying the file's own name, with
        // a plain text description part sent alongside.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture_file", file.getName(), requestFile);
        String descriptionString = "aaaa";
        RequestBody description = RequestBody.create(null, descriptionString);

        //添加菊花图
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在上传...");
        try {
            hud.show();
        } catch (Exception e) {
        }

        // The upload runs on an IO thread and its handlers on the main thread, so updating
        // pictureUrl and the image view needs no extra thread switch.
        uploadDisposable = service.uploadImage(body,description).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean<String>>() {
            @Override
            public void accept(BaseResBean<String> resBean) throws Exception {

                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String result = QST_RetrofitApi.judgeResponse(resBean);
                if("请求成功".equals(result)) {
                    // out_data holds the uploaded picture's address; it is stored for commit and
                    // loaded into ivPic, with the circle drawable while loading and the header
                    // drawable on error.
                    pictureUrl = resBean.getOut_data();
                    Picasso.with(ComplaintSaveActivity.this).load(pictureUrl).placeholder(R.drawable.circle).error(R.drawable.header).into(ivPic);
                }else{
                    ToastUtils.show(result);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the spinner closes and a toast is shown. pictureUrl keeps its
                // previous value.
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // Any picker failure gets the same toast and leaves pictureUrl unchanged.
        ToastUtils.show("图片选择失败");
    }

    @Override
    public void onDestroy() {
        // Disposing the upload stops its handlers from touching the view after destroy.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }
}
