package com.welberel.sample;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * Covers the tab pane of SampleNKHwWindow while no terminal is connected: it greys the tabs and
 * takes every mouse event, so none reaches them while it is visible.
 */
@SuppressWarnings("serial")
public class GlassPane extends JComponent {

	public GlassPane() {
		MouseAdapter swallow = new MouseAdapter() {};
		addMouseListener(swallow);
		addMouseMotionListener(swallow);
		addMouseWheelListener(swallow);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(128, 128, 128, 96));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
