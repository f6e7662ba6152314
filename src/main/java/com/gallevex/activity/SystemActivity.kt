/*
 * Shows a two-tab screen for appointments and notifications, both drawn in the one list
 * `system_list`. Each tab tap goes through showTabs, which restyles the headers and calls
 * showData. For tab 0, showData fetches appointments from MainService, using the teacher or the
 * user request according to isTeacher. For tab 1, it installs a static NotificationAdapter. A tap
 * on an appointment row reaches isAppointemtn through SystemAdapter.Listener: accepting opens a
 * confirmation dialog and rejecting sends the request at once, and either way a successful reply
 * reloads tab 0.
 */
package com.gallevex.activity

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.hjq.toast.ToastUtils
import com.dornenia.framework.view.QSTNavigateBar
import com.majunbao.KProgressHUD
import com.gallevex.R
import com.gallevex.adapter.NotificationAdapter
import com.gallevex.adapter.SystemAdapter
import com.gallevex.beans.AppointmentBean
import com.gallevex.net.QST_RetrofitApi
import com.gallevex.net.service.MainService
import com.gallevex.utils.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_system.*
import java.sql.Date
import java.text.SimpleDateFormat

class SystemActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Set from the intent in handleContentView before initView runs. Only the exact text "true"
     * selects the teacher request; any other value, including this empty default, selects the user
     * request.
     */
    var isTeacher: String = ""
    /**
     * One lazily built adapter is reused by every appointment reload. Each successful fetch
     * replaces its data, type flag and click listener rather than creating a new adapter.
     */
    val adapterS by lazy { SystemAdapter() }
    /**
     * Holds the list-fetch subscriptions made in appointment(), so onDestroy can drop them
     * together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Order matters here: isTeacher must be read before initView, because initView leads straight
     * to showTabs(0) and appointment(), which branch on it.
     */
    override fun handleContentView(contentView: View) {
        super.handleContentView(contentView)
        ButterKnife.bind(this)
        setNavigateStyle(QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20))
        setNavigateTitle("咸冰", R.color.colorFFFFFF, 17)
        setNavLeftBtnDrawable(R.drawable.back_w)
        setNavigateBarClickListener(object : QSTNavigateBar.OnNavigatebarClickListener {
            override fun onRightBtnClick() {

            }

            // The back button on the left of the bar only closes this screen.
            override fun onLeftBtnClick() {
                finish()
            }

            override fun onTitleClick() {

            }
        })
        isTeacher = intent.getStringExtra("isTeacher")
        initView()
    }

    override fun setContentLayoutId(): Int {
        return R.layout.activity_system
    }

    override fun onDestroy() {
        // Disposing pending fetches keeps their callbacks from touching `system_list` or the
        // progress HUD after the screen is gone.
        disposables.clear()
        super.onDestroy()
    }

    private fun initView() {
        // showTabs(0) starts an asynchronous fetch. Its result arrives on the main thread only
        // after this method returns, so the layout manager set next is already in place when the
        // adapter is attached.
        showTabs(0)
        system_list.layoutManager = LinearLayoutManager(this)
        initListenr()
    }

    private fun initListenr() {
        system_appointment.setOnClickListener(this)
        system_notifications.setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens. Tapping the tab
     * that is already selected reloads that tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.system_appointment -> {
                showTabs(0)
            }
            R.id.system_notifications -> {
                showTabs(1)
            }
        }
    }

    /**
     * Only 0 means appointments; any other value is treated as notifications. Underlines are made
     * INVISIBLE rather than GONE, so the hidden one keeps its space and the headers do not shift.
     */
    private fun showTabs(i: Int) {
        if (i == 0) {
            system_appointmentLine.visibility = View.VISIBLE
            system_notificationsLine.visibility = View.INVISIBLE
            system_appointment?.setTextColor(resources.getColor(R.color.color2A97FF))
            system_notifications?.setTextColor(resources.getColor(R.color.color6C6C6C))
        } else {
            system_appointmentLine.visibility = View.INVISIBLE
            system_notificationsLine.visibility = View.VISIBLE
            system_notifications?.setTextColor(resources.getColor(R.color.color2A97FF))
            system_appointment?.setTextColor(resources.getColor(R.color.color6C6C6C))
        }
        // Data is reloaded on every tab switch, not cached.
        showData(i)
    }

    @SuppressLint("CheckResult")
    fun showData(i: Int) {
        if (i == 0) {
            appointment()
        } else {
            notyfication()
        }
    }

    @SuppressLint("CheckResult")
    fun appointment() {
        // The HUD is shown before the request and dismissed in both the success and the error
        // callback, so it never stays up after a reply.
        val hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
        // Any exception from showing the HUD is ignored, and the request still goes ahead.
        try {
            hud.show()
        } catch (e: Exception) {
        }
        QST_RetrofitApi.getDefault().create(MainService::class.java)
                .let {
                    // Both branches fill the same adapter. Only the request and the flag passed to
                    // setType differ: true for the teacher list, false for the user list.
                    if (isTeacher == "true") {
                        /*老师*/
                        val teacherAppointment = it.getAllTeacherAppointment()
                        disposables.add(teacherAppointment
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    hud.dismiss()
                                    val outData = it.out_data
                                    Log.d("asdasd", outData.toString())
                                    system_list.adapter = adapterS
                                    adapterS.setData(outData)
                                    adapterS.setType(true)
                                    adapterS.setMyListener(object : SystemAdapter.Listener {
                                        override fun onClick(z: Boolean, positon: Int) {
                                            // The listener captures this response's outData, so
                                            // the clicked position indexes the list loaded by the
                                            // same request. The adapter's z value chooses accept
                                            // (true) or reject (false).
                                            isAppointemtn(z, outData[positon].id, outData, positon)
                                        }
                                    })
                                }, {
                                    hud.dismiss()
                                    Log.d("asdasd", "123123" + it.message)
                                    ToastUtils.show("${it.message}")
                                }))
                    } else {
                        val userAppointment = it.userAppointment()
                        disposables.add(userAppointment.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    hud.dismiss()
                                    val outData = it.out_data
                                    // The adapter is reattached on each success, because the
                                    // notifications tab may have replaced it in the meantime.
                                    system_list.adapter = adapterS
                                    adapterS.setData(outData)
                                    adapterS.setType(false)
                                    adapterS.setMyListener(object : SystemAdapter.Listener {
                                        override fun onClick(z: Boolean, positon: Int) {
                                            isAppointemtn(z, outData[positon].id, outData, positon)
                                        }
                                    })
                                }, {
                                    hud.dismiss()
                                    Log.d("asdasd", "123123" + it.message)
                                    ToastUtils.show("${it.message}")
                                }))
                    }

                }
    }

    fun notyfication() {
        // A new NotificationAdapter replaces whatever list is shown, and no request is made.
        // Positions 0 to 3 all show the same toast, and any other position does nothing.
        val adapter = NotificationAdapter()
        system_list.adapter = adapter
        adapter.setOnListenClick(object : NotificationAdapter.OnClickListen {
            override fun onClick(positon: Int) {
                when (positon) {
                    0 -> ToastUtils.show("暂未开放,敬请期待!")
                    1 -> ToastUtils.show("暂未开放,敬请期待!")
                    2 -> ToastUtils.show("暂未开放,敬请期待!")
                    3 -> ToastUtils.show("暂未开放,敬请期待!")
                }
            }

        })


    }

    @SuppressLint("CheckResult")
    fun isAppointemtn(z: Boolean, appointmentId: Int, mList: List<AppointmentBean>, positon: Int) {
        var operation = 0
        if (z) {
            /*同意*/
            operation = 0
            DialogUtils(this).run {
                val timeRemm = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // This starts empty. If formatting throws, the exception is swallowed and the time
                // label shows an empty string.
                var dendTime: String? = ""
                setDialog(false, R.layout.dialog_appointment_layout,
                        Gravity.CENTER, 50, 0, 50, 0).apply {
                    findViewById<TextView>(R.id.system_operateName).text = mList[positon].senderName
                    findViewById<TextView>(R.id.system_operateClass).text = mList[positon].courseName
                    mList[positon].run {
                        try {
                            // java.sql.Date(long) reads appointDate as milliseconds since the
                            // epoch.
                            dendTime = timeRemm.format(Date(appointDate))
                            timeRemm.format(Date(sendDate))
                        } catch (z: Exception) {
                        }
                    }
                    findViewById<TextView>(R.id.system_operateTime).text = dendTime
                    /*不拒绝*/
                    findViewById<TextView>(R.id.system_operateReject).setOnClickListener {
                        dismiss()
                    }
                    /*接受*/
                    findViewById<TextView>(R.id.system_operateAccept).setOnClickListener {
                        // The request goes out with operation 0. The dialog is dismissed right
                        // after subscribing, without waiting for the reply.
                        val handleAppointment = QST_RetrofitApi.getDefault().create(MainService::class.java)
                                .handleAppointment(appointmentId.toString(), operation.toString())
                        handleAppointment
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    val judgeResponse = QST_RetrofitApi.judgeResponse(it)
                                    // Success is an exact string match on the text returned by
                                    // judgeResponse. Any other text is shown to the user as a
                                    // toast.
                                    if (judgeResponse == "请求成功") {
                                        findViewById<LinearLayout>(R.id.containerOut).visibility = View.GONE
                                        when {
                                            operation == 0 -> {
                                                /*同意*/
                                                ToastUtils.show("接受预约成功")
                                                // showData(0) starts a new fetch that will replace
                                                // the adapter's data. The notifyDataSetChanged that
                                                // follows runs before that fetch returns, so it
                                                // redraws the current rows.
                                                showData(0)
                                            }
                                            else -> {
                                                /*不同意*/
                                                ToastUtils.show("拒绝预约成功")
                                                showData(0)
                                            }
                                        }
                                        adapterS.notifyDataSetChanged()
                                    } else {
                                        ToastUtils.show(judgeResponse)
                                    }
                                }, {
                                    // A transport or parsing error shows the generic server-busy
                                    // string resource instead of the error message.
                                    ToastUtils.show(R.string.tip_server_busy)
                                })
                        dismiss()
                    }
                    showDialog(this)
                }
            }

        } else {
            /*不同意*/
            operation = 1
            // On the reject path there is no dialog, and the request is sent immediately with
            // operation 1.
            val response = QST_RetrofitApi.getDefault().create(MainService::class.java)
            val handleAppointment2 = response.handleAppointment(appointmentId.toString(), operation.toString())
            handleAppointment2.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val judgeResponse = QST_RetrofitApi.judgeResponse(it)
                        // On success the list is fetched again through showData(0). Any
                        // non-success text becomes a toast, and the list is left unchanged.
                        if (judgeResponse == "请求成功") {
                            when {
                                operation == 0 -> {
                                    /*同意*/
                                    showData(0)
                                }
                                else -> {
                                    /*不同意*/
                                    showData(0)
                                }
                            }
                            adapterS.notifyDataSetChanged()
                        } else {
                            ToastUtils.show(judgeResponse)
                        }
                    }, {
                        ToastUtils.show(R.string.tip_server_busy)
                    })
        }
    }

}
