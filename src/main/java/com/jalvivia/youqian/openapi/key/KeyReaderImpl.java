/*
 * Reads each partner's credentials from Spring settings and does the signing work: SHA1withRSA
 * verification and signing over UTF-8 text, plus MD5 parameter signatures handed on to
 * EncryptUtil. getKeyPair builds setting names from the partner name. loadPublicKey turns a base64
 * X.509 key into an RSAPublicKey, and doCheck verifies against that key. The static
 * generateSHA1withRSASignature produces the base64 signatures that doCheck accepts when given the
 * matching public key, which is how the tests sign their requests.
 */
package com.jalvivia.youqian.openapi.key;

import com.jalvivia.youqian.openapi.enums.OrderOpenTypeEnum;
import com.jalvivia.youqian.openapi.utils.Base64Utils;
import com.jalvivia.youqian.openapi.utils.EncryptUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class KeyReaderImpl implements KeyReader {

    /**
     * Shared by signing and verification; if the two sides used different algorithms, every check
     * would fail.
     */
    private static final String SIGN_ALGORITHM = "SHA1withRSA";

    @Autowired
    private Environment environment;

    /**
     * The settings openapi.{name}.*; null for no type.
     */
    @Override
    public KeyPair getKeyPair(OrderOpenTypeEnum orderOpenTypeEnum) {
        // A null type, as getEnumByName returns for an unknown name, yields no key pair instead of
        // an exception.
        if (orderOpenTypeEnum == null) {
            return null;
        }
        // For example, LINGHUA_ORDER reads openapi.linghua.app-id, openapi.linghua.caller-url and
        // so on; a missing setting leaves that field null instead of failing.
        String prefix = "openapi." + orderOpenTypeEnum.getName() + ".";
        return new KeyPair(environment.getProperty(prefix + "app-id"), environment.getProperty(prefix + "caller-url"),
                environment.getProperty(prefix + "private-key"), environment.getProperty(prefix + "public-key"));
    }

    @Override
    public RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        // Input must be base64 of an X.509 SubjectPublicKeyInfo; bad base64 throws
        // IllegalArgumentException, and bad key bytes throw InvalidKeySpecException.
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKeyStr)));
    }

    @Override
    public boolean doCheck(String content, byte[] signed, RSAPublicKey publicKey) throws SignatureException {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initVerify(publicKey);
            // Content is hashed as UTF-8, so the signer must encode it the same way; one extra
            // trailing space makes verify return false, as GatewayTest checks.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(signed);
        } catch (GeneralSecurityException e) {
            // Setup errors, such as an unusable key, are rewrapped as SignatureException; a
            // well-formed signature that does not match returns false instead.
            throw new SignatureException(e);
        }
    }

    @Override
    public boolean md5verify(Map params, String sign) {
        // The raw map is passed straight through; EncryptUtil sorts it by key, so all keys must be
        // comparable with each other.
        return EncryptUtil.md5verify(params, sign);
    }

    @Override
    public String md5Sign(Map params) {
        return EncryptUtil.md5Sign(params);
    }

    /**
     * The base64 signature of the content by a base64 PKCS#8 private key.
     */
    public static String generateSHA1withRSASignature(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            // The private key must be base64 PKCS#8, and it is decoded again on every call.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // Encoded with standard base64, which Base64Utils.decode reverses before doCheck, as
            // CallerTest does.
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so callers need no throws clause; bad base64
            // still escapes as IllegalArgumentException.
            throw new IllegalStateException("signing failed", e);
        }
    }
}
