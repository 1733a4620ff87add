/*
 * Guards both AbstractApplication entry points: a call goes on only when the order open type is in
 * Constants.BASE_ORDER_OPEN_TYPE. For an unlisted type, orderStatusPull returns without doing
 * anything.
 */
package com.jalvivia.youqian.openapi.application;

import com.jalvivia.common.api.ResponseData;
import com.jalvivia.youqian.openapi.constant.Constants;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.utils.OpenApiJsonObject;
import com.jalvivia.youqian.openapi.vo.DataApiResponse;

import org.springframework.stereotype.Component;

@Component
public class  BaseApiApplication extends AbstractApplication {

    /**
     * Being public, this override lets code outside the package reach the protected base logic,
     * but only through the type check.
     */
    @Override
    public void orderStatusPull(OpenApiJsonObject params,OrderOpenTypeEnum orderOpenTypeEnum) {
        if (validOrderOpenType(orderOpenTypeEnum)) {
            super.orderStatusPull(params, orderOpenTypeEnum);
        }
    }

    @Override
    public DataApiResponse<ResponseData> repayment(OpenApiJsonObject params,OrderOpenTypeEnum orderOpenTypeEnum) {
        if (validOrderOpenType(orderOpenTypeEnum)) {
            return super.repayment(params, orderOpenTypeEnum);
        }
        // Null is returned for an unlisted type.
        return null;
    }

    private boolean  validOrderOpenType(OrderOpenTypeEnum orderOpenTypeEnum) {
        return Constants.BASE_ORDER_OPEN_TYPE.contains(orderOpenTypeEnum);
    }


}
