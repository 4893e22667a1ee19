/*
 * Part of the stand-in server (see StandInServer): writes maps, lists and strings as JSON.
 */
package standin;

import java.util.List;
import java.util.Map;

final class Json {

	private Json() {
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(first ? "" : ",");
				first = false;
				write(entry.getKey().toString(), out);
				out.append(':');
				write(entry.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				out.append(first ? "" : ",");
				first = false;
				write(item, out);
			}
			out.append(']');
		} else {
			// Every non-map, non-list value, null included, is written as a string: no JSON
			// numbers, booleans or null.
			out.append('"');
			for (char c : String.valueOf(value == null ? "" : value).toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}
}
