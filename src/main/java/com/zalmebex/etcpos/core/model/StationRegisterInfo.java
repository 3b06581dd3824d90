/*
 * Holds a park area's account username and password together with server-side company, owner,
 * station, road and province identifiers, all kept as strings.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class StationRegisterInfo {
    /**
     * 停车场区域id
     */
    private String parkId;
    /**
     * 账号
     */
    private String username;

    // 密码
    private String password;

    /**
     * 服务商id
     */
    private String serverCompanyId;

    /**
     * 所有者id
     */
    private String serverOwnerId;

    /**
     * 区域id
     */
    private String serverStationId;

    /**
     * 区域标识
     */
    private String serverStationFlag;

    /**
     * 区域名称
     */
    private String serverStationName;

    /**
     * 路名称
     */
    private String serverRoadName;

    /**
     * 道路编码
     */
    private String serverRoadCode;

    /**
     * 省份编码
     */
    private String serverProvinceCode;
}
