/*
 * Colours of the robot's operator screens that the items paint with.
 */
package UR_URCap_Style;

import java.awt.Color;

public class UR_Style {
	/** A light gray, used for outer borders. */
	public static final Color GRAY_5 = new Color(190, 190, 190);
	/** The blue of active parts, such as a slider's filled track and its thumb. */
	public static final Color UR_BLUE = new Color(0, 110, 200);
}
