/*
 * Lombok @Data type with no fields; instances carry nothing.
 */
package com.zalmebex.etcpos.core.model;

import lombok.Data;

@Data
public class PsamConfirmReq {
}
