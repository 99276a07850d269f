package android.support.design.widget;

/**
 * Replacement for the Android support library's design AppBarLayout (not served), for the served
 * SmartRefreshLayout release, which checks for one: the app has none, so this plain stand-in is
 * never on screen.
 */
public class AppBarLayout extends android.widget.LinearLayout {
    public AppBarLayout(android.content.Context context) {
        super(context);
    }

    public int getTotalScrollRange() {
        return 0;
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
