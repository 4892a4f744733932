/*
 * Provides a checkbox item for a UI builder, paired with a boolean-typed expression that binds the
 * checkbox value to IO signals or variables. The live JCheckBox has its own mouse listeners
 * stripped so clicks in the editor never toggle it. getProperties builds the property panel, where
 * the expression text field opens an external editor whose callback writes into valueURIExpr and
 * refreshes the field. The expression is saved as a "Value" child element through toXML and read
 * back by applyXMLToComponent. A separate path (convertOldVersion, bcGetURIXMLInfo,
 * bcGetValueURIExpression) passes the raw XML string sValueURIExpr around without parsing it.
 */
package WelmeTec;

import Style.GUI;

import UR.Variable;

import URIExpression.URIExpressionSubmitCallback;
import URIExpression.URIExpression_2;

import URI_Builder.URI_Builder_contribution;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URICheckBox extends URI_TextItem {
	private JCheckBox checkBox;
	/**
	 * Expression bound to the checkbox value, limited to Boolean variables; its action type and
	 * allowed object types change through setNewActionType.
	 */
	private URIExpression_2 valueURIExpr;
	/**
	 * Raw, trimmed XML text of the expression as read in setValueInfo or taken over in
	 * convertOldVersion; editing valueURIExpr does not update it, and only the bc* methods read
	 * it.
	 */
	private String sValueURIExpr;
	/**
	 * Null until getPropertyValue first runs and replaced each time it runs, which is why
	 * updateURIExpression and setValueInfo check it for null.
	 */
	private JTextField uriExpressTextField;
	private final static String LIB_TEXT = "Checkbox";
	private final static String ATTRIBUTE_VALUE = "Value";
	
	public URICheckBox(String id, JComponent rootPanelComp) {
		super(id, rootPanelComp);
		Variable.VariableType[] variableTypesAllowed = {Variable.VariableType.Boolean};
		URIExpression_2.ObjectTypesAllowed[] objectTypesAllowed = {URIExpression_2.ObjectTypesAllowed.IOInput,
																   URIExpression_2.ObjectTypesAllowed.IOOutput,
																   URIExpression_2.ObjectTypesAllowed.Variables};
		// Starts as a Get expression over IOInput, IOOutput and Variables, the same set
		// setNewActionType restores when Get is chosen again.
		this.valueURIExpr = new URIExpression_2(URIExpression_2.ActionTypes.Get, variableTypesAllowed, objectTypesAllowed, false);
		this.sValueURIExpr = null;
		this.checkBox = new JCheckBox();
		// A new item shows a ticked box so it is visible as a checkbox on the canvas.
		this.checkBox.setSelected(true);
		this.checkBox.setBorderPainted(true);
		// remove the default mouse handling so clicks do not toggle the checkbox
		for(java.awt.event.MouseListener listener : this.checkBox.getMouseListeners()) {
			this.checkBox.removeMouseListener(listener);
		}
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		return new String[] { "Parent", "Visible", "Enabled", "Location",
				"Size", "BackgroundColor", "ForegroundColor" };
	}

	@Override
	public void deleteItem(URI_Builder_contribution contribution) {
		// Counterpart of initialize, which attached the move listener to the same checkbox through
		// the base class.
		deleteListeners(this.checkBox);
	}
	
	@Override
	public void initialize(URI_Builder_contribution contribution) {
		super.initializeComponent(this.checkBox);
		super.setMouseListenerMoveComponent(this.checkBox, contribution);
	}
	
	/**
	 * Builds the palette entry: a read-only label over a sample checkbox that the contribution's
	 * listeners, keyed on URICheckBox.class, turn into a drag source for new items.
	 */
	public static JPanel getLibComponent(URI_Builder_contribution contribution) {
		JPanel panel = new JPanel();
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		JTextArea libCheckBoxText = new JTextArea();
		libCheckBoxText.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCheckBoxText.setText(LIB_TEXT);
		libCheckBoxText.setEditable(false);
		libCheckBoxText.setHighlighter(null);
		libCheckBoxText.setFocusable(false);
		libCheckBoxText.setMaximumSize(libCheckBoxText.getPreferredSize());
		
		final JCheckBox libCheckBox = new JCheckBox("Text");
		libCheckBox.setBackground(Color.WHITE);
		libCheckBox.setSelected(true);
		libCheckBox.setFocusable(false);
		libCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		libCheckBox.setPreferredSize(LIBOBJECTSIZE);
		// Default listeners are removed so pressing the sample starts a drag instead of toggling
		// it.
		for(java.awt.event.MouseListener listener : libCheckBox.getMouseListeners()) {
			libCheckBox.removeMouseListener(listener);
		}
		libCheckBox.addMouseListener(contribution.getLibComponentMouseListener(URICheckBox.class));
		libCheckBox.addMouseMotionListener(contribution.getLibComponentMouseMotionListener(libCheckBox));

		panel.add(libCheckBoxText);
		panel.add(GUI.createVerySmallVerticalSpacing());
		panel.add(libCheckBox);
		// Capping the maximum at the preferred size keeps the Y-axis BoxLayout from stretching the
		// entry across the palette.
		panel.setMaximumSize(panel.getPreferredSize());
		return panel;
	}

	@Override
	public JComponent getComponent() {
		return this.checkBox;
	}
	
	@Override
	public JPanel getProperties(final URI_Builder_contribution contribution) {
		JPanel propPanel = new JPanel();
		propPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		propPanel.setLayout(new BoxLayout(propPanel, BoxLayout.Y_AXIS));
		propPanel.setBackground(PANEL_BACKGROUND);
		propPanel.add(getPropertyType(LIB_TEXT,contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyId(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		// Parent (Menu/Window)
		propPanel.add(getPropertyParent(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		// LayeredPosition property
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
		propPanel.add(getPropertyBackgroundColor(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyText(true, contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyForegroundColor(contribution));
		propPanel.add(GUI.createSmallVerticalSpacing());
		propPanel.add(getPropertyValue(contribution));
		propPanel.setMinimumSize(propPanel.getPreferredSize());
		return propPanel;
	}
	
	/**
	 * Builds the Value section: a label, an Expression row whose field opens the editor, and an
	 * Action type row with a Get/Set combo box.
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
		
		// set the text of the uriExpressTextField
		String uriExpreStr = this.valueURIExpr.toString();
		// An empty expression shows the placeholder "Press to edit"; updateURIExpression applies
		// the same rule.
		String textFieldText = (uriExpreStr.isEmpty() ? "Press to edit" : uriExpreStr);
		
		this.uriExpressTextField = new JTextField();
		this.uriExpressTextField.setText(textFieldText);
		this.uriExpressTextField.setAlignmentY(Component.CENTER_ALIGNMENT);
		this.uriExpressTextField.setMinimumSize(GUI.getSizeStringTextField());
		this.uriExpressTextField.setPreferredSize(GUI.getSizeStringTextField());
		this.uriExpressTextField.setMaximumSize(GUI.getSizeStringTextField());
		// The field is display-only, and a mouse press is the only way to change the expression
		// from here.
		this.uriExpressTextField.setEditable(false);
		this.uriExpressTextField.setFocusable(false);
		this.uriExpressTextField.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent e) {
				// Passes valueURIExpr itself along with a callback that writes the chosen object
				// back into it and refreshes this field.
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
		
		// set the combo box with Get and Set
		URIExpression_2.ActionTypes[] actionTypes = { URIExpression_2.ActionTypes.Get, URIExpression_2.ActionTypes.Set };
		JComboBox<URIExpression_2.ActionTypes> actionTypeComboBox = new JComboBox<URIExpression_2.ActionTypes>(actionTypes);
		actionTypeComboBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		actionTypeComboBox.setMinimumSize(actionTypeComboBox.getPreferredSize());
		// The current action type is selected before the listener is attached, so this initial
		// selection does not call setNewActionType.
		actionTypeComboBox.setSelectedItem(getActionType());
		actionTypeComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only Get or Set can arrive here, because those are the only entries in
				// actionTypes.
				setNewActionType((URIExpression_2.ActionTypes)((JComboBox<?>)e.getSource()).getSelectedItem());
				contribution.setFileEdited(true);
			}			
		});
		
		uriExpressPanel.add(GUI.createHorizontalSpacing());
		uriExpressPanel.add(uriExpressTextArea);
		uriExpressPanel.add(GUI.createVerySmallVerticalSpacing());
		uriExpressPanel.add(this.uriExpressTextField);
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
	 * Expects a String[] of {object name, ObjectTypes constant name} and silently ignores any
	 * other value.
	 */
	private URIExpressionSubmitCallback callBackFunction() {
		return new URIExpressionSubmitCallback() {
			@Override
			public <T> void onSubmit(T value) {
				if((value instanceof String[]) == false) {
					return;
				}
				String[] args = (String[]) value;
				// If either part is empty, the binding is cleared, so {"", "Variables"} leaves no
				// object and no type; an array shorter than two throws.
				if(args[0].isEmpty() || args[1].isEmpty()) {
					valueURIExpr.setObjectType(null);
					valueURIExpr.setObject(null);
				} else {
					// valueOf throws IllegalArgumentException if args[1] is not an exact
					// ObjectTypes constant name; the type is set first because the lookup on the
					// next line reads it.
					valueURIExpr.setObjectType(URIExpression_2.ObjectTypes.valueOf(args[1]));
					valueURIExpr.setObject(URIExpression_2.getObjectForObjectNameAndType(args[0], valueURIExpr.getObjectType()));
				}
				updateURIExpression();
			}
		};
	}
	
	/**
	 * Shows the placeholder for an empty expression and is a no-op while no property panel has
	 * been built.
	 */
	private void updateURIExpression() {
		// set the text of the uriExpressTextField
		if(this.uriExpressTextField != null) {
			String textFieldText = (this.valueURIExpr.toString().isEmpty() ? "Press to edit" : this.valueURIExpr.toString());
			this.uriExpressTextField.setText(textFieldText);
		}
	}

	@Override
	public void refresh() {
		this.checkBox.repaint();
	}

	@Override
	public void applyXMLToComponent(Node componentXMLNode) {
		// The base class applies the general attributes, then the direct children are scanned for
		// "Value"; if several exist, the last one wins.
		super.applyXML(componentXMLNode);
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for (int i = 0; i < listOfAttributes.getLength(); i++) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
				this.setValueInfo(attribute);
			}
		}
	}
	
	private void setValueInfo(Node valueNode) {
		// Stores the trimmed raw text before parsing, so bcGetValueURIExpression returns what the
		// XML held even if parsing changes valueURIExpr.
		this.sValueURIExpr = valueNode.getTextContent().trim();
		// convert the XML string to the URIExpression
		this.valueURIExpr.xmlToURIExpression(sValueURIExpr);
		// set the uriExpressTextField text
		if(this.uriExpressTextField != null) {
			// Unlike updateURIExpression, no placeholder is used here, so an expression that
			// parses to empty text leaves the field blank.
			this.uriExpressTextField.setText(this.valueURIExpr.toString());
		}
	}
	
	@Override
	public void getURIXMLInfo(Element xmlURIComponent, Document document) {
		this.getGeneralURIXMLInfo(xmlURIComponent, document);
		// Writes the serialized valueURIExpr, not sValueURIExpr, so edits made in the editor are
		// what get saved.
		xmlURIComponent.appendChild(this.getURIValueInfo(xmlURIComponent, document));
	}
	
	private Element getURIValueInfo(Element xmlURIComponent, Document document) {
		Element valueElement = document.createElement(ATTRIBUTE_VALUE);
		valueElement.appendChild(document.createTextNode(valueURIExpr.toXML()));
		return valueElement;
	}

	@Override
	public URI_Item getCopy() {
		// The copy gets the fixed id "copy" and the same parent, and then the base class copies
		// the general properties over.
		URICheckBox copyOfItem = new URICheckBox("copy", this.parentComp);
		this.copyGeneralProperties(copyOfItem);
		// A new URIExpression_2 is built from this one instead of sharing the reference;
		// sValueURIExpr is not copied and stays null in the copy.
		copyOfItem.valueURIExpr = new URIExpression_2(this.valueURIExpr);
		return copyOfItem;
	}

	@Override
	public void fireVariableChanged(Variable variable) {
		// Acts only when the changed variable is the very object bound here, compared by
		// reference.
		if(this.valueURIExpr.getObject() == variable) {
			boolean bVariableExist = Variable.isVariableInList(variable);
			boolean bTypeValid = false;
			if (bVariableExist) {
				Variable.VariableType variableType = variable.getType();
				// The binding survives only if the variable is still listed and its type is in the
				// allowed list, which the constructor sets to Boolean only.
				bTypeValid = Arrays.asList(this.valueURIExpr.getVariableTypesAllowed()).contains(variableType);
			}
			if(bTypeValid == false) {
				this.valueURIExpr.setObjectType(null);
				this.valueURIExpr.setObject(null);
			}
			// The field is refreshed even when the binding is kept, so a renamed variable shows
			// its new text.
			this.updateURIExpression();
		}
	}

	@Override
	protected void setNewIDToComponent(String newID) {
		this.checkBox.setName(newID);
	}

	@Override
	protected void setNewVisibleToComponent(boolean bVisible) {
		this.checkBox.setVisible(bVisible);
	}

	@Override
	protected void setNewEnabledToComponent(boolean bEnabled) {
		this.checkBox.setEnabled(bEnabled);
	}

	@Override
	protected void setNewTextToComponent(String newText) {
		this.checkBox.setText(newText);
	}

	@Override
	protected void setNewLocationToComponent(Point newLocation) {
		this.checkBox.setLocation(newLocation);
	}

	@Override
	protected void setNewSizeToComponent(Dimension newSize) {
		this.checkBox.setSize(newSize);
	}

	@Override
	protected void setNewFontToComponent(Font newFont) {
		this.checkBox.setFont(newFont);
	}

	@Override
	protected void setNewBackgroundColorToComponent(Color newColor) {
		this.checkBox.setBackground(newColor);
	}

	@Override
	protected void setNewForegroundColorToComponent(Color newColor) {
		this.checkBox.setForeground(newColor);
	}

	@Override
	protected void setNewBorderTypeToComponent(Border border) {
		this.checkBox.setBorder(border);
	}
	
	private URIExpression_2.ActionTypes getActionType() {
		return this.valueURIExpr.getActionType();
	}
	
	/**
	 * Get allows IOInput, IOOutput and Variables, while Set drops IOInput; the current object is
	 * not cleared when the allowed set shrinks.
	 */
	private void setNewActionType(URIExpression_2.ActionTypes newActionType) {
		// Compares enum names rather than references; any other constant only prints a message but
		// is still stored below.
		if(URIExpression_2.ActionTypes.Get.name().equals(newActionType.name())) {
			this.valueURIExpr.setObjectTypesAllowed(new URIExpression_2.ObjectTypesAllowed[] { URIExpression_2.ObjectTypesAllowed.IOInput,
																						   URIExpression_2.ObjectTypesAllowed.IOOutput,
																						   URIExpression_2.ObjectTypesAllowed.Variables });
		} else if(URIExpression_2.ActionTypes.Set.name().equals(newActionType.name())) {
			this.valueURIExpr.setObjectTypesAllowed(new URIExpression_2.ObjectTypesAllowed[] { URIExpression_2.ObjectTypesAllowed.IOOutput,
																						   URIExpression_2.ObjectTypesAllowed.Variables });
		} else {
			System.out.println("bug! newActionType: " + newActionType + ", not recognized!");
		}
		this.valueURIExpr.setActionType(newActionType);
		// Raises the expression's bNewURIUpdate flag after every change of action type.
		this.valueURIExpr.bNewURIUpdate = true;
	}
	
	/**
	 * Returns the raw XML string, or null if neither setValueInfo nor convertOldVersion has run.
	 */
	public String bcGetValueURIExpression() {
		return this.sValueURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class)
								throws NoSuchMethodException, SecurityException,
								IllegalAccessException, IllegalArgumentException,
								InvocationTargetException {
		// The base class copies the general properties first, then the raw value string is fetched
		// from the other object by reflection.
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		// getMethod finds only a public, no-argument bcGetValueURIExpression on that class and
		// throws NoSuchMethodException otherwise.
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		// Only the raw string is stored; valueURIExpr is not parsed from it here.
		this.sValueURIExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
	}
	
	/**
	 * Writes sValueURIExpr unparsed under "Value", leaving the element empty when the string is
	 * null.
	 */
	@Override
	public void bcGetURIXMLInfo(Element xmlURIComponent, Document document) {
		this.bcGetGeneralURIXMLInfo(xmlURIComponent, document);
		Element valueElement = document.createElement(ATTRIBUTE_VALUE);
		if(this.sValueURIExpr != null) {
			valueElement.appendChild(document.createTextNode(this.sValueURIExpr));
		}
		xmlURIComponent.appendChild(valueElement);
	}
}
