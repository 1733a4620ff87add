/*
 * Blocking POST helper that executes a prepared OkHttp request and reads the answer as a
 * CallerResponse.
 */
package com.jalvivia.youqian.openapi.utils;

import com.alibaba.fastjson.JSON;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.youqian.openapi.vo.CallerResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPost<T extends CallerResponse> {

    private static final Log logger = LogFactory.getLog(HttpPost.class);

    /**
     * One client shared by all instances, so its connection pool and threads are reused across
     * calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Sends the request and parses the partner's answer; null, logged, when the call fails.
     */
    @SuppressWarnings("unchecked")
    public T synchronousPost(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            // Read in full and logged before parsing; a non-2xx status is still parsed, not
            // treated as a failure.
            String body = response.body().string();
            logger.info("receive url:" + request.url() + ",code:" + response.code() + ",responseBody:" + body, TopicType.YOUQIAN_OEPNAPI_DEFAULT);
            // Expects error and msg JSON, for example {"error":200,"msg":"success"}, which
            // CallerTest's mock partner returns.
            return (T) JSON.parseObject(body, CallerResponse.class);
        } catch (Exception e) {
            logger.error("call failed, url:" + request.url(), TopicType.YOUQIAN_OEPNAPI_DEFAULT, e);
            // Network errors, a missing body and unparseable JSON all end here, so callers must
            // check for null.
            return null;
        }
    }
}
