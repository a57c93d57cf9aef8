/* Stand-in for the vendor's Welberel SDK (com.welberel.hwsdk), which is not available: only what the samples call. */
package com.welberel.hwsdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One network access terminal; the device itself is a folder under the welberel.devices root. */
public class WelberelFPTerminal {

	/** The sensor transitions that raise sensorChanged (configuration values 10 and 11). */
	public class SensorMonitor {
		public boolean up(byte sensor) { throw step2(); }
		public boolean down(byte sensor) { throw step2(); }
		public void up(byte sensor, boolean watch) { throw step2(); }
		public void down(byte sensor, boolean watch) { throw step2(); }
		public void clear() { throw step2(); }
		public void save(boolean permanent) { throw step2(); }
	}

	private final List<TerminalAdapter> listeners = new ArrayList<>();
	private String serialNumber = "";
	private String ipAddress = "";
	private boolean active;
	private boolean monitorHeartbeat;

	static UnsupportedOperationException step2() {
		return new UnsupportedOperationException("The terminal stand-in comes with step 2");
	}

	public void addTerminalListener(TerminalAdapter listener) {
		listeners.add(listener);
	}

	public void setMonitorHeartbeat(boolean monitor) {
		monitorHeartbeat = monitor;
	}

	public void setActive(boolean active) {
		if (active)
			throw step2();
		this.active = false;
	}

	public boolean isActive() { return active; }
	public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
	public String getSerialNumber() { return serialNumber; }
	public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
	public String getIPAddress() { return ipAddress; }
	public int getItemIndex() { throw step2(); }
	public String getVersion() { throw step2(); }
	public String queryVersion() { throw step2(); }
	public HardwareType getHardwareType() { throw step2(); }
	public String getOption(String name, ValueType type) { throw step2(); }
	public SetOptionResult setOption(String name, String value, boolean permanent) { throw step2(); }
	public int getConfigurationValue(int number) { throw step2(); }
	public void setConfigurationValue(int number, int value, int permanentFlag) { throw step2(); }
	public void clearMessages() { throw step2(); }
	public void showMessage(int column, int line, int timeCs, String text) { throw step2(); }
	public Date getClock() { throw step2(); }
	public void setClock(Date clock) { throw step2(); }
	public boolean unlockTurnstile(boolean dir1, boolean dir2, int timeCs) { throw step2(); }
	public void setDeviceOn(int device, boolean on) { throw step2(); }
	public void controlDevice(int device, boolean on, int time1, int time2, int cycles) { throw step2(); }
	public int[] getSensors() { throw step2(); }
	public void sendAudioBuffer(byte[] buffer) { throw step2(); }
	public boolean supportsRestart() { throw step2(); }
	public void restart() { throw step2(); }
	public void configureNetwork(String ip, String mask, String gateway) { throw step2(); }
	public void configureServer(String serverIP, String gatewayIP, String gatewayMAC) { throw step2(); }
	public void autoConfigureServer() { throw step2(); }
	public String getNetworkMask() { throw step2(); }
	public String getGatewayIP() { throw step2(); }
	public String getServerIP() { throw step2(); }
	public String getServerMAC() { throw step2(); }
	public void setThreadEvent(boolean threadEvent) { throw step2(); }
	public void setImageEventActive(boolean active) { throw step2(); }
	public void setImagePingEnabled(boolean enabled) { throw step2(); }
	public SensorMonitor sensorMonitor() { throw step2(); }
}
