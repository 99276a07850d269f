package android.support.v4.app;

/**
 * Replacement for the Android support library's FragmentActivity (not served), for the served
 * SmartRefreshLayout header, which checks for one: the app's activities are AndroidX ones, so this
 * plain stand-in is never started.
 */
public class FragmentActivity extends android.app.Activity {
    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
