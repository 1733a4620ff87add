/*
 * End-to-end tests of the outbound path: a message sent on the configured topic reaches a Caller,
 * which signs the call and posts it to a partner played by a MockWebServer. Partner base URLs
 * point at that server before the context starts. Every recorded request is checked against an RSA
 * signature over its sorted fields. Request counts show when nothing was sent. An in-memory H2
 * database in MySQL mode supplies the user and order rows.
 */
package com.jalvivia.youqian.openapi.caller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.base.services.mq.MqMessage;
import com.jalvivia.base.services.mq.OrderMqMessage;
import com.jalvivia.base.services.mq.producer.MessageManager;
import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.key.KeyReader;
import com.jalvivia.youqian.openapi.util.ConfigUtil;
import com.jalvivia.youqian.openapi.utils.Base64Utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.DigestUtils;

/**
 * Named in-memory database that stays open while the JVM runs, so rows inserted by one test
 * persist into the other; MySQL mode is for SQL compatibility.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:caller;MODE=MySQL;DB_CLOSE_DELAY=-1")
class CallerTest {

    /**
     * Static so the property hook can register its URL before the context starts; both tests share
     * its request queue and count, which is why count checks are relative.
     */
    private static final MockWebServer partner = new MockWebServer();

    @Autowired
    private MessageManager messageManager;

    @Autowired
    private ConfigUtil configUtil;

    @Autowired
    private KeyReader keyReader;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @DynamicPropertySource
    static void partnerUrls(DynamicPropertyRegistry registry) {
        // Every request gets the same success body, whatever its path.
        partner.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"error\":200,\"msg\":\"success\"}");
            }
        });
        registry.add("openapi.linghua.caller-url", () -> partner.url("/linghua").toString());
        registry.add("openapi.rong360.caller-url", () -> partner.url("/rong360").toString());
    }

    @AfterAll
    static void stopPartner() throws Exception {
        partner.shutdown();
    }

    @Test
    void recommendFilterSendsTheSignedUserToThePartnerOfTheCommendNo() throws Exception {
        // The LH prefix of the commend number selects the linghua partner.
        send("YM_CREATE_COMMEND", Map.of("commendNo", "LH-C-1", "userCode", "U10001"));
        // linghua posts to its base URL plus the method name.
        JSONObject fields = takeVerified("/linghua/v1.api.user.filter");
        // The key app_id matches the RequestBaseParams getter getApp_id.
        assertEquals("youqian-linghua", fields.getString("app_id"));
        JSONObject bizData = JSON.parseObject(fields.getString("biz_data"));
        assertEquals("Zhang San", bizData.getString("user_name"));
        // Expects md5 to be the lowercase hex MD5 of exactly this digit string.
        assertEquals(DigestUtils.md5DigestAsHex("13800000001110101199001010011".getBytes(StandardCharsets.UTF_8)), bizData.getString("md5"));

        send("YM_CREATE_COMMEND", Map.of("commendNo", "RS-C-1", "userCode", "U10002"));
        // rong360 posts to its bare base URL and names the remote method in a method field.
        fields = takeVerified("/rong360");
        assertEquals("is.api.v3.user.filter", fields.getString("method"));
        assertEquals("youqian-rong360", fields.getString("app_id"));

        // Taken before sending, so the check shows that this message alone adds no request for a
        // user that has no data.
        int before = partner.getRequestCount();
        send("YM_CREATE_COMMEND", Map.of("commendNo", "LH-C-2", "userCode", "U-UNKNOWN"));
        assertEquals(before, partner.getRequestCount());
    }

    @Test
    void pushOrderSendsOnlyInitOrdersAndSurvivesBadMessages() throws Exception {
        int before = partner.getRequestCount();
        // Positional inserts depend on column order: user code, then the four JSON texts in
        // PushOrderBase order.
        jdbcTemplate.update("INSERT INTO push_order_base VALUES ('U20001', '{\"amount\":1000}', '{\"job\":\"teacher\"}', '{\"card\":\"6222\"}', '{\"mobile\":\"139\"}')");
        // Status 1 is TRANSFERED, not INIT, so PO-1 must not be pushed.
        jdbcTemplate.update("INSERT INTO open_flow_sell_order VALUES ('PO-1', 'U20001', 'RS-C-9', 1)");
        // Status 0 is INIT, the state that gets pushed.
        jdbcTemplate.update("INSERT INTO open_flow_sell_order VALUES ('PO-2', 'U20001', 'LH-C-9', 0)");
        send("YM_PUSH_ORDER", order("PO-1"));
        // An order number with no row must be skipped without a request and without stopping the
        // consumer.
        send("YM_PUSH_ORDER", order("PO-MISSING"));
        // A tag with no caller is dropped, even though PO-2 could be pushed.
        send("YM_UNKNOWN_TAG", order("PO-2"));
        // None of these three messages may reach the partner.
        assertEquals(before, partner.getRequestCount());

        send("YM_PUSH_ORDER", order("PO-2"));
        // biz_data carries the push_order_base texts unchanged, under camelCase keys.
        JSONObject bizData = JSON.parseObject(takeVerified("/linghua/v1.api.order.push").getString("biz_data"));
        assertEquals("{\"amount\":1000}", bizData.getString("orderInfo"));
        assertEquals("{\"job\":\"teacher\"}", bizData.getString("applyDetail"));
        assertEquals("{\"card\":\"6222\"}", bizData.getString("bankCardInfo"));
        assertEquals("{\"mobile\":\"139\"}", bizData.getString("emergencyContact"));
    }

    private OrderMqMessage order(String orderNo) {
        OrderMqMessage orderMqMessage = new OrderMqMessage();
        orderMqMessage.setOrderNo(orderNo);
        return orderMqMessage;
    }

    private void send(String tag, Object body) {
        MqMessage mqMessage = new MqMessage();
        mqMessage.setTopic(configUtil.getMQTopic());
        mqMessage.setTag(tag);
        mqMessage.setBody(body);
        messageManager.send(mqMessage);
    }

    private JSONObject takeVerified(String path) throws Exception {
        // Waits up to five seconds and then returns null, which fails on the next line with a
        // NullPointerException.
        RecordedRequest request = partner.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(path, request.getPath());
        JSONObject fields = JSON.parseObject(request.getBody().readUtf8());
        // sign is removed first because it is not part of the signed content.
        String sign = (String) fields.remove("sign");
        // Rebuilds the signed text the way EncryptUtil orders it: keys sorted and joined as k=v
        // with &, for example app_id=…&biz_data=…&method=….
        String content = new TreeMap<>(fields).entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining("&"));
        // The linghua public key checks requests to both partners, so in this test setup calls
        // from both verify against the same key pair.
        String publicKey = keyReader.getKeyPair(OrderOpenTypeEnum.LINGHUA_ORDER).getPublicKey();
        assertTrue(keyReader.doCheck(content, Base64Utils.decode(sign), keyReader.loadPublicKey(publicKey)));
        return fields;
    }
}
