/*
 * Mutable value holder for twelve String fields, among them terminalNo and terminalTime, each with
 * a plain getter and setter. Objects begin with every field null and are filled by setters in any
 * order. equals and hashCode cover all twelve fields in the same sequence and read them through
 * the getters, so equal instances hash alike. canEqual lets a subclass opt out of equality with
 * this type while keeping the check symmetric.
 */
package com.zalmebex.etcpos.core.model;

public class PsamSignReq {

    /**
     * Only the implicit no-argument constructor exists, so all twelve fields start null, and every
     * method here accepts null.
     */
    private String proListNo;
    private String stationName;
    private String psamNo;
    private String roadCode;
    private String provinceCode;
    private String roadName;
    private String stationCode;
    private String terminalNo;
    /**
     * terminalTime is a String, not a date type, so equals and hashCode compare its exact
     * characters. No parsing or normalisation happens anywhere in this class.
     */
    private String terminalTime;
    private String laneNo;
    private String laneType;
    private String stationType;

    /**
     * Getters hand back each field as stored. equals, hashCode and toString go through them, so
     * overriding one in a subclass changes all three consistently.
     */
    public String getProListNo() {
        return this.proListNo;
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getPsamNo() {
        return this.psamNo;
    }

    public String getRoadCode() {
        return this.roadCode;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public String getStationCode() {
        return this.stationCode;
    }

    public String getTerminalNo() {
        return this.terminalNo;
    }

    public String getTerminalTime() {
        return this.terminalTime;
    }

    public String getLaneNo() {
        return this.laneNo;
    }

    public String getLaneType() {
        return this.laneType;
    }

    public String getStationType() {
        return this.stationType;
    }

    /**
     * Setters accept any value, null included, without checks. Since every field feeds hashCode,
     * change an instance only while it is not held as a key in a hash-based collection, or it
     * stays filed under a stale hash.
     */
    public void setProListNo(String proListNo) {
        this.proListNo = proListNo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setPsamNo(String psamNo) {
        this.psamNo = psamNo;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setTerminalTime(String terminalTime) {
        this.terminalTime = terminalTime;
    }

    public void setLaneNo(String laneNo) {
        this.laneNo = laneNo;
    }

    public void setLaneType(String laneType) {
        this.laneType = laneType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    /**
     * Compares fields one by one in declaration order and returns false at the first difference.
     * The identity test returns early, and instanceof also filters out null.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PsamSignReq)) return false;
        PsamSignReq other = (PsamSignReq)o;
        // Symmetry guard: the other object decides whether it will compare with this one, so a
        // subclass that overrides canEqual cannot be equal in one direction only.
        if (!other.canEqual(this)) return false;
        Object this$proListNo = getProListNo(), other$proListNo = other.getProListNo();
        // This null-safe pattern repeats for each field: equal when both are null, unequal when
        // exactly one is, otherwise String.equals decides. For example, proListNo "B" against "B"
        // passes, while "B" against null returns false.
        if (this$proListNo == null ? other$proListNo != null : !this$proListNo.equals(other$proListNo)) return false;
        Object this$stationName = getStationName(), other$stationName = other.getStationName();
        if (this$stationName == null ? other$stationName != null : !this$stationName.equals(other$stationName))
            return false;
        Object this$psamNo = getPsamNo(), other$psamNo = other.getPsamNo();
        if (this$psamNo == null ? other$psamNo != null : !this$psamNo.equals(other$psamNo)) return false;
        Object this$roadCode = getRoadCode(), other$roadCode = other.getRoadCode();
        if (this$roadCode == null ? other$roadCode != null : !this$roadCode.equals(other$roadCode)) return false;
        Object this$provinceCode = getProvinceCode(), other$provinceCode = other.getProvinceCode();
        if (this$provinceCode == null ? other$provinceCode != null : !this$provinceCode.equals(other$provinceCode))
            return false;
        Object this$roadName = getRoadName(), other$roadName = other.getRoadName();
        if (this$roadName == null ? other$roadName != null : !this$roadName.equals(other$roadName)) return false;
        Object this$stationCode = getStationCode(), other$stationCode = other.getStationCode();
        if (this$stationCode == null ? other$stationCode != null : !this$stationCode.equals(other$stationCode))
            return false;
        Object this$terminalNo = getTerminalNo(), other$terminalNo = other.getTerminalNo();
        if (this$terminalNo == null ? other$terminalNo != null : !this$terminalNo.equals(other$terminalNo))
            return false;
        Object this$terminalTime = getTerminalTime(), other$terminalTime = other.getTerminalTime();
        if (this$terminalTime == null ? other$terminalTime != null : !this$terminalTime.equals(other$terminalTime))
            return false;
        Object this$laneNo = getLaneNo(), other$laneNo = other.getLaneNo();
        if (this$laneNo == null ? other$laneNo != null : !this$laneNo.equals(other$laneNo)) return false;
        Object this$laneType = getLaneType(), other$laneType = other.getLaneType();
        if (this$laneType == null ? other$laneType != null : !this$laneType.equals(other$laneType)) return false;
        Object this$stationType = getStationType(), other$stationType = other.getStationType();
        return !(this$stationType == null ? other$stationType != null : !this$stationType.equals(other$stationType));
    }

    /**
     * Accepts this class and any subclass that does not override it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PsamSignReq;
    }

    /**
     * Folds fields in the order equals checks them: the total is multiplied by 59, then the
     * field's String hash is added, or 43 for null. Swapping two fields in this sequence changes
     * the numbers but not which objects are equal.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $proListNo = getProListNo();
        // Example: proListNo "B" (hash 66) gives 1*59+66=125, then stationName null gives
        // 125*59+43=7418.
        result = result * PRIME + (($proListNo == null) ? 43 : $proListNo.hashCode());
        Object $stationName = getStationName();
        result = result * PRIME + (($stationName == null) ? 43 : $stationName.hashCode());
        Object $psamNo = getPsamNo();
        result = result * PRIME + (($psamNo == null) ? 43 : $psamNo.hashCode());
        Object $roadCode = getRoadCode();
        result = result * PRIME + (($roadCode == null) ? 43 : $roadCode.hashCode());
        Object $provinceCode = getProvinceCode();
        result = result * PRIME + (($provinceCode == null) ? 43 : $provinceCode.hashCode());
        Object $roadName = getRoadName();
        result = result * PRIME + (($roadName == null) ? 43 : $roadName.hashCode());
        Object $stationCode = getStationCode();
        result = result * PRIME + (($stationCode == null) ? 43 : $stationCode.hashCode());
        Object $terminalNo = getTerminalNo();
        result = result * PRIME + (($terminalNo == null) ? 43 : $terminalNo.hashCode());
        Object $terminalTime = getTerminalTime();
        result = result * PRIME + (($terminalTime == null) ? 43 : $terminalTime.hashCode());
        Object $laneNo = getLaneNo();
        result = result * PRIME + (($laneNo == null) ? 43 : $laneNo.hashCode());
        Object $laneType = getLaneType();
        result = result * PRIME + (($laneType == null) ? 43 : $laneType.hashCode());
        Object $stationType = getStationType();
        result = result * PRIME + (($stationType == null) ? 43 : $stationType.hashCode());
        // The int total wraps on overflow after enough fields and can end negative. That is
        // harmless as long as it stays consistent with equals.
        return result;
    }

    /**
     * Lists all twelve fields in declaration order through the getters, and unset fields print as
     * null.
     */
    public String toString() {
        return "PsamSignReq(proListNo=" + getProListNo() + ", stationName=" + getStationName() + ", psamNo=" + getPsamNo() + ", roadCode=" + getRoadCode() + ", provinceCode=" + getProvinceCode() + ", roadName=" + getRoadName() + ", stationCode=" + getStationCode() + ", terminalNo=" + getTerminalNo() + ", terminalTime=" + getTerminalTime() + ", laneNo=" + getLaneNo() + ", laneType=" + getLaneType() + ", stationType=" + getStationType() + ")";
    }
}
