package com.zalmebex.etcpos.core.model;

/**
 * @Title RsuStatus
 * @Description RSU的不同状态
 */
public enum RsuStatus {
    /**
     * Reordering these constants changes their ordinal() values and compareTo order.
     */
    UNINITIALIZED,      //未初始化/等待配置
    NORMAL,             //已连接正常
    DISCONNECTED,       //已断开
    ACCESS_ILLEGAL      //已连接,接入不合法
}
