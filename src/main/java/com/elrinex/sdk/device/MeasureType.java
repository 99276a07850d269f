/*
 * Two persistence modes, each rendered by toString as its one-character code.
 */
package com.elrinex.sdk.device;

public enum MeasureType {
    NO_SAVE_DATA("1"),//数据不需要保存
    SAVE_DATA("0");//数据需要保存

    String type;

    MeasureType(String type){
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
