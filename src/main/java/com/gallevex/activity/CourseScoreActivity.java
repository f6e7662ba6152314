/*
 * Lets the user give a rating of one to five stars with a written comment, then submits it. The
 * name, id and type arrive as intent extras: the name is shown at the top, and the id and type are
 * sent with the rating. The rating lives only in the stars' selected state. onViewClicked keeps
 * stars 1 through n selected for the last star tapped. Save turns the highest selected star into
 * starIsSelected, then getData posts the evaluation behind a progress spinner and closes the
 * screen on success.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.majunbao.KProgressHUD;
import com.gallevex.R;
import com.gallevex.net.QST_RetrofitApi;
import com.gallevex.net.parambeans.BaseResBean;
import com.gallevex.net.service.MainService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseScoreActivity extends MyBaseActivity {


    @Bind(R.id.et_courseScore_content)
    EditText etCourseScoreContent;
    @Bind(R.id.iv_star1)
    ImageView ivStar1;
    @Bind(R.id.iv_star2)
    ImageView ivStar2;
    @Bind(R.id.iv_star3)
    ImageView ivStar3;
    @Bind(R.id.iv_star4)
    ImageView ivStar4;
    @Bind(R.id.iv_star5)
    ImageView ivStar5;
    @Bind(R.id.score_save)
    TextView scoreSave;
    /**
     * Created anew for each submission in getData and dismissed in both callbacks.
     */
    private KProgressHUD hud;
    /**
     * Filled from the intent, each may be null when its extra is missing; id and type are sent as
     * toId and type.
     */
    private String id;
    private String name;
    private String type;
    //需要提交的星星数量
    private int starIsSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleContentView(View parentView) {
        super.handleContentView(parentView);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavigateTitle("评分", R.color.colorFFFFFF, 17);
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
        //获取intent传输的参数
        if (getIntent() != null) {
            Intent intent = getIntent();

            name = intent.getStringExtra("name");
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            Log.d("kk", "评价 " + name+"---"+id+"---"+type);
        }
        ImageView header = (ImageView) findViewById(R.id.course_score_header);
        TextView nameTv = (TextView) findViewById(R.id.course_score_name);
        // The empty-string prefix makes a missing name display as the text null.
        nameTv.setText(""+name);

    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_course_score;
    }

    /**
     * Despite its name, this sends rather than loads. It builds the form map from the comment box,
     * the star count and the intent values, shows the spinner and posts the map with addEvaluate.
     */
    private void getData() {
        MainService service = QST_RetrofitApi.getDefault().create(MainService.class);

        HashMap<String, String> map = new HashMap<>();
        map.put("content", ""+etCourseScoreContent.getText().toString());
        // The star count is sent as text, so 4 becomes "4".
        map.put("star", ""+starIsSelected);
        map.put("toId", id);
        map.put("type", type);

        Call<BaseResBean> call = service.addEvaluate(map);
        //展示等待图标
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait");
        // Shown before enqueue, the spinner stays up until one of the two callbacks dismisses it.
        hud.show();
        //网络请求
        call.enqueue(new Callback<BaseResBean>() {
            @Override
            public void onResponse(Call<BaseResBean> call, Response<BaseResBean> response) {
                //隐藏等待图标
                hud.dismiss();
                BaseResBean body = response.body();
                //获取返回信息，验证具体的情况
                String message = QST_RetrofitApi.judgeResponse(body);
                // The submission counts as accepted only when judgeResponse returns the success
                // text. Then the reply's out_data is shown as the toast and the screen closes.
                // Otherwise the returned message is shown and the user can try again.
                if ("请求成功".equals(message)) {
                    String out_data = (String) body.getOut_data();
                    ToastUtils.show(out_data);
                    Log.d("kk", "onResponse: 评价成功"+out_data);
                    finish();
                } else {
                    Log.d("kk", "onResponse: 评价失败"+message);
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onFailure(Call<BaseResBean> call, Throwable t) {
                // A network failure shows the generic busy text, and the screen stays open with
                // the rating and comment kept.
                ToastUtils.show(R.string.tip_server_busy);
                Log.d("kk", "onResponse: 评价一场"+t);
                //隐藏等待图标
                hud.dismiss();

            }
        });
    }
    @OnClick({R.id.score_save, R.id.iv_star1, R.id.iv_star2,
            R.id.iv_star3, R.id.iv_star4, R.id.iv_star5})
    public void onViewClicked(View view) {
        // Tapping star n leaves exactly stars 1 through n selected, given that the selection was
        // already a run starting at star 1. For example, with stars 1 to 4 selected, tapping star
        // 2 clears 3 and 4. Tapping a selected star never deselects it, so once a rating is given
        // it cannot return to zero.
        switch (view.getId()) {
            case R.id.iv_star1:
                if (ivStar2.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(false);
                }
                if (ivStar3.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(false);
                    ivStar3.setSelected(false);
                }
                if (ivStar4.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(false);
                    ivStar3.setSelected(false);
                    ivStar4.setSelected(false);
                }
                if (ivStar5.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(false);
                    ivStar3.setSelected(false);
                    ivStar4.setSelected(false);
                    ivStar5.setSelected(false);
                }
                // Any higher stars were cleared by the checks above, so star 1 alone ends up
                // selected.
                ivStar1.setSelected(true);
                break;
            case R.id.iv_star2:
                if (ivStar3.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(false);
                }
                if (ivStar4.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(false);
                    ivStar4.setSelected(false);
                }
                if (ivStar5.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(false);
                    ivStar4.setSelected(false);
                    ivStar5.setSelected(false);
                }
                // Covers the case where star 2 was not yet selected, such as a first tap. If star
                // 2 was selected with nothing above it, nothing changes.
                if (!ivStar2.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(false);
                    ivStar4.setSelected(false);
                    ivStar5.setSelected(false);
                }
                break;
            case R.id.iv_star3:
                if (ivStar4.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(false);
                }
                if (ivStar5.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(false);
                    ivStar5.setSelected(false);
                }
                // Same pattern for three stars: the checks above lower a higher rating, and this
                // branch raises a lower one.
                if (!ivStar3.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(false);
                    ivStar5.setSelected(false);
                }
                break;
            case R.id.iv_star4:
                if (ivStar5.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(true);
                    ivStar5.setSelected(false);
                }
                // Star 4 is unselected here only when the rating was below four, and this branch
                // then selects the first four.
                if (!ivStar4.isSelected()) {
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(true);
                    ivStar5.setSelected(false);
                }
                break;
            case R.id.iv_star5:
                //需要一次全部选中
                ivStar1.setSelected(true);
                ivStar2.setSelected(true);
                ivStar3.setSelected(true);
                ivStar4.setSelected(true);
                ivStar5.setSelected(true);
                break;

            case R.id.score_save:
                // The highest selected star is the rating, so stars 1 to 3 selected give 3.
                if (ivStar5.isSelected()){
                    starIsSelected = 5;
                }else if (ivStar4.isSelected()){
                    starIsSelected = 4;
                }else if (ivStar3.isSelected()){
                    starIsSelected = 3;
                }else if (ivStar2.isSelected()){
                    starIsSelected = 2;
                }else if (ivStar1.isSelected()){
                    starIsSelected = 1;
                }else {
                    // With no star selected, the click stops here and nothing is sent.
                    ToastUtils.show("您还没有进行评分");
                    return;
                }
                Log.d("kk", "onViewClicked: starIsSelected=="+starIsSelected);
                // starIsSelected must be set before getData, which reads it into the request.
                getData();

                break;
        }
    }

}
