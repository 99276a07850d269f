package android.support.v4.view;

/**
 * Replacement for the Android support library (not served), for the served SmartRefreshLayout
 * release, which is compiled against it: hands on to the AndroidX class of the same role.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(android.view.ViewGroup viewGroup) {
        super(viewGroup);
    }
}
