/*
 * Frame layout wrapping an inflated thumbnail image. Once it has been given a VideoItem, a tap
 * opens JCVideoActivity for a result and passes the item in a map under the key "item".
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyberix.dfth_threeinone.activity.JCVideoActivity;
import com.cyberix.dfth_threeinone.entity.VideoItem;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.elrinex.monitor.activity.R;

import java.util.HashMap;

public class NonVideoWidget extends FrameLayout {
    /**
     * Callers fill this image themselves, because nothing in this class sets its content.
     */
    public ImageView mThumbImageView;
    private VideoItem mItem;

    public NonVideoWidget(Context context) {
        super(context);
    }

    public NonVideoWidget(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.widget_video_capture, this);
        mThumbImageView = findViewById(R.id.thumb);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // mItem stays null until setVideoItem runs, so taps before that do nothing.
                if (mItem != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("item", mItem);
                    // The result comes back under request code 10001, and the receiving side must
                    // match that code.
                    ActivitySkipUtils.skipAnotherActivityForResult(context, JCVideoActivity.class, map, 10001);
                }
            }
        });
    }

    public void setVideoItem(VideoItem item) {
        mItem = item;
    }
}
