/*
 * Loads the per-beat records of one ECG recording from its peak data file, may reassign each
 * beat's type from its rhythm code, then fills heart-rate statistics and per-arrhythmia event
 * lists in fields that callers read afterwards. All of this work runs in the constructor, in a
 * fixed order: records are read and classified first, statistic2 then computes rate figures and
 * pauses, and statDisease finally scans the same array for runs. Most event lists hold the peak
 * position of the first beat of each detected run, so a long episode adds one entry. Any exception
 * during loading is logged and swallowed, leaving whatever fields were already filled.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Constant.FactorConstants;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ecg.ECGPeakFile;

import java.util.ArrayList;

public class ECGResultClassify {

	private String mPath;
	/**
	 * Number of records read, including the ones the rate statistics skip.
	 */
	int beat_count;
	int min_hr_time;
	int max_hr_time;
	int mean_hr;
	int ecg_length;

	long ecg_start_time;

	/**
	 * Zero means no qualifying beat has been seen yet; statistic2 relies on this when it sets
	 * min_hr.
	 */
	int min_hr=0;
	int max_hr=0;

	/**
	 * statDisease stores _Peak values in these lists, while addRhythm stores array indices.
	 */
	ArrayList<Integer> single_pvc=new ArrayList<Integer>();
	ArrayList<Integer> pair_pvc_count=new ArrayList<Integer>();
	ArrayList<Integer> BIGEMINY=new ArrayList<Integer>();
	ArrayList<Integer> TRIGEMINY=new ArrayList<Integer>();
	ArrayList<Integer> VT=new ArrayList<Integer>();
	
	ArrayList<Integer> single_SP=new ArrayList<Integer>();
	ArrayList<Integer> SP_PAIR=new ArrayList<Integer>();
	ArrayList<Integer> SP_BIGEMINY=new ArrayList<Integer>();
	ArrayList<Integer> SP_TRIGEMINY=new ArrayList<Integer>();
	ArrayList<Integer> AT=new ArrayList<Integer>();
	
	ArrayList<Integer> ST=new ArrayList<Integer>();
	ArrayList<Integer> AV=new ArrayList<Integer>();
	ArrayList<Integer> non_beat=new ArrayList<Integer>();
	ArrayList<Integer> leak_beat=new ArrayList<Integer>();
	
	/**
	 * Every record of the DAT file, in file order; stays null if the file cannot be opened.
	 */
	ECGStroageResult[] result=null;
	
	ArrayList<Integer> AS=new ArrayList<Integer>();
	ArrayList<Integer> AHS=new ArrayList<Integer>();
	ArrayList<Integer> SS=new ArrayList<Integer>();		
	ArrayList<Integer> Af=new ArrayList<Integer>();
	ArrayList<Integer> AF=new ArrayList<Integer>();
	ArrayList<Integer> VF=new ArrayList<Integer>();
	ArrayList<Integer> VR=new ArrayList<Integer>();
	ArrayList<Integer> R_On_T_PVC=new ArrayList<Integer>();
	/**
	 * Last ST-segment code seen by addRhythm, or 0 if none was seen.
	 */
	int ST_HEART = 0;

	/**
	 * mPath is a base path without extension; the DAT and ECG file names are formed by appending
	 * the format suffix.
	 */
	public ECGResultClassify(String mPath,int curSessionId,long ecg_start_time) {
		super();
		try {
			this.mPath = mPath;
			this.ecg_start_time=ecg_start_time;
			DescriptionFile descFile = DescriptionFileUtils.getFile(mPath);
			int block_size = descFile.getDatDataBlockSize();
			boolean isTwiceEcg=false;

			try
			{
				// If the description file throws here, the flag stays false, and the marker check
				// below can still set it.
				isTwiceEcg=descFile.isHaveTwice();
			}catch (Exception e)
			{

			}
            ECGPeakFile file = new ECGPeakFile(mPath + ECGFileFormat.DAT.toString(), block_size);
            try {
            result=new ECGStroageResult[file.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = file.read(i);
                if (curSessionId==0)
                {
                    // Once set, the flag stays set for all later records. With the marker at index
                    // 3, records 0 to 2 get recomputed beat types, and records from 3 on keep the
                    // types stored in the file.
                    if (i<=10&& result[i]._Classify2==21930)
					{
						isTwiceEcg=true;
					}
                    if (!isTwiceEcg) {
                        // Both PVC bounds are exclusive. Any rhythm not listed falls to type 0,
                        // and type -1 marks disturbed beats that later loops leave out.
                        if (result[i]._Rhythm > FactorConstants.PVC_BEGIN&&result[i]._Rhythm < FactorConstants.PVC_END) {
                            result[i]._beat_type = 1;
                        }
                        else if (result[i]._Rhythm == FactorConstants.SUPRAVENTRICULAR_TACHYCARDIA||result[i]._Rhythm ==FactorConstants.SUPRAVENTRICULAR_PREMATURE_BEAT)
                        {
                            result[i]._beat_type = 2;
                        }
                        else if (result[i]._Rhythm == FactorConstants.ECGDISTRUB)
                        {
                            result[i]._beat_type = -1;
                        }
                        else
                        {
                            result[i]._beat_type = 0;
                        }
                    }
					// Zeroing the first two rates makes statistic2 skip them; statDisease likewise
					// starts at index 2.
					if (i==0||i==1)
					{
						result[i]._hr=0;
					}
                }
            }
            } finally {
                file.close();
            }
			// statistic2 must run after beat types are set, because it excludes beats near a type
			// -1 record.
			statistic2(result);
            statDisease(result);


		} catch (Exception e) {
			// Errors are logged, not rethrown, so the fields keep whatever values were set before
			// the failure.
			Logger.e("生成ECGLocal-->%s", e.getMessage());

		}
	}

	/**
	 * Makes two passes over the array from index 2. The first collects atrial fibrillation and
	 * flutter episodes, matching either rhythm field. The second collects single, paired and
	 * run-type ectopic beats, as well as tachycardia and block runs, by _Rhythm2 only. Beats of
	 * type -1 never start an entry, though a run may extend across them.
	 */
	public void statDisease(ECGStroageResult[] _result)
	{
		int i = 2;
		while (i < _result.length) {
			ECGStroageResult result2 = _result[i];
			if (result2._beat_type >=0 ) {
				// A run lasts while either _Rhythm2 or _newRhythm2 carries the code. j always
				// moves past i because the current beat matches, so the outer loop keeps
				// advancing.
				if(result2._Rhythm2 == FactorConstants.ATRIAL_FIBRILLATION || (result2._newRhythm2 == FactorConstants.ATRIAL_FIBRILLATION)) {
					int j = i;
					while(j < _result.length) {
						if(_result[j]._Rhythm2 != FactorConstants.ATRIAL_FIBRILLATION && _result[j]._newRhythm2 != FactorConstants.ATRIAL_FIBRILLATION) {
							break;
						}
						j++;
					}
					Af.add(_result[i]._Peak);
					// resume after the run
					i = j;
					continue;
				}
				else if(result2._Rhythm2 == FactorConstants.ATIAL_FLUTTER || (result2._newRhythm2 == FactorConstants.ATIAL_FLUTTER)) {
					int j = i;
					while(j < _result.length) {
						if(_result[j]._Rhythm2 != FactorConstants.ATIAL_FLUTTER && _result[j]._newRhythm2 != FactorConstants.ATIAL_FLUTTER) {
							break;
						}
						j++;
					}
					AF.add(_result[i]._Peak);
					i = j;
					continue;
				}

			}
			i++;
		}

		// This pass is independent of the first, so a beat may appear both in an atrial list and
		// in one of the lists below.
		for (i = 2; i < _result.length; i++) {
			ECGStroageResult result2 = _result[i];
			ECGStroageResult result_next_2=null;
			// The last record has no successor, so a pair cannot start there.
			if (i+1==_result.length)
			{
				result_next_2=null;
			}
			else {
				result_next_2 = _result[i + 1];
			}
			if (result2._beat_type >= 0) {
				if (result2._Rhythm2 == FactorConstants.PREMATURE_VENTRICULAR_CONTRACTION && result2._beat_type == 1) {
					single_pvc.add(result2._Peak);
					continue;
				}
				if (result2._Rhythm2 == FactorConstants.SUPRAVENTRICULAR_PREMATURE_BEAT && result2._beat_type == 2) {
					single_SP.add(result2._Peak);
					continue;
				}
				if (result2._Rhythm2 == FactorConstants.PAIR_PVC&&result_next_2!=null&&result_next_2._Rhythm2==FactorConstants.PAIR_PVC)
				{
					pair_pvc_count.add(result2._Peak);
					// Skips the second beat of the pair so that it is not counted again.
					i+=1;
					continue;
				}
				if (result2._Rhythm2 == FactorConstants.SUPRAVENTRICULAR_PAIR&&result_next_2!=null&&result_next_2._Rhythm2==FactorConstants.SUPRAVENTRICULAR_PAIR)
				{
					SP_PAIR.add(result2._Peak);
					i+=1;
					continue;
				}

				// Counts how many consecutive records share this exact _Rhythm2. For a run of five
				// BIGEMINY beats starting at 10, j ends at 15 and cnt is 5, so one entry is added
				// and the loop resumes at 15.
				if (result2._Rhythm2 == FactorConstants.BIGEMINY||result2._Rhythm2==FactorConstants.TRIGEMINY
						||result2._Rhythm2==FactorConstants.SUPRAVENTRICULAR_TRIGEMINY||result2._Rhythm2==FactorConstants.SUPRAVENTRICULAR_BIGEMINY)
				{
					int j=i;
					j=i;
					int cnt=0;
					while(j<_result.length&&_result[j]._Rhythm2==result2._Rhythm2)
					{
						cnt++;
						j += 1;
					}
					// cnt>3 requires at least four beats in the run.
					if (result2._Rhythm2==FactorConstants.BIGEMINY&&cnt>3)
					{
						BIGEMINY.add(result2._Peak);
						i = j - 1;
						continue;
					}
					if (result2._Rhythm2==FactorConstants.TRIGEMINY&&cnt>3)
					{
						TRIGEMINY.add(result2._Peak);
						i = j - 1;
						continue;
					}
					if (result2._Rhythm2==FactorConstants.SUPRAVENTRICULAR_BIGEMINY&&cnt>3)
					{
						SP_BIGEMINY.add(result2._Peak);
						i = j - 1;
						continue;
					}
					if (result2._Rhythm2==FactorConstants.SUPRAVENTRICULAR_TRIGEMINY&&cnt>3)
					{
						SP_TRIGEMINY.add(result2._Peak);
						i = j - 1;
						continue;
					}
					// a short run is still counted below and skipped as a whole
					i = j - 1;
				}

				//单独处理
				if (result2._Rhythm2==FactorConstants.VENTRICULAR_TACHYCARDIA)
				{
					int j=i;
					int cnt=0;
					j=i;
					while(j<_result.length&&_result[j]._Rhythm2==result2._Rhythm2)
					{
						j += 1;
						cnt++;
					}
					// VT, AV block and atrial tachycardia each need at least three consecutive
					// beats, while ventricular fibrillation below needs two.
					if (cnt>=3)
					{
						VT.add(result2._Peak);
						i = j - 1;
						continue;
					}
				}

				if (result2._Rhythm2==FactorConstants.A_V_BLOCK)
				{
					int j=i;
					int cnt=0;
					j=i;
					while(j<_result.length&&_result[j]._Rhythm2==FactorConstants.A_V_BLOCK)
					{
						j += 1;
						cnt++;
					}
					if (cnt>=3)
					{
						AV.add(result2._Peak);
						i = j - 1;
						continue;
					}
				}

				if (result2._Rhythm2==FactorConstants.VENTRICULAR_FIBRILLATION)
				{
					int j=i;
					int cnt=0;
					j=i;
					while(j<_result.length&&_result[j]._Rhythm2==FactorConstants.VENTRICULAR_FIBRILLATION)
					{
						j += 1;
						cnt++;
					}
					if (cnt>1)
					{
						VF.add(result2._Peak);
						i = j - 1;
						continue;
					}
				}


				if (result2._Rhythm2==FactorConstants.SUPRAVENTRICULAR_TACHYCARDIA)
				{
					int j=i;
					int cnt=0;
					j=i;
					while(j<_result.length&&_result[j]._Rhythm2==FactorConstants.SUPRAVENTRICULAR_TACHYCARDIA)
					{
						j += 1;
						cnt++;
					}
					if (cnt>=3)
					{
						AT.add(result2._Peak);
						i = j - 1;
						continue;
					}
				}
				// Reached when no run rule consumed the beat. The beat-type fallback then records
				// it as a single beat, so the first beat of a short run can land here.
				if (result2._beat_type==1)
				{
					single_pvc.add(result2._Peak);
				}
				if (result2._beat_type==2)
				{
					single_SP.add(result2._Peak);
				}


			}

		}


	}






	/**
	 * Computes min, max and mean heart rate over beats with a nonzero rate. It leaves out each
	 * disturbed beat and the ten beats after it, and it records long pauses in non_beat. The rate
	 * fields are reset first, so repeated calls do not accumulate.
	 */
	public void statistic2(ECGStroageResult[] _result)
	{
		int total_count = 0;
		mean_hr = 0;
		min_hr = 0;
		max_hr = 0;
		beat_count=_result.length;
		// Integer.MAX_VALUE means no recent disturbance. Subtracting it from i gives a negative
		// number, hence the explicit equality check.
		int last_index=Integer.MAX_VALUE;
		for (int i = 0; i < _result.length; i++) {
			ECGStroageResult result = _result[i];
			if (result==null||result._hr == 0) {
				continue;
			}
			if (_result[i]._beat_type==-1)
			{
				last_index=i;
			}
			// With a disturbance at index 20, beats 21 to 30 are excluded, and beat 31 is counted
			// again and resets the sentinel.
			if (i-last_index>10||last_index==Integer.MAX_VALUE) {

				total_count++;

				if (min_hr == 0) {
					min_hr = _result[i]._hr;
					min_hr_time = _result[i]._Peak;
				} else {
					if (_result[i]._hr < min_hr) {
						min_hr = _result[i]._hr;
						min_hr_time = _result[i]._Peak;
					}
				}
				// Rates of 300 or more are ignored for the maximum but still enter the minimum and
				// the mean.
				if (_result[i]._hr > max_hr&&_result[i]._hr<300) {
					max_hr = _result[i]._hr;
					max_hr_time = _result[i]._Peak;
				}
				mean_hr += _result[i]._hr;
				last_index=Integer.MAX_VALUE;
			}


			// Flags the earlier of two undisturbed neighbours when the current RR exceeds 2000
			// while the peaks are less than 7500 apart. Null and zero-rate beats skip this check
			// because of the continue above.
			if (i>0&&_result[i-1]._beat_type>=0&&_result[i]._beat_type>=0&&_result[i]._RR>2000&&_result[i]._Peak-_result[i-1]._Peak<7500)
			{
				non_beat.add(_result[i-1]._Peak);
			}

		}
		if (total_count!=0) {
			// Integer average, truncated: rates 60, 61 and 63 sum to 184 and give 61.
			mean_hr = (int) (mean_hr / (float) total_count);
		}
	}


	/**
	 * Files the beat at the given index into one list by its rhythm code, reading _Rhythm for
	 * session 0 and _Rhythm2 otherwise. The index must be at least 1, since the previous record is
	 * read. Returns false for disturbed beats, for codes recorded per beat and for unhandled
	 * codes, and true for the remaining handled codes.
	 */
	private boolean addRhythm(ECGStroageResult[] _result,
							  int preModifyResultIndex, int curSessionId) {
		int beat_type = _result[preModifyResultIndex]._beat_type;
		int prev;
		int cur;
		if (curSessionId == 0) {
			prev = _result[preModifyResultIndex - 1]._Rhythm;
			cur = _result[preModifyResultIndex]._Rhythm;
		} else {
			prev = _result[preModifyResultIndex - 1]._Rhythm2;
			cur = _result[preModifyResultIndex]._Rhythm2;
		}
		if (beat_type == -1) {
			return false;
		}
		if (beat_type == 1) {
			single_pvc.add(preModifyResultIndex);
		}
		if (beat_type == 2) {
			single_SP.add(preModifyResultIndex);
		}

		switch (cur) {
			case FactorConstants.SINUS_TACHYCARDIA:
				// A run is recorded once, at the beat where the code first differs from the
				// previous one. When the list is still empty, the beat is taken even if the
				// previous beat matches.
				if (ST.size() == 0 || cur != prev)
					ST.add(preModifyResultIndex);
				break;
			case FactorConstants.SUPRAVENTRICULAR_TACHYCARDIA:
				if (AT.size() == 0 || cur != prev)
					AT.add(preModifyResultIndex);
				break;
			case FactorConstants.SINUS_BRADYCARDIA:
				if (SS.size() == 0 || cur != prev)
					SS.add(preModifyResultIndex);
				break;
			case FactorConstants.SUPRAVENTRICULAR_BRADYCARDIA:
				if (AHS.size() == 0 || cur != prev)
					AHS.add(preModifyResultIndex);
				break;
			case FactorConstants.LEAK_HEARTBEAT:
				leak_beat.add(preModifyResultIndex);
				return false;
			case FactorConstants.NON_HEARTBEAT:
				if (non_beat.size()==0||cur!=prev) {
					non_beat.add(preModifyResultIndex);
				}
				break;
			case FactorConstants.R_On_T_PVC:
				if (R_On_T_PVC.size()==0||prev!=cur)
					R_On_T_PVC.add(preModifyResultIndex);
				break;
			case FactorConstants.ST_SEGMENT_TOO_LOW_II:
				ST_HEART = FactorConstants.ST_SEGMENT_TOO_LOW_II;
				break;
			case FactorConstants.ST_SEGMENT_TOO_HIGH_I:
				ST_HEART = FactorConstants.ST_SEGMENT_TOO_HIGH_I;
				break;
			case FactorConstants.PAIR_PVC:
				pair_pvc_count.add(preModifyResultIndex);
				return false;
			case FactorConstants.BIGEMINY:
				if (BIGEMINY.size() == 0 || cur != prev)
					BIGEMINY.add(preModifyResultIndex);
				break;
			case FactorConstants.TRIGEMINY:
				if (TRIGEMINY.size() == 0 || cur != prev)
					TRIGEMINY.add(preModifyResultIndex);
				break;
			case FactorConstants.A_V_BLOCK:
				AV.add(preModifyResultIndex);
				return false;
			case FactorConstants.ATRIAL_FIBRILLATION:
				if (AF.size() == 0 || cur != prev)
					AF.add(preModifyResultIndex);
				break;
			case FactorConstants.SINUS_ARRHYTHMIA:
				if (VR.size()==0||prev!=cur)
				{
					VR.add(preModifyResultIndex);
				}
				break;

			default:
				return false;
		}
		return true;
	}

	/**
	 * Reads the recording length from the ECG file on the first call and caches it. A result of 0,
	 * whether from an empty file or an error, is read again on the next call.
	 */
	public int getEcgLength() {
		if (ecg_length == 0) {
			try {
				ECGFormat ecgfile = new ECGFormat(mPath + ECGFileFormat.ECG.toString());
				ecg_length = ecgfile.timeLength();
				ecgfile.close();
			} catch (Exception e) {
				Logger.e("读取ECG文件长度-->%s", e.getMessage());
			}
		}
		return ecg_length;
	}
}
