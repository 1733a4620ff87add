/*
 * Declares a key-pair lookup for each order type, RSA public key parsing, signature checking, and
 * MD5 map signing and verification. ApiController uses the first three, in that order.
 */
package com.jalvivia.youqian.openapi.key;

import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;

import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

public interface KeyReader {

    KeyPair getKeyPair(OrderOpenTypeEnum orderOpenTypeEnum);

    RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception;

    boolean doCheck(String content, byte[] signed, RSAPublicKey publicKey) throws SignatureException;

    boolean md5verify(Map params, String sign);

    String md5Sign(Map params);

}
