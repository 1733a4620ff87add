/*
 * Turns partner callbacks into local order changes and queue messages. orderStatusPull reads the
 * JSON string under biz_data and moves the sell order to a new status. It then creates or clears
 * the order's bill and logs a tracking event. repayment reads the same biz_data and passes the
 * order number to the message queue through sendMqMessage. Subclasses reach both protected methods
 * and choose the order open type.
 */
package com.jalvivia.youqian.openapi.application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.base.services.mq.MqMessage;
import com.jalvivia.base.services.mq.OrderMqMessage;
import com.jalvivia.base.services.mq.producer.MessageManager;
import com.jalvivia.common.api.ResponseData;
import com.jalvivia.youqian.openapi.client.enums.OpenOrderStatusEnum;
import com.jalvivia.youqian.openapi.domain.OpenFlowSellOrderBillVo;
import com.jalvivia.youqian.openapi.domain.RepaymentReq;
import com.jalvivia.youqian.openapi.enums.OrderBillStatusEnum;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.event.EventType;
import com.jalvivia.youqian.openapi.event.OpenApiLogManager;
import com.jalvivia.youqian.openapi.service.OpenFlowSellOrderBillService;
import com.jalvivia.youqian.openapi.service.OpenFlowSellOrderService;
import com.jalvivia.youqian.openapi.util.ConfigUtil;
import com.jalvivia.youqian.openapi.utils.OpenApiJsonObject;
import com.jalvivia.youqian.openapi.vo.DataApiResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public abstract class AbstractApplication implements BaseApplication{

    @Autowired
    protected MessageManager messageManager;

    @Autowired
    protected ConfigUtil configUtil;

    /**
     * Changes the sell order status in orderStatusPull.
     */
    @Autowired
    OpenFlowSellOrderService openFlowSellOrderService;

    /**
     * Creates the bill on transfer and clears it on full repayment.
     */
    @Autowired
    OpenFlowSellOrderBillService openFlowSellOrderBillService;



    /**
     * Only a LINGHUA_ORDER payload is parsed. For any other type the order number stays empty and
     * the status stays 0, so the branches below test that default. A status code that matches
     * neither branch changes nothing.
     */
    @Transactional
    protected void orderStatusPull(OpenApiJsonObject params,OrderOpenTypeEnum orderOpenTypeEnum) {
        String orderNo = "";
        int orderStatus = 0;
        String paidCapital = "";
        Date paidOffDate = new Date();
        String bizData = params.getString("biz_data");
        JSONObject jsonObject = JSONObject.parseObject(bizData);
        if (OrderOpenTypeEnum.LINGHUA_ORDER.getType().equals(orderOpenTypeEnum.getType())) {
            JSONArray jsonArray = jsonObject.getJSONArray("repayment_plan");
            orderNo = jsonObject.getString("order_no");
            orderStatus = jsonObject.getIntValue("order_status");
            // Only the first entry of repayment_plan is read, so that array must be present and
            // non-empty. Its amount becomes the paid capital given to the bill.
            JSONObject repayJsonObject = jsonArray.getJSONObject(0);
            paidCapital = repayJsonObject.getString("amount");
            String successTime = repayJsonObject.getString("success_time");
            // success_time is read as epoch milliseconds, e.g. "1500000000000"; until the plan is
            // paid it is missing, and the paid-off date stays the current time.
            if (StringUtils.isNotBlank(successTime)) {
                paidOffDate = new Date(Long.valueOf(successTime));
            }
        }

        // On transfer the status is set first and a bill holding only the order number is created.
        // A loan event is then logged with the order number as its distinct id.
        if (orderStatus == OpenOrderStatusEnum.TRANSFERED.getType()) {
            openFlowSellOrderService.updateOpenFlowSellOrderStatus(orderNo, OpenOrderStatusEnum.TRANSFERED);
            OpenFlowSellOrderBillVo openFlowSellOrderBillVo = new OpenFlowSellOrderBillVo();
            openFlowSellOrderBillVo.setOrderNo(orderNo);
            openFlowSellOrderBillService.createOpenFlowSellOrderBill(openFlowSellOrderBillVo);
            trackLogManager(orderOpenTypeEnum, orderNo, "S_QSYQ_LOAN_NUMBER", orderNo, EventType.S_YOUQIAN_OPEN_lOAN_EVENT);
        } else if (orderStatus == OpenOrderStatusEnum.REPAYMENT_FINISHED.getType()) {
            openFlowSellOrderService.updateOpenFlowSellOrderStatus(orderNo, OpenOrderStatusEnum.REPAYMENT_FINISHED);
            openFlowSellOrderBillService.clearOpenFlowSellOrderBill(orderNo, OrderBillStatusEnum.PAID_CLEAR_STATUS, paidCapital, paidOffDate);
            trackLogManager(orderOpenTypeEnum, orderNo, "S_QSYQ_REPAY_NUMBER", orderNo, EventType.S_YOUQIAN_OPEN_REPAY_EVENT);
        }
    }

    /**
     * Publishes a YM_REPAY_MENT message for the order and answers success; the built
     * RepaymentReq is not used after this.
     */
    protected DataApiResponse<ResponseData> repayment(OpenApiJsonObject params,OrderOpenTypeEnum orderOpenTypeEnum) {
        String bizData = params.getString("biz_data");
        JSONObject jsonObject = JSONObject.parseObject(bizData);
        RepaymentReq repaymentReq = new RepaymentReq();
        String orderNo = jsonObject.getString("order_no");
        repaymentReq.setOrderNo(orderNo);
        repaymentReq.setPeriodNos(jsonObject.getString("period_nos"));
        repaymentReq.setRepayReturnUrl(jsonObject.getString("repay_return_url"));
        if (StringUtils.isBlank(repaymentReq.getPeriodNos())) {
            repaymentReq.setPeriodNos("1");
        }
        // The queue message body holds only the order number.
        sendMqMessage(orderNo, "YM_REPAY_MENT");
        return new DataApiResponse<>();
    }

    /**
     * Logs the event through the OpenApiLogManager singleton with the distinct id and the open
     * type's channel name. Both callers pass the order number as the distinct id.
     */
    private void trackLogManager(OrderOpenTypeEnum orderOpenTypeEnum, String userMobile, String filterEvent, String distinctId,
                        EventType eventType) {
        Map map = new HashMap();
        map.put("channel", orderOpenTypeEnum.getName());
        OpenApiLogManager.getInstance().diagByType(distinctId, eventType, orderOpenTypeEnum.getName());
    }

    /**
     * Wraps the order number in an OrderMqMessage and addresses it to the configured topic under
     * the given tag. The message id is the current time in milliseconds written as text.
     */
    private void sendMqMessage(String orderNo, String tag) {
        final MqMessage mqMessage = new MqMessage();
        mqMessage.setTopic(configUtil.getMQTopic());
        mqMessage.setTag(tag);
        mqMessage.setMsgId(String.valueOf(System.currentTimeMillis()));
        OrderMqMessage orderMqMessage = new OrderMqMessage();
        orderMqMessage.setOrderNo(orderNo);
        mqMessage.setBody(orderMqMessage);
        messageManager.send(mqMessage);

    }

}
