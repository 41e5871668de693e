// Stand-in for Tencent's speech SDK ServerException: a failure that the recognition server reports.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
