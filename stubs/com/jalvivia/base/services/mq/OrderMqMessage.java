// Stand-in for the maker's MQ library: the body of a message about one order.
package com.jalvivia.base.services.mq;

public class OrderMqMessage {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
