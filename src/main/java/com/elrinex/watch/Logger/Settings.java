/*
 * Mutable logger options, set through chained setters that each return this and read back through
 * getters. File logging counts as on exactly when a file path is set, and the log adapter is
 * created lazily on first request.
 */
package com.elrinex.watch.Logger;

public final class Settings {


    private int mMethodCount = 1;

    private boolean mShowThreadInfo = true;

    private int mMethodOffset = 0;

    private String mFilePath = null;

    private LogLevel mLogLevel = LogLevel.FULL;

    /**
     * Level passed to enableLogToFile, stored and returned as is; 0 until set.
     */
    private int mLog2FileLevel = 0;

    private LogAdapter mLogAdapter;

    private boolean mEnable ;

    public Settings(){

    }


    public Settings hideThreadInfo(){
         mShowThreadInfo = false;
        return this;
    }


    /**
     * Negative counts are clamped, so methodCount(-3) stores 0.
     */
    public Settings methodCount(int methodCount){
          if(methodCount < 0){
              methodCount = 0;
          }
          mMethodCount = methodCount;

          return this;
    }


    /**
     * 设置日志级别
     */
    public Settings logLevel(LogLevel level){
          this.mLogLevel = level;
          return this;
    }


    /**
     * 设置方法offset
     */
    public Settings methodOffset(int methodOffset){
           this.mMethodOffset = methodOffset;

           return this;
    }

    public Settings logAdapter(LogAdapter adapter){

            this.mLogAdapter = adapter;

            return this;
    }

    public Settings enable(boolean enable){
             this.mEnable = enable;
             return this;
    }

    public Settings enableLogToFile( int log2FileLevel, String filePath)
    {
            this.mLog2FileLevel = log2FileLevel;
            this.mFilePath = filePath;

            return this;
    }

    public int getMethodCount() {
        return mMethodCount;
    }

    public boolean isShowThreadInfo() {
        return mShowThreadInfo;
    }


    public LogLevel getLogLevel() {
        return mLogLevel;
    }

    public int getMethodOffset() {
        return mMethodOffset;
    }

    /**
     * Built once from mEnable as it stands at the first call, so a later enable(...) does not
     * change an adapter already created. An adapter set through logAdapter is returned as is.
     */
    public LogAdapter getLogAdapter() {
        if(mLogAdapter == null){
             mLogAdapter = new AndroidLogAdapter(mEnable);
        }
        return mLogAdapter;
    }

    /**
     * Restores the option defaults but leaves the adapter and the enable flag untouched.
     */
    public void reset() {
        mMethodCount = 1;
        mShowThreadInfo = true;
        mMethodOffset = 0;
        mLogLevel = LogLevel.FULL;
        mLog2FileLevel = 0;
        mFilePath = null;
    }

    /**
     * Passing a null path to enableLogToFile turns file logging off again.
     */
    public boolean isLog2File() {
        return mFilePath != null;
    }

    public int getLog2FileLevel() {
        return mLog2FileLevel;
    }

    public String getLogFilePath() {
        return mFilePath;
    }


    public boolean isEnable() {
        return mEnable;
    }
}
