/*
 * Drives the builder through its window on the Swing event thread: each test opens a new visible
 * builder, and teardown disposes every window and removes all shared variables, so no test sees
 * another's state. The helpers find components by type, or by their caption in the properties
 * pane, type into fields and commit them with an action event, pick combo box entries, and
 * dispatch mouse events to drag palette samples onto the canvas and to select and move items. The
 * expression editor is a modal dialog, so bind opens it later and polls for it from the test
 * thread. The tests add, move and edit items, bind values, save and reopen a design, copy and
 * delete items, and load a file with bad entries.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import UR.Variable;
import UR.Variable.VariableType;

import WelmeTec.URICheckBox;
import WelmeTec.URISlider;
import WelmeTec.URI_Item;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the builder through its window, as a user does; needs a display.
 */
@Tag("window")
class URI_Builder_contributionTest {
	/**
	 * Replaced on each start; the reopen test calls close and start itself to get a second builder
	 * in the same test.
	 */
	private URI_Builder_contribution builder;

	@TempDir
	File tempDir;

	@BeforeEach
	void start() throws Exception {
		builder = onEdt(() -> {
			URI_Builder_contribution contribution = new URI_Builder_contribution();
			contribution.getFrame().setVisible(true);
			return contribution;
		});
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) window.dispose();
			// The variables are copied into a new list first, because removing them while looping
			// over the live list would change that list during the loop.
			for (Variable variable : new ArrayList<Variable>(Variable.getVariables())) Variable.removeVariable(variable);
			return null;
		});
	}

	// Helpers

	static <T> T onEdt(Callable<T> job) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(job.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/**
	 * Searches depth first, each parent before its children and siblings in getComponents order,
	 * so get(0) is the first match in that order.
	 */
	static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(findAll((Container) child, type));
		}
		return found;
	}

	private JLayeredPane canvas() {
		// The canvas is the layered pane named "Canvas"; get throws if there is none.
		return findAll(builder.getFrame().getContentPane(), JLayeredPane.class).stream()
				.filter(pane -> "Canvas".equals(pane.getName())).findFirst().get();
	}

	/** The editor right after the n-th caption with that text in the properties pane. */
	private <T extends Component> T editor(String caption, int n, Class<T> type) {
		// Captions are text areas matched on their exact text; n counts only the captions with
		// that text, in search order, so a repeated caption such as "Text:" or "Paint:" is told
		// apart by its index.
		List<JTextArea> captions = new ArrayList<JTextArea>();
		for (JTextArea area : findAll(builder.getFrame().getContentPane(), JTextArea.class)) {
			if (area.getText().equals(caption)) captions.add(area);
		}
		Container row = captions.get(n).getParent();
		boolean bAfter = false;
		// Returns the first component of the requested type that follows the caption inside the
		// same parent, skipping anything placed before the caption.
		for (Component child : row.getComponents()) {
			if (child == captions.get(n)) bAfter = true;
			else if (bAfter && type.isInstance(child)) return type.cast(child);
		}
		throw new AssertionError("no editor after " + caption);
	}

	private void type(String caption, int n, String text) throws Exception {
		onEdt(() -> {
			JTextField field = editor(caption, n, JTextField.class);
			field.setText(text);
			// setText alone commits nothing; postActionEvent runs the field's action listeners as
			// pressing Enter would, and that is when the value is applied or put back.
			field.postActionEvent();
			return null;
		});
	}

	private String fieldText(String caption, int n) throws Exception {
		return onEdt(() -> editor(caption, n, JTextField.class).getText());
	}

	private void choose(String caption, int n, Object choice) throws Exception {
		onEdt(() -> {
			editor(caption, n, JComboBox.class).setSelectedItem(choice);
			return null;
		});
	}

	private static void mouse(Component component, int id, int x, int y) {
		// dispatchEvent hands the event straight to the component on the calling thread, with no
		// modifiers and a click count of 1.
		component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Drags the palette sample of that class onto the canvas at the point. */
	private URI_Item dropFromPalette(Class<?> itemClass, Point canvasPoint) throws Exception {
		return onEdt(() -> {
			// The palette has only two samples: a check box for URICheckBox and a slider for any
			// other class. get(0) takes the first one found, which these tests treat as the
			// palette sample.
			JComponent sample = (itemClass == URICheckBox.class ? findAll(builder.getFrame().getContentPane(), JCheckBox.class)
					: findAll(builder.getFrame().getContentPane(), JSlider.class)).get(0);
			// Drag events carry coordinates relative to the sample, so the drop point is converted
			// from canvas coordinates to the sample's coordinates.
			Point point = SwingUtilities.convertPoint(canvas(), canvasPoint, sample);
			mouse(sample, MouseEvent.MOUSE_PRESSED, 5, 5);
			mouse(sample, MouseEvent.MOUSE_DRAGGED, point.x, point.y);
			mouse(sample, MouseEvent.MOUSE_RELEASED, point.x, point.y);
			// The canvas's first child is taken as the item just dropped and is looked up by its
			// component name.
			return builder.getItem(canvas().getComponent(0).getName());
		});
	}

	private void select(URI_Item item) throws Exception {
		onEdt(() -> {
			mouse(item.getComponent(), MouseEvent.MOUSE_PRESSED, 2, 2);
			mouse(item.getComponent(), MouseEvent.MOUSE_RELEASED, 2, 2);
			return null;
		});
	}

	private void menu(String text) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < builder.getFrame().getJMenuBar().getMenuCount(); i++) {
				for (Component item : builder.getFrame().getJMenuBar().getMenu(i).getMenuComponents()) {
					// Clicks every item with that text in every menu; each menu component is cast,
					// so the menus must hold only JMenuItem entries.
					if (((JMenuItem) item).getText().equals(text)) ((JMenuItem) item).doClick();
				}
			}
			return null;
		});
	}

	/**
	 * Presses the n-th Value field, waits for the expression editor and picks the entry that
	 * starts with the choice ("(none)" clears); returns the entries that were offered.
	 */
	private List<String> bind(int n, String choice) throws Exception {
		// invokeLater, not onEdt, because the modal dialog does not return until it is closed, and
		// waiting for it would block the test; the loop below then polls for up to 200 × 25 ms = 5
		// s.
		SwingUtilities.invokeLater(() -> mouse(editor("Expression:", n, JTextField.class), MouseEvent.MOUSE_PRESSED, 2, 2));
		JDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(25);
			for (Window window : Window.getWindows()) {
				// A showing modal JDialog is taken as the expression editor; if several are
				// showing, the last one found wins.
				if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) dialog = (JDialog) window;
			}
		}
		assertNotNull(dialog, "expression editor did not open");
		JDialog editorDialog = dialog;
		return onEdt(() -> {
			@SuppressWarnings("unchecked")
			JList<String> list = findAll(editorDialog.getContentPane(), JList.class).get(0);
			List<String> offered = new ArrayList<String>();
			for (int i = 0; i < list.getModel().getSize(); i++) {
				offered.add(list.getModel().getElementAt(i));
				// Every entry that starts with the choice gets selected in turn, so the last match
				// stays selected when OK is clicked.
				if (list.getModel().getElementAt(i).startsWith(choice)) list.setSelectedIndex(i);
			}
			findAll(editorDialog.getContentPane(), javax.swing.JButton.class).stream()
					.filter(button -> "OK".equals(button.getText())).findFirst().get().doClick();
			return offered;
		});
	}

	private boolean edited() throws Exception {
		// A title ending in "*" marks unsaved changes.
		return onEdt(() -> builder.getFrame().getTitle().endsWith("*"));
	}

	// Tests

	@Test
	void startShowsPaletteEmptyCanvasAndNoProperties() throws Exception {
		assertTrue(onEdt(() -> builder.getFrame().isShowing()));
		assertEquals(0, canvas().getComponentCount());
		// Exactly one check box and one slider are found, and at start these can only be the
		// palette samples.
		assertEquals(1, findAll(builder.getFrame().getContentPane(), JCheckBox.class).size());
		assertEquals(1, findAll(builder.getFrame().getContentPane(), JSlider.class).size());
		assertFalse(edited());
	}

	@Test
	void draggingPaletteSamplesAddsItemsWithOwnIdsAtTheDropPoint() throws Exception {
		URI_Item checkBox = dropFromPalette(URICheckBox.class, new Point(100, 80));
		URI_Item slider = dropFromPalette(URISlider.class, new Point(300, 200));
		// IDs are numbered per class from 1, so the first check box and the first slider both get
		// 1.
		assertEquals("CheckBox1", checkBox.getId());
		assertEquals("Slider1", slider.getId());
		assertSame(canvas(), slider.getComponent().getParent());
		assertEquals(new Point(300, 200), slider.getComponent().getLocation());
		// The pane shows Slider1's ID, so the item just dropped is the one selected.
		assertEquals("Slider1", fieldText("ID:", 0));
		assertTrue(edited());
		// a release outside the canvas adds nothing
		onEdt(() -> {
			JSlider sample = findAll(builder.getFrame().getContentPane(), JSlider.class).get(0);
			// A drag and release at (3, 3) on the sample stays outside the canvas, so the count
			// stays at the two items dropped earlier.
			mouse(sample, MouseEvent.MOUSE_DRAGGED, 3, 3);
			mouse(sample, MouseEvent.MOUSE_RELEASED, 3, 3);
			return null;
		});
		assertEquals(2, canvas().getComponentCount());
	}

	@Test
	void pressingSelectsAndDraggingMovesAnItem() throws Exception {
		URI_Item first = dropFromPalette(URICheckBox.class, new Point(10, 10));
		dropFromPalette(URISlider.class, new Point(200, 10));
		select(first);
		assertEquals("CheckBox1", fieldText("ID:", 0));
		onEdt(() -> {
			// The press at (5, 5) and the release at (25, 45) move the item by (20, 40), from (10,
			// 10) to (30, 50).
			mouse(first.getComponent(), MouseEvent.MOUSE_PRESSED, 5, 5);
			mouse(first.getComponent(), MouseEvent.MOUSE_DRAGGED, 25, 45);
			mouse(first.getComponent(), MouseEvent.MOUSE_RELEASED, 25, 45);
			return null;
		});
		assertEquals(new Point(30, 50), first.getComponent().getLocation());
		assertEquals("30", fieldText("X:", 0));
	}

	@Test
	void generalPropertiesReachTheComponentAndBadEntriesArePutBack() throws Exception {
		URI_Item slider = dropFromPalette(URISlider.class, new Point(300, 300));
		choose("Border:", 0, "Line");
		assertTrue(slider.getComponent().getBorder() instanceof LineBorder);
		URI_Item checkBox = dropFromPalette(URICheckBox.class, new Point(10, 10));
		JCheckBox component = (JCheckBox) checkBox.getComponent();
		// The check box was dropped last, so index 0 of each caption belongs to it from here on.
		assertEquals("Canvas", onEdt(() -> editor("Parent:", 0, JTextArea.class).getText()));
		assertEquals("0", fieldText("Layered position:", 0));
		type("Layered position:", 0, "1");
		assertEquals(1, canvas().getPosition(component));
		// Slider1 is taken by the other item, so the duplicate ID is refused and the field is put
		// back to CheckBox1.
		type("ID:", 0, "Slider1");
		assertEquals("CheckBox1", fieldText("ID:", 0));
		type("ID:", 0, "Start");
		assertEquals("Start", component.getName());
		type("X:", 0, "40");
		type("Y:", 0, "60");
		// A width that is not a number is refused, and the field is put back to the component's
		// current width.
		type("Width:", 0, "abc");
		assertEquals(Integer.toString(component.getWidth()), fieldText("Width:", 0));
		// Zero is followed by a valid width, so only the final bounds are checked.
		type("Width:", 0, "0");
		type("Height:", 0, "35");
		type("Width:", 0, "120");
		assertEquals(new java.awt.Rectangle(40, 60, 120, 35), component.getBounds());
		choose("Visible:", 0, false);
		choose("Enabled:", 0, false);
		type("Background color:", 0, "#00FF00");
		// "green" is not a #RRGGBB value, so the field is put back to the current foreground,
		// formatted with its alpha masked off by 0xFFFFFF; blue, for example, shows as #0000FF.
		type("Foreground color:", 0, "green");
		assertEquals(String.format("#%06X", component.getForeground().getRGB() & 0xFFFFFF),
				fieldText("Foreground color:", 0));
		type("Foreground color:", 0, "#0000FF");
		// Index 1 picks the second "Text:" and "Size:" captions, which are the ones in the text
		// section.
		type("Text:", 1, "Run");
		choose("Style:", 0, "Bold");
		type("Size:", 1, "20");
		assertFalse(component.isVisible());
		assertFalse(component.isEnabled());
		assertEquals(Color.GREEN, component.getBackground());
		assertEquals(Color.BLUE, component.getForeground());
		assertEquals("Run", component.getText());
		assertEquals(Font.BOLD, component.getFont().getStyle());
		assertEquals(20, component.getFont().getSize());
		assertTrue(edited());
	}

	@Test
	void sliderSettingsApplyAndBadOrCrossingRangeValuesArePutBack() throws Exception {
		JSlider slider = (JSlider) dropFromPalette(URISlider.class, new Point(50, 50)).getComponent();
		// "abc" is refused for Min, and Max 0 would not lie above Min 0, so both fields go back to
		// 0 and 100.
		type("Min:", 0, "abc");
		type("Max:", 0, "0");
		assertEquals("0", fieldText("Min:", 0));
		assertEquals("100", fieldText("Max:", 0));
		// A Min of 100 would equal Max, so it is refused as well.
		type("Min:", 0, "100");
		assertEquals("0", fieldText("Min:", 0));
		type("Min:", 0, "20");
		type("Max:", 0, "60");
		assertEquals(20, slider.getMinimum());
		assertEquals(60, slider.getMaximum());
		// 40 is the middle of the new range 20 to 60.
		assertEquals(40, slider.getValue());
		choose("Orientation:", 0, "Vertical");
		choose("Inverted:", 0, true);
		choose("Paint track:", 0, false);
		type("Minor spacing:", 0, "5");
		type("Major spacing:", 0, "10");
		choose("Paint:", 0, true);
		choose("Snap to ticks:", 0, true);
		choose("Paint:", 1, true);
		assertEquals(JSlider.VERTICAL, slider.getOrientation());
		assertTrue(slider.getInverted() && slider.getPaintTicks() && slider.getSnapToTicks() && slider.getPaintLabels());
		assertFalse(slider.getPaintTrack());
		assertEquals(10, slider.getMajorTickSpacing());
		// no ticks left: painting and snapping are switched off
		type("Minor spacing:", 0, "0");
		type("Major spacing:", 0, "0");
		assertFalse(slider.getPaintTicks() || slider.getSnapToTicks());
		assertFalse(onEdt(() -> editor("Paint:", 0, JComboBox.class).isEnabled()));
	}

	@Test
	void expressionEditorChoiceBindsTheValueAndActionTypeChangesTheOffer() throws Exception {
		builder.addVariable(new Variable("Running", VariableType.Boolean));
		builder.addVariable(new Variable("Speed", VariableType.Integer));
		dropFromPalette(URICheckBox.class, new Point(10, 10));
		// The check box is offered Boolean Running and IO inputs, but not Integer Speed.
		List<String> offered = bind(0, "Running");
		assertTrue(offered.contains("digital_in[0]  (IOInput)"));
		assertFalse(offered.stream().anyMatch(entry -> entry.startsWith("Speed")));
		assertEquals("Running", fieldText("Expression:", 0));
		dropFromPalette(URISlider.class, new Point(10, 100));
		// After Set is chosen, the offer holds outputs and variables but no IO inputs.
		choose("Action type:", 0, URIExpression.URIExpression_2.ActionTypes.Set);
		offered = bind(0, "digital_out[3]");
		assertFalse(offered.stream().anyMatch(entry -> entry.contains("IOInput")));
		assertTrue(offered.contains("Speed  (Variable)"));
		assertEquals("digital_out[3]", fieldText("Expression:", 0));
		bind(0, "(none)");
		// Choosing "(none)" clears the binding, and the field shows "Press to edit" again.
		assertEquals("Press to edit", fieldText("Expression:", 0));
	}

	@Test
	void savedDesignComesBackWhenOpenedInANewBuilder() throws Exception {
		File design = new File(tempDir, "design.xml");
		// The file gives the slider no ID, so it opens as Slider1, with labels Low at 0 and High
		// at 100.
		Files.writeString(design.toPath(), "<URI><Item Class=\"WelmeTec.URISlider\"><Labels><Paint>true</Paint><Dictionary>"
				+ "<Label><Key>0</Key><Value>Low</Value></Label><Label><Key>100</Key><Value>High</Value></Label>"
				+ "</Dictionary></Labels></Item></URI>");
		onEdt(() -> {
			builder.openFile(design);
			return null;
		});
		builder.addVariable(new Variable("Running", VariableType.Boolean));
		URI_Item slider = builder.getItem("Slider1");
		select(slider);
		type("Max:", 0, "200");
		choose("Orientation:", 0, "Vertical");
		type("Major spacing:", 0, "50");
		choose("Paint:", 0, true);
		choose("Snap to ticks:", 0, true);
		onEdt(() -> {
			// Cell (1, 1) is taken to be the second label's value, which changes High to Top; the
			// check on key 100 after reopening confirms it.
			findAll(builder.getFrame().getContentPane(), JTable.class).get(0).setValueAt("Top", 1, 1);
			return null;
		});
		bind(0, "digital_out[2]");
		URI_Item checkBox = dropFromPalette(URICheckBox.class, new Point(200, 20));
		type("Text:", 1, "Run");
		type("Width:", 0, "140");
		bind(0, "Running");
		onEdt(() -> {
			builder.saveFile(design);
			return null;
		});
		// Saving clears the edited mark.
		assertFalse(edited());
		// close and start run on the test thread and give a fresh builder, as a new session would;
		// all variables are removed along the way.
		close();
		start();
		onEdt(() -> {
			builder.openFile(design);
			return null;
		});
		JSlider reopened = (JSlider) builder.getItem("Slider1").getComponent();
		assertEquals(200, reopened.getMaximum());
		assertEquals(JSlider.VERTICAL, reopened.getOrientation());
		assertTrue(reopened.getPaintTicks() && reopened.getSnapToTicks() && reopened.getPaintLabels());
		assertEquals("Top", ((javax.swing.JLabel) reopened.getLabelTable().get(100)).getText());
		select(builder.getItem("Slider1"));
		assertEquals("digital_out[2]", fieldText("Expression:", 0));
		URI_Item reopenedCheckBox = builder.getItem(checkBox.getId());
		assertEquals("Run", ((JCheckBox) reopenedCheckBox.getComponent()).getText());
		assertEquals(140, reopenedCheckBox.getComponent().getWidth());
		assertEquals(new Point(200, 20), reopenedCheckBox.getComponent().getLocation());
		// Layered position 0 is kept through saving and opening.
		assertEquals(0, canvas().getPosition(reopenedCheckBox.getComponent()));
		select(reopenedCheckBox);
		assertEquals("Running", fieldText("Expression:", 0));
		// Opening a file leaves the design unedited, and a later change marks it edited.
		assertFalse(edited());
		select(builder.getItem("Slider1"));
		choose("Action type:", 0, URIExpression.URIExpression_2.ActionTypes.Set);
		assertTrue(edited());
	}

	@Test
	void copyPlacesAnEqualItemBesideTheOriginalAndDeleteRemovesIt() throws Exception {
		builder.addVariable(new Variable("Running", VariableType.Boolean));
		URI_Item original = dropFromPalette(URICheckBox.class, new Point(10, 10));
		type("Text:", 1, "Run");
		bind(0, "Running");
		menu("Copy");
		URI_Item copy = builder.getItem("CheckBox2");
		JComponent copied = copy.getComponent();
		assertEquals("Run", ((JCheckBox) copied).getText());
		// The copy keeps the original's y and is placed to its right: x = 10 + width + 10 = 20 +
		// width.
		assertEquals(new Point(20 + original.getComponent().getWidth(), 10), copied.getLocation());
		assertEquals("Running", fieldText("Expression:", 0));
		// The listener count is taken before Delete, to check that Delete removes exactly one
		// mouse listener from the copied component.
		int listeners = copied.getMouseListeners().length;
		menu("Delete");
		assertNull(builder.getItem("CheckBox2"));
		assertNull(copied.getParent());
		assertEquals(listeners - 1, copied.getMouseListeners().length);
		assertSame(canvas(), original.getComponent().getParent());
	}

	@Test
	void removingOrRetypingABoundVariableClearsTheBinding() throws Exception {
		Variable running = new Variable("Running", VariableType.Boolean);
		Variable speed = new Variable("Speed", VariableType.Integer);
		builder.addVariable(running);
		builder.addVariable(speed);
		dropFromPalette(URISlider.class, new Point(10, 100));
		bind(0, "Speed");
		dropFromPalette(URICheckBox.class, new Point(10, 10));
		bind(0, "Running");
		onEdt(() -> {
			// Running becomes Integer, which the check box can no longer bind, and Speed is
			// removed while the slider is bound to it; both bindings should clear.
			builder.changeVariableType(running, VariableType.Integer);
			builder.removeVariable(speed);
			return null;
		});
		// The check box was dropped last and is still selected, so this field is its binding.
		assertEquals("Press to edit", fieldText("Expression:", 0));
		select(builder.getItem("Slider1"));
		assertEquals("Press to edit", fieldText("Expression:", 0));
		assertFalse(Variable.isVariableInList(speed));
	}

	@Test
	void badLabelInAnOpenedFileIsReportedAndTheRestLoads() throws Exception {
		File design = new File(tempDir, "bad.xml");
		// Slider1 has one label without a Value before a good one, Slider2 has a Min that is not a
		// number, and Stop is a valid check box.
		Files.writeString(design.toPath(), "<URI><Item Class=\"WelmeTec.URISlider\"><ID>Slider1</ID><Labels><Dictionary>"
				+ "<Label><Key>0</Key></Label><Label><Key>5</Key><Value>Five</Value></Label></Dictionary></Labels></Item>"
				+ "<Item Class=\"WelmeTec.URISlider\"><ID>Slider2</ID><Range><Min>x</Min></Range></Item>"
				+ "<Item Class=\"WelmeTec.URICheckBox\"><ID>Stop</ID></Item></URI>");
		onEdt(() -> {
			builder.openFile(design);
			return null;
		});
		// The good label after the bad one still loads, Slider2 is dropped, and Stop loads.
		assertEquals("Five", ((javax.swing.JLabel) ((JSlider) builder.getItem("Slider1").getComponent()).getLabelTable().get(5)).getText());
		assertNull(builder.getItem("Slider2"));
		assertNotNull(builder.getItem("Stop"));
		// The report is read from the last window in the list, which the test takes to be the
		// error message.
		String reported = onEdt(() -> findAll(Window.getWindows()[Window.getWindows().length - 1], JTextArea.class).get(0).getText());
		assertTrue(reported.contains("Bug in reading labels") && reported.contains("NumberFormatException"), reported);
	}
}
