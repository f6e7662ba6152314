/*
 * Lets a teacher create or edit a course. When the "id" extra is non-empty, handleContentView
 * calls getData to fetch the course and showData fills the form; otherwise showData runs with no
 * course loaded. Bookable slots live in courseItemsMap keyed by day. The rows in llContainer show
 * the selected day: updateCourseMap copies complete rows back into the map before the day changes
 * and before commit, and addCourseItem rebuilds rows from the map. onClick handles the form
 * buttons, and onActivityResult stores a picked major or reloads materials. commit gathers the
 * form and the map into one save request and closes the screen on success.
 */
package com.gallevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.PreferencesUtils;
import com.dornenia.framework.utils.StringUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.dornenia.framework.view.dialog.AlertView;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.adapter.MaterialAdapter;
import com.gallevex.beans.CourseEditBean;
import com.gallevex.beans.TempBean;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;
import com.gallevex.utils.DialogUtils;
import com.gallevex.views.CourseItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师端、创建或编辑1对1课程或者大班课
 * 如果是1对1课程 隐藏专业选择和日历
 */
public class CourseUpActivity extends MyBaseActivity {
    @Bind(R.id.courseUp_name)
    TextView tvName;//课程名称
    @Bind(R.id.courseUp_nameModify)
    LinearLayout llNameModify;//修改名字的按钮
    @Bind(R.id.courseUp_canSignBtn)
    ImageView canSignButton;//是否可报名
    @Bind(R.id.courseUp_one2MoreBtn)
    ImageView one2MoreBtn;//是否为大班课
    @Bind(R.id.courseUp_introduce)
    EditText etIntroduction;//课程简介
    @Bind(R.id.courseUp_price)
    EditText etPrice;//课程价格
    @Bind(R.id.courseUp_duration0)
    TextView tvDuration0;//最小时长
    @Bind(R.id.courseUp_duration1)
    TextView tvDuration1;//最大时长
    @Bind(R.id.courseUp_commit)
    TextView tvCommit;//提交按钮
    @Bind(R.id.calendarView)
    CalendarView calendarView;//日历
    @Bind(R.id.courseUp_month)
    TextView tvMonth;//当前月份
    @Bind(R.id.courseUp_monthNext)
    TextView tvNextMonth;//翻到下一月的按钮
    @Bind(R.id.courseUp_monthPre)
    TextView tvPreMonth;//翻到上一月的按钮
    @Bind(R.id.courseUp_courseItemConteainer)
    LinearLayout llContainer;//课程容器容器

    @Bind(R.id.courseUp_one2MoreModify)
    LinearLayout llOne2MoreModify;//选择专业的区间


    private AlertView alertView = null;

    @Bind(R.id.courseUp_one2MoreMajor)
    TextView tvOne2MoreMajor;//选择专业的显示文字

    @Bind(R.id.courseUp_addMaterial)
    TextView tvAddMaterial;//新增课程资料
    @Bind(R.id.courseUp_materialList)
    RecyclerView materialList;

    @Bind(R.id.courseUp_durationDel0)
    TextView tvDurationDel0;//课程时长区间 最小时长的减少数量按钮
    @Bind(R.id.courseUp_durationAdd0)
    TextView tvDurationAdd0;//课程时长区间 最小时长的增加数量按钮

    @Bind(R.id.courseUp_durationDel1)
    TextView tvDurationDel1;//课程时长区间 最大时长的减少数量按钮
    @Bind(R.id.courseUp_durationAdd1)
    TextView tvDurationAdd1;//课程时长区间 最大时长的增加数量的按钮


    /**
     * Its id is set only from the major picker's result. When non-empty, commit splits it on
     * commas, so it may carry several ids.
     */
    private TempBean masterMajor = new TempBean();//用来记录1对多课程的时候 让老师选择是主攻专业的id

