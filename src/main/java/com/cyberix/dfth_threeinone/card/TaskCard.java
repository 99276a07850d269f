package com.cyberix.dfth_threeinone.card;

import java.io.Serializable;

/**
 * 定义具体的卡片内容，区分了是否需要绑定设备到具体的卡片上
 * 也可以是任意的一个内容，比如消息类的
 */
public abstract class TaskCard<T> implements Serializable{

    /**
     * 卡片的内容
     */
    public T content;

    /**
     * 卡片跳转链接
     */
    public String link;

    /**
     * 卡片类型
     */
    public String type;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 更新时间
     */
    public long updateTime;
}
