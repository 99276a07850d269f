/*
 * Logs down, move (with the current focus state) and up touch actions at error level, then passes
 * every event to the standard WebView handling unchanged.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DfthWebView extends WebView {

	public DfthWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e("DfthWebView", "action_down");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e("DfthWebView", "action_move--->focus" + isFocused());
			break;
		case MotionEvent.ACTION_UP:
			Log.e("DfthWebView", "action_up");
			break;
		}

		// The result comes entirely from WebView, so the logging never changes which events are
		// consumed.
		return super.onTouchEvent(event);
	}

}
