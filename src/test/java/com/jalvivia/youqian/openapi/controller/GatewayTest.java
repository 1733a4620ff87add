package com.jalvivia.youqian.openapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:gateway;MODE=MySQL;DB_CLOSE_DELAY=-1")
class GatewayTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Test
    void okAnswersOk() {
        assertEquals("ok", restTemplate.getForObject("/ok", String.class));
    }
}
