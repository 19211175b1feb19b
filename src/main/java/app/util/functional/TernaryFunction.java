/*
 * Function of three untyped values: data plus left and right siblings.
 */
package app.util.functional;

public interface TernaryFunction {
    Object apply(Object data, Object leftSibling, Object rightSibling);
}
