/*
 * Function of two untyped values, the data and one argument.
 */
package app.util.functional;

public interface BinaryFunction {
    Object apply(Object data, Object argument);
}
