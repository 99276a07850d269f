/*
 * Cross-correlates a signal with a kernel by reversing the kernel and convolving with jdsp's
 * Convolution. The single-argument constructor uses the signal as its own kernel, for
 * autocorrelation.
 */
package com.elrinex.signal;

import com.github.psambit9791.jdsp.misc.UtilMethods;
import com.github.psambit9791.jdsp.signal.Convolution;

public class CrossCorrelation {

    private double[] signal;
    private double[] kernel;
    private boolean autocorr;
    private double[] output;

    public CrossCorrelation(double[] signal, double[] kernel) {

        this.signal = signal;
        this.kernel = kernel;
        this.autocorr = false;
    }

    public CrossCorrelation(double[] signal) {

        this.signal = signal;
        this.kernel = signal;
        this.autocorr = true;
    }

    /**
     * The default mode is "valid" for two inputs and "full" for autocorrelation, which keeps every
     * lag on both sides of zero.
     */
    public double[] crossCorrelate() {
        String param = "valid";
        if (this.autocorr) {
            param = "full";
        }
        return crossCorrelate(param);
    }

    public double[] crossCorrelate(String param) {
        // The reversed kernel is kept local, so the stored kernel keeps its orientation across
        // calls.
        double[] reversed = UtilMethods.reverse(kernel);

        Convolution conv = new Convolution(signal, reversed);
        // The result is also kept in the output field, and each call overwrites it.
        this.output = conv.convolve(param);

        return output;
    }
}
