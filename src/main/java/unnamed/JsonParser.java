package unnamed;

/**
 * Writes values as JSON text.
 */
public final class JsonParser {

	private JsonParser() {
	}

	/**
	 * Returns the JSON text of a string, number, boolean, null or JsonArray.
	 */
	public static String encode(Object _value) throws JsonException {
		if (_value == null) {
			return "null";
		}
		if (_value instanceof JsonArray || _value instanceof Boolean || _value instanceof Long || _value instanceof Integer
				|| _value instanceof Double || _value instanceof Float) {
			return _value.toString();
		}
		if (!(_value instanceof String)) {
			throw new JsonException("Can't write a " + _value.getClass().getName() + " as JSON");
		}
		String text = (String) _value;
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c == '\t') {
				sb.append("\\t");
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
