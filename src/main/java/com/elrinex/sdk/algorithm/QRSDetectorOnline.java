package com.elrinex.sdk.algorithm;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

import uk.me.berndporr.iirj.Butterworth;

public class QRSDetectorOnline {
	private static final String TAG = "QRSDetectorOnline";

	/* Parameters and variables definition */
	// Parameters
	private final float adunit = 81.243f;
	private final int signalFrequency = 250; // measurements per second
	private final int numberOfSamplesStored = 200; // ring buffer capacity used for detection
	private final int possibleMeasurementUpperLimit = 10; // skip measurement bigger than [mV]

	private final float filterLowcut = 0.0f; // band pass lower boundary
	private final float filterHightcut = 15.0f; // band pass upper boundary
	private final int filterOrder = 1; // 1,2,3,....

	private final int integrationWindow = 15; // filter window size

	private final float findpeaksLimit = 0.35f; // search for peaks threshold [0..1]
	private final int findpeaksSpacing = 50; // minimal distance

	private final float detectionWindow = 40;
	private final int refractoryPeriod = 120; // samples

	// Variables
	private final float qrsPeakFilteringFactor = 0.125f;
	private final float noisePeakFilteringFactor = 0.125f;
	private final float qrsNoiseDiffWeight = 0.25f;

	private long timestamp = 0;
	private float measurement = 0.0f;

	private long detectedQrs = 0;

	private java.util.ArrayList<Float> mostRecentMeasurements;
	private long samplesSinceLastDetectedQrs; // number of samples since the last detected QRS

	private float qrsPeakValue;
	private float noisePeakValue;
	private float thresholdValue;

	public QRSDetectorOnline() {
		this.mostRecentMeasurements = new java.util.ArrayList<Float>(numberOfSamplesStored);
		this.samplesSinceLastDetectedQrs = 0;
		this.qrsPeakValue = 0.0f;
		this.noisePeakValue = 0.0f;
		this.thresholdValue = 0.0f;

	}

