/*
 * Binds two API method names to the shared order logic. v1.api.orderstatus runs the status pull
 * for LINGHUA_ORDER, and v1.api.order.repayment runs the repayment flow.
 */
package com.jalvivia.youqian.openapi.application;

import com.jalvivia.common.api.ResponseData;
import com.jalvivia.youqian.openapi.common.MethodMapping;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.utils.OpenApiJsonObject;
import com.jalvivia.youqian.openapi.vo.ApiResponse;
import com.jalvivia.youqian.openapi.vo.DataApiResponse;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class LingHuaApiApplication extends BaseApiApplication {

    @Transactional
    @MethodMapping(value = "v1.api.orderstatus")
    public ApiResponse orderStatusPull(OpenApiJsonObject params) {
        // This resolves to the public two-argument override in BaseApiApplication, so the type
        // check applies. A fresh ApiResponse is returned whatever the pull did.
        orderStatusPull(params, OrderOpenTypeEnum.LINGHUA_ORDER);
        return new ApiResponse();
    }

    @MethodMapping(value = "v1.api.order.repayment")
    public DataApiResponse<ResponseData> repayment(OpenApiJsonObject params){
      // This endpoint passes RONG_360_ORDER, not LINGHUA_ORDER.
      return  super.repayment(params, OrderOpenTypeEnum.RONG_360_ORDER);
    }
}
