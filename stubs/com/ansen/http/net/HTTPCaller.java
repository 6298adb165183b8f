// Stand-in for com.ansen.http's HTTPCaller (okhttpencapsulation): the singleton that keeps the HttpConfig it is given (the app sends no request through it).
package com.ansen.http.net;

import com.ansen.http.entity.HttpConfig;

public class HTTPCaller {
    private static HTTPCaller instance;
    private HttpConfig httpConfig;

    private HTTPCaller() {
    }

    public static synchronized HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    public void setHttpConfig(HttpConfig config) {
        this.httpConfig = config;
    }
}
