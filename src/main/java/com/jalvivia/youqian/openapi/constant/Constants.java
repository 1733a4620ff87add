/*
 * Shared constants; BASE_ORDER_OPEN_TYPE is an immutable list holding both partner types, linghua
 * first.
 */
package com.jalvivia.youqian.openapi.constant;

import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;

import java.util.List;

public class Constants {

    public static final List<OrderOpenTypeEnum> BASE_ORDER_OPEN_TYPE =
            List.of(OrderOpenTypeEnum.LINGHUA_ORDER, OrderOpenTypeEnum.RONG_360_ORDER);
}
