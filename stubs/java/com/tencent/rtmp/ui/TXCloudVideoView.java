/*
 * Stand-in for the LiteAV video view (a renderer, not rebuilt): a frame that draws no video; a
 * TextureView added to it is shown as a child.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void addVideoView(TextureView view) {
        addView(view);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
