/*
 * Lists card kinds with numeric codes and maps between those codes (as strings), SDK device-type
 * constants and card classes. Lookups that find no match fall back to BP.
 */
package com.cyberix.dfth_threeinone.card;

import com.cyberix.dfth_threeinone.card.bp.BpTaskCard;
import com.cyberix.dfth_threeinone.card.ecg.EcgTaskCard;
import com.elrinex.sdk.device.DfthDevice;

public enum CardType {
    MESSAGE(0),
    BP(1),
    T_ECG(2),
    S_ECG(3),
    GLU(4),
    BO(5),
    WEIGHT(6),
    YS_ECG(7);

    int type;

    CardType(int i) {
        type = i;
    }

    public int type() {
        return type;
    }

    /**
     * Compares the string form of each code, so "3" gives S_ECG; an unknown or null string matches
     * nothing and gives BP.
     */
    public static CardType create(String type) {
        for (CardType cardType: CardType.values()) {
            if (cardType.getType().equals(type)) {
                return cardType;
            }
        }

        return CardType.BP;
    }

    public String getType() {
        return String.valueOf(type);
    }

    /**
     * MESSAGE and WEIGHT have no device and return -1.
     */
    public int deviceType() {
        switch (this) {
            case BP:
                return DfthDevice.BpDevice;
            case T_ECG:
                return DfthDevice.EcgDevice;
            case S_ECG:
                return DfthDevice.SingleDevice;
            case GLU:
                return DfthDevice.GluDevice;
            case BO:
                return DfthDevice.BoDevice;
            case YS_ECG:
                return DfthDevice.YSSingleECGDevice;
        }
        return -1;
    }

    /**
     * Returns the first kind in declaration order whose device type matches; -1 therefore gives
     * MESSAGE, not the BP fallback.
     */
    public static CardType createByDeviceType(int deviceType) {
        for (CardType cardType: CardType.values()) {
            if (cardType.deviceType() == deviceType) {
                return cardType;
            }
        }

        return CardType.BP;
    }

    /**
     * All three ECG kinds share EcgTaskCard; every other kind gives null.
     */
    public Class<?> toClass() {
        switch (this) {
            case BP:
                return BpTaskCard.class;
            case T_ECG:
            case S_ECG:
            case YS_ECG:
                return EcgTaskCard.class;
        }
        return null;
    }
}
