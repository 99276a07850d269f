/*
 * Glide loads each page's image, and a click listener set on every bind picks which web page to
 * open. Content wins over link: when both are non-empty, mode 2 with the content is used; with
 * only a link, mode 1 is used; with neither, a tap does nothing.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.model.bean.BannerHomeBean;
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 首页横幅：每页一张图片（bannerUrl）；点击打开横幅的网页内容（bannerContent）或链接（bannerLink）。
 */
public class BannerHomeAdapter extends BannerImageAdapter<BannerHomeBean> {

    /**
     * Context used to start the web page from a tap.
     */
    private final Activity mActivity;

    public BannerHomeAdapter(Activity activity, List<BannerHomeBean> list) {
        super(list);
        mActivity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerHomeBean data, int position, int size) {
        Glide.with(holder.imageView).load(data.getBannerUrl()).into(holder.imageView);
        // The listener captures this bind's data, so a recycled holder always opens the banner it
        // currently shows.
        holder.imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.getBannerContent())) {
                CommonWebViewActivity.showActivity(mActivity, 2, data.getBannerContent());
            } else if (!TextUtils.isEmpty(data.getBannerLink())) {
                CommonWebViewActivity.showActivity(mActivity, 1, data.getBannerLink());
            }
        });
    }
}
