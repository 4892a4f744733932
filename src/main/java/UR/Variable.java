/*
 * A named variable of the design. The program's variables are kept in one list; the builder's
 * Variables menu adds, retypes and removes them, then tells every item through fireVariableChanged.
 */
package UR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Variable {
	public enum VariableType {
		Boolean, Integer
	}

	private static final List<Variable> variables = new ArrayList<Variable>();

	private final String name;
	private VariableType type;

	public Variable(String name, VariableType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public VariableType getType() {
		return type;
	}

	public void setType(VariableType type) {
		this.type = type;
	}

	/**
	 * Items bind to the Variable object itself, so this asks for that very object, not for its name.
	 */
	public static boolean isVariableInList(Variable variable) {
		return variables.contains(variable);
	}

	public static List<Variable> getVariables() {
		return Collections.unmodifiableList(variables);
	}

	/**
	 * Returns the listed variable of that name, or null.
	 */
	public static Variable getVariable(String name) {
		for (Variable variable : variables) {
			if (variable.name.equals(name)) {
				return variable;
			}
		}
		return null;
	}

	/**
	 * Adds the variable unless one of the same name is listed; returns whether it was added.
	 */
	public static boolean addVariable(Variable variable) {
		if (getVariable(variable.name) != null) {
			return false;
		}
		return variables.add(variable);
	}

	public static void removeVariable(Variable variable) {
		variables.remove(variable);
	}

	/**
	 * The name, as the expression editor and the Value fields show it.
	 */
	@Override
	public String toString() {
		return name;
	}
}
