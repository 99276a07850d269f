/*
 * Plays one VideoItem passed in the intent extra "item", showing its title, play count and
 * duration above a player sized to the phone width at a 1.78:1 ratio. initView must run before
 * initData, because initData attaches a progress callback to the player found there. Once playback
 * reaches 10 percent, the item's play count is reported to the server once per activity instance.
 * Pausing the activity releases all JC videos.
 */
package com.cyberix.dfth_threeinone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.entity.VideoItem;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.widget.VideoCaptureWidget;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class JCVideoActivity extends BaseActivity {
    private VideoItem mItem;
    private VideoCaptureWidget mVideoCaptureWidget;
    private boolean mUpdateCount;

    public JCVideoActivity() {
        mStatus = 17L;
        mTitleNameColorRes = R.color.google_black;
        mTitleNameRes = R.string.title_activity_video_play;
    }

    @Override
    public View initView() {
        // The item's fields are read right after this, so the screen expects the extra to be
        // present.
        mItem = (VideoItem) getIntent().getSerializableExtra("item");
        View root = LayoutInflater.from(this).inflate(R.layout.activity_jc_video, null);
        TextView videoSourceTv = root.findViewById(R.id.video_item_source);
        TextView videoTitleTv = root.findViewById(R.id.video_item_title);
        TextView videoCountTv = root.findViewById(R.id.video_item_watch_count);
        TextView videoIntervalTv = root.findViewById(R.id.video_item_interval);
        videoSourceTv.setText("示例科技");
        videoTitleTv.setText(mItem.name);
        videoCountTv.setText(String.format("%d次播放", mItem.playCount));
        videoIntervalTv.setText(String.format("时长:%s", TimeUtils.getVideoTime(mItem.duration)));
        mVideoCaptureWidget = root.findViewById(R.id.jc_video);
        mVideoCaptureWidget.setUp(mItem.filePath, "");
        DisplayUtils.loadCache(mVideoCaptureWidget.thumbImageView, mItem.coverPath);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoCaptureWidget.getLayoutParams();
        params.width = DisplayUtils.getPhoneWidth(JCVideoActivity.this);
        // Height is width / 1.78, truncated: a 1080-pixel width gives 606 pixels.
        params.height = (int) (params.width / 1.78);
        mVideoCaptureWidget.setLayoutParams(params);
        return root;
    }

    @Override
    public void initData() {
        mVideoCaptureWidget.setCallBack(new VideoCaptureWidget.VideoCaptureWidgetCallBack() {
            @Override
            public void onProgress(int percent) {
                // mUpdateCount makes the report happen once; later progress calls, a replay
                // included, send nothing more.
                if (percent >= 10 && mItem != null && !mUpdateCount) {
                    mUpdateCount = true;
                    //更新次数
                    updateCount(mItem.id);
                }
            }
        });
    }

    private void updateCount(String id) {
        // The response is ignored, so a failed update is neither retried nor shown.
        DfthNetworkManager.getManager().getService().updateCount(id).asyncExecute(new DfthServiceCallBack<Void>() {
            @Override
            public void onResponse(DfthServiceResult<Void> result) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
