/*
 * Checks that URIExpression_2 keeps its binding through toXML and xmlToURIExpression. The helpers
 * build a Get expression that accepts integer values and every allowed object type, then set an
 * action type, an object type and the object looked up by name. One test reads a variable binding
 * and then an IO input binding back into the same expression. The other reads a binding whose
 * variable has since been removed, and checks empty text, text that is not XML, and an output name
 * asked for as an input.
 */
package URIExpression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import UR.Variable;
import UR.Variable.VariableType;

import URIExpression.URIExpression_2.ActionTypes;
import URIExpression.URIExpression_2.ObjectTypes;
import URIExpression.URIExpression_2.ObjectTypesAllowed;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A saved binding comes back from its XML, and what can't be bound any more is left unbound.
 */
class URIExpression_2Test {
	/**
	 * Variables are registered in a shared list, so each test removes this one afterwards to keep
	 * it from reaching the next test.
	 */
	private final Variable speed = new Variable("Speed", VariableType.Integer);

	@AfterEach
	void removeVariable() {
		Variable.removeVariable(speed);
	}

	private static URIExpression_2 newExpression() {
		return new URIExpression_2(ActionTypes.Get, new VariableType[] {VariableType.Integer},
				ObjectTypesAllowed.values(), false);
	}

	/**
	 * The object is looked up by name and type, so it is null when no such variable or IO exists
	 * at the time of the call.
	 */
	private static URIExpression_2 bound(ActionTypes actionType, ObjectTypes objectType, String name) {
		URIExpression_2 expression = newExpression();
		expression.setActionType(actionType);
		expression.setObjectType(objectType);
		expression.setObject(URIExpression_2.getObjectForObjectNameAndType(name, objectType));
		return expression;
	}

	@Test
	void bindingComesBackFromItsXML() {
		Variable.addVariable(speed);
		URIExpression_2 read = newExpression();
		// The XML of a Set binding to Speed is read into a fresh Get expression, so the assertions
		// show that the action type comes from the XML.
		read.xmlToURIExpression(bound(ActionTypes.Set, ObjectTypes.Variable, "Speed").toXML());
		assertEquals(ActionTypes.Set, read.getActionType());
		assertEquals(ObjectTypes.Variable, read.getObjectType());
		assertSame(speed, read.getObject());
		// The same expression is read again, so the new IO binding replaces the earlier variable
		// binding.
		read.xmlToURIExpression(bound(ActionTypes.Get, ObjectTypes.IOInput, "digital_in[7]").toXML());
		assertEquals("digital_in[7]", read.toString());
		assertEquals(ObjectTypes.IOInput, read.getObjectType());
	}

	@Test
	void emptyOrVanishedObjectLeavesNothingBoundAndBadTextIsRefused() {
		Variable.addVariable(speed);
		String xml = bound(ActionTypes.Get, ObjectTypes.Variable, "Speed").toXML();
		// The XML still names Speed, but the variable no longer exists when the XML is read.
		Variable.removeVariable(speed);
		URIExpression_2 read = bound(ActionTypes.Get, ObjectTypes.IOOutput, "digital_out[0]");
		// The expression already holds an IOOutput binding, so the null checks below show that
		// reading clears the old binding.
		read.xmlToURIExpression(xml);
		assertNull(read.getObject());
		assertNull(read.getObjectType());
		assertEquals("", read.toString());
		read.xmlToURIExpression(bound(ActionTypes.Get, ObjectTypes.IOInput, "digital_in[0]").toXML());
		// Empty text leaves the expression unbound and does not throw.
		read.xmlToURIExpression("");
		assertEquals("", read.toString());
		// an output's name is no input
		assertNull(URIExpression_2.getObjectForObjectNameAndType("digital_out[0]", ObjectTypes.IOInput));
		// Text that is not XML is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> read.xmlToURIExpression("not xml"));
	}
}
