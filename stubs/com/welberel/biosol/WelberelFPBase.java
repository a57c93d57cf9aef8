/* Stand-in for the vendor's Welberel SDK (com.welberel.biosol), which is not available: only what the samples call. */
package com.welberel.biosol;

import com.welberel.hwsdk.FPImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Client of the biometric server (BioServer is its stand-in). The server address is host[:port].
 * With local extraction on (the default) it extracts templates from images itself; off, it sends
 * the images and the server extracts them. WSQ and the parallel base are plain settings.
 */
public class WelberelFPBase {
	private String serverAddress = "localhost";
	private String serverKey = "";
	private String serverVersion = "";
	private boolean localExtraction = true;
	private boolean useWSQ, useParallelBase;
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;
	private int lastMatchScore;

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public void setServerKey(String key) {
		serverKey = key;
	}

	/** "" while not connected. */
	public String getServerVersion() {
		return serverVersion;
	}


	/** Connects and sends the key; failures are WelberelFPException with the reason. */
	public synchronized void setActive(boolean active) {
		close();
		if (!active)
			return;
		String[] hostPort = serverAddress.split(":");
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(hostPort[0],
					hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : BioServer.DEFAULT_PORT), 3000);
			out = new ObjectOutputStream(socket.getOutputStream());
			in = new ObjectInputStream(socket.getInputStream());
		} catch (IOException | IllegalArgumentException e) {
			close();
			throw new WelberelFPException("Cannot reach the biometric server at " + serverAddress + ":\n" + e.getMessage());
		}
		try {
			serverVersion = (String) call("connect", serverKey);
		} catch (WelberelFPException e) {
			close();
			throw e;
		}
	}

	private void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			// already gone
		}
		socket = null;
		serverVersion = "";
	}

	/** One request to the server; its error comes back as a WelberelFPException. */
	synchronized Object call(String operation, Object... args) {
		if (socket == null)
			throw new WelberelFPException("Not connected to the biometric server");
		Object[] request = new Object[args.length + 1];
		request[0] = operation;
		System.arraycopy(args, 0, request, 1, args.length);
		Object[] answer;
		try {
			out.writeObject(request);
			out.reset();
			out.flush();
			answer = (Object[]) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			close();
			throw new WelberelFPException("Lost the biometric server: " + e.getMessage());
		}
		if (answer[0] != null)
			throw new WelberelFPException((String) answer[0]);
		if (answer[2] != null)
			lastMatchScore = (Integer) answer[2];
		return answer[1];
	}

	/** What is sent of a finger image: its template, or the image itself without local extraction. */
	Object probe(FPImage image, int dpi) {
		return localExtraction ? BioLibrary.template(image, dpi) : image;
	}

	public void setLocalExtraction(boolean local) {
		localExtraction = local;
	}

	public void setUseWSQ(boolean useWSQ) {
		this.useWSQ = useWSQ;
	}

	public void setUseParallelBase(boolean parallel) {
		useParallelBase = parallel;
	}

	public int getLastMatchScore() {
		return lastMatchScore;
	}

	public int getFingerprintCount() {
		return (Integer) call("count");
	}

	public WelberelFPCount getSampleCounts() {
		return (WelberelFPCount) call("counts");
	}

	public int getFingerprintCountForCode(String code) {
		return getIdsForCode(code).length;
	}

	public int[] getIdsForCode(String code) {
		return (int[]) call("idsForCode", code);
	}

	/** null: no such person. */
	public WelberelFPPerson getPersonInfo(String code) {
		return (WelberelFPPerson) call("person", code);
	}

	public WelberelFPInfo[] getInfosForCode(String code) {
		return (WelberelFPInfo[]) call("infosForCode", code);
	}

	public boolean setPersonText(String code, String text) {
		return (Boolean) call("setPersonText", code, text);
	}

	public boolean setPersonGroup(String code, int group) {
		return (Boolean) call("setPersonGroup", code, group);
	}

	public WelberelFPInfo getInfo(int id) {
		return (WelberelFPInfo) call("info", id);
	}

	/** null: no fingerprint at that index. */
	public WelberelFPInfo getInfoByIndex(int index) {
		return (WelberelFPInfo) call("infoByIndex", index);
	}

	public int deleteByCode(String code) {
		return (Integer) call("deleteByCode", code);
	}

	public boolean delete(int id) {
		return (Boolean) call("delete", id);
	}

	/** null: no fingerprint with that id. */
	public WelberelFPTemplate getTemplate(int id, TemplateFormat format) {
		return (WelberelFPTemplate) call("template", id, format);
	}

	public int enrollTemplate(WelberelFPTemplate template) {
		return (Integer) call("enroll", template.code, template.fingerIndex, null, template.data, 0);
	}

	/** null: not recognized. */
	public IdentifyResult identifyTemplate(WelberelFPTemplate template) {
		return (IdentifyResult) call("identify", template.data, 0);
	}

	/** The id of the code's fingerprint that matches at the threshold or over it; 0: failed. */
	public int verifyTemplate(WelberelFPTemplate template, int threshold) {
		return (Integer) call("verify", template.code, threshold, template.data, 0);
	}

	/** Ids that may be this finger, best first. */
	public int[] searchCandidatesTemplate(WelberelFPTemplate template) {
		return (int[]) call("candidates", template.data, 0);
	}

	public IdentifyResult identifyImage(WelberelFPImage image, int dpi) {
		return (IdentifyResult) call("identify", probe(image, dpi), dpi);
	}

	public int[] searchCandidatesImage(WelberelFPImage image, int dpi) {
		return (int[]) call("candidates", probe(image, dpi), dpi);
	}
}
