package android.support.v4.content;

/**
 * Replacement for the Android support library (not served), for the served SmartRefreshLayout
 * release, which is compiled against it: hands on to the AndroidX class of the same role.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
}
