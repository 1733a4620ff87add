/*
 * Handles YM_PUSH_ORDER queue messages synchronously by pushing a stored sell order to its
 * partner. The order is found by the orderNo in the message and is pushed only while its status is
 * INIT. Its open type then picks the YM_PUSH_ORDER method and the key pair that signs the request.
 * The pushed data comes from a PushOrderBase built for the order: order info, application details,
 * bank card and emergency contact. The method returns null on every path.
 */
package com.jalvivia.youqian.openapi.caller;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.log.enhance.Module;
import com.jalvivia.youqian.openapi.client.enums.OpenOrderStatusEnum;
import com.jalvivia.youqian.openapi.client.service.OpenFlowOrderService;
import com.jalvivia.youqian.openapi.domain.OpenFlowSellOrderVo;
import com.jalvivia.youqian.openapi.domain.PushOrderBase;
import com.jalvivia.youqian.openapi.enums.CallerMethodEnum;
import com.jalvivia.youqian.openapi.enums.CallerType;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.mq.annotation.MessageTag;
import com.jalvivia.youqian.openapi.param.QueryParams;
import com.jalvivia.youqian.openapi.service.OpenFlowSellOrderService;
import com.jalvivia.youqian.openapi.service.PushOrderBaseService;
import com.jalvivia.youqian.openapi.utils.HttpPost;
import com.jalvivia.youqian.openapi.vo.CallerResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Module("推单放款逻辑")
@MessageTag(value = "YM_PUSH_ORDER", desc = "异步推单放款")
public class PushOrderCaller extends AbstractCaller {

    @Autowired
    OpenFlowOrderService openFlowOrderService;

    @Autowired
    PushOrderBaseService pushOrderBaseService;

    @Autowired
    OpenFlowSellOrderService openFlowSellOrderService;

    @Override
    public CallerResponse synCall(String message) {
        JSONObject orderJson = JSONObject.parseObject(message);
        OrderOpenTypeEnum orderOpenTypeEnum = null ;
        String orderNo = orderJson.getString("orderNo");
        // The order must exist, because a null result would throw on the status read below.
        OpenFlowSellOrderVo  openFlowSellOrderVo = openFlowSellOrderService.selectOpenFlowSellOrderByOrderNo(orderNo);
        // Orders in any other status are skipped without a request.
        if (openFlowSellOrderVo.getOrderStatus() == OpenOrderStatusEnum.INIT.getType()) {
            // The open type is resolved from the recommend code, not the order number.
            orderOpenTypeEnum = getOrderOpenTypeByOrderNo(openFlowSellOrderVo.getRecommendCode());
            // The lookup is given the whole sell order record.
            PushOrderBase pushOrderBase = pushOrderBaseService.getPushOrderBaseByUserCode(openFlowSellOrderVo);
            CallerMethodEnum methodEnum = CallerMethodEnum.getEnumByTagNameAndTypeName("YM_PUSH_ORDER", orderOpenTypeEnum.getName());
            QueryParams queryParams = new QueryParams();
            queryParams.setMethod(methodEnum.getMethod());
            queryParams.addParam("orderInfo", pushOrderBase.getOrderInfo());
            queryParams.addParam("applyDetail", pushOrderBase.getApplyDetail());
            queryParams.addParam("bankCardInfo",pushOrderBase.getBankCardInfo());
            queryParams.addParam("emergencyContact", pushOrderBase.getEmergencyContact());
            // The order's status is not changed in this method, whatever the partner answers.
            CallerResponse callerResponse = new HttpPost<CallerResponse>().synchronousPost(createRequest(queryParams, orderOpenTypeEnum));
            if (null!=callerResponse && callerResponse.getError().intValue() == BasicErrorCodeEnum.SUCCESS.getCode().intValue()) {
                //同步成功
            }
        }

        return null ;
    }

    @Override
    public CallerType callerType() {
        return CallerType.SNY;
    }


}
