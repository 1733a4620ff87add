/*
 * Order states, with the integer codes written to open_flow_sell_order.order_status: 0, 1 and 2.
 */
package com.jalvivia.youqian.openapi.client.enums;

public enum OpenOrderStatusEnum {

    INIT(0),
    TRANSFERED(1),
    REPAYMENT_FINISHED(2);

    private final int type;

    OpenOrderStatusEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
