/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

/** Client of the biometric server. */
public class WelberelFPBase {
	private String serverAddress = "localhost";
	private boolean active;

	private static UnsupportedOperationException step4() {
		return new UnsupportedOperationException("The biometric server client comes with step 4");
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	/** "" while not connected. */
	public String getServerVersion() {
		if (!active)
			return "";
		throw step4();
	}

	public void setActive(boolean active) {
		if (active)
			throw step4();
		this.active = false;
	}

	public void setServerKey(String key) { throw step4(); }
	public void setLocalExtraction(boolean local) { throw step4(); }
	public void setUseWSQ(boolean useWSQ) { throw step4(); }
	public void setUseParallelBase(boolean parallel) { throw step4(); }
	public int getLastMatchScore() { throw step4(); }
	public int getFingerprintCount() { throw step4(); }
	public WelberelFPCount getSampleCounts() { throw step4(); }
	public int getFingerprintCountForCode(String code) { throw step4(); }
	public int[] getIdsForCode(String code) { throw step4(); }
	public WelberelFPPerson getPersonInfo(String code) { throw step4(); }
	public WelberelFPInfo[] getInfosForCode(String code) { throw step4(); }
	public boolean setPersonText(String code, String text) { throw step4(); }
	public boolean setPersonGroup(String code, int group) { throw step4(); }
	public WelberelFPInfo getInfo(int id) { throw step4(); }
	public WelberelFPInfo getInfoByIndex(int index) { throw step4(); }
	public int deleteByCode(String code) { throw step4(); }
	public boolean delete(int id) { throw step4(); }
	public WelberelFPTemplate getTemplate(int id, TemplateFormat format) { throw step4(); }
	public int enrollTemplate(WelberelFPTemplate template) { throw step4(); }
	public IdentifyResult identifyTemplate(WelberelFPTemplate template) { throw step4(); }
	public int verifyTemplate(WelberelFPTemplate template, int threshold) { throw step4(); }
	public int[] searchCandidatesTemplate(WelberelFPTemplate template) { throw step4(); }
	public IdentifyResult identifyImage(WelberelFPImage image, int dpi) { throw step4(); }
	public int[] searchCandidatesImage(WelberelFPImage image, int dpi) { throw step4(); }
}
