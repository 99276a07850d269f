package android.support.design.widget;

/**
 * Replacement for the Android support library (not served), for the served SmartRefreshLayout
 * release, which is compiled against it: hands on to the AndroidX class of the same role.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
