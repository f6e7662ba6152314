package com.gallevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.gallevex.R;
import com.gallevex.activity.ChatGroupActivity;
import com.gallevex.activity.ChatOneActivity;
import com.gallevex.activity.CustomerActivity;
import com.gallevex.activity.SystemActivity;
import com.gallevex.application.KYApplication;
import com.gallevex.beans.TeaStudentBean;
import com.gallevex.engins.AppEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserChatAdapter extends RecyclerView.Adapter<UserChatAdapter.UserChatHolder> {

    private List<TeaStudentBean> datas= new ArrayList();

    /**
     * The list may be null, since getItemCount treats null as empty. No refresh is triggered here.
     */
    public void setDatas(List<TeaStudentBean> datas) {
        this.datas = datas;
    }

    @Override
    public UserChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout= View.inflate(parent.getContext(), R.layout.adapter_userchat,null);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new UserChatHolder(layout);
    }

    @Override
    public void onBindViewHolder(UserChatHolder holder, int position) {
        final TeaStudentBean bean=datas.get(position);
        // The list is rebuilt on every bind, so each checkLivingState call asks about this row's
        // group only.
        list = new ArrayList<>();
        if(bean==null){
            return;
        }
        if(StringUtils.isNotEmpty(bean.getPictureUrl())) {
            holder.ciAvastar.setTag(bean.getPictureUrl());
            if (bean.getPictureUrl() == holder.ciAvastar.getTag()){
                Picasso.with(holder.itemView.getContext()).load(bean.getPictureUrl())
                        .placeholder(bean.isLargeClass()?R.drawable.icon_openclass:R.mipmap.ic_launcher).error(bean.isLargeClass()?R.drawable.icon_openclass:R.mipmap.ic_launcher).into(holder.ciAvastar);
            }
        }else{
            holder.ciAvastar.setImageResource(bean.isLargeClass()?R.drawable.icon_openclass:R.mipmap.ic_launcher);
        }
        // The id "608" always shows the customer icon, whatever avatar was loaded above.
        if("608".equals(bean.getId())){holder.ciAvastar.setImageResource(R.drawable.customer);}

        // Unread counts are refreshed only while the "hasMessage" flag is true. Otherwise the
        // badge keeps its previous text and visibility.
        boolean b = PreferencesUtils.getBoolean(KYApplication.getInstance(), "hasMessage", false);
        if(b) {
            // Large classes are looked up as group conversations, and everyone else as one-to-one
            // conversations keyed by the bean id.
            TIMConversation conv = TIMManager.getInstance().getConversation(bean.isLargeClass()?TIMConversationType.Group:TIMConversationType.C2C,bean.getId());
            TIMConversationExt convExt = new TIMConversationExt(conv);
            //获取此会话未读消息数量
            long num = convExt.getUnreadMessageNum();
            holder.tvNumber.setText("" + num);
            // The badge is hidden when there are no unread messages.
            holder.tvNumber.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
            Log.d("num", "unread msg num: " + num);
        }
        Log.d("adapter", "是不是大课"+bean.isLargeClass()+"==="+"id===="+bean.getId());
        if (bean.isLargeClass()){
            list.add(bean.getId());
            // The result arrives asynchronously and writes into this holder whenever the IM SDK
            // answers.
            checkLivingState(list,holder);
        }

        holder.tvName.setText(bean.getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id "-1" opens the system screen, "608" opens customer service, and any other
                // id opens a chat.
                if("-1".equals(""+bean.getId())){
                    Intent intent=new Intent(view.getContext(), SystemActivity.class);
                    view.getContext().startActivity(intent);
                }else if ("608".equals(""+bean.getId())){
                    // The stored header URL is cleared before customer-service and group chats.
                    // Only one-to-one chats store the peer's picture URL in it.
                    view.getContext().getSharedPreferences("header",Context.MODE_PRIVATE).edit().putString("userHeaderUrl","").commit();
                    Intent intent = new Intent(view.getContext(), CustomerActivity.class);
                    intent.putExtra("id","608");
                    intent.putExtra("name","示例客服");
                    // selfHeader is whatever setSelfHeader supplied, and it defaults to "".
                    intent.putExtra("selfHeader", selfHeader);
                    view.getContext().startActivity(intent);

                } else{
                    if (bean.isLargeClass()){
                        sp = view.getContext().getSharedPreferences("header",Context.MODE_PRIVATE);
                        sp.edit().putString("userHeaderUrl","").commit();
                        Intent i = new Intent(view.getContext(), ChatGroupActivity.class);
                        i.putExtra("id",bean.getId());
                        i.putExtra("showTable2",false);
                        i.putExtra("name",bean.getNickName());
                        i.putExtra("isTeacher",bean.isTeacher());
                        i.putExtra("selfHeader", AppEngine.findUserCertificate().getPictureUrl());
                        sp = view.getContext().getSharedPreferences("header",Context.MODE_PRIVATE);
                        sp.edit().putString("userHeaderUrl","").commit();
                        view.getContext().startActivity(i);
                    }else{
                        sp = view.getContext().getSharedPreferences("header",Context.MODE_PRIVATE);
                        sp.edit().putString("userHeaderUrl",bean.getPictureUrl()).commit();
                        Intent intent = new Intent(view.getContext(), ChatOneActivity.class);
                        intent.putExtra("id",bean.getId());
                        Log.d("mmmmm", "onClick: "+ bean.getId());
                        intent.putExtra("name",bean.getNickName());
                        intent.putExtra("pictureUrl",bean.getPictureUrl());
                        intent.putExtra("selfHeader", selfHeader);
                        view.getContext().startActivity(intent);
                    }
                }

            }
        });

    }

    private ArrayList<String> list;
    private SharedPreferences sp;

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    class UserChatHolder extends RecyclerView.ViewHolder{
        CircleImageView ciAvastar;
        TextView tvName, tvNumber,tvTips;
        public UserChatHolder(View itemView) {
            super(itemView);
            ciAvastar=(CircleImageView)itemView.findViewById(R.id.adapter_userChatAvastar);
            tvName=(TextView)itemView.findViewById(R.id.adapter_userChatName);
            tvNumber=(TextView)itemView.findViewById(R.id.adapter_userchatNumber);
            tvTips=(TextView)itemView.findViewById(R.id.adapter_userChatTip);
        }
    }

    /**
     * This asks the IM SDK for group details and shows or hides the live tip from each group's
     * introduction. On error only a log line is written.
     */
    private void checkLivingState(List<String> list, final UserChatHolder holder) {
        Log.d("adapter", "checkLivingState: 集合书"+list.size()+"==有==");

        TIMGroupManagerExt.getInstance().getGroupDetailInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.d("liveGroup", "查看群简介"+"onError: 错误码如下:"+i+"==="+s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                // 获取简介
                for (int i = 0; i < timGroupDetailInfos.size(); i++) {
                    String intro = timGroupDetailInfos.get(i).getGroupIntroduction();
                    Pattern pattern = Pattern.compile("开始上课_");
                    Matcher matcher = pattern.matcher(intro);
                    // The intro "结束上课" hides the tip. An intro longer than 5 characters shows it.
                    // Any other intro leaves the tip as it was.
                    if ("结束上课".equals(intro)) {
                        Log.d("liveGroup", "群简介为" + intro + "===状态:" + "未开课");
                        holder.tvTips.setVisibility(View.GONE);
                    }else{
                        if (5 < intro.length()){
                            Log.d("liveGroup", "群简介为" + intro + "===状态:" + "开课");
                            // The TextView must be selected for a marquee-ellipsized line to
                            // scroll.
                            holder.tvTips.setSelected(true);
                            holder.tvTips.setFocusable(true);
                            holder.tvTips.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    private String selfHeader = "";

    public void setSelfHeader(String selfHeader) {
        this.selfHeader = selfHeader;
    }
}
