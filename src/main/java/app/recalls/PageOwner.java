package app.recalls;

/**
 * The screen a feed tells when a page has been parsed.
 */
public interface PageOwner {
}
