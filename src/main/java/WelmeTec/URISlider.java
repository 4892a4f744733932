/*
 * Wraps a Swing JSlider as an item of an interface builder. The range, orientation, inversion,
 * track, tick and label settings live in fields. initialize copies them into the slider, and the
 * property panels from getProperties change them through the setNew… methods, which update the
 * field and the live slider together. applyXMLToComponent and getURIXMLInfo read and write the
 * same fields as XML child elements, and the bc… getters with convertOldVersion carry them over by
 * reflection. The slider's value is bound to an Integer-only URIExpression_2 that is edited in an
 * external expression editor. A nested BasicSliderUI draws the rounded, partly blue track and
 * round thumb of the palette sample built by getLibComponent.
 */
package WelmeTec;

import Style.GUI;

import UR.Variable;
import UR.Variable.VariableType;

import URIExpression.URIExpressionSubmitCallback;
import URIExpression.URIExpression_2;
import URIExpression.URIExpression_2.ActionTypes;
import URIExpression.URIExpression_2.ObjectTypes;
import URIExpression.URIExpression_2.ObjectTypesAllowed;

import URI_Builder.URI_Builder_contribution;

import UR_URCap_Style.UR_Style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSliderUI;
import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The fields, not the JSlider, hold the settings. A new setting needs its own field plus a line in
 * initialize, a reader and a writer for XML, a line in getCopy and a bc getter read by
 * convertOldVersion; otherwise it is lost on one of those paths.
 */
public class URISlider extends URI_Item {
	/**
	 * Created once in the constructor and returned by getComponent. Its default mouse listeners
	 * are removed there, so pressing on it does not move the thumb.
	 */
	private JSlider slider;
	/**
	 * Assigned only when getPropertyTicks builds the tick section. evaluateTicks reads both, and
	 * it runs only from listeners created in that same method, so they are set by the time it
	 * runs.
	 */
	private JComboBox<Boolean> comboBoxPaintTicks;
	private JComboBox<Boolean> comboBoxSnapToTicks;
	
	/**
	 * Assigned in getPropertyValue and null until that panel has been built, which is why
	 * updateURIExpression checks it first.
	 */
	private JTextField uriExpressTextField;
	
	/**
	 * Range limits kept in step with the slider. The range text fields accept only a min below max
	 * and a max above min, while XML loading and convertOldVersion set them without that check.
	 */
	private int	minValue = 0; 
	private int maxValue = 100; 
	/**
	 * Holds a JSlider orientation constant: 0 is JSlider.HORIZONTAL and 1 is JSlider.VERTICAL. XML
	 * stores the number, and the property combo box shows the matching name.
	 */
	private int orientation = JSlider.HORIZONTAL;
	private boolean bInverted = false;
	private boolean bPaintTrack = true;
	/**
	 * When both spacings are 0 there are no ticks; evaluateTicks then resets the paint and snap
	 * combo boxes to false and disables them.
	 */
	private int minorTickSpacing = 5;
	private int majorTickSpacing = 10;
	private boolean bPaintTicks = false;
	private boolean bSnapToTick = false;
	private boolean bPaintLabels = false;
	/**
	 * Null means no custom table. initialize hands it to setLabelTable, the label table model
	 * lists it sorted by key, and XML stores each entry as a Key and Value pair inside the
	 * Dictionary element.
	 */
	private Hashtable<Integer, JLabel> labelDict = null; //table with labels, on which integer key corresponds?
	
	/**
	 * Binds the slider's value to an IO input, IO output or variable of Integer type. It is built
	 * in the constructor with action type Get and replaced by a copy in getCopy.
	 */
	private URIExpression_2 valueURIExpr;
	/**
	 * Set by setValueInfo and convertOldVersion, and written back unchanged by bcGetURIXMLInfo. It
	 * stays null when neither has run.
	 */
	private String sValueURIExpr; //value expression as read from xml
	
	/**
	 * Used as the caption of the palette entry and passed to getPropertyType as the item's type
	 * name.
	 */
	private static final String LIB_TEXT = "Slider";
	
	//XML attributes
	private static final String ATTRIBUTE_RANGE = "Range";
	/**
	 * Child element names. "Paint" appears under both Ticks and Labels, and "Value" names both the
	 * item's value and a label's text. Each reader compares names only among one parent's
	 * children, so the repeats do not clash.
	 */
	private static final String ATTRIBUTE_RANGE_MIN = "Min";
	private static final String ATTRIBUTE_RANGE_MAX = "Max";
	private static final String ATTRIBUTE_ORIENTATION = "Orientation";
	private static final String ATTRIBUTE_INVERTED = "Inverted";
	private static final String ATTRIBUTE_PAINTTRACK = "PaintTrack";
	private static final String ATTRIBUTE_TICKS = "Ticks";
	private static final String ATTRIBUTE_TICKS_MINOR = "MinorSpaces";
	private static final String ATTRIBUTE_TICKS_MAJOR = "MajorSpaces";
	private static final String ATTRIBUTE_TICKS_PAINT = "Paint";
	private static final String ATTRIBUTE_TICKS_SNAP = "SnapToTicks";
	private static final String ATTRIBUTE_LABELS = "Labels";
	private static final String ATTRIBUTE_LABELS_PAINT = "Paint";
	private static final String ATTRIBUTE_LABELS_LIB = "Dictionary";
	private static final String ATTRIBUTE_LABELS_LIB_LABEL = "Label";
	private static final String ATTRIBUTE_LABELS_LIB_LABEL_KEY = "Key";
	private static final String ATTRIBUTE_LABELS_LIB_LABEL_VALUE = "Value";
	private static final String ATTRIBUTE_VALUE = "Value";
	
	/**
	 * Names shown in the orientation combo box. setNewOrientation and getOrientationAsString map
	 * them to and from the JSlider constants.
	 */
	private static final String ORIENTATION_HORIZONTAL = "Horizontal";
	private static final String ORIENTATION_VERTICAL = "Vertical";
	
	/**
	 * Draws a 15-pixel track centred across the slider: a gray border, a white inner band and a
	 * blue fill from one end up to the thumb centre. It also draws a 27-pixel round blue thumb and
	 * no focus mark. The three shapes are recomputed in calculateTrackRect and only read in
	 * paintTrack, so painting relies on layout having run first.
	 */
	private static class CustomSliderUI extends BasicSliderUI {
		/**
		 * TRACK_HEIGHT applies to horizontal sliders and TRACK_WIDTH to vertical ones.
		 * BORDER_WIDTH is the inset of the white band, and BORDER_WIDTH plus BACKGROUND_WIDTH is
		 * the inset of the blue fill.
		 */
		private static final int TRACK_HEIGHT = 15;
		private static final int TRACK_WIDTH = 15;
		private static final int TRACK_ARC = 15;
		private static final Dimension THUMB_SIZE = new Dimension(27, 27);
		private static final int BORDER_WIDTH = 1;
		private static final int BACKGROUND_WIDTH = 3;
		/**
		 * These shapes are reused and reset on every layout instead of being created on each
		 * paint.
		 */
		private final RoundRectangle2D.Float trackShapeBorder = new RoundRectangle2D.Float();
		private final RoundRectangle2D.Float trackShapeBackground = new RoundRectangle2D.Float();
		private final RoundRectangle2D.Float trackShape = new RoundRectangle2D.Float();
		
		public CustomSliderUI(final JSlider b) {
			super(b);
		}
		/**
		 * Lets BasicSliderUI compute the track first, then narrows it across the slider to 15
		 * pixels and centres it in the space the base class gave.
		 */
		@Override
		protected void calculateTrackRect() {
			super.calculateTrackRect();
			if (isHorizontal()) {
				// Centring example: a horizontal track 27 high at y = 10 becomes y = 10 + (27 -
				// 15) / 2 = 16 with height 15. A vertical track is narrowed the same way along x.
				trackRect.y = trackRect.y + (trackRect.height - TRACK_HEIGHT) / 2;
				trackRect.height = TRACK_HEIGHT;
			} else {
				trackRect.x = trackRect.x + (trackRect.width - TRACK_WIDTH) / 2;
				trackRect.width = TRACK_WIDTH;
			}
			// The three shapes nest. The border uses the full track with arc 15, the white band is
			// inset 1 with arc 13, and the blue fill is inset 1 + 3 = 4 per side. For a 15-high
			// track the blue fill is 15 - 10 = 5 high with arc 15 - 8 = 7.
			trackShapeBorder.setRoundRect(trackRect.x, trackRect.y, trackRect.width, trackRect.height, TRACK_ARC, TRACK_ARC);
			trackShapeBackground.setRoundRect(trackRect.x + BORDER_WIDTH, trackRect.y + BORDER_WIDTH, trackRect.width - BORDER_WIDTH * 2, trackRect.height - BORDER_WIDTH * 2, TRACK_ARC - BORDER_WIDTH * 2, TRACK_ARC - BORDER_WIDTH * 2);
			trackShape.setRoundRect(trackRect.x + BORDER_WIDTH + BACKGROUND_WIDTH, trackRect.y + BORDER_WIDTH + BACKGROUND_WIDTH, trackRect.width - (BORDER_WIDTH * 2 + BACKGROUND_WIDTH * 2), trackRect.height - (BORDER_WIDTH * 2 + BACKGROUND_WIDTH * 2), TRACK_ARC - (BORDER_WIDTH + BACKGROUND_WIDTH) * 2, TRACK_ARC - (BORDER_WIDTH + BACKGROUND_WIDTH) * 2);
		}
		@Override
		protected void calculateThumbLocation() {
			// The base class places the thumb along the track first; this then centres it across
			// the narrowed track.
			super.calculateThumbLocation();
			if (isHorizontal()) {
				// With a 15-high track and a 27-high thumb, thumb.y = track.y + (15 - 27) / 2 =
				// track.y - 6, so the thumb overhangs the track by 6 pixels on each side.
				thumbRect.y = trackRect.y + (trackRect.height - thumbRect.height) / 2;
			} else {
				thumbRect.x = trackRect.x + (trackRect.width - thumbRect.width) / 2;
			}
		}
		/**
		 * Fixes the thumb at 27 by 27, which also feeds the base class's layout of the track
		 * length.
		 */
		@Override
		protected Dimension getThumbSize() {
			return THUMB_SIZE;
		}
		/**
		 * Reads the slider field inherited from BasicSliderUI, so it reflects orientation changes
		 * made after the UI was installed.
		 */
		private boolean isHorizontal() {
			return slider.getOrientation() == JSlider.HORIZONTAL;
		}
		/**
		 * Turns on antialiasing before the base class paints track, ticks, labels and thumb, so
		 * the rounded track and oval thumb have smooth edges.
		 */
		@Override
		public void paint(final Graphics g, final JComponent c) {
			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			super.paint(g, c);
		}
		@Override
		public void paintTrack(final Graphics g) {
			String toDo = "worden labels correct geplaatst?";
			String toDo2 = "worden ticks correct getekend?";

			final Graphics2D g2 = (Graphics2D) g;
			// The clip is saved because both the white band and the blue fill narrow it. It is
			// restored after each step so later painting (ticks, labels, thumb) is not cut off.
			final Shape clip = g2.getClip();
			final boolean horizontal = isHorizontal();
			boolean inverted = slider.getInverted();
			g2.setColor(UR_Style.GRAY_5); //color of outer border
			g2.fill(trackShapeBorder);
			g2.setColor(Color.WHITE); //color of the background inside the border
			g2.setClip(trackShapeBackground);
			g2.fill(trackShapeBackground);
			g2.setClip(clip);

			// The local flag is flipped for left-to-right components, so below it means fill from
			// coordinate 0 up to the thumb. Trace for a horizontal, not inverted, left-to-right
			// slider: the flag becomes true, the clip runs from x = 0 to the thumb centre, and the
			// blue runs from the left end to the thumb.
			boolean ltr = slider.getComponentOrientation().isLeftToRight();
			if ( ltr ) {
				inverted = !inverted;
			}

			/*BLUE TRACK*/
			if (horizontal) {
				// Thumb centre along the track. clipRect intersects with the current clip, so only
				// the part of trackShape on one side of this point gets filled.
				final int thumb = thumbRect.x + thumbRect.width / 2;
				if (inverted) {
					g2.clipRect(0, 0, thumb, slider.getHeight());
				} else {
					g2.clipRect(thumb, 0, slider.getWidth() - thumb, slider.getHeight());
				}
			} else {
				// The vertical case uses the y centre. With the flag true after the flip, the clip
				// covers y = 0 down to the thumb centre, so the blue runs from the top end to the
				// thumb.
				final int thumb = thumbRect.y + thumbRect.height / 2;
				if (inverted) {
					g2.clipRect(0, 0, slider.getWidth(), thumb);
				} else {
					g2.clipRect(0, thumb, slider.getWidth(), slider.getHeight() - thumb);
				}
			}
			// Fills only the innermost shape, so the border and the white band stay visible around
			// the blue part.
			g2.setColor(UR_Style.UR_BLUE);
			g2.fill(trackShape);
			g2.setClip(clip);
		}
		
