/*
 * Two caller kinds, SNY with code 1 and ASNY with code 2, as reported by Caller.callerType.
 */
package com.jalvivia.youqian.openapi.enums;

public enum CallerType {

    SNY(1),
    ASNY(2);

    private final int type;

    CallerType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
