package com.elrinex.ecgfile;

import java.lang.reflect.Field;

/**
 * 描述文件
 */
public abstract class DescriptionFile {
    /**
     * Read and write both append this to path, so path is kept without the suffix.
     */
    public final static String SUFFIX = ".ini";
    public static final String BigEndian = "BE";
    public static final String LittleEndian = "LE";


    protected String path;

    /**
     * Each section field name must equal its class's simple name, because sections are written as
     * "[ClassName]" and read back by looking up this field with the header text.
     */
    protected annotation annotation;
    protected heartbeat heartbeat;
    protected manufactory manufactory;
    protected rawdata rawdata;
    protected result result;
    protected sport sport;
    protected user_info user_info;

    /**
     * Package-private; instances come from DescriptionFileUtils.
     */
    DescriptionFile(String path) {
        this.path = path;
    }

    public abstract boolean generateFile();

    public void print() {
    }

    /**
     * set Channel to the 'rawdata' part
     *
     * @param chan Channel -- 通道
     */
    public abstract void setChan(int chan);

    /**
     * The numeric getters parse stored strings. They throw NumberFormatException when the value is
     * null or not a number, and NullPointerException when the section itself is null.
     */
    public int getChan() {
        return Integer.parseInt(rawdata.channel);
    }

    /**
     * set AD unit to the 'rawdata' part
     *
     * @param adunit AD unit -- 单元
     */
    public abstract void setAdunit(float adunit);

    public float getAdunit() {
        return Float.parseFloat(rawdata.ad_unit);
    }

    /**
     * set Sampling to the 'rawdata' part
     *
     * @param sampling Sampling rate -- 采样率
     */
    public abstract void setSampling(int sampling);

    public int getSampling() {
        return Integer.parseInt(rawdata.sampling_rate);
    }

    /**
     * set Measure time to the 'rawdata' part
     *
     * @param measureTime Measure time -- 采样时间
     */
    public abstract void setMeasureTime(int measureTime);

    public int getMeasureTime() {
        return Integer.parseInt(rawdata.measure_time);
    }

    /**
     * set Filer name to the 'rawdata' part
     *
     * @param filter 过滤器名字
     */
    public abstract void setFilerName(String filter);

    public String getFilerName() {
        return rawdata.filter;
    }

    /**
     * set Device name to the 'manufactory' part
     *
     * @param device 设备名字
     */
    public abstract void setDeviceName(String device);

    public String getDeviceName() {
        return manufactory.device;
    }

    /**
     * set Age to the 'user_info' part
     *
     * @param age 年龄
     */
    public abstract void setAge(String age);

    public int getAge() {
        return Integer.parseInt(user_info.age);
    }

    /**
     * The heartbeat defaults of "-1" come back as -1 while no value has been set.
     */
    public int getMaxHrPeak() {
        return Integer.parseInt(heartbeat.max_heart_rpeak);
    }

    public int getMinHrPeak() {
        return Integer.parseInt(heartbeat.min_heart_rpeak);
    }

    /**
     * set Gender to the 'user_info' part
     *
     * @param gender 性别
     */
    public abstract void setGender(int gender);

    public int getGender() {
        return Integer.parseInt(user_info.sex);
    }

    /**
     * set User name to the 'user_info' part
     *
     * @param name 名字
     */
    public abstract void setUserName(String name);

    public String getUserName() {
        return user_info.name;
    }

    /**
     * set User height to the 'user_info' part
     *
     * @param height 用户身高
     */
    public abstract void setUserHeight(String height);

    public String getUserHeight() {
        return user_info.height;
    }

    /**
     * set User weight to the 'user_info' part
     *
     * @param weight 用户体重
     */
    public abstract void setUserWeight(String weight);

    public String getUserWeight() {
        return user_info.weight;
    }

    /**
     * set electrode name to the 'manufactory' part
     *
     * @param electrodeName 引导名
     */
    public abstract void setElectrodeName(String electrodeName);

    public String getElectrodeName() {
        return manufactory.electrodeName;
    }

    /**
     * set compress to the 'rawdata' part
     *
     * @param compress 压缩
     */
    public abstract void setCompress(String compress);

    public String getCompress() {
        return rawdata.compress;
    }

    /**
     * set ECG data block size to the 'rawdata' part
     *
     * @param ecgBlockSize ECG blocksize
     */
    public abstract void setEcgDataBlockSize(int ecgBlockSize);

    public int getEcgDataBlockSize() {
        return Integer.parseInt(rawdata.blocksize);
    }

    /**
     * set corporation code to the 'manufactory' part
     *
     * @param corporation 公司code
     */
    public abstract void setCompanyCode(String corporation);

    public String getCompanyCode() {
        return manufactory.corporation;
    }

    /**
     * set a mark -- is need do twice to the 'result' part
     *
     * @param haveTwice 是需要重复处理
     */
    public abstract void setHaveTwice(boolean haveTwice);

    /**
     * "0" means false and any other integer means true. The default "" throws
     * NumberFormatException until setHaveTwice or a read fills it.
     */
    public boolean isHaveTwice() {
        return Integer.parseInt(result.is_twice) != 0;
    }

    /**
     * set last modify time to the 'result' part
     *
     * @param last_modify_time 最后修改时间
     */
    public abstract void setLastModifyTime(String last_modify_time);

    public String getLastModifyUser() {
        return result.last_modify_user;
    }

    /**
     * set last modify user to the 'result' part
     *
     * @param last_modify_user 最后的修改用户
     */
    public abstract void setLastModifyUser(String last_modify_user);

    public String getLastModifyTime() {
        return result.last_modify_time;
    }

    /**
     * set Algorithm version to the 'result' part
     *
     * @param algorithm_version 算法版本
     */
    public abstract void setAlgorithmVersion(String algorithm_version);

    public String getAlgorithmVersion() {
        return result.algorithm_version;
    }

    /**
     * set data block size to the 'result' part
     *
     * @param datBlockSize 数据块大小
     */
    public abstract void setDatDataBlockSize(int datBlockSize);

    /**
     * A newly created file has the section default "40", so this returns 40.
     */
    public int getDatDataBlockSize() {
        return Integer.parseInt(result.blocksize);
    }

    /**
     * set sports data sampling rate to the 'sport' part
     *
     * @param samplingRate 数据块采样率
     */
    public abstract void setSportSamplingRate(int samplingRate);

    public int getSportSamplingRate() {
        return Integer.parseInt(sport.sampling_rate);
    }

    /**
     * set sports data compress to the 'sport' part
     *
     * @param compress 数据块压缩
     */
    public abstract void setSportCompress(String compress);

    public String getSportCompress() {
        return sport.compress;
    }

    public abstract void setQT(int QT);

    public int getQt() {
        return Integer.parseInt(heartbeat.qt);
    }


    public abstract void setQTC(int QTC);

    public int getQtc() {
        return Integer.parseInt(heartbeat.qtc);
    }

    public abstract void setTelNumber(String telNumber);

    /**
     * Writes a "[SimpleName]" header, then one key=value line for each String field. Fields of
     * other types are skipped. Field order follows getDeclaredFields, which Java does not
     * guarantee. A null field is written as the text "null", and reading it back gives the string
     * "null".
     */
    protected void writeString(StringBuilder sb, Object obj) throws Exception {
        Class<?> claz = obj.getClass();
        sb.append("[").append(claz.getSimpleName()).append("]").append("\n");
        for (Field field : claz.getDeclaredFields()) {
            if (field.getType().equals(String.class)) {
                String info = ((String) field.get(obj));
                sb.append(field.getName()).append("=").append(info).append("\n");
            }
        }
    }
}