		/**
		 * Fills the whole thumb rectangle with a blue circle and draws no outline; the look does
		 * not depend on enabled state or focus.
		 */
		@Override
		public void paintThumb(final Graphics g) {
			g.setColor(UR_Style.UR_BLUE);
			g.fillOval(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
		}
		/**
		 * Drawing no focus mark keeps the track free of the base class's focus outline.
		 */
		@Override
		public void paintFocus(final Graphics g) {
			//intentionally left empty
		}
	}
	
	/**
	 * Builds only the value expression and a bare JSlider. The stored settings reach the slider
	 * later, when initialize copies the fields into it, so anything loaded into the fields after
	 * construction takes effect only there.
	 */
	public URISlider(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
	
		String toDo = "nog andere types? Double? String? Boolean? Boolean heeft geen nut! String kan eventueel wel met een interpreter er tussen in, dat je dan werkt met de labels." 
		+"Idem voor double, dan kan je werken met de min en max waarde en interpoleren. De labels kan je dan automatisch genereren op basis van minor and major tick spacing"
		+"Maar dat zou dan willen zeggen dat je eerst value laat invullen, en op basis daarvan bepaald wat er moet gebeuren? "
		+"Laten we dan labels toe bij integer value? Best wel zeker? Maar dan wel aangeven bij string dat labels gegeven moeten worden, en snap to tick is dan standaard true";
		
		// Only Integer variables are accepted, matching the slider's int value.
		// fireVariableChanged clears the binding when the bound variable's type leaves this list.
		VariableType[] variableTypesAllowed = {VariableType.Integer};
		ObjectTypesAllowed[] objectTypesAllowed = {ObjectTypesAllowed.IOInput, ObjectTypesAllowed.IOOutput, ObjectTypesAllowed.Variables};
		// Starts as a Get expression over IO inputs, IO outputs and variables, the same object set
		// that setNewActionType picks for Get.
		valueURIExpr = new URIExpression_2(ActionTypes.Get, variableTypesAllowed, objectTypesAllowed, false);
		sValueURIExpr = null;
		
		slider = new JSlider();
		// Removes the JSlider's own mouse listeners, among them the UI's press handling, so
		// pressing on the item in the builder does not drag the thumb. Mouse handling for moving
		// the item is added in initialize, which has the contribution.
		for (MouseListener l : slider.getMouseListeners()) {				//remove the default mouse listeners of the JSlider
	        slider.removeMouseListener(l);
	    }
		
		String here = "uncomment. following gives error in Build! URISlider.java:[241,87] incompatible types: java.util.Hashtable<java.lang.Integer,javax.swing.JComponent> cannot be converted to java.util.Hashtable<java.lang.Integer,javax.swing.JLabel>";
	}

	/**
	 * Lists general attributes by name. The slider's own settings are not in this list;
	 * getProperties adds their panels directly.
	 */
	@Override
	public String[] getCustomizableAttributes() {
		return new String[]{"Parent",
				"Visible",
				"Enabled",
				"Location",
				"Size",
				"Border",
				"BackgroundColor",
				"ForegroundColor"};
	}

	/**
	 * Only detaches listeners from the slider. The fields and the value expression are left as
	 * they are.
	 */
	@Override
	public void deleteItem(URI_Builder_contribution contribution) {
		deleteListeners(slider);
	}

	/**
	 * Copies the stored settings into the slider so it matches the fields, whether they came from
	 * defaults, XML, getCopy or convertOldVersion.
	 */
	@Override
	public void initialize(URI_Builder_contribution contribution) {
		initializeComponent(slider);
		// The minimum is set before the maximum. JSlider's range model keeps min no greater than
		// max on each call. Loading min 200 and max 300 over the default 0..100 first raises the
		// maximum to 200, then sets it to 300.
		slider.setMinimum(minValue);
		slider.setMaximum(maxValue);
		slider.setOrientation(orientation);
		slider.setInverted(bInverted);
		slider.setPaintTrack(bPaintTrack);
		slider.setPaintTicks(bPaintTicks);
		slider.setMinorTickSpacing(minorTickSpacing);
		slider.setMajorTickSpacing(majorTickSpacing);
		slider.setSnapToTicks(bSnapToTick);
		// The label table is set before label painting is turned on. JSlider.setPaintLabels(true)
		// with no table and a major spacing above 0 builds standard numeric labels, so placing a
		// stored dictionary first keeps it in use.
		slider.setLabelTable(labelDict);
		slider.setPaintLabels(bPaintLabels);
		
		// Attached here rather than in the constructor because it needs the contribution, which
		// only initialize receives.
		setMouseListenerMoveComponent(slider, contribution);
	}
	
	/**
	 * Builds the palette entry: a caption above a small sample slider drawn with CustomSliderUI.
	 * The sample loses its default mouse listeners and gets the contribution's palette listeners
	 * instead, so pressing and dragging it goes to the builder rather than moving the thumb. The
	 * sample is separate from any item's slider.
	 */
	public static JPanel getLibComponent(final URI_Builder_contribution contribution) {
		JPanel panel = new JPanel();
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JTextArea libSliderText = new JTextArea();
		libSliderText.setAlignmentX(Component.LEFT_ALIGNMENT);
		libSliderText.setText(LIB_TEXT);
		libSliderText.setEditable(false);
		// With no highlighter and no focus, the caption cannot be selected or edited.
		libSliderText.setHighlighter(null);
		libSliderText.setFocusable(false);
		
		// Capping the maximum at the preferred size stops the vertical BoxLayout from stretching
		// the caption to the panel's width.
		libSliderText.setMaximumSize(libSliderText.getPreferredSize());
		
		final JSlider libSlider = new JSlider();
		// The sample gets CustomSliderUI; an item's own slider is created in the constructor
		// without it.
		libSlider.setUI(new CustomSliderUI(libSlider));
		libSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		libSlider.setBackground(Color.WHITE);
		libSlider.setFocusable(false);
		
		for (MouseListener l : libSlider.getMouseListeners()) {				//remove the default mouse listeners of the JSlider
	        libSlider.removeMouseListener(l);
	    }
	    
		// Fixes the sample at 90 pixels wide and LIBOBJECTSIZE's height as its preferred, minimum
		// and maximum size, so BoxLayout neither grows nor shrinks it.
		Dimension sizeLibComp = LIBOBJECTSIZE;
		sizeLibComp.width = 90;
		libSlider.setPreferredSize(sizeLibComp);
		libSlider.setMinimumSize(sizeLibComp);
		libSlider.setMaximumSize(sizeLibComp);
		
		// The palette mouse listener is looked up with URISlider.class, and the motion listener
		// with the sample component itself.
		libSlider.addMouseListener(contribution.getLibComponentMouseListener(URISlider.class));
		libSlider.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libSlider));
		
		panel.add(libSliderText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libSlider);
		
