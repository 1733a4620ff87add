/*
 * Maps a message tag plus a partner name to the partner's remote method name; YM_FILTER and
 * YM_PUSH_ORDER each have one entry per partner.
 */
package com.jalvivia.youqian.openapi.enums;

public enum CallerMethodEnum {

    LINGHUA_FILTER("YM_FILTER", "linghua", "v1.api.user.filter"),
    LINGHUA_PUSH_ORDER("YM_PUSH_ORDER", "linghua", "v1.api.order.push"),
    RONG_360_FILTER("YM_FILTER", "rong360", "is.api.v3.user.filter"),
    RONG_360_PUSH_ORDER("YM_PUSH_ORDER", "rong360", "is.api.v3.order.push");

    private final String tagName;

    private final String typeName;

    private final String method;

    CallerMethodEnum(String tagName, String typeName, String method) {
        this.tagName = tagName;
        this.typeName = typeName;
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Linear scan over the four constants that returns null when no pair matches; for example
     * ("YM_PUSH_ORDER", "rong360") gives RONG_360_PUSH_ORDER, but ("YM_REPAY_MENT", "linghua")
     * gives null.
     */
    public static CallerMethodEnum getEnumByTagNameAndTypeName(String tagName, String typeName) {
        for (CallerMethodEnum callerMethodEnum : values()) {
            // The constant's field is on the left, so a null argument gives no match instead of an
            // exception.
            if (callerMethodEnum.tagName.equals(tagName) && callerMethodEnum.typeName.equals(typeName)) {
                return callerMethodEnum;
            }
        }
        return null;
    }
}
