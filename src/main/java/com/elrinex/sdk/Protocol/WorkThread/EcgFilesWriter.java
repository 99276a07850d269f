/*
 * Writes one batch of transmitted ECG data to the outputs held by a storage-info object when run
 * as a Runnable. Sync storage receives only the raw store bytes on its sync channel. Other storage
 * receives ECG samples through EcgFileWriter, filtered beat-analysis records on the dat stream,
 * and sport-status records produced by the storage's sport algorithm. That algorithm keeps a
 * running position across batches, so batches for one storage must run in order. Static helpers
 * separately patch QT values into a description file and overwrite per-beat fields in an existing
 * .dat file.
 */
package com.elrinex.sdk.Protocol.WorkThread;

import android.util.Log;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.Protocol.Ecg.LocalSportAlgorithm;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGSyncStorageInfo;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgSportData;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class EcgFilesWriter implements Runnable {

	//原始数据
	private EcgDataTransmitted mData;
	/**
	 * Sample payload. Its channel count also decides whether sport records are produced.
	 */
	private ECGMeasureData mEcgData;
	/**
	 * Per-beat analysis results. May be null, in which case no dat records are written.
	 */
	private ECGStroageResult[] mDatData;
	/**
	 * Per-sample sport inputs. May be null for empty batches.
	 */
	private List<EcgSportData> mSportData;
	
	/**
	 * Supplies the output streams, the channels and the sport algorithm that carry state from one
	 * batch to the next.
	 */
	private EcgStorageInfo mStorageInfo;

	/**
	 * data must be non-null because its parts are fetched here. They are cached once, so later
	 * changes to data's references are not seen by run.
	 */
	public EcgFilesWriter(EcgDataTransmitted data, EcgStorageInfo storageInfo) {
		this.mData = data;
		this.mEcgData = data.getEcgData();
		this.mDatData = data.getDatData();
		this.mSportData = data.getSportData();
		this.mStorageInfo = storageInfo;
	}

	@Override
	public void run() {
		// 同步存储只写原始数据
		if(mStorageInfo instanceof ECGSyncStorageInfo) {
			writeStoreFile();
		} else {
			// An empty batch that is not supply data skips the samples but still goes through the
			// dat and sport steps, where the sport step advances the algorithm position.
			if (!mData.isEmptyData() || mData.isSupplyData()) {
				EcgFileWriter.writeData(mStorageInfo.getEcgChannel(), mEcgData.datas());
			}
			writeDatFile();
			writeSportFile();
		}
	}
	
	//写同步原始文件
	private void writeStoreFile() {
		if(mData.getRawStoreData() != null) {
			write(((ECGSyncStorageInfo) mStorageInfo).getSyncChannel(), mData.getRawStoreData());
		}
	}

	private void writeDatFile() {
		if (mDatData == null) {
			return;
		}

		for (int i = 0; i < mDatData.length; i++) {
			// A record is dropped when either rhythm field equals 10 or the peak is -61 or lower.
			// For example, a peak of -61 is skipped and a peak of -60 is written.
			if (mDatData[i]._Rhythm != 10 && mDatData[i]._Rhythm2 != 10 && mDatData[i]._Peak > -61) {
				byte[] datBuffer = mDatData[i].getByte();
				write(mStorageInfo.getDatOs(), datBuffer);
			}
		}
	}

	private void writeSportFile() {
		// 12-channel data never produces sport records.
		if (mEcgData.chan() == 12) {
			return;
		}

		// A batch with data but no sport list writes nothing here. An empty batch carries on even
		// when the list is null.
		if (mSportData == null && !mData.isEmptyData()) {
			return;
		}

		if (mData.isEmptyData()) {
			// The position is read before the algorithm advances, so the record carries the
			// position where this batch started.
			int pos = mStorageInfo.getSportAlgorithm().getCurPos();
			// Integer division. For example, pts 250 advances the position by 10, and pts 24
			// advances it by 0.
			int addPos = mEcgData.pts() / 25;
			short result = (short) mStorageInfo.getSportAlgorithm().processEmpty();
			mStorageInfo.getSportAlgorithm().addPos(addPos);
			// A result of STATUS_UNKNOWN means no record for this step.
			if (result != LocalSportAlgorithm.STATUS_UNKNOWN) {
				byte[] buffer = new EcgSportData().getBuffer(result, pos);
				write(mStorageInfo.getSportOs(), buffer);
			}
		} else {
			for (EcgSportData ecgSportData : mSportData) {
				int pos = mStorageInfo.getSportAlgorithm().getCurPos();
				short result = (short) mStorageInfo.getSportAlgorithm().process(ecgSportData);
				// Each sport sample advances the position by exactly one. The status is copied
				// back after every sample, so mData ends with the status from the last sample.
				mStorageInfo.getSportAlgorithm().addPos(1);
				mData.setSportStatus(mStorageInfo.getSportAlgorithm().getStatus());
				if (result != LocalSportAlgorithm.STATUS_UNKNOWN) {
					byte[] buffer = ecgSportData.getBuffer(result, pos);
					write(mStorageInfo.getSportOs(), buffer);
				}
			}
		}
	}
	
	/**
	 * Failures are logged and swallowed, so the caller cannot tell that a record was lost. Each
	 * record is flushed on its own.
	 */
	private void write(FileOutputStream fos, byte[] buffer) {
		try {
			fos.write(buffer);
			fos.flush();
		} catch (Exception e) {
			Log.e("com.elrinex.trans", "write buffer");
		}
	}
	
	private void write(FileChannel channel, byte[] buffer) {
		try {
			ByteBuffer bf = ByteBuffer.allocate(buffer.length);
			((Buffer) bf).clear();
			bf.put(buffer);
			((Buffer) bf).flip();
			
			// FileChannel.write may write only part of the buffer, so the loop repeats until
			// nothing remains.
			while(bf.hasRemaining()) {
				channel.write(bf);
			}
			// force(true) pushes both content and metadata to storage before returning.
			channel.force(true);
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}
	}
	
	/**
	 * Loads the description file for fileName, sets QT and QTc, and regenerates it. Any exception
	 * is only printed.
	 */
	public static void writeQT(String fileName, int qt, int qtc) {
		try {
			DescriptionFile dFile = DescriptionFileUtils.getFile(fileName);
			dFile.setQT(qt);
			dFile.setQTC(qtc);
			dFile.generateFile();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void writeTwiceResult(String fileName, ECGStroageResult[] datas) {
		if(datas == null || datas.length <= 0)
			return;
		try {
			// Mode "rw" creates the file if it is absent.
			RandomAccessFile ra = new RandomAccessFile(fileName + ".dat", "rw");
			try {
			for (int i = 0; i < datas.length; i++) {
				// Record i starts at 24 + 40*i, so record 2 starts at 104. The first 24 bytes are
				// never touched.
				ra.seek(24 + i * 40);
				// The writes cover 16 bytes of each 40-byte slot: three shorts, an int, then three
				// shorts, all big-endian as RandomAccessFile writes them. The remaining bytes of
				// the slot are kept.
				ra.writeShort(datas[i]._Rhythm);
				ra.writeShort(datas[i]._Classify2);
				ra.writeShort(datas[i]._Waveform);
				ra.writeInt(datas[i]._Peak);
				
				ra.writeShort(datas[i]._hr);
				ra.writeShort(datas[i]._beat_type);
				ra.writeShort(datas[i]._Rhythm2);
			}
			} finally {
				ra.close();
			}
			
			// Reached only if every record was written, because an exception jumps to the catch
			// block and skips the setHaveTwice mark.
			DescriptionFile dFile = DescriptionFileUtils.getFile(fileName);
			dFile.setHaveTwice(true);
			dFile.generateFile();
		} catch(Exception e) {
			e.printStackTrace();
		}
	} 
}