		// Capping the panel at its preferred size keeps the entry compact when the palette stacks
		// several of them.
		panel.setMaximumSize(panel.getPreferredSize());
		return panel;
	}
	
	@Override
	public JComponent getComponent() {
		return slider;
	}

	/**
	 * Builds a new panel on each call: general sections first, then value, range, orientation,
	 * inverted, paint track, ticks and labels. The value and ticks sections reassign
	 * uriExpressTextField and both tick combo boxes, so those fields refer to the most recently
	 * built panel.
	 */
	@Override
	public JPanel getProperties(URI_Builder_contribution contribution) {
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		propPanel.setLayout(new BoxLayout(propPanel, BoxLayout.Y_AXIS));
		propPanel.setBackground(PANEL_BACKGROUND);
		
		propPanel.add(getPropertyType(LIB_TEXT, contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyId(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyParent(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyLayeredPosition(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyVisible(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyEnabled(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyLocation(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertySize(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyBorder(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyForegroundColor(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyValue(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyRange(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyOrientation(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyInverted(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyPaintTrack(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyTicks(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyLabels(contribution));
		
		// Setting the minimum to the preferred size stops an enclosing layout from squeezing the
		// sections together.
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		return propPanel;
	}
	
	
	/**
	 * Two integer fields for the range. Each commits on Enter or on losing focus. If the text is
	 * not an integer, or would make min reach max or max fall to min, the stored value is put
	 * back. Otherwise the new value is applied and the file is marked edited.
	 */
	private JPanel getPropertyRange(final URI_Builder_contribution contribution) {
		JPanel jPanelRange = new JPanel();
		jPanelRange.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelRange.setLayout(new BoxLayout(jPanelRange, BoxLayout.Y_AXIS));
		jPanelRange.setBackground(PANEL_BACKGROUND);
		
		JPanel jPanelMinValue = new JPanel();
		jPanelMinValue.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelMinValue.setLayout(new BoxLayout(jPanelMinValue, BoxLayout.X_AXIS));
		jPanelMinValue.setBackground(jPanelRange.getBackground());
		
		JPanel jPanelMaxValue = new JPanel();
		jPanelMaxValue.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelMaxValue.setLayout(new BoxLayout(jPanelMaxValue, BoxLayout.X_AXIS));
		jPanelMaxValue.setBackground(jPanelRange.getBackground());
		
		JTextArea textAreaRange = new JTextArea();
		textAreaRange.setText("Range:");
		textAreaRange.setAlignmentX(Component.LEFT_ALIGNMENT);
		textAreaRange.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaRange.setMinimumSize(textAreaRange.getPreferredSize());
		textAreaRange.setMaximumSize(textAreaRange.getPreferredSize());
		textAreaRange.setEditable(false);
		textAreaRange.setFocusable(false);
		
		JTextArea textAreaMinValue = new JTextArea();
		textAreaMinValue.setText("Min:");
		textAreaMinValue.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaMinValue.setMinimumSize(textAreaMinValue.getPreferredSize());
		textAreaMinValue.setMaximumSize(textAreaMinValue.getPreferredSize());
		textAreaMinValue.setEditable(false);
		textAreaMinValue.setFocusable(false);
		
		JTextArea textAreaMaxValue = new JTextArea();
		textAreaMaxValue.setText("Max:");
		textAreaMaxValue.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaMaxValue.setMinimumSize(textAreaMaxValue.getPreferredSize());
		textAreaMaxValue.setMaximumSize(textAreaMaxValue.getPreferredSize());
		textAreaMaxValue.setEditable(false);
		textAreaMaxValue.setFocusable(false);
		
		final JTextField textFieldMinValue = new JTextField();
		textFieldMinValue.setText(Integer.toString(minValue));
		textFieldMinValue.setAlignmentY(Component.CENTER_ALIGNMENT);
		textFieldMinValue.setMinimumSize(GUI.getSizeIntTextField());
		textFieldMinValue.setPreferredSize(GUI.getSizeIntTextField());
		textFieldMinValue.setMaximumSize(GUI.getSizeIntTextField());
		// Example with max 100: typing 100 or "abc" restores the old min. Typing 20 sets min to 20
		// and recentres the thumb at 20 + (100 - 20) / 2 = 60.
		textFieldMinValue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	int newMinValue = 0;
            	try {
            		newMinValue = Integer.parseInt(((JTextField) e.getSource()).getText());
            	} catch (NumberFormatException exception) {
            		textFieldMinValue.setText(Integer.toString(minValue));
            		return;
            	}
            	// A rejected value changes neither field nor slider and does not mark the file
            	// edited; only the text is restored.
            	if (newMinValue >= maxValue) {
            		textFieldMinValue.setText(Integer.toString(minValue)); //invalid value, restore the current value on screen
            		return;
            	}
                setNewMinValue(newMinValue);
                contribution.setFileEdited(true);
            }
        });
		// Losing focus commits the typed text by posting the field's own action event, so clicking
		// elsewhere behaves like pressing Enter.
		textFieldMinValue.addFocusListener(new FocusAdapter() {
			@Override
		    public void focusLost(FocusEvent e) {
				// The isShowing check stops a field that is no longer on screen from committing
				// its text.
				if (textFieldMinValue.isShowing()) {
					textFieldMinValue.postActionEvent();
				}
		    }
		});
		
		final JTextField textFieldMaxValue = new JTextField();
		textFieldMaxValue.setText(Integer.toString(maxValue));
		textFieldMaxValue.setAlignmentY(Component.CENTER_ALIGNMENT);
		textFieldMaxValue.setMinimumSize(GUI.getSizeIntTextField());
		textFieldMaxValue.setPreferredSize(GUI.getSizeIntTextField());
		textFieldMaxValue.setMaximumSize(GUI.getSizeIntTextField());
		textFieldMaxValue.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	int newMaxValue = 0;
            	try {
            		newMaxValue = Integer.parseInt(((JTextField) e.getSource()).getText());
            	} catch (NumberFormatException exception) {
            		textFieldMaxValue.setText(Integer.toString(maxValue));
            		return;
            	}
            	// Example with min 0: typing 0 or -5 restores the old max. Typing 50 passes and
            	// calls setNewMaxValue(50), which recentres the thumb at 25.
            	if (newMaxValue <= minValue) {
            		textFieldMaxValue.setText(Integer.toString(maxValue)); //invalid value, restore the current value on screen
            		return;
            	}
            	setNewMaxValue(newMaxValue);
                contribution.setFileEdited(true);
            }
        });
		textFieldMaxValue.addFocusListener(new FocusAdapter() {
			@Override
		    public void focusLost(FocusEvent e) {
				if (textFieldMaxValue.isShowing()) {
					textFieldMaxValue.postActionEvent();
				}
		    }
		});
		
		jPanelMinValue.add(GUI.createHorizontalSpacing());
		jPanelMinValue.add(textAreaMinValue);
		jPanelMinValue.add(GUI.createSmallHorizontalSpacing());
		jPanelMinValue.add(textFieldMinValue);
		jPanelMinValue.setMinimumSize(jPanelMinValue.getPreferredSize());
		
		jPanelMaxValue.add(GUI.createHorizontalSpacing());
		jPanelMaxValue.add(textAreaMaxValue);
		jPanelMaxValue.add(GUI.createSmallHorizontalSpacing());
		jPanelMaxValue.add(textFieldMaxValue);
		jPanelMaxValue.setMinimumSize(jPanelMaxValue.getPreferredSize());
		
		jPanelRange.add(textAreaRange);
		jPanelRange.add(GUI.createVerySmallVerticalSpacing());
		jPanelRange.add(jPanelMinValue);
		jPanelRange.add(GUI.createVerySmallVerticalSpacing());
		jPanelRange.add(jPanelMaxValue);
		
		jPanelRange.setMinimumSize(jPanelRange.getPreferredSize());
		
		return jPanelRange;
	}
	
	/**
	 * The combo box starts at the name of the stored orientation. Choosing an entry converts it
	 * back to a JSlider constant in setNewOrientation and marks the file edited.
	 */
	private JPanel getPropertyOrientation(final URI_Builder_contribution contribution) {
		JPanel jPanelOrientation = new JPanel();
		jPanelOrientation.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelOrientation.setLayout(new BoxLayout(jPanelOrientation, BoxLayout.X_AXIS));
		jPanelOrientation.setBackground(PANEL_BACKGROUND);
		
		JTextArea textAreaOrientation = new JTextArea();
		textAreaOrientation.setText("Orientation:");
		textAreaOrientation.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaOrientation.setMinimumSize(textAreaOrientation.getPreferredSize());
		textAreaOrientation.setMaximumSize(textAreaOrientation.getPreferredSize());
		textAreaOrientation.setEditable(false);
		textAreaOrientation.setFocusable(false);
		
		String[] orientationTypes = {ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL};
		JComboBox<String> comboBoxOrientation = new JComboBox<>(orientationTypes);
		comboBoxOrientation.setAlignmentY(Component.CENTER_ALIGNMENT);
		// The selection is set before the listener is added, so building the panel fires no change
		// and does not mark the file edited. The same order is used for every combo box in these
		// panels.
		comboBoxOrientation.setSelectedItem(getOrientationAsString(orientation));
		comboBoxOrientation.setMinimumSize(comboBoxOrientation.getPreferredSize());
		comboBoxOrientation.setMaximumSize(comboBoxOrientation.getPreferredSize());
		comboBoxOrientation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewOrientation((String)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		jPanelOrientation.add(textAreaOrientation);
		jPanelOrientation.add(GUI.createSmallHorizontalSpacing());
		jPanelOrientation.add(comboBoxOrientation);
		jPanelOrientation.setMinimumSize(jPanelOrientation.getPreferredSize());
		
		return jPanelOrientation;
	}
	
	/**
	 * A Boolean combo box listing true before false, preselected with bInverted. A choice is
	 * applied to field and slider at once through setNewInverted.
	 */
	private JPanel getPropertyInverted(final URI_Builder_contribution contribution) {
		JPanel jPanelInverted = new JPanel();
		jPanelInverted.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelInverted.setLayout(new BoxLayout(jPanelInverted, BoxLayout.X_AXIS));
		jPanelInverted.setBackground(PANEL_BACKGROUND);
		
		JTextArea textAreaInverted = new JTextArea();
		textAreaInverted.setText("Inverted:");
		textAreaInverted.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaInverted.setMinimumSize(textAreaInverted.getPreferredSize());
		textAreaInverted.setMaximumSize(textAreaInverted.getPreferredSize());
		textAreaInverted.setEditable(false);
		textAreaInverted.setFocusable(false);
		
		Boolean[] invertedTypes = {true, false};
		JComboBox<Boolean> comboBoxInverted = new JComboBox<>(invertedTypes);
		comboBoxInverted.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxInverted.setSelectedItem(bInverted);
		comboBoxInverted.setMinimumSize(comboBoxInverted.getPreferredSize());
		comboBoxInverted.setMaximumSize(comboBoxInverted.getPreferredSize());
		comboBoxInverted.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewInverted((Boolean)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		jPanelInverted.add(textAreaInverted);
		jPanelInverted.add(GUI.createSmallHorizontalSpacing());
		jPanelInverted.add(comboBoxInverted);
		jPanelInverted.setMinimumSize(jPanelInverted.getPreferredSize());
		
		return jPanelInverted;
	}
	
	/**
	 * Same pattern as the inverted panel: the choice goes through setNewPaintTrack to the field
	 * and the slider, and the file is marked edited.
	 */
	private JPanel getPropertyPaintTrack(final URI_Builder_contribution contribution) {
		JPanel jPanelPaintTrack = new JPanel();
		jPanelPaintTrack.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelPaintTrack.setLayout(new BoxLayout(jPanelPaintTrack, BoxLayout.X_AXIS));
		jPanelPaintTrack.setBackground(PANEL_BACKGROUND);
		
		JTextArea textAreaPaintTrack = new JTextArea();
		textAreaPaintTrack.setText("Paint track:");
		textAreaPaintTrack.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaPaintTrack.setMinimumSize(textAreaPaintTrack.getPreferredSize());
		textAreaPaintTrack.setMaximumSize(textAreaPaintTrack.getPreferredSize());
		textAreaPaintTrack.setEditable(false);
		textAreaPaintTrack.setFocusable(false);
		
		Boolean[] paintTrackTypes = {true, false};
		JComboBox<Boolean> comboBoxPaintTrack = new JComboBox<>(paintTrackTypes);
		comboBoxPaintTrack.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxPaintTrack.setSelectedItem(bPaintTrack);
		comboBoxPaintTrack.setMinimumSize(comboBoxPaintTrack.getPreferredSize());
		comboBoxPaintTrack.setMaximumSize(comboBoxPaintTrack.getPreferredSize());
		comboBoxPaintTrack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewPaintTrack((Boolean)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		jPanelPaintTrack.add(textAreaPaintTrack);
		jPanelPaintTrack.add(GUI.createSmallHorizontalSpacing());
		jPanelPaintTrack.add(comboBoxPaintTrack);
		jPanelPaintTrack.setMinimumSize(jPanelPaintTrack.getPreferredSize());
		
		return jPanelPaintTrack;
	}
	
	/**
	 * Builds two spacing fields and two Boolean combo boxes. The spacing fields commit on Enter or
	 * on focus loss. The combo boxes are kept in fields because evaluateTicks enables, disables
	 * and resets them when both spacings become 0.
	 */
	private JPanel getPropertyTicks(final URI_Builder_contribution contribution) {
		JPanel jPanelTicks = new JPanel();
		jPanelTicks.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelTicks.setLayout(new BoxLayout(jPanelTicks, BoxLayout.Y_AXIS));
		jPanelTicks.setBackground(PANEL_BACKGROUND);
		
		// In this method these two rows hold the minor and the major spacing fields.
		JPanel jPanelMinValue = new JPanel();
		jPanelMinValue.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelMinValue.setLayout(new BoxLayout(jPanelMinValue, BoxLayout.X_AXIS));
		jPanelMinValue.setBackground(jPanelTicks.getBackground());
		
		JPanel jPanelMaxValue = new JPanel();
		jPanelMaxValue.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelMaxValue.setLayout(new BoxLayout(jPanelMaxValue, BoxLayout.X_AXIS));
		jPanelMaxValue.setBackground(jPanelTicks.getBackground());
		
		JPanel jPanelPaintTicks = new JPanel();
		jPanelPaintTicks.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelPaintTicks.setLayout(new BoxLayout(jPanelPaintTicks, BoxLayout.X_AXIS));
		jPanelPaintTicks.setBackground(jPanelTicks.getBackground());
		
		JPanel jPanelSnapToTicks = new JPanel();
		jPanelSnapToTicks.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelSnapToTicks.setLayout(new BoxLayout(jPanelSnapToTicks, BoxLayout.X_AXIS));
		jPanelSnapToTicks.setBackground(jPanelTicks.getBackground());
		
		JTextArea textAreaTicks = new JTextArea();
		textAreaTicks.setText("Ticks:");
		textAreaTicks.setAlignmentX(Component.LEFT_ALIGNMENT);
		textAreaTicks.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaTicks.setMinimumSize(textAreaTicks.getPreferredSize());
		textAreaTicks.setMaximumSize(textAreaTicks.getPreferredSize());
		textAreaTicks.setEditable(false);
		textAreaTicks.setFocusable(false);
		
		JTextArea textAreaMinorTickSpacing = new JTextArea();
		textAreaMinorTickSpacing.setText("Minor spacing:");
		textAreaMinorTickSpacing.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaMinorTickSpacing.setMinimumSize(textAreaMinorTickSpacing.getPreferredSize());
		textAreaMinorTickSpacing.setMaximumSize(textAreaMinorTickSpacing.getPreferredSize());
		textAreaMinorTickSpacing.setEditable(false);
		textAreaMinorTickSpacing.setFocusable(false);
		
		JTextArea textAreaMajorTickSpacing = new JTextArea();
		textAreaMajorTickSpacing.setText("Major spacing:");
		textAreaMajorTickSpacing.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaMajorTickSpacing.setMinimumSize(textAreaMajorTickSpacing.getPreferredSize());
		textAreaMajorTickSpacing.setMaximumSize(textAreaMajorTickSpacing.getPreferredSize());
		textAreaMajorTickSpacing.setEditable(false);
		textAreaMajorTickSpacing.setFocusable(false);
		
		JTextArea textAreaPaintTicks = new JTextArea();
		textAreaPaintTicks.setText("Paint:");
		textAreaPaintTicks.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaPaintTicks.setMinimumSize(textAreaPaintTicks.getPreferredSize());
		textAreaPaintTicks.setMaximumSize(textAreaPaintTicks.getPreferredSize());
		textAreaPaintTicks.setEditable(false);
		textAreaPaintTicks.setFocusable(false);
		
		JTextArea textAreaSnapToTicks = new JTextArea();
		textAreaSnapToTicks.setText("Snap to ticks:");
		textAreaSnapToTicks.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaSnapToTicks.setMinimumSize(textAreaSnapToTicks.getPreferredSize());
		textAreaSnapToTicks.setMaximumSize(textAreaSnapToTicks.getPreferredSize());
		textAreaSnapToTicks.setEditable(false);
		textAreaSnapToTicks.setFocusable(false);
		
		final JTextField textFieldMinorTickSpacing = new JTextField();
		textFieldMinorTickSpacing.setText(Integer.toString(minorTickSpacing));
		textFieldMinorTickSpacing.setAlignmentY(Component.CENTER_ALIGNMENT);
		textFieldMinorTickSpacing.setMinimumSize(GUI.getSizeIntTextField());
		textFieldMinorTickSpacing.setPreferredSize(GUI.getSizeIntTextField());
		textFieldMinorTickSpacing.setMaximumSize(GUI.getSizeIntTextField());
		textFieldMinorTickSpacing.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	// Unlike the range fields, no bound is checked here. Any parsed integer, including
            	// 0 or a negative one, goes to setNewMinorTickSpacing; only non-numeric text is
            	// rejected and restored.
            	int newMinorTickSpacing = 0;
            	try {
            		newMinorTickSpacing = Integer.parseInt(((JTextField) e.getSource()).getText());
            	} catch (NumberFormatException exception) {
            		textFieldMinorTickSpacing.setText(Integer.toString(minorTickSpacing));
            		return;
            	}
                setNewMinorTickSpacing(newMinorTickSpacing);
                contribution.setFileEdited(true);
            }
        });
		textFieldMinorTickSpacing.addFocusListener(new FocusAdapter() {
			@Override
		    public void focusLost(FocusEvent e) {
				if (textFieldMinorTickSpacing.isShowing()) {
					textFieldMinorTickSpacing.postActionEvent();
				}
		    }
		});
		
		final JTextField textFieldMajorTickSpacing = new JTextField();
		textFieldMajorTickSpacing.setText(Integer.toString(majorTickSpacing));
		textFieldMajorTickSpacing.setAlignmentY(Component.CENTER_ALIGNMENT);
		textFieldMajorTickSpacing.setMinimumSize(GUI.getSizeIntTextField());
		textFieldMajorTickSpacing.setPreferredSize(GUI.getSizeIntTextField());
		textFieldMajorTickSpacing.setMaximumSize(GUI.getSizeIntTextField());
		textFieldMajorTickSpacing.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	// Same handling as the minor spacing: non-numeric text restores the stored
            	// spacing, any integer is applied and marks the file edited.
            	int newMajorTickSpacing = 0;
            	try {
            		newMajorTickSpacing = Integer.parseInt(((JTextField) e.getSource()).getText());
            	} catch (NumberFormatException exception) {
            		textFieldMajorTickSpacing.setText(Integer.toString(majorTickSpacing));
            		return;
            	}
                setNewMajorTickSpacing(newMajorTickSpacing);
                contribution.setFileEdited(true);
            }
        });
		textFieldMajorTickSpacing.addFocusListener(new FocusAdapter() {
			@Override
		    public void focusLost(FocusEvent e) {
				if (textFieldMajorTickSpacing.isShowing()) {
					textFieldMajorTickSpacing.postActionEvent();
				}
		    }
		});
		
		// Both combo boxes are built from one item array; each gets its own model, so their
		// selections are independent.
		Boolean[] booleanValue = {true, false};
		comboBoxPaintTicks = new JComboBox<Boolean>(booleanValue);
		comboBoxPaintTicks.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxPaintTicks.setSelectedItem(bPaintTicks);
		// Starts enabled when either spacing is above 0. With minor 0 and major 10 it is enabled;
		// with both 0 it starts disabled.
		comboBoxPaintTicks.setEnabled(minorTickSpacing > 0 || majorTickSpacing > 0);
		comboBoxPaintTicks.setMinimumSize(comboBoxPaintTicks.getPreferredSize());
		comboBoxPaintTicks.setMaximumSize(comboBoxPaintTicks.getPreferredSize());
		comboBoxPaintTicks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewPaintTicks((Boolean)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		// Snap-to-ticks mirrors the paint combo box: same items, same enabled rule, and a listener
		// that calls setNewSnapToTicks and marks the file edited.
		comboBoxSnapToTicks = new JComboBox<Boolean>(booleanValue);
		comboBoxSnapToTicks.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxSnapToTicks.setSelectedItem(bSnapToTick);
		comboBoxSnapToTicks.setEnabled(minorTickSpacing > 0 || majorTickSpacing > 0);
		comboBoxSnapToTicks.setMinimumSize(comboBoxSnapToTicks.getPreferredSize());
		comboBoxSnapToTicks.setMaximumSize(comboBoxSnapToTicks.getPreferredSize());
		comboBoxSnapToTicks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewSnapToTicks((Boolean)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		jPanelMinValue.add(GUI.createHorizontalSpacing());
		jPanelMinValue.add(textAreaMinorTickSpacing);
		jPanelMinValue.add(GUI.createSmallHorizontalSpacing());
		jPanelMinValue.add(textFieldMinorTickSpacing);
		jPanelMinValue.setMinimumSize(jPanelMinValue.getPreferredSize());
		
		jPanelMaxValue.add(GUI.createHorizontalSpacing());
		jPanelMaxValue.add(textAreaMajorTickSpacing);
		jPanelMaxValue.add(GUI.createSmallHorizontalSpacing());
		jPanelMaxValue.add(textFieldMajorTickSpacing);
		jPanelMaxValue.setMinimumSize(jPanelMaxValue.getPreferredSize());
		
		jPanelPaintTicks.add(GUI.createHorizontalSpacing());
		jPanelPaintTicks.add(textAreaPaintTicks);
		jPanelPaintTicks.add(GUI.createSmallHorizontalSpacing());
		jPanelPaintTicks.add(comboBoxPaintTicks);
		jPanelPaintTicks.setMinimumSize(jPanelPaintTicks.getPreferredSize());
		
		jPanelSnapToTicks.add(GUI.createHorizontalSpacing());
		jPanelSnapToTicks.add(textAreaSnapToTicks);
		jPanelSnapToTicks.add(GUI.createSmallHorizontalSpacing());
		jPanelSnapToTicks.add(comboBoxSnapToTicks);
		jPanelSnapToTicks.setMinimumSize(jPanelSnapToTicks.getPreferredSize());
		
		jPanelTicks.add(textAreaTicks);
		jPanelTicks.add(GUI.createVerySmallVerticalSpacing());
		jPanelTicks.add(jPanelMinValue);
		jPanelTicks.add(GUI.createVerySmallVerticalSpacing());
		jPanelTicks.add(jPanelMaxValue);
		jPanelTicks.add(GUI.createVerySmallVerticalSpacing());
		jPanelTicks.add(jPanelPaintTicks);
		jPanelTicks.add(GUI.createVerySmallVerticalSpacing());
		jPanelTicks.add(jPanelSnapToTicks);
		
		jPanelTicks.setMinimumSize(jPanelTicks.getPreferredSize());
		
		return jPanelTicks;
	}
	
	/**
	 * Builds a paint-labels combo box and a two-column table over labelDict. Column 0 is the
	 * integer key and column 1 the label text, with rows sorted by key. Edits write straight into
	 * labelDict and are pushed to the slider with setLabelTable and repaint.
	 */
	private JPanel getPropertyLabels(final URI_Builder_contribution contribution) {
		String toDo = "complete";
		String toDo4 = "Labels worden niet gepaint als er geen ticks zijn (bij standaard labels, dus hashtable null) of als er geen hashtable is!"
				+ "(dus labels worden wel gepaint als er een hashtabel is, ongeacht of er ticks zijn en of die gepaint worden).";
		String toDo2 = "error occurs if minValue is veranderd wanneer setPaintLabels eerst uitgevoerd is en nadien setPaintLabels(null). Dit omdat bij init, de labels niet getekend zijn in deze manier. Dus niet eerst PaintLabels true zetten en dan LabelTabel(null)."
				+ "!Dit is omdat wanneer setLabelTable null wordt gezet en setPaintLabels nadien op true, dan wordt labelTable eigenlijk slider.createStandardLabels(10). Dus implementeer dit dan ook op deze manier in properties."
				+ "Dus wanneer labelTable empty is is paintLabels automatisch false. Wanneer labelTable empty is en paintLabels true wordt gezet, wordt labelTable automatisch gevuld met createStandardLabels(10)!";
		
		JPanel jPanelLabels = new JPanel();
		jPanelLabels.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelLabels.setLayout(new BoxLayout(jPanelLabels, BoxLayout.Y_AXIS));
		jPanelLabels.setBackground(PANEL_BACKGROUND);
		
		JPanel jPanelPaintLabels = new JPanel();
		jPanelPaintLabels.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelPaintLabels.setLayout(new BoxLayout(jPanelPaintLabels, BoxLayout.X_AXIS));
		jPanelPaintLabels.setBackground(jPanelLabels.getBackground());
		
		JPanel jPanelLabelDict = new JPanel();
		jPanelLabelDict.setAlignmentX(Component.LEFT_ALIGNMENT);
		jPanelLabelDict.setLayout(new BoxLayout(jPanelLabelDict, BoxLayout.X_AXIS));
		jPanelLabelDict.setBackground(jPanelLabels.getBackground());
		
		JTextArea textAreaLabels = new JTextArea();
		textAreaLabels.setText("Labels:");
		textAreaLabels.setAlignmentX(Component.LEFT_ALIGNMENT);
		textAreaLabels.setMinimumSize(textAreaLabels.getPreferredSize());
		textAreaLabels.setMaximumSize(textAreaLabels.getPreferredSize());
		textAreaLabels.setEditable(false);
		textAreaLabels.setFocusable(false);
		
		JTextArea textAreaPaintLabels = new JTextArea();
		textAreaPaintLabels.setText("Paint:");
		textAreaPaintLabels.setAlignmentY(Component.CENTER_ALIGNMENT);
		textAreaPaintLabels.setMinimumSize(textAreaPaintLabels.getPreferredSize());
		textAreaPaintLabels.setMaximumSize(textAreaPaintLabels.getPreferredSize());
		textAreaPaintLabels.setEditable(false);
		textAreaPaintLabels.setFocusable(false);
		
		Boolean[] paintTypes = {true, false};
		JComboBox<Boolean> comboBoxPaintLabels = new JComboBox<>(paintTypes);
		comboBoxPaintLabels.setAlignmentY(Component.CENTER_ALIGNMENT);
		comboBoxPaintLabels.setSelectedItem(bPaintLabels);
		comboBoxPaintLabels.setMinimumSize(comboBoxPaintLabels.getPreferredSize());
		comboBoxPaintLabels.setMaximumSize(comboBoxPaintLabels.getPreferredSize());
		comboBoxPaintLabels.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewPaintLabels((Boolean)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		jPanelPaintLabels.add(GUI.createHorizontalSpacing());
		jPanelPaintLabels.add(textAreaPaintLabels);
		jPanelPaintLabels.add(GUI.createSmallHorizontalSpacing());
		jPanelPaintLabels.add(comboBoxPaintLabels);
		jPanelPaintLabels.setMinimumSize(jPanelPaintLabels.getPreferredSize());
		
		JTable labelDictTable = new JTable();
		labelDictTable.setModel(new AbstractTableModel() {
			private static final long serialVersionUID = -7419726721729499735L;

			// Both columns are editable: column 0 changes an entry's key, column 1 its text.
			@Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return true;
            }
            
            @Override
            public Object getValueAt(int rowIndex, int columnIndex)
            {
            	// Row order comes from getKey, so row 0 holds the smallest key. Column 1 reads the
            	// text of the JLabel stored under that key.
            	if (columnIndex == 0) {
            		return getKey(rowIndex);
            	}
            	else {
            		return labelDict.get(getKey(rowIndex)).getText();
            	}
            }

            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex)
            {
            	// The key for the edited row is looked up before anything changes, so the JLabel
            	// can be moved when column 0 is edited.
            	Integer key = getKey(rowIndex);
            	JLabel value = labelDict.get(key);
            	if (columnIndex == 0) {
            		try {
            			// A key edit moves the JLabel from the old key to the parsed new one. With
            			// keys {0, 50, 100}, typing 75 in row 1 gives {0, 75, 100}. Typing 100
            			// instead replaces the label at 100 and leaves two rows. Parsing happens
            			// before the remove, so a failed parse leaves the table unchanged.
            			Integer newKey = Integer.parseInt((String) aValue);
            			labelDict.remove(key);
            			labelDict.put(newKey, value);
            			// The table reloads fully because a new key can move the row to another
            			// sorted position.
            			fireTableDataChanged();
            		} catch ( NumberFormatException e ) {
            			System.out.println("cannot cast " + aValue + " to integer on row " + rowIndex + " and colmun " + columnIndex);
        				return;
            		} catch (ClassCastException e) {
            			// The cast assumes the cell editor returns a String; anything else ends
            			// here with the table unchanged.
            			System.out.println("class cast exception occured, aValue: " + aValue);
            			e.printStackTrace();
            			return;
            		}
            		
            	} else {
            		// A text edit stores a new JLabel under the same key rather than changing the
            		// text of the existing label.
            		labelDict.put(key,  new JLabel((String) aValue));
            	}
            	// The same table is set again so the slider picks up the edited entries, and the
            	// repaint shows them at once.
            	slider.setLabelTable(labelDict);
            	String toDo = "ook nog zien met undo/redo";
                slider.repaint();
            }

            @Override
            public int getRowCount()
            {
                // A null labelDict shows no rows, so getValueAt and setValueAt are not asked for a
                // row while it is null.
                return labelDict == null ? 0 : labelDict.size();
            }

            @Override
            public int getColumnCount()
            {
                return 2;
            }
            
            //returns the key at the given row, keys sorted ascending
            private Integer getKey(int index) {
            	// Copies labelDict into a TreeMap on each call to get its keys in ascending order,
            	// then walks to the index-th key. Each lookup therefore copies and sorts the whole
            	// table. If the index is past the end, null is returned.
            	TreeMap<Integer, JLabel> map = new TreeMap<Integer, JLabel>(labelDict);
        		Set<Integer> keySet = map.keySet();
            	Iterator<Integer> iter = keySet.iterator();
            	Integer retVal = null;
            	
            	int i = 0;
            	while(iter.hasNext()){
            	    Integer key_i = iter.next();
            	    if (i == index) {
            	    	retVal = key_i;
            	    	break;
            	    }
            	    i++;
            	}
            	
            	return retVal;
            }
        });
		 // The scroll pane has a fixed preferred size of 100 by 250 pixels, so long label lists
		 // scroll instead of growing the panel.
		 JScrollPane scrollLabelDictTable = new JScrollPane(labelDictTable);
		 scrollLabelDictTable.setPreferredSize(new Dimension(100,250));
		 
		 jPanelLabelDict.add(GUI.createHorizontalSpacing());
		 jPanelLabelDict.add(scrollLabelDictTable);
		 jPanelLabelDict.setMinimumSize(jPanelLabelDict.getPreferredSize());
		 
		 jPanelLabels.add(textAreaLabels);
		 jPanelLabels.add(GUI.createSmallVerticalSpacing());
		 jPanelLabels.add(jPanelPaintLabels);
		 jPanelLabels.add(GUI.createSmallVerticalSpacing());
		 jPanelLabels.add(jPanelLabelDict);
		 jPanelLabels.setMinimumSize(jPanelLabels.getPreferredSize());
		 
		 return jPanelLabels;
	}
	
	/**
	 * Shows the value expression as a read-only field that opens the contribution's expression
	 * editor on a mouse press, and a combo box that switches the expression between Get and Set.
	 * The editor is given callBackFunction, which writes the submitted object back into
	 * valueURIExpr.
	 */
	private JPanel getPropertyValue(final URI_Builder_contribution contribution) {
		JPanel valuePanel = new JPanel();
		valuePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));
		valuePanel.setBackground(PANEL_BACKGROUND);
		
		JPanel uriExpressPanel = new JPanel();
		uriExpressPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriExpressPanel.setLayout(new BoxLayout(uriExpressPanel, BoxLayout.X_AXIS));
		uriExpressPanel.setBackground(valuePanel.getBackground());
		
		JPanel uriExpressGetSetPanel = new JPanel();
		uriExpressGetSetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		uriExpressGetSetPanel.setLayout(new BoxLayout(uriExpressGetSetPanel, BoxLayout.X_AXIS));
		uriExpressGetSetPanel.setBackground(valuePanel.getBackground());
		
		JTextArea valueTextArea = new JTextArea();
		valueTextArea.setText("Value:");
		valueTextArea.setAlignmentX(Component.LEFT_ALIGNMENT);
		valueTextArea.setMinimumSize(valueTextArea.getPreferredSize());
		valueTextArea.setMaximumSize(valueTextArea.getPreferredSize());
		valueTextArea.setEditable(false);
		valueTextArea.setFocusable(false);
		
		JTextArea uriExpressTextArea = new JTextArea();
		uriExpressTextArea.setText("Expression:");
		uriExpressTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressTextArea.setMinimumSize(uriExpressTextArea.getPreferredSize());
		uriExpressTextArea.setMaximumSize(uriExpressTextArea.getPreferredSize());
		uriExpressTextArea.setEditable(false);
		uriExpressTextArea.setFocusable(false);
		
		final String uriExpreStr = valueURIExpr.toString();
		// An empty expression string shows the prompt "Press to edit" instead. updateURIExpression
		// applies the same rule, so the two stay in step.
		String textFieldText = ((uriExpreStr.isEmpty()) ? "Press to edit" : uriExpreStr);
		uriExpressTextField = new JTextField();
		uriExpressTextField.setText(textFieldText);
		uriExpressTextField.setAlignmentY(Component.CENTER_ALIGNMENT);
		uriExpressTextField.setMinimumSize(GUI.getSizeStringTextField());
		uriExpressTextField.setPreferredSize(GUI.getSizeStringTextField());
		uriExpressTextField.setMaximumSize(GUI.getSizeStringTextField());
		// Not editable and not focusable, so the text changes only through the editor callback or
		// updateURIExpression.
		uriExpressTextField.setEditable(false);
		uriExpressTextField.setFocusable(false);
		uriExpressTextField.addMouseListener(new MouseAdapter() {
			@Override
            public void mousePressed(final MouseEvent e) {
				contribution.openURIExpressionEditor("Value:", id, valueURIExpr, callBackFunction());
			}
		});
		
		JTextArea getSetTextArea = new JTextArea();
		getSetTextArea.setText("Action type:");
		getSetTextArea.setAlignmentY(Component.CENTER_ALIGNMENT);
		getSetTextArea.setMinimumSize(getSetTextArea.getPreferredSize());
		getSetTextArea.setMaximumSize(getSetTextArea.getPreferredSize());
		getSetTextArea.setEditable(false);
		getSetTextArea.setFocusable(false);
		
		ActionTypes[] actionTypes = {ActionTypes.Get, ActionTypes.Set};
		JComboBox<ActionTypes> actionTypeComboBox = new JComboBox<ActionTypes>(actionTypes);
		actionTypeComboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		actionTypeComboBox.setMinimumSize(actionTypeComboBox.getPreferredSize());
		actionTypeComboBox.setMaximumSize(actionTypeComboBox.getPreferredSize());
		// Preselects the expression's current action type before the listener is attached, so
		// building the panel fires no switch.
		actionTypeComboBox.setSelectedItem(getActionType());
		// Passes the chosen Get or Set to setNewActionType, which also changes which object types
		// the expression allows.
		actionTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
            	setNewActionType((ActionTypes)((JComboBox<?>) e.getSource()).getSelectedItem());
                contribution.setFileEdited(true);
            }
        });
		
		uriExpressPanel.add(GUI.createHorizontalSpacing());
		uriExpressPanel.add(uriExpressTextArea);
		uriExpressPanel.add(GUI.createVerySmallVerticalSpacing());
		uriExpressPanel.add(uriExpressTextField);
		uriExpressPanel.setMinimumSize(uriExpressPanel.getPreferredSize());
		
		uriExpressGetSetPanel.add(GUI.createHorizontalSpacing());
		uriExpressGetSetPanel.add(getSetTextArea);
		uriExpressGetSetPanel.add(GUI.createVerySmallVerticalSpacing());
		uriExpressGetSetPanel.add(actionTypeComboBox);
		uriExpressGetSetPanel.setMinimumSize(uriExpressGetSetPanel.getPreferredSize());
		
		valuePanel.add(valueTextArea);
		valuePanel.add(GUI.createVerySmallVerticalSpacing());
		valuePanel.add(uriExpressPanel);
		valuePanel.add(GUI.createVerySmallVerticalSpacing());
		valuePanel.add(uriExpressGetSetPanel);
		valuePanel.setMinimumSize(valuePanel.getPreferredSize());
		
		return valuePanel;
	}
	
	/**
	 * The callback accepts only a String[] with at least two entries. Index 0 is the object's name
	 * and index 1 the name of an ObjectTypes constant. If either is empty the binding is cleared;
	 * otherwise the type and then the object are resolved. The expression field is refreshed in
	 * both cases.
	 */
	private URIExpressionSubmitCallback callBackFunction() {
		return new URIExpressionSubmitCallback() {
			@Override
			public <T> void onSubmit(T value){
				// Any other submitted value is ignored, and neither the expression nor the field
				// changes.
				if ( ! (value instanceof String[]) ) {
					return;
				}
				String[] args = (String[])value;
				if (args[0].isEmpty() || args[1].isEmpty()) {
					valueURIExpr.setObjectType(null);
					valueURIExpr.setObject(null);
				} else {
					// The type is set first because the object lookup reads getObjectType().
					// ObjectTypes.valueOf needs args[1] to match a constant name exactly, or it
					// throws IllegalArgumentException.
					valueURIExpr.setObjectType(ObjectTypes.valueOf( args[1] ));
					valueURIExpr.setObject(URIExpression_2.getObjectForObjectNameAndType(args[0], valueURIExpr.getObjectType()));
				}
				updateURIExpression();
			}
		};
	}
	
	/**
	 * Rewrites the expression text field from valueURIExpr, using the same prompt rule as
	 * getPropertyValue.
	 */
	private void updateURIExpression() {
		// Skips the update when no value panel has been built yet; fireVariableChanged can call
		// this before getProperties has run.
		if (uriExpressTextField != null) {
			String textFieldText = ((valueURIExpr.toString().isEmpty()) ? "Press to edit" : valueURIExpr.toString());
			uriExpressTextField.setText(textFieldText);
		}
	}

	/**
	 * Only repaints; no field is copied into the slider here.
	 */
	@Override
	public void refresh() {
		slider.repaint();
	}
	
	/**
	 * Reads general properties through applyXML, then dispatches each child element to a reader by
	 * name. Unknown names are skipped, and a missing element leaves that field at its current
	 * value. Only fields change here; the slider gets them when initialize copies them in.
	 */
	@Override
	public void applyXMLToComponent(Node componentXMLNode) {
		super.applyXML(componentXMLNode);
		
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i=0; i<listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_RANGE.equals(attribute.getNodeName())) {
				setRangeInfo(attribute);
			} else if (ATTRIBUTE_ORIENTATION.equals(attribute.getNodeName())) {
				setOrientationInfo(attribute);
			} else if (ATTRIBUTE_INVERTED.equals(attribute.getNodeName())) {
				setInvertedInfo(attribute);
			} else if (ATTRIBUTE_PAINTTRACK.equals(attribute.getNodeName())) {
				setPaintTrackInfo(attribute);
			} else if (ATTRIBUTE_TICKS.equals(attribute.getNodeName())) {
				setTicksInfo(attribute);
			} else if (ATTRIBUTE_LABELS.equals(attribute.getNodeName())) {
				setLabelsInfo(attribute);
			} else if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
				setValueInfo(attribute);
			} 
		}
	}
	
	/**
	 * Min and Max are read independently and may appear in either order. Text that is not an
	 * integer makes Integer.parseInt throw out of this method, and the pair is not checked against
	 * each other here.
	 */
	private void setRangeInfo(Node rangeNode) {
		NodeList rangeNodes = rangeNode.getChildNodes();
		for (int i=0; i<rangeNodes.getLength(); i++) {
			Node rangeNode_i = rangeNodes.item(i);
			if (ATTRIBUTE_RANGE_MIN.equals(rangeNode_i.getNodeName())) {
				minValue = Integer.parseInt(rangeNode_i.getTextContent().trim());
			} else if (ATTRIBUTE_RANGE_MAX.equals(rangeNode_i.getNodeName())) {
				maxValue = Integer.parseInt(rangeNode_i.getTextContent().trim());
			}
		}
	}

	private void setOrientationInfo(Node orientationNode) {
		String sOrientation = orientationNode.getTextContent().trim();
		// An empty element falls back to JSlider.HORIZONTAL (0). Otherwise the text must be the
		// integer written by getURIOrientationInfo, or parseInt throws.
		if (sOrientation.isEmpty()) sOrientation = Integer.toString(JSlider.HORIZONTAL);
		orientation = Integer.parseInt(sOrientation);
	}
	
	private void setInvertedInfo(Node invertedNode) {
		String sInverted = invertedNode.getTextContent().trim();
		// Empty text reads as false. Boolean.parseBoolean returns true only for "true" in any
		// letter case, so any other text also gives false.
		if (sInverted.isEmpty()) sInverted = "false";
		bInverted = Boolean.parseBoolean(sInverted);
	}
	
	private void setPaintTrackInfo(Node paintTrackNode) {
		String sPaintTrack = paintTrackNode.getTextContent().trim();
		// An empty PaintTrack element gives false, although the field stays at its default true
		// when the element is missing altogether.
		if (sPaintTrack.isEmpty()) sPaintTrack = "false";
		bPaintTrack = Boolean.parseBoolean(sPaintTrack);
	}
	
	/**
	 * Follows the range reader: each known child sets one field. Paint and SnapToTicks have no
	 * empty check, but parseBoolean turns empty text into false anyway, while bad spacing text
	 * makes parseInt throw.
	 */
	private void setTicksInfo(Node ticksNode) {
		NodeList tickNodes = ticksNode.getChildNodes();
		for (int i=0; i<tickNodes.getLength(); i++) {
			Node tickNode = tickNodes.item(i);
			if (ATTRIBUTE_TICKS_MINOR.equals(tickNode.getNodeName())) {
				minorTickSpacing = Integer.parseInt(tickNode.getTextContent().trim());
			} else if (ATTRIBUTE_TICKS_MAJOR.equals(tickNode.getNodeName())) {
				majorTickSpacing = Integer.parseInt(tickNode.getTextContent().trim());
			} else if (ATTRIBUTE_TICKS_PAINT.equals(tickNode.getNodeName())) {
				bPaintTicks = Boolean.parseBoolean(tickNode.getTextContent().trim());
			} else if (ATTRIBUTE_TICKS_SNAP.equals(tickNode.getNodeName())) {
				bSnapToTick = Boolean.parseBoolean(tickNode.getTextContent().trim());
			}
		}
	}
	
	/**
	 * Paint sets bPaintLabels. A Dictionary with any child nodes, text nodes included, replaces
	 * labelDict with a new table filled from its Label children. A Dictionary without children
	 * leaves labelDict as it was, which is null for a new item.
	 */
	private void setLabelsInfo(Node labelsNode) {
		NodeList labelNodes = labelsNode.getChildNodes();
		for (int i=0; i<labelNodes.getLength(); i++) {
			Node labelNode = labelNodes.item(i);
			if (ATTRIBUTE_LABELS_PAINT.equals(labelNode.getNodeName())) {
				bPaintLabels = Boolean.parseBoolean(labelNode.getTextContent().trim());
			} else if (ATTRIBUTE_LABELS_LIB.equals(labelNode.getNodeName())) {
				NodeList labels = labelNode.getChildNodes();
				if (labels.getLength() > 0) {
					labelDict = new Hashtable<Integer, JLabel>();
					for (int j=0; j<labels.getLength(); j++) {
						Node node_j = labels.item(j);
						if (ATTRIBUTE_LABELS_LIB_LABEL.equals(node_j.getNodeName())) {
							NodeList label_j_values = node_j.getChildNodes();
							// Key and Value may appear in any order inside a Label. If one of them
							// repeats, the last one read wins.
							Integer key = null;
							String value = null;
							for (int k=0; k<label_j_values.getLength(); k++) {
								Node label_j_value_k = label_j_values.item(k);
								if (ATTRIBUTE_LABELS_LIB_LABEL_KEY.equals(label_j_value_k.getNodeName())) {
									key = Integer.parseInt(label_j_value_k.getTextContent().trim());
								} else if (ATTRIBUTE_LABELS_LIB_LABEL_VALUE.equals(label_j_value_k.getNodeName())) {
									value = label_j_value_k.getTextContent().trim();
								}
							}
							// Only complete pairs are stored, and a duplicate key replaces the
							// earlier label. An incomplete Label is reported through throwError
							// and skipped, and reading goes on with the next one.
							if (key != null && value != null) {
								JLabel label = new JLabel(value);
								labelDict.put(key, label);
							} else {
								URI_Builder_contribution.throwError(new Exception("Bug in reading labels, there is a label but both key and value are not null. key: " + key + ", value: " + value), false);
							}
						}
					}
					// If the Dictionary had children but none formed a complete Label, labelDict
					// ends up as an empty table, not null, and this is reported.
					if (labelDict.isEmpty()) {
						URI_Builder_contribution.throwError(new Exception("Bug in reading labels, there is a label artifact but not key and value pairs."), false);

					}
				}
			}
		}
	}
	
	/**
	 * Keeps the raw text in sValueURIExpr as well as parsing it into valueURIExpr. The raw text is
	 * what bcGetValueURIExpression returns and bcGetURIXMLInfo writes.
	 */
	private void setValueInfo(Node valueNode) {
		sValueURIExpr = valueNode.getTextContent().trim();
		valueURIExpr.xmlToURIExpression(sValueURIExpr);
	}

	/**
	 * Writes general info, then one child per setting in the order Range, Orientation, Inverted,
	 * PaintTrack, Ticks, Labels, Value. applyXMLToComponent matches children by name, so reading
	 * back does not depend on this order.
	 */
	@Override
	public void getURIXMLInfo(Element xmlURIComponent, Document document) {
		getGeneralURIXMLInfo(xmlURIComponent, document);
		
		xmlURIComponent.appendChild(getURIRangeInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(getURIOrientationInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(getURIInvertedInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(getURIPaintTrackInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(getURITicksInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(getURILabelsInfo(xmlURIComponent, document));
		xmlURIComponent.appendChild(getURIValueInfo(xmlURIComponent, document));
	}
	
	/**
	 * Both numbers are written as decimal text, the form setRangeInfo parses back with
	 * Integer.parseInt.
	 */
	private Element getURIRangeInfo(Element xmlURIComponent, Document document) {
		Element rangeElement = document.createElement(ATTRIBUTE_RANGE);
		Element minElement = document.createElement(ATTRIBUTE_RANGE_MIN);
		Element maxElement = document.createElement(ATTRIBUTE_RANGE_MAX);
		minElement.appendChild(document.createTextNode(Integer.toString(minValue)));
		maxElement.appendChild(document.createTextNode(Integer.toString(maxValue)));
		rangeElement.appendChild(minElement);
		rangeElement.appendChild(maxElement);
		return rangeElement;
	}
	
	private Element getURIOrientationInfo(Element xmlURIComponent, Document document) {
		Element orientationElement = document.createElement(ATTRIBUTE_ORIENTATION);
		orientationElement.appendChild(document.createTextNode(Integer.toString(orientation)));
		return orientationElement;
	}
	
	private Element getURIInvertedInfo(Element xmlURIComponent, Document document) {
		Element invertedElement = document.createElement(ATTRIBUTE_INVERTED);
		invertedElement.appendChild(document.createTextNode(Boolean.toString(bInverted)));
		return invertedElement;
	}
	
	private Element getURIPaintTrackInfo(Element xmlURIComponent, Document document) {
		Element paintTrackElement = document.createElement(ATTRIBUTE_PAINTTRACK);
		paintTrackElement.appendChild(document.createTextNode(Boolean.toString(bPaintTrack)));
		return paintTrackElement;
	}
	
	private Element getURITicksInfo(Element xmlURIComponent, Document document) {
		Element ticksElement = document.createElement(ATTRIBUTE_TICKS);
		Element minorTicksElement = document.createElement(ATTRIBUTE_TICKS_MINOR);
		Element majorTicksElement = document.createElement(ATTRIBUTE_TICKS_MAJOR);
		Element paintTicksElement = document.createElement(ATTRIBUTE_TICKS_PAINT);
		Element snapTicksElement = document.createElement(ATTRIBUTE_TICKS_SNAP);
		minorTicksElement.appendChild(document.createTextNode(Integer.toString(minorTickSpacing)));
		majorTicksElement.appendChild(document.createTextNode(Integer.toString(majorTickSpacing)));
		paintTicksElement.appendChild(document.createTextNode(Boolean.toString(bPaintTicks)));
		snapTicksElement.appendChild(document.createTextNode(Boolean.toString(bSnapToTick)));
		ticksElement.appendChild(minorTicksElement);
		ticksElement.appendChild(majorTicksElement);
		ticksElement.appendChild(paintTicksElement);
		ticksElement.appendChild(snapTicksElement);
		return ticksElement;
	}
	
	/**
	 * Paint and the Dictionary element are written every time. A null or empty labelDict gives an
	 * empty Dictionary, which setLabelsInfo reads back as no change to labelDict.
	 */
	private Element getURILabelsInfo(Element xmlURIComponent, Document document) {
		Element labelsElement = document.createElement(ATTRIBUTE_LABELS);
		Element labelsPaintElement = document.createElement(ATTRIBUTE_LABELS_PAINT);
		Element labelsLibElement = document.createElement(ATTRIBUTE_LABELS_LIB);
		labelsPaintElement.appendChild(document.createTextNode(Boolean.toString(bPaintLabels)));
		// Entries are written in the Hashtable's iteration order, which is not sorted by key. Only
		// the label text is stored; other JLabel properties are not saved.
		if (labelDict != null && ! labelDict.isEmpty() ) {
			Set<Entry<Integer, JLabel>> entrySet = labelDict.entrySet();
			for (Entry<Integer, JLabel> entry : entrySet) {
				Element labelElement = document.createElement(ATTRIBUTE_LABELS_LIB_LABEL);
				Element labelKeyElement = document.createElement(ATTRIBUTE_LABELS_LIB_LABEL_KEY);
				Element labelValueElement = document.createElement(ATTRIBUTE_LABELS_LIB_LABEL_VALUE);
				labelKeyElement.appendChild(document.createTextNode(Integer.toString(entry.getKey())));
				labelValueElement.appendChild(document.createTextNode(entry.getValue().getText()));
				labelElement.appendChild(labelKeyElement);
				labelElement.appendChild(labelValueElement);
				labelsLibElement.appendChild(labelElement);
			}
		}
		
		labelsElement.appendChild(labelsPaintElement);
		labelsElement.appendChild(labelsLibElement);
		return labelsElement;
	}


	/**
	 * Writes the expression's XML form as text. setValueInfo passes that text back to
	 * xmlToURIExpression.
	 */
	private Element getURIValueInfo(Element xmlURIComponent, Document document) {
		Element valueElement = document.createElement(ATTRIBUTE_VALUE);
		valueElement.appendChild(document.createTextNode(valueURIExpr.toXML()));
		return valueElement;
	}

	/**
	 * Builds a new item with id "copy" under the same parent and copies each setting field.
	 * labelDict gets a new Hashtable holding the same JLabel objects, so the tables are separate
	 * but the label objects are shared. valueURIExpr goes through the URIExpression_2 copy
	 * constructor, and sValueURIExpr stays null in the copy.
	 */
	@Override
	public URI_Item getCopy() {
		URISlider copyOfItem = new URISlider("copy", parentComp);
		copyGeneralProperties(copyOfItem);	
		
		copyOfItem.minValue = minValue;
		copyOfItem.maxValue = maxValue;
		copyOfItem.orientation = orientation;
		copyOfItem.bInverted = bInverted;
		copyOfItem.bPaintTrack = bPaintTrack;
		copyOfItem.minorTickSpacing = minorTickSpacing;
		copyOfItem.majorTickSpacing = majorTickSpacing;
		copyOfItem.bPaintTicks = bPaintTicks;
		copyOfItem.bSnapToTick = bSnapToTick;
		copyOfItem.bPaintLabels = bPaintLabels;
		if (labelDict != null) {
			copyOfItem.labelDict = new Hashtable<Integer, JLabel>(labelDict);
		}	else {
			copyOfItem.labelDict = null;
		}
		copyOfItem.valueURIExpr = new URIExpression_2(valueURIExpr);
		return copyOfItem;
	}
	
	/**
	 * Reacts only when the expression holds this exact Variable object, compared by reference. The
	 * binding is kept only if the variable is still in the variable list and its type is allowed,
	 * which here means Integer. Otherwise object and object type are cleared, and the text field
	 * is refreshed either way.
	 */
	@Override
	public void fireVariableChanged(Variable variable) {
		if (valueURIExpr.getObject() == variable) {
			// The type is checked only for a variable still in the list, so a removed variable
			// always clears the binding.
			boolean bVariableExist = Variable.isVariableInList(variable);
			boolean bTypeValid = false;
			if (bVariableExist) {
				VariableType variableType = variable.getType();
				bTypeValid = Arrays.asList(valueURIExpr.getVariableTypesAllowed()).contains(variableType);
			}
			if (!bTypeValid) {
				valueURIExpr.setObjectType(null);
				valueURIExpr.setObject(null);
			}
			updateURIExpression();
		}
	}
	
	/**
	 * These overrides pass each general property straight to the JSlider; the id becomes the Swing
	 * component name.
	 */
	@Override
	protected void setNewIDToComponent(String newID) {
		slider.setName(newID);
	}
	
	@Override
	protected void setNewVisibleToComponent(boolean bVisible) {
		slider.setVisible(bVisible);
		
	}
	
	@Override
	protected void setNewEnabledToComponent(boolean bEnabled) {
		slider.setEnabled(bEnabled);
	}

	@Override
	protected void setNewLocationToComponent(Point newLocation) {
		slider.setLocation(newLocation);

	}

	@Override
	protected void setNewSizeToComponent(Dimension newSize) {
		slider.setSize(newSize);
	}

	@Override
	protected void setNewBackgroundColorToComponent(Color newColor) {
		slider.setBackground(newColor);
	}

	@Override
	protected void setNewForegroundColorToComponent(Color newColor) {
		slider.setForeground(newColor);
	}

	@Override
	protected void setNewBorderTypeToComponent(Border border) {
		slider.setBorder(border);
	}
	
	
	/**
	 * Updates the field and the slider, then recentres the thumb. Its only caller, the min field
	 * listener, has already checked that the new min is below max.
	 */
	private void setNewMinValue(int newMinValue) {
		minValue = newMinValue;
		slider.setMinimum(newMinValue);
		evaluateThumbPos();
	}
	
	/**
	 * Mirrors setNewMinValue. The max field listener has already checked that the new max is above
	 * min.
	 */
	private void setNewMaxValue(int newMaxValue) {
		maxValue = newMaxValue;
		slider.setMaximum(newMaxValue);
		evaluateThumbPos();
	}
	
	//places the thumb in the middle of the range
	private void evaluateThumbPos() {
		// Integer division rounds the half range toward zero: 0..5 gives 2, and -10..3 gives -10 +
		// 13 / 2 = -4. A range wider than Integer.MAX_VALUE would overflow maxValue - minValue.
		int newThumbPos = minValue + ((maxValue - minValue) / 2);
		slider.setValue(newThumbPos);
	}
	
	/**
	 * A string that matches neither name leaves orientation unchanged, but the value is still
	 * pushed to the slider.
	 */
	private void setNewOrientation(String sOrientation) {
		if (sOrientation.equals(ORIENTATION_HORIZONTAL)) {
			orientation = JSlider.HORIZONTAL;
		}
		else if (sOrientation.equals(ORIENTATION_VERTICAL)) {
			orientation = JSlider.VERTICAL;
		}
		slider.setOrientation(orientation);
	}
	
	/**
	 * Returns an empty string for any value other than the two JSlider constants.
	 */
	private String getOrientationAsString(int orientation) {
		if (orientation == JSlider.HORIZONTAL) {
			return ORIENTATION_HORIZONTAL;
		}
		else if (orientation == JSlider.VERTICAL) {
			return ORIENTATION_VERTICAL;
		}
		else return "";
	}
	
	/**
	 * This setter and the paint track, paint ticks, snap and paint labels setters each store the
	 * value in the field and apply it to the slider in one step.
	 */
	private void setNewInverted(boolean bInverted) {
		this.bInverted = bInverted;
		slider.setInverted(bInverted);
	}
	
	private void setNewPaintTrack(boolean bPaintTrack) {
		this.bPaintTrack = bPaintTrack;
		slider.setPaintTrack(bPaintTrack);
	}
	
	/**
	 * The field is set before evaluateTicks, which reads both spacings to decide the combo boxes'
	 * state.
	 */
	private void setNewMinorTickSpacing(int newMinorTickSpacing) {
		minorTickSpacing = newMinorTickSpacing;
		slider.setMinorTickSpacing(newMinorTickSpacing);
		evaluateTicks();
	}
	
	private void setNewMajorTickSpacing(int newMajorTickSpacing) {
		majorTickSpacing = newMajorTickSpacing;
		slider.setMajorTickSpacing(newMajorTickSpacing);
		evaluateTicks();
	}
	
	//disables paint and snap to ticks when there are no ticks
	private void evaluateTicks() {
		// Both spacings must be exactly 0 for the combo boxes to be disabled. A negative spacing
		// counts as ticks here, unlike the "above 0" rule used when the panel is built.
		if (minorTickSpacing == 0 && majorTickSpacing == 0) {
			// Setting a combo box to false fires its action listener, so setNewPaintTicks(false)
			// or setNewSnapToTicks(false) runs and the file is marked edited. The selection is
			// reset before disabling, and each step is guarded so nothing fires when the state
			// already matches.
			if ((Boolean) comboBoxPaintTicks.getSelectedItem()) comboBoxPaintTicks.setSelectedItem(false);
			if (comboBoxPaintTicks.isEnabled()) comboBoxPaintTicks.setEnabled(false);
			if ((Boolean) comboBoxSnapToTicks.getSelectedItem()) comboBoxSnapToTicks.setSelectedItem(false);
			if (comboBoxSnapToTicks.isEnabled()) comboBoxSnapToTicks.setEnabled(false);
		} else {
			// Enabling leaves the current selections as they are; the user must turn painting or
			// snapping back on.
			if (! comboBoxPaintTicks.isEnabled()) comboBoxPaintTicks.setEnabled(true);
			if (! comboBoxSnapToTicks.isEnabled()) comboBoxSnapToTicks.setEnabled(true);
		}
	}
	
	private void setNewPaintTicks(boolean bPaintTicks) {
		this.bPaintTicks = bPaintTicks;
		slider.setPaintTicks(bPaintTicks);
	}
	
	private void setNewSnapToTicks(boolean bSnapToTick) {
		this.bSnapToTick = bSnapToTick;
		slider.setSnapToTicks(bSnapToTick);
	}
	
	/**
	 * With labelDict null and a major spacing above 0, JSlider builds standard numeric labels when
	 * painting is turned on. That generated table is not copied into labelDict, so it is neither
	 * saved nor shown in the table.
	 */
	private void setNewPaintLabels(boolean bPaintLabels) {
		this.bPaintLabels = bPaintLabels;
		slider.setPaintLabels(bPaintLabels);
	}
	
	/**
	 * Reads the action type from the expression itself; the class keeps no separate copy.
	 */
	private ActionTypes getActionType() {
		return valueURIExpr.getActionType();
	}
	
	/**
	 * Get allows IO inputs, IO outputs and variables; Set allows only IO outputs and variables.
	 * The constants are compared by name. The allowed object types change before the action type,
	 * and the expression's bNewURIUpdate flag is raised afterwards.
	 */
	private void setNewActionType(ActionTypes newActionType) {
		if (ActionTypes.Get.name().equals(newActionType.name())) {
			valueURIExpr.setObjectTypesAllowed(new ObjectTypesAllowed[] {ObjectTypesAllowed.IOInput, ObjectTypesAllowed.IOOutput, ObjectTypesAllowed.Variables});
		} else if (ActionTypes.Set.name().equals(newActionType.name())) {
			valueURIExpr.setObjectTypesAllowed(new ObjectTypesAllowed[] {ObjectTypesAllowed.IOOutput, ObjectTypesAllowed.Variables});
		} else {
			//bug, should not occur
			System.out.println("bug! newActionType: " + newActionType + ", not recognized!");
		}
		valueURIExpr.setActionType(newActionType);
		valueURIExpr.bNewURIUpdate = true;
	}
	
	//method compatibility
	public int bcGetMinValue() {
		return minValue;
	}

	public int bcGetMaxValue() {
		return maxValue;
	}

	public int bcGetOrientation() {
		return orientation;
	}

	public boolean bcGetInverted() {
		return bInverted;
	}

	public boolean bcGetPaintTrack() {
		return bPaintTrack;
	}

	public int bcGetMinorTickSpacing() {
		return minorTickSpacing;
	}

	public int bcGetMajorTickSpacing() {
		return majorTickSpacing;
	}

	public boolean bcGetPaintTicks() {
		return bPaintTicks;
	}

	public boolean bcGetSnapToTick() {
		return bSnapToTick;
	}

	public boolean bcGetPaintLabels() {
		return bPaintLabels;
	}

	/**
	 * Returns the live table, so changes made through it reach this item.
	 */
	public Hashtable<Integer, JLabel> bcGetLabelDict() {
		return labelDict;
	}

	/**
	 * Returns the raw expression text as last read from XML or conversion, or null if none was
	 * read.
	 */
	public String bcGetValueURIExpression() {
		return sValueURIExpr;
	}

	/**
	 * Reads each setting from an item of another class through its bc… getters and copies it into
	 * the fields. A missing getter throws NoSuchMethodException out of this method, and the fields
	 * copied before it keep their new values.
	 */
	@Override
	public void convertOldVersion(final Object old_uri_item, final Class<?> oldURI_Items_class) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		// Method.invoke returns boxed values, which are cast to Integer or Boolean and unboxed. A
		// getter returning null would throw NullPointerException at the unboxing.
		final Method bcGetMinValue_method = oldURI_Items_class.getMethod("bcGetMinValue");
		minValue = (Integer) bcGetMinValue_method.invoke(old_uri_item);

		final Method bcGetMaxValue_method = oldURI_Items_class.getMethod("bcGetMaxValue");
		maxValue = (Integer) bcGetMaxValue_method.invoke(old_uri_item);

		final Method bcGetOrientation_method = oldURI_Items_class.getMethod("bcGetOrientation");
		orientation = (Integer) bcGetOrientation_method.invoke(old_uri_item);

		final Method bcGetInverted_method = oldURI_Items_class.getMethod("bcGetInverted");
		bInverted = (Boolean) bcGetInverted_method.invoke(old_uri_item);

		final Method bcGetPaintTrack_method = oldURI_Items_class.getMethod("bcGetPaintTrack");
		bPaintTrack = (Boolean) bcGetPaintTrack_method.invoke(old_uri_item);

		final Method bcGetMinorTickSpacing_method = oldURI_Items_class.getMethod("bcGetMinorTickSpacing");
		minorTickSpacing = (Integer) bcGetMinorTickSpacing_method.invoke(old_uri_item);
		
		final Method bcGetMajorTickSpacing_method = oldURI_Items_class.getMethod("bcGetMajorTickSpacing");
		majorTickSpacing = (Integer) bcGetMajorTickSpacing_method.invoke(old_uri_item);

		final Method bcGetPaintTicks_method = oldURI_Items_class.getMethod("bcGetPaintTicks");
		bPaintTicks = (Boolean) bcGetPaintTicks_method.invoke(old_uri_item);

		final Method bcGetSnapToTick_method = oldURI_Items_class.getMethod("bcGetSnapToTick");
		bSnapToTick = (Boolean) bcGetSnapToTick_method.invoke(old_uri_item);

		final Method bcGetPaintLabels_method = oldURI_Items_class.getMethod("bcGetPaintLabels");
		bPaintLabels = (Boolean) bcGetPaintLabels_method.invoke(old_uri_item);

		final Method bcGetLabelDict_method = oldURI_Items_class.getMethod("bcGetLabelDict");
		// The unchecked cast is suppressed because generic types cannot be checked at run time.
		// The returned table is assigned as it is, without building a new Hashtable.
		@SuppressWarnings("unchecked")
		final Hashtable<Integer, JLabel> oldURI_labelDict = (Hashtable<Integer, JLabel>) bcGetLabelDict_method.invoke(old_uri_item);
		labelDict = oldURI_labelDict;

		// Only the raw expression string is taken over; valueURIExpr is not rebuilt from it here,
		// and bcGetURIXMLInfo is the method that writes it back out.
		final Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		sValueURIExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
	}
	
	/**
	 * Writes the same elements in the same order as getURIXMLInfo, appending each straight to
	 * xmlURIComponent. The labels are written in Hashtable iteration order here as well.
	 */
	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		// General properties go through the bc variant of the general writer, matching this
		// method's role as the counterpart of convertOldVersion.
		bcGetGeneralURIXMLInfo(xmlURIComponent, document);
		
		//borrowed from getURIRangeInfo(xmlURIComponent, document);
		Element rangeElement = document.createElement(ATTRIBUTE_RANGE);
		Element minElement = document.createElement(ATTRIBUTE_RANGE_MIN);
		Element maxElement = document.createElement(ATTRIBUTE_RANGE_MAX);
		minElement.appendChild(document.createTextNode(Integer.toString(minValue)));
		maxElement.appendChild(document.createTextNode(Integer.toString(maxValue)));
		rangeElement.appendChild(minElement);
		rangeElement.appendChild(maxElement);
		xmlURIComponent.appendChild(rangeElement);
		
		//borrowed from getURIOrientationInfo(xmlURIComponent, document);
		Element orientationElement = document.createElement(ATTRIBUTE_ORIENTATION);
		orientationElement.appendChild(document.createTextNode(Integer.toString(orientation)));
		xmlURIComponent.appendChild(orientationElement);
		
		//borrowed from getURIInvertedInfo(xmlURIComponent, document);
		Element invertedElement = document.createElement(ATTRIBUTE_INVERTED);
		invertedElement.appendChild(document.createTextNode(Boolean.toString(bInverted)));
		xmlURIComponent.appendChild(invertedElement);
		
		//borrowed from getURIPaintTrackInfo(xmlURIComponent, document);
		Element paintTrackElement = document.createElement(ATTRIBUTE_PAINTTRACK);
		paintTrackElement.appendChild(document.createTextNode(Boolean.toString(bPaintTrack)));
		xmlURIComponent.appendChild(paintTrackElement);
		
		//borrowed from getURITicksInfo(xmlURIComponent, document);
		Element ticksElement = document.createElement(ATTRIBUTE_TICKS);
		Element minorTicksElement = document.createElement(ATTRIBUTE_TICKS_MINOR);
		Element majorTicksElement = document.createElement(ATTRIBUTE_TICKS_MAJOR);
		Element paintTicksElement = document.createElement(ATTRIBUTE_TICKS_PAINT);
		Element snapTicksElement = document.createElement(ATTRIBUTE_TICKS_SNAP);
		minorTicksElement.appendChild(document.createTextNode(Integer.toString(minorTickSpacing)));
		majorTicksElement.appendChild(document.createTextNode(Integer.toString(majorTickSpacing)));
		paintTicksElement.appendChild(document.createTextNode(Boolean.toString(bPaintTicks)));
		snapTicksElement.appendChild(document.createTextNode(Boolean.toString(bSnapToTick)));
		ticksElement.appendChild(minorTicksElement);
		ticksElement.appendChild(majorTicksElement);
		ticksElement.appendChild(paintTicksElement);
		ticksElement.appendChild(snapTicksElement);
		xmlURIComponent.appendChild(ticksElement);
		
		//borrowed from getURILabelsInfo(xmlURIComponent, document);
		Element labelsElement = document.createElement(ATTRIBUTE_LABELS);
		Element labelsPaintElement = document.createElement(ATTRIBUTE_LABELS_PAINT);
		Element labelsLibElement = document.createElement(ATTRIBUTE_LABELS_LIB);
		labelsPaintElement.appendChild(document.createTextNode(Boolean.toString(bPaintLabels)));
		if (labelDict != null && ! labelDict.isEmpty() ) {
			Set<Entry<Integer, JLabel>> entrySet = labelDict.entrySet();
			for (Entry<Integer, JLabel> entry : entrySet) {
				Element labelElement = document.createElement(ATTRIBUTE_LABELS_LIB_LABEL);
				Element labelKeyElement = document.createElement(ATTRIBUTE_LABELS_LIB_LABEL_KEY);
				Element labelValueElement = document.createElement(ATTRIBUTE_LABELS_LIB_LABEL_VALUE);
				labelKeyElement.appendChild(document.createTextNode(Integer.toString(entry.getKey())));
				labelValueElement.appendChild(document.createTextNode(entry.getValue().getText()));
				labelElement.appendChild(labelKeyElement);
				labelElement.appendChild(labelValueElement);
				labelsLibElement.appendChild(labelElement);
			}
		}
		labelsElement.appendChild(labelsPaintElement);
		labelsElement.appendChild(labelsLibElement);
		xmlURIComponent.appendChild(labelsElement);
		
		//borrowed from getURIValueInfo(xmlURIComponent, document);
		Element valueElement = document.createElement(ATTRIBUTE_VALUE);
		// The Value element holds sValueURIExpr exactly as stored, rather than serialising
		// valueURIExpr. It stays empty when no expression string was read.
		if (sValueURIExpr != null) valueElement.appendChild(document.createTextNode(sValueURIExpr));
		xmlURIComponent.appendChild(valueElement);

	}
}
