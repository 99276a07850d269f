/*
 * Decodes one 32-byte file-table record starting at offset: index and flag bytes, a 2-byte
 * max_length, a 12-byte UTF-8 filename, a 4-byte startPage at 16, 11 reserved bytes at 20 and a
 * checksum byte at 31.
 */
package com.elrinex.sdk.device.usb;

import com.elrinex.sdk.Others.Utils.MathUtils;

public class DfthFsFile {

    public byte index;
    public byte flag;
    public short max_length;
    public String filename;
    public int startPage;
    public byte[] reseve;
    public byte checksum;

    public DfthFsFile(byte[] bytes, int offset) {
        index = bytes[offset];
        flag = bytes[offset + 1];
        max_length = MathUtils.bytes2short(bytes, offset + 2, true);
        try {
            filename = new String(bytes, offset + 4, 12, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startPage = MathUtils.bytes2int(bytes, offset + 16, true);
        reseve = new byte[11];
        System.arraycopy(bytes, offset + 20, reseve, 0, reseve.length);
        checksum = bytes[offset + 31];
    }

}
