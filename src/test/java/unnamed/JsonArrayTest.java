package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class JsonArrayTest {

	@Test
	public void readsAnArrayAndWritesItBack() throws Exception {
		JsonArray array = new JsonArray(new JsonReader("[1, \"a\\\"b\", [true, null], , 2.5]"));
		assertEquals("[1,\"a\\\"b\",[true,null],null,2.5]", array.toString());
		assertEquals("[\"\\n\u00e9\",\"\\u0001\",[],false]",
				new JsonArray(new JsonReader("[\"\\n\\u00e9\", \"\\u0001\", [ ], false]")).toString());
	}

	@Test
	public void brokenTextsThrow() {
		String[] broken = { "[1, 2", "[1 2]", "[\"open]", "[tru]", "[1,", "[{}]" };
		for (String text : broken) {
			try {
				new JsonArray(new JsonReader(text));
				fail(text);
			} catch (JsonException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().indexOf("at character") > 0);
			}
		}
	}
}
