/*
 * Screen whose only code of its own returns the activity_video_detail layout id from
 * setContentLayoutId.
 */
package com.gallevex.activity;

import com.gallevex.R;

public class MvideoDetailActivity extends MyBaseActivity{
    @Override
    public int setContentLayoutId() {
        return R.layout.activity_video_detail;
    }
}
