package com.elrinex.im.voice;

/**
 * 语音工具
 */
public class VoiceUtils {
    /** AMR-NB 文件头 "#!AMR\n" 的字节数 */
    private static final int AMR_HEADER = 6;
    /** AMR-NB（12.2 kbit/s）每秒的字节数：每 20 ms 一帧 32 字节 */
    private static final int AMR_BYTES_PER_SECOND = 1600;

    /** 由录音文件的字节数得出时长（秒） */
    public static int getVoiceLength(long bytes) {
        return (int) (Math.max(0, bytes - AMR_HEADER) / AMR_BYTES_PER_SECOND);
    }
}
