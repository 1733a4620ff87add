/*
 * Eager singleton that writes each diagnostic event as a single info line on the default log
 * topic.
 */
package com.jalvivia.youqian.openapi.event;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.youqian.openapi.utils.TopicType;

public class OpenApiLogManager {

    private static final Log logger = LogFactory.getLog(OpenApiLogManager.class);

    private static final OpenApiLogManager INSTANCE = new OpenApiLogManager();

    public static OpenApiLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Format is event:X,distinctId:Y,channel:Z, which GatewayTest matches verbatim, for example
     * event:S_YOUQIAN_OPEN_lOAN_EVENT,distinctId:LH-STATUS-1,channel:linghua.
     */
    public void diagByType(String distinctId, EventType eventType, String channel) {
        logger.info("event:" + eventType + ",distinctId:" + distinctId + ",channel:" + channel, TopicType.YOUQIAN_OEPNAPI_DEFAULT);
    }
}
