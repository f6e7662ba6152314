/*
 * Lets the user send a refund request made of a reason and a description. handleContentView styles
 * the navigation bar, reads the userId extra and wires the submit view. A tap checks both fields
 * before getData posts them. The request runs on an IO thread and its result is handled on the
 * main thread. The screen closes only when judgeResponse returns the success text.
 */
package com.gallevex.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.dornenia.framework.utils.StringUtils
import com.dornenia.framework.view.QSTNavigateBar
import com.gallevex.R
import com.gallevex.net.QST_RetrofitApi
import com.gallevex.net.service.MainService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplyRefundActivity : MyBaseActivity(){
    /**
     * Stays empty when the launching intent has no userId extra, and is sent as is with the
     * request.
     */
    var userId = ""
    override fun handleContentView(contentView: View?) {
        super.handleContentView(contentView)
        setNavigateStyle(
            QSTNavigateBar.NavigateBarStyle(
                R.color.color2A97FF,
                50, 20, 20
            )
        )
        setNavigateTitle("申请退款", R.color.colorFFFFFF, 17)
        setNavLeftBtnDrawable(R.drawable.back_w)
        setNavigateBarClickListener(object : QSTNavigateBar.OnNavigatebarClickListener {
            override fun onRightBtnClick() {
            }

            override fun onTitleClick() {
            }

            override fun onLeftBtnClick() {
                finish()
            }
        })

        val intent = intent
        if (intent!=null){
            userId = intent.getStringExtra("userId") ?: ""
        }
        initView()
    }
    private fun initView(){
        findViewById<TextView>(R.id.etRefundCommit).setOnClickListener {
            val title = findViewById<EditText>(R.id.etRefundTitle)
            // Checking stops at the first empty field, so each tap shows at most one message and
            // sends no request.
            if (!StringUtils.isNotEmpty(title.text.toString())){
                ToastUtils.show("退款原因不能为空")
                return@setOnClickListener
            }

            val content = findViewById<EditText>(R.id.etRefundContent)
            if (!StringUtils.isNotEmpty(content.text.toString())){
                ToastUtils.show("退款描述不能为空")
                return@setOnClickListener
            }

            getData()
        }
    }
    @SuppressLint("CheckResult")
    private fun getData(){
        val title = findViewById<EditText>(R.id.etRefundTitle)
        val content = findViewById<EditText>(R.id.etRefundContent)
        // Reason and description are joined with no separator, so reason "A" and description "B"
        // are sent as "AB".
        QST_RetrofitApi.getDefault().create(MainService::class.java)
            .applyRefund(userId, title.text.toString()+content.text.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // judgeResponse turns the response into a message. Only an exact match with the
                // success text counts as success, and any other text is shown to the user as the
                // error.
                val judgeResponse = QST_RetrofitApi.judgeResponse(it)
                if ("请求成功" == judgeResponse){
                    ToastUtils.show("提交成功,客服将很快与您联系")
                    finish()
                }else{
                    ToastUtils.show(judgeResponse)
                }
            },{
                // Network and parsing errors land here and show a generic busy message rather than
                // the error details.
                ToastUtils.show(R.string.tip_server_busy)
            })

    }

    override fun setContentLayoutId(): Int {
        return R.layout.activity_apply_refund
    }
}
