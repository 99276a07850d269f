/*
 * Loads a list of videos from the service and shows each one in a ListView row with an inline
 * player widget. An anonymous BaseAdapter reads from mVideos, and each row keeps a ViewHolder in
 * its tag. The holder sizes the player to the screen width and binds title, counts, duration and a
 * cover image. refresh shows progress, fetches the list and either replaces mVideos or swaps to a
 * no-data panel. Tapping the panel restores the list and retries.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.entity.VideoItem;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.widget.NonVideoWidget;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoWebActivity extends BaseActivity {
    private ListView mListView;
    /**
     * Shared with the adapter and edited in place by refresh, followed by notifyDataSetChanged.
     */
    private List<VideoItem> mVideos = new ArrayList<>();
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mVideos.size();
        }

        @Override
        public Object getItem(int position) {
            return mVideos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. hasStableIds is not overridden, so it stays false and the id
            // is not relied on.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(VideoWebActivity.this).inflate(R.layout.item_video_view, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoItem item = (VideoItem) getItem(position);
            holder.refreshData(item);
            return convertView;
        }
    };
    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv;
    private TextView mInfo2Tv;

    public VideoWebActivity() {
        this.mStatus = 17L;
        this.mTitleNameRes = R.string.title_activity_video;
        this.mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_video, null);
        mListView = view.findViewById(R.id.video_list);
        mListView.setAdapter(mAdapter);
        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);
        // Tapping the panel restores the list and fetches again.
        mNoDataLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setVisibility(View.VISIBLE);
                mNoDataLl.setVisibility(View.GONE);
                refresh();
            }
        });
        return view;
    }

    private void refresh(){
        // Both response branches dismiss this progress indicator.
        showProgress(ThreeInOneApplication.getStringRes(R.string.loading_data));
        DfthNetworkManager.getManager().getService().getVideos().asyncExecute(new DfthServiceCallBack<List<VideoItem>>() {
            @Override
            public void onResponse(DfthServiceResult<List<VideoItem>> result) {
                if(result.mResult == 0){
                    dismissProgress();
                    // Clearing first keeps repeated refreshes from duplicating rows.
                    mVideos.clear();
                    mVideos.addAll(result.mData);
                    mAdapter.notifyDataSetChanged();
                }else{
                    dismissProgress();
                    // On failure, earlier items remain in mVideos while the list is hidden behind
                    // the panel and its overwritten texts.
                    mListView.setVisibility(View.GONE);
                    mNoDataLl.setVisibility(View.VISIBLE);
                    mInfo1Tv.setText("请求超时。");
                    mInfo2Tv.setText("请稍后重试！");
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first fetch starts here; later ones come only from tapping the panel.
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request code 10001 closes this screen as well.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Used only as the row tag object for the ListView; it caches the row's views and the item
     * last bound to it.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        private NonVideoWidget jcVideoPlayer;
        private TextView title;
        private TextView source;
        private TextView watchCount;
        private TextView intervalTime;
        private VideoItem mItem;

        ViewHolder(View view) {
            super(view);
            jcVideoPlayer = view.findViewById(R.id.video_item_player);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jcVideoPlayer.getLayoutParams();
            // Width is the screen width minus 10 dp on each side, and height is width divided by
            // 1.78. For example, a 1080 px screen at 3x density gives 1080 − 60 = 1020 px wide and
            // 1020 / 1.78 ≈ 573 px high.
            layoutParams.width = DisplayUtils.getPhoneWidth(VideoWebActivity.this) - DisplayUtils.dip2px(VideoWebActivity.this, 10) * 2;
            layoutParams.height = (int) (layoutParams.width / 1.78);
            jcVideoPlayer.setLayoutParams(layoutParams);
            title = view.findViewById(R.id.video_item_title);
            source = view.findViewById(R.id.video_item_source);
            watchCount = view.findViewById(R.id.video_item_watch_count);
            intervalTime = view.findViewById(R.id.video_item_interval);
        }

        public void refreshData(VideoItem item) {
            // On first use mItem is null, so the row always binds. A row given the same item again
            // skips rebinding and does not reload the cover.
            if (!item.equals(mItem)) {
                jcVideoPlayer.setVideoItem(item);
                mItem = item;
                title.setText(item.name);
                source.setText("示例来源");
                watchCount.setText(String.format("%d次播放", item.playCount));
                intervalTime.setText(String.format("时长:%s", TimeUtils.getVideoTime(item.duration)));
                jcVideoPlayer.mThumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The cover fills the player's thumbnail and is stretched with FIT_XY to the 1.78
                // box.
                Picasso.get().load(item.coverPath).into(jcVideoPlayer.mThumbImageView);
            }
        }
    }
}
