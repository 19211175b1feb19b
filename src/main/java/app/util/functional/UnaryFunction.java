/*
 * Function of one untyped value, whose only method is named apply2.
 */
package app.util.functional;

public interface UnaryFunction {
    Object apply2(Object data);
}
