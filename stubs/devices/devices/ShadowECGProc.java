package devices;

import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native ECG analysis library "ecg_mobile" (ECGProc's native methods),
 * which no registry serves: it loads nothing, passes samples through its filters unchanged and
 * reports no beat analysis, so the project's own Java processing (ECGRealProcess with
 * QRSDetectorOnline, files, uploads) runs on the data. Registered in robolectric.properties.
 */
@Implements(ECGProc.class)
public class ShadowECGProc {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getECGLibVersion() {
        return "stand-in";
    }

    @Implementation
    protected boolean InitECGProc(long frameStart, long filterCount, long lead, long para1, double para2, double para3,
                                  int para4, int para5, BeatResult[] template) {
        return true;
    }

    @Implementation
    protected void ReleaseECGProc() {
    }

    @Implementation
    protected ECGResult[][] ProcessData(short[] data, long sampleCount, long serialNumber, long para1, double ampval) {
        return null;
    }

    @Implementation
    protected int CompareECGResult() {
        return 0;
    }

    @Implementation
    protected void Filter(short[] procData, int count, long countL, short[] results) {
        System.arraycopy(procData, 0, results, 0, Math.min(procData.length, results.length));
    }

    @Implementation
    protected void Filter_60Hz(short[] procData, int count, long countL, short[] results) {
        System.arraycopy(procData, 0, results, 0, Math.min(procData.length, results.length));
    }

    @Implementation
    protected void EcgPaceAna(short[] result, short sampleFreq, long sampleCount) {
    }

    @Implementation
    protected void doResult(int[] result, int[] resultSt, int stNum) {
        System.arraycopy(result, 0, resultSt, 0, Math.min(result.length, resultSt.length));
    }

    @Implementation
    protected void setTemplate(BeatResult[] template) {
    }
}
