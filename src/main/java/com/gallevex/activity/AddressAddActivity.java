/*
 * Edits or creates a shipping address. When the launching intent carries a PostBean under
 * "detail", the form is prefilled and saving updates that record; without one, saving sends the id
 * "-1". The nav bar's save button checks the three fields and shows a spinner. It then calls
 * updateUserPost on an IO thread and handles the reply on the main thread, closing the screen only
 * when judgeResponse reports success.
 */
package com.gallevex.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.beans.PostBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddressAddActivity extends MyBaseActivity {

    @Bind(R.id.addressAdd_name) EditText etName;
    @Bind(R.id.addressAdd_phone) EditText etPhone;
    @Bind(R.id.addressAdd_detail) EditText etDetail;

    /**
     * Stays null for a new address. When set, its id goes into the save request.
     */
    private PostBean detail = null;
    private KProgressHUD hud;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);

        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("收货地址", R.color.colorFFFFFF, 17);
        setNavRightBtn("保存", R.color.colorFFFFFF, 14);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {

            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {
                save();
            }

            @Override
            public void onTitleClick() {

            }
        });

        // When no "detail" extra was passed, getSerializableExtra gives null and the form stays
        // empty.
        if(getIntent() != null){
            detail  = (PostBean) getIntent().getSerializableExtra("detail");
        }
        if(detail != null){
            etName.setText(detail.getPostName());
            etPhone.setText(detail.getPostPhone());
            etDetail.setText(detail.getPostAddr());
        }
    }

    @SuppressLint("CheckResult")
    private void save() {
        // Concatenating with "" turns each field's Editable content into a String for the checks
        // and the request.
        String name = "" + etName.getText();
        String phone = "" + etPhone.getText();
        String addr = "" + etDetail.getText();

        // Fields are checked in the order name, phone, address. The first empty one shows its
        // prompt and ends the save before any request is made.
        if(!StringUtils.isNotEmpty(name)){
            ToastUtils.show("请输入收货人姓名");
            return;
        }
        if(!StringUtils.isNotEmpty(phone)){
            ToastUtils.show("请输入手机号码");
            return;
        }
        if(!StringUtils.isNotEmpty(addr)){
            ToastUtils.show("请输入详细地址");
            return;
        }

        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("userPostId",detail == null?"-1":detail.getId());
        map.put("postName",name);
        map.put("postPhone",phone);
        map.put("postAddr",addr);
        // The spinner is kept in a field so that both result callbacks can dismiss it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // An exception while showing or dismissing the spinner is swallowed, so it cannot block
        // the request or the handling of its result.
        try {
            hud.show();
        } catch (Exception e) {
        }

        // The id argument is "-1" for a new address and the edited record's id otherwise. The
        // arguments go in the order id, name, address, phone.
        service.updateUserPost(detail == null?"-1":detail.getId(),name,addr,phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResBean>() {

            @Override
            public void accept(BaseResBean bean) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
                String msg = QST_RetrofitApi.judgeResponse(bean);

                // Only the exact success text from judgeResponse counts as success. Any other
                // message is shown as is, and the form stays open.
                if ("请求成功".equals(msg)) {
                    ToastUtils.show("保存成功");
                    finish();
                } else {
                    ToastUtils.show(msg);
                }
            }
        }, new Consumer<Throwable>() {

            // Any error from the request dismisses the spinner and shows the server-busy tip,
            // leaving the form filled for another try.
            @Override
            public void accept(Throwable e) throws Exception {
                try {
                    hud.dismiss();
                } catch (Exception e1) {
                }
                ToastUtils.show(R.string.tip_server_busy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_addressadd;
    }
}
