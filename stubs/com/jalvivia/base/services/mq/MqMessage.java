// Stand-in for the maker's MQ library: a message on a topic, with a tag and a body.
package com.jalvivia.base.services.mq;

public class MqMessage {

    private String topic;

    private String tag;

    private String msgId;

    private Object body;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
