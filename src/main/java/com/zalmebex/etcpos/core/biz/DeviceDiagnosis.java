/*
 * Collects per-area check results (IP/port, PSAM, RSU) for one device and renders them as a single
 * text line. Each area holds at most one Item, so a later setDiagnosisItem call overwrites the
 * earlier result, and diagnosisResult lists only the abnormal items. Lombok's @Data adds accessors
 * and equals/hashCode over the item map.
 */
package com.zalmebex.etcpos.core.biz;

import lombok.Data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

@Data
public class DeviceDiagnosis {
    class Item{
        boolean isAbnormal;
        String desc;

        public Item(boolean isAbnormal, String desc) {
            this.isAbnormal = isAbnormal;
            this.desc = desc;
        }

        public boolean isAbnormal() {
            return isAbnormal;
        }

        public Item setAbnormal(boolean abnormal) {
            isAbnormal = abnormal;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public Item setDesc(String desc) {
            this.desc = desc;
            return this;
        }
    }

    public enum ItemName{
        IP_PORT,
        PSAM,
        RSU;
    }

    private Map<ItemName,Item> itemMap=new HashMap<>();

    public DeviceDiagnosis() {
    }

    /**
     * Updates the existing Item in place when the area was set before; otherwise it adds a new
     * one.
     */
    public void setDiagnosisItem(ItemName itemName,boolean isAbnormal,String desc){
        Item item=itemMap.get(itemName);
        if(Objects.isNull(item))itemMap.put(itemName,new Item(isAbnormal,desc));
        else item.setAbnormal(isAbnormal).setDesc(desc);
    }

    /**
     * Abnormal items are numbered from 1 in HashMap iteration order, which need not follow the
     * enum order, and normal items take no number. For example, with IP_PORT and PSAM abnormal the
     * result is "1.<desc>;2.<desc>;". If nothing is abnormal, the fixed no-fault message is
     * returned.
     */
    public String diagnosisResult(){
        String diagnosisInfo = "";
        int j=1;
        Iterator<ItemName> iterator=itemMap.keySet().iterator();
        while(iterator.hasNext()){
            ItemName itemName=iterator.next();
            Item item=itemMap.get(itemName);
            if(item.isAbnormal()){
                diagnosisInfo+=(j++)+"."+item.getDesc()+";";
            }
        }
        if(diagnosisInfo.equals("")){
            diagnosisInfo ="未诊断出异常";
        }
        return diagnosisInfo;
    }


    public static void main(String[] args) {
        DeviceDiagnosis deviceDiagnosis=new DeviceDiagnosis();

        deviceDiagnosis.setDiagnosisItem(ItemName.IP_PORT,true,"ip或port不正确");
        deviceDiagnosis.setDiagnosisItem(ItemName.PSAM,true,"未插入PSAM");

        System.out.println(deviceDiagnosis.diagnosisResult());
    }
}
