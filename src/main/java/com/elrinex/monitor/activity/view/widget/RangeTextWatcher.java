/*
 * Checks an EditText's numeric text after every edit so it stays inside a min–max range and a
 * decimal-place limit. afterTextChanged either accepts the text and stores it in lastValidText, or
 * shows a toast and writes the last accepted text back. canContinueInput lets some values below
 * the minimum through, such as "1" when the minimum is 10, because they can still grow into a
 * valid number. Writing the text back with setText runs this watcher again on the restored text.
 * The optional listener is told after accepted edits and after every restore.
 */
package com.elrinex.monitor.activity.view.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.elrinex.util.LogUtils;

public class RangeTextWatcher implements TextWatcher {
    /**
     * The defaults allow 0 to 33.3 with one decimal place. setRange and setDecimalPlaces override
     * them.
     */
    private double minValue = 0;
    private double maxValue = 33.3;
    private int decimalPlaces = 1;
    private EditText editText;
    private OnTextChange mChange;
    /**
     * Starts empty, so a rejected first entry clears the field.
     */
    private String lastValidText = "";

    public RangeTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public RangeTextWatcher setRange(double min, double max) {
        this.minValue = min;
        this.maxValue = max;
        return this;
    }

    public RangeTextWatcher setDecimalPlaces(int places) {
        this.decimalPlaces = places;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();

        // An empty field or a lone "." is kept as in-progress input, because Double.parseDouble
        // would throw on both.
        if (str.isEmpty() || str.equals(".")) {
            lastValidText = str;
            return;
        }

        if (str.contains(".")) {
            String[] parts = str.split("\\.");
            // With decimals allowed, "12." splits into one part and passes, so a trailing dot is
            // allowed while typing. With one decimal place, "12.34" reverts to the last accepted text.
            if (decimalPlaces <= 0 || (parts.length == 2 && parts[1].length() > decimalPlaces)) {
                Toast.makeText(editText.getContext(), "最多保留" + decimalPlaces + "位小数", Toast.LENGTH_SHORT).show();
                // setText fires afterTextChanged again with lastValidText, which passes these
                // checks.
                editText.setText(lastValidText);
                editText.setSelection(lastValidText.length());
                return;
            }
        }

        try {
            double value = Double.parseDouble(str);

            // Example: with min 10, typing "1" gives 1 < 10. "1" is a prefix of "10", so it stays
            // and the listener is told, but lastValidText is not updated.
            if (value < minValue) {
                if (canContinueInput(str, minValue)) {
                     if (mChange != null)
                        mChange.onChanged();
                } else {
                    Toast.makeText(editText.getContext(), "输入范围是 " + minValue + " ~ " + maxValue, Toast.LENGTH_SHORT).show();
                    restoreLastValidText();
                }
                // Text below the minimum never becomes lastValidText, even when it is left in the
                // field.
                return;
            }

            // Values above the maximum are always rejected. For example, "34" with a max of 33.3
            // goes back to the last accepted text.
            if (value > maxValue) {
                Toast.makeText(editText.getContext(), "输入范围是 " + minValue + " ~ " + maxValue, Toast.LENGTH_SHORT).show();
                restoreLastValidText();
                return;
            }

            // Every branch here stores an in-range value as the new restore point.
            if (decimalPlaces > 0 && str.contains(".")) {
                lastValidText = str;
            } else if (!str.contains(".")) {
                lastValidText = str;
            } else {
                lastValidText = str;
            }
            if (mChange != null)
                mChange.onChanged();

        } catch (NumberFormatException e) {
            // Reached for text that passes the decimal check but cannot be parsed. For example,
            // "1.2.3" splits into three parts, skips the part-count test, then fails parsing.
            Toast.makeText(editText.getContext(), "请输入合法数字", Toast.LENGTH_SHORT).show();
            restoreLastValidText();
        }
    }

    /**
     * Returns true when text below the minimum could still become valid. The "0" and "0." cases,
     * prefix checks against the formatted min and max, and finally a length check are applied in
     * that order.
     */
    private boolean canContinueInput(String current, double minValue) {
        String minStr = formatNumberString(minValue);
        String maxStr = formatNumberString(maxValue);

        // With a fractional minimum such as 0.5, "0" and "0." are the only way to start typing it.
        if (current.equals("0") && minStr.startsWith("0.")) {
            return true;
        }
        if (current.equals("0.") && minStr.startsWith("0.")) {
            return true;
        }

        if (isPrefixOfAny(current, minStr, maxStr)) {
            return true;
        }

        if (isPrefixOfAny(current, minStr, maxStr)) {
            return true;
        }

        if (isPrefixOfAny(current, minStr, maxStr)) {
            return true;
        }

        // Fallback check: text shorter than the minimum's digits may still grow. For example, with
        // min 100, "20" has length 2 < 3 and is allowed, but "099" (length 3) is rejected.
        try {
            double currentValue = Double.parseDouble(current);
            if (currentValue < minValue) {
                if (current.length() >= minStr.length()) {
                    return false;
                }
                return true;
            }
        } catch (NumberFormatException e) {
        }

        return true;
    }

    /**
     * Whole numbers lose their ".0", so 10.0 becomes "10", while 33.3 stays "33.3". This lets the
     * result be compared as a prefix of typed text.
     */
    private String formatNumberString(double value) {
        long longValue = (long) value;
        if (value == longValue) {
            return String.valueOf(longValue);
        } else {
            String str = String.valueOf(value);
            if (str.contains(".")) {
                // Trailing zeros are removed first and then a bare trailing dot.
                str = str.replaceAll("0*$", "");
                str = str.replaceAll("\\.$", "");
            }
            return str;
        }
    }

    private boolean isPrefixOfAny(String current, String min, String max) {
        return isPrefixOf(current, min) || isPrefixOf(current, max);
    }

    private boolean isPrefixOf(String current, String target) {
        if (current.length() > target.length()) {
            return false;
        }
        return target.startsWith(current);
    }

    /**
     * A restore also notifies the listener, so listeners are called on rejected edits as well as
     * accepted ones.
     */
    private void restoreLastValidText() {
        LogUtils.i("lastValidText:" + lastValidText);
        editText.setText(lastValidText);
        editText.setSelection(lastValidText.length());
        if (mChange != null)
            mChange.onChanged();
    }

    /**
     * Returns this so it can be chained with setRange and setDecimalPlaces.
     */
    public RangeTextWatcher setListener(OnTextChange mChange) {
        this.mChange = mChange;
        return this;
    }

    public interface OnTextChange{
        void onChanged();
    }
}
