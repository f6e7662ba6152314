/*
 * Creates or edits a one-to-one course. When the launching intent supplies an id, getData fetches
 * the course's current values and showData copies them into the form; without an id the form
 * starts empty. The submit view routes through onClick to courseCommit. courseCommit reads the
 * name, introduction and price fields into a request map, posts it and shows the server's result
 * as a toast. Both requests use Retrofit's enqueue, so their callbacks run after the calling
 * method has returned.
 */
package com.gallevex.activity

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.hjq.toast.ToastUtils
import com.dornenia.framework.utils.StringUtils
import com.dornenia.framework.view.QSTNavigateBar
import com.gallevex.R
import com.gallevex.beans.CourseEditBean
import com.gallevex.net.QST_RetrofitApi
import com.gallevex.net.parambeans.BaseResBean
import com.gallevex.net.service.MainService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CourseEditUpActivity : MyBaseActivity() ,View.OnClickListener{
    /**
     * Empty means a new course. A non-empty value triggers loading and is also sent as the numeric
     * id on submit.
     */
    var id: String = ""
    val detail = ""
    override fun handleContentView(contentView: View?) {
        super.handleContentView(contentView)
        ButterKnife.bind(this)
        setNavigateStyle(QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20))
        setNavigateTitle("创建1对1课程", R.color.colorFFFFFF, 17)
        setNavLeftBtnDrawable(R.drawable.back_w)
        setNavigateBarClickListener(object : QSTNavigateBar.OnNavigatebarClickListener {
            override fun onTitleClick() {}
            override fun onRightBtnClick() {}
            override fun onLeftBtnClick() {
               finish()
            }
        })

        if (intent != null) {
            this.id = intent.getStringExtra("id") ?: ""
        }
        val id = id
        // Only an existing course is loaded; a new one keeps the layout's default field values.
        if (StringUtils.isNotEmpty(id)) {
            getData()
        }


        findViewById<TextView>(R.id.courseUp_commit).setOnClickListener(this)

    }

    override fun onClick(p0: View?) {
        // Only the submit view is registered with this listener, and any other id is ignored.
        when(p0?.id){
            R.id.courseUp_commit -> courseCommit()
        }
    }

    private fun courseCommit(){
        // Apart from the three text fields and the id, every value is fixed. The time entry has
        // "day" in its day field and all its other fields empty. The delete list, durations and
        // type are empty strings, and the majors are an empty array.
        val map = HashMap<String, Any>()
        val addTimeList = ArrayList<Any>()
        val any = HashMap<String, String>()
        any["day"] = "day"
        any["endHour"] = ""
        any["endMinute"] = ""
        any["month"] = ""
        any["name"] = ""
        any["startHour"] = ""
        any["startMinute"] = ""
        any["year"] = ""
        addTimeList.add(any)
        map["addTimeList"] = addTimeList
        map["deleteTimeList"] = ""
        map["durationMax"] = ""
        map["durationMin"] = ""
        // An empty id is sent as -1. A non-empty id that is not an integer makes parseInt throw
        // NumberFormatException before any request is made.
        map["id"] = Integer.parseInt(if (StringUtils.isNotEmpty(id)) id else "-1")
        map["introduction"] = (findViewById(R.id.courseUp_introduction) as EditText).text.toString()
        map["majorIds"] = arrayOf<String>()
        map["price"] = (findViewById(R.id.courseUp_price) as EditText).text.toString()
        map["title"] = (findViewById(R.id.courseUp_name) as EditText).text.toString()
        map["type"] = ""
        QST_RetrofitApi.getDefault().create(MainService::class.java)
            .saveCourseEditInfo(map).enqueue(object : Callback<BaseResBean<*>> {
                override fun onResponse(
                    call: Call<BaseResBean<*>>,
                    response: Response<BaseResBean<*>>
                ) {
                    // Success is decided by the text judgeResponse returns, and the screen stays
                    // open after a successful submit.
                    val judgeResponse = QST_RetrofitApi.judgeResponse(response.body())
                    if ("请求成功" == judgeResponse) {
                        ToastUtils.show("提交成功")
                    } else {
                        ToastUtils.show(judgeResponse)
                    }
                }

                override fun onFailure(call: Call<BaseResBean<*>>, t: Throwable) {
                    // A failure without a message shows the text "null", because toString is
                    // called on the nullable message.
                    ToastUtils.show(t.message.toString())
                }
            })
    }


    private fun getData() {
        // The two literal arguments are passed unchanged along with the id. A null response body
        // is still handed to judgeResponse.
        QST_RetrofitApi.getDefault().create(MainService::class.java)
            .getCourseEditInfo(id, "1", "3")
            .enqueue(object : Callback<BaseResBean<CourseEditBean?>?> {
                override fun onResponse(
                    call: Call<BaseResBean<CourseEditBean?>?>,
                    response: Response<BaseResBean<CourseEditBean?>?>
                ) {
                    val baseResBean: BaseResBean<CourseEditBean?>? = response.body()
                    val judgeResponse = QST_RetrofitApi.judgeResponse(baseResBean)
                    if (judgeResponse == "请求成功") {
                        // A successful response can still carry a null out_data, which then
                        // reaches showData as null.
                        val out_data: CourseEditBean? = baseResBean?.out_data
                        showData(out_data)
                    } else {
                        ToastUtils.show(judgeResponse)
                    }
                }

                override fun onFailure(call: Call<BaseResBean<CourseEditBean?>?>, t: Throwable) {
                    ToastUtils.show(R.string.tip_server_busy)
                }
            })
    }

    /**
     * Fills the form from the loaded bean. The first reads tolerate a null bean, but the !! reads
     * below require it to be non-null or throw NullPointerException.
     */
    private fun showData(detail: CourseEditBean?) {
        Log.d("editup", detail.toString())
        val name = findViewById<View>(R.id.courseUp_name) as EditText
        name.setText(detail?.title.toString())
        val introduction = findViewById<View>(R.id.courseUp_introduction) as EditText
        introduction.setText(detail?.introduction)
        val price = findViewById<View>(R.id.courseUp_price) as EditText
        price.setText(detail?.price.toString())
        val sign = findViewById<View>(R.id.courseUp_canSign) as ImageView
        // The sign-up toggle mirrors isAvailable through the ImageView's selected state.
        sign.isSelected = detail!!.isAvailable()
        val more = findViewById<View>(R.id.courseUp_isOne2More) as ImageView
        // Any course type other than TUTOR, including null, marks the one-to-many toggle as
        // selected.
        more.isSelected = "TUTOR" != detail!!.courseType
        val duration0 = findViewById<View>(R.id.courseUp_duration0) as TextView
        // Durations are shown as their toString text. courseCommit never reads these views back
        // and always sends empty durations.
        duration0.setText(detail!!.durationMin.toString())
        val duration1 = findViewById<View>(R.id.courseUp_duration1) as TextView
        duration1.setText(detail!!.durationMax.toString())
    }

    override fun setContentLayoutId(): Int {
        return R.layout.activity_course_edit_up
    }
}
