/*
 * Runs a password reset by phone. The user enters a phone number, a new password and an SMS code,
 * requests the code through one Retrofit call, then submits all three in a second call. Each input
 * box is restyled on focus and on error, and the reset button is enabled only while all three
 * inputs hold text. A successful code request starts a one-second countdown driven by mainHandler
 * and handleMessage through the shared count field. Both requests share the progress indicator
 * held in hud.
 */
package com.gallevex.activity;

import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.LoginRegisterService;
import com.gallevex.utils.MD5;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码页
 */
public class ForgetActivity extends MyBaseActivity {

    /**
     * Message code for countdown ticks; handleMessage consumes only this code and passes any other
     * message to the base class.
     */
    private static final int MSG_CHANGE_VERIFY_CODE = 5171 ;

    @Bind(R.id.forget_llPhoneContainer)
    LinearLayout llPhoneContainer;
    @Bind(R.id.forget_llPasswordContainer)
    LinearLayout llPasswordContainer;
    @Bind(R.id.forget_llVerifyContainer)
    LinearLayout llVerifyContainer;
    @Bind(R.id.forget_ivPhoneIcon)
    ImageView ivPhoneIcon;
    @Bind(R.id.forget_ivPasswordIcon)
    ImageView ivPasswordIcon;
    @Bind(R.id.forget_ivVerifyIcon)
    ImageView ivVerifyIcon;
    @Bind(R.id.forget_etPhoneInput)
    EditText etPhoneInput;
    @Bind(R.id.forget_etPasswordInput)
    EditText etPasswordInput;
    @Bind(R.id.forget_etVerifyInput)
    EditText etVerifyInput;
    @Bind(R.id.forget_ivPhoneClear)
    ImageView ivPhoneClear;
    @Bind(R.id.forget_ivPasswordVisible)
    ImageView ivPasswordVisible;
    @Bind(R.id.forget_tvVerifyGetcode)
    TextView tvGetCode;
    @Bind(R.id.forget_tvErrorTip)
    TextView tvErrorTip;
    @Bind(R.id.forget_tvBtnreset)
    TextView tvBtnReset;
    /**
     * Replaced by each request before it is shown, and dismissed in that request's callbacks.
     */
    private KProgressHUD hud;
    /**
     * Seconds left in the resend countdown; it starts at 60, drops by one per tick, and is set
     * back to 60 when the countdown ends.
     */
    private int count = 60;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void handleContentView(View mContentView) {
        super.handleContentView(mContentView);
        ButterKnife.bind(this);
        hideNavigateBar();
        setListner(etPhoneInput, ivPhoneIcon, ivPhoneClear);
        setListner(etPasswordInput, ivPasswordIcon, ivPasswordVisible);
        setListner(etVerifyInput, ivVerifyIcon, null);
    }

