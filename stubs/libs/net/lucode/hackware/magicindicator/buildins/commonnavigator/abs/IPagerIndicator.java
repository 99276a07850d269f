package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

/**
 * Replacement for the MagicIndicator library (not served): the mark under the tabs. The
 * navigator gives it each tab's bounds and the bounds of the tab's text, then the scroll state.
 */
public interface IPagerIndicator {
    void onPositionDataProvide(List<RectF> tabs, List<RectF> contents);

    void onPageScrolled(int position, float positionOffset);
}
