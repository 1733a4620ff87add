// Stand-in for the MQ broker and the maker's producer: an in-process bus that logs each sent
// message and delivers it, in the sender's thread, to the listeners subscribed to its topic.
package com.jalvivia.base.services.mq.producer;

import com.alibaba.fastjson.JSON;
import com.jalvivia.base.services.mq.MqMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MessageManager {

    private static final Logger logger = LoggerFactory.getLogger(MessageManager.class);

    private final Map<String, List<Consumer<MqMessage>>> listeners = new ConcurrentHashMap<>();

    public void subscribe(String topic, Consumer<MqMessage> listener) {
        listeners.computeIfAbsent(topic, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void send(MqMessage message) {
        logger.info("send topic:{},tag:{},msgId:{},body:{}", message.getTopic(), message.getTag(), message.getMsgId(),
                JSON.toJSONString(message.getBody()));
        listeners.getOrDefault(message.getTopic(), List.of()).forEach(listener -> listener.accept(message));
    }
}
