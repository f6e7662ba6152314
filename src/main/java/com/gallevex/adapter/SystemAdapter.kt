/*
 * Binds AppointmentBean entries to rows that show the sender, the course, two formatted times and
 * an appointment state. The base class holds the list and points view at each holder's item view
 * before this bind code reads it. A row's state comes first from the bean's own type string. When
 * that is neither ACCEPT nor DECLINE, the adapter-wide type flag set through setType decides it.
 * With the flag true, the row offers accept and reject buttons whose clicks go to the Listener
 * with the row position.
 */
package com.gallevex.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dornenia.framework.utils.StringUtils
import com.gallevex.R
import com.gallevex.beans.AppointmentBean
import java.text.SimpleDateFormat

class SystemAdapter : BaseKotlinAdapter<AppointmentBean>() {
    /**
     * Adapter-wide flag used only for appointments that are neither ACCEPT nor DECLINE: false
     * shows a waiting message and true shows the accept and reject buttons. It must be non-null in
     * that case because it is read with !!.
     */
    private var type: Boolean? = false
    var listener: Listener?=null

    override fun onCreateItemView(context: Context?, viewType: Int): View? {
        return View.inflate(context, R.layout.adapter_system, null)
    }

    override fun onBindViewHolder(holder: BaseKotlinHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (!StringUtils.isNotEmpty(list)) {
            return
        }
        val appointmentBean = list[position]
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var className = ""
        var orderCreateTime = ""
        // The outer try covers both formats. If formatting appointDate throws, sendDate is never
        // formatted and both strings stay empty. If only sendDate fails, the class time is kept
        // and the creation time stays empty.
        try {
            className = sdf.format(java.sql.Date(appointmentBean.appointDate)).toString()
            try {
                orderCreateTime = sdf.format(java.sql.Date(appointmentBean.sendDate)).toString()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        view!!.findViewById<TextView>(R.id.adapter_appointMentName)?.setText(
            appointmentBean.senderName
        )
        view!!.findViewById<TextView>(R.id.adapter_appointMentClass)?.setText(
            appointmentBean.courseName
        )
        view!!.findViewById<TextView>(R.id.adapter_appointMentClassTime).setText(className)
        view!!.findViewById<TextView>(R.id.adapter_appointMentTime).setText(orderCreateTime)
        // Every branch sets the visibility of all three state views, so a recycled row does not
        // keep buttons or text from the appointment it showed before.
        if (appointmentBean.type.equals("ACCEPT")) {
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.adapter_appointMentReject).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentAccept).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).text = "已接受预约"
        } else if (appointmentBean.type.equals("DECLINE")) {
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.adapter_appointMentReject).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentAccept).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).text = "已拒绝预约"
        } else if (type!!.equals(false)) {
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.adapter_appointMentReject).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentAccept).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).text = "等待对方接受预约"
        } else if (type!!.equals(true)) {
            view!!.findViewById<TextView>(R.id.adapter_appointMentState).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.adapter_appointMentReject).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.adapter_appointMentAccept).visibility = View.VISIBLE
            // Accept reports true and reject reports false, each with the position captured at
            // bind time.
            view!!.findViewById<TextView>(R.id.adapter_appointMentAccept).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(listener!=null){
                        listener?.onClick(true,position)
                    }
                }
            })
            view!!.findViewById<TextView>(R.id.adapter_appointMentReject).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(listener!=null){
                        listener?.onClick(false,position)
                    }
                }
            })
        }
    }

    interface Listener{
        fun onClick(accepted:Boolean,position:Int)

    }

    fun setMyListener(listener: Listener){
        this.listener =listener
    }
    override fun getItemCount(): Int {
        return list.size
    }


    fun getType(): Boolean? {
        return type
    }

    /**
     * The nullable overload is the only setter that can store null; both overloads write the same
     * field that onBindViewHolder reads.
     */
    fun setType(type: Boolean?) {
        this.type = type
    }

    fun setType(b: Boolean) {
        type = b
    }

}
