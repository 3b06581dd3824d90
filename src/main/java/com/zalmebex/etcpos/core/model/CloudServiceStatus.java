/*
 * The four states the cloud service can be in, including uninitialized and disconnected.
 */
package com.zalmebex.etcpos.core.model;

public enum CloudServiceStatus {
	UNINITIALIZED,
	NORMAL,
	DISCONNECTED,
	ACCESS_ILLEGAL;
}
