/*
 * Drives the teacher certification screen. On setup it binds the views, styles the navigation bar
 * and asks the server for the certification status; a known status shows the status panel, while
 * any other status opens the form and checks that the user's profile is complete. Taps go through
 * onClick: school, institute and major are picked in SelectSchoMajorActivity in that order and
 * come back through onActivityResult, the year comes from an action sheet, and the two certificate
 * photos are picked with GalleryFinal, uploaded, and their returned URLs kept. commit validates
 * the form and posts everything as one map. Every request reuses the hud field, and currentSelect
 * carries the chosen photo slot from the tap to the upload reply.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.beans.TempBean;
import com.gallevex.beans.User;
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

/**
 * The activity is also the GalleryFinal result callback, so camera and gallery results come back
 * to onHanlderSuccess and onHanlderFailure here.
 */
public class AuthenticateActivity extends MyBaseActivity implements GalleryFinal.OnHanlderResultCallback {
    @Bind(R.id.authentication_realname)
    EditText etRealname;
    @Bind(R.id.authentication_recommendPostGraduate)
    ImageView ivRecommendPostGraduate;
    @Bind(R.id.authentication_score)
    EditText etScore;
    @Bind(R.id.authentication_rescore)
    EditText etRescore;
    @Bind(R.id.authentication_masterSchool)
    TextView tvMasterSchool;
    @Bind(R.id.authentication_masterInstitute)
    TextView tvMasterInstitute;
    @Bind(R.id.authentication_masterMajor)
    TextView tvMasterMajor;
    @Bind(R.id.authentication_masterPic)
    ImageView ivMasterPic;
    @Bind(R.id.authentication_bachelorPic)
    ImageView ivBachelorPic;

    @Bind(R.id.authentication_introduction)
    EditText etIntroduction;
    @Bind(R.id.authentication_save)
    TextView tvSave;

    /**
     * Its text doubles as state: onClick compares it with the go-home label to choose between
     * closing the screen and reopening the form.
     */
    @Bind(R.id.authentication_return)
    TextView TVReturn;//"返回首页" "重新认证"
    @Bind(R.id.authentication_statusicon)
    ImageView ivStatus;
    @Bind(R.id.authentication_statusTxt)
    TextView tvStatusTxt;

    @Bind(R.id.authentication_masterYear)
    TextView tvYear;
    /**
     * One action sheet field is shared by the year picker and the photo picker; each picker
     * dismisses a sheet that is still showing before it replaces it.
     */
    private AlertView alertView = null;

    /**
     * Each request puts a new progress HUD into this field, and that request's callbacks dismiss
     * whatever the field holds when they run.
     */
    private KProgressHUD hud;

    /**
     * Server URLs of the uploaded master's certificate (slot 1) and bachelor's certificate (slot
     * 2). Both stay empty until an upload succeeds; commit checks only picture_url1, so
     * picture_url2 can be sent empty.
     */
    private String picture_url1 = "";
    private String picture_url2 = "";
    /**
     * 1 means the master's certificate slot, 2 the bachelor's and 0 none. It is set on the tap,
     * reset to 0 for any sheet position other than the two options, and read when the upload reply
     * arrives.
     */
    private int currentSelect = 0;//当前选中的图片

    /**
     * Each bean holds the id and name of the chosen school, institute or major. A new school
     * replaces the institute and major with fresh beans, so their old ids are not submitted.
     */
    private TempBean masterSchool = new TempBean();
    private TempBean masterInstitute = new TempBean();
    private TempBean masterMajor = new TempBean();

    @Bind(R.id.authentication_container)
    ScrollView scrollView;

