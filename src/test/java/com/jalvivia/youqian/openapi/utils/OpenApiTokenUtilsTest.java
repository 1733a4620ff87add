/*
 * Checks that a token made from a parameter map and user id 18 gives that id back and verifies
 * only against equal parameters.
 */
package com.jalvivia.youqian.openapi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OpenApiTokenUtilsTest {

    @Test
    void tokenCarriesTheUserIdAndVerifiesOnlyWithItsParams() {
        String token = OpenApiTokenUtils.generateToken(new HashMap<>(Map.of("amount", "100", "period", "3")), 18L);
        assertEquals(18L, OpenApiTokenUtils.getUserIdByToken(token));
        assertTrue(OpenApiTokenUtils.verifyToken(new HashMap<>(Map.of("amount", "100", "period", "3")), token));
        // Only amount differs here, 200 against 100, so this assertion fails unless the token
        // depends on the amount value and not just on the keys.
        assertFalse(OpenApiTokenUtils.verifyToken(new HashMap<>(Map.of("amount", "200", "period", "3")), token));
    }
}
