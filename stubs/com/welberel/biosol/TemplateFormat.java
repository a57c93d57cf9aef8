/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

public enum TemplateFormat {
	/** SourceAFIS's own serialized template. */
	NKSDK
}
