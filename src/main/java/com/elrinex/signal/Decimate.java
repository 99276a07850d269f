/*
 * Downsamples a signal by an integer factor, first applying a Chebyshev low-pass filter below the
 * new Nyquist rate. Without zero phase it runs one order-8 pass. Otherwise it filters forward,
 * reverses, filters again and reverses back, so the two phase shifts cancel.
 */
package com.elrinex.signal;

import com.github.psambit9791.jdsp.filter.Chebyshev;
import com.github.psambit9791.jdsp.misc.UtilMethods;

public class Decimate {
    private double[] signal;
    private boolean zeroPhase;
    private int samplingFreq;

    public Decimate(double[] signal, int freq, boolean zerophase) {

        this.samplingFreq = freq;
        this.signal = signal;
        this.zeroPhase = zerophase;
    }

    public Decimate(double[] signal, int freq) {
        this.samplingFreq = freq;
        this.signal = signal;
        this.zeroPhase = true;
    }

    public double[] decimate(int factor) {

        int count = 0;

        // Rounds up so the final partial block still yields a sample. For example, length 10 with
        // factor 3 gives 4 outputs, taken at indices 0, 3, 6 and 9.
        int lengthOut = (int) Math.ceil((double) this.signal.length / factor);
        double[] output = new double[lengthOut];

        if (!this.zeroPhase) {
            // Integer division happens before the 2.0. For example, 100 Hz with factor 3 gives 33
            // / 2.0 = 16.5, and the filter cut-off becomes 0.8 × 16.5 = 13.2.
            double lowPass = this.samplingFreq / factor / 2.0;
            Chebyshev filter = new Chebyshev(this.samplingFreq, 0.05);
            double[] filtin = filter.lowPassFilter(this.signal, 8, 0.8 * lowPass);

            count = 0;
            for (int i = 0; i < output.length; i++) {
                output[i] = filtin[count];
                count += factor;
            }

        } else {
            double lowPass = this.samplingFreq / factor / 2.0;

            // forward and backward pass for zero phase shift
            Chebyshev filter1 = new Chebyshev(this.samplingFreq, 0.05);
            double[] filtin1 = filter1.lowPassFilter(
                    this.signal, 4, 0.8 * lowPass);

            // Filtering the reversed output and reversing it again cancels the delay that the
            // first pass added.
            filtin1 = UtilMethods.reverse(filtin1);

            Chebyshev filter2 = new Chebyshev(this.samplingFreq, 0.05);
            double[] filtin2 = filter2.lowPassFilter(
                    filtin1, 4, 0.8 * lowPass);
            filtin2 = UtilMethods.reverse(filtin2);

            count = 0;
            // Because lengthOut is rounded up, the last index read, (lengthOut − 1) × factor,
            // always stays inside the filtered array.
            for (int i = 0; i < output.length; i++) {
                output[i] = filtin2[count];
                count += factor;
            }
        }

        return output;
    }
}
