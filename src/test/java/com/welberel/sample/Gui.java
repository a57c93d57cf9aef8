package com.welberel.sample;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the sample frames from a test: the event thread, private fields, dialogs, devices. */
final class Gui {
	/** Throwables no handler of the program took, from any thread. */
	static final List<Throwable> uncaught = new ArrayList<>();

	private Gui() {
	}

	/** A new, empty device root that the SDK stand-in reads from now on. */
	static File deviceRoot() throws Exception {
		File root = Files.createTempDirectory("devices").toFile();
		System.setProperty("welberel.devices", root.getPath());
		return root;
	}

	/** Runs a program's own main and returns its frame once its window-opened handler ran. */
	@SuppressWarnings("unchecked")
	static <T extends Frame> T start(Class<T> program) throws Exception {
		uncaught.clear();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		List<Frame> before = java.util.Arrays.asList(Frame.getFrames());
		program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		T frame = waitFor(() -> {
			if (!uncaught.isEmpty())
				throw new AssertionError("uncaught exception", uncaught.get(0));
			for (Frame f : Frame.getFrames())
				if (program.isInstance(f) && f.isShowing() && !before.contains(f))
					return (T) f;
			return null;
		});
		edt(() -> null);
		edt(() -> null);
		return frame;
	}

	/** No error dialog is open and no exception went uncaught; then the frame is closed. */
	static void assertCleanAndClose(Frame frame) throws Exception {
		edt(() -> null);
		JOptionPane open = optionPane();
		if (open != null) {
			edt(() -> {
				SwingUtilities.getWindowAncestor(open).dispose();
				frame.dispose();
				return null;
			});
			fail("dialog open: " + open.getMessage());
		}
		if (!uncaught.isEmpty())
			throw new AssertionError("uncaught exception", uncaught.get(0));
		edt(() -> {
			frame.dispose();
			return null;
		});
	}

	static <T> T edt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	static void click(Object frame, String button) throws Exception {
		edt(() -> {
			((javax.swing.AbstractButton) field(frame, button)).doClick();
			return null;
		});
	}

	/** Selects the entry or the tab of a JComboBox or JTabbedPane field. */
	static void select(Object frame, String field, int index) throws Exception {
		edt(() -> {
			Object c = field(frame, field);
			if (c instanceof javax.swing.JTabbedPane)
				((javax.swing.JTabbedPane) c).setSelectedIndex(index);
			else
				((javax.swing.JComboBox<?>) c).setSelectedIndex(index);
			return null;
		});
	}

	static void setText(Object frame, String textField, String text) throws Exception {
		edt(() -> {
			((javax.swing.text.JTextComponent) field(frame, textField)).setText(text);
			return null;
		});
	}

	static String text(Object frame, String component) throws Exception {
		return edt(() -> {
			Object c = field(frame, component);
			if (c instanceof javax.swing.JLabel)
				return ((javax.swing.JLabel) c).getText();
			return ((javax.swing.text.JTextComponent) c).getText();
		});
	}

	/** A private field of the object or of its classes, by name. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}

	/** Waits until the label or text field shows something that starts with the text; returns it. */
	static String shows(Object frame, String component, String start) throws InterruptedException {
		return waitFor(() -> {
			try {
				String text = text(frame, component);
				return text.startsWith(start) ? text : null;
			} catch (Exception e) {
				return null;
			}
		});
	}

	/** The condition, false when it throws. */
	static boolean holds(Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			return false;
		}
	}

	/** The showing window of that type, or null. */
	static <T extends Window> T showing(Class<T> type) {
		for (Window x : Window.getWindows())
			if (type.isInstance(x) && x.isShowing())
				return type.cast(x);
		return null;
	}

	static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			T t = condition.get();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/**
	 * Runs the action on the event thread, waits for the JOptionPane it opens, answers it with the
	 * value (JOptionPane.YES_OPTION, NO_OPTION, OK_OPTION) and returns its message.
	 */
	static String answer(int value, Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		JOptionPane pane = waitFor(Gui::optionPane);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeLater(() -> pane.setValue(value));
		waitFor(() -> !pane.isShowing());
		edt(() -> null);
		return message;
	}

	/** Waits for the next JOptionPane, answers OK and returns its message. */
	static String optionMessageAndOk() throws Exception {
		return answer(JOptionPane.OK_OPTION, () -> {
		});
	}

	/** Runs the action, waits for the JFileChooser it opens and approves the file. */
	static void choose(File file, Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		JFileChooser chooser = waitFor(() -> find(JFileChooser.class));
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitFor(() -> !chooser.isShowing());
		edt(() -> null);
	}

	/** Clicks the button and returns the message of the dialog it opens, answered with OK. */
	static String clickForMessage(Object frame, String button) throws Exception {
		return answer(JOptionPane.OK_OPTION, press(frame, button));
	}

	/** A click on the button, to run on the event thread. */
	static Runnable press(Object frame, String button) {
		return () -> ((javax.swing.AbstractButton) field(frame, button)).doClick();
	}

	static JOptionPane optionPane() {
		return find(JOptionPane.class);
	}

	private static <T extends Component> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) {
				T t = find(type, w);
				if (t != null)
					return t;
			}
		return null;
	}

	private static <T extends Component> T find(Class<T> type, Container c) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find(type, (Container) child);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
