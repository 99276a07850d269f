/*
 * Turns touches on a hold-to-talk view into recording events for a VoiceTextListener. The
 * GestureDetector's show-press callback moves the state from NORMAL to PRESS and starts recording.
 * rect then tracks drags to switch between PRESS and CANCEL. On lift or cancel it resets to NORMAL
 * and reports onComplete: NORMAL means send, PRESS means discard.
 */
package com.elrinex.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elrinex.im.voice.VoiceTextListener;

public class VoiceTextView extends TextView {
    public static final int NORMAL = 0;
    public static final int PRESS = 1;
    public static final int CANCEL = 2;
    /**
     * Only the gesture callback can enter PRESS; rect moves between PRESS and CANCEL and back to
     * NORMAL.
     */
    private int mStatus = NORMAL;
    private GestureDetector mDetector;
    private VoiceTextListener mVoiceTextListener;
    private final GestureDetector.SimpleOnGestureListener mListener =
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onShowPress(MotionEvent e) {
                    // onShowPress fires when a finger stays down briefly without moving; this is
                    // where recording begins.
                    mStatus = PRESS;
                    if (mVoiceTextListener != null) {
                        mVoiceTextListener.longPress();
                    }
                }
            };

    public VoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, mListener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("voice", "action" + event.getAction());
        // The detector must see every event to spot the show-press, and rect then updates the
        // state from the same event.
        mDetector.onTouchEvent(event);
        rect(event);
        // Returning true claims the whole gesture, so this view keeps getting the MOVE and UP
        // events.
        return true;

    }

    public void setmVoiceTextListener(VoiceTextListener listener) {
        this.mVoiceTextListener = listener;
    }

    public void rect(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // y is measured from the top of the view, so dragging 40 px or more above it
            // cancels. Moving back below that line returns the state to PRESS.
            if (mStatus == PRESS && event.getY() <= -40) {
                mStatus = CANCEL;
                if (mVoiceTextListener != null) {
                    mVoiceTextListener.statusCancel();
                }
            }
            if (mStatus == CANCEL && event.getY() > -40) {
                mStatus = PRESS;
                if (mVoiceTextListener != null) {
                    mVoiceTextListener.statusSuccess();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting while in PRESS reports NORMAL, the send case. Any other state, including a
            // quick tap that never reached PRESS, reports PRESS and is discarded.
            if (mStatus == PRESS) {
                mStatus = NORMAL;
                if (mVoiceTextListener != null) {
                    mVoiceTextListener.onComplete(NORMAL);
                }
            } else {
                mStatus = NORMAL;
                if (mVoiceTextListener != null) {
                    mVoiceTextListener.onComplete(PRESS);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A gesture taken over by a parent is discarded.
            mStatus = NORMAL;
            if (mVoiceTextListener != null) {
                mVoiceTextListener.onComplete(PRESS);
            }
        }
    }
}
