/*
 * Shows the profile tab of MainActivity: the avatar and name, a menu of rows that open other
 * screens, and three rows shown only when the server marks the user a teacher. onResume (when
 * MainActivity's current index is 3 and the user is logged in) and loadData both call getData,
 * which fetches the user through Retrofit and RxJava, may show a spinner, fills the views through
 * showData and writes the user back to local storage. getAData separately fetches unhandled
 * appointments and announces the result on EventBus. Taps go to onClick, which sends logged-out
 * users to login first.
 */
package com.gallevex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.majunbao.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.activity.AboutActivity;
import com.gallevex.activity.AdvicesActivity;
import com.gallevex.activity.AuthenticateActivity;
import com.gallevex.activity.ComplaintListActivity;
import com.gallevex.activity.InformationActivity;
import com.gallevex.activity.LoginActivity;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.MyCouponActivity;
import com.gallevex.activity.MyWalletActivity;
import com.gallevex.activity.PayHistoryActivity;
import com.gallevex.activity.ShareActivity;
import com.gallevex.activity.TeacherDetailActivity;
import com.gallevex.beans.AppointmentBean;
import com.gallevex.beans.User;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description :首页，我的fragment
 */
public class MineFragment extends QSTBaseFragment {
    /**
     * One shared instance is kept until it is destroyed; the first call to getInstance creates it
     * and later calls return the same object while it lives.
     */
    private static MineFragment instance;
    /**
     * Created anew by each getData call that shows a spinner; every dismiss of it sits inside a
     * try/catch that ignores any exception.
     */
    private KProgressHUD hud;
    /**
     * True from the moment getData shows the spinner until a callback dismisses it, so a second
     * getData while a request is pending does not stack another spinner.
     */
    private boolean isShow = false;

    /**
     * onDestroy clears the shared reference, so a call after this fragment is destroyed builds a
     * fresh one.
     */
    public static MineFragment getInstance(){
        if(instance == null){
            instance = new MineFragment();
        }
        return instance;
    }

    /**
     * These fields are package-private because the generated ViewBinder in this package assigns
     * them directly; ButterKnife cannot set private fields.
     */
    @Bind(R.id.mine_header)
    CircleImageView ivHead;
    @Bind(R.id.mine_uname)
    TextView tvUname;
    @Bind(R.id.mine_mycoupon)
    LinearLayout ivMycoupon;
    @Bind(R.id.mine_myBuyrecord)
    LinearLayout ivBuyrecord;
    @Bind(R.id.mine_isTeacher)
    LinearLayout ivIsteacher;
    @Bind(R.id.mine_complain)
    LinearLayout ivComplain;
    @Bind(R.id.mine_advices)
    LinearLayout ivAdvices;
    @Bind(R.id.mine_about)
    LinearLayout ivAbout;
    @Bind(R.id.mine_share)
    LinearLayout mineShare;
    @Bind(R.id.mine_wallet)
    LinearLayout mineWallet;
    @Bind(R.id.mine_homepage)
    LinearLayout mineHomePage;
    @Bind(R.id.titleView)
    View titleView;

