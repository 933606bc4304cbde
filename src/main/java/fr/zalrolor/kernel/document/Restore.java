package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;

import java.util.ArrayList;
import java.util.List;

/**
 * To restore old version.
 */
class Restore {
	/**
	 * The document.
	 */
	private Document doc;
	/**
	 * The actions list.
	 */
	private final List<Action> list = new ArrayList<Action>();
	/**
	 * The index.
	 */
	private int index;

	/**
	 * Constructor.
	 * 
	 * @param doc
	 *            the document
	 */
	Restore(final Document doc) {
		this.doc = doc;
	}

	/**
	 * Add an action.
	 * 
	 * @return the action
	 */
	@Nullable
	public Action addAction() {
		// index counts the applied actions: entries before index can be cancelled, and those from
		// index on can be restored.
		if (index < list.size()) {
			// A new action drops every action that was cancelled and not restored.
			while (index < list.size()) {
				list.remove(list.size() - 1);
			}
		}
		final Action action = new Action();
		++index;
		list.add(action);
		return action;
	}

	/**
	 * Cancel the last action.
	 * 
	 * @exception NotPossibleException
	 *                is thrown if it is not possible.
	 */
	public void cancel() throws NotPossibleException {
		if (index > 0) {
			final Action action = list.get(index - 1);
			action.cancel(doc);
			--index;
		} else {
			throw new NotPossibleException();
		}
	}

	/**
	 * Finish the last action.
	 */
	public void end() {
		// Requires a non-empty list. An empty last action is removed so it does not count as an
		// undo step.
		if (list.get(list.size() - 1).isEmpty()) {
			list.remove(list.size() - 1);
			--index;
		}
	}

	/**
	 * Gives the current action.
	 * 
	 * @return the current action
	 */
	public Action getActionCurrent() {
		Action action = null;
		// With nothing applied, a new empty action is appended and counted as applied.
		if (index == 0) {
			action = new Action();
			++index;
			list.add(action);
		} else {
			action = list.get(index - 1);
		}
		return action;
	}

	/**
	 * Release the document and clear the actions.
	 */
	public void reset() {
		doc = null;
		list.clear();
	}

	/**
	 * Restore the next action.
	 * 
	 * @exception NotPossibleException
	 *                is thrown if it is not possible.
	 */
	public void restore() throws NotPossibleException {
		if (index < list.size()) {
			final Action action = list.get(index);
			++index;
			action.restore(doc);
		} else {
			throw new NotPossibleException();
		}
	}
}
