package com.cyberix.dfth_threeinone.card;

/**
 * 卡片接口定义
 */
public interface Card <T extends TaskCard>{

    /**
     * 指定的卡片内容
     * @param cardData
     */
    void setCardData(T cardData);

    /**
     * 点击卡片后，处理跳转链接
     * @param link
     */
    void linkTo(String link);
}
