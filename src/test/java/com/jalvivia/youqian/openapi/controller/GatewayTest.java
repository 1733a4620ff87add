/*
 * Drives the inbound gateway over real HTTP on a random port: POST /gateway/{partner}/{method}
 * with a biz_data JSON string and an RSA sign over it. Signs are made with the linghua private key
 * through KeyReaderImpl.generateSHA1withRSASignature. Results are read back from H2 tables, from
 * published MQ messages and from captured console output. The tests cover status pulls that move
 * an order and open and then clear its bill, repayment requests forwarded to the topic, and
 * refusals that must leave the database untouched.
 */
package com.jalvivia.youqian.openapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.jalvivia.base.services.mq.MqMessage;
import com.jalvivia.base.services.mq.producer.MessageManager;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.youqian.openapi.key.KeyReaderImpl;
import com.jalvivia.youqian.openapi.util.ConfigUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The random port gives TestRestTemplate a real server; a separate H2 database name keeps these
 * rows apart from CallerTest's.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:gateway;MODE=MySQL;DB_CLOSE_DELAY=-1")
@ExtendWith(OutputCaptureExtension.class)
class GatewayTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private MessageManager messageManager;

    @Autowired
    private ConfigUtil configUtil;

    /**
     * Signs every request, including the rong360 one that the repayment test expects to be
     * accepted.
     */
    @Value("${openapi.linghua.private-key}")
    private String privateKey;

    @Test
    void okAnswersOk() {
        // The health endpoint answers with the plain text ok.
        assertEquals("ok", restTemplate.getForObject("/ok", String.class));
    }

    @Test
    void orderStatusMovesTheOrderAndOpensThenClearsItsBill(CapturedOutput output) {
        jdbcTemplate.update("INSERT INTO open_flow_sell_order VALUES ('LH-STATUS-1', 'U10001', 'LH-C1', 0)");
        // Status 1 moves the order to 1 and opens its bill.
        assertEquals(200, post("linghua", "v1.api.orderstatus", statusPull("LH-STATUS-1", 1)).get("error"));
        assertEquals(1, orderStatus("LH-STATUS-1"));
        // queryForMap also requires exactly one bill row; bill_status stays NULL until the bill is
        // cleared.
        assertNull(jdbcTemplate.queryForMap("SELECT * FROM open_flow_sell_order_bill WHERE order_no = 'LH-STATUS-1'").get("bill_status"));
        // The event line must reach standard output, where it is matched verbatim.
        assertTrue(output.getOut().contains("event:S_YOUQIAN_OPEN_lOAN_EVENT,distinctId:LH-STATUS-1,channel:linghua"));

        // Status 2 clears the bill: status 1, capital 1000.00 from the repayment plan's amount,
        // and the paid-off time from success_time in epoch milliseconds.
        assertEquals(200, post("linghua", "v1.api.orderstatus", statusPull("LH-STATUS-1", 2)).get("error"));
        assertEquals(2, orderStatus("LH-STATUS-1"));
        Map<String, Object> bill = jdbcTemplate.queryForMap("SELECT * FROM open_flow_sell_order_bill WHERE order_no = 'LH-STATUS-1'");
        assertEquals(1, bill.get("bill_status"));
        assertEquals(new BigDecimal("1000.00"), bill.get("paid_capital"));
        // Compared through Timestamp.getTime, so the time zone does not affect the check.
        assertEquals(1765500000000L, ((Timestamp) bill.get("paid_off_date")).getTime());
        assertTrue(output.getOut().contains("event:S_YOUQIAN_OPEN_REPAY_EVENT,distinctId:LH-STATUS-1,channel:linghua"));

        // A second transfer fails on its bill and rolls back.
        post("linghua", "v1.api.orderstatus", statusPull("LH-STATUS-1", 1));
        // The order stays at 2, so this request's status change did not persist.
        assertEquals(2, orderStatus("LH-STATUS-1"));
    }

    @Test
    void repaymentSendsTheOrderOnTheTopicAndAnswersSuccess() {
        List<MqMessage> sent = new CopyOnWriteArrayList<>();
        // Subscribed before posting so the repayment message is captured; the copy-on-write list
        // tolerates delivery on another thread.
        messageManager.subscribe(configUtil.getMQTopic(), sent::add);
        // order_no in snake_case is forwarded as orderNo in the message body.
        Map<?, ?> answer = post("rong360", "v1.api.order.repayment", "{\"order_no\":\"RS-REPAY-1\"}");
        assertEquals(200, answer.get("error"));
        assertEquals(1, sent.size());
        assertEquals("YM_REPAY_MENT", sent.get(0).getTag());
        assertEquals("{\"orderNo\":\"RS-REPAY-1\"}", JSON.toJSONString(sent.get(0).getBody()));
    }

    @Test
    void refusesBadSignsUnknownTypesAndUnknownMethods() {
        jdbcTemplate.update("INSERT INTO open_flow_sell_order VALUES ('LH-REFUSED-1', 'U10001', 'LH-C1', 0)");
        String bizData = statusPull("LH-REFUSED-1", 1);
        Integer signError = BasicErrorCodeEnum.SIGN_VALID_ERROR.getCode();
        // A signature over biz_data plus a trailing space no longer matches the text sent, so
        // verification fails.
        assertEquals(signError, post("linghua", "v1.api.orderstatus", bizData, KeyReaderImpl.generateSHA1withRSASignature(bizData + " ", privateKey)).get("error"));
        // A missing sign gets the same sign error, not a server error.
        assertEquals(signError, post("linghua", "v1.api.orderstatus", bizData, null).get("error"));
        // An unknown partner name is reported as a sign error, not an address error.
        assertEquals(signError, post("unknown", "v1.api.orderstatus", bizData).get("error"));
        // A correctly signed call to an unmapped method answers INVALID_URL_ADDRESS.
        assertEquals(BasicErrorCodeEnum.INVALID_URL_ADDRESS.getCode(), post("linghua", "v1.api.unknown", bizData).get("error"));
        // None of the refused calls may change the order or open a bill.
        assertEquals(0, orderStatus("LH-REFUSED-1"));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM open_flow_sell_order_bill WHERE order_no = 'LH-REFUSED-1'", Integer.class));
    }

    private String statusPull(String orderNo, int orderStatus) {
        // success_time is added only for status 2; for example, statusPull("X", 2) gives
        // {"order_no":"X","order_status":2,"repayment_plan":[{"amount":"1000.00","success_time":"1765500000000"}]}.
        return "{\"order_no\":\"" + orderNo + "\",\"order_status\":" + orderStatus
                + ",\"repayment_plan\":[{\"amount\":\"1000.00\"" + (orderStatus == 2 ? ",\"success_time\":\"1765500000000\"" : "") + "}]}";
    }

    private int orderStatus(String orderNo) {
        return jdbcTemplate.queryForObject("SELECT order_status FROM open_flow_sell_order WHERE order_no = ?", Integer.class, orderNo);
    }

    private Map<?, ?> post(String typeName, String method, String bizData) {
        // Signs the exact biz_data string that is sent, so any change to that string must happen
        // before signing.
        return post(typeName, method, bizData, KeyReaderImpl.generateSHA1withRSASignature(bizData, privateKey));
    }

    private Map<?, ?> post(String typeName, String method, String bizData, String sign) {
        Map<String, String> body = new HashMap<>();
        body.put("biz_data", bizData);
        body.put("sign", sign);
        // The map is sent as a JSON object body; error comes back as an Integer, which is why it
        // is compared with 200 and with enum codes.
        return restTemplate.postForObject("/gateway/" + typeName + "/" + method, body, Map.class);
    }
}
