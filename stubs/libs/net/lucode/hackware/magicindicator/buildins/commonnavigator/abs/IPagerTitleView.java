package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Replacement for the MagicIndicator library (not served): a tab title. The navigator tells it
 * how far it is selected, from 0 (not at all) to 1 (the current page).
 */
public interface IPagerTitleView {
    void onSelectionChanged(float selectedFraction);
}
