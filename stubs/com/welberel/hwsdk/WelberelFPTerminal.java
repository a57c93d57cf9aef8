/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

import com.machinezoo.sourceafis.FingerprintImage;
import com.machinezoo.sourceafis.FingerprintImageOptions;
import com.machinezoo.sourceafis.FingerprintTemplate;
import com.welberel.biosol.BioLibrary;
import com.welberel.hwsdk.nks.EventRecord;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * One network access terminal. The device is not real: it is the folder named by its serial number
 * under the welberel.devices root, and its terminal.properties file is its memory and its display.
 * While it is active, a thread takes each file dropped into the folder as one input: *.bmp and
 * *.png are fingers on its reader, each line of a *.txt file is one event.
 */
public class WelberelFPTerminal {

	/** The sensor transitions that raise sensorChanged: configuration values 10 (up) and 11 (down). */
	public class SensorMonitor {
		private int upMask, downMask;

		public boolean up(byte sensor) {
			return (upMask & 1 << sensor) != 0;
		}

		public boolean down(byte sensor) {
			return (downMask & 1 << sensor) != 0;
		}

		public void up(byte sensor, boolean watch) {
			upMask = watch ? upMask | 1 << sensor : upMask & ~(1 << sensor);
		}

		public void down(byte sensor, boolean watch) {
			downMask = watch ? downMask | 1 << sensor : downMask & ~(1 << sensor);
		}

		public void clear() {
			upMask = downMask = 0;
		}

		public void save(boolean permanent) {
			setConfigurationValue(10, upMask, permanent ? 1 : 0);
			setConfigurationValue(11, downMask, permanent ? 1 : 0);
		}
	}

	private static final List<String> OPTIONS = Arrays.asList("SendImage", "SendTemplate");
	private static final Map<String, String> OPTION_DEFAULTS = Map.of("SendImage", "1", "SendTemplate", "0");

	private final List<TerminalAdapter> listeners = new ArrayList<>();
	private final SensorMonitor sensorMonitor = new SensorMonitor();
	/** Message key to the time it goes off the display. */
	private final Map<String, Long> messageDeadlines = new HashMap<>();
	private String serialNumber = "";
	private String ipAddress = "";
	private volatile boolean active;
	private File folder;
	private volatile Thread watcher;
	private boolean monitorHeartbeat, threadEvent, imageEventActive;
	private int itemIndex = -1;
	/** When the turnstile times out; 0 while no turn is pending. */
	private long turnDeadline;

	public WelberelFPTerminal() {
	}

	WelberelFPTerminal(String serialNumber, String ipAddress, int itemIndex) {
		this.serialNumber = serialNumber;
		this.ipAddress = ipAddress;
		this.itemIndex = itemIndex;
	}

	static File root() {
		return new File(System.getProperty("welberel.devices", "devices"));
	}

	/** The terminal's folder, found when it is activated. */
	private File folder() {
		return folder;
	}

	private RuntimeException noAnswer() {
		return new RuntimeException("Terminal " + serialNumber + " does not answer at "
				+ (ipAddress.isEmpty() ? "broadcast" : ipAddress));
	}

