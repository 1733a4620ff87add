/*
 * Immutable per-partner settings: an app id, a base URL for outbound calls and base64 RSA keys;
 * any of them is null when its setting is absent.
 */
package com.jalvivia.youqian.openapi.key;

public class KeyPair {

    private final String appId;

    /**
     * Base endpoint for outbound calls; in CallerTest, linghua calls append the method to this
     * path, while rong360 calls post to it bare and send the method as a field.
     */
    private final String callerUrl;

    private final String privateKey;

    private final String publicKey;

    public KeyPair(String appId, String callerUrl, String privateKey, String publicKey) {
        this.appId = appId;
        this.callerUrl = callerUrl;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getCallerUrl() {
        return callerUrl;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
