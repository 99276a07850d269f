/*
 * Declares two methods that each take a View to be used as an empty view.
 */
package com.elrinex.im.widget.pulltorefresh.internal;

import android.view.View;

/**
 * 下拉刷新库中创建库默认空视图接口
 * 
 */
public interface EmptyViewMethodAccessor {
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
