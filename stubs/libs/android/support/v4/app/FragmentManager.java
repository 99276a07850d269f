package android.support.v4.app;

/**
 * Replacement for the Android support library's FragmentManager (not served): the type the
 * stand-in FragmentActivity answers with.
 */
public abstract class FragmentManager {
    public abstract java.util.List<?> getFragments();
}
