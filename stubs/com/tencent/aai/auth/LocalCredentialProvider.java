// Stand-in for Tencent's speech SDK LocalCredentialProvider: holds the secret key that would sign
// requests to the recognition server, which cannot be reached here.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }
}
