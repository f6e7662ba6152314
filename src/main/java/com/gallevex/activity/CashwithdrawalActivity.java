/*
 * Collects a real name and an account entered by the user and submits them as a withdrawal request
 * when the save button is tapped. Input is checked first; the request then runs on an IO thread
 * with a spinner shown, and its result is handled on the main thread, finishing the screen on
 * success or showing the server message or a busy tip otherwise. The subscription is kept so
 * onDestroy can dispose of it.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class CashwithdrawalActivity extends MyBaseActivity {

    @Bind(R.id.cashwithdrawal_name)
    EditText cashwithdrawalName;
    @Bind(R.id.cashwithdrawal_phone)
    EditText cashwithdrawalPhone;
    @Bind(R.id.cashwithdrawal_save)
    TextView cashwithdrawalSave;
    /**
     * Spinner for the latest request; both callbacks dismiss whatever this field holds when they
     * run.
     */
    private KProgressHUD hud;
    private double money;
    /**
     * Handle of the latest withdrawal subscription, disposed in onDestroy so its callbacks cannot
     * run after the activity is gone.
     */
    private Disposable disposable;


    @Override
    public void handleContentView(View view) {
        super.handleContentView(view);

        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("提现", R.color.colorFFFFFF, 17);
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

        // Must follow ButterKnife.bind above, since initView sets a listener on a bound button.
        initView();

    }

    @SuppressLint("CheckResult")
    private void getData() {
        // Appending an empty string turns the Editable text into a String, giving "" for an empty
        // field.
        String name = cashwithdrawalName.getText()+"";
        String phone = cashwithdrawalPhone.getText()+"";

        // Both checks return before any request is built, so an empty name or account only shows a
        // toast.
        if(!StringUtils.isNotEmpty(name)){
            ToastUtils.show("请输入真实姓名");
            return;
        }

        if(!StringUtils.isNotEmpty(phone)){
            ToastUtils.show("请输入支付宝账号");
            return;
        }

        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, String> param = new HashMap<String, String>();
        // The account goes under ali_acount, amount is sent as the string "0", and name carries
        // the real name.
        param.put("ali_acount",phone);
        param.put("amount","0");
        param.put("name",name);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Any exception from showing the spinner is swallowed so the request is still sent.
        try {
            hud.show();
        } catch (Exception e) {
        }

        disposable = service.cashWithDrawal(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean>() {
            @Override
            public void accept(BaseResBean resBean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                // judgeResponse turns the response into a message; only the exact success text
                // closes the screen, and any other text is shown as a toast.
                String result = QST_RetrofitApi.judgeResponse(resBean);
                Log.d("aaa", "提现: "+resBean.getC());
                if("请求成功".equals(result)) {
                    ToastUtils.show("提交成功");
                    finish();
                }else{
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
                // Any error from the request leads to the same busy message from resources.
                ToastUtils.show(R.string.tip_server_busy);
            }
        });

    }

    private void initView() {

        cashwithdrawalSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops the success handler from calling finish or
        // showing toasts on a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_cashwithdrawal;
    }
}
