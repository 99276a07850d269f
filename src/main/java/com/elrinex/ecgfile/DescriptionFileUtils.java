/*
 * Builds, reads and writes ECG description files, which are plain-text INI files whose path is
 * passed without its ".ini" suffix. createFile returns a writer-side object with every section
 * already created and holding its defaults. getFile returns a reader-side object whose sections
 * are filled by parsing a file or a byte array. Both sides keep each value as a string in the
 * section objects inherited from DescriptionFile, and setters convert numbers with String.valueOf.
 * generateFile serialises the sections by reflection as "[name]" headers followed by name=value
 * lines, and reading maps each header and key back to the field of the same name.
 */
package com.elrinex.ecgfile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

/**
 * File工具类
 */
public class DescriptionFileUtils {

    /**
     * A null path throws NullPointerException and an empty path gives null. Nothing touches the
     * disk until generateFile is called, so an existing file is kept until then.
     */
    public static DescriptionFile createFile(String path) {
        return checkFile(path) ? new DescriptionFileWrite(path) : null;
    }

    /**
     * 从文件中获取
     *
     * @param path 路径
     */
    public static DescriptionFile getFile(String path) throws Exception {
        // Returns null unless the path plus ".ini" exists; for example, "data/rec" checks
        // "data/rec.ini". A read error is thrown out of the constructor.
        return checkFileExists(path) ? new DescriptionFileRead(path) : null;
    }

    /**
     * 从文本中分析
     *
     * @param text 代码
     */
    public static DescriptionFile getFile(byte[] text) throws Exception {
        // Parses the bytes without touching the disk. The path is empty, so generateFile on this
        // object targets a file named just ".ini", relative to the working directory.
        return new DescriptionFileRead(text);
    }

    /**
     * 验证路径是否为空
     *
     * @param path 路径
     */
    private static boolean checkFile(String path) {
        if (path == null) {
            //noinspection ConstantConditions
            throw new NullPointerException("path is null");
        }
        // Only the empty string is rejected; a path made only of spaces passes.
        return !path.equals("");
    }

