/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

public enum SetOptionResult {
	OK, UnknownOption
}
