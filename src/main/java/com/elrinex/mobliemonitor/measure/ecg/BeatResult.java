package com.elrinex.mobliemonitor.measure.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Per-beat measurement record with a fixed 199-byte binary form. Write and Read must list the
 * fields in the same order, with the same widths and the same byte-order flag.
 */
public class BeatResult {

	/**
	 * Negative type codes are kept in unsigned 16-bit form (65532 = -4, 65534 = -2, 65535 = -1),
	 * which is the value a char field holds for them.
	 */
	public static int qRS = 0;
	public static int QS = 65532;
	public static int qRs = 1;
	public static int rS = 65534;
	public static int qRrs = 2;
	public static int RS = 65535;

	public static int P_None = 0;
	public static int P_Positive = 1;
	public static int P_Negative = 65535;

	public static int Q_normal = 0;
	public static int Q_exception = 65535;

	public static int T_None = 0;
	public static int T_Positive = 1;
	public static int T_Positive2 = 2;
	public static int T_Negative = 65535;
	public static int T_Negative2 = 65534;

	public long 	Beat_Start; 	// the start position of a complete beat wave
	public long 	Beat_End; 		// the end position of a complete beat wave
	public long 	P_Start; 		// the start position of P wave
	public long 	P_End; 			// the end position of P wave
	public long 	P_Peak; 		// the peak position of P wave
	public short 	P_Height; 		// the height of P wave
	public char 	P_Orientation; 	// none, positive, negative
	public long 	QRS_Start; 		// the start position of QRS wave
	public long		Main_Peak; 		// the main peak position of QRS wave
	public long 	QRS_End; 		// the end position of QRS wave
	public char 	QRS_Type;
	public long 	Q_Peak; 		// the peak position of Q wave
	public long 	Q_End; 			// the end position of Q wave
	public short 	Q_Height; 		// the height of Q wave
	public char 	Q_Type; 		// normal, exception
	public long 	R_Peak; 		// the peak position of R wave
	public short 	R_Height; 		// the height of R wave
	public char 	R_Type; 		// the type of R wave
	public long 	S_Start; 		// the start position of S wave
	public long 	S_Peak; 		// the peak position of S wave
	public short 	S_Height; 		// the height of S wave
	public char 	S_Type;
	public long 	T_Start; 		// the start position of T wave
	public long 	T_End; 			// the end position of T wave
	public long 	T_Peak; 		// the peak position of T wave
	public short 	T_Height; 		// the height of T wave
	public char 	T_Type;
	public short 	RR;
	public short 	PR;
	public short 	QRS_Width;
	public short 	QT;
	public short 	QTc;
	public short 	ST_Max;
	public short	Axis;
	public short 	HeartRate;
	public short 	MeanHR;
	public short 	BaseLine;
	public float 	coeff;
	public char 	PaceNum;
	public long 	PaceLoc0; 		// the position of a pace pulse
	public long 	PaceLoc1; 		// the position of a pace pulse
	public long 	PaceLoc2; 		// the position of a pace pulse
	public short 	PaceType0;
	public short 	PaceType1;
	public short 	PaceType2;

