package fr.zalrolor.kernel.dimension;

/**
 * AbstractInterType with all values.
 */

public abstract class AbstractInterType {

}
