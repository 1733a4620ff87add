/*
 * Receives signed POST requests at /gateway/{typeName}/{method}, checks an RSA signature over the
 * request's biz_data field for the order type named in the path, and then dispatches the body to a
 * handler. The handler is found in two steps: MappingFactory maps the method name to an
 * application name and a reflective Method, and the application name selects a BaseApplication
 * bean from the injected map. A failed check returns a signature error. A missing mapping or bean
 * returns an invalid-URL error.
 */
package com.jalvivia.youqian.openapi.controller;

import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.youqian.openapi.application.BaseApplication;
import com.jalvivia.youqian.openapi.common.MappingFactory;
import com.jalvivia.youqian.openapi.common.MethodApplication;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.key.KeyPair;
import com.jalvivia.youqian.openapi.key.KeyReader;
import com.jalvivia.youqian.openapi.utils.Base64Utils;
import com.jalvivia.youqian.openapi.utils.OpenApiJsonObject;
import com.jalvivia.youqian.openapi.utils.TopicType;
import com.jalvivia.youqian.openapi.vo.ApiResponse;

import java.security.interfaces.RSAPublicKey;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ApiController {

    private static final Log logger = LogFactory.getLog(ApiController.class);

    @Autowired
    private Map<String, BaseApplication> baseApplications;

    @Autowired
    private KeyReader keyReader;

    @RequestMapping(value = "/gateway/{typeName:.+}/{method:.+}", method = {RequestMethod.POST})
    public ApiResponse dispatcherForType(@PathVariable String typeName, @PathVariable String method, @RequestBody OpenApiJsonObject jsonObject) throws Exception {

        // Verification runs before any lookup, so a request with a bad signature never reaches a
        // handler.
        boolean pass = verify(jsonObject, OrderOpenTypeEnum.getEnumByName(typeName), method);

        if (!pass) {
            return new ApiResponse(BasicErrorCodeEnum.SIGN_VALID_ERROR);
        }
        MethodApplication methodApplication = MappingFactory.getMethodMapping(method);
        // Both the mapping and the named bean must exist; if either is missing, the request gets
        // INVALID_URL_ADDRESS.
        if (methodApplication != null && baseApplications.get(methodApplication.getApplicationName()) != null) {
            // The whole request body is passed as the single argument, and the result is cast to
            // ApiResponse. Exceptions thrown by the handler arrive wrapped by Method.invoke and
            // propagate out of this method.
            return (ApiResponse) methodApplication.getMethod().invoke(baseApplications.get(methodApplication.getApplicationName()), jsonObject);
        } else {
            return new ApiResponse(BasicErrorCodeEnum.INVALID_URL_ADDRESS);
        }
    }

    private boolean verify(OpenApiJsonObject jsonObject, OrderOpenTypeEnum orderOpenTypeEnum, String method) {
        // Starts as false, so an order type outside the two branches below, or any exception,
        // counts as a failed check.
        Boolean pass = false;

        String signNative = jsonObject.getString("sign");
        try {
            KeyPair keyPair = keyReader.getKeyPair(orderOpenTypeEnum);
            // Both supported types follow the same steps: parse the type's public key,
            // Base64-decode the sign field, and check it against the raw biz_data string.
            if (OrderOpenTypeEnum.RONG_360_ORDER == orderOpenTypeEnum) {
                RSAPublicKey publicKey = keyReader.loadPublicKey(keyPair.getPublicKey());
                String encryptStr = jsonObject.getString("biz_data");
                pass = keyReader.doCheck(encryptStr, Base64Utils.decode(signNative), publicKey);
            } else if (OrderOpenTypeEnum.LINGHUA_ORDER == orderOpenTypeEnum) {
                RSAPublicKey publicKey = keyReader.loadPublicKey(keyPair.getPublicKey());
                String encryptStr = jsonObject.getString("biz_data");
                pass = keyReader.doCheck(encryptStr, Base64Utils.decode(signNative), publicKey);
            }
        } catch (Exception ex) {
            // The error is logged with the method, the type name and the raw sign, and the method
            // still returns false.
            logger.error("签名验证异常,method:" + method + ",methodType:" + orderOpenTypeEnum.getName() + ",signNative:" + signNative, TopicType.YOUQIAN_OEPNAPI_DEFAULT, ex);
        }
        return pass;
    }

}
