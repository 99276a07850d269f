/*
 * Holds one beat's ECG analysis summary and converts it among an analysis result, a flat int array
 * and a byte block. The block size picks the byte layout: a 40-byte block uses one field order
 * with the false byte-order flag, and any other size uses a longer order with the true flag.
 * getByte writes whichever layout the stored size names, so an instance built from bytes
 * reproduces its own format, while the other constructors fix the size at 40.
 */
package com.elrinex.mobliemonitor.measure.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;

/**
 * 心电计算结果的存储类
 */
public class ECGStroageResult {
	// 心电计算结果的存储类的导联ST段
	public short _ST[] = new short[12];
	// QRS波宽度
	public short _QRS_Width;
	// 心电计算结果的存储类的节律分析的结果
	public short _Rhythm;
	// 心电计算结果的存储类的分类信息
	public short _Classify2;
	// 心电计算结果的存储类的波形分析结果
	public short _Waveform;
	// 心电计算结果的存储类的R峰位置
	public int _Peak;
	// 心电计算结果的存储类的第二个节律分析的结果
	public short _Rhythm2;
	// 心电计算结果的存储类的心率
	public short _hr;
	// 心电计算结果的存储类的心跳类型
	public short _beat_type;
	// 心电计算结果的存储类的电轴
	public short _Axis;
	// 心电计算结果的存储类的RR间期
	public short _RR;
	public short _newRhythm2;
	// 心拍结果
	public BeatResult _beat_result;

	/**
	 * Selects the layout used by getByte; the no-argument constructor keeps this initial 40.
	 */
	private short _block_size = 40;

	public ECGStroageResult() {
	}

	/**
	 * A null result leaves every field zero, and the block size stays 40 from its initializer.
	 */
	public ECGStroageResult(ECGResult result) {
		if (result != null) {
			_Rhythm = (short) result._diagnose._Rhythm;
			_Classify2 = (short) result._diagnose._Classify2;
			_Waveform = (short) result._diagnose._Waveform;
			// 主峰位置偏移PEAK_OFFSET(61)个采样点
			_Peak = (int) (result._beat.Main_Peak - ECGResult.PEAK_OFFSET);
			_Rhythm2 = (short) result._diagnose._Rhythm2;
			_hr = result._beat.MeanHR;
			_beat_type = (short) result._diagnose._Classify;
			// An ST array that is null or not exactly 12 long is ignored, so all twelve entries
			// stay zero.
			if (result._diagnose._ST != null && result._diagnose._ST.length == 12) {
				for (int i = 0; i < _ST.length; i++) {
					_ST[i] = (short) result._diagnose._ST[i];
				}
			}
			// Keeps a reference to the same BeatResult instance rather than copying its fields.
			_beat_result = result._beat;
			_block_size = 40;
		}
	}

	/**
	 * The layout is chosen by the whole buffer's length, not by the bytes after startIndex. In the
	 * 40-byte layout, offsets from startIndex are ST 0–23, Rhythm 24, Classify2 26, Waveform 28,
	 * Peak 30–33, hr 34, beat_type 36 and Rhythm2 38, ending exactly at 40.
	 */
	public ECGStroageResult(byte[] buffer, int startIndex) {
		_block_size = (short) buffer.length;
		int cursor = startIndex;
		if (_block_size == 40) {
			for (int i = 0; i < 12; i++) {
				_ST[i] = MathUtils.bytes2short(buffer, cursor, false);
				cursor += 2;
			}

			_Rhythm = MathUtils.bytes2short(buffer, cursor, false);
			_Classify2 = MathUtils.bytes2short(buffer, cursor += 2, false);
			_Waveform = MathUtils.bytes2short(buffer, cursor += 2, false);
			_Peak = MathUtils.bytes2int(buffer, cursor += 2, false);
			_hr = MathUtils.bytes2short(buffer, cursor += 4, false);
			_beat_type = MathUtils.bytes2short(buffer, cursor += 2, false);
			_Rhythm2 = MathUtils.bytes2short(buffer, cursor += 2, false);
			_newRhythm2 = 0;
		} else {
			// After ST the offsets are Rhythm 24, Axis 26, Waveform 28, Rhythm2 30, beat_type 32,
			// Classify2 34, Peak 36–39, hr 40, RR 42 and _newRhythm2 44, so at least 46 bytes must
			// follow startIndex.
			for (int i = 0; i < 12; i++) {
				_ST[i] = MathUtils.bytes2short(buffer, cursor, true);
				cursor += 2;
			}

			_Rhythm = MathUtils.bytes2short(buffer, cursor, true);
			_Axis = MathUtils.bytes2short(buffer, cursor += 2, true);
			_Waveform = MathUtils.bytes2short(buffer, cursor += 2, true);
			_Rhythm2 = MathUtils.bytes2short(buffer, cursor += 2, true);
			_beat_type = MathUtils.bytes2short(buffer, cursor += 2, true);
			_Classify2 = MathUtils.bytes2short(buffer, cursor += 2, true);
			_Peak = MathUtils.bytes2int(buffer, cursor += 2, true);
			_hr = MathUtils.bytes2short(buffer, cursor += 4, true);
			_RR = MathUtils.bytes2short(buffer, cursor += 2, true);
			_newRhythm2 = MathUtils.bytes2short(buffer, cursor += 2, true);
		}
	}

