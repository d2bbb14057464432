package unnamed;

/**
 * Provides text.
 */
public interface TextProvider
{

	/**
	 * Returns the provided text.
	 * 
	 * @return text provided.
	 */
	public String getText();

}
