/*
 * Receives the choice made in the expression editor. The editor submits a String[] of {object
 * name, ObjectTypes constant name}, or two empty strings to clear the binding.
 */
package URIExpression;

public interface URIExpressionSubmitCallback {
	<T> void onSubmit(T value);
}
