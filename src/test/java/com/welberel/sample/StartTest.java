/*
 * Starts each of the four sample windows after calling Gui.deviceRoot, checks some of its first
 * state in two cases, and then has Gui.assertCleanAndClose check and close it.
 */
package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import javax.swing.JComboBox;
import org.junit.jupiter.api.Test;

/** Each program's window opens from its own start with no error. */
class StartTest {

	@Test
	void hwWindowOpens() throws Exception {
		Gui.deviceRoot();
		SampleNKHwWindow frame = Gui.start(SampleNKHwWindow.class);
		Gui.assertCleanAndClose(frame);
	}

	@Test
	void hwMultiOpens() throws Exception {
		Gui.deviceRoot();
		SampleNKHwMulti frame = Gui.start(SampleNKHwMulti.class);
		// No folder is made under the device root here, and the status label is expected to read
		// "Empty serial number".
		assertEquals("Empty serial number", Gui.text(frame, "jlblStatus"));
		Gui.assertCleanAndClose(frame);
	}

	@Test
	void bioSimpleOpensWithItsSensor() throws Exception {
		// The folder is made before the window starts, and the test then expects this name as the
		// only sensor item.
		new File(Gui.deviceRoot(), "FS80-1234").mkdir();
		SampleNKBioSimple frame = Gui.start(SampleNKBioSimple.class);
		JComboBox<String> sensors = Gui.field(frame, "cboSensor");
		// Polls until the list holds exactly one item, then reads the selection on the event
		// thread.
		Gui.waitFor(() -> sensors.getItemCount() == 1);
		assertEquals("FS80-1234", Gui.edt(sensors::getSelectedItem));
		Gui.assertCleanAndClose(frame);
	}

	@Test
	void bioMultiOpens() throws Exception {
		Gui.deviceRoot();
		SampleNKBioMulti frame = Gui.start(SampleNKBioMulti.class);
		Gui.assertCleanAndClose(frame);
	}
}
