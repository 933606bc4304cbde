package fr.zalrolor.kernel.exception;

/**
 * The exception of element not correctly defined.
 * 
 */
public class ElementBadDefinedtException extends Exception {

	/** the UID. */
	private static final long	serialVersionUID	= 1L;

}
