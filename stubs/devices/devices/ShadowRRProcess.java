package devices;

import com.elrinex.lib.RRProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native respiration library "rr_lib" (RRProcess's native methods), which
 * no registry serves: it loads nothing and reports no respiration rate (0).
 * Registered in robolectric.properties.
 */
@Implements(RRProcess.class)
public class ShadowRRProcess {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void createProcess() {
    }

    @Implementation
    protected void releaseProcess() {
    }

    @Implementation
    protected int processData(int[] signals) {
        return 0;
    }
}
