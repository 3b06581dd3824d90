package com.zalmebex.etcpos.core.exceps;

/**
 * Thrown when access to the cloud service is limited.
 */

public class AccessLimitedException extends RuntimeException {
	/**
	 * This exception is unchecked, so it can pass through methods that do not declare it.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Constructs a new {@code RuntimeException} that includes the current stack
     * trace.
     */
    public AccessLimitedException() {
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param message
     *            the detail message for this {@code RuntimeException}.
     * @param cause
     *            the cause of this {@code RuntimeException}.
     * @param enableSuppression
     *            whether suppression is enabled or disabled
     * @param writableStackTrace
     *            whether the stack trace should be writable
     */
    public AccessLimitedException(String message, Throwable cause
    		, boolean enableSuppression, boolean writableStackTrace) {
        // If enableSuppression is false, suppressed exceptions are dropped. If writableStackTrace
        // is false, no stack trace is recorded.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace and
     * the specified detail message.
     *
     * @param detailMessage
     *            the detail message for this {@code RuntimeException}.
     */
    public AccessLimitedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param message
     *            the detail message for this {@code RuntimeException}.
     * @param cause
     *            the cause of this {@code RuntimeException}.
     */
    public AccessLimitedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code RuntimeException} with the current stack trace
     * and the specified cause.
     *
     * @param cause
     *            the cause of this {@code RuntimeException}.
     */
    public AccessLimitedException(Throwable cause) {
        super(cause);
    }

}
