package unnamed;

/**
 * Thrown when a JSON text can't be read or a value can't be written as JSON.
 */
public final class JsonException extends Exception {

	public JsonException(String _message) {
		super(_message);
	}
}
