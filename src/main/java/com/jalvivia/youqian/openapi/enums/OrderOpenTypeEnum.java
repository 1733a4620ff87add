package com.jalvivia.youqian.openapi.enums;

/**
 * The partners that orders are opened to: type is the prefix of their order and commend numbers,
 * name the partner's name in gateway URLs and settings.
 */
public enum OrderOpenTypeEnum {

    LINGHUA_ORDER("LH", "linghua"),
    RONG_360_ORDER("RS", "rong360");

    private final String type;

    /**
     * getName returns this field, not the constant's name(): "linghua" rather than
     * "LINGHUA_ORDER".
     */
    private final String name;

    OrderOpenTypeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * An exact, case-sensitive match. It returns null for an unknown name, which the gateway
     * answers as a bad sign.
     */
    public static OrderOpenTypeEnum getEnumByName(String name) {
        for (OrderOpenTypeEnum orderOpenTypeEnum : values()) {
            if (orderOpenTypeEnum.getName().equals(name)) {
                return orderOpenTypeEnum;
            }
        }
        return null;
    }
}
