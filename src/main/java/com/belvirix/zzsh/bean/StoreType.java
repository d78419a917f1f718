/*
 * Maps fixed integer codes to store categories and back; getType scans every constant and returns
 * null for any code without a match, such as 3.
 */
package com.belvirix.zzsh.bean;

public enum StoreType {
    GOODS(0),//商品
    MICRORES(1),//微资源
    SECONDHAND(2),//旧货
    STORE(5);//门店

    private int value;

    StoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static StoreType getType(int value) {
        for (StoreType type : StoreType.values()) {
            if (type.getValue() == value) return type;
        }
        return null;
    }
}
