/*
 * Base of every item of the builder. It keeps the general properties that all items share (id,
 * visibility, enabled state, location, size, border and colours), builds their property sections,
 * pushes them onto the item's component through the setNew…ToComponent hooks, and reads and writes
 * them as XML, for copies and for conversion from an item of another class. The item's own
 * settings are left to the subclasses.
 */
package WelmeTec;

import Style.GUI;

import UR.Variable;

import URI_Builder.URI_Builder_contribution;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The fields below are what is saved, copied and shown; each setter and property editor stores a
 * value first and then passes it to the component through the matching hook, so a subclass only
 * has to apply values, not keep them.
 */
public abstract class URI_Item {
	/** Size of an item's sample in the builder's palette. */
	public static final Dimension LIBOBJECTSIZE = new Dimension(90, 30);
	/** Background of the property panels. */
	public static final Color PANEL_BACKGROUND = Color.WHITE;

	/**
	 * Boxed, so the generic combo-box helper can use Boolean as its item type; true comes first in
	 * the list, and other classes of the package can use it too.
	 */
	static final Boolean[] BOOLEAN_VALUES = {true, false};
	private static final String BORDER_NONE = "None";
	/**
	 * These names are what the Border box offers, what the file stores and what createBorder turns
	 * into a border; "None", and any name createBorder does not know, give no border.
	 */
	private static final String[] BORDER_TYPES = {BORDER_NONE, "Line", "Etched", "Raised", "Lowered"};

	// XML elements of the general properties
	private static final String ATTRIBUTE_ID = "ID";
	private static final String ATTRIBUTE_VISIBLE = "Visible";
	private static final String ATTRIBUTE_ENABLED = "Enabled";
	private static final String ATTRIBUTE_LOCATION = "Location";
	private static final String ATTRIBUTE_LOCATION_X = "X";
	private static final String ATTRIBUTE_LOCATION_Y = "Y";
	private static final String ATTRIBUTE_SIZE = "Size";
	private static final String ATTRIBUTE_SIZE_WIDTH = "Width";
	private static final String ATTRIBUTE_SIZE_HEIGHT = "Height";
	private static final String ATTRIBUTE_BORDER = "Border";
	private static final String ATTRIBUTE_BACKGROUND_COLOR = "BackgroundColor";
	private static final String ATTRIBUTE_FOREGROUND_COLOR = "ForegroundColor";

	/**
	 * Set by the builder through the constructor and setId, and by loading; getItem and
	 * getPropertyId expect it to be unique among the items.
	 */
	protected String id;
	/** The canvas that holds the item. */
	protected JComponent parentComp;
	private boolean bVisible = true;
	private boolean bEnabled = true;
	private Point location = new Point(0, 0);
	/** Size and colours stay null until initializeComponent takes them from the component. */
	private Dimension size = null;
	private String borderType = BORDER_NONE;
	private Color backgroundColor = null;
	private Color foregroundColor = null;
	/**
	 * The one adapter that setMouseListenerMoveComponent adds and deleteListeners removes; null
	 * until the first is called.
	 */
	private MouseAdapter moveListener = null;

	/**
	 * Only stores the id and the canvas; nothing reaches a component until initializeComponent
	 * runs.
	 */
	public URI_Item(String id, JComponent rootPanelComp) {
		this.id = id;
		this.parentComp = rootPanelComp;
	}

	public abstract String[] getCustomizableAttributes();

	public abstract void deleteItem(URI_Builder_contribution contribution);

	public abstract void initialize(URI_Builder_contribution contribution);

	public abstract JComponent getComponent();

	public abstract JPanel getProperties(URI_Builder_contribution contribution);

	public abstract void refresh();

	public abstract void applyXMLToComponent(Node componentXMLNode);

	public abstract void getURIXMLInfo(Element xmlURIComponent, Document document);

	public abstract URI_Item getCopy();

	public abstract void fireVariableChanged(Variable variable);

	public abstract void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException;

	public abstract void bcGetURIXMLInfo(Element xmlURIComponent, Document document);

	/**
	 * Each setNew…ToComponent hook applies one value to the item's component; the storing is done
	 * here, by the setters and property editors, before they call the hook.
	 */
	protected abstract void setNewIDToComponent(String newID);

	protected abstract void setNewVisibleToComponent(boolean bVisible);

