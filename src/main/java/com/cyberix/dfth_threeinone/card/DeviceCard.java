/*
 * An abstract clickable layout card whose constructors call the subclass hooks in order, first
 * building views, then refreshing card state; subclasses also implement the click handler and may
 * override the content refresh.
 */
package com.cyberix.dfth_threeinone.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

public abstract class DeviceCard extends RelativeLayout implements View.OnClickListener {

    protected Context mContext;

    protected HashMap<String,Integer> mDeviceMap = new HashMap<>();

    public DeviceCard(Context context) {
        this(context,null);
        mContext = context;
    }

    public DeviceCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // These hooks run inside the superclass constructor, so subclass field initializers have
        // not run yet, though mContext and mDeviceMap are already set.
        initView(context);
        initCard();
    }

    public abstract void initView(Context context);

    /**
     * 在此处刷新卡片状态
     * 变更背景，变更图片等
     */
    public abstract void initCard();

    /**
     * 刷新卡片数据
     */
    public void refreshContent(){}

}
