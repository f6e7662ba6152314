/*
 * Shows the message tab: a conversation list from the server, a system-notice row that opens
 * SystemActivity, and a badge counting unhandled appointments. getData fetches conversations,
 * rewrites large-class entries to group ids, pins a fixed entry first and hands the list to
 * UserChatAdapter. getAData posts an EventBus Message that TipAppointment, in this fragment, turns
 * into the badge. Loading runs from loadData, and from onResume while MainActivity shows tab index
 * 2. EventBus is registered when content is set and unregistered, with pending requests disposed,
 * in onDestroyView.
 */
package com.gallevex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.common.QSTBaseFragment;
import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StatusBarUtils;
import com.dornenia.framework.utils.StringUtils;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.activity.MainActivity;
import com.gallevex.activity.SystemActivity;
import com.gallevex.adapter.UserChatAdapter;
import com.gallevex.beans.AppointmentBean;
import com.gallevex.beans.TeaStudentBean;
import com.gallevex.beans.UserChatBean;
import com.gallevex.engins.AppEngine;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.views.RecycleViewListDivider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends QSTBaseFragment{

    @Bind(R.id.fmessage_list)
    RecyclerView recyclerView;
    @Bind(R.id.rlSystem)
    RelativeLayout rlSystem;
    @Bind(R.id.adapter_userChatTip)
    TextView adapterUserChatTip;
    @Bind(R.id.adapter_userchatNumber)
    TextView adapterUserchatNumber;
    @Bind(R.id.fmessage_etSearch)
    EditText etSearch;
    @Bind(R.id.fmessage_tvSearch)
    TextView tvSearch;
    @Bind(R.id.titleView)
    View titleView;


    /**
     * Recreated on every getData call; onResume dismisses the previous one before reloading.
     */
    private KProgressHUD hud;
    /**
     * Static, so the first fragment that getInstance creates is returned to every later caller.
     */
    private static MessageFragment instance;
    private boolean isShow = false;
    private List<TeaStudentBean> datas = new ArrayList<>();
    private UserChatAdapter adapter = null;
    /**
     * Holds the conversation request from getData so that onDestroyView can dispose of it when the
     * views go away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public static MessageFragment getInstance(){
        if(instance == null){
            instance = new MessageFragment();
        }
        return instance;
    }

    @Override
    public void setFragmentContent(LayoutInflater inflater, LinearLayout linearLayout) {
        View view = inflater.inflate(R.layout.fragment_message, linearLayout);
        // Registration here is undone in onDestroyView, so the refresh and appointment events only
        // reach the fragment while its content view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        hideNavigateBar();
        StatusBarUtils.setTitleBar(titleView);
        initView();
        rlSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SystemActivity.class);
                // The teacher value is passed as a string; with no stored user, it comes from the
                // empty User that findUserCertificate returns.
                intent.putExtra("isTeacher",""+AppEngine.findUserCertificate().getTeacher());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        adapter = new UserChatAdapter();
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new RecycleViewListDivider(getActivity(),LinearLayoutManager.VERTICAL,ScreenUtils.Dp2Px(10.0F), getResources().getColor(R.color.colorEEF2F6)));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when MainActivity reports tab 2 as current, so resuming with another tab
        // shown does no network work; the cast assumes the host is MainActivity.
        if(((MainActivity)mActivity).getCurrentIndex()==2){
            // The empty catch also covers the first resume, when hud has not been created yet.
            try {
                hud.dismiss();
            } catch (Exception e) {
            }
            getData();
            Log.d("fragment", "messageonResume: 刷新了数据");
        }
    }

    @SuppressLint("CheckResult")
    private void getData(){
        // A new spinner dialog replaces the field each time, so only the latest one can be
        // dismissed through hud.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception e) {
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<BaseResBean<UserChatBean>> call = service.getConversationList("");
        // The request runs on the io scheduler and results arrive on the main thread, because the
        // callbacks touch views and the adapter.
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<UserChatBean>>() {
                    @Override
                    public void accept(BaseResBean<UserChatBean> listBaseResBean) throws Exception {
                        String msg = QST_RetrofitApi.judgeResponse(listBaseResBean);
                        // Success is detected only by the exact text that judgeResponse returns;
                        // any other text is shown as a toast.
                        if("请求成功".equals(msg)){
                            UserChatBean userChatBean = listBaseResBean.getOut_data();
                            SharedPreferences sp = getActivity().getSharedPreferences("header", 0);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("selfUserHeaderUrl",userChatBean.getSelfHeadUrl()).commit();
                            // A missing list is replaced by an empty one, so the loop and the
                            // insert at index 0 below never operate on null.
                            if(userChatBean.getChatUserList() == null){
                                userChatBean.setChatUserList(new ArrayList<>());
                            }
                            List<TeaStudentBean> list = userChatBean.getChatUserList();
                            List<String> groupId = new ArrayList<>();
                            // Large classes are group chats: prefix their id with "g_"
                            for(int i=0;i<list.size();i++){
                                TeaStudentBean teaStudentBean = list.get(i);
                                // For example, a large class with id 42 becomes id g_42, with an
                                // empty course list and an empty picture URL.
                                if(teaStudentBean.isLargeClass()){
                                    teaStudentBean.setId("g_"+teaStudentBean.getId());
                                    teaStudentBean.setCourseBirefList(new ArrayList<>());
                                    teaStudentBean.setPictureUrl("");
                                    groupId.add("g_"+teaStudentBean.getId());
                                }
                            }
                            // Customer service entry always sits at the top
                            TeaStudentBean teaStudentBean = new TeaStudentBean();
                            teaStudentBean.setId("608");
                            teaStudentBean.setNickName("示例客服");
                            userChatBean.getChatUserList().add(0,teaStudentBean);
                            // Setting the adapter after setDatas makes the RecyclerView lay out
                            // the new list from scratch on every successful load.
                            adapter.setSelfHeader(userChatBean.getSelfHeadUrl());
                            adapter.setDatas(userChatBean.getChatUserList());
                            recyclerView.setAdapter(adapter);
                            try {
                                hud.dismiss();
                            } catch (Exception e) {
                            }
                        }else{
                            try {
                                hud.dismiss();
                            } catch (Exception e) {
                            }
                            ToastUtils.show(msg);
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            hud.dismiss();
                        } catch (Exception e) {
                        }
                        ToastUtils.show(R.string.tip_server_busy);
                    }
                }));

    }

    @Override
    protected void loadData() {
        Log.d("fragment", "messageFragment可见 进行刷新数据: ");
        getData();
        getAData();
    }

    @SuppressLint("CheckResult")
    private void getAData(){
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Observable<BaseResBean<List<AppointmentBean>>> call = service.getTeacherUnhandledAppointment();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResBean<List<AppointmentBean>>>() {
                    @Override
                    public void accept(BaseResBean<List<AppointmentBean>> listBaseResBean) throws Exception {
                        String msg = QST_RetrofitApi.judgeResponse(listBaseResBean);
                        // A failed response posts nothing, so the badge keeps whatever state it
                        // last had.
                        if(msg.equals("请求成功")){
                            List<AppointmentBean> list = listBaseResBean.getOut_data();
                            Message obtain = Message.obtain();
                            // For example, three pending appointments post what 1100 with obj "3";
                            // an empty result posts 1101 with no obj.
                            if(StringUtils.isNotEmpty(list) && list.size()>0){
                                obtain.what = 1100;
                                obtain.obj = ""+list.size();
                                EventBus.getDefault().post(obtain);
                            }else{
                                obtain.what = 1101;
                                EventBus.getDefault().post(obtain);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.show(throwable.getMessage());
                    }
                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the latest sticky Message posted before registration is delivered as soon as the
     * fragment registers. Only what 1002 triggers a redraw, and only once initView has created the
     * adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RefreshAdapter(Message message) {
        if (1002 == message.what && adapter != null){
            Log.d("eventbus", "收到更新消息提示");
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Not sticky, so appointment results posted while the fragment is unregistered are missed
     * until the next getAData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TipAppointment(Message message) {
        // Every posted Message reaches both subscriber methods; each one acts only on its own
        // codes and ignores the rest.
        int what = message.what;
        if(1100 == what){
            Log.d("appointment", "TipAppointment: 11111");
            // The cast to String matches how getAData builds obj, as the count turned into text.
            String size = (String) message.obj;
            adapterUserChatTip.setText("您有"+size+"条新通知!");
            adapterUserchatNumber.setText(""+size);
            adapterUserchatNumber.setVisibility(View.VISIBLE);
            adapterUserChatTip.setVisibility(View.VISIBLE);
        }else if(1101 == what){
            Log.d("appointment", "TipAppointment: 0000");
            adapterUserchatNumber.setVisibility(View.GONE);
            adapterUserChatTip.setVisibility(View.GONE);
        }
    }
}
