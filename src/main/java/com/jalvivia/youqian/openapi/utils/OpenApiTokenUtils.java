/*
 * Builds and checks tokens of the form openapi_<sign>_<userId>, where sign is the MD5 map
 * signature of the request parameters with userId added. Reading the user id back only splits the
 * token, while verification signs the parameters again and compares the result with the embedded
 * sign. Both generateToken and verifyToken write userId into the caller's map.
 */
package com.jalvivia.youqian.openapi.utils;

import com.google.common.collect.Maps;
import org.apache.commons.lang3.StringUtils;

import java.util.Map;

public class OpenApiTokenUtils {
    private static final String prefix = "openapi";
    private static final String split = "_";
    private static String salt = "SALT_PLACEHOLDER";

    public static String generateToken(Map<String, String> params, Long userId) {
        // Writes into the caller's map, so the token signs these params together with userId; a
        // null userId becomes the string "null".
        params.put("userId", String.valueOf(userId));
        String sign = EncryptUtil.md5Sign(params);
        return prefix + split + sign + split + String.valueOf(userId);
    }

    public static Long getUserIdByToken(String token) {
        if (StringUtils.isBlank(token) || !token.startsWith(prefix)) {
            return null;
        }
        // Splits on "_": for example, "openapi_abc_18" gives ["openapi", "abc", "18"]. Any token
        // that does not have exactly three parts returns null.
        String[] arry = token.split(split);
        if (arry == null || arry.length != 3) {
            return null;
        }
        try {
            // A third part that is not numeric returns null instead of throwing.
            return Long.valueOf(arry[2]);
        } catch (NumberFormatException e) {
            return null;
        }

    }

    public static boolean verifyToken(Map<String, String> params, String token) {

        if (StringUtils.isBlank(token) || params == null || params.size() < 0) {
            return false;
        }
        // Unlike getUserIdByToken, this does not check the prefix and accepts more than three
        // parts, reading only parts 1 and 2.
        String[] arry = token.split(split);
        if (arry == null || arry.length < 3) {
            return false;
        }
        // Adds the token's userId so the re-signed map holds the same fields that generateToken
        // signed.
        params.put("userId", arry[2]);
        String sign = arry[1];
        System.out.println(EncryptUtil.md5Sign(params));
        return EncryptUtil.md5verify(params, sign);
    }

    /**
     * Generates a round-trip example for userId 18, then verifies it with a separate map holding
     * the same amount and period.
     */
    public static void main(String[] args) {
        Map<String, String> params = Maps.newHashMap();
        params.put("amount", "100");
        params.put("period", "3");
        String generateToken = generateToken(params, 18L);
        System.out.println("token:" + generateToken);
        Long userId = getUserIdByToken(generateToken);
        System.out.println("userId:" + userId);
        Map<String, String> map = Maps.newHashMap();
        map.put("amount", "100");
        map.put("period", "3");
        boolean verifyToken = verifyToken(map, generateToken);
        System.out.println("verify:" + verifyToken);


    }

}
