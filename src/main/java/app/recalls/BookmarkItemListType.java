package app.recalls;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * The stored lists' element type for Jackson.
 */
public final class BookmarkItemListType extends TypeReference<List<BookmarkItem>> {
}
