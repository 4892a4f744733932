/*
 * Binds an item's value to one object: an IO input, an IO output or a variable. The action type
 * tells whether the item gets (reads) or sets (writes) the object; the allowed object types and
 * variable types limit what the expression editor offers. toXML and xmlToURIExpression store the
 * action type, the object type and the object's name, and the object is found again by name.
 */
package URIExpression;

import UR.IO;
import UR.Variable;
import UR.Variable.VariableType;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class URIExpression_2 {
	public enum ActionTypes {
		Get, Set
	}

	/**
	 * The kind of the bound object; the editor hands its name back to the items' callbacks.
	 */
	public enum ObjectTypes {
		IOInput, IOOutput, Variable
	}

	public enum ObjectTypesAllowed {
		IOInput, IOOutput, Variables
	}

	private static final String XML_EXPRESSION = "Expression";
	private static final String XML_ACTION_TYPE = "ActionType";
	private static final String XML_OBJECT_TYPE = "ObjectType";
	private static final String XML_OBJECT = "Object";

	private ActionTypes actionType;
	private final VariableType[] variableTypesAllowed;
	private ObjectTypesAllowed[] objectTypesAllowed;
	private ObjectTypes objectType = null;
	private Object object = null;
	/**
	 * Raised by the items after the action type changes.
	 */
	public boolean bNewURIUpdate;

	public URIExpression_2(ActionTypes actionType, VariableType[] variableTypesAllowed,
			ObjectTypesAllowed[] objectTypesAllowed, boolean bNewURIUpdate) {
		this.actionType = actionType;
		this.variableTypesAllowed = variableTypesAllowed.clone();
		this.objectTypesAllowed = objectTypesAllowed.clone();
		this.bNewURIUpdate = bNewURIUpdate;
	}

	/**
	 * The copy binds the same object, with its own arrays of allowed types.
	 */
	public URIExpression_2(URIExpression_2 other) {
		this(other.actionType, other.variableTypesAllowed, other.objectTypesAllowed, other.bNewURIUpdate);
		this.objectType = other.objectType;
		this.object = other.object;
	}

	public ActionTypes getActionType() {
		return actionType;
	}

	public void setActionType(ActionTypes actionType) {
		this.actionType = actionType;
	}

	public ObjectTypes getObjectType() {
		return objectType;
	}

	public void setObjectType(ObjectTypes objectType) {
		this.objectType = objectType;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public VariableType[] getVariableTypesAllowed() {
		return variableTypesAllowed;
	}

	public ObjectTypesAllowed[] getObjectTypesAllowed() {
		return objectTypesAllowed;
	}

	public void setObjectTypesAllowed(ObjectTypesAllowed[] objectTypesAllowed) {
		this.objectTypesAllowed = objectTypesAllowed;
	}

	/**
	 * The bound object's name, or "" when nothing is bound.
	 */
	@Override
	public String toString() {
		return object == null ? "" : object.toString();
	}

	public String toXML() {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element expressionElement = document.createElement(XML_EXPRESSION);
			appendTextElement(document, expressionElement, XML_ACTION_TYPE, actionType.name());
			if (object != null) {
				appendTextElement(document, expressionElement, XML_OBJECT_TYPE, objectType.name());
				appendTextElement(document, expressionElement, XML_OBJECT, object.toString());
			}
			document.appendChild(expressionElement);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (ParserConfigurationException | TransformerException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void appendTextElement(Document document, Element parent, String name, String text) {
		Element element = document.createElement(name);
		element.appendChild(document.createTextNode(text));
		parent.appendChild(element);
	}

	/**
	 * Reads what toXML wrote. Empty text leaves nothing bound, and so does an object that can no
	 * longer be found by its name. Text that is not such XML throws IllegalArgumentException.
	 */
	public void xmlToURIExpression(String xml) {
		objectType = null;
		object = null;
		if (xml == null || xml.isEmpty()) {
			return;
		}
		NodeList nodes;
		try {
			nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement().getChildNodes();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new IllegalArgumentException("Not a value expression: " + xml, e);
		}
		String objectName = null;
		ObjectTypes readObjectType = null;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String text = node.getTextContent().trim();
			if (XML_ACTION_TYPE.equals(node.getNodeName())) {
				actionType = ActionTypes.valueOf(text);
			} else if (XML_OBJECT_TYPE.equals(node.getNodeName())) {
				readObjectType = ObjectTypes.valueOf(text);
			} else if (XML_OBJECT.equals(node.getNodeName())) {
				objectName = text;
			}
		}
		object = getObjectForObjectNameAndType(objectName, readObjectType);
		if (object != null) {
			objectType = readObjectType;
		}
	}

	/**
	 * Returns the variable or the robot's IO signal of that name and type, or null.
	 */
	public static Object getObjectForObjectNameAndType(String name, ObjectTypes type) {
		if (name == null || type == null) {
			return null;
		}
		switch (type) {
		case IOInput:
			return IO.getIO(name, IO.getInputs());
		case IOOutput:
			return IO.getIO(name, IO.getOutputs());
		default:
			return Variable.getVariable(name);
		}
	}
}
