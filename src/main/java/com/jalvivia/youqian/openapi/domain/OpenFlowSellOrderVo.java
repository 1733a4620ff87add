/*
 * One row of open_flow_sell_order, filled by BeanPropertyRowMapper from order_no, user_code,
 * recommend_code and order_status.
 */
package com.jalvivia.youqian.openapi.domain;

public class OpenFlowSellOrderVo {

    private String orderNo;

    /**
     * Key into push_order_base for this order's user.
     */
    private String userCode;

    /**
     * Commend number; its prefix, such as LH or RS, is a partner's OrderOpenTypeEnum type.
     */
    private String recommendCode;

    /**
     * Holds an OpenOrderStatusEnum code: 0, 1 or 2.
     */
    private int orderStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
