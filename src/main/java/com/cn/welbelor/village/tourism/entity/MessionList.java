/*
 * Serializable bundle of string values named commends, attention, signIn, invitation, loggingDays,
 * dyn and share, plus a state and stateMessage pair. Each field has a plain getter and setter and
 * reads null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

public class MessionList implements  Serializable{
    
   
    private String commends;
    private String attention;
    private String signIn;
    private String invitation;
    /**
     * Held as a String, so numeric use requires parsing: Integer.parseInt("7") gives 7, while null
     * throws NumberFormatException.
     */
    private String loggingDays;

    private String dyn;
 
    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getLoggingDays() {
        return loggingDays;
    }

    public void setLoggingDays(String loggingDays) {
        this.loggingDays = loggingDays;
    }

    public String getDyn() {
        return dyn;
    }

    public void setDyn(String dyn) {
        this.dyn = dyn;
    }

    public String getCommends() {
        return commends;
    }

    public void setCommends(String commends) {
        this.commends = commends;
    }

  

    /**
     * Declared apart from the other values but serialized like them, since only static and
     * transient fields are skipped.
     */
    private String share;

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    /**
     * Explicit version id; keep it fixed so earlier serialized forms still load.
     */
    private static final long serialVersionUID = 8106895469952576371L;

    
    /**
     * state and stateMessage are stored separately; setting one leaves the other unchanged.
     */
    private String state;
    private String stateMessage;
    
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }

}
