/*
 * Bill states; PAID_CLEAR_STATUS writes 1 into bill_status when OpenFlowSellOrderBillService
 * clears a bill.
 */
package com.jalvivia.youqian.openapi.enums;

public enum OrderBillStatusEnum {

    PAID_CLEAR_STATUS(1);

    private final int type;

    OrderBillStatusEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
