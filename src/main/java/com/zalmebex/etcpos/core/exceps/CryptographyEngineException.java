package com.zalmebex.etcpos.core.exceps;

/**
 * Thrown by the cryptography module.
 */
public class CryptographyEngineException extends Exception {
	/**
	 * This exception is checked, so callers such as psamChannel must declare it or catch it.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Constructs a new {@code Exception} that includes the current stack
     * trace.
     */
    public CryptographyEngineException() {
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
    public CryptographyEngineException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        // Passing false for writableStackTrace skips capturing a stack trace, and passing false
        // for enableSuppression discards suppressed exceptions.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and
     * the specified detail message.
     *
     * @param detailMessage
     *            the detail message for this {@code Exception}.
     */
    public CryptographyEngineException(String detailMessage) {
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
    public CryptographyEngineException(String message, Throwable cause) {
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
    public CryptographyEngineException(Throwable cause) {
        super(cause);
    }

}
