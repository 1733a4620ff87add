/*
 * Repayment request carrying an order number, period numbers and a return URL for a partner
 * repayment.
 */
package com.jalvivia.youqian.openapi.domain;

public class RepaymentReq {

    private String orderNo;

    private String periodNos;

    private String repayReturnUrl;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPeriodNos() {
        return periodNos;
    }

    public void setPeriodNos(String periodNos) {
        this.periodNos = periodNos;
    }

    public void setRepayReturnUrl(String repayReturnUrl) {
        this.repayReturnUrl = repayReturnUrl;
    }
}
