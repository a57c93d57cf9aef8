/*
 * Stand-in for the vendor's biometric server, which is not available. It keeps its fingerprints in
 * memory and extracts and matches them with SourceAFIS. WSQ and the parallel base are only plain
 * settings of the client (no served package encodes WSQ).
 *
 * Settings (system properties): welberel.server.port (default 7300), welberel.server.key (default
 * empty: a client with another key is refused), welberel.server.licensed (how many fingerprints it
 * may hold, default 1000).
 * Transport: Java serialization over a socket, one request (operation and arguments) and one
 * answer (error message, result, match score) at a time.
 */
package com.welberel.biosol;

import com.machinezoo.sourceafis.FingerprintMatcher;
import com.machinezoo.sourceafis.FingerprintTemplate;
import com.welberel.hwsdk.FPImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BioServer {
	public static final int DEFAULT_PORT = 7300;
	public static final String VERSION = "2.1";
	/** The least score that identifies a finger or makes it a candidate. */
	static final double MIN_SCORE = 40;

	private static class Record {
		int id;
		String code;
		int fingerIndex;
		FingerprintTemplate template;
		/** The last probe it was identified by (auto-learning). */
		FingerprintTemplate learned;
		Date dateEnrolled, dateLastMatched;
		int numberOfMatches;
	}

	private final TreeMap<Integer, Record> records = new TreeMap<>();
	private final Map<String, WelberelFPPerson> persons = new HashMap<>();
	private final ServerSocket socket;
	private final List<Socket> clients = new ArrayList<>();
	private final String key;
	private final int licensed;
	private int nextId = 1;

	public BioServer(int port, String key, int licensed) throws IOException {
		this.socket = new ServerSocket(port);
		this.key = key;
		this.licensed = licensed;
	}

	public static void main(String[] args) throws IOException {
		BioServer server = new BioServer(Integer.getInteger("welberel.server.port", DEFAULT_PORT),
				System.getProperty("welberel.server.key", ""), Integer.getInteger("welberel.server.licensed", 1000));
		System.out.println("Biometric server stand-in listening on port " + server.getPort());
		server.run();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** Serves clients on a daemon thread. */
	public BioServer start() {
		Thread t = new Thread(this::run, "biometric server");
		t.setDaemon(true);
		t.start();
		return this;
	}

	/** Stops listening and drops every client. */
	public void stop() throws IOException {
		socket.close();
		synchronized (clients) {
			for (Socket c : clients)
				c.close();
		}
	}

	private void run() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				synchronized (clients) {
					clients.add(client);
				}
				Thread t = new Thread(() -> serve(client), "biometric client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket client) {
		try (Socket c = client;
				ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream());
				ObjectInputStream in = new ObjectInputStream(c.getInputStream())) {
			boolean connected = false;
			while (!socket.isClosed()) {
				Object[] request = (Object[]) in.readObject();
				Object[] answer = new Object[3];
				try {
					if (request[0].equals("connect")) {
						if (!key.equals(request[1]))
							throw new WelberelFPException("The server refused the key");
						connected = true;
						answer[1] = VERSION;
					} else if (!connected)
						throw new WelberelFPException("Not connected");
					else
						answer[1] = handle((String) request[0], request, answer);
				} catch (RuntimeException e) {
					answer[0] = e.getMessage() == null ? e.toString() : e.getMessage();
				}
				out.writeObject(answer);
				out.reset();
				out.flush();
			}
		} catch (IOException | ClassNotFoundException e) {
			// the client left
		}
	}

	/** The probe is a SourceAFIS template, or an image that the server extracts at its dpi. */
	private static FingerprintTemplate probe(Object probe, Object dpi) {
		if (probe instanceof byte[])
			return new FingerprintTemplate((byte[]) probe);
		return new FingerprintTemplate(BioLibrary.image((FPImage) probe, (Integer) dpi));
	}

	private static double score(FingerprintMatcher matcher, Record r) {
		return Math.max(matcher.match(r.template), r.learned == null ? 0 : matcher.match(r.learned));
	}

	private synchronized Object handle(String op, Object[] a, Object[] answer) {
		switch (op) {
		case "count":
			return records.size();
		case "counts": {
			WelberelFPCount c = new WelberelFPCount();
			c.enrolled = records.size();
			c.autoLearning = (int) records.values().stream().filter(r -> r.learned != null).count();
			c.total = c.enrolled + c.autoLearning;
			c.licensed = licensed;
			return c;
		}
		case "idsForCode":
			return records.values().stream().filter(r -> r.code.equals(a[1])).mapToInt(r -> r.id).toArray();
		case "person":
			return persons.get(a[1]);
		case "infosForCode":
			return records.values().stream().filter(r -> r.code.equals(a[1])).map(BioServer::info).toArray(WelberelFPInfo[]::new);
		case "setPersonText": {
			WelberelFPPerson p = persons.get(a[1]);
			if (p != null)
				p.text = (String) a[2];
			return p != null;
		}
		case "setPersonGroup": {
			WelberelFPPerson p = persons.get(a[1]);
			if (p != null)
				p.group = (Integer) a[2];
			return p != null;
		}
		case "info":
			return info(records.get(a[1]));
		case "infoByIndex": {
			int index = (Integer) a[1];
			return index < 0 || index >= records.size() ? null : info(new ArrayList<>(records.values()).get(index));
		}
		case "deleteByCode": {
			int before = records.size();
			records.values().removeIf(r -> r.code.equals(a[1]));
			persons.remove(a[1]);
			return before - records.size();
		}
		case "delete": {
			Record r = records.remove(a[1]);
			if (r != null && records.values().stream().noneMatch(x -> x.code.equals(r.code)))
				persons.remove(r.code);
			return r != null;
		}
		case "template": {
			Record r = records.get(a[1]);
			if (r == null)
				return null;
			WelberelFPTemplate t = new WelberelFPTemplate();
			t.format = (TemplateFormat) a[2];
			t.code = r.code;
			t.fingerIndex = r.fingerIndex;
			t.data = r.template.toByteArray();
			return t;
		}
		case "enroll": {
			// code, finger, group (null: unchanged), probe, dpi
			if (records.size() >= licensed)
				throw new WelberelFPException("Licence limit reached: " + licensed + " fingerprints");
			Record r = new Record();
			r.id = nextId++;
			r.code = (String) a[1];
			r.fingerIndex = (Integer) a[2];
			r.template = probe(a[4], a[5]);
			r.dateEnrolled = new Date();
			records.put(r.id, r);
			WelberelFPPerson p = persons.computeIfAbsent(r.code, c -> new WelberelFPPerson());
			if (p.text == null)
				p.text = "";
			if (a[3] != null)
				p.group = (Integer) a[3];
			return r.id;
		}
		case "existing": {
			// code, finger, probe, dpi: is this finger of this code enrolled already?
			FingerprintMatcher matcher = new FingerprintMatcher(probe(a[3], a[4]));
			return records.values().stream().anyMatch(
					r -> r.code.equals(a[1]) && r.fingerIndex == (Integer) a[2] && score(matcher, r) >= MIN_SCORE);
		}
		case "identify": {
			FingerprintTemplate probe = probe(a[1], a[2]);
			FingerprintMatcher matcher = new FingerprintMatcher(probe);
			Record best = null;
			double bestScore = 0;
			for (Record r : records.values()) {
				double s = score(matcher, r);
				if (s > bestScore) {
					best = r;
					bestScore = s;
				}
			}
			answer[2] = (int) bestScore;
			if (best == null || bestScore < MIN_SCORE)
				return null;
			best.numberOfMatches++;
			best.dateLastMatched = new Date();
			best.learned = probe;
			IdentifyResult result = new IdentifyResult();
			result.code = best.code;
			result.fingerIndex = best.fingerIndex;
			result.id = best.id;
			return result;
		}
		case "verify": {
			// code, threshold, probe, dpi
			FingerprintMatcher matcher = new FingerprintMatcher(probe(a[3], a[4]));
			int id = 0;
			double bestScore = 0;
			for (Record r : records.values())
				if (r.code.equals(a[1])) {
					double s = score(matcher, r);
					if (s > bestScore) {
						bestScore = s;
						id = s >= (Integer) a[2] ? r.id : 0;
					}
				}
			answer[2] = (int) bestScore;
			return id;
		}
		case "candidates": {
			FingerprintMatcher matcher = new FingerprintMatcher(probe(a[1], a[2]));
			Map<Record, Double> scores = new HashMap<>();
			for (Record r : records.values())
				scores.put(r, score(matcher, r));
			List<Record> found = new ArrayList<>(records.values());
			found.removeIf(r -> scores.get(r) < MIN_SCORE);
			found.sort(Comparator.comparing(scores::get).reversed());
			return found.stream().mapToInt(r -> r.id).toArray();
		}
		default:
			throw new WelberelFPException("Unknown operation " + op);
		}
	}

	private static WelberelFPInfo info(Record r) {
		if (r == null)
			return null;
		WelberelFPInfo info = new WelberelFPInfo();
		info.id = r.id;
		info.code = r.code;
		info.fingerIndex = r.fingerIndex;
		info.dateEnrolled = r.dateEnrolled;
		info.dateLastMatched = r.dateLastMatched;
		info.numberOfMatches = r.numberOfMatches;
		return info;
	}
}
