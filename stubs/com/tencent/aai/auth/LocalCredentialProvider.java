// Stand-in for Tencent's speech SDK LocalCredentialProvider: the secret key would sign requests to
// the recognition server, which cannot be reached here, so nothing is kept.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    public LocalCredentialProvider(String secretKey) {
    }
}
