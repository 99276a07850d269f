package com.elrinex.monitor.activity.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Makes the test JVM report itself as Android's VM before any test runs (surefire listener), so that
 * libraries which pick their platform by it behave as on a phone: Retrofit then delivers enqueue()
 * callbacks on the main thread, which the SDK's network callers rely on.
 */
public class AndroidVm extends RunListener {

    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void testRunStarted(Description description) {
        // the static block has run
    }
}
