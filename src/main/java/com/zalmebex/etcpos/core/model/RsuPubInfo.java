/*
 * Mutable holder for one boolean flag and two Strings, with getters, setters, and equals, hashCode
 * and toString over those three fields.
 */
package com.zalmebex.etcpos.core.model;

public class RsuPubInfo {

    private boolean is_open;
    private String callBack;
    private String rule;

    /**
     * The no-argument constructor leaves is_open false and leaves callBack and rule null.
     */
    public RsuPubInfo() {
    }

    public RsuPubInfo(String ip, boolean is_open, String callBack, String rule) {
        this.is_open = is_open;
        this.callBack = callBack;
        this.rule = rule;
    }

    public boolean is_open() {
        return this.is_open;
    }

    public String getCallBack() {
        return this.callBack;
    }

    public String getRule() {
        return this.rule;
    }

    public void set_open(boolean is_open) {
        this.is_open = is_open;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Equality needs the same flag value and null-safe matches of callBack and rule. The other
     * object's canEqual keeps the result symmetric for subclasses.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RsuPubInfo)) return false;
        RsuPubInfo other = (RsuPubInfo)o;
        if (!other.canEqual(this)) return false;
        if (is_open() != other.is_open()) return false;
        Object this$callBack = getCallBack(), other$callBack = other.getCallBack();
        if (this$callBack == null ? other$callBack != null : !this$callBack.equals(other$callBack)) return false;
        Object this$rule = getRule(), other$rule = other.getRule();
        return !(this$rule == null ? other$rule != null : !this$rule.equals(other$rule));
    }

    protected boolean canEqual(Object other) {
        return other instanceof RsuPubInfo;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // The flag adds 79 when true and 97 when false. With is_open true and both Strings null
        // the hash is 1*59+79=138, then 138*59+43=8185, then 8185*59+43=482958.
        result = result * PRIME + (is_open() ? 79 : 97);
        Object $callBack = getCallBack();
        result = result * PRIME + (($callBack == null) ? 43 : $callBack.hashCode());
        Object $rule = getRule();
        result = result * PRIME + (($rule == null) ? 43 : $rule.hashCode());
        return result;
    }

    /**
     * The flag is read through is_open(), so it prints as true or false.
     */
    public String toString() {
        return "RsuPubInfo(is_open=" + is_open() + ", callBack=" + getCallBack() + ", rule=" + getRule() + ")";
    }
}
