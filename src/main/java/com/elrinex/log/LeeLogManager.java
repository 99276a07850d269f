/*
 * Routes static print calls to one shared Logable, which is created on the first call and chosen
 * by the value LOG_ENVIRMENT has at that moment.
 */
package com.elrinex.log;

/**
 * 打印输出管理器
 */
public final class LeeLogManager {
    /**
     * 在纯Java环境运行时设置：1，否则使用安卓打印
     */
    public static int LOG_ENVIRMENT = 2;
    /**
     * Once this instance exists, later changes to LOG_ENVIRMENT no longer change which logger the
     * static methods use.
     */
    private static LeeLogManager manager;
    public Logable logger;
    public static final boolean DEBUG = true;
    public LeeLogManager(){
        // A value of 1 selects console output; any other value, including the default 2, selects
        // Android logging.
        logger = LOG_ENVIRMENT==1?new JavaLog():new AndroidLog();
    }
    /**
     * 生产管理器对象
     */
    private static LeeLogManager getInstance(){
        if(manager==null)
            manager=new LeeLogManager();
        return manager;
    }

    /**
     * 空tag的打印输出
     */
    public static void print(String msg){
        getInstance().logger.print(msg);
    }

    /**
     * 打印输出
     */
    public static void print(String tag,String msg){
        getInstance().logger.print(tag,msg);
    }

    /**
     * 空tag的错误打印输出
     */
    public static void printError(String msg){
        getInstance().logger.printError(msg);
    }

    /**
     * 错误打印输出
     */
    public static void printError(String tag,String msg){
        getInstance().logger.printError(tag,msg);
    }
}
