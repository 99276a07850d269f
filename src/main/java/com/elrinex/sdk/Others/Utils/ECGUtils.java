/*
 * Static helpers for ECG recordings. They turn times into timestamps and "HH:mm" or hh:mm:ss text,
 * and build placeholder signal buffers. They write the "DFTHECG" binary header and the companion
 * description (INI) file. They check the .ECG, .DAT, INI and V2_RAW files for existence and for
 * that marker, repair results whose end time is not after their start time, and refresh a result's
 * interval heart rate from its peak (.DAT) file. No state is shared between methods. The one
 * required order is in checkFileValid, which writes the INI file and then adds the header if it is
 * missing.
 */
package com.elrinex.sdk.Others.Utils;

import android.util.Log;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ecg.ECGPeakFile;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.user.FileUser;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ECGUtils {

    /**
    * 获取某个时刻的时间戳,以毫秒为单位
     * @param time 时刻
     */
    public static long getLongTimeByStr(String time, String nowTime)
    {
        // Only the empty string short-circuits to 0. Otherwise time must hold at least two
        // colon-separated integer fields, hour then minute, and any further field is ignored.
        if("".equals(time))
            return 0;
        String []timearr = time.split(":");
        Calendar calendar = Calendar.getInstance();
        Date   date_MM = null;
        int yeally = calendar.get(Calendar.YEAR);
        int monthly = calendar.get(Calendar.MONTH);
        int dayly = calendar.get(Calendar.DATE);
        // The deprecated Date constructor takes the year minus 1900. It joins today's local date
        // with the given hour and minute and zero seconds, so "08:30" gives today at 08:30:00
        // local time.
        date_MM=new Date(yeally-1900,monthly,dayly,Integer.parseInt(timearr[0]),Integer.parseInt(timearr[1]));
        return date_MM.getTime();
    }

    /**
     * 获取某个时刻的时间戳，以毫秒为单位
     */
    public static long getLongTimeByweekDay(int week, int hourOfDay, int minuteOfHour) {
        // Starts from the current instant, so the seconds and milliseconds keep their current
        // values. DAY_OF_WEEK uses Calendar constants and moves within the current week, so the
        // result may lie in the past.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, week);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        Log.e("Test", "---currenttime = " + System.currentTimeMillis());
        Log.e("Test", "---getLongTimeByweekDay  time =" + calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }


    /**
     * Sets every element to b. A null array is ignored.
     */
    public static void clearBoolean(boolean booleans[], boolean b){
        if (booleans == null){
            return;
        }
        for(int i=0;i<booleans.length;i++)
            booleans[i] = b;
    }

    /**
     * True only when every element equals b, so an empty array gives true. A null array throws.
     */
    public static boolean judgeBooleanIs(boolean booleans[],boolean b){
        for (int i=0;i<booleans.length;i++)
        {
            if (booleans[i] != b){
                return false;
            }
        }
        return true;
    }

    /**
     * Formats the local wall-clock hour and minute of a millisecond timestamp on a 24-hour clock.
     */
    public static String getECGStartTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getECGRecordTime(long time){

        // l_sec ends up as the seconds part and l_hour as the hours part; 3725000 ms gives
        // "01:02:05". Hours are not wrapped at 24.
        long l_sec = time/(1000);
        // l_hour holds the total minutes at first. l_min is taken from it before it is divided
        // down to hours.
        long l_hour = l_sec/60;
        l_sec = l_sec%60;
        long l_min = l_hour%60;
        l_hour = l_hour/60;

        String format = "";
        if (l_hour<10) format+="0"+l_hour;
        else format+=l_hour+"";
        format+=":";
        if (l_min<10) format+="0"+l_min;
        else format+=l_min+"";
        format+=":";
        if (l_sec<10) format+="0"+l_sec;
        else format+=l_sec+"";


        return format;
    }


    public static String getSampingTimeString(int ecgCount, int sampling){
        // Integer division drops any partial second, so 7750 samples at 250 Hz give 31 s and
        // "00:00:31". A sampling of zero throws ArithmeticException.
        int counts = ecgCount/sampling;
        int sec = counts%60;                 //秒
        int minute = counts/60;
        long h = minute/60;
        long m = minute%60;
        return String.format("%02d:%02d:%02d", h, m, sec);
    }

    public static  String getSampingTimeString(long start,int ecgCount, int sampling){
        // start is added as seconds to the elapsed seconds before the int cast. For example, start
        // 60 with 2500 samples at 250 Hz gives 70 and "00:01:10".
        int counts = (int) (start + ecgCount/sampling);
        int sec = counts%60;                 //秒
        int minute = counts/60;
        long h = minute/60;
        long m = minute%60;
        return String.format("%02d:%02d:%02d", h, m, sec);
    }

    /**
     * 信号组成
     */
    public static short[] createGroupEcgData(int lead, int sampling, int timelength) {
        // The point count is the duration in ms times sampling over 1000, truncated, so 2000 ms at
        // 250 Hz gives 500. The buffer is lead-major: lead i occupies indices i*pts up to
        // (i+1)*pts, and every entry is zero.
        int pts = (int) (timelength * 1.0 / 1000 * sampling);
        final short datas[] = new short[pts * lead];
        for (int i = 0; i < lead; i++)
            for (int j = 0; j < pts; j++)
                datas[j + i * pts] = 0;
        return datas;
    }

    /**
     * 信号组成
     */
    public static void createGroupEcgData(ECGMeasureData measureData) {
        // Overwrites every sample of every channel with -100, addressed as (channel, index).
        int pts = measureData.pts();
        for (int i = 0; i < measureData.chan(); i++)
            for (int j = 0; j < pts; j++)
                measureData.setData(i, j, (short) -100);
    }

    /**
     * 运动信号
     */
    public static short[] createGroupSportData(int sampling, int timelength) {
        // Holds three values per point, and every entry is zero.
        int pts = (int) (timelength * 1.0 / 1000 * sampling);
        final short datas[] = new short[pts * 3];
        for (int i = 0; i < pts; i++)
            datas[i] = 0;
        return datas;
    }

    public static EcgDataTransmitted createData(EcgConfig config, long time) {
        int pts = (int) (time * 1.0 / 1000 * config.getSampling());
        // Rounds the point count to the nearest multiple of 50, with a remainder of 25 rounding
        // up. At 250 Hz, 1090 ms gives 272 and rounds to 250, while 1100 ms gives 275 and rounds
        // to 300.
        if (pts % 50 < 25) {
            pts = pts / 50 * 50;
        } else {
            pts = pts / 50 * 50 + 50;
        }
        // The samples are then filled with -100 by createGroupEcgData, and the heart rate is
        // reported as 0.
        ECGMeasureData measureData = new ECGMeasureData(config.getLeadCount(), pts, (float) config.getAdUnit(), config.getSampling());
        ECGUtils.createGroupEcgData(measureData);
        EcgDataTransmitted ecgData = EcgDataTransmitted.create();
        ecgData.setEcgData(measureData);
        ecgData.setHeartRate(0);
        return ecgData;
    }


    public static long getEcgMeasureTime(long sLen, EcgConfig config) {
        // HEAD_SIZE (100) is the length of the header built by generateECGHeader. Division by the
        // lead count comes before the multiplication, so 2600 with 1 lead at 250 Hz gives
        // 2500 * 1000 / 250 = 10000 ms.
        return (sLen - ECGFormat.HEAD_SIZE) / config.getLeadCount() * 1000 / config.getSampling();
    }

    public static String diseaseBytestransformString(byte[] disease) {
        JsonArray array = new JsonArray();
        // Scans exactly the first 39 bytes, so a shorter array throws. Each non-zero code is added
        // as a decimal string in index order, so bytes {0,5,0,...} give ["5"]. An all-zero input
        // gives ["1"].
        for (int i = 0; i < 39; i++) {
            if (disease[i] != 0) {
                array.add(String.valueOf(disease[i]));
            }
        }
        if (array.size() == 0) {
            array.add("1");
        }
        return array.toString();
    }


        public static boolean fixECGResult(ECGResult result){
        // Acts only on processed results (processDone 1) whose end time is not after their start.
        // The end time is rebuilt as start plus the timeLength of the .ECG file and then saved. If
        // reading the file or updating throws, the database row keyed by the start time is
        // deleted. The method returns true in both cases and false when no action was needed.
        if (result.getProcessDone()==1 &&  result.getMeasureEndTime()<=result.getMeasureStartTime()){
            try{
                //修复结束时间
                ECGFormat format = new ECGFormat(result.getPath() +ECGFileFormat.ECG);
                result.setMeasureEndTime(result.getMeasureStartTime() + format.timeLength());
                DfthSDKManager.getManager().getDatabase().updateECGResult(result);
            }catch (Exception e){
                DfthSDKManager.getManager().getDatabase().deleteECGResult(result.getMeasureStartTime());
            }
            return true;
        }
        return false;
    }

    public static String toString(ECGStroageResult result){
        if (result == null){
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        // The fields are appended with no separator between them, for example "rhythm=1peak=...".
        builder.append("rhythm=").append(result._Rhythm)
                .append("peak=").append(result._Peak)
                .append("st=").append(ArrayUtils.toString(result._ST))
                .append("hr=").append(result._hr);
        return builder.toString();
    }

    public static byte[] generateECGHeader(int chan, int samling,long time,float adunit){
        // Bytes 0 to 6 hold the ASCII marker that the check methods compare against. Channel count
        // sits at offset 10, sampling at 12, the time as int seconds at 16 and adunit as a float
        // at 20. The remaining bytes stay zero.
        byte datas[] = new byte[ECGFormat.HEAD_SIZE];
        datas[0] = (byte) 'D';
        datas[1] = (byte) 'F';
        datas[2] = (byte) 'T';
        datas[3] = (byte) 'H';
        datas[4] = (byte) 'E';
        datas[5] = (byte) 'C';
        datas[6] = (byte) 'G';
        MathUtils.int2bytes(chan,datas,10,true);             //导联00~01
        MathUtils.int2bytes(samling,datas,12,true);          //采样率02~03
        MathUtils.int2bytes((int) (time/1000),datas,16,true);        //测量时间00~03
        MathUtils.float2bytes(adunit,datas,20,true);      //adunit00~03
        return datas;
    }

    public static void generateIniFile(String device,long time,float adunit,int chan,int sampling,String path,String userId){
        try {
            // Fills the description file with the file user's profile and the recording
            // parameters, then writes it with generateFile. Age is birth/1000 as a string, measure
            // time is in seconds, and a null device name becomes "". If createFile returns null
            // nothing is written. Any exception, such as a missing user, is only logged, so the
            // caller gets no signal.
            FileUser user = DfthSDKManager.getManager().getInterfaction().getCurrentFileUser(userId);
            DescriptionFile descriptionFile = DescriptionFileUtils.createFile(path);
            if (descriptionFile != null) {
                descriptionFile.setUserName(user.getName());

                descriptionFile.setGender(user.getGender());
                descriptionFile.setAge(String.valueOf(user.getBirth()/1000));

                descriptionFile.setUserHeight(user.getHeight());
                descriptionFile.setUserWeight(user.getWeight());

                descriptionFile.setTelNumber(user.getMobile());
                descriptionFile.setAdunit(adunit);
                descriptionFile.setChan(chan);
                descriptionFile.setMeasureTime((int) (time/1000));
                descriptionFile.setSampling(sampling);
                descriptionFile.setDeviceName(device == null ? "" : device);
                descriptionFile.setAlgorithmVersion("V1.0.0");
                descriptionFile.setLastModifyTime(String.valueOf(System.currentTimeMillis() / 1000));
                descriptionFile.setLastModifyUser("Phone");

                descriptionFile.setSportSamplingRate(10);
                descriptionFile.setSportCompress("similar");
                descriptionFile.generateFile();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public static void formatLeadoutData(ECGMeasureData measureData){
        if (measureData == null)
            return;
        // Overwrites every sample with 40. A null argument is ignored.
        Arrays.fill(measureData.datas(), (short) 40);
    }

    public static void checkFileValid(ECGResult result){
        // Picks the adunit by lead count: one constant for a single lead and another for any other
        // count. Sampling is fixed at 250.
        float adunit = result.getLeaders() == 1 ? 81.243f : 54.611668f;
        checkFileValid(result.getPath(),result.getMeasureStartTime(),adunit,result.getLeaders(),250,result.getUserId());
    }

    public static boolean checkHeaderExists(String path){
        File file = new File(path + ECGFileFormat.INI);
        // Returns false when the INI file is missing. Otherwise the result depends on the first 7
        // bytes of the .ECG file, which mode "rw" creates empty if it is absent.
        if (!file.exists())
            return false;
        RandomAccessFile randomAccessFile = null;
        try{
            randomAccessFile = new RandomAccessFile(path + ECGFileFormat.ECG,"rw");
            byte[] bytes = new byte[7];
            // read may return fewer than 7 bytes, and the unfilled bytes stay zero, so a short or
            // empty file fails the comparison.
            randomAccessFile.read(bytes);
            String header = new String(bytes,"utf-8");
            //没有写入 DFTHECG
            if (!header.equals("DFTHECG")) {
                return false;
            }
            else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            IOUtils.closeSlient(randomAccessFile);
        }
        // Reached only when an exception was caught, so an I/O failure is reported as true.
        return true;
    }

    public static void checkFileValid(String path,long time,float adunit,int chan,int sampling,String userId){
        //文件不存在 不处理
        if (!checkECGFile(path))
            return ;
        //ini文件不存在
        if (!new File(path + ECGFileFormat.INI).exists()){
            //生成文件
            generateIniFile("",time,adunit,chan,sampling,path,userId);

            //开始文件头
            RandomAccessFile randomAccessFile = null;
            try{

                randomAccessFile = new RandomAccessFile(path + ECGFileFormat.ECG,"rw");
                byte[] bytes = new byte[7];
                randomAccessFile.read(bytes);
                String header = new String(bytes,"utf-8");
                //没有写入 DFTHECG
                if (!header.equals("DFTHECG")) {
                    // The read moved the file pointer 7 bytes forward, so seeking back is needed.
                    // The write overwrites the first header-sized bytes of existing data in place
                    // and does not insert them.
                    randomAccessFile.seek(0);
                    randomAccessFile.write(generateECGHeader(chan,sampling,time,adunit));
                 }
            }catch (Exception e){
                e.printStackTrace();
            }
            finally {
                IOUtils.closeSlient(randomAccessFile);
            }
        }
    }

    /**
     * Checks only that the INI file exists, without reading any file.
     */
    public static boolean checkHeaderFile(String path){
        File file = new File(path + ECGFileFormat.INI);
        return file.exists();
    }

    public static boolean checkStoreFileHeader(String path){
        // Same marker check as checkHeaderExists, applied to a full file path with no suffix added
        // and no INI requirement. An I/O exception also yields true.
        File file = new File(path);
        if (!file.exists())
            return false;
        RandomAccessFile randomAccessFile = null;
        try{
            randomAccessFile = new RandomAccessFile(path,"rw");
            byte[] bytes = new byte[7];
            randomAccessFile.read(bytes);
            String header = new String(bytes,"utf-8");
            //没有写入 DFTHECG
            if (!header.equals("DFTHECG")) {
                return false;
            }
            else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            IOUtils.closeSlient(randomAccessFile);
        }
        return true;
    }

    public static boolean checkStoreHeaderFile(String path){
        // Same marker check, applied to the V2_RAW file beside path.
        File file = new File(path + ECGFileFormat.V2_RAW);
        if (!file.exists())
            return false;
        RandomAccessFile randomAccessFile = null;
        try{
            randomAccessFile = new RandomAccessFile(path + ECGFileFormat.V2_RAW,"rw");
            byte[] bytes = new byte[7];
            randomAccessFile.read(bytes);
            String header = new String(bytes,"utf-8");
            //没有写入 DFTHECG
            if (!header.equals("DFTHECG")) {
                return false;
            }
            else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            IOUtils.closeSlient(randomAccessFile);
        }
        return true;
    }

    /**
     * Both the .ECG and the .DAT file must exist.
     */
    public static boolean checkECGFile(String path){
        File ecgFile = new File(path + ECGFileFormat.ECG);
        File datFile = new File(path + ECGFileFormat.DAT);
        return ecgFile.exists() && datFile.exists();
    }

    public static void addECGHeader(String path){
        //开始文件头
        RandomAccessFile randomAccessFile = null;
        try{
            // Mode "rw" creates the .ECG file if it is absent. A missing header is written in
            // place with fixed defaults: one lead, 250 Hz, the current time and the single-lead
            // adunit.
            randomAccessFile = new RandomAccessFile(path + ECGFileFormat.ECG,"rw");
            byte[] bytes = new byte[7];
            randomAccessFile.read(bytes);
            String header = new String(bytes,"utf-8");
            //没有写入 DFTHECG
            if (!header.equals("DFTHECG")) {
                randomAccessFile.seek(0);
                randomAccessFile.write(generateECGHeader(1,250,System.currentTimeMillis(),81.243f));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            IOUtils.closeSlient(randomAccessFile);
        }
    }

    private static long getIntervalTime(ECGResult result) {
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Floors the current local time to the start of its interval in minutes: minute 47 with
        // interval 15 becomes 45, with seconds and milliseconds zeroed. An interval of 0 throws
        // ArithmeticException.
        calendar.set(Calendar.MINUTE,calendar.get(Calendar.MINUTE)/result.getInterval() * result.getInterval());
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    public static List<ECGStroageResult> getECGResults(ECGResult result, long offset, long size) {
        ECGPeakFile file = null;
        // Nothing is ever added to this list, so callers receive it empty. The real effect is
        // updating the result's interval heart rate and saving it.
        List<ECGStroageResult> ecgResults = new ArrayList<>();
        try {
            file = new ECGPeakFile(result.getPath() + ECGFileFormat.DAT.toString(), 40);
            long intervalTime =  getIntervalTime(result);
            // Acts only once the current interval boundary lies after the measurement start.
            if (intervalTime > result.getMeasureStartTime()) {
                //最新的根据 interval获取
                 if (result.getIntervalHeartRateTime() != intervalTime || result.getIntervalHeartRate() == -1) {
                     result.setIntervalHeartRateTime(intervalTime);
                     result.setIntervalHeartRate(-1);

                     // Converts elapsed ms into the file's peak units: 60000 ms elapsed gives
                     // index 15000.
                     int index =  (int) ((intervalTime - result.getMeasureStartTime()) / 4);
                     // Walks records from newest to oldest and accepts peaks from 1250 units
                     // before index up to index itself. Later matches overwrite earlier ones, so
                     // the stored rate comes from the oldest peak in the window. For index 15000,
                     // peak 14000 (rindex -1000) is taken and peak 13700 (-1300) ends the loop.
                     // The break assumes records are stored in ascending peak order.
                     for (int i = file.size()-1;i >= 0;i--){
                         ECGStroageResult ecgStroageResult = file.read(i);
                         int rindex = ecgStroageResult._Peak - index;
                         //判断区间
                          if (rindex <= 0 && rindex >= -1250){
                              result.setIntervalHeartRate(ecgStroageResult._hr);
                          }
                         if (rindex < -1250 ) {
                             break;
                         }
                     }
                     // Saves whenever a recomputation ran, even if the rate is still -1.
                     DfthSDKManager.getManager().getDatabase().updateECGResult(result);
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the peak file on every path. Exceptions are printed and swallowed, and the
            // empty list is still returned.
            IOUtils.closeSlient(file);
        }

        return ecgResults;
    }
}
