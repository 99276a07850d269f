package android.support.v4.widget;

/**
 * Replacement for the Android support library (not served), for the served SmartRefreshLayout
 * release, which is compiled against it: hands on to the AndroidX class of the same role.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(android.content.Context context) {
        super(context);
    }
}
