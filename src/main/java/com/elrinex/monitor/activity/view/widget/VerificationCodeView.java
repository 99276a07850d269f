/*
 * Builds a six-box code entry entirely in code. The frame holds a row of equal-width TextViews
 * with one number-only EditText stacked over it, whose text, background and cursor are hidden.
 * Every edit to that field is copied character by character into the boxes. The boxes only display
 * the text; the field holds the real value.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Code input shown as one box per digit. Typing goes to one transparent field over the boxes; the
 * listener hears whether the code is complete after every change.
 */
public class VerificationCodeView extends FrameLayout {

    /**
     * Sets the number of boxes, the length filter and the completeness test together, so changing
     * it keeps all three in step.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText mInputEt;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private OnVerificationCodeCompleteListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        int size = dp(44);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            box.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // Width 0 with weight 1 splits the row evenly among the boxes; each box also keeps a 4
            // dp margin on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.setMargins(dp(4), 0, dp(4), 0);
            boxes.addView(box, lp);
            mBoxes[i] = box;
        }
        // Boxes and input share the same height, so the transparent field covers the row exactly.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        mInputEt = new EditText(context);
        mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at six characters, so longer pasted text is cut and the length never exceeds
        // the box count.
        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mInputEt.setTextColor(Color.TRANSPARENT);
        mInputEt.setBackgroundColor(Color.TRANSPARENT);
        mInputEt.setCursorVisible(false);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes beyond the text are cleared: after typing "123", boxes 4 to 6 show
                    // nothing.
                    mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (mListener != null) {
                    // Any length short of six, including empty after deleting, goes to the
                    // incomplete callback.
                    if (code.length() == CODE_LENGTH) {
                        mListener.verificationCodeComplete(code);
                    } else {
                        mListener.verificationCodeIncomplete(code);
                    }
                }
            }
        });
        // Added after the boxes, so it is drawn over them and takes the taps.
        addView(mInputEt, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    private int dp(int dp) {
        // The float result is truncated: 44 dp at density 2.75 gives 121 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        mListener = listener;
    }

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String verificationCode);

        void verificationCodeIncomplete(String verificationCode);
    }
}
