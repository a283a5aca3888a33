// Stand-in for com.lzy.okgo.exception.HttpException (OkGo 3.x, unserved library): an HTTP status that is not
// 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
