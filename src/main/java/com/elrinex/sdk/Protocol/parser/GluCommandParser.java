/*
 * Decodes a glucose measurement record into a GluResult and hands it to the data listener. parse
 * sends each frame straight to parseData with sequence 0, and parserCommand does nothing. The
 * first byte holds flags whose bits decide which optional fields follow, so the read position
 * moves only past fields that are present.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.glu.GluResult;

import java.util.Calendar;

public class GluCommandParser extends CommandParser<YCDeviceDataListener> {

    public GluCommandParser(ParserCommandEventListener listener) {
        super(listener);
    }

    @Override
    public synchronized int parse(byte[] data, int start, int end) {
        return parseData(data, start, end, (short) 0);
    }

    @Override
    protected int parseData(byte[] bytes, int offset, int end, short seq) {
        GluResult result = new GluResult();
        // Fields are read from the start of the packet
        int position = 0;
        byte flag = bytes[position++];
        // Bit 0 marks a 2-byte time offset, bit 1 marks the concentration with its type/location
        // byte, and bit 3 marks a 2-byte sensor status; bit 2 is not read.
        boolean flagTimeOffset = (flag & 0x01) > 0;
        boolean flagBloodSugar = (flag & 0x02) > 0;
        boolean flagSensorStatus = (flag & 0x08) > 0;
        result.setSeqNumber(MathUtils.bytes2short(bytes, position, true));
        position += 2;
        // The seven date-time bytes start at position 3, after the flag byte and the 2-byte
        // sequence number.
        long measureTime = readDateTime(bytes, position).getTimeInMillis();
        position += 7;
        if (flagTimeOffset) {
            MathUtils.bytes2short(bytes, position, true);
            position += 2;
        }
        // Start and end time are set to the same timestamp.
        result.setMeasureStartTime(measureTime);
        result.setMeasureEndTime(measureTime);
        if (flagBloodSugar) {
            // The 2-byte SFLOAT concentration is multiplied by 1000 before it is stored; for
            // example, 0.0055 becomes 5.5.
            float bloodSugar = MathUtils.byteToSFloat(bytes, position);
            result.setGluData(bloodSugar * 1000);
            position += 2;
            byte b = bytes[position++];
            // The next byte packs the type in its high nibble and the sample location in its low
            // nibble; 0x12 gives type 1, location 2.
            int type = (b & 0xf0) >> 4;
            int location = b & 0x0f;
            result.setType(type);
            result.setLocation(location);
        }

        if (flagSensorStatus) {
            // The mask keeps the status in the range 0 to 65535, so a set high bit does not make
            // it negative.
            int sensorStatus = MathUtils.bytes2short(bytes, position, true) & 0xffff;
            result.setSensorStatus(sensorStatus);
        }

        if (mDeviceDataListener != null) {
            mDeviceDataListener.onDataChanged(result);
        }
        return 0;
    }


    /**
     * Builds a Calendar from a 2-byte year followed by month, day, hour, minute and second bytes.
     * A zero year, month or day clears that field, which then falls back to the Calendar default
     * when the time is computed. If fewer than seven bytes remain, it returns the current time.
     */
    private static Calendar readDateTime(byte[] bytes, int offset) {
        if (bytes.length < offset + 7) { // Avoid array index out of bounds issue
            return Calendar.getInstance();
        }

        final Calendar calendar = Calendar.getInstance();
        final int year = MathUtils.bytes2short(bytes, offset, true); // 0 if date not set
        final int month = bytes[offset + 2] & 0xff; // 0 if date not set
        final int day = bytes[offset + 3] & 0xff; // 0 if date not set

        if (year > 0) {
            calendar.set(Calendar.YEAR, year);
        } else {
            calendar.clear(Calendar.YEAR);
        }
        if (month > 0) {
            calendar.set(Calendar.MONTH, month - 1); // calendar.month is 0-based
        } else {
            calendar.clear(Calendar.MONTH);
        }
        if (day > 0) {
            calendar.set(Calendar.DATE, day);
        } else {
            calendar.clear(Calendar.DATE);
        }
        calendar.set(Calendar.HOUR_OF_DAY, bytes[offset + 4] & 0xff);
        calendar.set(Calendar.MINUTE, bytes[offset + 5] & 0xff);
        calendar.set(Calendar.SECOND, bytes[offset + 6] & 0xff);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected int parserCommand(short seq, int command, int offset, byte[] bytes) {
        return 0;
    }
}
