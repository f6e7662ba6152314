/*
 * Shows the signed-in user's profile, lets the user edit it and saves it back to the server. On
 * start, getData loads the User through RxJava, and showData fills the views and also stores the
 * user as the app's certificate. Taps open a gender sheet, two photo sheets handled by
 * GalleryFinal, and a school/major picker whose result comes back through onActivityResult. Avatar
 * photos (codes 8192/8193) are uploaded as a multipart file into picture_url; introduction photos
 * (8196/8197) go up as base64 into picUrl. Save then enqueues separate calls that send these
 * values and the edited fields. The hud field, user and the two TempBeans are shared by these
 * callbacks, and save needs getData to have set user first.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.tencent.qcloud.uikit.TUIKit;
import com.gallevex.R;
import com.gallevex.beans.TempBean;
import com.gallevex.beans.User;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.LoginRegisterService;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.ImageToBase64;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class InformationActivity extends MyBaseActivity implements AlertView.OnItemClickListener, GalleryFinal.OnHanlderResultCallback {

    @Bind(R.id.information_header)
    CircleImageView ciHeader;//头像
    @Bind(R.id.information_realname)
    TextView etRealname;//真实姓名
    @Bind(R.id.information_uname)
    EditText etUname;//昵称
    @Bind(R.id.information_gender)
    TextView etGender;//性别
    @Bind(R.id.information_telphone)
    EditText etPhone;//电话
    @Bind(R.id.information_email)
    EditText etEmail;//邮箱
    @Bind(R.id.information_hiddenSchool)
    ImageView ivSchoolHidden;//隐藏学校
    @Bind(R.id.information_colleagueSchool)
    EditText etColleageSchool;//大学学校
    @Bind(R.id.information_colleagueMajor)
    EditText etColleageMajor;//大学专业
    @Bind(R.id.information_graduateSchool)
    TextView etGraduateSchool;//研究生学校
    @Bind(R.id.information_graduateMajor)
    TextView etGraduateMajor;//研究生专业
    @Bind(R.id.information_graduateSchool1)
    TextView etGraduateSchool1;//初试成绩
    @Bind(R.id.information_graduateMajor1)
    TextView etEtGraduateMajor1;//复试成绩
    @Bind(R.id.information_introduction)
    EditText etIntroduction;//个人简介
    @Bind(R.id.ll_show_teacher_infomation)
    LinearLayout llShowTeacherInfomation;//研究生的信息布局
    @Bind(R.id.iv_addPic)
    ImageView iv_addPic;//添加照片的按钮
    @Bind(R.id.iv_addPic_1)
    ImageView ivAddPic1;//显示照片的布局
    @Bind(R.id.ll_addPic)
    LinearLayout llAddPic;
    @Bind(R.id.information_save)
    TextView informationSave;
    @Bind(R.id.ll_RetestNOUN)
    LinearLayout llRetestNOUN;

    /**
     * One field serves the gender, avatar and introduction-photo sheets. Each show method
     * dismisses a still-visible sheet before replacing it, so at most one is on screen.
     */
    private AlertView alertView = null;
    /**
     * Filled by uploadHeadimage with the server's URL for the new avatar. saveHeader sends it;
     * while it is empty, saveHeader does nothing.
     */
    private String picture_url = "";
    /**
     * Read from the launching intent's "flag" extra. For a non-teacher user, a true value makes
     * save also open AuthenticateActivity.
     */
    private boolean flag = false;
    /**
     * Reassigned by every request method, so each callback dismisses whichever progress dialog is
     * current at that moment, not necessarily the one its own request showed.
     */
    private KProgressHUD hud;
    /**
     * URL of the uploaded introduction picture from savaPic; saveIntroduction sends it, or an
     * empty string while it is null or empty.
     */
    private String picUrl = "";
    /**
     * Null until getData succeeds. onClick reads it inside try blocks, so a save tap before
     * loading ends in the catch without any request.
     */
    private User user = null;
    /**
     * These two beans are filled only by onActivityResult, never from the loaded user.
     * saveInformation sends whatever they hold, even if the picker was never used.
     */
    private TempBean colleageSchool = new TempBean();
    private TempBean colleageMajor = new TempBean();
    private boolean successHeader = false, successInfo = false, successIntro = false;
    /**
     * Kept so onDestroy can dispose the profile request and stop its callback from touching views
     * after the activity is gone.
     */
    private Disposable infoDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        // The navigation bar's right button logs out and its left button closes the screen; title
        // taps do nothing.
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("个人信息", R.color.colorFFFFFF, 17);
        setNavRightBtn("退出", R.color.colorFFFFFF, 15);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightBtnClick() {
                logout();
            }

            @Override
            public void onLeftBtnClick() {
                InformationActivity.this.finish();
            }
        });
        // Reads the flag extra before any click can reach onClick, which consults it on save.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getBooleanExtra("flag", false);
        }
        // Starts the profile load; the views stay at their layout defaults until showData runs on
        // the main thread.
        getData();
        etIntroduction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_DONE) {
                } else if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == 0) { //虚拟按键回车
                }
                // Returning false leaves every editor action, including Done and Enter, to the
                // EditText's default handling.
                return false;
            }
        });

    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_information;
    }

    @SuppressLint("CheckResult")
    private void getData() {
        // A new service proxy is created on each call rather than kept in a field.
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        try {
            hud.show();
        } catch (Exception e) {
        }
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // showData can touch views directly.
        infoDisposable = service.getInformation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean<User>>() {
            @Override
            public void accept(BaseResBean<User> bean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // judgeResponse turns the response into a message text, and only the fixed success
                // text counts as success. Any other message is shown to the user as returned.
                String result = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(result)) {
                    User out_data = bean.getOut_data();
                    showData(out_data);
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
                // Network or parse errors show only a generic server-busy toast; the views keep
                // their defaults.
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    /**
     * The whole fill runs inside one try, so an exception stops it at that point, leaving the
     * earlier views set and the later ones at their defaults.
     */
    private void showData(User user) {
        if (user == null) {
            return;
        }
        try {
            this.user = user;
            // Copies the role from the certificate already stored, then saves this user as the new
            // certificate, so that role survives the overwrite.
            user.setUserRole(AppEngine.findUserCertificate().getUserRole());
            AppEngine.saveOrUpDateUserCertificate(user);

            ((View) etRealname.getParent()).setVisibility(View.GONE);//真实姓名
            etUname.setText("" + user.getName());
            // The nickname field is editable only while the loaded name is empty; once a name
            // exists, the field is locked.
            etUname.setEnabled(StringUtils.isEmpty(user.getName()));
            if (StringUtils.isNotEmpty(user.getMale())) {//性别
                // "0" shows 男 and any other non-empty value shows 女. saveInformation maps the text
                // back the same way, 男 to "0" and anything else to "1".
                etGender.setText("0".equals(user.getMale()) ? "男" : "女");
            } else {
                etGender.setText("");
            }
            if (StringUtils.isNotEmpty(user.getPhone())) {//电话
                etPhone.setText("" + user.getPhone());
            }
            // Like the name, the phone can be entered only when none is stored yet.
            etPhone.setEnabled(StringUtils.isEmpty(user.getPhone()));
            etEmail.setText(user.getMail() == null ? "" : "" + user.getMail());//邮箱

            // Only the exact string "true" marks the school as hidden. saveInformation later sends
            // the toggle's isSelected as "true" or "false".
            boolean ishide = "true".equals(user.getHide());
            ivSchoolHidden.setSelected(ishide);//隐藏学校信息
            ((View) etColleageSchool.getParent().getParent()).setVisibility(View.VISIBLE);//本科学校专业信息
            // A separate try, so a missing bachelor school or major object only skips these two
            // fields, not the rest of showData.
            try {
                if (StringUtils.isNotEmpty(user.getBachelorSchool().getName())) {
                    etColleageSchool.setText(user.getBachelorSchool().getName() + " ");
                }
                if (StringUtils.isNotEmpty(user.getBachelorMajor().getName())) {
                    etColleageMajor.setText(user.getBachelorMajor().getName() + " ");
                }
            } catch (Exception e) {
            }
            ((View) etGraduateSchool.getParent().getParent()).setVisibility(View.VISIBLE);//研究生学校专业信息
            // A teacher flag of "true" shows the master school, master major and both scores. Any
            // other value puts the bachelor names into the same two text views.
            if (user.getTeacher().equals("true")) {
                etGraduateSchool.setText(user.getMasterSchool() == null ? "" : "" + user.getMasterSchool().getName());
                etGraduateMajor.setText(user.getMasterMajor() == null ? "" : "" + user.getMasterMajor().getName());
                etGraduateSchool1.setText("" + user.getPreScore());
                // A retest score of "0" hides the whole retest row instead of showing a zero.
                if ("0".equals(user.getReScore())) {
                    llRetestNOUN.setVisibility(View.GONE);
                } else {
                    etEtGraduateMajor1.setText("" + user.getReScore());//复试成绩
                }
            } else {
                etGraduateSchool.setText("" + user.getBachelorSchoolName());
                etGraduateMajor.setText("" + user.getBachelorMajorName());
            }
            // The default header drawable shows while the avatar loads and replaces it if the load
            // fails.
            if (StringUtils.isNotEmpty(user.getPictureUrl())) {//头像
                Picasso.with(this).load(user.getPictureUrl()).placeholder(R.drawable.header).error(R.drawable.header).into(ciHeader);
            }
            if (StringUtils.isNotEmpty(user.getIntroduction())) {//个人简介
                etIntroduction.setText("" + user.getIntroduction());
            } else {
                // The prompt is written as the field's text, not as a hint.
                etIntroduction.setText("快来设置简介吧");
            }
            // The teacher-only section is shown or hidden on every load, so its layout default
            // does not matter.
            if (user.getTeacher().equals("true")) {//如果是研究生显示,这部分信息
                llShowTeacherInfomation.setVisibility(View.VISIBLE);
            } else {
                llShowTeacherInfomation.setVisibility(View.GONE);
            }
            // The introduction photo area stays at its layout visibility unless a picture URL is
            // present.
            if (StringUtils.isNotEmpty(user.getIntroductionPicUrl())) {//添加图片
                llAddPic.setVisibility(View.VISIBLE);
                Picasso.with(this).load(user.getIntroductionPicUrl()).into(ivAddPic1);
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.information_header, R.id.information_gender, R.id.information_hiddenSchool, R.id.information_colleagueSchool, R.id.information_colleagueMajor, R.id.information_save, R.id.iv_addPic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.information_save://保存
                try {
                    if ("true".equals(user.getTeacher())) {
                        // The saves are only enqueued, never awaited. Each success callback except
                        // the header's finishes the activity, so the first such save to succeed
                        // closes the screen while the others are still in flight.
                        saveHeader();
                        saveInformation();
                        saveIntroduction();//个人简介
                    } else {
                        // For non-teachers only the header and the basic information are saved;
                        // the introduction is not sent.
                        saveHeader();
                        saveInformation();
                        // This runs at once after enqueuing, without waiting for either save. When
                        // flag is true, the screen closes and AuthenticateActivity opens while the
                        // requests are still pending.
                        if (flag) {
                            finish();
                            startActivity(new Intent(InformationActivity.this, AuthenticateActivity.class));
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.information_header:
                // The avatar sheet leads through GalleryFinal to onHanlderSuccess with code 8192
                // or 8193.
                showSelectHeader();
                break;
            case R.id.information_gender:
                showSelectGender();
                break;
            case R.id.information_hiddenSchool:
                // Only the toggle's state changes here; nothing is sent until save reads it.
                view.setSelected(!view.isSelected());
                break;
            case R.id.information_colleagueSchool:
                try {
                    // The break inside the if leaves the switch only when the school picker is
                    // started, for a missing or unnamed school. With a school already named,
                    // control falls through to the major case.
                    if (user.getBachelorSchool() == null || !StringUtils.isNotEmpty(user.getBachelorSchool().getName())) {
                        // Request code 0x2002 makes onActivityResult store the chosen school in
                        // colleageSchool.
                        startActivityForResult(new Intent(this, SelectBachelorSchoMajorActivity.class), 0x2002);
                        break;
                    }
                } catch (Exception e) {
                }
                //学校已选好时接着走专业的判断
            case R.id.information_colleagueMajor:
                try {
                    // The major picker opens only while the loaded user's major name is empty. If
                    // the user has no major object, getName throws and the catch skips the picker.
                    if (!StringUtils.isNotEmpty(user.getBachelorMajor().getName()) || !StringUtils.isNotEmpty("" + user.getBachelorMajor())) {
                        Intent intent = new Intent(this, SelectBachelorSchoMajorActivity.class);
                        // An id of "-1" is passed for major selection, and the reply comes back
                        // under code 0x2003.
                        intent.putExtra("id", "-1");
                        startActivityForResult(intent, 0x2003);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.iv_addPic:
                loadPictoPhotoDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the beans and fields exactly as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x2002://选择大学学校
                // The picker replies with "name" and "id" extras. Both go into the bean that
                // saveInformation sends, and the name is also shown in the field.
                colleageSchool.setName(data.getStringExtra("name"));
                colleageSchool.setId(data.getStringExtra("id"));
                etColleageSchool.setText(colleageSchool.getName());
                break;
            case 0x2003://选择大学专业
                colleageMajor.setName(data.getStringExtra("name"));
                colleageMajor.setId(data.getStringExtra("id"));
                etColleageMajor.setText(colleageMajor.getName());
                break;
            default:
                break;
        }
    }

    /**
     * Sheet position 0 sets 男 and 1 sets 女; any other position, such as cancel, leaves the text
     * unchanged.
     */
    private void showSelectGender() {
        if (null != alertView && alertView.isShowing()) {
            alertView.dismiss();
        }
        alertView = new AlertView("性别", null, "取消", null, new String[]{"男", "女"}, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                switch (position) {
                    case 0:
                        etGender.setText("男");
                        break;
                    case 1:
                        etGender.setText("女");
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * Camera uses code 8192 and the gallery 8193. Both force a square crop as wide as the screen,
     * and the result arrives in onHanlderSuccess.
     */
    private void showSelectHeader() {
        if (null != alertView && alertView.isShowing()) {
            alertView.dismiss();
        }
        alertView = new AlertView("选择照片", null, "取消", null, new String[]{"拍照", "从相册选择"}, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                // Clears GalleryFinal's cached files before each new pick.
                GalleryFinal.cleanCacheFile();
                FunctionConfig functionConfig = new FunctionConfig.Builder().setEnablePreview(false).setEnableCrop(true).setEnableEdit(true).setCropHeight(ScreenUtils.getWidth()).setCropWidth(ScreenUtils.getWidth()).setCropSquare(true).setForceCrop(true).setEnableRotate(false).build();
                switch (position) {
                    case 0:
                        GalleryFinal.openCamera(8192, functionConfig, InformationActivity.this);
                        break;
                    case 1:
                        GalleryFinal.openGallerySingle(8193, functionConfig, InformationActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * Only position 0 acts, by logging out; every other position just closes the sheet.
     */
    @Override
    public void onItemClick(Object o, int position) {
        alertView.dismiss();
        switch (position) {
            case 0://退出登陆
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // On success, logout clears the chat session, the stored certificate, the evidence data
        // and the chat info, then sets both first-use flags back to true. A failed call only
        // dismisses the progress dialog.
        Call<BaseResBean<String>> call = QST_RetrofitApi.getDefault().create(LoginRegisterService.class).logOut();
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        call.enqueue(new Callback<BaseResBean<String>>() {
            @Override
            public void onResponse(Call<BaseResBean<String>> call, Response<BaseResBean<String>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // Only the fixed success text triggers the local cleanup; any other message is
                // shown and the user stays signed in locally.
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    // 清空im信息
                    TUIKit.logout();
                    AppEngine.saveOrUpDateUserCertificate(null);
                    AppEngine.loginout(InformationActivity.this, "");
                    AppEngine.clearUserEvidenceInfo();
                    AppEngine.clearImInfo(InformationActivity.this);
                    PreferencesUtils.putBoolean(InformationActivity.this, "isFirstUse3", true);
                    PreferencesUtils.putBoolean(InformationActivity.this, "isFirstUse4", true);
                } else {
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<String>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Both photo flows share this callback and are told apart by request code. In each, only the
     * first result is used, and only if its file still exists.
     */
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        if ((reqeustCode == 8192 || reqeustCode == 8193) && StringUtils.isNotEmpty(resultList)) {
            String picPath = resultList.get(0).getPhotoPath();
            if (new File(picPath).exists()) {
                // The avatar goes up as a file and is applied to the profile only later, when save
                // runs saveHeader.
                uploadHeadimage(picPath);
            }
        }
        if ((reqeustCode == 8196 || reqeustCode == 8197) && (StringUtils.isNotEmpty(resultList))) {
            String picPath = resultList.get(0).getPhotoPath();
            // Introduction photos are sent as base64 text instead of a multipart file.
            if (new File(picPath).exists()) {
                //上传图片
                savaPic(ImageToBase64.imageToBase64(picPath));
            }
        }

    }


    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // One toast covers failures from all four request codes.
        ToastUtils.show("图片选择失败");
    }

    @SuppressLint("CheckResult")
    private void uploadHeadimage(String picPath) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        File file = new File(picPath);
        // MediaType.parse returns null for a string it cannot parse, so the file part is sent
        // without a content type.
        RequestBody requestFile = RequestBody.create(MediaType.parse(""), file);
        // The server receives the file under the form field "picture_file", with the file's own
        // name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture_file", file.getName(), requestFile);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("正在上传...");
        try {
            hud.show();
        } catch (Exception e) {
        }
        service.uploadImage(part, RequestBody.create(null, "aaaa")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean<String>>() {
            @Override
            public void accept(BaseResBean<String> bean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String result = QST_RetrofitApi.judgeResponse(bean);
                if ("请求成功".equals(result)) {
                    // The returned URL is kept in picture_url and shown in the header at once, but
                    // the profile is not changed until saveHeader sends it.
                    picture_url = bean.getOut_data();
                    Picasso.with(InformationActivity.this).load(picture_url).placeholder(R.drawable.circle).error(R.drawable.header).into(ciHeader);
                } else {
                    ToastUtils.show(result);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.show("头像上传失败");
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Does nothing when no avatar was uploaded in this session. It creates no progress dialog of
     * its own; its callback dismisses whichever hud saveInformation has shown by then.
     */
    private void saveHeader() {
        if (!StringUtils.isNotEmpty(picture_url)) {
            return;
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> params = new HashMap<>();
        params.put("picture_url", picture_url);
        Call<BaseResBean<String>> call = service.updateAvastar(params);
        // Cleared before the call so it reads true only after this request has succeeded.
        successHeader = false;
        call.enqueue(new Callback<BaseResBean<String>>() {
            @Override
            public void onResponse(Call<BaseResBean<String>> call, Response<BaseResBean<String>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    successHeader = true;
                    user.setPictureUrl(picture_url);
                    // Non-teachers close the screen as soon as the header succeeds; teachers wait
                    // for another save to close it.
                    if (!"true".equals(user.getTeacher())) {
                        InformationActivity.this.finish();
                    }
                } else {
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<String>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                ToastUtils.show("头像上传失败");
            }
        });
    }

    /**
     * Builds the form from the current field texts and the two picker beans. The "" + prefix turns
     * a null value into the text "null".
     */
    private void saveInformation() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> params = new HashMap<>();
        params.put("name", "" + etUname.getText().toString());
        params.put("mail", "" + etEmail.getText().toString());
        params.put("bachelorMajorId", "" + colleageMajor.getId());
        params.put("bachelorMajorName", "" + colleageMajor.getName());
        params.put("bachelorSchoolId", "" + colleageSchool.getId());
        params.put("bachelorSchoolName", "" + colleageSchool.getName());
        // The hide toggle's selection is sent as the text "true" or "false".
        params.put("hide", "" + ivSchoolHidden.isSelected());
        if (StringUtils.isNotEmpty("" + etGender.getText())) {
            // Example: the text 男 sends "0", 女 sends "1", and an empty field sends "".
            params.put("male", "男".equals("" + etGender.getText()) ? "0" : "1");
        } else {
            params.put("male", "");
        }
        Call<BaseResBean> call = service.modifyInformation(params);

        // This hud replaces the one saveHeader may have left in the field, so both callbacks
        // dismiss this one.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        successInfo = false;
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    successInfo = true;
                    // Copies the values that were sent into the in-memory user, with gender taken
                    // from params so it matches the sent "0", "1" or "".
                    user.setName("" + etUname.getText().toString());
                    user.setMail("" + etEmail.getText().toString());
                    user.setBachelorMajorName("" + colleageMajor.getName());
                    user.setBachelorSchoolName("" + colleageSchool.getName());
                    user.setMale(params.get("male"));
                    // Success closes the screen for every user role, even if other saves are still
                    // pending.
                    InformationActivity.this.finish();
                } else {
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show("信息保存失败");
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Sends the introduction text with the picture URL, and only for teachers.
     */
    private void saveIntroduction() {//保存个人介绍
        String temp = "" + etIntroduction.getText();
        // An empty introduction skips the request entirely.
        if (!StringUtils.isNotEmpty(temp)) {
            return;
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> params = new HashMap<>();
        params.put("introduction", temp);
        if (picUrl == null || picUrl.equals("")) {
            params.put("introductionPicUrl", "");
        } else {
            params.put("introductionPicUrl", picUrl);
        }
        Call<BaseResBean> call = service.modifyTeacher(params);
        successIntro = false;
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                String result = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(result)) {
                    successInfo = true;
                    ToastUtils.show("个人信息保存成功");
                    // This path shows no hud, so there is nothing to dismiss; on success it toasts
                    // and closes the screen.
                    InformationActivity.this.finish();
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


    /**
     * The same photo sheet as the avatar one, but with codes 8196 and 8197, so the result is
     * routed to savaPic instead of uploadHeadimage.
     */
    public void loadPictoPhotoDialog() {
        if (null != alertView && alertView.isShowing()) {
            alertView.dismiss();
        }
        alertView = new AlertView("选择照片", null, "取消", null, new String[]{"拍照", "从相册选择"}, this, AlertView.Style.ActionSheet, new AlertView.OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position) {
                alertView.dismiss();
                GalleryFinal.cleanCacheFile();
                FunctionConfig functionConfig = new FunctionConfig.Builder().setEnablePreview(false).setEnableCrop(true).setEnableEdit(true).setCropHeight(ScreenUtils.getWidth()).setCropWidth(ScreenUtils.getWidth()).setCropSquare(true).setForceCrop(true).setEnableRotate(false).build();
                switch (position) {
                    case 0:
                        GalleryFinal.openCamera(8196, functionConfig, InformationActivity.this);
                        break;
                    case 1:
                        GalleryFinal.openGallerySingle(8197, functionConfig, InformationActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();
    }


    /**
     * Uploads the base64 image in "base" with type "userAvatar". The returned URL is kept in
     * picUrl and shown at once, but it reaches the profile only through saveIntroduction on save.
     */
    public void savaPic(String Base64Code) {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> params = new HashMap<>();
        params.put("base", Base64Code);
        params.put("type", "userAvatar");
        Call<BaseResBean> call = service.uploadPic(params);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("正在上传...");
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
                BaseResBean body = response.body();
                // Retrofit gives a null body for a non-2xx or unreadable response, which shows the
                // server-busy toast and leaves picUrl unchanged.
                if (body == null) {
                    ToastUtils.show(R.string.tip_server_busy);
                    return;
                }
                // Unlike the other handlers, this one does not check the message through
                // judgeResponse; any non-null body's out_data is taken as the picture URL.
                picUrl = (String) body.getOut_data();
                Picasso.with(InformationActivity.this).load(picUrl).into(ivAddPic1);
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Null when getData never subscribed; disposing it stops the profile callback from running
        // after destruction.
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        super.onDestroy();
    }
}
