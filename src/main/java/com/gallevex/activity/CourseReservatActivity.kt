/*
 * Lets the user book a course. On opening, the screen loads the course's details for the "id"
 * extra and fills the header views. The user then picks a date and a time through one shared
 * picker dialog, and isShowTab records which picker was opened so that the dialog's single confirm
 * callback knows which fields to fill. On commit, the padded date and time strings are turned into
 * epoch milliseconds and sent with a text summary to the appointment endpoint. A successful reply
 * closes the screen.
 */
package com.gallevex.activity

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import butterknife.ButterKnife
import com.hjq.toast.ToastUtils
import com.dornenia.framework.utils.StringUtils
import com.dornenia.framework.view.QSTNavigateBar
import com.squareup.picasso.Picasso
import com.gallevex.R
import com.gallevex.beans.CourseDetailBean
import com.gallevex.net.QST_RetrofitApi
import com.gallevex.net.parambeans.BaseResBean
import com.gallevex.net.service.MainService
import com.gallevex.utils.TimePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_course_reservat.*
import retrofit2.Call
import retrofit2.Response

/**
 * 课程预约
 */
class CourseReservatActivity : MyBaseActivity(), View.OnClickListener,
 
    TimePickerDialog.TimePickerDialogInterface {

    override fun setContentLayoutId(): Int {
        return R.layout.activity_course_reservat
    }

    override fun handleContentView(contentView: View) {
        super.handleContentView(contentView)
        ButterKnife.bind(this)

        setNavigateStyle(QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20))
        setNavigateTitle("课程预约", R.color.colorFFFFFF, 17)
        setNavLeftBtnDrawable(R.drawable.back_w)
        setNavigateBarClickListener(object : QSTNavigateBar.OnNavigatebarClickListener {
            override fun onLeftBtnClick() {
                finish()
            }

            override fun onRightBtnClick() {

            }

            override fun onTitleClick() {

            }
        })

        val intent = getIntent()
        if (intent != null) {
            // If the intent carries no "id" extra, id stays null and null is passed to both
            // requests.
            id = intent.getStringExtra("id")
        }
        ll_date.setOnClickListener(this)
        ll_time.setOnClickListener(this)
        courseReservation_commit.setOnClickListener(this)

        // Runs after id has been read from the intent, so the detail request uses it.
        getData()
    }

    var id: String? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_time -> {
                mTimePickerDialog.showTimePickerDialog()
                // The dialog reports back later through positiveListener, so setting the flag
                // after showing the dialog still takes effect before the confirm.
                isShowTab = 1

            }
            R.id.ll_date -> {
                mTimePickerDialog.showDatePickerDialog()
                isShowTab = 0
            }
            R.id.courseReservation_commit -> {
                // These placeholder labels stay until a picker is confirmed, so commit is blocked
                // until both a time and a date have been chosen.
                if (tv_time.text.toString() == "点击选择时间") {
                    ToastUtils.show("请输入时间")
                    return
                }
                if (tv_date.text.toString() == "点击选择日期") {
                    ToastUtils.show("请输入日期")
                    return
                }
                // If any numeric string fails to parse, the exception is caught and the commit
                // does nothing, with no message shown.
                try {
                    var calendar: Calendar = Calendar.getInstance()
                    // clear() drops the current seconds and milliseconds, so mills depends only on
                    // the picked fields.
                    calendar.clear()
                    // Calendar months start at 0, so a picked month 3, stored as "03", becomes 2,
                    // which is March.
                    calendar.set(
                        year, Integer.parseInt(month1) - 1, Integer.parseInt(day1),
                        Integer.parseInt(hour1), Integer.parseInt(minute1), 0
                    )
                    mills = calendar.getTimeInMillis()
                    Log.d("asd", mills.toString() + "")
                    getAData()
                } catch (e: Exception) {
                }
            }
        }
    }
    var isShowTab: Int = 0
    @SuppressLint("CheckResult")
    private fun getAData() {
        var mainService: MainService = QST_RetrofitApi.getDefault().create(MainService::class.java)
        // The second argument has the form "HH:mm---yyyy-MM-dd----text", joining the time, the
        // date and the typed note.
        mainService.addAppointment(
            id,tv_time.text.toString()+"---"+tv_date.text.toString()+"----"+et_input.text.toString() , mills
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseResBean<Any>> { response ->
                val tip = QST_RetrofitApi.judgeResponse(response)
                // judgeResponse yields a text tip, and only the exact success string counts as
                // booked. Any other tip is shown as a toast.
                if ("请求成功" == tip) {
                   ToastUtils.show("预约成功,请等待对方接受")
                    finish()

                } else {
                    ToastUtils.show(tip)
                }
            }, Consumer<Throwable> { throwable ->
                ToastUtils.show(R.string.tip_server_busy)
            })
    }

    /**
     * Created lazily on the first picker click, with this activity as the receiver of its
     * callbacks.
     */
    val mTimePickerDialog: TimePickerDialog by lazy { TimePickerDialog(this@CourseReservatActivity) }
    override fun positiveListener() {
        if (isShowTab == 0) {
            year = mTimePickerDialog.getYear()
            month = mTimePickerDialog.getMonth()
            day = mTimePickerDialog.getDay()

            // Pads to two digits, so month 3 becomes "03" and month 12 stays "12". Day, hour and
            // minute are padded the same way below.
            if (month < 10) {
                month1 = "0" + month
            } else {
                month1 = "" + month
            }
            if (day < 10) {
                day1 = "0" + day
            } else {
                day1 = "" + day
            }
            // The label shows yyyy-MM-dd, for example 2 March of year 2020 as "2020-03-02".
            tv_date.text = year.toString() + "-" + month1 + "-" + day1

        } else if (isShowTab == 1) {
            val hour = mTimePickerDialog.getHour()
            val minute = mTimePickerDialog.getMinute()
            if (hour < 10) {
                hour1 = "0" + hour
            } else {
                hour1 = "" + hour
            }

            if (minute < 10) {
                minute1 = "0" + minute
            } else {
                minute1 = "" + minute
            }

            tv_time.text = hour1 + ":" + minute1
        }

    }

    override fun negativeListener() {

    }

    /**
     * These values are written only by positiveListener and read by the commit branch.
     */
    var month1 = ""
    var day1 = ""
    var hour1 = ""
    var minute1 = ""
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var mills: Long = 0
    @SuppressLint("CheckResult")
    private fun getData() {
        var mainService: MainService = QST_RetrofitApi.getDefault().create(MainService::class.java)
        mainService.getCourseIntro(
            id
        ).enqueue(object : retrofit2.Callback<BaseResBean<CourseDetailBean>> {
            override fun onFailure(call: Call<BaseResBean<CourseDetailBean>>, t: Throwable) {
                ToastUtils.show(R.string.tip_server_busy)
            }

            override fun onResponse(
                call: Call<BaseResBean<CourseDetailBean>>,
                response: Response<BaseResBean<CourseDetailBean>>
            ) {
                // The body may be null. It is passed to judgeResponse as it is, and outData then
                // becomes null.
                val bean = response.body()
                val tip = QST_RetrofitApi.judgeResponse(bean)
                val outData = bean?.out_data
                when (tip) {
                    "请求成功" -> {
                        // The cover is loaded only when a picture URL is present. Otherwise the
                        // layout's default image remains.
                        if (StringUtils.isNotEmpty(outData?.teacher?.pictureUrl)) {
                            Picasso.with(this@CourseReservatActivity)
                                .load(outData?.teacher?.pictureUrl)
                                .into(courseReservation_courseCover)
                        }
                        // Appending "" turns a missing title into the text "null".
                        courseReservation_courseTitle.text = outData?.title + ""

                        courseReservation_coursePrice.text = outData?.price + ""
                        // The school and major are joined with no separator between them.
                        courseReservation_courseMajor.text = outData?.teacher?.masterSchool + outData?.teacher?.masterMajor + ""
                        courseReservation_courseTeacher.text = outData?.teacher?.name + ""
                    }

                    else -> {
                        ToastUtils.show(tip)
                    }
                }
            }

        })
    }
}