	protected abstract void setNewEnabledToComponent(boolean bEnabled);

	protected abstract void setNewLocationToComponent(Point newLocation);

	protected abstract void setNewSizeToComponent(Dimension newSize);

	protected abstract void setNewBackgroundColorToComponent(Color newColor);

	protected abstract void setNewForegroundColorToComponent(Color newColor);

	/**
	 * Receives null when the border type is "None" or unknown.
	 */
	protected abstract void setNewBorderTypeToComponent(Border border);

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		// No check here; getPropertyId refuses an empty or taken id before calling this.
		id = newId;
		setNewIDToComponent(newId);
	}

	public void setLocation(Point newLocation) {
		// Copied, so a later change to the caller's Point does not move the item.
		location = new Point(newLocation);
		setNewLocationToComponent(location);
	}

	private void setSize(Dimension newSize) {
		// Stores the object it is given; every caller here builds a new Dimension.
		size = newSize;
		setNewSizeToComponent(newSize);
	}

	/**
	 * Pushes the stored general properties onto the component. A new item takes its size and
	 * colours from the component as it is.
	 */
	protected void initializeComponent(JComponent component) {
		// Only empty values are taken from the component, so an item loaded from XML or copied
		// keeps its stored size and colours, while a new item whose component prefers, say, 90 by
		// 24 gets that as its size.
		if (size == null) size = component.getPreferredSize();
		if (backgroundColor == null) backgroundColor = component.getBackground();
		if (foregroundColor == null) foregroundColor = component.getForeground();
		// All eight hooks run on every call, so the component ends up matching the stored values
		// whatever it showed before.
		setNewIDToComponent(id);
		setNewVisibleToComponent(bVisible);
		setNewEnabledToComponent(bEnabled);
		setNewLocationToComponent(location);
		setNewSizeToComponent(size);
		setNewBorderTypeToComponent(createBorder(borderType));
		setNewBackgroundColorToComponent(backgroundColor);
		setNewForegroundColorToComponent(foregroundColor);
	}

	/**
	 * Pressing the component selects the item; dragging it moves the item on the canvas.
	 */
	protected void setMouseListenerMoveComponent(final JComponent component, final URI_Builder_contribution contribution) {
		moveListener = new MouseAdapter() {
			// In the component's own coordinates.
			private Point pressPoint = new Point(0, 0);
			private boolean bMoved = false;

			@Override
			public void mousePressed(MouseEvent e) {
				pressPoint = e.getPoint();
				bMoved = false;
				// Pressing selects, so the properties pane shows this item before any drag starts.
				contribution.setSelectedItem(URI_Item.this);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Point newLocation = component.getLocation();
				// The shift is the mouse's offset from where it was pressed, in the component's
				// coordinates; as the component moves along, the pressed spot stays under the
				// cursor. Example: pressed at (10, 5), a drag event at (14, 3) moves the item 4
				// right and 2 up.
				newLocation.translate(e.getX() - pressPoint.x, e.getY() - pressPoint.y);
				setLocation(newLocation);
				bMoved = true;
				// Every drag step marks the file edited.
				contribution.setFileEdited(true);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// shows the new location in the properties
				if (bMoved) contribution.setSelectedItem(URI_Item.this);
			}
		};
		// Added as both listener kinds, since presses come through MouseListener and drags through
		// MouseMotionListener.
		component.addMouseListener(moveListener);
		component.addMouseMotionListener(moveListener);
	}

	protected void deleteListeners(JComponent component) {
		// Removes exactly the adapter added above; while it is still null, AWT ignores the call.
		component.removeMouseListener(moveListener);
		component.removeMouseMotionListener(moveListener);
	}

	private static Border createBorder(String type) {
		switch (type) {
		case "Line":
			return BorderFactory.createLineBorder(Color.BLACK);
		case "Etched":
			return BorderFactory.createEtchedBorder();
		case "Raised":
			return BorderFactory.createRaisedBevelBorder();
		case "Lowered":
			return BorderFactory.createLoweredBevelBorder();
		default:
			return null;
		}
	}

	// Property sections, laid out like the items' own sections

	static JTextArea createCaption(String text) {
		JTextArea caption = new JTextArea();
		// The text is set before the size limits, since the preferred size depends on it; fixing
		// minimum and maximum to it stops BoxLayout from stretching or squeezing the caption.
		caption.setText(text);
		caption.setAlignmentX(Component.LEFT_ALIGNMENT);
		caption.setAlignmentY(Component.CENTER_ALIGNMENT);
		caption.setMinimumSize(caption.getPreferredSize());
		caption.setMaximumSize(caption.getPreferredSize());
		caption.setEditable(false);
		// Not focusable, so tabbing through a property panel passes over the captions.
		caption.setFocusable(false);
		return caption;
	}

	private static JPanel createPropertyPanel(int axis) {
		JPanel panel = new JPanel();
		// Left alignment lines up rows and sections inside a vertical box.
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, axis));
		panel.setBackground(PANEL_BACKGROUND);
		return panel;
	}

	/**
	 * A caption and its editor on one line; an indented row belongs to a section.
	 */
	static JPanel createPropertyRow(boolean bIndented, String caption, JComponent editor) {
		JPanel row = createPropertyPanel(BoxLayout.X_AXIS);
		// Rows of a section are indented 15 px; caption and editor are always 5 px apart.
		if (bIndented) row.add(GUI.createHorizontalSpacing());
		row.add(createCaption(caption));
		row.add(GUI.createSmallHorizontalSpacing());
		row.add(editor);
		// Taken after all parts are added, so the row cannot be squeezed below its full width.
		row.setMinimumSize(row.getPreferredSize());
		return row;
	}

	static JPanel createPropertySection(String caption, JComponent... rows) {
		JPanel section = createPropertyPanel(BoxLayout.Y_AXIS);
		section.add(createCaption(caption));
		for (JComponent row : rows) {
			// A 3 px gap goes before each row, none after the last.
			section.add(GUI.createVerySmallVerticalSpacing());
			section.add(row);
		}
		section.setMinimumSize(section.getPreferredSize());
		return section;
	}

	/**
	 * A field that commits on Enter or on losing focus. The editor stores a good entry and answers
	 * true, and the file is marked edited; for a bad entry it answers false and the stored value is
	 * put back.
	 */
	static JTextField createPropertyField(final Supplier<String> storedValue, Dimension size,
			final Predicate<String> editor, final URI_Builder_contribution contribution) {
		final JTextField field = new JTextField(storedValue.get());
		field.setAlignmentY(Component.CENTER_ALIGNMENT);
		field.setMinimumSize(size);
		field.setPreferredSize(size);
		field.setMaximumSize(size);
		field.addActionListener(e -> {
			String text = field.getText().trim();
			// Unchanged text is ignored, so losing focus without an edit does not mark the file
			// edited; the stored value is asked for afresh each time, never cached.
			if (text.equals(storedValue.get())) return;
			// The editor both checks and, on true, stores the value.
			if (editor.test(text)) {
				contribution.setFileEdited(true);
			} else {
				field.setText(storedValue.get());
			}
		});
		field.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// When setSelectedItem rebuilds the pane, the field leaves it and stops showing,
				// and then losing focus commits nothing; a field still on screen commits as if
				// Enter had been pressed.
				if (field.isShowing()) field.postActionEvent();
			}
		});
		return field;
	}

	/**
	 * An integer field that takes no value below the minimum.
	 */
	static JTextField createIntField(final IntSupplier storedValue, final int minimum,
			final IntConsumer editor, URI_Builder_contribution contribution) {
		// Example with minimum 1: "0" and "abc" are refused and the stored number comes back,
		// while "12" is stored.
		return createPropertyField(() -> Integer.toString(storedValue.getAsInt()), GUI.getSizeIntTextField(), text -> {
			Integer value = parseInt(text);
			if (value == null || value < minimum) return false;
			editor.accept(value);
			return true;
		}, contribution);
	}

	/**
	 * Null for text that is not a decimal int, including numbers beyond the int range.
	 */
	static Integer parseInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static <E> JComboBox<E> createPropertyComboBox(E[] items, E selected, final Consumer<E> editor,
			final URI_Builder_contribution contribution) {
		final JComboBox<E> comboBox = new JComboBox<E>(items);
		comboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		// Selected before the listener is added, so the starting value neither calls the editor
		// nor marks the file edited.
		comboBox.setSelectedItem(selected);
		comboBox.setMinimumSize(comboBox.getPreferredSize());
		comboBox.setMaximumSize(comboBox.getPreferredSize());
		comboBox.addActionListener(e -> {
			// getItemAt returns the entry already typed as E.
			editor.accept(comboBox.getItemAt(comboBox.getSelectedIndex()));
			contribution.setFileEdited(true);
		});
		return comboBox;
	}

	/**
	 * A colour field, written and read as #RRGGBB.
	 */
	private static JTextField createColorField(final Supplier<Color> storedColor, final Consumer<Color> editor,
			URI_Builder_contribution contribution) {
		return createPropertyField(() -> colorToString(storedColor.get()), GUI.getSizeIntTextField(), text -> {
			Color color = parseColor(text);
			if (color == null) return false;
			editor.accept(color);
			return true;
		}, contribution);
	}

	private static String colorToString(Color color) {
		// getRGB keeps alpha in its top byte; the mask drops it so six hex digits remain. Example:
		// Color(0, 110, 200) becomes #006EC8.
		return String.format("#%06X", color.getRGB() & 0xFFFFFF);
	}

	private static Color parseColor(String text) {
		try {
			// Color.decode also reads 0x… and plain decimal; text it can't read gives null, which
			// the field refuses.
			return Color.decode(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	protected JPanel getPropertyType(String typeName, URI_Builder_contribution contribution) {
		// The type is shown as a caption, not a field, so it cannot be edited.
		return createPropertyRow(false, "Type:", createCaption(typeName));
	}

	/**
	 * An empty id, or one that another item has, is refused.
	 */
	protected JPanel getPropertyId(final URI_Builder_contribution contribution) {
		return createPropertyRow(false, "ID:", createPropertyField(() -> id, GUI.getSizeStringTextField(), text -> {
			// The item's own id never reaches this check, since the field ignores unchanged text.
			if (text.isEmpty() || contribution.getItem(text) != null) return false;
			setId(text);
			return true;
		}, contribution));
	}

	protected JPanel getPropertyParent(URI_Builder_contribution contribution) {
		// Shows the canvas's name, "Canvas" in the builder.
		return createPropertyRow(false, "Parent:", createCaption(parentComp.getName()));
	}

	/**
	 * The item's place front-to-back among the canvas's items; 0 is the front.
	 */
	protected JPanel getPropertyLayeredPosition(final URI_Builder_contribution contribution) {
		final JLayeredPane canvas = (JLayeredPane) parentComp;
		// The shown value is read from the canvas each time rather than kept in a field; 0 is the
		// front.
		return createPropertyRow(false, "Layered position:", createPropertyField(
				() -> Integer.toString(canvas.getPosition(getComponent())), GUI.getSizeIntTextField(), text -> {
					Integer position = parseInt(text);
					// Valid positions run from 0 to one less than the number of components in the
					// item's layer: with three items, 0 to 2.
					if (position == null || position < 0
							|| position >= canvas.getComponentCountInLayer(canvas.getLayer(getComponent()))) return false;
					// The new position also decides where saveFile writes the item.
					canvas.setPosition(getComponent(), position);
					canvas.repaint();
					return true;
				}, contribution));
	}

	protected JPanel getPropertyVisible(URI_Builder_contribution contribution) {
		return createPropertyRow(false, "Visible:", createPropertyComboBox(BOOLEAN_VALUES, bVisible, value -> {
			bVisible = value;
			setNewVisibleToComponent(value);
		}, contribution));
	}

	protected JPanel getPropertyEnabled(URI_Builder_contribution contribution) {
		return createPropertyRow(false, "Enabled:", createPropertyComboBox(BOOLEAN_VALUES, bEnabled, value -> {
			bEnabled = value;
			setNewEnabledToComponent(value);
		}, contribution));
	}

	protected JPanel getPropertyLocation(URI_Builder_contribution contribution) {
		// Integer.MIN_VALUE as the minimum lets any int through, negative places included.
		return createPropertySection("Location:",
				createPropertyRow(true, "X:", createIntField(() -> location.x, Integer.MIN_VALUE,
						x -> setLocation(new Point(x, location.y)), contribution)),
				createPropertyRow(true, "Y:", createIntField(() -> location.y, Integer.MIN_VALUE,
						y -> setLocation(new Point(location.x, y)), contribution)));
	}

	/**
	 * Width and height are at least 1, so the item can still be pressed on the canvas.
	 */
	protected JPanel getPropertySize(URI_Builder_contribution contribution) {
		// These fields read size, so it must already be set, as initializeComponent makes sure.
		return createPropertySection("Size:",
				createPropertyRow(true, "Width:", createIntField(() -> size.width, 1,
						width -> setSize(new Dimension(width, size.height)), contribution)),
				createPropertyRow(true, "Height:", createIntField(() -> size.height, 1,
						height -> setSize(new Dimension(size.width, height)), contribution)));
	}

	protected JPanel getPropertyBorder(URI_Builder_contribution contribution) {
		return createPropertyRow(false, "Border:", createPropertyComboBox(BORDER_TYPES, borderType, type -> {
			borderType = type;
			setNewBorderTypeToComponent(createBorder(type));
		}, contribution));
	}

	protected JPanel getPropertyBackgroundColor(URI_Builder_contribution contribution) {
		return createPropertyRow(false, "Background color:", createColorField(() -> backgroundColor, color -> {
			backgroundColor = color;
			setNewBackgroundColorToComponent(color);
		}, contribution));
	}

	protected JPanel getPropertyForegroundColor(URI_Builder_contribution contribution) {
		return createPropertyRow(false, "Foreground color:", createColorField(() -> foregroundColor, color -> {
			foregroundColor = color;
			setNewForegroundColorToComponent(color);
		}, contribution));
	}

	// XML

	static Element appendElement(Element parent, Document document, String name, String text) {
		Element element = document.createElement(name);
		// Null text gives an empty element, used as the container for Location and Size.
		if (text != null) element.appendChild(document.createTextNode(text));
		parent.appendChild(element);
		return element;
	}

	/**
	 * The trimmed text of the first child of that name, or null when there is none.
	 */
	static String getChildText(Node parent, String childName) {
		// Only direct children are searched, not deeper ones.
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (childName.equals(children.item(i).getNodeName())) {
				return children.item(i).getTextContent().trim();
			}
		}
		return null;
	}

	/**
	 * Writes the general properties as children of the item's element; size and colours only once
	 * they are known.
	 */
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		// Example: an item at (20, 40) gets Location holding an X element with 20 and a Y element
		// with 40.
		appendElement(xmlURIComponent, document, ATTRIBUTE_ID, id);
		appendElement(xmlURIComponent, document, ATTRIBUTE_VISIBLE, Boolean.toString(bVisible));
		appendElement(xmlURIComponent, document, ATTRIBUTE_ENABLED, Boolean.toString(bEnabled));
		Element locationElement = appendElement(xmlURIComponent, document, ATTRIBUTE_LOCATION, null);
		appendElement(locationElement, document, ATTRIBUTE_LOCATION_X, Integer.toString(location.x));
		appendElement(locationElement, document, ATTRIBUTE_LOCATION_Y, Integer.toString(location.y));
		// A size still null is not written, so loading leaves it null and initializeComponent
		// takes the component's own.
		if (size != null) {
			Element sizeElement = appendElement(xmlURIComponent, document, ATTRIBUTE_SIZE, null);
			appendElement(sizeElement, document, ATTRIBUTE_SIZE_WIDTH, Integer.toString(size.width));
			appendElement(sizeElement, document, ATTRIBUTE_SIZE_HEIGHT, Integer.toString(size.height));
		}
		appendElement(xmlURIComponent, document, ATTRIBUTE_BORDER, borderType);
		if (backgroundColor != null) {
			appendElement(xmlURIComponent, document, ATTRIBUTE_BACKGROUND_COLOR, colorToString(backgroundColor));
		}
		if (foregroundColor != null) {
			appendElement(xmlURIComponent, document, ATTRIBUTE_FOREGROUND_COLOR, colorToString(foregroundColor));
		}
	}

	/**
	 * Reads what getGeneralURIXMLInfo wrote. A missing element leaves the property as it is; a bad
	 * number or colour throws NumberFormatException.
	 */
	protected void applyXML(Node componentXMLNode) {
		NodeList nodes = componentXMLNode.getChildNodes();
		// Every child is passed on, whitespace text nodes and the subclass's own elements
		// included; names applyGeneralProperty does not know fall to its default and are ignored.
		for (int i = 0; i < nodes.getLength(); i++) {
			applyGeneralProperty(nodes.item(i));
		}
	}

	protected void applyGeneralProperty(Node node) {
		// For Location and Size this combined text is not used; their X and Y, or Width and
		// Height, children are read instead.
		String text = node.getTextContent().trim();
		switch (node.getNodeName()) {
		case ATTRIBUTE_ID:
			id = text;
			break;
		case ATTRIBUTE_VISIBLE:
			// Any text other than "true", in any letter case, reads as false.
			bVisible = Boolean.parseBoolean(text);
			break;
		case ATTRIBUTE_ENABLED:
			bEnabled = Boolean.parseBoolean(text);
			break;
		case ATTRIBUTE_LOCATION:
			// A missing X or Y child hands null to parseInt, which throws NumberFormatException
			// just as a bad number does.
			location = new Point(Integer.parseInt(getChildText(node, ATTRIBUTE_LOCATION_X)),
					Integer.parseInt(getChildText(node, ATTRIBUTE_LOCATION_Y)));
			break;
		case ATTRIBUTE_SIZE:
			size = new Dimension(Integer.parseInt(getChildText(node, ATTRIBUTE_SIZE_WIDTH)),
					Integer.parseInt(getChildText(node, ATTRIBUTE_SIZE_HEIGHT)));
			break;
		case ATTRIBUTE_BORDER:
			// Taken as written; a name not in BORDER_TYPES makes createBorder give no border.
			borderType = text;
			break;
		case ATTRIBUTE_BACKGROUND_COLOR:
			// Color.decode reads back the #RRGGBB that colorToString wrote.
			backgroundColor = Color.decode(text);
			break;
		case ATTRIBUTE_FOREGROUND_COLOR:
			foregroundColor = Color.decode(text);
			break;
		default:
			break;
		}
	}

	protected void copyGeneralProperties(URI_Item copy) {
		// The id and the canvas are not copied; the builder gives a copy its own id. Point and
		// Dimension are copied as new objects, so moving or resizing one item leaves the other
		// alone, while Color is immutable and can be shared.
		copy.bVisible = bVisible;
		copy.bEnabled = bEnabled;
		copy.location = new Point(location);
		copy.size = (size == null ? null : new Dimension(size));
		copy.borderType = borderType;
		copy.backgroundColor = backgroundColor;
		copy.foregroundColor = foregroundColor;
	}

	// Compatibility with items of other classes

	static Object invokeBcGetter(Object item, Class<?> itemClass, String getterName)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// Looks up a public, parameterless method by name on the given class, so any class with
		// such getters can be the source; a missing one throws NoSuchMethodException.
		return itemClass.getMethod(getterName).invoke(item);
	}

	/**
	 * Reads the general properties from an item of another class through its public bc… getters.
	 */
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		// The casts expect the return types of this class's bc getters, and a null Boolean fails
		// on unboxing; the first failing getter stops the copy, leaving the properties read before
		// it already changed.
		bVisible = (Boolean) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetVisible");
		bEnabled = (Boolean) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetEnabled");
		location = (Point) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetLocation");
		size = (Dimension) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetSize");
		borderType = (String) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetBorderType");
		backgroundColor = (Color) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetBackgroundColor");
		foregroundColor = (Color) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetForegroundColor");
	}

	/**
	 * Writes the general properties carried over by convertOldVersionGeneralProperties.
	 */
	protected void bcGetGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		// The same element layout as getGeneralURIXMLInfo, so applyXML can read it back.
		getGeneralURIXMLInfo(xmlURIComponent, document);
	}

	/**
	 * These public getters are the ones convertOldVersionGeneralProperties looks up by name, so an
	 * item of this class can itself be a source for conversion.
	 */
	public boolean bcGetVisible() {
		return bVisible;
	}

	public boolean bcGetEnabled() {
		return bEnabled;
	}

	public Point bcGetLocation() {
		// A copy, so the caller cannot move this item through it.
		return new Point(location);
	}

	public Dimension bcGetSize() {
		// Null while the size is still unset.
		return (size == null ? null : new Dimension(size));
	}

	public String bcGetBorderType() {
		return borderType;
	}

	public Color bcGetBackgroundColor() {
		return backgroundColor;
	}

	public Color bcGetForegroundColor() {
		return foregroundColor;
	}
}
