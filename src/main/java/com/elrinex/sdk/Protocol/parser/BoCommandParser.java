package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.model.bo.BoData;

public class BoCommandParser extends CommandParser<DfthBoDeviceDataListener> {

	public BoCommandParser(ParserCommandEventListener commandEventListener) {
		super(commandEventListener);
	}
	
	@Override
	public synchronized int parse(byte[] buffer, int index, int end) {
		return parseData(buffer, index, end, (short) 0);
	}

	@Override
	protected int parserCommand(short seq, int typeInt, int start, byte[] buffer) {
		return 0;
	}

	@Override
	protected int parseData(byte[] buffer, int offset, int end, short seq) {
		BoData data = new BoData();
		// All fields are read from fixed offsets from the start of buffer; offset and end are
		// not used.
		boolean isSPO2 = (buffer[0] & 0x01) > 0; // Extract presence of SPO2 value
		boolean isPR = (buffer[0] & 0x02) > 0; // Extract presence of Pulse Rate value

		boolean isStatus = (buffer[0] & 0x04) > 0; // Extract presence of Measurement Status value

		boolean isSensorStatus = (buffer[0] & 0x08) > 0; // Extract presence of Sensor Status Annunciation value

		// SpO2 and pulse are always read from offsets 1 and 3, whatever the flags say.
		float spo2Value = MathUtils.byteToSFloat(buffer, 1);

		float prValue = MathUtils.byteToSFloat(buffer, 3);

		data.setSpo2(spo2Value);
		data.setPR(prValue);


		// Optional fields start at 9 when the SpO2 flag is set, else 5, plus 4 for the pulse flag;
		// e.g. both flags give 13. The 4-byte sensor status comes before the 2-byte measurement
		// status.
		int dataIndex = 0;
		if (isSPO2)
			dataIndex = 9;
		else
			dataIndex = 5;

		if (isPR)
			dataIndex += 4;

		if (isSensorStatus) {
			int sensorStatus = MathUtils.bytes2int(buffer, dataIndex, true);
			dataIndex += 4;
			data.setSensorStatus(sensorStatus);
		}

		if (isStatus) {
			short status = MathUtils.bytes2short(buffer, dataIndex, true);
			data.setMeasurementStatus(status);
		}

		if (mDeviceDataListener != null)
			mDeviceDataListener.onDataChanged(data);
		return 0;
	}

}
