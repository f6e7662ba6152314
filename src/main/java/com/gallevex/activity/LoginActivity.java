/*
 * Logs a user in either by phone number and SMS code or by user name and password, with
 * onViewClicked dispatching every tap by view id. On the phone path, a confirmation dialog leads
 * to getSMSCode, and a second tap on the next button sends loginByPhone; the password path goes
 * through loginByUname. Both call getInfomation and getImLogin together on success, and
 * getImLogin's IM login leads to the main screen and to brand-specific push setup. All requests
 * share the one spinner field, hud, and each new request replaces it; textTel's label records
 * which phone stage is active.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.dornenia.framework.app.QSTAppManager;
import com.dornenia.framework.common.QSTBaseActivity;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.utils.okHttp.cookie.store.PersistentCookieStore;
import com.majunbao.KProgressHUD;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.gallevex.R;
import com.gallevex.application.KYApplication;
import com.gallevex.beans.User;
import com.gallevex.engins.AppEngine;
import com.gallevex.im.login.model.PojoLoginManager;
import com.gallevex.im.thirdpush.ThirdPushTokenMgr;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.LoginRegisterService;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;
import com.gallevex.utils.MD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends MyBaseActivity {
    @Bind(R.id.text_login)
    TextView textLogin;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.text_next)
    TextView textNext;
    @Bind(R.id.register_llAgreementContainer)
    LinearLayout registerLlAgreementContainer;
    @Bind(R.id.register_ivAgreement)
    ImageView registerIvAgreement;
    @Bind(R.id.text_tel)
    TextView textTel;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.register_tvToAgreement)
    TextView registerTvToAgreement;
    @Bind(R.id.edit_user)
    EditText editUser;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.text_login_pwd)
    TextView textLoginPwd;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.text_Tellogin)
    TextView textTellogin;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view4)
    View view4;

    /**
     * Recreated on each send-code tap, so the submit and cancel listeners below dismiss the dialog
     * that is currently shown.
     */
    private DialogUtils diagUtils;
    /**
     * Every request overwrites this spinner, and the callbacks dismiss whichever one it holds at
     * that moment, each inside a try that swallows any exception the dismiss throws.
     */
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // With swipe-back off and onKeyDown consuming the back key, neither the gesture nor the
        // back key leaves this screen.
        setSwipeBackEnable(false);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void handleContentView(View layoutView) {
        super.handleContentView(layoutView);
        // Binding happens before any field is touched, since registerIvAgreement is used two lines
        // below.
        ButterKnife.bind(this);
        hideNavigateBar();
        // The agreement box starts ticked; the send-code step refuses to continue while it is
        // unticked.
        registerIvAgreement.setSelected(true);
        // text_forget opens ForgetActivity; it is wired here and is not among onViewClicked's ids.
        findViewById(R.id.text_forget).setOnClickListener(v -> startActivity(new Intent(this, ForgetActivity.class)));

    }

    /**
     * Handles taps from the six listed ids; each case is chosen by view.getId().
     */
    @OnClick({R.id.register_llAgreementContainer, R.id.register_tvToAgreement, R.id.text_Tellogin, R.id.text_login, R.id.text_login_pwd, R.id.text_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_llAgreementContainer:
                // Tapping the container flips the icon's selected state, and that state is the
                // accepted flag checked before a code is sent.
                registerIvAgreement.setSelected(!registerIvAgreement.isSelected());
                break;
            case R.id.register_tvToAgreement:
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                // AgreementActivity receives the page address and a title through these extras.
                intent.putExtra("url", "http://privacy.example:1740/privacy.html");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
            case R.id.text_Tellogin:
                // Showing rl1 clears the user name and password, so switching back starts empty.
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                editUser.setText("");
                editPwd.setText("");
                break;
            case R.id.text_login:
                // The reverse switch clears the phone and code fields before showing rl2.
                editPhone.setText("");
                editCode.setText("");
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);

                break;
            case R.id.text_login_pwd:

                loginByUname();

                break;
            case R.id.text_next:
                // textTel's label marks the stage: the phone-number label means no code has been
                // sent yet, and the code label, set by getSMSCode on success, means the code field
                // is showing.
                if ("手机号".equals(textTel.getText())) {
                    // Checks run in order, agreement ticked and then a non-empty phone number;
                    // either failure shows a toast and returns before any dialog. A phone of only
                    // spaces still passes.
                    if (!registerIvAgreement.isSelected()) {
                        ToastUtils.show("请同意条款");
                        return;
                    }
                    if (editPhone.getText().toString().equals("")) {
                        ToastUtils.show("手机号码不能为空");
                        return;
                    }

                    diagUtils = new DialogUtils(this);//初始化dialog的帮助类
                    View the_view = diagUtils.setDialog(false, R.layout.dialog_check_phone, Gravity.CENTER, 50, 0, 50, 0);//设置dialog的布局，居中，离左右两边边距50

                    TextView tip_title = (TextView) the_view.findViewById(R.id.tip_title);//对话框标题
                    TextView submit = (TextView) the_view.findViewById(R.id.submit);//是
                    TextView cancel = (TextView) the_view.findViewById(R.id.cancel);//否


                    tip_title.setText("你正在为手机号为: " + editPhone.getText() + "发送验证码,请检查其正确性");//设置dialog的title

                    // Only submit sends the code; cancel just closes the dialog and leaves the
                    // stage unchanged.
                    submit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            diagUtils.dismiss();
                            getSMSCode();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            diagUtils.dismiss();
                        }
                    });

                    diagUtils.showDialog(the_view);//设置dialog的view
                } else if ("验证码".equals(textTel.getText())) {
                    // In the second stage the code is read, and the phone number still in
                    // editPhone (hidden by then) is sent with it.
                    String mcode = "" + editCode.getText().toString();
                    // An empty code stops here with a toast; loginByPhone repeats the same check.
                    if (!StringUtils.isNotEmpty(mcode)) {
                        ToastUtils.show("请输入短信验证码");
                        return;
                    }
                    Log.d("login", "onViewClicked: "+editPhone.getText().toString());
                    loginByPhone(""+editPhone.getText().toString(), mcode);
                    // When textTel shows neither label, the tap does nothing.
                    break;

                }
        }
    }

    /**
     * Sends the phone number to the SMS code endpoint with Retrofit's asynchronous enqueue, so
     * onResponse and onFailure run on Android's main thread and can change views directly.
     */
    private void getSMSCode() {
        String loginKey = ""+editPhone.getText().toString();
        LoginRegisterService loginService = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        Map<String, String> params = new HashMap<>();
        params.put("phone", loginKey);
        Call<BaseResBean<String>> loginSMSCode = loginService.getLoginSMSCode(params);
        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // show is wrapped so that a failure to display the spinner does not stop the request.
        try {
            hud.show();
        } catch (Exception e) {
        }
        loginSMSCode.enqueue(new Callback<BaseResBean<String>>() {
            @Override
            public void onResponse(Call<BaseResBean<String>> call, Response<BaseResBean<String>> response) {
                try {
                    hud.dismiss();
                } catch (Exception e) {

                }
                // judgeResponse turns the body into a message; only the success text counts as
                // sent, and any other text is shown to the user as it is.
                String codeResult = QST_RetrofitApi.judgeResponse(response.body());
                if ("请求成功".equals(codeResult)) {
                    ToastUtils.show("短信验证码已发送至您的手机,请注意查收");
                    Log.d("tel", "onResponse: "+editPhone.getText().toString());
                    // Success swaps stages: the agreement row and phone field hide, the code field
                    // and view4 appear, view1 hides, and the label change sends the next tap to
                    // the login branch.
                    registerLlAgreementContainer.setVisibility(View.GONE);
                    editPhone.setVisibility(View.GONE);
                    editCode.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    view4.setVisibility(View.VISIBLE);
                    textTel.setText("验证码");

                } else {
                    ToastUtils.show(codeResult);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<String>> call, Throwable t) {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // A network failure shows the generic busy message, and the stage stays at phone
                // entry.
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to this screen, it closes at once when AppEngine reports a logged-in user.
        if(AppEngine.isUserLogin()) finish();
    }

    /**
     * Logs in with the phone number as loginKey and the SMS code as password. The request runs on
     * the io scheduler and its result arrives on the main thread, and the returned subscription is
     * not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void loginByPhone(String loginKey, String code) {
        if (!StringUtils.isNotEmpty(code)) {
            ToastUtils.show("请输入短信验证码");
            return;
        }
        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        LoginRegisterService loginService = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        Map<String, String> params = new HashMap<>();
        // The code is sent as entered here; loginByUname hashes its password with MD5 first.
        params.put("loginKey", ""+loginKey);
        params.put("password", code);
        loginService.loginByPhone(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<String>>() {
                    @Override
                    public void accept(BaseResBean<String> stringBaseResBean) throws Exception {
                        String codeResult = QST_RetrofitApi.judgeResponse(stringBaseResBean);

                        // On success the spinner stays up while getInfomation and getImLogin start
                        // side by side, and getImLogin's callbacks dismiss it; any other result is
                        // reported as a wrong code.
                        if ("请求成功".equals(codeResult)) {
                            getInfomation();
                            getImLogin();
                        }else{
                            ToastUtils.show("验证码错误,请重新输入");
                            try {
                                hud.dismiss();
                            }catch (Exception e){}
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


    /**
     * Logs the number of stored cookies, then fetches the user profile and saves it through
     * AppEngine.saveOrUpDateUserCertificate.
     */
    @SuppressLint("CheckResult")
    private void getInfomation() {
        PersistentCookieStore cookieManager = new PersistentCookieStore(KYApplication.getInstance().getApplicationContext());
        List<Cookie> cookies = cookieManager.getCookies();
        // Only cookie names are logged, the values are session credentials
        for (int i = 0; i < cookies.size(); i++) {
            Log.d("majunbao", "getDefault: cookie i " + cookies.get(i).name());
        }
        Log.d("majunbao", "getDefault:cookie count " + cookies.size());

        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);
        // This request runs alongside getImLogin, so the order in which the profile is saved and
        // the IM login finishes is not fixed.
        mainService.getInformation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<User>>() {
                    @Override
                    public void accept(BaseResBean<User> userBaseResBean) throws Exception {
                        String codeResult = QST_RetrofitApi.judgeResponse(userBaseResBean);
                        if ("请求成功".equals(codeResult)) {
                            Log.d("loginid", "accept: ===id"+userBaseResBean.getOut_data().getId());
                            // On success the profile is saved and the spinner is left for
                            // getImLogin to close.
                            AppEngine.saveOrUpDateUserCertificate(userBaseResBean.getOut_data());
                        } else {
                            // A failed result shows the server's message; in this method only a
                            // thrown error dismisses the spinner.
                            ToastUtils.show(codeResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Fetches IM credentials, stores them through AppEngine.saveImInfo and logs into the IM system
     * with PojoLoginManager; the success of that login is what moves the user off this screen.
     */
    @SuppressLint("CheckResult")
    private void getImLogin() {
        MainService mainService = QST_RetrofitApi.getDefault().create(MainService.class);

        // The credential request is sent with an empty parameter map.
        Map<String, String> param = new HashMap<>();
        mainService.getIMLoinInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> userSigResponse) throws Exception {
                        /**
                         * 登录接口成功，调用login接口登录IM系统
                         */
                        final String userID = userSigResponse.get("userID");
                        // A key the response lacks comes back as null and is passed on unchanged
                        // to saveImInfo and login.
                        final String userSig = userSigResponse.get("userSig");
                        final String sdkAppID = userSigResponse.get("sdkAppID");
                        final String accType = userSigResponse.get("accType");
                        AppEngine.saveImInfo(LoginActivity.this, userID, userSig, sdkAppID, accType);

                        PojoLoginManager.getInstance().login(userID, userSig, new PojoLoginManager.LoginCallback() {
                            @Override
                            public void onSuccess(String identifier) {
                                try {
                                    hud.dismiss();
                                } catch (Exception e) {
                                }

                                // When the bottom of the activity stack is already a MainActivity
                                // this screen just finishes; otherwise it starts MainActivity.
                                QSTBaseActivity stackBottomAct = QSTAppManager.getStackBottomAct();
                                Log.d("asdasd", "onViewClicked: "+stackBottomAct);
                                if(stackBottomAct instanceof MainActivity){
                                    Log.d("asdasd", "onViewClicked: instance");
                                   finish();
                                }else{
                                    Log.d("asdasd", "onViewClicked: 没有");
                                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                }

                                PreferencesUtils.getBoolean(LoginActivity.this, "isFirstSelect", true);
                                // While the isFirstSelect flag reads true, SelectUserActivity
                                // opens after login; the flag is then set to false so later logins
                                // skip it.
                                if(PreferencesUtils.getBoolean(LoginActivity.this, "isFirstSelect")){
                                    startActivity(new Intent(LoginActivity.this, SelectUserActivity.class));
                                    PreferencesUtils.putBoolean(LoginActivity.this, "isFirstSelect", false);
                                }
                                Log.d("imLogin", "登陆Im成功的PojoLoginManager的Success");
                                // Push setup depends on the device brand: on Huawei, HMS connects
                                // and a token is requested, and on vivo, its push service is
                                // turned on.
                                if (IMFunc.isBrandHuawei()) {
                                    HMSAgent.connect(LoginActivity.this, new ConnectHandler() {
                                        @Override
                                        public void onConnect(int rst) {
                                            Log.d("login", "HMS connect end:" + rst);
                                        }
                                    });
                                    getHuaWeiPushToken();
                                }

                                if (IMFunc.isBrandVivo()) {
                                    PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                                        @Override
                                        public void onStateChanged(int state) {
                                            // State 0 counts as success: the registration id is
                                            // stored in ThirdPushTokenMgr and then
                                            // setPushTokenToTIM is called, while any other state
                                            // is only logged.
                                            if (state == 0) {
                                                String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                                                QLog.i("vivopush", "open vivo push success regId = " + regId);

                                                ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                                                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                                            } else {
                                                QLog.i("vivopush", "open vivo push fail state = " + state);
                                            }
                                        }
                                    });
                                }
                            }

                            // An IM login failure only dismisses the spinner and logs the code and
                            // message; the user stays on this screen and sees no toast.
                            @Override
                            public void onFail(String identifier, int errCode, String errMsg) {
                                try {
                                    hud.dismiss();
                                } catch (Exception e) {
                                }
                                Log.d("imLogin", "登陆Im失败的PojoLoginManager的onFail---错误信息---" + errMsg + "-----" + errCode);

                            }
                        });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed IM info request closes the spinner, shows the busy message and is logged.
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        ToastUtils.show(R.string.tip_server_busy);
                        Log.d("imLogin", "获取Im --UserSign失败---原因如下:" + throwable.getMessage());
                    }
                });
    }

    /**
     * 获取华为手机 push token
     */
    private void getHuaWeiPushToken() {
        // Asks HMS for the push token; only the return code is logged here.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int retCode) {
                QLog.i("huaweipush", "get token: end" + retCode);
            }
        });
    }

    /**
     * Checks the user name and password and then logs in with the password MD5-hashed; success
     * follows the same getInfomation and getImLogin path as the phone login.
     */
    @SuppressLint("CheckResult")
    private void loginByUname() {
        // Concatenating with an empty string turns the Editable into a String.
        String username =""+ editUser.getText();
        String password =""+ editPwd.getText();

        if (!StringUtils.isNotEmpty(username)) {
            ToastUtils.show("用户名不能为空");
            return;
        }
        // checkPassword shows its own toast, so this method only needs to return.
        if (!checkPassword(password)) return;

        LoginRegisterService loginService = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        hud = KProgressHUD.create(LoginActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }

        Map<String, String> params = new HashMap<>();
        params.put("loginKey", username);
        params.put("password", MD5.encode(password));
        loginService.login(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<String>>() {
                    @Override
                    public void accept(BaseResBean<String> response) throws Exception {
                        String codeResult = QST_RetrofitApi.judgeResponse(response);
                        if ("请求成功".equals(codeResult)){
                            getInfomation();
                            getImLogin();

                        }else{
                            try {
                                hud.dismiss();
                            } catch (Exception e) {
                            }
                            // Every result other than success is reported as a wrong user name or
                            // password, whatever the server said.
                            ToastUtils.show("用户名或密码错误");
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

    /**
     * Rejects only what StringUtils.isEmpty reports as empty, with a toast asking for a password;
     * no length or content rule is applied.
     */
    public boolean checkPassword(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Any key other than back returns false without calling super, reporting it as not handled
     * here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the login screen cannot be left
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
