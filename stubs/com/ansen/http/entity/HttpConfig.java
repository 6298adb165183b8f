// Stand-in for com.ansen.http's HttpConfig (okhttpencapsulation): keeps the settings and common request fields it is given.
package com.ansen.http.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    private boolean agent;
    private boolean debug;
    private String tagName;
    private final Map<String, String> commonFields = new LinkedHashMap<>();

    public boolean getAgent() {
        return agent;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void addCommonField(String key, String value) {
        commonFields.put(key, value);
    }
}
