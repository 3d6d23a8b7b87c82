/*
 * Serializable holder for one response: its data text, a message, the id of the request it belongs
 * to, and whether it came from cache. It only stores values through getters and setters. The fixed
 * serialVersionUID keeps serialized instances readable across builds as long as the fields stay
 * compatible.
 */
package com.cn.welbelor.village.tourism.network;

import java.io.Serializable;

public class ResponseDate implements Serializable {
    private static final long serialVersionUID = 8162045171250072550L;
    private String date;
    private String massage;
    private int requestId;
    private boolean isCache;

    public String getMassage() {
        return massage;
    }


    public void setMassage(String massage) {
        this.massage = massage;
    }


    public int getRequestId() {
        return requestId;
    }


    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
