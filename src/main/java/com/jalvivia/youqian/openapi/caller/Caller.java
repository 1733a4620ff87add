/*
 * Contract for beans that CallerMessageConsumer hands a JSON message body to through listen, with
 * synchronous and asynchronous call variants.
 */
package com.jalvivia.youqian.openapi.caller;

import com.jalvivia.youqian.openapi.enums.CallerType;
import com.jalvivia.youqian.openapi.vo.CallerResponse;

public interface Caller {

    void listen(String message);

    CallerResponse synCall(String message);

    void asynCall(String message);

    CallerType callerType();
}
