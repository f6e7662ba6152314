/*
 * Only the Context constructor exists, so layout XML cannot inflate it.
 */
package com.gallevex.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 新手引导的遮罩层
 */
public class GuideView extends FrameLayout {

    public GuideView(Context context) {
        super(context);
    }
}
