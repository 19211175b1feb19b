package app.recalls;

/**
 * The host a list adapter sends its rows' taps and presses to.
 */
public interface SelectionListener {
}
