/*
 * Uses the Baidu online speech synthesizer to turn text into a WAV file on external storage. init
 * builds the single instance, which registers itself as listener, authenticates and requests PCM
 * output; speak hands text to the synthesizer. Arriving chunks are appended to /sdcard/1.pcm
 * through the shared fos stream, and onSynthesizeFinish closes it and, unless a write threw, wraps
 * the PCM in a 44-byte RIFF header as /sdcard/1.wav.
 */
package com.elrinex.tts;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * 用百度服务生成音频文件
 */

public class TTSServiceTmp implements SpeechSynthesizerListener {

    private Context mContext;
    private static TTSServiceTmp sService;
    private SpeechSynthesizer mSpeechSynthesizer;

    private FileOutputStream fos;

    /**
     * Set when any chunk write throws during the current synthesis; it blocks the WAV conversion
     * and is cleared at the end of onSynthesizeFinish.
     */
    private boolean writeFailed;

    private TTSServiceTmp(Context context, TTSConfig config) {
        mContext = context;
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        mSpeechSynthesizer.setAppId(config.appId);
        mSpeechSynthesizer.setApiKey(config.appKey, config.appSecret);
        mSpeechSynthesizer.auth(TtsMode.ONLINE);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE,
                SpeechSynthesizer.AUDIO_ENCODE_PCM);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE,
                SpeechSynthesizer.AUDIO_BITRATE_PCM);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
    }

    /**
     * 初始化服务
     *
     * @param context
     * @param config  配置信息
     */
    public static void init(Context context, TTSConfig config) {
        sService = new TTSServiceTmp(context, config);
    }

    /**
     * 语音播报
     */
    public static void speak(String text) {
        // Requires init first, since sService is otherwise null; the audio reaches
        // onSynthesizeDataArrived in chunks.
        sService.mSpeechSynthesizer.synthesize(text);
    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
        try {
            File file = new File("/sdcard/1.pcm");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened on the first chunk without append mode, so each synthesis overwrites the
            // previous PCM; later chunks reuse the stream until onSynthesizeFinish sets it to
            // null.
            if (fos == null) {
                fos = new FileOutputStream(file);
            }
            fos.write(bytes);
        } catch (Exception e) {
            // Later chunks are still written, but the flag keeps a gapped PCM from being
            // converted.
            writeFailed = true;
            e.printStackTrace();
        }
    }

    @Override
    public void onSynthesizeFinish(String s) {
        // fos is null when no chunk was opened, and then no conversion runs.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fos = null;
            if (!writeFailed) {
                pcmToWave("/sdcard/1.pcm", "/sdcard/1.wav");
            }
        }
        writeFailed = false;
    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onError(String s, SpeechError speechError) {
        Log.e("TTSService", "error-->" + s);
    }

    /**
     * 将pcm转换为wav格式
     *
     * @param inFileName  pcm输入文件名称
     * @param outFileName wav输出文件名称
     */
    private void pcmToWave(String inFileName, String outFileName) {
        File file = new File(outFileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileInputStream in;
        FileOutputStream out;
        long totalAudioLen;
        long totalDataLen;
        long audioLen;
        int channels = 1;
        long sampleRate = 16000;
        // Header values assume mono 16-bit PCM at 16000 Hz: 16 × 16000 × 1 / 8 = 32000 bytes per
        // second.
        long byteRate = 16 * sampleRate * channels / 8;
        byte[] data = new byte[16000];
        try {
            in = new FileInputStream(inFileName);
            // The RIFF size counts everything after its own 8 bytes, i.e. the 36 other header
            // bytes plus audio; 64000 bytes of PCM (2 s) give 64036 and a 64044-byte file.
            out = new FileOutputStream(outFileName);
            // 录音总长度
            totalAudioLen = in.getChannel().size();
            // 数据区总长度 = 内容总长度 + 36
            totalDataLen = totalAudioLen + 36;
            // 写入文件头信息
            writeWaveFileHeader(out, totalAudioLen, totalDataLen, sampleRate, channels, byteRate);
            // 循环写入数据信息
            int read;
            // read can return fewer than 16000 bytes, so only the bytes read are written after the
            // header.
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param out         写入输出流
     * @param totalAudio  录音总长度
     * @param totalData   数据区总长度
     * @param sampleRate  采样率
     * @param channels    通道数
     * @param byteRate    传输速率
     * @throws IOException
     */
    private void writeWaveFileHeader(FileOutputStream out, long totalAudio,
                                     long totalData, long sampleRate, int channels, long byteRate) throws IOException {
        // Multi-byte fields are little-endian, low byte first, with bits above 32 dropped;
        // sampleRate 16000 = 0x3E80 gives bytes 0x80, 0x3E, 0, 0.
        byte[] header = new byte[44];
        // RIFF
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // 数据大小
        header[4] = (byte) (totalData & 0xff);
        // 数据大小为一个32位整数,过界部分忽略
        header[5] = (byte) ((totalData >> 8) & 0xff);
        header[6] = (byte) ((totalData >> 16) & 0xff);
        header[7] = (byte) ((totalData >> 24) & 0xff);
        // WAVE
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 'fmt '
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 4字节:size of 'fmt '
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 格式类别 (PCM形式为1)
        header[20] = 1;
        header[21] = 0;
        // 通道数量
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率
        header[24] = (byte) (sampleRate & 0xff);
        // 采样率一个32位整数,过界部分忽略
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);
        // 传输速率
        header[28] = (byte) (byteRate & 0xff);
        // 传输速率为一个32位整数,过界部分忽略
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 块对齐
        header[32] = 2;
        // Block align 2 and the 16 bits per sample below fit mono 16-bit PCM (1 × 16 / 8 = 2 bytes
        // per frame).
        header[33] = 0;
        // 每个样本的位数
        header[34] = 16;
        header[35] = 0;
        // 'data'标识符
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // 录音长度
        header[40] = (byte) (totalAudio & 0xff);
        // 录音长度为一个32位整数,过界部分忽略
        header[41] = (byte) ((totalAudio >> 8) & 0xff);
        header[42] = (byte) ((totalAudio >> 16) & 0xff);
        header[43] = (byte) ((totalAudio >> 24) & 0xff);
        // Only the header is written here; pcmToWave appends the audio right after byte 43.
        out.write(header, 0, 44);
    }

}
