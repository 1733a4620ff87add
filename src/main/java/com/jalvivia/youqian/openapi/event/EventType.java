/*
 * Event names written into OpenApiLogManager log lines, one for loans and one for repayments.
 */
package com.jalvivia.youqian.openapi.event;

public enum EventType {

    S_YOUQIAN_OPEN_lOAN_EVENT,
    S_YOUQIAN_OPEN_REPAY_EVENT
}
