package com.elrinex.log;

/**
 * 打印接口
 */
interface Logable {
    /**
     * 打印普通消息
     */
    void print(String msg);
    /**
     * 带tag的打印输出
     */
    void print(String tag, String msg);

    /**
     * 打印输出错误信息
     */
    void printError(String msg);
    /**
     * 带tag的打印输出错误信息
     */
    void printError(String tag, String msg);
}
