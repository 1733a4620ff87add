/*
 * Boots the Spring application, scanning components under every com.jalvivia package, not only
 * this one.
 */
package com.jalvivia.youqian.openapi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.jalvivia")
public class OpenApiApplication {

    public static void main(String[] args) {
        SpringApplication.run(OpenApiApplication.class, args);
    }
}
