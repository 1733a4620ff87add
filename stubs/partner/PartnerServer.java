// Stand-in for the partners' open platforms (linghua, rong360): a small HTTP server on the port of
// the partner URLs in application.properties. It checks the SHA1withRSA sign of each request with
// the configured public key, prints what it received, and answers {"error":200,...}, or a sign
// error when the sign does not verify.
package partner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class PartnerServer {

    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = PartnerServer.class.getResourceAsStream("/application.properties")) {
            properties.load(in);
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(properties.getProperty("openapi.linghua.public-key"))));
        int port = URI.create(properties.getProperty("openapi.linghua.caller-url")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject fields = JSON.parseObject(body);
            String sign = (String) fields.remove("sign");
            String content = new TreeMap<>(fields).entrySet().stream().filter(entry -> entry.getValue() != null)
                    .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining("&"));
            boolean valid;
            try {
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initVerify(publicKey);
                signature.update(content.getBytes(StandardCharsets.UTF_8));
                valid = signature.verify(Base64.getDecoder().decode(sign));
            } catch (Exception e) {
                valid = false;
            }
            System.out.println("POST " + exchange.getRequestURI() + " sign " + (valid ? "verified" : "INVALID") + ": " + body);
            BasicErrorCodeEnum code = valid ? BasicErrorCodeEnum.SUCCESS : BasicErrorCodeEnum.SIGN_VALID_ERROR;
            byte[] answer = JSON.toJSONString(Map.of("error", code.getCode(), "msg", code.getMessage()))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("partner stand-in listening on port " + port);
    }
}
