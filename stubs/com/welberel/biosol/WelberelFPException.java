/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

public class WelberelFPException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WelberelFPException(String message) {
		super(message);
	}
}
