/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import java.io.Serializable;

public class WelberelFPTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	public TemplateFormat format;
	public String code;
	public int fingerIndex;
	public byte[] data;
}
