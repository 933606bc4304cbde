package fr.zalrolor.kernel.data;

/**
 * standard error trace class
 */
public class ErrorTrace {
	
	/**
	 * standard constructor
	 */
	public ErrorTrace() {
		super();
	}
	
	/**
	 * 
	 * @return the error trace or null
	 */
	public String getMsg() {
		return this.msg;
	}

	/**
	 * 
	 * @return the style or null
	 */
	public String getStyle() {
		return this.style;
	}

	/**
	 * private method for setting the error trace
	 * @param msg set the error trace
	 */
	void setMsg(final String msg) {
		// Package-private setters, so only this package fills a trace; msg and style stay null
		// until set.
		this.msg = msg;
	}

	/**
	 * private method for setting the style
	 * @param style the style applied to the error trace
	 */
	void setStyle(final String style) {
		this.style = style;
	}
	
	/**
	 * the standard message error
	 */
	private String msg;
	
	/**
	 * the standard style for the message display
	 */
	private String style;
}
