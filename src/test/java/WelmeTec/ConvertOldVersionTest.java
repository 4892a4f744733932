/*
 * Saves an item's settings as XML, carries them into a new item of the same class with
 * convertOldVersion, and saves that item through bcGetURIXMLInfo. The two saved forms must match
 * except for the ID. Each test then checks a few sample settings in the new output.
 */
package WelmeTec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JLayeredPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * An item carried over from another item's class writes, through bcGetURIXMLInfo, every setting
 * that the first item saves.
 */
class ConvertOldVersionTest {
	/**
	 * Settings common to both item types; each test appends its own class-specific elements after
	 * these.
	 */
	private static final String GENERAL = "<ID>Old</ID><Visible>false</Visible><Enabled>false</Enabled>"
			+ "<Location><X>12</X><Y>34</Y></Location><Size><Width>150</Width><Height>40</Height></Size>"
			+ "<Border>Etched</Border><BackgroundColor>#102030</BackgroundColor><ForegroundColor>#405060</ForegroundColor>";
	/**
	 * The expression is escaped, so Value holds it as text, not as child elements.
	 */
	private static final String VALUE = "<Value>&lt;Expression&gt;&lt;ActionType&gt;Set&lt;/ActionType&gt;"
			+ "&lt;/Expression&gt;</Value>";

	/**
	 * Returns the converted item's XML so that a test can check chosen settings, after first
	 * asserting that it equals the old item's XML apart from the ID.
	 */
	private static String convertedXML(URI_Item old, URI_Item converted, String itemXML) throws Exception {
		Document input = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<Item>" + itemXML + "</Item>")));
		old.applyXMLToComponent(input.getDocumentElement());
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element oldElement = document.createElement("Item");
		old.getURIXMLInfo(oldElement, document);
		// The old item is filled and saved by this point, so the new item copies the loaded
		// settings.
		converted.convertOldVersion(old, old.getClass());
		Element convertedElement = document.createElement("Item");
		converted.bcGetURIXMLInfo(convertedElement, document);
		// The items were built as Old and New, so the new ID is swapped back before comparing; any
		// other difference fails.
		assertEquals(toText(oldElement), toText(convertedElement).replace("<ID>New</ID>", "<ID>Old</ID>"));
		return toText(convertedElement);
	}

	private static String toText(Element element) throws Exception {
		StringWriter writer = new StringWriter();
		// The transformer is created with no stylesheet, so it serialises just this element to a
		// string that can be compared.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(element), new StreamResult(writer));
		return writer.toString();
	}

	@Test
	void convertedSliderWritesAllSettingsOfTheOldOne() throws Exception {
		// Both items are built on one pane.
		JLayeredPane canvas = new JLayeredPane();
		String written = convertedXML(new URISlider("Old", canvas), new URISlider("New", canvas), GENERAL
				+ "<Range><Min>-5</Min><Max>45</Max></Range><Orientation>1</Orientation><Inverted>true</Inverted>"
				+ "<PaintTrack>false</PaintTrack><Ticks><MinorSpaces>5</MinorSpaces><MajorSpaces>10</MajorSpaces>"
				+ "<Paint>true</Paint><SnapToTicks>true</SnapToTicks></Ticks><Labels><Paint>true</Paint><Dictionary>"
				+ "<Label><Key>-5</Key><Value>Low</Value></Label></Dictionary></Labels>" + VALUE);
		// -5 is both the range minimum and the label key, so these checks cover the range and the
		// label dictionary.
		assertEquals(true, written.contains("<Min>-5</Min><Max>45</Max>") && written.contains("<Value>Low</Value>"));
	}

	@Test
	void convertedCheckBoxWritesTextFontAndValueOfTheOldOne() throws Exception {
		JLayeredPane canvas = new JLayeredPane();
		String written = convertedXML(new URICheckBox("Old", canvas), new URICheckBox("New", canvas), GENERAL
				+ "<Text>Run</Text><Font><Name>Dialog</Name><Style>2</Style><Size>17</Size></Font>" + VALUE);
		assertEquals(true, written.contains("<Text>Run</Text>") && written.contains("<Size>17</Size>"));
	}
}
