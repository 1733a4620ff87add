/*
 * Handles YM_CREATE_COMMEND queue messages synchronously. It reads a recommend number and a user
 * code, takes the order open type from the number's prefix and loads the user. It then posts a
 * YM_FILTER request for that type carrying the user's name and an MD5 digest of mobile plus
 * identity number. The partner's response is returned, or null when the user lookup fails.
 */
package com.jalvivia.youqian.openapi.caller;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.utils.MD5;
import com.jalvivia.log.enhance.Module;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.youqian.openapi.enums.CallerMethodEnum;
import com.jalvivia.youqian.openapi.enums.CallerType;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.mq.annotation.MessageTag;
import com.jalvivia.youqian.openapi.param.QueryParams;
import com.jalvivia.youqian.openapi.utils.HttpPost;
import com.jalvivia.youqian.openapi.vo.CallerResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Module("推荐逻辑")
@MessageTag(value = "YM_CREATE_COMMEND", desc = "异步创建推荐订单")
public class CommendCaller extends AbstractCaller {

    @Autowired
    UserService userService;

    @Override
    public CallerResponse synCall(String message) {
        // Expects JSON with commendNo and userCode.
        JSONObject commendJson = JSONObject.parseObject(message);
        OrderOpenTypeEnum orderOpenTypeEnum = null ;
        String commendNo = commendJson.getString("commendNo");
        String userCode = commendJson.getString("userCode");
        // A blank number becomes "" so that the prefix lookup does not work on null.
        if (StringUtils.isBlank(commendNo)) {
            commendNo = "";
        }
        // An unknown commendNo gives null here, so the getName() call below throws.
        orderOpenTypeEnum = getOrderOpenTypeByOrderNo(commendNo);
        Response<User> userResponse = userService.getUserByUserCode(userCode);
        CallerResponse callerResponse = null;
        if (userResponse.isSuccess()) {
            User user = userResponse.getData();
            // The partner method name comes from the tag YM_FILTER paired with the type's name.
            CallerMethodEnum methodEnum = CallerMethodEnum.getEnumByTagNameAndTypeName("YM_FILTER", orderOpenTypeEnum.getName());
            QueryParams queryParams = new QueryParams();
            queryParams.setMethod(methodEnum.getMethod());
            queryParams.addParam("user_name", user.getName());
            // Mobile and identity number are joined before hashing; for example "123" and "456"
            // give md5("123456").
            queryParams.addParam("md5", MD5.md5(user.getMobile()+user.getIdentityNo()));
            callerResponse = new HttpPost<CallerResponse>().synchronousPost(createRequest(queryParams, orderOpenTypeEnum));
            if (null!=callerResponse && callerResponse.getError().intValue() == BasicErrorCodeEnum.SUCCESS.getCode().intValue()) {

            }
        }
        return callerResponse ;
    }

    @Override
    public CallerType callerType() {

        return CallerType.SNY;
    }


}
