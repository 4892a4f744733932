/*
 * The builder window that hosts the items: a palette with one sample per item class, a canvas on
 * which the items are dropped, moved and selected, and a properties pane for the selected item.
 * Its menus save and open a design as one XML file, copy and delete items and manage the
 * design's variables. main starts it.
 */
package URI_Builder;

import UR.IO;
import UR.Variable;
import UR.Variable.VariableType;

import URIExpression.URIExpressionSubmitCallback;
import URIExpression.URIExpression_2;
import URIExpression.URIExpression_2.ActionTypes;
import URIExpression.URIExpression_2.ObjectTypes;
import URIExpression.URIExpression_2.ObjectTypesAllowed;

import WelmeTec.URICheckBox;
import WelmeTec.URISlider;
import WelmeTec.URI_Item;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The items list and the canvas's children are kept in step: addToCanvas adds an item to both and
 * removeItem takes it from both, so every item that getItem finds is also on the canvas.
 */
public class URI_Builder_contribution {
	private static final String TITLE = "URI Builder";
	private static final String XML_ROOT = "URI";
	private static final String XML_VARIABLES = "Variables";
	private static final String XML_VARIABLE = "Variable";
	private static final String XML_VARIABLE_NAME = "Name";
	private static final String XML_VARIABLE_TYPE = "Type";
	private static final String XML_ITEM = "Item";
	private static final String XML_ITEM_CLASS = "Class";
	/** Room left between an item and its copy. */
	private static final int COPY_GAP = 10;

	/** The error window that throwError writes to; made on first use. */
	private static JTextArea errorText = null;

	private final JFrame frame;
	private final JLayeredPane canvas;
	private final JPanel propertiesPanel;
	/**
	 * Kept in insertion order until saveFile sorts it front to back; getItem, newId and the
	 * variable notices all walk this list.
	 */
	private final List<URI_Item> items = new ArrayList<URI_Item>();
	/**
	 * The item whose properties fill the properties pane; Copy and Delete act on it and do nothing
	 * while it is null.
	 */
	private URI_Item selectedItem = null;
	/**
	 * Set by a palette sample's drag listener and cleared on release, so a plain click on a
	 * sample, with no drag between press and release, adds nothing.
	 */
	private boolean bDraggingLibComponent = false;
	/**
	 * The design file last saved or opened; it is shown in the title and offered first by the file
	 * chooser, and is null for a new, untitled design.
	 */
	private File file = null;

	public static void main(String[] args) {
		// invokeLater builds the window and all its components on the Swing event thread.
		SwingUtilities.invokeLater(() -> new URI_Builder_contribution().getFrame().setVisible(true));
	}

	public URI_Builder_contribution() {
		frame = new JFrame(TITLE);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel palette = new JPanel();
		palette.setLayout(new BoxLayout(palette, BoxLayout.Y_AXIS));
		palette.setBorder(BorderFactory.createTitledBorder("Palette"));
		// Each item class supplies its own palette sample and is handed this builder; the public
		// getLibComponentMouseListener and getLibComponentMouseMotionListener below are what turn
		// a drag from a sample into a new item.
		palette.add(URICheckBox.getLibComponent(this));
		palette.add(URISlider.getLibComponent(this));

		// No layout manager: the items keep the location and size that they are given.
		canvas = new JLayeredPane();
		// This name is what an item's Parent row shows, through getPropertyParent.
		canvas.setName("Canvas");
		canvas.setLayout(null);
		// A JLayeredPane is not opaque by default, so without this the white background would not
		// be painted.
		canvas.setOpaque(true);
		canvas.setBackground(Color.WHITE);
		canvas.setPreferredSize(new Dimension(800, 600));

		propertiesPanel = new JPanel(new BorderLayout());
		// The same background as the property panels the items build, so gaps between their
		// sections show no other colour.
		propertiesPanel.setBackground(URI_Item.PANEL_BACKGROUND);
		JScrollPane propertiesPane = new JScrollPane(propertiesPanel);
		propertiesPane.setBorder(BorderFactory.createTitledBorder("Properties"));
		propertiesPane.setPreferredSize(new Dimension(340, 600));

		frame.setJMenuBar(createMenuBar());
		frame.add(palette, BorderLayout.WEST);
		frame.add(canvas, BorderLayout.CENTER);
		frame.add(propertiesPane, BorderLayout.EAST);
		frame.pack();
		// Sets the first title, "URI Builder - untitled".
		setFileEdited(false);
	}

