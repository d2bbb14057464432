package unnamed;

/**
 * Reads JSON values from a text, one character at a time.
 */
public final class JsonReader {
	private String text;
	private int index = 0;

	public JsonReader(String _text) {
		this.text = _text;
	}

	/**
	 * Returns the next character that is not white space and moves past it; 0 at the end.
	 */
	public final char nextNonSpace() {
		while (this.index < this.text.length()) {
			char c = this.text.charAt(this.index++);
			// Every char up to and including ' ' counts as white space, control chars too.
			if (c > ' ') {
				return c;
			}
		}
		// Length + 1 means that one back() after the end leaves the index at the end, so the last
		// character is not read again.
		this.index = this.text.length() + 1;
		return 0;
	}

	/**
	 * Steps back one character.
	 */
	public final void back() {
		this.index--;
	}

	/**
	 * Reads the value that starts here: a string, a number, true, false, null or an array.
	 */
	public final Object readValue() throws JsonException {
		char c = nextNonSpace();
		if (c == '"') {
			return readString();
		}
		if (c == '[') {
			// Steps back so that JsonArray reads the '[' itself.
			back();
			return new JsonArray(this);
		}
		// The token begins with the char that nextNonSpace has already consumed.
		int start = this.index - 1;
		// A token ends before , ] " [ or white space. Text such as "{}" stays in the token and
		// then fails as a number.
		while (this.index < this.text.length() && ",]\"[ \t\r\n".indexOf(this.text.charAt(this.index)) < 0) {
			this.index++;
		}
		// At the end of the text the token is empty, which fails below as "Unexpected value ''".
		String token = c == 0 ? "" : this.text.substring(start, this.index);
		if (token.equals("true")) {
			return Boolean.TRUE;
		} else if (token.equals("false")) {
			return Boolean.FALSE;
		} else if (token.equals("null")) {
			return null;
		}
		try {
			// A '.' or an exponent makes a Double ("2.5"), and anything else must parse as a long
			// ("12"). Out-of-range longs and words such as "tru" end up as errors.
			if (token.indexOf('.') >= 0 || token.indexOf('e') >= 0 || token.indexOf('E') >= 0) {
				return Double.valueOf(token);
			}
			return new Long(Long.parseLong(token));
		} catch (NumberFormatException e) {
			throw error("Unexpected value '" + token + "'");
		}
	}

	private String readString() throws JsonException {
		StringBuffer sb = new StringBuffer();
		while (this.index < this.text.length()) {
			char c = this.text.charAt(this.index++);
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\' && this.index < this.text.length()) {
				c = this.text.charAt(this.index++);
				if (c == 'b') {
					c = '\b';
				} else if (c == 'f') {
					c = '\f';
				} else if (c == 'n') {
					c = '\n';
				} else if (c == 'r') {
					c = '\r';
				} else if (c == 't') {
					c = '\t';
				} else if (c == 'u' && this.index + 4 <= this.text.length()) {
					try {
						// For example, "00e9" gives 0xE9, which is 'é'.
						c = (char) Integer.parseInt(this.text.substring(this.index, this.index + 4), 16);
					} catch (NumberFormatException e) {
						throw error("Bad escape");
					}
					// Moves past the digits only once they have parsed, so an error names the
					// position of the digits.
					this.index += 4;
				}
			}
			sb.append(c);
		}
		throw error("Unterminated string");
	}

	/**
	 * Returns an exception that names the position reached.
	 */
	public final JsonException error(String _message) {
		return new JsonException(_message + " at character " + this.index);
	}
}
