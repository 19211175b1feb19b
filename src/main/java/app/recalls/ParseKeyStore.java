/*
 * Keeps one static map, shared across the process, from a string key to a RemoteConfigLoader.
 */
package app.recalls;

import java.util.LinkedHashMap;

public abstract class ParseKeyStore {
   public static final LinkedHashMap<String, RemoteConfigLoader> parseKeys = new LinkedHashMap<>();
}