	public void startTest() {

		try (BufferedReader in = new BufferedReader(new FileReader("/sdcard/ecg_data_1.csv"))) {
			String str_buffer;
			while ((str_buffer = in.readLine()) != null) {
				String[] arrStr = str_buffer.split(",");
				if (arrStr[0].equals("timestamp")) {
					continue;
				}
				timestamp = Integer.parseInt(arrStr[0]);
				measurement = Float.parseFloat(arrStr[1]);
				this.processMeasurment(measurement);
				if (timestamp > 0) {
					Log.e(TAG, String.format("%d,%.2f,%d", timestamp, measurement , detectedQrs));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Whether the last processed measurement completed a QRS detection. */
	public boolean isQrsDetected() {
		return this.detectedQrs == 1;
	}

	public void processMeasurment(final float measurement) {

		this.detectedQrs = 0;
		// measurements above 10mV are not possible
		if (measurement > possibleMeasurementUpperLimit)
			return;

		// Add most recent measurements to memory
		if (this.mostRecentMeasurements.size() >= numberOfSamplesStored) {
			this.mostRecentMeasurements.remove(0); // drop the oldest sample to keep the buffer length fixed
		}
		this.mostRecentMeasurements.add(measurement);

		detectPeaks(this.mostRecentMeasurements);
	}

	private void detectPeaks(java.util.ArrayList<Float> inputSignal) {

		if (inputSignal.size() < 2)
		{
			return;
		}

		java.util.ArrayList<Float> bandpassSignal = this.bandpassFilter(inputSignal, this.filterLowcut,
				this.filterHightcut, this.signalFrequency, this.filterOrder);

		java.util.ArrayList<Float> diff = this.ediffld(bandpassSignal);

		java.util.ArrayList<Float> squaredSignal = this.squaring(diff);

		java.util.ArrayList<Float> kernelValues = new java.util.ArrayList<Float>(this.integrationWindow);
		for (int i = 0; i < integrationWindow; i++) {
			kernelValues.add(1.0f);
		}

		java.util.ArrayList<Float> integratedSignal = this.convolve(squaredSignal, kernelValues);
		java.util.ArrayList<Integer> detectedPeaks = this.findPeaks(integratedSignal, findpeaksSpacing,
				findpeaksLimit);

		// removing too early locations
		java.util.ArrayList<Integer> tmpDetectedPeaks = new java.util.ArrayList<Integer>();
		final float wipeTime = 160;
		for (int i = 0; i < detectedPeaks.size(); i++) {
			if (detectedPeaks.get(i).floatValue() > wipeTime)
			{
				tmpDetectedPeaks.add(detectedPeaks.get(i));
			}
		}
		java.util.ArrayList<Float> detectedPeakAmplitudes = new java.util.ArrayList<Float>();
		kernelValues.clear();

		for (int i = 0; i < tmpDetectedPeaks.size(); i++) {
			int index = tmpDetectedPeaks.get(i);
			detectedPeakAmplitudes.add(integratedSignal.get(index));
		}

		detectQrs(detectedPeakAmplitudes);

	}

	// Treats the most recent detected peak as a QRS candidate and updates the adaptive threshold
	private void detectQrs(java.util.ArrayList<Float> detectedPeakAmplitudes) {

		this.samplesSinceLastDetectedQrs++;

		// skip samples inside the refractory period
		if (this.samplesSinceLastDetectedQrs > refractoryPeriod && detectedPeakAmplitudes.size() > 0) {
			float maxAmplitudeValue = detectedPeakAmplitudes.get(detectedPeakAmplitudes.size() - 1);

			// real peak is greater than the threshold, is noise otherwise
			if (maxAmplitudeValue > this.thresholdValue) {
				Log.e(TAG, "pulse");
				this.samplesSinceLastDetectedQrs = 0; // QRS detected
				this.detectedQrs = 1;

				// OK peak greater than the threshold, filter it!
				this.qrsPeakValue = qrsPeakFilteringFactor * maxAmplitudeValue
						+ (1 - qrsPeakFilteringFactor) * this.qrsPeakValue;
			} else {
				// peak less than the threshold, is only noise
				this.noisePeakValue = noisePeakFilteringFactor * maxAmplitudeValue
						+ (1 - noisePeakFilteringFactor) * this.noisePeakValue;
			}
			// new threshold
			this.thresholdValue = this.noisePeakValue
					+ qrsNoiseDiffWeight * (this.qrsPeakValue - this.noisePeakValue);
		}
	}

	private java.util.ArrayList<Float> convolve(java.util.ArrayList<Float> input, java.util.ArrayList<Float> kernel) {
		float[] result = new float[input.size() + kernel.size() - 1];

		for (int i = 0; i < result.length; i++) {
			int j = 0;
			while (j <= i) {
				if ((i - j) < kernel.size() && j < input.size())
					result[i] += input.get(j) * kernel.get(i - j);
				j++;
			}
		}

		java.util.ArrayList<Float> resultArr = new java.util.ArrayList<Float>();
		for (int i = 0; i < result.length; i++) {
			resultArr.add(result[i]);
		}

		return resultArr;
	}

	/**
	 * Matlab style peak finder
	 * 
	 * @param signal signal to search
	 * @param minPeakDistance neighbourhood size a peak must dominate
	 * @param minPeakHeight minimal peak value
	 * @return indices of the detected peaks
	 */
	private java.util.ArrayList<Integer> findPeaks(java.util.ArrayList<Float> signal, int minPeakDistance,
			float minPeakHeight) {

		int N = signal.size();
		float[] Y = new float[2 * minPeakDistance + N];
		for (int i = 0; i < Y.length; i++) {
			if (i < minPeakDistance)
				Y[i] = (float) (signal.get(0) - 1.0e-6);
			else if (i >= minPeakDistance && i < (minPeakDistance + N))
				Y[i] = signal.get(i - minPeakDistance);
			else
				Y[i] = (float) (signal.get(N - 1) - 1.0e-6);
		}

		boolean[] r = new boolean[N];
		java.util.Arrays.fill(r, true);

		for (int i = 0; i < minPeakDistance; i++) {
			float[] dy1 = new float[N];
			System.arraycopy(Y, minPeakDistance - i - 1, dy1, 0, dy1.length);
			float[] dy2 = new float[N];
			System.arraycopy(Y, minPeakDistance, dy2, 0, dy2.length);
			float[] dy3 = new float[N];
			System.arraycopy(Y, minPeakDistance + i + 1, dy3, 0, dy3.length);

			// A location stays a peak only while it is not below either neighbour at distance i + 1.
			for (int j = 0; j < N; j++) {
				r[j] = r[j] && dy1[j] <= dy2[j] && dy3[j] <= dy2[j];
			}
		}

		java.util.ArrayList<Integer> locs = new java.util.ArrayList<Integer>();
		for (int k = 0; k < r.length; k++) {
			if (r[k])
				locs.add(k);
		}
		java.util.ArrayList<Integer> locs1 = new java.util.ArrayList<Integer>();
		for (int loc : locs) {
			if (signal.get(loc) > minPeakHeight)
				locs1.add(loc);
		}
		return locs1;
	}

	private java.util.ArrayList<Float> bandpassFilter(java.util.ArrayList<Float> signal, float low, float high,
			int signalFreq, int order) {

		float fl1 = low;
		float fh1 = high;
		float fr = signalFreq;
		float fc1 = fl1 / (fr * 0.5f);
		float fc2 = fh1 / (fr * 0.5f);

		Butterworth butterworth = new Butterworth();

		// iirj takes the centre and width in Hz
		butterworth.bandPass(order, signalFreq, (fl1 + fh1) / 2, fh1 - fl1);

		java.util.ArrayList<Float> ret = new java.util.ArrayList<Float>(signal.size());

		for (float s : signal) {
			float r = (float) butterworth.filter(s);
			ret.add(r);
		}
		return ret;
	}

	private java.util.ArrayList<Float> ediffld(java.util.ArrayList<Float> signal) {
		java.util.ArrayList<Float> diffSignal = new java.util.ArrayList<Float>();

		if (signal.size() == 1) {
			diffSignal.add(signal.get(0));
			return diffSignal;
		}
		for (int i = 1; i < signal.size(); i++) {
			diffSignal.add(signal.get(i) - signal.get(i - 1));
		}
		return diffSignal;
	}

	private java.util.ArrayList<Float> squaring(java.util.ArrayList<Float> signal) {
		java.util.ArrayList<Float> ret = new java.util.ArrayList<Float>();

		for (float s : signal) {
			ret.add((float) java.lang.Math.pow(s, 2));
		}
		return ret;
	}

}