    /**
     * 验证文件是否存在
     *
     * @param path 路径
     */
    private static boolean checkFileExists(String path) {
        if (path == null) {
            //noinspection ConstantConditions
            throw new NullPointerException("path is null");
        }
        if (path.equals("")) {
            return false;
        }
        // Callers pass the path without its suffix. The reader and generateFile append the same
        // ".ini", so all three refer to one file.
        path += DescriptionFile.SUFFIX;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Sections start null and are created only by headers found in the input. A getter or setter
     * for a section the input lacks therefore throws NullPointerException.
     */
    private static final class DescriptionFileRead extends DescriptionFile {
        DescriptionFileRead(String path) throws Exception {
            super(path);
            init();
        }

        DescriptionFileRead(byte[] text) throws Exception {
            super("");
            init(text);
        }

        /**
         * InputStreamReader without a charset decodes the bytes with the platform default
         * encoding.
         */
        private void init(byte[] text) throws Exception {
            BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(text)));

            try {
                String line;
                Object part = null;
                while ((line = br.readLine()) != null) {
                    String s = line.trim();
                    // Removing every space lets " [ rawdata ] " match as the header "rawdata". It
                    // also joins spaced values, so "filter = low pass" is stored as "lowpass".
                    s = s.replaceAll(" ", "");
                    // A header needs "[" first and "]" last. "[]" yields an empty name, which
                    // matches no field, so the keys after it are dropped.
                    if (s.indexOf("[") == 0 && s.lastIndexOf("]") == s.length() - 1) {
                        s = s.substring(1, s.length() - 1);
                        Field field;
                        try {
                            // The section class needs a no-arg constructor reachable from this
                            // package. A repeated header replaces the earlier section with fresh
                            // defaults, so its previous keys are lost. If the header matches no
                            // field, the keys that follow are ignored until the next header.
                            field = this.getClass().getSuperclass().getDeclaredField(s);
                            part = field.getType().newInstance();
                            field.set(this, part);
                        } catch (Exception e) {
                            part = null;
                            e.printStackTrace();
                        }
                    }
                    // split drops trailing empty strings, so "algorithm_version=" gives one
                    // element and the field keeps its default. "a=b=c" stores only "b". Blank
                    // lines and header lines fall through without matching.
                    if (s.contains("=")) {
                        String[] split = s.split("=");
                        if (part != null && split.length > 1) {
                            try {
                                // A key that names no field of the section, or names a field that
                                // is not a String, only prints a stack trace; parsing carries on
                                // with the next line.
                                part.getClass().getDeclaredField(split[0]).set(part, split[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } finally {
                br.close();
            }
        }

        /**
         * Same parsing as init(byte[]), but it reads the path plus ".ini" through FileReader with
         * the platform default encoding. Keep the two loops in step when changing the format.
         */
        private void init() throws Exception {
            BufferedReader br = new BufferedReader(new FileReader(path + DescriptionFile.SUFFIX));
            try {
                String line;
                Object part = null;
                while ((line = br.readLine()) != null) {
                    String s = line.trim();
                    s = s.replaceAll(" ", "");
                    if (s.indexOf("[") == 0 && s.lastIndexOf("]") == s.length() - 1) {
                        s = s.substring(1, s.length() - 1);
                        Field field;
                        try {
                            field = this.getClass().getSuperclass().getDeclaredField(s);
                            part = field.getType().newInstance();
                            field.set(this, part);
                        } catch (Exception e) {
                            part = null;
                            e.printStackTrace();
                        }
                    }
                    if (s.contains("=")) {
                        String[] split = s.split("=");
                        if (part != null && split.length > 1) {
                            try {
                                part.getClass().getDeclaredField(split[0]).set(part, split[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } finally {
                br.close();
            }
        }


        @Override
        public void setChan(int chan) {
            // Setters store numbers as decimal strings; for example, setChan(12) stores "12",
            // which getChan reads back with Integer.parseInt.
            rawdata.channel = String.valueOf(chan);
        }

        @Override
        public void setAdunit(float adunit) {
            // String.valueOf(81.243f) gives "81.243", which getAdunit parses back with
            // Float.parseFloat.
            rawdata.ad_unit = String.valueOf(adunit);
        }

        @Override
        public void setSampling(int sampling) {
            rawdata.sampling_rate = String.valueOf(sampling);
        }

        @Override
        public void setMeasureTime(int measureTime) {
            rawdata.measure_time = String.valueOf(measureTime);
        }

        @Override
        public void setTelNumber(String telNumber) {
            user_info.telNumber = telNumber;
        }

        @Override
        public void setFilerName(String filter) {
            rawdata.filter = filter;
        }

        @Override
        public void setDeviceName(String device) {
            manufactory.device = device;
        }

        @Override
        public void setAge(String age) {
            user_info.age = age;
        }

        @Override
        public void setGender(int gender) {
            user_info.sex = String.valueOf(gender);
        }

        @Override
        public void setUserName(String name) {
            user_info.name = name;
        }

        @Override
        public void setUserHeight(String height) {
            user_info.height = height;
        }

        @Override
        public void setElectrodeName(String electrodeName) {
            manufactory.electrodeName = electrodeName;
        }

        @Override
        public void setCompress(String compress) {
            rawdata.compress = compress;
        }

        @Override
        public void setEcgDataBlockSize(int ecgBlockSize) {
            rawdata.blocksize = String.valueOf(ecgBlockSize);
        }

        @Override
        public void setCompanyCode(String corporation) {
            manufactory.corporation = corporation;
        }

        @Override
        public void setHaveTwice(boolean haveTwice) {
            // Booleans are stored as "1" or "0", and isHaveTwice treats any nonzero number as
            // true.
            result.is_twice = String.valueOf(haveTwice ? 1 : 0);
        }

        @Override
        public void setAlgorithmVersion(String algorithm_version) {
            result.algorithm_version = algorithm_version;
        }

        @Override
        public void setDatDataBlockSize(int datBlockSize) {
            result.blocksize = String.valueOf(datBlockSize);
        }

        @Override
        public void setUserWeight(String weight) {
            user_info.weight = weight;
        }

        @Override
        public void setLastModifyUser(String last_modify_user) {
            result.last_modify_user = last_modify_user;
        }

        @Override
        public void setLastModifyTime(String last_modify_time) {
            result.last_modify_time = last_modify_time;
        }

        @Override
        public void setSportSamplingRate(int samplingRate) {
            sport.sampling_rate = String.valueOf(samplingRate);
        }

        @Override
        public void setSportCompress(String compress) {
            sport.compress = compress;
        }

        @Override
        public void setQT(int QT) {
            heartbeat.qt = String.valueOf(QT);
        }

        @Override
        public void setQTC(int QTC) {
            heartbeat.qtc = String.valueOf(QTC);
        }

        @Override
        public void print() {
            StringBuilder sb = new StringBuilder();
            // getSuperclass is DescriptionFile, so the loop sees path, the static constants and
            // the section fields. Only types whose first listed interface is CanGenerateInterface
            // are written, which excludes the String fields. getDeclaredFields returns fields in
            // no guaranteed order, so this code does not fix the section order.
            Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
            try {
                for (Field field : fields) {
                    Class<?> type = field.getType();
                    if (type.getInterfaces().length > 0 && type.getInterfaces()[0].equals(CanGenerateInterface.class)) {
                        // For a section absent from the input, field.get returns null and
                        // writeString throws. The catch sits outside the loop, so only the
                        // sections before it are printed.
                        writeString(sb, field.get(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("read-ini---->\n" + sb.toString());
        }

        @Override
        public boolean generateFile() {
            BufferedWriter writer = null;
            try {
                // The whole text is built before the old file is touched. A failure while
                // building, such as a null section, returns false and leaves any existing file
                // unchanged.
                StringBuilder sb = new StringBuilder();
                Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
                for (Field field : fields) {
                    Class<?> type = field.getType();
                    if (type.getInterfaces().length > 0 && type.getInterfaces()[0].equals(CanGenerateInterface.class)) {
                        // Each section becomes a "[name]" line plus one name=value line per String
                        // field. A null value is written as the text "null", as in
                        // "file_status=null", and is read back as that four-letter string.
                        writeString(sb, field.get(this));
                    }
                }

                // If the delete fails, the file still exists and createNewFile is skipped, but
                // FileWriter truncates it on opening. Either way the file ends up holding only the
                // new text.
                File file = new File(path + DescriptionFile.SUFFIX);
                if (file.exists()) {
                    file.delete();
                }
                // A path with no parent directory makes getParentFile null; the file is then
                // created relative to the working directory.
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.createNewFile();
                }
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(sb.toString());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing flushes the BufferedWriter's buffer to the file.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Every section is created in the constructor, so these setters and generateFile never meet a
     * null section. Anything not set is written with its field default.
     */
    private static final class DescriptionFileWrite extends DescriptionFile {
        DescriptionFileWrite(String path) {
            super(path);
            setDefaultValue();
        }

        /**
         * The order of these assignments has no effect on output order, which comes from
         * getDeclaredFields in generateFile.
         */
        private void setDefaultValue() {
            this.manufactory = new manufactory();
            this.user_info = new user_info();
            this.rawdata = new rawdata();
            this.result = new result();
            this.sport = new sport();
            this.annotation = new annotation();
            this.heartbeat = new heartbeat();
        }

        @Override
        public void setChan(int chan) {
            this.rawdata.channel = String.valueOf(chan);
        }

        @Override
        public void setAdunit(float adu) {
            this.rawdata.ad_unit = String.valueOf(adu);
        }

        @Override
        public void setSampling(int sampling) {
            this.rawdata.sampling_rate = String.valueOf(sampling);
        }

        @Override
        public void setMeasureTime(int measureTime) {
            this.rawdata.measure_time = String.valueOf(measureTime);
        }

        @Override
        public void setFilerName(String filter) {
            this.rawdata.filter = filter;
        }

        @Override
        public void setDeviceName(String device) {
            this.manufactory.device = device;
        }

        @Override
        public void setAge(String age) {
            this.user_info.age = age;
        }

        @Override
        public void setGender(int gender) {
            this.user_info.sex = String.valueOf(gender);
        }

        @Override
        public void setUserName(String name) {
            this.user_info.name = name;
        }

        @Override
        public void setUserHeight(String height) {
            this.user_info.height = height;
        }

        @Override
        public void setElectrodeName(String electrodeName) {
            this.manufactory.electrodeName = electrodeName;
        }

        @Override
        public void setCompress(String compress) {
            this.rawdata.compress = compress;
        }

        @Override
        public void setEcgDataBlockSize(int ecgBlockSize) {
            this.rawdata.blocksize = String.valueOf(ecgBlockSize);
        }

        @Override
        public void setCompanyCode(String corporation) {
            this.manufactory.corporation = corporation;
        }

        @Override
        public void setHaveTwice(boolean haveTwice) {
            this.result.is_twice = String.valueOf(haveTwice ? 1 : 0);
        }

        @Override
        public void setAlgorithmVersion(String algorithm_version) {
            this.result.algorithm_version = algorithm_version;
        }

        @Override
        public void setDatDataBlockSize(int datBlockSize) {
            this.result.blocksize = String.valueOf(datBlockSize);
        }

        @Override
        public void setUserWeight(String weight) {
            this.user_info.weight = weight;
        }

        @Override
        public void setLastModifyUser(String last_modify_user) {
            this.result.last_modify_user = last_modify_user;
        }

        @Override
        public void setLastModifyTime(String last_modify_time) {
            this.result.last_modify_time = last_modify_time;
        }

        @Override
        public void setSportSamplingRate(int samplingRate) {
            this.sport.sampling_rate = String.valueOf(samplingRate);
        }

        @Override
        public void setSportCompress(String compress) {
            this.sport.compress = compress;
        }

        @Override
        public void setQT(int QT) {
            this.heartbeat.qt = String.valueOf(QT);
        }

        @Override
        public void setQTC(int QTC) {
            this.heartbeat.qtc = String.valueOf(QTC);
        }

        @Override
        public void setTelNumber(String telNumber) {
            this.user_info.telNumber = telNumber;
        }

        @Override
        public boolean generateFile() {
            // Same steps as the reader's generateFile: build the full text, then replace the file.
            // A false result means an exception was caught along the way.
            BufferedWriter writer = null;
            try {
                StringBuilder sb = new StringBuilder();
                Field[] fields = this.getClass().getSuperclass().getDeclaredFields();
                for (Field field : fields) {
                    Class<?> type = field.getType();
                    if (type.getInterfaces().length > 0 && type.getInterfaces()[0].equals(CanGenerateInterface.class)) {
                        writeString(sb, field.get(this));
                    }
                }

                File file = new File(path + DescriptionFile.SUFFIX);
                if (file.exists()) {
                    file.delete();
                }
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(sb.toString());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }


    /**
     * A round trip: it creates a description with a few values, writes it, then reads the same
     * suffix-less path back and prints each section.
     */
    public static void main(String[] args) {
        DescriptionFile file = DescriptionFileUtils.createFile("D://2016_04_19_15_51_00");

        file.setChan(12);
        file.setAlgorithmVersion("v1.0.0");
        file.setDeviceName("TKECG-70");
        file.setAdunit(81.243f);
        file.setSampling(250);
        file.setSportSamplingRate(10);
        file.setLastModifyUser("phone");
        file.setSportCompress("none");
        file.setLastModifyTime("2016-04-19 15:51:00");
        file.setAge(System.currentTimeMillis() + "");

        file.generateFile();

        try {
            file = DescriptionFileUtils.getFile("D://2016_04_19_15_51_00");
            file.print();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