    @OnClick({R.id.forget_ivPasswordVisible, R.id.forget_ivPhoneClear, R.id.forget_tvVerifyGetcode, R.id
            .forget_tvBtnreset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_ivPasswordVisible: {
                // Flips between input types 144 and 129: a field reporting 144 becomes 129 with
                // icon login2; any other type becomes 144 with icon login13.
                int iType = etPasswordInput.getInputType();
                // 144: 密码当前可见
                boolean bChanne = iType == 144;

                iType = bChanne ? 129: 144;
                etPasswordInput.setInputType(iType);
                ivPasswordVisible.setImageResource(bChanne ? R.drawable.login2 : R.drawable.login13);

                // Places the cursor after the last character once the type has changed; an
                // exception from this step is swallowed and the new type is kept.
                try {
                    Editable text = etPasswordInput.getText();
                    Selection.setSelection(text, text.length());
                } catch (Exception e) {
                }
            }
            break;
            case R.id.forget_ivPhoneClear:
                etPhoneInput.setText("");
                break;
            // A request is sent only while the label reads the original get-code text; during the
            // countdown the label shows seconds instead, so taps do nothing.
            case R.id.forget_tvVerifyGetcode:
                //获取验证码
                if ("获取验证码".equals("" + tvGetCode.getText()))
                    getSMSCode();
                break;
            case R.id.forget_tvBtnreset:
                //重置密码
                resetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Trace starting at count 60: each tick that finds count above 1 schedules the next tick,
        // shows the current count and then decrements it. The label thus steps down to 2. The tick
        // that finds count at 1 restores the label and resets count to 60 without scheduling
        // again.
        if(msg.what==MSG_CHANGE_VERIFY_CODE){
            //验证码时间处理
            if(count==1){
                //恢复验证码可点击状态
                tvGetCode.setText("获取验证码");
                tvGetCode.setTextColor(getResources().getColor(R.color.color2A97FF));
                tvGetCode.setClickable(true);
                this.count=60 ;
            }else{
                // Removing every pending message and callback first keeps a single tick chain
                // alive, even if a new countdown was started in the meantime.
                this.mainHandler.removeCallbacksAndMessages(null);
                this.mainHandler.sendEmptyMessageDelayed(MSG_CHANGE_VERIFY_CODE, 1000);
                tvGetCode.setText((count--) + "秒后重发");
            }
            return;
        }
        super.handleMessage(msg);
    }

    /*获取验证码*/
    private void getSMSCode() {
        // Clearing focus lets the focus listeners restore the neutral border before any error
        // styling is applied below.
        this.getContentView().clearFocus();
        final String phone = "" + etPhoneInput.getText();
        if (!checkPhone(phone)) {
            return;
        }

        LoginRegisterService service = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        Map<String, String> params = new HashMap<>() ;
        params.put("phone",phone) ;
        final Call<BaseResBean<String>> loginSMSCode = service.getLoginSMSCode(params);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        hud.show();

        loginSMSCode.enqueue(new Callback<BaseResBean<String>>() {
            @Override
            public void onResponse(Call<BaseResBean<String>> call, Response<BaseResBean<String>> response) {
                hud.dismiss();
                BaseResBean body = response.body();
                // judgeResponse turns the body into a message; only the exact success text counts
                // as success, and any other text is shown as the error tip.
                String judgeResponse = QST_RetrofitApi.judgeResponse(body);
                if ("请求成功".equals(judgeResponse)) {
                    ToastUtils.show("短信验证码已发送至您的手机,请注意查收");
                    //开始更改验证码的发送按钮
                    tvGetCode.setClickable(false);
                    mainHandler.removeCallbacksAndMessages(null);
                    tvGetCode.setTextColor(getResources().getColor(R.color.color6C6C6C));
                    tvGetCode.setText(count+"秒后重发");
                    mainHandler.sendEmptyMessageDelayed(MSG_CHANGE_VERIFY_CODE, 1000);
                } else {
                    // On a rejected request the phone box gets the error border and its icon is
                    // disabled; the focus listener re-enables the icon the next time the field
                    // gains focus.
                    llPhoneContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
                    ivPhoneIcon.setEnabled(false);
                    tvErrorTip.setText(judgeResponse);
                }

            }

            @Override
            public void onFailure(Call<BaseResBean<String>> call, Throwable t) {
                hud.dismiss();
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    /*重置密码*/
    private void resetPassword() {
        // Validation checks phone, then password, then code, and stops at the first failure,
        // marking only that box and its icon.
        this.getContentView().clearFocus();
        final String phone = "" + etPhoneInput.getText();
        final String password = "" + etPasswordInput.getText();
        final String verifyCode = "" + etVerifyInput.getText();
        if (!checkPhone(phone)) {
            llPhoneContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
            ivPhoneIcon.setEnabled(false);
            return;
        }
        if (!StringUtils.isNotEmpty(password)) {
            ToastUtils.show("请输入密码");
            llPasswordContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
            ivPasswordIcon.setEnabled(false);
            return;
        }
        if (!StringUtils.isNotEmpty(verifyCode)) {
            ToastUtils.show("请输入验证码");
            llVerifyContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
            ivVerifyIcon.setEnabled(false);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verificationCode", verifyCode);
        // The password goes out as the MD5.encode result, not as typed; phone and code are sent
        // unchanged.
        params.put("password", MD5.encode(password));
        LoginRegisterService service = QST_RetrofitApi.getDefault().create(LoginRegisterService.class);
        final Call<BaseResBean> resBeanCall = service.resetPassword(params);


        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        hud.show();

        resBeanCall.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                hud.dismiss();
                String judgeResponse = QST_RetrofitApi.judgeResponse(response.body());
                // On success the activity closes. Otherwise the message is searched for the words
                // for phone number, password and verification code, so one message can mark
                // several boxes or none.
                if ("请求成功".equals(judgeResponse)) {
                    ToastUtils.show("密码修改成功");
                    finish();
                } else {
                    if (("" + judgeResponse).contains("手机号")) {
                        llPhoneContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
                        ivPhoneIcon.setEnabled(false);
                    }
                    if (("" + judgeResponse).contains("密码")) {
                        llPasswordContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
                        ivPasswordIcon.setEnabled(false);
                    }
                    if (("" + judgeResponse).contains("验证码")) {
                        llVerifyContainer.setBackgroundResource(R.drawable.bg_conner22dp_bordered4e4e);
                        ivVerifyIcon.setEnabled(false);
                    }
                    tvErrorTip.setText(judgeResponse);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                // On failure the spinner is removed and a toast is shown.
                hud.dismiss();
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }


    /**
     * Attaches focus styling and reset-button gating to one input. The input's parent must be a
     * LinearLayout, or the cast in the focus listener throws.
     */
    private void setListner(final EditText editText, final ImageView icon, final ImageView ivDel) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the error tip, gives the parent box the blue border, moves
                // the cursor to the end and re-enables the icon that an error may have disabled.
                if (hasFocus) {
                    tvErrorTip.setText("");
                    LinearLayout view = (LinearLayout) v.getParent();
                    view.setBackgroundResource(R.drawable.bg_conner22dp_border2a97ff);
                    editText.setSelection(("" + editText.getText()).length());

                    icon.setEnabled(true);
                    icon.setSelected(true);
                } else {
                    // Losing focus restores the neutral border and unselects the icon but leaves
                    // its enabled state as is, so an icon disabled by an error stays disabled
                    // until focus returns.
                    LinearLayout view = (LinearLayout) v.getParent();
                    view.setBackgroundResource(R.drawable.bg_conner22dp_borderd2);
                    icon.setSelected(false);

                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            // All three fields are read, not just the edited one, so typing in any of them
            // re-evaluates the button; it is enabled only when none of them is empty.
            @Override
            public void afterTextChanged(Editable s) {

                //是否重置按钮可点击
                tvBtnReset.setEnabled(StringUtils.isNotEmpty("" + etPhoneInput.getText()) && StringUtils.isNotEmpty
                        ("" + etPasswordInput.getText()) && StringUtils.isNotEmpty("" + etVerifyInput.getText())) ;
            }
        });

    }

    /*
   判断手机号*/
    public boolean checkPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return false;
        } else {
            if (!StringUtils.phoneFilter(phone)) {
                ToastUtils.show("手机号格式不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断密码
     **/
    public boolean checkPassword(String password) {
        // Returns false, with a toast, only for empty input; any non-empty password passes.
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return false;
        }
        return true;
    }

    /*
   判断验证码*/
    public boolean checkSMSCode(String smscode) {
        if (StringUtils.isEmpty(smscode)) {
            ToastUtils.show("请输入验证码");
            return false;
        }
        return true;
    }

}
