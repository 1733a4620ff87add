/*
 * One push_order_base row: four JSON texts for a user, mapped by BeanPropertyRowMapper from the
 * snake_case columns.
 */
package com.jalvivia.youqian.openapi.domain;

public class PushOrderBase {

    /**
     * Held and forwarded as raw JSON text, for example {"amount":1000}, and never parsed here;
     * CallerTest expects the four texts in biz_data under these camelCase names.
     */
    private String orderInfo;

    private String applyDetail;

    private String bankCardInfo;

    private String emergencyContact;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getApplyDetail() {
        return applyDetail;
    }

    public void setApplyDetail(String applyDetail) {
        this.applyDetail = applyDetail;
    }

    public String getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(String bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }
}
