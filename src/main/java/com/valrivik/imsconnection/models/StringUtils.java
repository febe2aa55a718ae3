/*
 * Title-cases text. toCamelCase lowercases the input, splits it on slashes (or on hyphens when
 * there is no slash), then splits on spaces, capitalises each word and joins the groups with
 * slashes. For example, "PIAZZA/via roma" becomes "Piazza/Via Roma " with a trailing space.
 */
package com.valrivik.imsconnection.models;

/*
 * Utils per le lingue
 */
public class StringUtils {
	private static final String FIRST_SPLIT = "/";
	private static final String SECOND_SPLIT = " ";
	
	public static String toCamelCase(String s) {
		
		String[] parts = s.toLowerCase().split(FIRST_SPLIT);
		
		// Hyphens are split only when there is no slash, and the pieces are rejoined with slashes,
		// so "san-marco" gives "San/Marco ".
		if(parts.length == 1)
			parts = parts[0].split("-");
		String camelCaseString = "";
		
		for (int i = 0; i < parts.length; i++) {
			String[] subparts = parts[i].split(SECOND_SPLIT);
			for (String part : subparts) {
				// Empty pieces from repeated spaces are skipped. Each word adds a trailing space,
				// which is trimmed only before a slash, so the last word keeps it.
				if(part != null && part.trim().length() > 0)
					camelCaseString = camelCaseString + toProperCase(part);	
			}
			if(i != parts.length - 1)
				camelCaseString = camelCaseString.trim() + FIRST_SPLIT; 
		}
		return camelCaseString;
	}

	private static String toProperCase(String s) {
		String trimString = s.trim();
		int index = trimString.length() == s.length() ? 0 : 
						s.indexOf(trimString);
		
		// Any leading characters that trim removed are kept ahead of the capitalised word.
		String leading = index == 0 ? "" : s.substring(0, index);
		
		return leading + trimString.substring(0, 1).toUpperCase() + trimString
				.substring(1).toLowerCase() + " ";
	}
}
