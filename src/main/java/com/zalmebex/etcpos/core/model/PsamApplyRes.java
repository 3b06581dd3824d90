/*
 * Mutable holder for two String fields, listNo and authInstruction, with getters, setters, and
 * value-based equals, hashCode and toString over both fields.
 */
package com.zalmebex.etcpos.core.model;

public class PsamApplyRes {

    private String listNo;
    private String authInstruction;

    public String getListNo() { return this.listNo; }

    public String getAuthInstruction() { return this.authInstruction; }

    public void setListNo(String listNo) { this.listNo = listNo; }

    public void setAuthInstruction(String authInstruction) { this.authInstruction = authInstruction; }

    /**
     * Returns true only when both fields match under a null-safe test, where two nulls count as
     * equal and null against a value does not. canEqual keeps the result symmetric for subclasses.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PsamApplyRes)) return false;
        PsamApplyRes other = (PsamApplyRes)o;
        if (!other.canEqual(this)) return false;
        Object this$listNo = getListNo(), other$listNo = other.getListNo();
        if (this$listNo == null ? other$listNo != null : !this$listNo.equals(other$listNo)) return false;
        Object this$authInstruction = getAuthInstruction(), other$authInstruction = other.getAuthInstruction();
        return !(this$authInstruction == null ? other$authInstruction != null : !this$authInstruction.equals(other$authInstruction));
    }

    protected boolean canEqual(Object other) {
        return other instanceof PsamApplyRes;
    }

    /**
     * With both fields null the hash is 1*59+43=102, then 102*59+43=6061. Any field that is set
     * replaces its 43 with that String's own hash.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $listNo = getListNo();
        result = result * PRIME + (($listNo == null) ? 43 : $listNo.hashCode());
        Object $authInstruction = getAuthInstruction();
        result = result * PRIME + (($authInstruction == null) ? 43 : $authInstruction.hashCode());
        return result;
    }

    public String toString() {
        return "PsamApplyRes(listNo=" + getListNo() + ", authInstruction=" + getAuthInstruction() + ")";
    }
}
