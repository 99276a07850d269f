package android.support.v7.widget;

/**
 * Replacement for the Android support library (not served), for the served SmartRefreshLayout
 * release, which is compiled against it: hands on to the AndroidX class of the same role.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(android.content.Context context) {
        super(context);
    }
}