    /**
     * Views are bound right after inflation so titleView is set before StatusBarUtils uses it;
     * user starts as the locally stored certificate until a server reply replaces it.
     */
    @Override
    public void setFragmentContent(LayoutInflater inflater, LinearLayout flContent) {
        View rootView = inflater.inflate(R.layout.fragment_mine, flContent);
        ButterKnife.bind(this, rootView);
        StatusBarUtils.setTitleBar(titleView);
        hideNavigateBar();
        user = AppEngine.findUserCertificate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs only while the profile tab (index 3) is current and only for a
        // logged-in user, so resuming the activity on another tab makes no request.
        if(((MainActivity)mActivity).getCurrentIndex()==3&&((MainActivity)mActivity).getCurrentIndex()!=0&&((MainActivity)mActivity).getCurrentIndex()!=1&&((MainActivity)mActivity).getCurrentIndex()!=2) {
            if (AppEngine.isUserLogin()) {
                Log.d("fragment","MineonResume: 刷新数据");
                getData();
                try {
                    hud.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Latest known user: the stored certificate after setup, then the server copy once showData
     * runs.
     */
    private User user;
    @SuppressLint("CheckResult")
    private void getData() {
        //初始化retrofit
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        // The spinner appears only if none is showing and the profile tab is current; loadData can
        // call this while another tab is visible, and then the request runs without a spinner.
        if(!isShow&&((MainActivity)mActivity).getCurrentIndex()==3){
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait");
            try {
                hud.show();
            } catch (Exception e) {
            }
            isShow = true;
        }
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views directly.
        service.getInformation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<User>>() {
                    @Override
                    public void accept(BaseResBean<User> userBaseResBean) throws Exception {
                        // The spinner is dismissed before the result is checked, so it goes away
                        // on both the success path and the error-message path.
                        if(isShow){
                            try {
                                hud.dismiss();
                            } catch (Exception e) {
                            }
                            isShow = false;
                        }
                        // judgeResponse reduces the envelope to a message; only the exact success
                        // string counts as success, and any other message is shown as a toast
                        // below.
                        String msg = QST_RetrofitApi.judgeResponse(userBaseResBean);
                        if ("请求成功".equals(msg)){
                            userInfo = userBaseResBean.getOut_data();

                            Log.d("loginid", "mineFragment====userid: "+userInfo.getId());
                            // tvUname becomes null once onDestroyView unbinds, so a reply arriving
                            // after the view is gone stops here, after userInfo has already been
                            // stored.
                            if (tvUname == null) {
                                return;
                            }
                            // Login may have ended while the request was pending; the header then
                            // shows the login prompt and the default avatar instead of the user.
                            if(AppEngine.isUserLogin()) {
                                showData(userInfo);
                            } else{
                                tvUname.setText("立即登录");
                                ivHead.setImageResource(R.drawable.login10);
                            }
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing failure a fixed busy message is shown and the
                        // spinner is cleared the same way as on success.
                        ToastUtils.show(R.string.tip_server_busy);
                        if(isShow){
                            try {
                                hud.dismiss();
                            } catch (Exception e) {
                            }
                            isShow = false;
                        }
                    }
                });
    }

    /**
     * Last user returned by the server; it stays null until a successful getData reply, and
     * onClick reads its id for the homepage row.
     */
    private User userInfo;
    private void showData(User userInfo) {
        try {
            hud.dismiss();
        } catch (Exception e) {
        }
        if(userInfo!=null) {
            this.user = userInfo;
            User notChangeUser = AppEngine.findUserCertificate();//usertype不用请求，不能变
            // The teacher flag is a string: only the exact value true shows the three teacher
            // rows, and any other value, null included, hides them.
            if("true".equals(userInfo.getTeacher())){
                mineShare.setVisibility(View.VISIBLE);
                mineWallet.setVisibility(View.VISIBLE);
                mineHomePage.setVisibility(View.VISIBLE);
            }else{
                mineShare.setVisibility(View.GONE);
                mineWallet.setVisibility(View.GONE);
                mineHomePage.setVisibility(View.GONE);
            }
            // The role is copied from the stored certificate, not the server reply, so saving here
            // keeps the locally known role.
            user.setUserRole(notChangeUser.getUserRole());
            AppEngine.saveOrUpDateUserCertificate(user);//更新本地信息

            // Picasso is called only for a non-empty url; otherwise ivHead keeps its current
            // image. RGB_565 stores 2 bytes per pixel instead of 4, halving the decoded avatar's
            // memory.
            if(StringUtils.isNotEmpty(userInfo.getPictureUrl())) {
                Picasso.with(getActivity())
                        .load(userInfo.getPictureUrl())
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.login10)
                        .error(R.drawable.login10)
                        .into(ivHead);
            }
            // Concatenating with an empty string shows a null name as the text null; the raw name
            // is then stored under the key nickname.
            tvUname.setText(user.getName() + "");
            PreferencesUtils.putString(getActivity(), "nickname",user.getName());
        }
    }

    /**
     * Refreshes both the profile and the appointment result; unlike onResume it checks neither
     * login nor the current tab.
     */
    @Override
    protected void loadData() {
        getData();
        getAData();
        Log.d("fragment","MineFragment可见进行刷新数据");
    }

    @OnClick({R.id.mine_header, R.id.mine_complain, R.id.mine_advices, R.id.mine_about,
            R.id.mine_isTeacher, R.id.mine_myBuyrecord, R.id.mine_mycoupon,R.id.mine_share,R.id.mine_wallet,R.id.mine_homepage})
    public void onClick(View view) {
        // The login check comes before the switch, so every row, the header included, opens the
        // login screen for a logged-out user.
        if(!AppEngine.isUserLogin()){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.mine_isTeacher:
                startActivity(new Intent(getActivity(), AuthenticateActivity.class));
                break;
            case R.id.mine_header://头像，跳到个人信息页
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
            case R.id.mine_mycoupon:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.mine_myBuyrecord://跳到购买记录
                startActivity(new Intent(getActivity(), PayHistoryActivity.class));
                break;
            case R.id.mine_complain:
                startActivity(new Intent(getActivity(), ComplaintListActivity.class));
                break;
            case R.id.mine_advices:
                startActivity(new Intent(getActivity(), AdvicesActivity.class));
                break;
            case R.id.mine_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.mine_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.mine_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.mine_homepage:
                // The homepage opens the teacher detail screen for this user's own id, taken from
                // the last server reply in userInfo and passed as a string, with type naming this
                // fragment as the caller.
                Intent intent2 = new Intent(getActivity(), TeacherDetailActivity.class);
                intent2.putExtra("id",userInfo.getId()+"");
                intent2.putExtra("type","MineFragment");
                startActivity(intent2);
                break;

        }
    }
    @SuppressLint("CheckResult")
    private void getAData(){
        // Asks the server for unhandled appointments; a failed judgeResponse check posts nothing.
        QST_RetrofitApi.getDefault().create(MainService.class).getTeacherUnhandledAppointment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<AppointmentBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<AppointmentBean>> listBaseResBean) throws Exception {
                        String temp = QST_RetrofitApi.judgeResponse(listBaseResBean);
                        if(temp.equals("请求成功")){
                            List<AppointmentBean> bean  = listBaseResBean.getOut_data();
                            Message msg = Message.obtain();
                            // A non-empty list posts what 1100 with the count as a string in obj,
                            // so three appointments give obj "3"; any other case posts 1101 with
                            // no obj.
                            if(StringUtils.isNotEmpty(bean)&&bean.size()>0){
                                msg.what = 1100;
                                msg.obj = bean.size()+"";
                                EventBus.getDefault().post(msg);//通知老师有未处理的订单
                            }else{
                                msg.what = 1101;
                                EventBus.getDefault().post(msg);//通知老师没有未处理的订单
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here show the throwable's own message, unlike getData, which
                        // shows a fixed string resource.
                        ToastUtils.show(throwable.getMessage());
                    }
                });
    }

    /**
     * Binds views against the root returned by the base class before handing it back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the tvUname check in the getData
        // callback relies on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared reference is cleared only if it still points at this fragment, so destroying
        // a different MineFragment does not drop the live one.
        if (instance == this) {
            instance = null;
        }
    }
}
