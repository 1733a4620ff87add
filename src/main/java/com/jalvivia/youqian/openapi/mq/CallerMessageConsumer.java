/*
 * The constructor finishes the tag-to-Caller index before it subscribes, so no message is routed
 * against a half-filled map, and no code writes the map after that. consume then turns each body
 * back into JSON with fastjson and calls listen. It logs any exception instead of rethrowing it,
 * and CallerTest relies on this when it sends a message for a missing order between good ones.
 */
package com.jalvivia.youqian.openapi.mq;

import com.alibaba.fastjson.JSON;
import com.jalvivia.base.services.mq.MqMessage;
import com.jalvivia.base.services.mq.producer.MessageManager;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.youqian.openapi.caller.Caller;
import com.jalvivia.youqian.openapi.mq.annotation.MessageTag;
import com.jalvivia.youqian.openapi.util.ConfigUtil;
import com.jalvivia.youqian.openapi.utils.TopicType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * Subscribes at start to the configured topic and hands the JSON body of each message to the
 * Caller whose {@code @MessageTag} is the message's tag; other tags are ignored.
 */
@Component
public class CallerMessageConsumer {

    private static final Log logger = LogFactory.getLog(CallerMessageConsumer.class);

    /**
     * Filled only in the constructor and read only in consume afterwards.
     */
    private final Map<String, Caller> callers = new HashMap<>();

    public CallerMessageConsumer(List<Caller> callerList, MessageManager messageManager, ConfigUtil configUtil) {
        for (Caller caller : callerList) {
            // findAnnotation searches superclasses too, so a proxy that subclasses a caller still
            // yields its target's tag; callers without the tag are never routed to.
            MessageTag messageTag = AnnotationUtils.findAnnotation(caller.getClass(), MessageTag.class);
            if (messageTag != null) {
                // If two callers share a tag, the later one in list order replaces the earlier.
                callers.put(messageTag.value(), caller);
            }
        }
        // Subscribing last means messages can arrive only after every tagged caller is registered.
        messageManager.subscribe(configUtil.getMQTopic(), this::consume);
    }

    private void consume(MqMessage mqMessage) {
        // Tags are matched exactly; for example, YM_UNKNOWN_TAG finds nothing, and the message is
        // dropped before its body is serialized.
        Caller caller = callers.get(mqMessage.getTag());
        if (caller == null) {
            return;
        }
        // For example, a body holding order number RS-REPAY-1 becomes {"orderNo":"RS-REPAY-1"}.
        String body = JSON.toJSONString(mqMessage.getBody());
        try {
            caller.listen(body);
        } catch (Exception e) {
            // Logged with both the tag and the body, and not rethrown.
            logger.error("consume failed, tag:" + mqMessage.getTag() + ",body:" + body, TopicType.YOUQIAN_OEPNAPI_DEFAULT, e);
        }
    }
}
