/*
 * Spacing and field sizes shared by the palette entries and property sections of the items, so
 * every panel lays out its rows alike.
 */
package Style;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

public class GUI {
	private static final int VERY_SMALL_VERTICAL_SPACING = 3;
	private static final int SMALL_VERTICAL_SPACING = 8;
	private static final int HORIZONTAL_SPACING = 15;
	private static final int SMALL_HORIZONTAL_SPACING = 5;
	private static final int TEXT_FIELD_HEIGHT = 24;

	public static Component createVerySmallVerticalSpacing() {
		return Box.createRigidArea(new Dimension(0, VERY_SMALL_VERTICAL_SPACING));
	}

	public static Component createSmallVerticalSpacing() {
		return Box.createRigidArea(new Dimension(0, SMALL_VERTICAL_SPACING));
	}

	public static Component createHorizontalSpacing() {
		return Box.createRigidArea(new Dimension(HORIZONTAL_SPACING, 0));
	}

	public static Component createSmallHorizontalSpacing() {
		return Box.createRigidArea(new Dimension(SMALL_HORIZONTAL_SPACING, 0));
	}

	/**
	 * A new Dimension on each call, so a caller that changes it does not change the others'.
	 */
	public static Dimension getSizeStringTextField() {
		return new Dimension(150, TEXT_FIELD_HEIGHT);
	}

	public static Dimension getSizeIntTextField() {
		return new Dimension(60, TEXT_FIELD_HEIGHT);
	}
}