	public JFrame getFrame() {
		return frame;
	}

	private JMenuBar createMenuBar() {
		JMenu fileMenu = new JMenu("File");
		addMenuItem(fileMenu, "New", e -> newDesign());
		addMenuItem(fileMenu, "Open…", e -> chooseFile(true));
		addMenuItem(fileMenu, "Save…", e -> chooseFile(false));
		JMenu editMenu = new JMenu("Edit");
		addMenuItem(editMenu, "Copy", e -> copySelectedItem());
		addMenuItem(editMenu, "Delete", e -> deleteSelectedItem());
		JMenu variablesMenu = new JMenu("Variables");
		addMenuItem(variablesMenu, "Add…", e -> addVariableDialog());
		addMenuItem(variablesMenu, "Change type…", e -> changeVariableTypeDialog());
		addMenuItem(variablesMenu, "Remove…", e -> removeVariableDialog());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(variablesMenu);
		return menuBar;
	}

	private static void addMenuItem(JMenu menu, String text, ActionListener listener) {
		JMenuItem menuItem = new JMenuItem(text);
		menuItem.addActionListener(listener);
		menu.add(menuItem);
	}

	// Palette and canvas

	/**
	 * Releasing a palette sample that was dragged over the canvas adds a new item of that class
	 * there.
	 */
	public MouseListener getLibComponentMouseListener(final Class<?> itemClass) {
		return new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// The cursor is reset first, whether or not anything is dropped, undoing the move
				// cursor set while dragging.
				e.getComponent().setCursor(Cursor.getDefaultCursor());
				if (!bDraggingLibComponent) return;
				bDraggingLibComponent = false;
				// The release point arrives in the sample's own coordinates; converting it to the
				// canvas's lets contains test it against the canvas bounds and lets it serve as
				// the new item's top-left corner. Example: a release 400 px right of the sample's
				// origin, with the canvas starting 120 px right of that origin, lands at x 280 on
				// the canvas.
				Point dropPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), canvas);
				if (canvas.contains(dropPoint)) addNewItem(itemClass, dropPoint);
			}
		};
	}

	public MouseMotionListener getLibComponentMouseMotionListener(final JComponent libComponent) {
		return new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				// Runs on every drag event; only the flag's value at release matters.
				bDraggingLibComponent = true;
				libComponent.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}
		};
	}

	private URI_Item createItem(Class<?> itemClass) throws ReflectiveOperationException {
		// Every item class needs a public constructor taking its id and the canvas; a class
		// without one fails with NoSuchMethodException, which addNewItem and openFile report.
		return (URI_Item) itemClass.getConstructor(String.class, JComponent.class).newInstance(newId(itemClass), canvas);
	}

	/**
	 * The class's name without "URI" and the first number that no item's id has: Slider1, Slider2…
	 */
	private String newId(Class<?> itemClass) {
		// Only a leading "URI" is dropped, so URISlider gives the prefix "Slider".
		String prefix = itemClass.getSimpleName().replaceFirst("^URI", "");
		int number = 1;
		// The lowest free number wins: with Slider1 and Slider3 on the canvas, the next slider is
		// Slider2.
		while (getItem(prefix + number) != null) {
			number++;
		}
		return prefix + number;
	}

	private void addNewItem(Class<?> itemClass, Point location) {
		URI_Item item;
		try {
			item = createItem(itemClass);
		} catch (ReflectiveOperationException e) {
			throwError(e, false);
			return;
		}
		// initialize runs before addToCanvas reads getComponent, and setLocation comes after it,
		// putting the item at the drop point.
		item.initialize(this);
		addToCanvas(item, 0);
		item.setLocation(location);
		// Selecting the new item shows its properties at once.
		setSelectedItem(item);
		setFileEdited(true);
	}

	/**
	 * Position 0 puts the item in front of the others, -1 behind them.
	 */
	private void addToCanvas(URI_Item item, int position) {
		items.add(item);
		// All items share the default layer; the position only orders them within it.
		canvas.add(item.getComponent(), JLayeredPane.DEFAULT_LAYER, position);
		// Adding a child does not repaint the pane by itself.
		canvas.repaint();
	}

	/**
	 * Returns the item with that id, or null.
	 */
	public URI_Item getItem(String id) {
		for (URI_Item item : items) {
			if (item.getId().equals(id)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Shows the item's properties, or none for null.
	 */
	public void setSelectedItem(URI_Item item) {
		selectedItem = item;
		// The pane is rebuilt on every call: getProperties is asked for a new panel, so its fields
		// show the item's values as they are now.
		propertiesPanel.removeAll();
		// NORTH keeps the panel at its preferred height at the top of the pane instead of
		// stretched over its full height.
		if (item != null) propertiesPanel.add(item.getProperties(this), BorderLayout.NORTH);
		propertiesPanel.revalidate();
		propertiesPanel.repaint();
	}

	public void setFileEdited(boolean bFileEdited) {
		// Example: after saving as design.xml and then moving an item, the title reads "URI
		// Builder - design.xml *".
		frame.setTitle(TITLE + " - " + (file == null ? "untitled" : file.getName()) + (bFileEdited ? " *" : ""));
	}

	// Edit

	private void copySelectedItem() {
		if (selectedItem == null) return;
		URI_Item copy = selectedItem.getCopy();
		// newId runs before the copy is added, so the copy does not count itself and gets an id no
		// item on the canvas has.
		copy.setId(newId(copy.getClass()));
		copy.initialize(this);
		addToCanvas(copy, 0);
		JComponent original = selectedItem.getComponent();
		// The copy sits to the right of the original with its top edge level: an original at x 20
		// and 90 wide puts the copy at x 120.
		copy.setLocation(new Point(original.getX() + original.getWidth() + COPY_GAP, original.getY()));
		setSelectedItem(copy);
		setFileEdited(true);
	}

	private void deleteSelectedItem() {
		if (selectedItem == null) return;
		removeItem(selectedItem);
		setSelectedItem(null);
		canvas.repaint();
		setFileEdited(true);
	}

	private void removeItem(URI_Item item) {
		// deleteItem is called while the component is still on the canvas and the item still in
		// the list.
		item.deleteItem(this);
		canvas.remove(item.getComponent());
		items.remove(item);
	}

	// Expression editor

	/**
	 * A modal dialog listing the objects that the expression allows: IO inputs only for Get, IO
	 * outputs, and the variables of an allowed type. The choice is handed to the callback as {name,
	 * ObjectTypes name}, or as two empty strings for "(none)".
	 */
	public void openURIExpressionEditor(String label, String itemId, URIExpression_2 expression,
			final URIExpressionSubmitCallback callback) {
		// Index 0 is always the "(none)" entry of two empty strings, which the callback takes as
		// clearing the binding.
		final List<String[]> choices = new ArrayList<String[]>();
		choices.add(new String[] {"", ""});
		List<ObjectTypesAllowed> allowed = Arrays.asList(expression.getObjectTypesAllowed());
		// IO inputs are offered only to Get expressions; outputs and variables are offered for
		// both action types when allowed.
		if (expression.getActionType() == ActionTypes.Get && allowed.contains(ObjectTypesAllowed.IOInput)) {
			for (IO input : IO.getInputs()) choices.add(new String[] {input.getName(), ObjectTypes.IOInput.name()});
		}
		if (allowed.contains(ObjectTypesAllowed.IOOutput)) {
			for (IO output : IO.getOutputs()) choices.add(new String[] {output.getName(), ObjectTypes.IOOutput.name()});
		}
		if (allowed.contains(ObjectTypesAllowed.Variables)) {
			List<VariableType> typesAllowed = Arrays.asList(expression.getVariableTypesAllowed());
			for (Variable variable : Variable.getVariables()) {
				// A variable is listed only while its current type is among the expression's
				// allowed types: a Boolean variable is left out when only Integer is allowed.
				if (typesAllowed.contains(variable.getType())) {
					choices.add(new String[] {variable.getName(), ObjectTypes.Variable.name()});
				}
			}
		}
		String[] shownChoices = new String[choices.size()];
		int selectedIndex = 0;
		// The name of the bound object's type, or "" when nothing is bound.
		String current = (expression.getObjectType() == null ? "" : expression.getObjectType().name());
		for (int i = 0; i < choices.size(); i++) {
			String[] choice = choices.get(i);
			shownChoices[i] = (i == 0 ? "(none)" : choice[0] + "  (" + choice[1] + ")");
			// An entry is preselected only when both its text and its object type match the
			// binding, so an input and a variable of the same name are told apart; if the bound
			// object is no longer listed, "(none)" stays selected.
			if (choice[0].equals(expression.toString()) && choice[1].equals(current)) selectedIndex = i;
		}

		final JDialog dialog = new JDialog(frame, "Expression editor", true);
		final JList<String> list = new JList<String>(shownChoices);
		list.setSelectedIndex(selectedIndex);
		final JButton okButton = new JButton("OK");
		okButton.addActionListener(e -> {
			// Math.max turns "nothing selected" (-1) into the "(none)" entry; the file is marked
			// edited even when the same entry is submitted again.
			callback.onSubmit(choices.get(Math.max(list.getSelectedIndex(), 0)));
			setFileEdited(true);
			dialog.dispose();
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(e -> dialog.dispose());
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) okButton.doClick();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		dialog.add(new JLabel(itemId + " " + label + " " + expression.getActionType()), BorderLayout.NORTH);
		dialog.add(new JScrollPane(list), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		// The dialog is modal, so this call returns only after OK or Cancel has disposed it.
		dialog.setVisible(true);
	}

	// Errors

	/**
	 * Reports the error in the builder's error window (on the console alone where there is no
	 * screen); with bThrow it is then thrown on, which ends what the caller was doing.
	 */
	public static void throwError(Exception exception, boolean bThrow) {
		// The stack trace always goes to the console, window or not.
		exception.printStackTrace();
		if (!GraphicsEnvironment.isHeadless()) {
			final String message = exception.toString();
			// The message is taken as a string now and shown later on the event thread, so
			// throwError may be called from any thread.
			SwingUtilities.invokeLater(() -> showError(message));
		}
		// Wrapped in the unchecked IllegalStateException, so callers need not declare it.
		if (bThrow) throw new IllegalStateException(exception);
	}

	private static void showError(String message) {
		// The window is built once, with no owner and not modal, then kept; each later error is
		// appended to the same text.
		if (errorText == null) {
			errorText = new JTextArea(10, 60);
			errorText.setEditable(false);
			JDialog errorDialog = new JDialog((JFrame) null, TITLE + " - Errors", false);
			errorDialog.add(new JScrollPane(errorText));
			errorDialog.pack();
		}
		errorText.append(message + "\n");
		// The text area's window is the error dialog built above; it is shown again in case it was
		// closed.
		SwingUtilities.getWindowAncestor(errorText).setVisible(true);
	}

	// Files

	private void newDesign() {
		// Walks a copy, because removeItem takes items out of the list.
		for (URI_Item item : new ArrayList<URI_Item>(items)) {
			removeItem(item);
		}
		// Also a copy, since getVariables is a view of the list that removeVariable changes;
		// variables are removed directly, without fireVariableChanged, as no items are left to
		// tell.
		for (Variable variable : new ArrayList<Variable>(Variable.getVariables())) {
			Variable.removeVariable(variable);
		}
		setSelectedItem(null);
		canvas.repaint();
		file = null;
		setFileEdited(false);
	}

	private void chooseFile(boolean bOpen) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Design (*.xml)", "xml"));
		// Preselects the current file; for an untitled design it is null and the chooser opens
		// where it would by default.
		chooser.setSelectedFile(file);
		int answer = (bOpen ? chooser.showOpenDialog(frame) : chooser.showSaveDialog(frame));
		if (answer != JFileChooser.APPROVE_OPTION) return;
		File chosenFile = chooser.getSelectedFile();
		try {
			if (bOpen) {
				openFile(chosenFile);
			} else {
				// ".xml" is added only when the name has no dot: "design" becomes "design.xml",
				// while "design.v2" is kept as it is.
				if (!chosenFile.getName().contains(".")) chosenFile = new File(chosenFile.getPath() + ".xml");
				saveFile(chosenFile);
			}
		} catch (Exception e) {
			// Failures to read or write are shown in the error window rather than passed up to the
			// menu.
			throwError(e, false);
		}
	}

	/**
	 * Writes the variables, then one element per item, front to back, naming the item's class.
	 */
	public void saveFile(File saveFile) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement(XML_ROOT);
		document.appendChild(root);
		Element variablesElement = document.createElement(XML_VARIABLES);
		root.appendChild(variablesElement);
		for (Variable variable : Variable.getVariables()) {
			Element variableElement = document.createElement(XML_VARIABLE);
			// Each variable becomes an empty element carrying its name and type as attributes,
			// which openFile reads back.
			variableElement.setAttribute(XML_VARIABLE_NAME, variable.getName());
			variableElement.setAttribute(XML_VARIABLE_TYPE, variable.getType().name());
			variablesElement.appendChild(variableElement);
		}
		// Sorts the items list itself by canvas position, 0 first, so the file lists items front
		// to back; openFile relies on that order.
		items.sort(Comparator.comparingInt(item -> canvas.getIndexOf(item.getComponent())));
		for (URI_Item item : items) {
			Element itemElement = document.createElement(XML_ITEM);
			// The full class name is stored, so openFile can load the class by name.
			itemElement.setAttribute(XML_ITEM_CLASS, item.getClass().getName());
			item.getURIXMLInfo(itemElement, document);
			root.appendChild(itemElement);
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(saveFile));
		// The file and the clean title are set only after the write succeeds; an exception leaves
		// both as they were.
		file = saveFile;
		setFileEdited(false);
	}

	/**
	 * Replaces the design with the file's. The variables are read first, so that the items'
	 * bindings find them; an entry that can't be read is reported and the rest still loads.
	 */
	public void openFile(File openFile) throws Exception {
		// The file is parsed before newDesign clears anything, so a file that is not XML leaves
		// the current design untouched.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(openFile);
		newDesign();
		// Finds Variable elements at any depth; of two with the same name, addVariable keeps the
		// first and skips the second without a report.
		NodeList variableNodes = document.getElementsByTagName(XML_VARIABLE);
		for (int i = 0; i < variableNodes.getLength(); i++) {
			Element variableElement = (Element) variableNodes.item(i);
			try {
				// An unknown or missing type makes valueOf throw IllegalArgumentException; that
				// variable is reported and the rest still load.
				Variable.addVariable(new Variable(variableElement.getAttribute(XML_VARIABLE_NAME),
						VariableType.valueOf(variableElement.getAttribute(XML_VARIABLE_TYPE))));
			} catch (IllegalArgumentException e) {
				throwError(e, false);
			}
		}
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Whitespace text nodes and any other children of the root are skipped.
			if (!XML_ITEM.equals(node.getNodeName())) continue;
			try {
				// The item is first made with a fresh id, then applyXMLToComponent reads the
				// stored properties, and only then does initialize run, so it works with the
				// loaded values.
				URI_Item item = createItem(Class.forName(((Element) node).getAttribute(XML_ITEM_CLASS)));
				item.applyXMLToComponent(node);
				item.initialize(this);
				// -1 puts each item behind those already loaded; since the file lists items front
				// to back, the first one read ends up in front again.
				addToCanvas(item, -1);
			} catch (ReflectiveOperationException | RuntimeException e) {
				// An unknown class, a missing constructor or a bad number or colour is reported,
				// and that item is skipped while the loop goes on.
				throwError(e, false);
			}
		}
		file = openFile;
		setFileEdited(false);
	}

	// Variables

	/**
	 * Adds the variable unless one of that name exists; returns whether it was added.
	 */
	public boolean addVariable(Variable variable) {
		// Variable.addVariable refuses a duplicate name, and then no item is told of anything.
		if (!Variable.addVariable(variable)) return false;
		fireVariableChanged(variable);
		return true;
	}

	public void changeVariableType(Variable variable, VariableType newType) {
		// The type is set, and the items told, even when the new type equals the old.
		variable.setType(newType);
		fireVariableChanged(variable);
	}

	public void removeVariable(Variable variable) {
		// Removed first, so an item told of the change already finds it gone through
		// Variable.isVariableInList.
		Variable.removeVariable(variable);
		fireVariableChanged(variable);
	}

	private void fireVariableChanged(Variable variable) {
		for (URI_Item item : items) {
			// Every item hears every change, whether it uses the variable or not, and decides for
			// itself what to do.
			item.fireVariableChanged(variable);
		}
		setFileEdited(true);
	}

	private boolean showVariableDialog(String title, JComponent... editors) {
		JPanel panel = new JPanel();
		for (JComponent editor : editors) {
			panel.add(editor);
		}
		// True only for OK; closing the dialog counts as cancelling.
		return JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}

	private void addVariableDialog() {
		JTextField nameField = new JTextField(12);
		JComboBox<VariableType> typeBox = new JComboBox<VariableType>(VariableType.values());
		if (!showVariableDialog("Add variable", new JLabel("Name:"), nameField, new JLabel("Type:"), typeBox)) return;
		// Trimmed first; an empty name is dropped without a message.
		String name = nameField.getText().trim();
		if (!name.isEmpty() && !addVariable(new Variable(name, (VariableType) typeBox.getSelectedItem()))) {
			JOptionPane.showMessageDialog(frame, "There is a variable named " + name + " already.");
		}
	}

	/**
	 * A combo box of the variables, or null, after telling the user, when there are none.
	 */
	private JComboBox<Variable> createVariableBox() {
		if (Variable.getVariables().isEmpty()) {
			JOptionPane.showMessageDialog(frame, "There are no variables.");
			return null;
		}
		// The box holds the Variable objects themselves, shown by name through toString, so the
		// chosen one is passed on as it is.
		return new JComboBox<Variable>(Variable.getVariables().toArray(new Variable[0]));
	}

	private void changeVariableTypeDialog() {
		JComboBox<Variable> variableBox = createVariableBox();
		if (variableBox == null) return;
		JComboBox<VariableType> typeBox = new JComboBox<VariableType>(VariableType.values());
		if (showVariableDialog("Change variable type", new JLabel("Variable:"), variableBox, new JLabel("New type:"), typeBox)) {
			changeVariableType((Variable) variableBox.getSelectedItem(), (VariableType) typeBox.getSelectedItem());
		}
	}

	private void removeVariableDialog() {
		JComboBox<Variable> variableBox = createVariableBox();
		if (variableBox != null && showVariableDialog("Remove variable", new JLabel("Variable:"), variableBox)) {
			removeVariable((Variable) variableBox.getSelectedItem());
		}
	}
}
