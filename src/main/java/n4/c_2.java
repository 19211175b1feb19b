/*
 * Declares an empty abstract base whose concrete subclasses must implement compareTo.
 */
package n4;

public abstract class c_2 implements Comparable {}
