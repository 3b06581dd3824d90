package com.zalmebex.etcpos.core.exceps;

import com.zalmebex.etcpos.core.model.EtcVehicleInfo;

public class OBUInvalidException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * This stays null unless the two-argument constructor is used.
	 */
	private EtcVehicleInfo etcInfo;
	
	private String message;
	
	/**
	 * The message is kept in this class's own field and not passed to the superclass, and
	 * getMessage reads that field, or the superclass's message when it is unset.
	 */
	public OBUInvalidException(EtcVehicleInfo etcInfo, String message) {
		this.etcInfo = etcInfo;
		this.message = message;
	}
	
	@Override
	public String getMessage(){
		return this.message != null ? this.message : super.getMessage();
	}

    /**
     * Constructs a new {@code Exception} that includes the current stack
     * trace.
     */
    public OBUInvalidException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param message
     *            the detail message for this {@code Exception}.
     * @param cause
     *            the cause or {@code null} if the cause is nonexistent or
     *            unknown.
     */
    public OBUInvalidException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and
     * the specified detail message.
     *
     * @param detailMessage
     *            the detail message for this {@code Exception}.
     */
    public OBUInvalidException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param message
     *            the detail message for this {@code Exception}.
     * @param cause
     *            the cause or {@code null} if the cause is nonexistent or
     *            unknown.
     */
    public OBUInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and
     * the specified cause.
     *
     * @param cause
     *            the cause or {@code null} if the cause is nonexistent or
     *            unknown.
     */
    public OBUInvalidException(Throwable cause) {
        super(cause);
    }

	/**
	 * This returns the vehicle info passed to the two-argument constructor, and null for every
	 * other constructor.
	 */
	public EtcVehicleInfo getEtcInfo() {
		return etcInfo;
	}

}
