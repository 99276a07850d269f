/*
 * Wraps the array in a ByteBuffer without copying and hands it to the channel until no bytes
 * remain.
 */
package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 把字节整块写入文件通道（当前位置之后），写完返回 true；通道为空或写入失败时返回 false。
 */
public class FileWriter {

    public static boolean writeData(FileChannel channel, byte[] data) {
        if (channel == null || data == null) {
            return false;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // A single FileChannel.write may write fewer bytes than remain. Each call advances the
            // buffer position, so the loop ends once every byte is written.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            return true;
        } catch (IOException e) {
            // The caller sees only false. Bytes from earlier partial writes may already be in the
            // file.
            e.printStackTrace();
            return false;
        }
    }
}
