/*
 * One row of open_flow_sell_order_bill; its four fields are bound, in order, to that table's
 * columns by OpenFlowSellOrderBillService.
 */
package com.jalvivia.youqian.openapi.domain;

import java.util.Date;

public class OpenFlowSellOrderBillVo {

    private String orderNo;

    /**
     * Boxed, so an absent status is written as SQL NULL by the insert; a cleared bill holds 1.
     */
    private Integer billStatus;

    /**
     * Kept as a decimal string such as "1000.00" and bound unchanged to paid_capital.
     */
    private String paidCapital;

    private Date paidOffDate;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public String getPaidCapital() {
        return paidCapital;
    }

    public void setPaidCapital(String paidCapital) {
        this.paidCapital = paidCapital;
    }

    public Date getPaidOffDate() {
        return paidOffDate;
    }

    public void setPaidOffDate(Date paidOffDate) {
        this.paidOffDate = paidOffDate;
    }
}
