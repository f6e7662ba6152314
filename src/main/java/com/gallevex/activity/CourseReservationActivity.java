/*
 * Lets the user pick a date and time for a course and sends the reservation as a chat message.
 * When the content view is handled, it reads the course id and chat parties from the intent,
 * fetches the course details to fill the header card, and creates the picker dialog. Tapping the
 * date or time row opens the matching picker and records which one in isShowTab, so
 * positiveListener knows whether to write zero-padded text into tvDate or tvTime. Submitting needs
 * at least one of the two labels filled, then sends the message and closes the screen.
 */
package com.gallevex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.beans.CourseDetailBean;
import com.gallevex.im.message.CustomMessage;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.TimePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseReservationActivity extends MyBaseActivity implements TimePickerDialog.TimePickerDialogInterface {
    private static final String TAG = "chatOne";
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.ci_cover)
    CircleImageView ciCover;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    private String id = "";//  课程id
    private CourseDetailBean detail = null;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Starts at 2, which neither branch of positiveListener handles, so a confirm before either
     * row has been tapped changes no label.
     */
    private int isShowTab = 2; //0显示日历,1显示时间
    private String month1;
    private String day1;
    private String hour1;
    private String minute1;
    private String name;
    private String courseName;
    private String userId;
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleContentView(View parentView) {
        super.handleContentView(parentView);

        // Views are bound here as well as in onCreate; the request callback and the click handler
        // below both use the bound fields.
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(com.gallevex.R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("预约时间", com.gallevex.R.color.colorFFFFFF, 17);
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        // getStringExtra returns null for a missing key, so absent extras reach the request and
        // the sent message as null.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            courseName = getIntent().getStringExtra("courseName");
            userId = getIntent().getStringExtra("userId");
            targetId = getIntent().getStringExtra("targetId");
        }
        getData();
        mTimePickerDialog = new TimePickerDialog(this);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_course_reservation;
    }

    /**
     * Loads the course by id asynchronously; Retrofit on Android runs the callback on the main
     * thread, so it can update views directly.
     */
    private void getData() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);

        Call<BaseResBean<CourseDetailBean>> call = service.getCourseIntro(id);
        call.enqueue(new Callback<BaseResBean<CourseDetailBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseDetailBean>> call, Response<BaseResBean<CourseDetailBean>> response) {

                BaseResBean<CourseDetailBean> body = response.body();
                String s = QST_RetrofitApi.judgeResponse(body);
                // Success is decided by the text judgeResponse returns. Any other text is the
                // error shown to the user, and detail stays null.
                if ("请求成功".equals(s)) {
                    detail = body.getOut_data();
                    String avatar = detail.getTeacher().getPictureUrl();
                    // An empty avatar URL skips Picasso and leaves whatever image the layout gives
                    // ciCover; a failed load falls back to the header drawable.
                    if (StringUtils.isNotEmpty(avatar)) {
                        Picasso.with(CourseReservationActivity.this)
                                .load(avatar)
                                .placeholder(R.drawable.header)
                                .error(R.drawable.header)
                                .into(ciCover);
                    }
                    tvTitle.setText(detail.getTitle());
                    tvTeacher.setText(detail.getTeacher().getName() + "");
                    // School and major are joined by a bar, so school A and major B show as A|B.
                    tvMajor.setText(detail.getTeacher().getMasterSchool() + "|" +
                            detail.getTeacher().getMasterMajor());
                    tvPrice.setText(detail.getPrice() + "元");
                } else {
                    ToastUtils.show(s);
                }
            }

            // A network failure shows no toast, and the card keeps the values from its layout.
            @Override
            public void onFailure(Call<BaseResBean<CourseDetailBean>> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.ll_date, R.id.ll_time, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                mTimePickerDialog.showDatePickerDialog();
                // The flag is read only later, when the user confirms the picker, so setting it
                // after show is still in time.
                isShowTab = 0;
                break;
            case R.id.ll_time:
                mTimePickerDialog.showTimePickerDialog();
                isShowTab = 1;
                break;
            case R.id.tv_commit:
                // The user is stopped only when both labels are empty. With a time such as 09:05
                // and no date, the message is sent with an empty date.
                if (!StringUtils.isNotEmpty(tvTime.getText().toString()) && !StringUtils.isNotEmpty(tvDate.getText().toString())) {
                    ToastUtils.show("请输入日期或时间");
                } else {
                    try {
                        // Arguments go in the order target, time, date, name, note, course name,
                        // status "1", user. finish runs only if the send does not throw; on an
                        // exception the user sees a retry toast and the screen stays open.
                        CustomMessage.appointentClass(targetId, tvTime.getText().toString() + "", tvDate.getText().toString() + "", name, etInput.getText().toString() + "", courseName, "1", userId);
                        Log.d(TAG, "预约课程信息如下 ====targetId" + targetId + "====tvTime:" + tvTime.getText().toString() + "====tvDate" + tvDate.getText().toString() +
                                "===name:" + name + "====备注:" + etInput.getText().toString() + "===课程名称:" + courseName + "====status:1====userid:" + userId);
                        finish();
                    } catch (Exception e) {
                        Log.e(TAG, "预约课程发送失败", e);
                        ToastUtils.show("预约失败，请重试");

                    }
                }
                break;
        }
    }

    @Override
    public void positiveListener() {
        if (isShowTab == 0) {
            int year = mTimePickerDialog.getYear();
            int month = mTimePickerDialog.getMonth();
            int day = mTimePickerDialog.getDay();
            // Month and day are padded to two digits, so month 3 and day 7 give year-03-07; the
            // year is used as returned.
            if (month < 10) {
                month1 = "0" + month;
            } else {
                month1 = month + "";
            }
            if (day < 10) {
                day1 = "0" + day;
            } else {
                day1 = day + "";
            }
            tvDate.setText(year + "-" + month1 + "-" + day1);
        } else if (isShowTab == 1) {
            int hour = mTimePickerDialog.getHour();
            int minute = mTimePickerDialog.getMinute();
            // Hour and minute are padded the same way, so hour 9 and minute 5 become 09:05.
            if (hour < 10) {
                hour1 = "0" + hour;
            } else {
                hour1 = hour + "";
            }
            if (minute < 10) {
                minute1 = "0" + minute;
            } else {
                minute1 = minute + "";
            }
            tvTime.setText(hour1 + ":" + minute1);
        }
    }

    /**
     * Cancelling leaves both labels and isShowTab as they were.
     */
    @Override
    public void negativeListener() {
    }
}
