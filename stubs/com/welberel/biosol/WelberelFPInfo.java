/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import java.io.Serializable;
import java.util.Date;

public class WelberelFPInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String code;
	public int fingerIndex;
	public Date dateEnrolled;
	/** null: never matched. */
	public Date dateLastMatched;
	public int numberOfMatches;
}
