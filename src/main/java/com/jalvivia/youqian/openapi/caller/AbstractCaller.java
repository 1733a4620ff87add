/*
 * Base for message-driven callers that post signed requests to a partner API. listen sends an
 * incoming message to synCall or asynCall, chosen by the subclass's callerType. A subclass builds
 * QueryParams, finds the order open type from a number prefix, and passes both to createRequest.
 * createRequest loads that type's key pair, gathers the parameters in a sorted map and signs their
 * key=value string with the private key. It returns an OkHttp POST that carries the map as JSON.
 */
package com.jalvivia.youqian.openapi.caller;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jalvivia.common.utils.JSONUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.youqian.openapi.enums.CallerType;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.key.KeyPair;
import com.jalvivia.youqian.openapi.key.KeyReader;
import com.jalvivia.youqian.openapi.key.KeyReaderImpl;
import com.jalvivia.youqian.openapi.param.QueryParams;
import com.jalvivia.youqian.openapi.param.RequestBaseParams;
import com.jalvivia.youqian.openapi.utils.TopicType;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractCaller implements Caller {


    private static final Log logger = LogFactory.getLog(AbstractCaller.class);


    public static final MediaType JSON_FORMAT = MediaType.parse("application/json; charset=utf-8");

    /**
     * One ObjectMapper shared by all callers through getMapper.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * Supplies the key pair for each type: the caller URL, the app id and the private key.
     */
    @Autowired
    protected KeyReader keyReader;

    @Override
    public abstract CallerType callerType();

    public ObjectMapper getMapper() {
        return mapper;
    }

    protected KeyPair getKeyPair(OrderOpenTypeEnum orderOpenTypeEnum){
        return keyReader.getKeyPair(orderOpenTypeEnum);
    }

    @Override
    public void listen(String message) {
        // A caller of any other type leaves the message unhandled.
        if (callerType().getType()== CallerType.SNY.getType()){
            synCall(message);
        }else if (callerType().getType()==CallerType.ASNY.getType()){
            asynCall(message);
        }
    }


    /**
     * This asynchronous path does nothing. CommendCaller and PushOrderCaller both report SNY, so
     * they never reach it.
     */
    @Override
    public void asynCall(String message) {
    }

    /**
     * The type whose prefix the number starts with; null for "" and unknown numbers.
     */
    protected  OrderOpenTypeEnum getOrderOpenTypeByOrderNo(String orderOpenNo) {
        // Types are tried in declaration order and the first prefix match wins. A null number
        // throws here.
        for (OrderOpenTypeEnum orderOpenTypeEnum : OrderOpenTypeEnum.values()) {
            if (orderOpenNo.startsWith(orderOpenTypeEnum.getType())) {
                return orderOpenTypeEnum;
            }
        }
        return null;
    }

    protected Request createRequest(QueryParams queryParams,OrderOpenTypeEnum orderOpenTypeEnum){
        KeyPair keyPair = getKeyPair(orderOpenTypeEnum);
        String url = keyPair.getCallerUrl();
        String privateKey = keyPair.getPrivateKey();
        TreeMap<String, String> sortedParams = new TreeMap<>();
        RequestBaseParams requestBaseParams = new RequestBaseParams(keyPair.getAppId());
        // LINGHUA_ORDER puts the method name in the URL path, while RONG_360_ORDER sends it as a
        // signed method parameter. Any other type sends neither.
        if (OrderOpenTypeEnum.LINGHUA_ORDER == orderOpenTypeEnum){
            url = url+ "/"+queryParams.getMethod();
        }else if(OrderOpenTypeEnum.RONG_360_ORDER==orderOpenTypeEnum){
            sortedParams.put("method",queryParams.getMethod());
        }


        try {
            String biz_data = JSONUtils.getInstance().writeValueAsString(queryParams.getParams());
            sortedParams.put("biz_data",biz_data);
            // The base params bean is flattened into string properties. The "class" entry that
            // BeanUtils.describe adds is removed, so it is neither signed nor sent.
            Map params = BeanUtils.describe(requestBaseParams);
            params.remove("class");
            sortedParams.putAll(params);
        } catch (Exception e) {
            logger.error("", TopicType.YOUQIAN_OEPNAPI_DEFAULT, e);
        }
        StringBuffer buffer = new StringBuffer();
        // TreeMap gives the keys in ascending order, and null values are skipped. For biz_data={}
        // and method=m the loop builds "biz_data={}&method=m&", and the delete below removes the
        // trailing "&".
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (null == value){
                continue;
            }
            buffer.append(key).append("=").append(value).append("&");
        }
        int length = buffer.length();
        buffer.delete(length-1,length);
        String sign = KeyReaderImpl.generateSHA1withRSASignature(buffer.toString(),privateKey);
        // The sign is added after signing, so it is sent in the body but is not part of the signed
        // string.
        sortedParams.put("sign",sign);
        String requestBody = JSONObject.toJSONString(sortedParams);
        logger.info("send request url:" + url + ",requestBody:" + requestBody,TopicType.YOUQIAN_OEPNAPI_DEFAULT);

        RequestBody body = RequestBody.create(JSON_FORMAT, requestBody);
        return new Request.Builder()
                .url(url)
                .post(body)
                .build();
    }
}
