/*
 * Holds openapi.mq.topic, the topic used by both consumer and senders; start-up fails if the
 * setting is absent.
 */
package com.jalvivia.youqian.openapi.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ConfigUtil {

    @Value("${openapi.mq.topic}")
    private String mqTopic;

    public String getMQTopic() {
        return mqTopic;
    }
}
