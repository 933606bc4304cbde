package fr.zalrolor.kernel.loader;

/**
 * Definition of the class LoadXmlFileException.
 */
public class LoadXmlFileException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    public LoadXmlFileException() {
    }

    /**
     * Constructor.
     *
     * @param msg String
     */
    public LoadXmlFileException(final String msg) {
        super(msg);
    }

    /**
     * Constructor.
     *
     * @param msg String
     * @param cause Exception
     */
    LoadXmlFileException(final String msg, final Exception cause) {
        // Package-private, so only loaders in this package can attach a cause to the message.
        super(msg, cause);
    }
}