	/**
	 * Reads seven consecutive ints in the same order that generateResult writes them; ST, Axis and
	 * RR stay zero.
	 */
	public ECGStroageResult(int[] result, int startIndex) {
		if (result != null) {
			int cursor = startIndex;
			_Rhythm = (short) result[cursor++];
			_Classify2 = (short) result[cursor++];
			_Waveform = (short) result[cursor++];
			_Rhythm2 = (short) result[cursor++];
			_Peak = result[cursor++];
			_hr = (short) result[cursor++];
			_beat_type = (short) result[cursor++];

			_block_size = 40;
		}
	}

	public byte[] getByte() {
		byte[] result = new byte[_block_size];
		if (_block_size == 40) {
			int cursor = 0;
			for (int i = 0; i < 12; i++) {
				MathUtils.short2bytes(_ST[i], result, cursor, false);
				cursor += 2;
			}
			MathUtils.short2bytes(_Rhythm, result, cursor, false);
			MathUtils.short2bytes(_Classify2, result, cursor += 2, false);
			MathUtils.short2bytes(_Waveform, result, cursor += 2, false);
			MathUtils.int2bytes(_Peak, result, cursor += 2, false);
			MathUtils.short2bytes(_hr, result, cursor += 4, false);
			MathUtils.short2bytes(_beat_type, result, cursor += 2, false);
			MathUtils.short2bytes(_Rhythm2, result, cursor += 2, false);
		} else {
			int cursor = 0;
			for (int i = 0; i < 12; i++) {
				MathUtils.short2bytes(_ST[i], result, cursor, true);
				cursor += 2;
			}
			MathUtils.short2bytes(_Rhythm, result, cursor, true);
			MathUtils.short2bytes(_Axis, result, cursor += 2, true);
			MathUtils.short2bytes(_Waveform, result, cursor += 2, true);
			MathUtils.short2bytes(_Rhythm2, result, cursor += 2, true);
			MathUtils.short2bytes(_beat_type, result, cursor += 2, true);
			MathUtils.short2bytes(_Classify2, result, cursor += 2, true);
			MathUtils.int2bytes(_Peak, result, cursor += 2, true);
			MathUtils.short2bytes(_hr, result, cursor += 4, true);
			MathUtils.short2bytes(_RR, result, cursor += 2, true);
			// RR sits at 42, so the cursor moves to 46. ST is then written a second time at 46–69
			// and QRS_Width at 70–71, so a block that is not 40 bytes must hold at least 72 bytes.
			cursor += 4;
			for (int i = 0; i < 12; i++) {
				MathUtils.short2bytes(_ST[i], result, cursor, true);
				cursor += 2;
			}
			MathUtils.short2bytes(_QRS_Width, result, cursor, true);
		}
		return result;
	}

	/**
	 * The caller must leave room for seven ints from startIndex; each short widens to int with its
	 * sign kept.
	 */
	public void generateResult(int[] result, int startIndex) {
		int cursor = startIndex;
		result[cursor++] = _Rhythm;
		result[cursor++] = _Classify2;
		result[cursor++] = _Waveform;
		result[cursor++] = _Rhythm2;
		result[cursor++] = _Peak;
		result[cursor++] = _hr;
		result[cursor++] = _beat_type;
	}

	/**
	 * Returns 40 unless the instance was built from bytes, in which case it returns that buffer's
	 * length.
	 */
	public short getBlockSize() {
		return _block_size;
	}
}