    /**
     * Kept in a field so the dialog button's listener can dismiss it.
     */
    private DialogUtils diagUtils;

    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);
        // Binding must happen before getData below, because its callbacks write to ivStatus,
        // TVReturn, tvStatusTxt and scrollView.
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("教师认证", R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onLeftBtnClick() {
                // The left button only closes the screen and sets no result.
                finish();
            }

            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void onTitleClick() {
            }
        });

        // Starts the status lookup; a reply either shows the status panel or makes scrollView
        // visible, and failures also open the form.
        getData();
    }

    /**
     * 获取用户的个人信息
     */
    @SuppressLint("CheckResult")
    private void getUserInformationData() {
        // Called only from getData when no known certification status came back. It loads the
        // profile on an io thread and handles the reply on the main thread.
        QST_RetrofitApi.getDefault().create(MainService.class)
                .getInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<User>>() {
                    @Override
                    public void accept(BaseResBean<User> bean) throws Exception {
                        // judgeResponse turns the reply into a message; only the exact success
                        // text counts as success, and any other text is shown as a toast.
                        String ans = QST_RetrofitApi.judgeResponse(bean);
                        if ("请求成功".equals(ans)) {
                            User out_data = bean.getOut_data();
                            if (out_data != null) {
                                Log.d("userinfo", "onResponse: " + out_data.getName() + "----" + out_data.getBachelorSchool().getName() + "----" + out_data.getBachelorMajor().getName() + "----" +out_data.getBachelorMajorName() + "-----" +  out_data.getBachelorSchoolName());
                                // The name counts as missing only when it equals the empty string,
                                // while the school and major names count as missing only when they
                                // are null.
                                if ("".equals(out_data.getName()) || out_data.getBachelorSchool().getName() == null || out_data.getBachelorMajor().getName() == null) {
                                    ToastUtils.show("请先完善个人信息");

                                    Intent intent = new Intent(AuthenticateActivity.this, InformationActivity.class);
                                    // The flag extra tells InformationActivity how it was opened;
                                    // this screen passes true.
                                    intent.putExtra("flag", true);
                                    startActivity(intent);
                                    // finish removes this screen from the back stack, so leaving
                                    // InformationActivity does not return to the incomplete form.
                                    finish();
                                }
                            }
                        } else {
                            ToastUtils.show(ans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getData() {
        // Shows a spinner, fetches the certification status and decides between the status panel
        // and the form.
        final MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Any exception from show or dismiss is swallowed; the request still goes out and the
        // reply is still handled.
        try {
            hud.show();
        } catch (Exception e) {
        }
        service.getTeacherCertiStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<Map<String, String>>>() {
                    @Override
                    public void accept(BaseResBean<Map<String, String>> bean) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        String ans = QST_RetrofitApi.judgeResponse(bean);
                        if ("请求成功".equals(ans)) {
                            // teacherStatus is read from the out_data map. SUCCEED, APPLYING and
                            // FAILED each show the status panel (the parent of ivStatus) with
                            // their own icon, text and TVReturn label; any other value, null
                            // included, falls through to the form.
                            String teacherStatus = bean.getOut_data().get("teacherStatus");
                            Log.e("============", "" + teacherStatus);
                            if ("SUCCEED".equals(teacherStatus)) {//恭喜认证成功
                                ivStatus.setImageResource(R.drawable.icon_status2);
                                tvStatusTxt.setText("恭喜您已成功认证教师身份");
                                // Setting this exact label is what makes the return button close
                                // the screen instead of reopening the form.
                                TVReturn.setText("返回首页");
                                ((View) ivStatus.getParent()).setVisibility(View.VISIBLE);

                                // When the selectTeacher preference is set, an already certified
                                // user does not stay here: the flag is cleared and the screen
                                // closes at once.
                                if (PreferencesUtils.getBoolean(AuthenticateActivity.this,"selectTeacher",false)) {
                                    PreferencesUtils.putBoolean(AuthenticateActivity.this,"selectTeacher",false);
                                    finish();
                                }



                            } else if ("APPLYING".equals(teacherStatus)) {//认证申请中
                                ivStatus.setImageResource(R.drawable.icon_status3);
                                tvStatusTxt.setText("您的教师身份正在审核中");
                                TVReturn.setText("返回首页");
                                ((View) ivStatus.getParent()).setVisibility(View.VISIBLE);
                            } else if ("FAILED".equals(teacherStatus)) {//认证失败,重新认证,可修改
                                ivStatus.setImageResource(R.drawable.icon_status1);
                                tvStatusTxt.setText("很抱歉，您的教师身份认证失败");
                                // The retry label lets the return button hide the panel and reopen
                                // the same form for editing.
                                TVReturn.setText("重新认证");
                                ((View) ivStatus.getParent()).setVisibility(View.VISIBLE);

                            } else {
                                ((View) ivStatus.getParent()).setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                //检查用户个人信息是否完整
                                getUserInformationData();
                            }
                        } else {
                            // A reply that is not a success still opens the form after the toast,
                            // and so does a network error below.
                            ToastUtils.show(ans);
                            scrollView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        scrollView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Single handler for all nine clickable views, dispatching on the view id; the view binder
     * wires the same ids, so a new clickable view must be added in both places.
     */
    @OnClick({R.id.authentication_recommendPostGraduate, R.id.authentication_masterSchool, R.id.authentication_masterYear,
            R.id.authentication_masterInstitute, R.id.authentication_masterMajor, R.id.authentication_masterPic,
            R.id.authentication_bachelorPic, R.id.authentication_save, R.id.authentication_return})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.authentication_masterPic://硕士证书
                // currentSelect must be set before selectPic because the upload reply later reads
                // it to pick the URL field and the image view.
                currentSelect = 1;
                selectPic();
                break;
            case R.id.authentication_bachelorPic://本科证书
                currentSelect = 2;
                selectPic();
                break;
            case R.id.authentication_return:
                // The label set by getData decides what happens: the go-home text closes the
                // screen, and any other text hides the status panel and shows the form.
                if ("返回首页".equals("" + TVReturn.getText())) {
                    finish();
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    ((View) ivStatus.getParent()).setVisibility(View.GONE);
                }
                break;
            case R.id.authentication_save://保存并提交
                commit();
                break;
            case R.id.authentication_masterSchool://硕士学校
                // Request codes 8194, 8196 and 8195 mark school, institute and major picks, and
                // onActivityResult matches on them.
                startActivityForResult(new Intent(this, SelectSchoMajorActivity.class), 8194);
                break;
            case R.id.authentication_masterInstitute://硕士学院
                // An institute can be picked only after a school is shown, and the school id is
                // passed as "id". A major likewise needs an institute shown and passes the
                // institute id as "mid".
                if (!StringUtils.isNotEmpty("" + tvMasterSchool.getText())) {
                    ToastUtils.show("请选择学校");
                    return;
                }
                intent = new Intent(this, SelectSchoMajorActivity.class);
                intent.putExtra("id", masterSchool.getId());
                startActivityForResult(intent, 8196);
                break;
            case R.id.authentication_masterMajor://硕士专业
                if (!StringUtils.isNotEmpty("" + tvMasterInstitute.getText())) {
                    ToastUtils.show("请选择学院");
                    return;
                }
                intent = new Intent(this, SelectSchoMajorActivity.class);
                intent.putExtra("mid", masterInstitute.getId());
                startActivityForResult(intent, 8195);
                break;
            case R.id.authentication_masterYear://入学年份
                selectYear();
                break;
            case R.id.authentication_recommendPostGraduate:
                // Toggles the selected state of ivRecommendPostGraduate. While it is selected, the
                // block two levels above etScore is hidden and commit accepts an empty first
                // score.
                view.setSelected(!view.isSelected());
                ((View) etScore.getParent().getParent()).setVisibility(view.isSelected() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the previous selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8194://硕士学校
                    masterSchool.setName(data.getStringExtra("name"));
                    masterSchool.setId(data.getStringExtra("id"));
                    tvMasterSchool.setText(masterSchool.getName());
                    // A new school replaces the institute and major beans and clears their text,
                    // because those choices belonged to the previous school.
                    masterInstitute = new TempBean();
                    masterMajor = new TempBean();
                    tvMasterInstitute.setText("");
                    tvMasterMajor.setText("");
                    break;
                case 8195://硕士专业
                    // The major and institute results overwrite only their own bean and text.
                    masterMajor.setName(data.getStringExtra("name"));
                    masterMajor.setId(data.getStringExtra("id"));
                    tvMasterMajor.setText(masterMajor.getName());
                    break;
                case 8196://硕士学院
                    masterInstitute.setName(data.getStringExtra("name"));
                    masterInstitute.setId(data.getStringExtra("id"));
                    tvMasterInstitute.setText(masterInstitute.getName());
                    break;
            }
        }
    }

    /**
     * 选择入学年份
     */
    private void selectYear() {
        // Offers the years 2023 down to 2000 as an action sheet and writes the tapped year into
        // tvYear.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }

        final String[] s = new String[]{"2023", "2022", "2021", "2020", "2019", "2018",
                "2017", "2016", "2015", "2014", "2013", "2012", "2011","2010","2009",
                "2008","2007","2006","2005","2004","2003","2002","2001","2000"};
        alertView = new AlertView("入学年份", null, "取消", null, s, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                try {
                    // position indexes s directly; an index outside the array throws, the
                    // exception is swallowed, and tvYear stays unchanged.
                    tvYear.setText(s[position]);
                } catch (Exception e) {
                }
            }
        });
        alertView.show();
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }

        alertView = new AlertView("选择照片", null, "取消", null, new String[]{"拍照", "从相册选择"}, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                // GalleryFinal's cached files are cleared before each pick. The config forces a
                // square crop with both sides equal to the screen width, and turns preview and
                // rotation off.
                GalleryFinal.cleanCacheFile();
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

                // Position 0 opens the camera with request code 8192 and 1 opens the gallery with
                // 8193; onHanlderSuccess accepts only these two codes.
                switch (position) {
                    case 0:
                        GalleryFinal.openCamera(8192, config, AuthenticateActivity.this);
                        break;
                    case 1:
                        GalleryFinal.openGallerySingle(8193, config, AuthenticateActivity.this);
                        break;
                    default:
                        // Any other position clears currentSelect, so a later upload reply would
                        // fill neither slot.
                        currentSelect = 0;
                        break;
                }
            }
        });
        alertView.show();
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
        // Only the first photo of a non-empty list is used, and only when its file exists;
        // otherwise nothing happens and no message is shown.
        if ((requestCode == 8192 || requestCode == 8193) && StringUtils.isNotEmpty(list)) {
            String path = list.get(0).getPhotoPath();
            File file = new File(path);
            if (file.exists()) {
                uploadHeadimage(path);
            }
        }
    }

    /**
     * Uploads the file as the multipart part picture_file and stores the URL returned in out_data
     * in the slot named by currentSelect.
     */
    @SuppressLint("CheckResult")
    private void uploadHeadimage(String path) {
        final MainService service = QST_RetrofitApi.getDefault().create(MainService.class);

        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse(""), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("picture_file", file.getName(), body);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在上传...");
        try {
            hud.show();
        } catch (Exception e) {
        }
        service.uploadImage(formData, RequestBody.create(null, "aaaa"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<String>>() {
                    @Override
                    public void accept(BaseResBean<String> bean) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        String ans = QST_RetrofitApi.judgeResponse(bean);
                        if ("请求成功".equals(ans)) {

                            // currentSelect is read when the reply arrives. A value of 1 fills
                            // picture_url1 and ivMasterPic, 2 fills picture_url2 and
                            // ivBachelorPic, and 0 shows the upload-failed toast.
                            if (currentSelect == 1) {
                                picture_url1 = bean.getOut_data();
                                Picasso.with(AuthenticateActivity.this).load(picture_url1).placeholder(R.color.colorEEF2F6).error(R.color.colorEEF2F6).into(ivMasterPic);

                            } else if (currentSelect == 2) {
                                picture_url2 = bean.getOut_data();
                                Picasso.with(AuthenticateActivity.this).load(picture_url2).placeholder(R.color.colorEEF2F6).error(R.color.colorEEF2F6).into(ivBachelorPic);

                            } else {
                                ToastUtils.show("图片上传失败");

                            }
                        } else {
                            ToastUtils.show(ans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void commit() {
        // Checks run in screen order and stop at the first gap with a toast: name; first score
        // unless ivRecommendPostGraduate is selected; school; institute; major; year; then the
        // master's certificate. An empty re-score is sent as "0".
        String sname = "" + etRealname.getText();
        String sscore = "" + etScore.getText();
        String srescore = "" + etRescore.getText();

        if (!StringUtils.isNotEmpty(sname)) {
            ToastUtils.show("真实姓名不能为空");
            return;
        }
        if (!StringUtils.isNotEmpty(sscore)) {
            if (!ivRecommendPostGraduate.isSelected()) {
                ToastUtils.show("初试成绩不能为空");
                return;
            }
        }
        if (!StringUtils.isNotEmpty(srescore)) {
            srescore = "0";
        }
        if (!StringUtils.isNotEmpty("" + tvMasterSchool.getText())) {
            ToastUtils.show("请选择学校");
            return;
        }
        if (!StringUtils.isNotEmpty("" + tvMasterInstitute.getText())) {
            ToastUtils.show("请选择学院");
            return;
        }
        if (!StringUtils.isNotEmpty("" + tvMasterMajor.getText())) {
            ToastUtils.show("请选择专业");
            return;
        }
        if (!StringUtils.isNotEmpty("" + tvYear.getText())) {
            ToastUtils.show("请选择入学年份");
            return;
        }
        if (!StringUtils.isNotEmpty(picture_url1)) {
            ToastUtils.show("请上传研究生证件");
            return;
        }
        if (!StringUtils.isNotEmpty(ivMasterPic)) {
            ToastUtils.show("请上传研究生证件");
            return;
        }

        final MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("name", "" + etRealname.getText());
        // preScore is read again from etScore and can be empty when ivRecommendPostGraduate is
        // selected; reScore uses the defaulted value.
        map.put("preScore", "" + etScore.getText());
        map.put("reScore", "" + srescore);
        // The selected state is sent as the string "1" or "0".
        map.put("recommendedPostgraduate", ivRecommendPostGraduate.isSelected() ? "1" : "0");
        map.put("introduction", "" + etIntroduction.getText());
        map.put("masterYear", "" + tvYear.getText());

        // School, institute and major each go in as a nested map of id and name, built from the
        // beans that onActivityResult filled.
        Map<String, String> school = new HashMap<>();
        school.put("id", masterSchool.getId());
        school.put("name", masterSchool.getName());
        map.put("masterSchool", school);

        Map<String, String> institute = new HashMap<>();
        institute.put("id", masterInstitute.getId());
        institute.put("name", masterInstitute.getName());
        map.put("masterInstitute", institute);

        Map<String, String> major = new HashMap<>();
        major.put("id", masterMajor.getId());
        major.put("name", masterMajor.getName());
        map.put("masterMajor", major);

        map.put("masterVerificationUrl", picture_url1);
        map.put("bac helorVerificationUrl", picture_url2);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        // teaAuthenticate receives the whole map; after a successful reply, the next step depends
        // on the selectTeacher preference.
        service.teaAuthenticate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean>() {
                    @Override
                    public void accept(BaseResBean bean) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        String ans = QST_RetrofitApi.judgeResponse(bean);
                        if (!"请求成功".equals(ans)) {
                            ToastUtils.show(ans);
                            return;
                        }

                        //已提交,弹窗提示
                        if (PreferencesUtils.getBoolean(AuthenticateActivity.this, "selectTeacher", false)) {
                            // With selectTeacher set, a dialog from dialog_authenticate is shown
                            // instead of the toast. Its submit button dismisses the dialog, closes
                            // this screen, clears the flag and opens CourseUpActivity.
                            diagUtils = new DialogUtils(AuthenticateActivity.this);
                            View view = diagUtils.setDialog(false, R.layout.dialog_authenticate, Gravity.CENTER, 50, 0, 50, 0);
                            TextView submit = view.findViewById(R.id.submit);

                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    diagUtils.dismiss();
                                    finish();
                                    // Using this activity as the context after finish still works
                                    // because finish only schedules the close.
                                    PreferencesUtils.putBoolean(AuthenticateActivity.this, "selectTeacher", false);
                                    startActivity(new Intent(AuthenticateActivity.this, CourseUpActivity.class));

                                }
                            });
                            diagUtils.showDialog(view);
                            return;
                        }

                        // The toast and finish run for every successful reply when no dialog is shown.
                        ToastUtils.show("已提交,等待认证中");

                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        // A network failure shows only the server-busy toast, and the form keeps
                        // everything that was entered.
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                });
    }

    @Override
    public void onHanlderFailure(int i, String s) {
        // Any GalleryFinal failure only shows a toast, and currentSelect keeps its value.
        ToastUtils.show("图片选择失败");
    }

    @Override
    public int setContentLayoutId() {
        // This layout must contain every id the view binder looks up, or binding fails.
        return R.layout.activity_authentication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
