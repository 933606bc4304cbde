package fr.zalrolor.kernel.dimension;

/**
 * AbstractDimInterType with all values.
 */

public abstract class AbstractDimInterType extends AbstractInterType {

}