	/** Reads the terminal's file; it answers only at its own IP address, or to a broadcast. */
	private synchronized Properties read() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new File(folder(), "terminal.properties"))) {
			p.load(in);
		} catch (IOException e) {
			throw noAnswer();
		}
		String ip = ipAddress.split(":")[0];
		if (!ip.isEmpty() && !ip.equals(p.getProperty("ip", "")))
			throw noAnswer();
		return p;
	}

	private Properties load() {
		if (!active)
			throw new IllegalStateException("Terminal " + serialNumber + " is not active");
		return read();
	}

	private synchronized void update(Consumer<Properties> change) {
		Properties p = load();
		change.accept(p);
		// Written aside and moved in whole, so that a reader never sees half a file.
		File next = new File(folder(), "terminal.properties.new");
		try (FileOutputStream out = new FileOutputStream(next)) {
			p.store(out, "terminal " + serialNumber);
		} catch (IOException e) {
			throw noAnswer();
		}
		try {
			Files.move(next.toPath(), new File(folder(), "terminal.properties").toPath(), StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw noAnswer();
		}
	}

	public void addTerminalListener(TerminalAdapter listener) {
		listeners.add(listener);
	}

	public void setMonitorHeartbeat(boolean monitor) {
		monitorHeartbeat = monitor;
	}

	public void setThreadEvent(boolean threadEvent) {
		this.threadEvent = threadEvent;
	}

	public void setImageEventActive(boolean active) {
		imageEventActive = active;
	}

	public void setImagePingEnabled(boolean enabled) {
		update(p -> p.setProperty("imagePing", enabled ? "1" : "0"));
	}

	public void setActive(boolean active) {
		this.active = false;
		watcher = null;
		if (!active)
			return;
		folder = new File(root(), serialNumber);
		read();
		this.active = true;
		sensorMonitor.upMask = getConfigurationValue(10);
		sensorMonitor.downMask = getConfigurationValue(11);
		turnDeadline = 0;
		watcher = new Thread(this::watch, "terminal " + serialNumber);
		watcher.setDaemon(true);
		watcher.start();
	}

	public boolean isActive() {
		return active;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setIPAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	/** Its place in a WelberelFPMultiTerminal, -1 outside one. */
	public int getItemIndex() {
		return itemIndex;
	}

	public String getVersion() {
		return load().getProperty("version", "");
	}

	public String queryVersion() {
		return getVersion();
	}

	public HardwareType getHardwareType() {
		return HardwareType.valueOf(load().getProperty("hardwareType", "Unknown"));
	}

	public String getOption(String name, ValueType type) {
		if (!OPTIONS.contains(name))
			throw new IllegalArgumentException("Unknown option " + name);
		Properties p = load();
		String permanent = p.getProperty("option." + name + ".permanent", OPTION_DEFAULTS.get(name));
		return type == ValueType.Permanent ? permanent : p.getProperty("option." + name, permanent);
	}

	public SetOptionResult setOption(String name, String value, boolean permanent) {
		if (!OPTIONS.contains(name))
			return SetOptionResult.UnknownOption;
		update(p -> {
			p.setProperty("option." + name, value);
			if (permanent)
				p.setProperty("option." + name + ".permanent", value);
		});
		return SetOptionResult.OK;
	}

	public int getConfigurationValue(int number) {
		Properties p = load();
		String permanent = p.getProperty("config." + number + ".permanent", "0");
		return Integer.parseInt(p.getProperty("config." + number, permanent));
	}

	public void setConfigurationValue(int number, int value, int permanentFlag) {
		update(p -> {
			p.setProperty("config." + number, String.valueOf(value));
			if (permanentFlag != 0)
				p.setProperty("config." + number + ".permanent", String.valueOf(value));
		});
	}

	/** Shows the text until timeCs hundredths of a second pass; 65535 keeps it until cleared. */
	public void showMessage(int column, int line, int timeCs, String text) {
		String key = "message." + line + "." + column;
		update(p -> p.setProperty(key, text));
		synchronized (messageDeadlines) {
			if (timeCs == 65535)
				messageDeadlines.remove(key);
			else
				messageDeadlines.put(key, System.currentTimeMillis() + timeCs * 10L);
		}
	}

	public void clearMessages() {
		update(p -> p.keySet().removeIf(k -> k.toString().startsWith("message.")));
	}

	public Date getClock() {
		return new Date(System.currentTimeMillis() + Long.parseLong(load().getProperty("clockOffset", "0")));
	}

	public void setClock(Date clock) {
		update(p -> p.setProperty("clockOffset", String.valueOf(clock.getTime() - System.currentTimeMillis())));
	}

	/** Switches actuator 5 (direction 1) or 6 (direction 2) on; false while a turn is pending. */
	public synchronized boolean unlockTurnstile(boolean dir1, boolean dir2, int timeCs) {
		if (turnDeadline != 0)
			return false;
		if (dir1)
			setDeviceOn(5, true);
		if (dir2)
			setDeviceOn(6, true);
		turnDeadline = System.currentTimeMillis() + timeCs * 10L;
		return true;
	}

	public void setDeviceOn(int device, boolean on) {
		if ((device == 5 || device == 6) && !on)
			turnDeadline = 0;
		update(p -> p.setProperty("device." + device, on ? "on" : "off"));
	}

	public void controlDevice(int device, boolean on, int time1, int time2, int cycles) {
		update(p -> p.setProperty("device." + device, String.format("%s, time1=%d, time2=%d, cycles=%d",
				on ? "on" : "off", time1, time2, cycles)));
	}

	/** Element 0: bit n is sensor input n. */
	public int[] getSensors() {
		return new int[] { Integer.parseInt(load().getProperty("sensors", "0")) };
	}

	/** Kept as sound.wav in the terminal's folder. */
	public void sendAudioBuffer(byte[] buffer) throws IOException {
		load();
		Files.write(new File(folder(), "sound.wav").toPath(), buffer);
	}

	public boolean supportsRestart() {
		return !load().getProperty("restart", "1").equals("0");
	}

	/** Effective options and values go back to the permanent ones; messages and outputs are cleared. */
	public void restart() {
		update(p -> p.keySet().removeIf(k -> {
			String key = k.toString();
			return key.startsWith("message.") || key.startsWith("device.")
					|| (key.startsWith("option.") || key.startsWith("config.")) && !key.endsWith(".permanent");
		}));
	}

	public void configureNetwork(String ip, String mask, String gateway) {
		update(p -> {
			p.setProperty("ip", ip);
			if (!mask.isEmpty())
				p.setProperty("mask", mask);
			if (!gateway.isEmpty())
				p.setProperty("gateway", gateway);
		});
		ipAddress = ip;
	}

	public void configureServer(String serverIP, String gatewayIP, String gatewayMAC) {
		update(p -> {
			p.setProperty("serverIP", serverIP);
			p.setProperty("serverGatewayIP", gatewayIP);
			p.setProperty("serverMAC", gatewayMAC);
		});
	}

	/** The server is this machine. */
	public void autoConfigureServer() throws IOException {
		configureServer(InetAddress.getLocalHost().getHostAddress(), "", "");
	}

	public String getNetworkMask() {
		return load().getProperty("mask", "");
	}

	public String getGatewayIP() {
		return load().getProperty("gateway", "");
	}

	public String getServerIP() {
		return load().getProperty("serverIP", "");
	}

	public String getServerMAC() {
		return load().getProperty("serverMAC", "");
	}

	public SensorMonitor sensorMonitor() {
		return sensorMonitor;
	}

	/** Calls the listeners on the Swing event thread, or on this thread after setThreadEvent(true). */
	void fire(TerminalEvent e, BiConsumer<TerminalAdapter, TerminalEvent> call) {
		Runnable r = () -> {
			for (TerminalAdapter l : new ArrayList<>(listeners))
				call.accept(l, e);
		};
		if (threadEvent || SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException ex) {
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex.getCause());
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	private void watch() {
		Thread me = Thread.currentThread();
		boolean lost = false;
		while (watcher == me) {
			try {
				Thread.sleep(200);
				if (watcher != me)
					return;
				if (!folder().isDirectory()) {
					if (monitorHeartbeat && !lost)
						fire(new TerminalEvent(this), TerminalAdapter::heartbeatTimeout);
					lost = true;
					continue;
				}
				lost = false;
				tick();
				File[] inputs = folder().listFiles(f -> f.getName().matches(".*\\.(bmp|png|txt)")
						&& f.lastModified() < System.currentTimeMillis() - 150);
				Arrays.sort(inputs);
				for (File f : inputs) {
					if (watcher != me)
						return;
					if (f.getName().endsWith(".txt")) {
						List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
						f.delete();
						for (String line : lines)
							if (!line.isBlank())
								input(line.trim().split("\\s+"));
					} else {
						BufferedImage image = ImageIO.read(f);
						if (image == null)
							continue;
						f.delete();
						finger(image);
					}
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Messages whose time has passed go off the display; an unturned turnstile times out. */
	private void tick() {
		long now = System.currentTimeMillis();
		List<String> expired = new ArrayList<>();
		synchronized (messageDeadlines) {
			messageDeadlines.entrySet().removeIf(m -> m.getValue() < now && expired.add(m.getKey()));
		}
		if (!expired.isEmpty())
			update(p -> p.keySet().removeAll(expired));
		if (turnDeadline != 0 && turnDeadline < now)
			turn(0);
	}

	private void turn(int direction) {
		setDeviceOn(5, false);
		setDeviceOn(6, false);
		TerminalEvent e = new TerminalEvent(this);
		e.turnDirection = direction;
		fire(e, TerminalAdapter::turnstileAction);
	}

	private void finger(BufferedImage image) {
		TerminalEvent e = new TerminalEvent(this);
		e.image = BioLibrary.toFPImage(image);
		e.origin = 1;
		if (imageEventActive && getOption("SendImage", ValueType.Effective).equals("1"))
			fire(e, TerminalAdapter::imageArrived);
		if (!getOption("SendTemplate", ValueType.Effective).equals("0")) {
			e.template = new FingerprintTemplate(new FingerprintImage(e.image.width, e.image.height, e.image.data,
					new FingerprintImageOptions().dpi(500))).toByteArray();
			e.templateFormat = "NKSDK";
			fire(e, TerminalAdapter::templateArrived);
		}
	}

	/** One line of an input file. */
	private void input(String[] w) {
		TerminalEvent e = new TerminalEvent(this);
		switch (w[0]) {
		case "card":
			e.cardPort = Integer.parseInt(w[1]);
			e.cardUID = hex(w[2]);
			e.text = String.join(" ", Arrays.copyOfRange(w, 3, w.length));
			fire(e, TerminalAdapter::cardEntered);
			break;
		case "ibutton":
			e.text = w[1];
			fire(e, TerminalAdapter::iButtonEntered);
			break;
		case "keyboard":
			e.text = w[1];
			e.password = w.length > 2 ? w[2] : null;
			fire(e, TerminalAdapter::keyboardEntered);
			break;
		case "sensor":
			sensor(Integer.parseInt(w[1]), w[2].equals("down"));
			return;
		case "turn":
			turn(Integer.parseInt(w[1]));
			return;
		case "offline":
			e.eventRecord = new EventRecord(hex(String.join("", Arrays.copyOfRange(w, 1, w.length))));
			fire(e, TerminalAdapter::offlineEventArrived);
			return;
		default:
			System.err.println("Terminal " + serialNumber + ": unknown input " + w[0]);
			return;
		}
		update(p -> p.setProperty("resultCode", String.valueOf(e.resultCode)));
	}

	private void sensor(int n, boolean down) {
		int bit = 1 << n;
		int[] state = new int[1];
		update(p -> {
			int sensors = Integer.parseInt(p.getProperty("sensors", "0"));
			state[0] = down ? sensors | bit : sensors & ~bit;
			p.setProperty("sensors", String.valueOf(state[0]));
		});
		if ((getConfigurationValue(down ? 11 : 10) & bit) == 0)
			return;
		TerminalEvent e = new TerminalEvent(this);
		e.sensorMaskDown = down ? bit : 0;
		e.sensorMaskUp = down ? 0 : bit;
		e.sensorState = state[0];
		fire(e, TerminalAdapter::sensorChanged);
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