    /**
     * Empty means a new course: the fetch is skipped and commit sends -1 as the id.
     */
    private String id = "";//课程的id
    /**
     * Null until getData succeeds; showData, the picker launch and loadedMajorIds all check it
     * before reading.
     */
    private CourseEditBean detail = null;//课程信息
    /**
     * Keys are year-month-day with no zero padding, so month 3 and day 7 end in "-3-7", the same
     * form built from a Calendar elsewhere. Each value is that day's list of slot maps, and commit
     * sends every list as addTimeList.
     */
    private Map<String, ArrayList<Map<String, Object>>> courseItemsMap = new HashMap<>();//记录数据信息
    /**
     * Ids of removed rows whose id parses above zero, sent by commit as deleteTimeList. Removed
     * rows without a positive id leave no record.
     */
    private List<String> deleteIds = new ArrayList<>();
    /**
     * The day whose rows llContainer currently shows. It is saved by updateCourseMap before the
     * selection changes and again in commit.
     */
    private Calendar curCalendar = null;
    /**
     * Reflects only the last row updateCourseMap checked: true when that row was complete, false
     * when incomplete, and unchanged when there were no rows. commit reads it.
     */
    private boolean nullName = false;

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_courseup;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Must come before anything below, since the rest of setup reads bound fields.
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("创建1对1课程", R.color.colorFFFFFF, 17);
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
        // getStringExtra returns null when the extra is absent, so id may be null from here on.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        tvPreMonth.setText("<");
        tvNextMonth.setText(">");

