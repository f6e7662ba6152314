/*
 * Shows a list of recommended courses passed in by the launching screen. handleContentView binds
 * views, styles the navigation bar and reads the course list from the Intent. It then sets up the
 * RecyclerView with a non-scrolling vertical layout and a footer-less adapter, and hands the list
 * to that adapter. initView must run before initData because initView creates the adapter.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenia.framework.view.QSTNavigateBar;
import com.gallevex.R;
import com.gallevex.adapter.HomeTeacherAdapter;
import com.gallevex.beans.CommandBean;

import java.util.List;

/**
 * 推荐课程列表
 */
public class RecommendCourseActivity extends MyBaseActivity {

    /**
     * Filled by ButterKnife.bind through the companion view binder, and null before binding.
     */
    @Bind(R.id.recy_recomend_course)
    RecyclerView recyRecomendCourse;
    private HomeTeacherAdapter adapterT;
    /**
     * Unchecked cast from the serializable "CourseList" extra; null when that extra is absent.
     */
    private List<CommandBean> courseList;

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        // Binding here makes sure recyRecomendCourse is set before initView uses it.
        ButterKnife.bind(this);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("推荐课程列表", R.color.colorFFFFFF, 17);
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
        Intent intent = getIntent();
        if (intent != null){
            courseList = (List<CommandBean>) intent.getSerializableExtra("CourseList");
        }
        initView();
        initData();
    }

    private void initData() {
        adapterT.setDatas(courseList);
    }

    private void initView() {
        adapterT = new HomeTeacherAdapter();
        adapterT.setShowFooter(false);
        // With canScrollVertically false, drags do not scroll this list, although nested scrolling
        // is still turned on for the view below.
        recyRecomendCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        });
        recyRecomendCourse.setNestedScrollingEnabled(true);
        recyRecomendCourse.setAdapter(adapterT);
        recyRecomendCourse.setHasFixedSize(true);
        recyRecomendCourse.setFocusable(false);
        // The cast holds while the RecyclerView keeps its default animator. Turning off change
        // animations stops rows cross-fading when an item is updated.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyRecomendCourse.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        adapterT.setShowFooter(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_recommendcourse;
    }
}
