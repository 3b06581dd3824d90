/*
 * Mutable holder for six values: a String level, an int limit, two Date values, a message, and a
 * version String that starts with a fixed literal. Each field has a plain getter and setter.
 * equals, hashCode and toString cover all six fields through the getters, so equal instances hash
 * alike, and canEqual keeps equality symmetric for subclasses.
 */
package com.zalmebex.etcpos.core.model;

import java.util.Date;

public class SoftwareAuthInfo {

    private String authType;                //权限等级
    /**
     * Defaults to 0 when never set. equals compares it with !=, and hashCode adds the int itself
     * rather than a hash of it.
     */
    private int limitRsuCount;            //限制的路侧单元个数
    /**
     * Date fields start null. The getters return the stored Date object itself, so a caller that
     * changes it also changes what equals and hashCode see for this instance.
     */
    private Date autoQuitTime;            //软件使用期限
    private Date onlineAuthUpdateTime;    //权限更新时间
    private String authMsg;                 //权限信息
    /**
     * This is the only field with a default: new instances start with this literal rather than
     * null, so two fresh objects match on it.
     */
    private String version = "3.2.20200214";

    public String getAuthType() {
        return authType;
    }

    public int getLimitRsuCount() {
        return limitRsuCount;
    }

    public Date getAutoQuitTime() {
        return autoQuitTime;
    }

    public Date getOnlineAuthUpdateTime() {
        return onlineAuthUpdateTime;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setLimitRsuCount(int limitRsuCount) {
        this.limitRsuCount = limitRsuCount;
    }

    public void setAutoQuitTime(Date autoQuitTime) {
        this.autoQuitTime = autoQuitTime;
    }

    public void setOnlineAuthUpdateTime(Date onlineAuthUpdateTime) {
        this.onlineAuthUpdateTime = onlineAuthUpdateTime;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    /**
     * Null is accepted here, and equals then matches a null version only to another null version.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Compares authType, limitRsuCount, both Dates, authMsg and version in that order, and stops
     * at the first difference. Date.equals matches two dates only when they hold the same
     * millisecond value.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SoftwareAuthInfo)) {
            return false;
        }
        SoftwareAuthInfo other = (SoftwareAuthInfo) o;
        // The other object's canEqual must accept this one, so a subclass that overrides canEqual
        // cannot be equal in one direction only.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$authType = this.getAuthType();
        Object other$authType = other.getAuthType();
        if (this$authType == null ? other$authType != null : !this$authType.equals(other$authType)) {
            return false;
        }
        if (this.getLimitRsuCount() != other.getLimitRsuCount()) {
            return false;
        }
        Object this$autoQuitTime = this.getAutoQuitTime();
        Object other$autoQuitTime = other.getAutoQuitTime();
        if (this$autoQuitTime == null ? other$autoQuitTime != null : !this$autoQuitTime.equals(other$autoQuitTime)) {
            return false;
        }
        Object this$onlineAuthUpdateTime = this.getOnlineAuthUpdateTime();
        Object other$onlineAuthUpdateTime = other.getOnlineAuthUpdateTime();
        if (this$onlineAuthUpdateTime == null ? other$onlineAuthUpdateTime != null : !this$onlineAuthUpdateTime.equals(other$onlineAuthUpdateTime)) {
            return false;
        }
        Object this$authMsg = this.getAuthMsg();
        Object other$authMsg = other.getAuthMsg();
        if (this$authMsg == null ? other$authMsg != null : !this$authMsg.equals(other$authMsg)) {
            return false;
        }
        Object this$version = this.getVersion();
        Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SoftwareAuthInfo;
    }

    /**
     * Each step multiplies the total by 59 and adds the next field's hash, or 43 for null. Example
     * with authType null and limitRsuCount 5: 1*59+43=102, then 102*59+5=6023, before the Date and
     * String fields are folded in.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $authType = this.getAuthType();
        result = result * 59 + ($authType == null ? 43 : $authType.hashCode());
        result = result * 59 + this.getLimitRsuCount();
        Object $autoQuitTime = this.getAutoQuitTime();
        result = result * 59 + ($autoQuitTime == null ? 43 : $autoQuitTime.hashCode());
        Object $onlineAuthUpdateTime = this.getOnlineAuthUpdateTime();
        result = result * 59 + ($onlineAuthUpdateTime == null ? 43 : $onlineAuthUpdateTime.hashCode());
        Object $authMsg = this.getAuthMsg();
        result = result * 59 + ($authMsg == null ? 43 : $authMsg.hashCode());
        Object $version = this.getVersion();
        result = result * 59 + ($version == null ? 43 : $version.hashCode());
        return result;
    }

    /**
     * Dates print through Date.toString, so their text depends on the default time zone.
     */
    @Override
    public String toString() {
        return "SoftwareAuthInfo(authType=" + this.getAuthType() + ", limitRsuCount=" + this.getLimitRsuCount() + ", autoQuitTime=" + this.getAutoQuitTime() + ", onlineAuthUpdateTime=" + this.getOnlineAuthUpdateTime() + ", authMsg=" + this.getAuthMsg() + ", version=" + this.getVersion() + ")";
    }


}
