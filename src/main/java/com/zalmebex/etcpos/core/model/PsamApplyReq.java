/*
 * Mutable holder for twelve String fields, each with a plain getter and setter and no other logic.
 * Instances start with every field null and are filled one setter at a time, and nothing checks
 * that any field is set. equals, hashCode and toString read the fields only through the getters
 * and cover the same twelve fields, so equal instances produce the same hash. equals also asks the
 * other object's canEqual, which keeps the comparison symmetric if a subclass narrows what it will
 * equal.
 */
package com.zalmebex.etcpos.core.model;

public class PsamApplyReq {

    /**
     * Only the implicit no-argument constructor exists, so every field begins null, and null is a
     * legal value in equals, hashCode and toString.
     */
    private String proListNo;
    private String stationName;
    private String roadCode;
    private String psamNo;
    private String keyVersion;
    private String provinceCode;
    private String roadName;
    private String stationCode;
    private String random;
    private String laneNo;
    private String laneType;
    private String stationType;

    /**
     * Each getter returns its field unchanged. The methods below read state through these getters
     * rather than the fields, so a subclass that overrides one changes what is compared, hashed
     * and printed.
     */
    public String getProListNo() {
        return this.proListNo;
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getRoadCode() {
        return this.roadCode;
    }

    public String getPsamNo() {
        return this.psamNo;
    }

    public String getKeyVersion() {
        return this.keyVersion;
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

    public String getRandom() {
        return this.random;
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
     * Setters store the argument as given, with no check for null or content. Because hashCode
     * depends on every field, changing one after the object is in a HashSet or used as a HashMap
     * key leaves it under its old hash, where lookups miss it.
     */
    public void setProListNo(String proListNo) {
        this.proListNo = proListNo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public void setPsamNo(String psamNo) {
        this.psamNo = psamNo;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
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

    public void setRandom(String random) {
        this.random = random;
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
     * Compares fields in declaration order and returns false at the first mismatch. The identity
     * test answers at once for the same object, and instanceof also rejects null, so a null o is
     * never dereferenced.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PsamApplyReq)) return false;
        PsamApplyReq other = (PsamApplyReq)o;
        // Asking the other object whether it accepts this one keeps equals symmetric: if a
        // subclass's canEqual rejects plain PsamApplyReq, then a.equals(b) and b.equals(a) are
        // both false.
        if (!other.canEqual(this)) return false;
        Object this$proListNo = getProListNo(), other$proListNo = other.getProListNo();
        // This null-safe test is used for every field: two nulls match, null against a value
        // fails, and otherwise String.equals decides. For example, proListNo null on both sides
        // passes, while null against "A" returns false.
        if (this$proListNo == null ? other$proListNo != null : !this$proListNo.equals(other$proListNo)) return false;
        Object this$stationName = getStationName(), other$stationName = other.getStationName();
        if (this$stationName == null ? other$stationName != null : !this$stationName.equals(other$stationName))
            return false;
        Object this$roadCode = getRoadCode(), other$roadCode = other.getRoadCode();
        if (this$roadCode == null ? other$roadCode != null : !this$roadCode.equals(other$roadCode)) return false;
        Object this$psamNo = getPsamNo(), other$psamNo = other.getPsamNo();
        if (this$psamNo == null ? other$psamNo != null : !this$psamNo.equals(other$psamNo)) return false;
        Object this$keyVersion = getKeyVersion(), other$keyVersion = other.getKeyVersion();
        if (this$keyVersion == null ? other$keyVersion != null : !this$keyVersion.equals(other$keyVersion))
            return false;
        Object this$provinceCode = getProvinceCode(), other$provinceCode = other.getProvinceCode();
        if (this$provinceCode == null ? other$provinceCode != null : !this$provinceCode.equals(other$provinceCode))
            return false;
        Object this$roadName = getRoadName(), other$roadName = other.getRoadName();
        if (this$roadName == null ? other$roadName != null : !this$roadName.equals(other$roadName)) return false;
        Object this$stationCode = getStationCode(), other$stationCode = other.getStationCode();
        if (this$stationCode == null ? other$stationCode != null : !this$stationCode.equals(other$stationCode))
            return false;
        Object this$random = getRandom(), other$random = other.getRandom();
        if (this$random == null ? other$random != null : !this$random.equals(other$random)) return false;
        Object this$laneNo = getLaneNo(), other$laneNo = other.getLaneNo();
        if (this$laneNo == null ? other$laneNo != null : !this$laneNo.equals(other$laneNo)) return false;
        Object this$laneType = getLaneType(), other$laneType = other.getLaneType();
        if (this$laneType == null ? other$laneType != null : !this$laneType.equals(other$laneType)) return false;
        Object this$stationType = getStationType(), other$stationType = other.getStationType();
        return !(this$stationType == null ? other$stationType != null : !this$stationType.equals(other$stationType));
    }

    /**
     * Returns true for PsamApplyReq and any subclass. A subclass may override it to refuse
     * equality with the base type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PsamApplyReq;
    }

    /**
     * Folds the fields in the same order equals checks them: the running total is multiplied by
     * 59, then the field's hash is added, or 43 when the field is null.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $proListNo = getProListNo();
        // Worked start: proListNo null gives 1*59+43=102, then stationName "A" (String hash 65)
        // gives 102*59+65=6083.
        result = result * PRIME + (($proListNo == null) ? 43 : $proListNo.hashCode());
        Object $stationName = getStationName();
        result = result * PRIME + (($stationName == null) ? 43 : $stationName.hashCode());
        Object $roadCode = getRoadCode();
        result = result * PRIME + (($roadCode == null) ? 43 : $roadCode.hashCode());
        Object $psamNo = getPsamNo();
        result = result * PRIME + (($psamNo == null) ? 43 : $psamNo.hashCode());
        Object $keyVersion = getKeyVersion();
        result = result * PRIME + (($keyVersion == null) ? 43 : $keyVersion.hashCode());
        Object $provinceCode = getProvinceCode();
        result = result * PRIME + (($provinceCode == null) ? 43 : $provinceCode.hashCode());
        Object $roadName = getRoadName();
        result = result * PRIME + (($roadName == null) ? 43 : $roadName.hashCode());
        Object $stationCode = getStationCode();
        result = result * PRIME + (($stationCode == null) ? 43 : $stationCode.hashCode());
        Object $random = getRandom();
        result = result * PRIME + (($random == null) ? 43 : $random.hashCode());
        Object $laneNo = getLaneNo();
        result = result * PRIME + (($laneNo == null) ? 43 : $laneNo.hashCode());
        Object $laneType = getLaneType();
        result = result * PRIME + (($laneType == null) ? 43 : $laneType.hashCode());
        Object $stationType = getStationType();
        result = result * PRIME + (($stationType == null) ? 43 : $stationType.hashCode());
        // Int arithmetic wraps on overflow, so the total over twelve fields can pass
        // Integer.MAX_VALUE and come out negative. It stays consistent with equals all the same.
        return result;
    }

    /**
     * Prints every field in declaration order through the getters, and null fields appear as the
     * text null.
     */
    public String toString() {
        return "PsamApplyReq(proListNo=" + getProListNo() + ", stationName=" + getStationName() + ", roadCode=" + getRoadCode() + ", psamNo=" + getPsamNo() + ", keyVersion=" + getKeyVersion() + ", provinceCode=" + getProvinceCode() + ", roadName=" + getRoadName() + ", stationCode=" + getStationCode() + ", random=" + getRandom() + ", laneNo=" + getLaneNo() + ", laneType=" + getLaneType() + ", stationType=" + getStationType() + ")";
    }
}
