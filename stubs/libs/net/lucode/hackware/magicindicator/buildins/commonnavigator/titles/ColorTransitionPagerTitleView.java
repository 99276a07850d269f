package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Replacement for the MagicIndicator library (not served): a tab title whose colour blends from
 * the normal to the selected colour as its page scrolls into view.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectionChanged(float selectedFraction) {
        setTextColor((Integer) EVALUATOR.evaluate(selectedFraction, mNormalColor, mSelectedColor));
    }
}