        if (StringUtils.isNotEmpty(id)) {
            getData(false);
        } else {
            // A new course starts as open for sign-up, and showData(false) only wires the calendar
            // and the material list because detail is still null.
            canSignButton.setSelected(true);
            showData(false);
        }
    }

    /**
     * Fetches the course for id, passing the fixed arguments "1" and "3". On the success text it
     * stores the result in detail and hands isRefreshMaterial to showData; any other text is
     * toasted and detail is left as it was. The HUD is shown before enqueue and dismissed in both
     * callbacks, with show and dismiss errors swallowed.
     */
    private void getData(final boolean isRefreshMaterial) {
        Call<BaseResBean<CourseEditBean>> call = QST_RetrofitApi.getDefault().create(MainService.class).getCourseEditInfo(id, "1", "3");
        //显示进度条
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception ex) {
        }
        call.enqueue(new Callback<BaseResBean<CourseEditBean>>() {
            @Override
            public void onResponse(Call<BaseResBean<CourseEditBean>> call, Response<BaseResBean<CourseEditBean>> response) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {
                }
                // Retrofit gives a null body for a non-2xx reply, and judgeResponse receives it as
                // is; getOut_data is read only after the success check.
                BaseResBean<CourseEditBean> bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);
                // Success is recognised only when judgeResponse returns exactly this text, which
                // says the request succeeded.
                if ("请求成功".equals(msg)) {
                    detail = bean.getOut_data();
                    showData(isRefreshMaterial);
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean<CourseEditBean>> call, Throwable t) {
                ToastUtils.show(R.string.tip_server_busy);
                try {
                    hud.dismiss();
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Replaces the day's list with the maps of complete rows in display order, leaving incomplete
     * rows out. Rows [complete, incomplete] store one map and leave nullName false. With no rows,
     * an empty list is stored under the key.
     */
    private void updateCourseMap(Calendar calendar) {
        ArrayList<Map<String, Object>> codeList = new ArrayList<>();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            CourseItemView view = (CourseItemView) llContainer.getChildAt(i);
            if (view.isComplete()) {
                Map<String, Object> mapItem = view.getCourseItem();
                codeList.add(mapItem);
                nullName = true;
            } else {
                nullName = false;
            }
        }
        courseItemsMap.put(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(), codeList);
    }


    /**
     * Builds rows for the day: one CourseItemView per stored map, then one blank row if
     * llContainer still has no children. It never clears llContainer itself, so when switching
     * days the caller removes the old rows first.
     */
    private void addCourseItem(final Calendar calendar) {
        if (courseItemsMap.containsKey(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay())) {
            for (int i = 0; i < courseItemsMap.get(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()).size(); i++) {
                CourseItemView view = new CourseItemView(calendarView.getContext());
                view.setView(courseItemsMap.get(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()).get(i), llContainer, calendar);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Acts only when the clicked view has the id viewAddCourse_oprate, and
                        // treats it as a TextView. On the "add" label (添加), a complete row calls
                        // addCourseItem again for the same day and relabels itself "delete" (删除);
                        // an incomplete row does nothing.
                        if (v.getId() == R.id.viewAddCourse_oprate) {
                            TextView textView = (TextView) v;
                            if ("添加".equals(textView.getText())) {
                                if (view.isComplete()) {
                                    addCourseItem(calendar);
                                    textView.setText("删除");
                                }
                            } else {
                                // On delete, the day's list is replaced with a fresh one and the
                                // row's id is recorded when above zero. The row is then removed
                                // and the list is refilled from every remaining row, complete or
                                // not.
                                courseItemsMap.put(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(), new ArrayList<Map<String, Object>>());
                                if (Integer.parseInt(view.getCourseItem().get("id") + "") > 0) {
                                    deleteIds.add(view.getCourseItem().get("id") + "");
                                }
                                llContainer.removeView(view);
                                for (int i = 0; i < llContainer.getChildCount(); i++) {
                                    CourseItemView view = (CourseItemView) llContainer.getChildAt(i);
                                    courseItemsMap.get(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()).add(view.getCourseItem());
                                }
                            }
                        }
                    }
                });
            }
        }
        // Checked after the loop, so a day with an empty stored list gets one blank row, just as a
        // day with no key does.
        if (llContainer.getChildCount() == 0) {
            CourseItemView view = new CourseItemView(calendarView.getContext());
            view.setView(new HashMap<String, Object>(), llContainer, calendar);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.viewAddCourse_oprate) {
                        TextView textView = (TextView) v;
                        if ("添加".equals(textView.getText())) {
                            if (view.isComplete()) {
                                addCourseItem(calendar);
                                textView.setText("删除");
                            }
                        } else {
                            courseItemsMap.put(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(), new ArrayList<Map<String, Object>>());
                            if (Integer.parseInt(view.getCourseItem().get("id") + "") > 0) {
                                deleteIds.add(view.getCourseItem().get("id") + "");
                            }
                            llContainer.removeView(view);
                            for (int i = 0; i < llContainer.getChildCount(); i++) {
                                CourseItemView view = (CourseItemView) llContainer.getChildAt(i);
                                courseItemsMap.get(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay()).add(view.getCourseItem());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A call with true before the first pass with false does that full pass instead, since that
     * pass creates materialAdapter.
     */
    private void showData(boolean isRefreshMaterial) {
        // A material refresh swaps only the adapter's data and returns, so the form and slots keep
        // the user's edits while detail holds the refetched course.
        if (isRefreshMaterial && materialAdapter != null) {
            materialAdapter.setDatas(detail.getMaterialList());
            materialAdapter.notifyDataSetChanged();
            return;
        }
        // curCalendar starts as the selection at fill time, so the first date change saves that
        // day's rows.
        curCalendar = calendarView.getSelectedCalendar();
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tvMonth.setText(year + "年" + month + "月");
            }
        });
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                // Compares by identity, so only the same Calendar object counts as a repeat; an
                // equal date delivered as a new object still saves and rebuilds.
                if (curCalendar == calendar) {
                    return;
                }
                if (curCalendar != null) {
                    updateCourseMap(curCalendar);
                }
                curCalendar = calendar;
                // The rows are rebuilt for every selection, clicked or not.
                llContainer.removeAllViews();
                addCourseItem(calendar);
            }
        });
        // Vertical scrolling is turned off for the material list, so it does not scroll on its
        // own.
        materialList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        materialAdapter = new MaterialAdapter();
        materialList.setAdapter(materialAdapter);
        // For a new course this returns before any row is built or any day is marked, so
        // llContainer stays empty until a date is selected.
        if (detail == null) {
            return;
        }
        tvName.setText(detail.getTitle());
        etIntroduction.setText(detail.getIntroduction());
        etPrice.setText(detail.getPrice() + "");
        canSignButton.setSelected(detail.isAvailable());
        // Any course type other than TUTOR counts as a large class, and only a large class shows
        // the major and calendar sections.
        one2MoreBtn.setSelected(!"TUTOR".equals(detail.getCourseType()));

        ((View) tvOne2MoreMajor.getParent()).setVisibility("TUTOR".equals(detail.getCourseType()) ? View.GONE : View.VISIBLE);
        ((View) calendarView.getParent()).setVisibility("TUTOR".equals(detail.getCourseType()) ? View.GONE : View.VISIBLE);
        // Holds major names for display. It starts with a comma that substring(1) drops and keeps
        // a trailing one, so names A and B give "A,B,".
        String majorIds = ",";
        if (detail.getMajorList() != null && detail.getMajorList().size() > 0) {
            for (TempBean major : detail.getMajorList()) {
                majorIds += major.getName() + ",";
            }
            majorIds = majorIds.substring(1);
            tvOne2MoreMajor.setText(majorIds);
        } else {
            // With no majors, the label says the course is visible to all majors.
            tvOne2MoreMajor.setText("全部专业可见");
        }

        tvDuration0.setText(detail.getDurationMin() + "");
        tvDuration1.setText(detail.getDurationMax() + "");
        List<CourseEditBean.TimeBean> timeBeans = detail.getSelectedTimeList();
        for (int i = 0; timeBeans != null && i < timeBeans.size(); i++) {
            CourseEditBean.TimeBean timeBean = timeBeans.get(i);
            // The day key is the start's date written as the calendar's days are ("2027-1-5" for
            // "2027-01-05 19:00:00"); each server row is appended to that day's list.
            String[] ymd = timeBean.getStart().split(" ")[0].split("-");
            String date = Integer.parseInt(ymd[0]) + "-" + Integer.parseInt(ymd[1]) + "-" + Integer.parseInt(ymd[2]);
            if (!courseItemsMap.containsKey(date)) {
                courseItemsMap.put(date, new ArrayList<Map<String, Object>>());
            }
            courseItemsMap.get(date).add(timeBean.toJson());
        }
        List<com.haibin.calendarview.Calendar> calendarsList = new ArrayList<com.haibin.calendarview.Calendar>();
        // Every key of courseItemsMap becomes a marked Calendar with the fixed colour and empty
        // scheme text. Each key must split into three integers.
        for (Map.Entry<String, ArrayList<Map<String, Object>>> entry : courseItemsMap.entrySet()) {
            String scheme = entry.getKey();
            String[] str = scheme.split("-");
            com.haibin.calendarview.Calendar calendar = getSchemeCalendar(Integer.parseInt(str[0]), Integer.parseInt(str[1]), Integer.parseInt(str[2]), 0xFF40db25, "");
            calendarsList.add(calendar);
        }
        calendarView.setSchemeDate(calendarsList);
        // Built after the map is filled, so a selected day that already has server slots shows
        // them as rows.
        addCourseItem(calendarView.getSelectedCalendar());
    }

    /**
     * Builds a bare Calendar used only as a mark for setSchemeDate. Only year, month, day, colour
     * and scheme text are set.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    @OnClick({R.id.courseUp_addMaterial, R.id.courseUp_one2MoreModify, R.id.courseUp_nameModify, R.id.courseUp_monthPre, R.id.courseUp_monthNext, R.id.courseUp_durationDel0, R.id.courseUp_durationAdd0, R.id.courseUp_durationDel1, R.id.courseUp_durationAdd1, R.id.courseUp_one2MoreBtn, R.id.courseUp_canSignBtn, R.id.courseUp_commit})
    public void onClick(View view) {
        if (view.getId() == R.id.courseUp_nameModify) {
            showInputDialog();
        } else if (view.getId() == R.id.courseUp_monthNext) {
            calendarView.scrollToNext();
        } else if (view.getId() == R.id.courseUp_monthPre) {
            calendarView.scrollToPre();
        } else if (view.getId() == R.id.courseUp_durationDel0) {
            // Decreasing the minimum stops at 1: pressing at 1 computes 0 and resets the field to
            // 1. Unparsable text leaves the field unchanged.
            int value;
            try {
                value = Integer.parseInt(tvDuration0.getText() + "") - 1;
                if (value < 1) {
                    tvDuration0.setText(1 + "");
                    return;
                }
                tvDuration0.setText(value + "");
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.courseUp_durationAdd0) {
            // Raising the minimum past the maximum pushes the maximum one above it: min 4 and max
            // 4 become min 5 and max 6.
            int value;
            try {
                value = Integer.parseInt(tvDuration0.getText() + "") + 1;
                if (value > Integer.parseInt(tvDuration1.getText().toString())) {
                    tvDuration1.setText((value + 1) + "");
                }
                tvDuration0.setText(value + "");
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.courseUp_durationDel1) {
            // Lowering the maximum below the minimum is refused with a toast, but equal is
            // allowed. Min 3 and max 4 give max 3, and the next press is refused.
            int value;
            try {
                value = Integer.parseInt(tvDuration1.getText() + "") - 1;
                if (value < Integer.parseInt(tvDuration0.getText() + "")) {
                    ToastUtils.show("不能小于最小课程区间");
                    return;
                }
                tvDuration1.setText(value + "");
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.courseUp_durationAdd1) {
            // There is no upper bound. If the text cannot be parsed, value stays 0 and the field
            // is set to "0".
            int value = 0;
            try {
                value = Integer.parseInt(tvDuration1.getText() + "") + 1;
            } catch (Exception e) {
            }
            tvDuration1.setText(value + "");
        } else if (view.getId() == R.id.courseUp_commit) {
            commit();
        } else if (view.getId() == R.id.courseUp_one2MoreModify) {
            // The picker gets id -1 and the loaded major ids joined with commas, followed by
            // masterMajor's id. Loaded ids 3 and 7 with masterMajor id 9 give ",3,7,9". Its result
            // returns under request code 8195.
            Intent intent = new Intent(CourseUpActivity.this, SelectMultiSchoMajorActivity.class);
            String majorIds = ",";
            for (int i = 0; detail != null && detail.getMajorList() != null && i < detail.getMajorList().size(); i++) {
                majorIds += detail.getMajorList().get(i).getId() + ",";
            }
            majorIds += masterMajor.getId();
            intent.putExtra("id", "-1");
            intent.putExtra("ids", majorIds);
            intent.putExtra("isCourseUp", true);
            startActivityForResult(intent, 8195);
        } else if (view.getId() == R.id.courseUp_canSignBtn) {
            canSignButton.setSelected(!canSignButton.isSelected());
        } else if (view.getId() == R.id.courseUp_one2MoreBtn) {
            // Also shows or hides the major and calendar sections, matching what showData sets
            // from the course type.
            one2MoreBtn.setSelected(!one2MoreBtn.isSelected());
            ((View) tvOne2MoreMajor.getParent()).setVisibility(one2MoreBtn.isSelected() ? View.VISIBLE : View.GONE);
            ((View) calendarView.getParent()).setVisibility(one2MoreBtn.isSelected() ? View.VISIBLE : View.GONE);
        } else if (view.getId() == R.id.courseUp_addMaterial) {
            // The result returns under 8739, which refetches the course with isRefreshMaterial
            // true, so only the material list is refreshed.
            Intent intent = new Intent(CourseUpActivity.this, MaterialOfTeacherActivity.class);
            intent.putExtra("id", id);
            startActivityForResult(intent, 8739);
        }
    }

    private DialogUtils dialog = null;

    /**
     * Edits the name in a dialog capped at 20 characters, prefilled with the current name and the
     * cursor at its end. Saving trims the input and rejects an empty result, so a save never sets
     * a blank name.
     */
    private void showInputDialog() {
        dialog = new DialogUtils(CourseUpActivity.this);
        View view = dialog.setDialog(R.layout.dialog_short_input);
        final EditText editNick = (EditText) view.findViewById(R.id.dialogInput);
        TextView dialogSave = (TextView) view.findViewById(R.id.dialogSave);
        editNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//限制输入长度为20个字符
        editNick.setHint("请输入课程名称");
        String nick = tvName.getText() + "";
        if (StringUtils.isNotEmpty(nick)) {
            editNick.setText(nick);
            editNick.setSelection(nick.length());
        }
        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = (editNick.getText() + "").trim();
                if (nickName.length() < 1) {
                    ToastUtils.show("课程名称不能为空");
                    return;
                }
                tvName.setText(nickName);
                dialog.dismiss();
            }
        });
        editNick.findFocus();
        dialog.showDialog(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. 8195 stores the picked major's name and id in masterMajor and
        // shows the name; 8739 triggers the material-only reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8195: {
                    masterMajor.setName(data.getStringExtra("name"));
                    masterMajor.setId(data.getStringExtra("id"));
                    tvOne2MoreMajor.setText(masterMajor.getName());
                    break;
                }
                case 8739: {
                    getData(true);
                    break;
                }
            }

        }
    }

    MaterialAdapter materialAdapter = null;

    /**
     * Returns the loaded course's major ids as strings, or an empty array when detail or its list
     * is null. commit uses it for a large class when masterMajor has no id.
     */
    private String[] loadedMajorIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; detail != null && detail.getMajorList() != null && i < detail.getMajorList().size(); i++) {
            ids.add(detail.getMajorList().get(i).getId() + "");
        }
        return ids.toArray(new String[ids.size()]);
    }

    private void commit() {
        // Saves the rows of the day being shown into the map first, so their latest edits are
        // included.
        updateCourseMap(curCalendar);
        // Returns without a toast only for a large class when nullName is false and the stored
        // "courseUpTime" preference is true. With that preference false or unset, this check never
        // stops the submit.
        if (one2MoreBtn.isSelected() && (!nullName) && PreferencesUtils.getBoolean(CourseUpActivity.this, "courseUpTime", false)) {
            return;
        }
        String title = tvName.getText() + "";
        String intro = etIntroduction.getText() + "";
        String price = etPrice.getText() + "";
        // Only title and introduction are required; an empty price is sent as 0, and durations are
        // sent as shown.
        if (!StringUtils.isNotEmpty(title)) {
            ToastUtils.show("课程名称不能为空");
            return;
        }
        if (!StringUtils.isNotEmpty(intro)) {
            ToastUtils.show("课程简介不能为空");
            return;
        }
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);
        Map<String, Object> map = new HashMap<String, Object>();
        // A new course is sent with id -1.
        map.put("id", Integer.parseInt((StringUtils.isNotEmpty(id) ? id : "-1")));
        map.put("title", tvName.getText() + "");
        map.put("price", Integer.parseInt(StringUtils.isNotEmpty(price) ? etPrice.getText() + "" : "0"));
        map.put("durationMin", Integer.parseInt(tvDuration0.getText() + ""));
        map.put("durationMax", Integer.parseInt(tvDuration1.getText() + ""));
        map.put("type", one2MoreBtn.isSelected() ? "LARGECLASS" : "TUTOR");
        // Majors are sent only for a large class and come from masterMajor, split on commas, or
        // else from the loaded course's majors; a tutor course always sends an empty list.
        if (one2MoreBtn.isSelected()) {
            map.put("majorIds", StringUtils.isNotEmpty(masterMajor.getId()) ? masterMajor.getId().split(",") : loadedMajorIds());
        } else {
            map.put("majorIds", new String[]{});
        }
        // Flattens every day's list in HashMap iteration order, which is unspecified, so slots
        // from different days are sent in no fixed order.
        List<Map<String, Object>> timeList = new ArrayList<>();
        if (courseItemsMap != null && courseItemsMap.size() > 0) {
            for (Map.Entry<String, ArrayList<Map<String, Object>>> entry : courseItemsMap.entrySet()) {
                // Empty lists, such as those stored for days with no complete rows, add nothing.
                if (StringUtils.isNotEmpty(courseItemsMap.get(entry.getKey()))) {
                    for (int i = 0; i < courseItemsMap.get(entry.getKey()).size(); i++) {
                        timeList.add(courseItemsMap.get(entry.getKey()).get(i));
                    }
                }
            }
        }
        map.put("addTimeList", timeList);
        map.put("deleteTimeList", deleteIds);
        map.put("introduction", etIntroduction.getText() + "");
        map.put("available", canSignButton.isSelected());
        Log.e("==========",new JSONObject(map).toString());
        Call<BaseResBean> call = service.saveCourseEditInfo(map);
        //显示进度条
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        try {
            hud.show();
        } catch (Exception ex) {
        }
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                try {
                    hud.dismiss();
                } catch (Exception ex) {
                }
                BaseResBean bean = response.body();
                String msg = QST_RetrofitApi.judgeResponse(bean);
                // Only on the success text does the screen close; otherwise the message is toasted
                // and the entered data stays for another try.
                if ("请求成功".equals(msg)) {
                    ToastUtils.show("课程设置成功");
                    finish();
                } else {
                    Log.d("ccc", "onResponse: " + msg);
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                ToastUtils.show("课程保存失败");
                try {
                    hud.dismiss();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Each request assigns a new HUD here before showing it. Its callbacks dismiss whatever this
     * field holds when they run.
     */
    private KProgressHUD hud;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
