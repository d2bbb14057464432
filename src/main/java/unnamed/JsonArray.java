package unnamed;

import java.util.Vector;

public final class JsonArray {
	private Vector items = new Vector();

	public JsonArray() {
	}

	public JsonArray(JsonReader json) throws JsonException {
		this();

		json.peek();

		if (json.peek() == ']') {
			return;
		}
		json.advance();

		while (true) {
			if (json.peek() == ',') {
				json.advance();
				items.addElement(null);
			} else {
				json.advance();
				items.addElement(json.readValue());
			}

			switch (json.peek()) {
			case ',':
			case ';':
				break;
			case ']':
				return;
			default:
				throw json.error("Expected a ',' or ']'");
			}
			
			if (json.peek() == ']') {
				return;
			}
			
			json.advance();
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
