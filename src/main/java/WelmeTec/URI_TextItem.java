/*
 * Base of the items that show a text: to the general properties of URI_Item it adds the text and
 * its font, which take part in the property panel, XML, copies and conversion like the others.
 */
package WelmeTec;

import Style.GUI;

import URI_Builder.URI_Builder_contribution;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses implement the two abstract setters to push text and font onto their own Swing
 * component; the text and font fields are what the XML, copies and property panel read.
 */
public abstract class URI_TextItem extends URI_Item {
	/** Indexed by the Font style constant: PLAIN 0, BOLD 1, ITALIC 2, BOLD | ITALIC 3. */
	private static final String[] FONT_STYLES = {"Plain", "Bold", "Italic", "Bold italic"};

	private static final String ATTRIBUTE_TEXT = "Text";
	private static final String ATTRIBUTE_FONT = "Font";
	private static final String ATTRIBUTE_FONT_NAME = "Name";
	private static final String ATTRIBUTE_FONT_STYLE = "Style";
	private static final String ATTRIBUTE_FONT_SIZE = "Size";

	/**
	 * Default text of a new item until the property field, XML, a copy or conversion replaces it.
	 */
	private String text = "Text";
	/** Null until initializeComponent takes the component's font. */
	private Font font = null;

	public URI_TextItem(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
	}

	/**
	 * Called by initializeComponent and by every edit from the property text field.
	 */
	protected abstract void setNewTextToComponent(String newText);

	/**
	 * Called by initializeComponent and by setFont, so the component always gets the font the
	 * field holds.
	 */
	protected abstract void setNewFontToComponent(Font newFont);

	/**
	 * Text and font go first, so that a new item's size fits its text.
	 */
	@Override
	protected void initializeComponent(JComponent component) {
		// A font set before this call is kept; only while the field is still null does the
		// component's own font become the item's font.
		if (font == null) font = component.getFont();
		setNewTextToComponent(text);
		setNewFontToComponent(font);
		super.initializeComponent(component);
	}

	/**
	 * Every font edit in the property panel goes through here, so the field and the component stay
	 * in step.
	 */
	private void setFont(Font newFont) {
		font = newFont;
		setNewFontToComponent(newFont);
	}

	/**
	 * The text field, and with bShowFont the font's family, style and size below it.
	 */
	protected JPanel getPropertyText(boolean bShowFont, URI_Builder_contribution contribution) {
		// Each accepted edit stores the text and hands it to the component at once.
		JTextField textField = createPropertyField(() -> text, GUI.getSizeStringTextField(), newText -> {
			text = newText;
			setNewTextToComponent(newText);
			return true;
		}, contribution);
		if (!bShowFont) {
			return createPropertyRow(false, "Text:", textField);
		}
		// The family list comes from the fonts installed on the running machine. The code below
		// reads font.getFamily, so with bShowFont the font must already be set, as
		// initializeComponent does.
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// A family change keeps style and size. The style entry's index in FONT_STYLES is the
		// style constant: "Bold italic" gives 3, BOLD | ITALIC, and deriveFont(int) keeps family
		// and size. The size is cast to float because deriveFont(int) would set the style instead.
		return createPropertySection("Text:",
				createPropertyRow(true, "Text:", textField),
				createPropertyRow(true, "Font:", createPropertyComboBox(families, font.getFamily(),
						family -> setFont(new Font(family, font.getStyle(), font.getSize())), contribution)),
				createPropertyRow(true, "Style:", createPropertyComboBox(FONT_STYLES, FONT_STYLES[font.getStyle()],
						style -> setFont(font.deriveFont(Arrays.asList(FONT_STYLES).indexOf(style))), contribution)),
				createPropertyRow(true, "Size:", createIntField(() -> font.getSize(), 1,
						size -> setFont(font.deriveFont((float) size)), contribution)));
	}

	@Override
	protected void getGeneralURIXMLInfo(Element xmlURIComponent, Document document) {
		super.getGeneralURIXMLInfo(xmlURIComponent, document);
		appendElement(xmlURIComponent, document, ATTRIBUTE_TEXT, text);
		// Writes the font as a child element. For example, a bold 20-point Dialog font becomes
		// Name "Dialog", Style "1", Size "20". With no font set, no Font element is written.
		if (font != null) {
			Element fontElement = appendElement(xmlURIComponent, document, ATTRIBUTE_FONT, null);
			appendElement(fontElement, document, ATTRIBUTE_FONT_NAME, font.getFamily());
			appendElement(fontElement, document, ATTRIBUTE_FONT_STYLE, Integer.toString(font.getStyle()));
			appendElement(fontElement, document, ATTRIBUTE_FONT_SIZE, Integer.toString(font.getSize()));
		}
	}

	@Override
	protected void applyGeneralProperty(Node node) {
		if (ATTRIBUTE_TEXT.equals(node.getNodeName())) {
			// The trim drops leading and trailing whitespace, so such spaces in a text do not come
			// back from the XML.
			text = node.getTextContent().trim();
		} else if (ATTRIBUTE_FONT.equals(node.getNodeName())) {
			// A non-numeric Style or Size makes parseInt throw NumberFormatException before the
			// field is assigned, so the previous font stays.
			font = new Font(getChildText(node, ATTRIBUTE_FONT_NAME),
					Integer.parseInt(getChildText(node, ATTRIBUTE_FONT_STYLE)),
					Integer.parseInt(getChildText(node, ATTRIBUTE_FONT_SIZE)));
		} else {
			// Any other element is left to URI_Item's own properties.
			super.applyGeneralProperty(node);
		}
	}

	@Override
	protected void copyGeneralProperties(URI_Item copy) {
		// Original and copy then refer to the same String and Font. Edits replace the field with a
		// new Font rather than changing the old one, so a later edit on one item does not reach
		// the other.
		super.copyGeneralProperties(copy);
		((URI_TextItem) copy).text = text;
		((URI_TextItem) copy).font = font;
	}

	@Override
	protected void convertOldVersionGeneralProperties(Object old_uri_item, Class<?> oldURI_Items_class)
			throws NoSuchMethodException, SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		// Text and font are read through the named getters of the given object's class; bcGetText
		// and bcGetFont below are those getters on this class.
		text = (String) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetText");
		font = (Font) invokeBcGetter(old_uri_item, oldURI_Items_class, "bcGetFont");
	}

	/**
	 * Public so the reflective lookup in convertOldVersionGeneralProperties can call it by name.
	 */
	public String bcGetText() {
		return text;
	}

	public Font bcGetFont() {
		return font;
	}
}
