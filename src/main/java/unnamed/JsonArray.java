/*
 * Parses a JSON array from a reader into a vector, and writes it back as text using the parser's
 * encode for each element.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
	private Vector items = new Vector();

	public JsonArray() {
	}

	public JsonArray(JsonReader json) throws JsonException {
		this();

		// Consumes the opening bracket without checking it.
		json.nextNonSpace();

		if (json.nextNonSpace() == ']') {
			return;
		}
		json.back();

		while (true) {
			// A comma where a value should be stores null, so [1,,2] holds 1, null, 2. A ';' also
			// separates elements, and a trailing separator before ']' is accepted.
			if (json.nextNonSpace() == ',') {
				json.back();
				items.addElement(null);
			} else {
				json.back();
				items.addElement(json.readValue());
			}

			switch (json.nextNonSpace()) {
			case ',':
			case ';':
				break;
			case ']':
				return;
			default:
				throw json.error("Expected a ',' or ']'");
			}
			
			if (json.nextNonSpace() == ']') {
				return;
			}
			
			json.back();
		}
	}

	public final Object get(int _index) {
		return this.items.elementAt(_index);
	}

	private String join(String separator) throws JsonException {
		int size = this.items.size();
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < size; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(JsonParser.encode(this.items.elementAt(i)));
		}

		return sb.toString();
	}

	public final String toString() {
		try {
			return new StringBuffer().append('[').append(join(",")).append(']').toString();
		} catch (Exception e) {
		}
		return null;
	}
}
