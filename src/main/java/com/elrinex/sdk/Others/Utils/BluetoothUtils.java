/*
 * Bluetooth helpers. One asks the system to enable Bluetooth through a result-returning activity.
 * The other walks a BLE advertising record entry by entry and collects service UUIDs from its list
 * entries and the name from its name entries into a BleAdvertisedData.
 */
package com.elrinex.sdk.Others.Utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BluetoothUtils {
    /**
     * Request code that the calling activity sees in onActivityResult for the enable prompt.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 1;

    /** 请用户打开蓝牙。 */
    @SuppressWarnings("MissingPermission")
    public static void startActivityBluetooth(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
    }

    /**
     * 解析 BLE 广播数据（长度-类型-数据 结构）中的服务 UUID 与设备名；数据为空或格式不对时返回 null。
     */
    public static BleAdvertisedData parseAdertisedData(byte[] record) {
        if (record == null) {
            return null;
        }
        List<UUID> uuids = new ArrayList<>();
        String name = null;
        int pos = 0;
        try {
            while (pos < record.length) {
                // Each entry starts with a length byte that counts the type byte and the data; a
                // zero length ends the record.
                int len = record[pos] & 0xFF;
                if (len == 0) {
                    break;
                }
                int type = record[pos + 1] & 0xFF;
                int start = pos + 2;
                // For len 3 at pos 0, the type is at index 1, the data runs from 2 up to 4
                // exclusive, and the next entry starts at 4.
                int end = pos + 1 + len;
                if (end > record.length) {
                    // An entry running past the end makes the whole result null; an index error,
                    // such as a lone length byte at the end, is caught below with the same result.
                    return null;
                }
                switch (type) {
                    case 0x02:
                    case 0x03:
                        for (int i = start; i + 1 < end; i += 2) {
                            // Reads two bytes, low byte first: 34 12 gives 0x1234 and the UUID
                            // 00001234-0000-1000-8000-00805f9b34fb; an odd trailing byte is
                            // skipped.
                            int u16 = (record[i] & 0xFF) | ((record[i + 1] & 0xFF) << 8);
                            uuids.add(UUID.fromString(String.format(Locale.US, "%08x-0000-1000-8000-00805f9b34fb", u16)));
                        }
                        break;
                    case 0x06:
                    case 0x07:
                        for (int i = start; i + 15 < end; i += 16) {
                            long lsb = MathUtils.bytes2long(record, i, true);
                            // The first eight bytes of each 16-byte block become the low half of
                            // the UUID, and the next eight become the high half.
                            long msb = MathUtils.bytes2long(record, i + 8, true);
                            uuids.add(new UUID(msb, lsb));
                        }
                        break;
                    case 0x08:
                    case 0x09:
                        // A later name entry replaces an earlier one.
                        name = new String(record, start, end - start, StandardCharsets.UTF_8).trim();
                        break;
                    default:
                        break;
                }
                pos = end;
            }
        } catch (Exception e) {
            return null;
        }
        // An empty array gives an empty list and a null name rather than null.
        return new BleAdvertisedData(uuids, name);
    }

    public static class BleAdvertisedData {
        private final List<UUID> mUuids;
        private final String mName;

        public BleAdvertisedData(List<UUID> uuids, String name) {
            // Keeps the list passed in, not a copy.
            mUuids = uuids;
            mName = name;
        }

        public List<UUID> getUuids() {
            return mUuids;
        }

        public String getName() {
            return mName;
        }
    }
}