	/**
	 * Writes 199 bytes: 19 longs at 8 bytes, 18 shorts at 2, one float at 4 and 7 char codes at 1.
	 * A null writer writes nothing.
	 */
	public void Write(OutputStream writer) {
		if (writer != null) {

			try {
				writer.write(MathUtils.long2bytes(Beat_Start, true));
				writer.write(MathUtils.long2bytes(Beat_End, true));
				writer.write(MathUtils.long2bytes(P_Start, true));
				writer.write(MathUtils.long2bytes(P_End, true));
				writer.write(MathUtils.long2bytes(P_Peak, true));
				writer.write(MathUtils.short2bytes(P_Height, true));
				// write(int) keeps only the low 8 bits of the char, so 65535 goes out as the
				// single byte 0xFF.
				writer.write(P_Orientation);
				writer.write(MathUtils.long2bytes(QRS_Start, true));
				writer.write(MathUtils.long2bytes(Main_Peak, true));
				writer.write(MathUtils.long2bytes(QRS_End, true));
				writer.write(QRS_Type);
				writer.write(MathUtils.long2bytes(Q_Peak, true));
				writer.write(MathUtils.long2bytes(Q_End, true));
				writer.write(MathUtils.short2bytes(Q_Height, true));
				writer.write(Q_Type);
				writer.write(MathUtils.long2bytes(R_Peak, true));
				writer.write(MathUtils.short2bytes(R_Height, true));
				writer.write(R_Type);
				writer.write(MathUtils.long2bytes(S_Start, true));
				writer.write(MathUtils.long2bytes(S_Peak, true));
				writer.write(MathUtils.short2bytes(S_Height, true));
				writer.write(S_Type);
				writer.write(MathUtils.long2bytes(T_Start, true));
				writer.write(MathUtils.long2bytes(T_End, true));
				writer.write(MathUtils.long2bytes(T_Peak, true));
				writer.write(MathUtils.short2bytes(T_Height, true));
				writer.write(T_Type);
				writer.write(MathUtils.short2bytes(RR, true));
				writer.write(MathUtils.short2bytes(PR, true));
				writer.write(MathUtils.short2bytes(QRS_Width, true));
				writer.write(MathUtils.short2bytes(QT, true));
				writer.write(MathUtils.short2bytes(QTc, true));
				writer.write(MathUtils.short2bytes(ST_Max, true));
				writer.write(MathUtils.short2bytes(Axis, true));
				writer.write(MathUtils.short2bytes(HeartRate, true));
				writer.write(MathUtils.short2bytes(MeanHR, true));
				writer.write(MathUtils.short2bytes(BaseLine, true));
				writer.write(MathUtils.float2bytes(coeff, true));
				writer.write(PaceNum);
				writer.write(MathUtils.long2bytes(PaceLoc0, true));
				writer.write(MathUtils.long2bytes(PaceLoc1, true));
				writer.write(MathUtils.long2bytes(PaceLoc2, true));
				writer.write(MathUtils.short2bytes(PaceType0, true));
				writer.write(MathUtils.short2bytes(PaceType1, true));
				writer.write(MathUtils.short2bytes(PaceType2, true));
			} catch (IOException e) {
				// An IOException stops mid-record after the bytes already sent and is only
				// printed. The caller gets no signal and the stream holds a partial record.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reads one 199-byte record laid out by Write. Offsets below are running sums of the field
	 * widths, e.g. P_Orientation sits at 5*8 + 2 = 42 and the last short at 197. A null reader
	 * leaves every field unchanged.
	 */
	public void Read(InputStream reader) {
		if (reader != null) {
			byte[] data = new byte[199];

			try {
				// Reads until all 199 bytes are in; a stream that ends first throws and leaves the
				// fields unchanged.
				new DataInputStream(reader).readFully(data);

				Beat_Start = MathUtils.bytes2long(data, 0, true);
				Beat_End = MathUtils.bytes2long(data, 8, true);
				P_Start = MathUtils.bytes2long(data, 16, true);
				P_End = MathUtils.bytes2long(data, 24, true);
				P_Peak = MathUtils.bytes2long(data, 32, true);
				P_Height = MathUtils.bytes2short(data, 40, true);
				// The byte is sign-extended, so 0xFF comes back as 65535 and 0xFE as 65534. Only
				// codes 0..127 and 65408..65535 survive a Write/Read round trip.
				P_Orientation = (char) data[42];
				QRS_Start = MathUtils.bytes2long(data, 43, true);
				Main_Peak = MathUtils.bytes2long(data, 51, true);
				QRS_End = MathUtils.bytes2long(data, 59, true);
				QRS_Type = (char) data[67];
				Q_Peak = MathUtils.bytes2long(data, 68, true);
				Q_End = MathUtils.bytes2long(data, 76, true);
				Q_Height = MathUtils.bytes2short(data, 84, true);
				Q_Type = (char) data[86];
				R_Peak = MathUtils.bytes2long(data, 87, true);
				R_Height = MathUtils.bytes2short(data, 95, true);
				R_Type = (char) data[97];
				S_Start = MathUtils.bytes2long(data, 98, true);
				S_Peak = MathUtils.bytes2long(data, 106, true);
				S_Height = MathUtils.bytes2short(data, 114, true);
				S_Type = (char) data[116];
				T_Start = MathUtils.bytes2long(data, 117, true);
				T_End = MathUtils.bytes2long(data, 125, true);
				T_Peak = MathUtils.bytes2long(data, 133, true);
				T_Height = MathUtils.bytes2short(data, 141, true);
				T_Type = (char) data[143];
				RR = MathUtils.bytes2short(data, 144, true);
				PR = MathUtils.bytes2short(data, 146, true);
				QRS_Width = MathUtils.bytes2short(data, 148, true);
				QT = MathUtils.bytes2short(data, 150, true);
				QTc = MathUtils.bytes2short(data, 152, true);
				ST_Max = MathUtils.bytes2short(data, 154, true);
				Axis = MathUtils.bytes2short(data, 156, true);
				HeartRate = MathUtils.bytes2short(data, 158, true);
				MeanHR = MathUtils.bytes2short(data, 160, true);
				BaseLine = MathUtils.bytes2short(data, 162, true);
				coeff = MathUtils.bytes2float(data, 164, true);
				PaceNum = (char) data[168];
				PaceLoc0 = MathUtils.bytes2long(data, 169, true);
				PaceLoc1 = MathUtils.bytes2long(data, 177, true);
				PaceLoc2 = MathUtils.bytes2long(data, 185, true);
				PaceType0 = MathUtils.bytes2short(data, 193, true);
				PaceType1 = MathUtils.bytes2short(data, 195, true);
				PaceType2 = MathUtils.bytes2short(data, 197, true);

			} catch (IOException e) {
				// On IOException the fields keep whatever values they had before.
				e.printStackTrace();
			}

		}
	}
};
