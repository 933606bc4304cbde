package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * in case of error(s)
 */
public class ErrorList {
	
	/**
	 * standard constructor
	 */
	public ErrorList() {
		super();
	}
	
	/**
	 * add an error
	 * @param msg the message error
	 * @param style the style to apply during the display
	 */
	public void addMsg(final String msg, final String style) {
		final ErrorTrace trace = new ErrorTrace();
		trace.setMsg(msg);
		trace.setStyle(style);
		// Messages are kept in insertion order; duplicates are kept.
		this.list.add(trace);
	}
	
	/**
	 * 
	 * @return the iterator on the error list or null
	 */
	@Nullable
	public Iterator<ErrorTrace> getIterator() {
		// Live iterator on an ArrayList: calling addMsg during the iteration makes the next call
		// to next() throw ConcurrentModificationException.
		return this.list.iterator();
	}
	
	/**
	 * the private error list
	 */
	private final List<ErrorTrace> list = new ArrayList<>();
}
