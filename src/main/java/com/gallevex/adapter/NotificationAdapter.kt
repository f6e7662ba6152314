/*
 * Shows a fixed list of four notification categories and ignores the data list inherited from the
 * base adapter. Each bind first lets the base class store the holder's item view in view. It then
 * fills that view's title, round icon and content for the position and attaches a click handler
 * that reports the position to the registered OnClickListen.
 */
package com.gallevex.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gallevex.R
import de.hdodenhof.circleimageview.CircleImageView

class NotificationAdapter : BaseKotlinAdapter<String>() {
    var onClickListen: OnClickListen? = null

    override fun onCreateItemView(context: Context?, viewType: Int): View? {
        return View.inflate(context, R.layout.adapter_notification, null)
    }

    /**
     * Fixed at 4 so that positions 0 to 3 match the four when branches below; data passed to
     * setData does not change the count.
     */
    override fun getItemCount(): Int {
        return 4
    }
    override fun onBindViewHolder(holder: BaseKotlinHolder, position: Int) {
        // Must run first, because the base call is what points view at this holder's item view;
        // without it the lookups below would hit null or the previously bound row.
        super.onBindViewHolder(holder, position)
        when(position){
            0->{
                view!!.findViewById<TextView>(R.id.adapter_notificationTitle).text = "资格审核"
                view!!.findViewById<CircleImageView>(R.id.adapter_notificationHeader).setImageResource(R.drawable.mine3)
                view!!.findViewById<TextView>(R.id.adapter_notificationContent).text = "123123"
            }
            1->{
                view!!.findViewById<TextView>(R.id.adapter_notificationTitle).text = "投诉处理"
                view!!.findViewById<CircleImageView>(R.id.adapter_notificationHeader).setImageResource(R.drawable.mine5)
                view!!.findViewById<TextView>(R.id.adapter_notificationContent).text = "123123"
            }
            2->{
                view!!.findViewById<TextView>(R.id.adapter_notificationTitle).text = "账户通知"
                view!!.findViewById<CircleImageView>(R.id.adapter_notificationHeader).setImageResource(R.drawable.mine6)
                view!!.findViewById<TextView>(R.id.adapter_notificationContent).text = "123123"
            }
            3->{
                view!!.findViewById<TextView>(R.id.adapter_notificationTitle).text = "系统通知"
                view!!.findViewById<CircleImageView>(R.id.adapter_notificationHeader).setImageResource(R.drawable.mine7)
                view!!.findViewById<TextView>(R.id.adapter_notificationContent).text = "123123"
            }
        }
        // The handler reads onClickListen when the click happens, so a listener set after binding
        // still receives it; position is the value captured when this row was bound.
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != onClickListen) {
                    onClickListen?.onClick(position)
                }
            }
        })
    }

    fun setOnListenClick(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }


    interface OnClickListen {
        fun onClick(positon: Int)
    }

}
