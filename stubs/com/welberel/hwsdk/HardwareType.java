/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

public enum HardwareType {
	Unknown, GAM110, BCGMG, ACUMO, Controller3, ZK, NKFP3, NKFP4, NKFP5, NeoFuge, EF45, EF45VP, EF50VP, FutronicFS88, ZKTecoSLK20R
}
