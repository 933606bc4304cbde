package fr.zalrolor.kernel.dimension.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Trigger class.
 * <p>
 * When its conditions are satisfied, the trigger evaluates the values on its
 * target state.
 *
 * @param <T>
 *        type handled by the states.
 * @param <V>
 *        type of the values evaluated by the conditions.
 */
public class Trigger<T, V> {

    /**
     * List of AbstractCondition to eval the definition of this instance.
     */
    private final List<AbstractCondition<V>> conds = new ArrayList<>();
    /**
     * The default operator to eval the AbstractCondition.
     */
    private AbstractCondition.Eval typeEval = AbstractCondition.Eval.AND;
    /**
     * State to.
     */
    private State<T, V> stateTo = null;

    /**
     * Add the AbstractCondition to the list of AbstractCondition.
     *
     * @param condition
     *        the AbstractCondition to add.
     */
    public void addCond(final AbstractCondition<V> condition) {
        conds.add(condition);
    }

    /**
     * Eval the values accord to the AbstractCondition and definition after.
     *
     * @param values
     *        the values to eval.
     */
    public void eval(final V[] values) {
        // stateTo must be set before eval whenever the conditions can be satisfied, since it is
        // called without a check.
        if (evalConds(this.typeEval, values)) {
            this.stateTo.evaluate(values);
        }
    }

    /**
     * Sets the state from; the value is not kept.
     *
     * @param stateFrom
     *        the state from.
     */
    public void setStateFrom(final State<T, V> stateFrom) {
    }

    /**
     * The state to use.
     *
     * @param stateTo
     *        the state evaluated when the conditions are satisfied.
     */
    public void setStateTo(final State<T, V> stateTo) {
        this.stateTo = stateTo;
    }

    /**
     * The default operator to eval the list of AbstractCondition.
     *
     * @param typeEval
     *        the default operator to eval the AbstractCondition.
     */
    public void setTypeEval(final AbstractCondition.Eval typeEval) {
        this.typeEval = typeEval;
    }

    /**
     * Eval the list of AbstractCondition.
     *
     * @param eval
     *        the AbstractCondition.Eval operator to eval.
     * @param values
     *        the values to eval.
     *
     * @return the result of the evaluation of List<AbstractCondition>.
     */
    private boolean evalConds(final AbstractCondition.Eval eval,
            final V... values) {
        // With no conditions, AND gives true and OR gives false. Any operator other than AND or OR
        // also gives false.
        boolean result = false;
        switch (eval) {
        case AND:
            result = true;
            for (final AbstractCondition condition : conds) {
                // Short-circuit: once a condition fails, the remaining conditions are no longer
                // evaluated, so any side effects they have are skipped.
                result = result && condition.eval(values);
            }
            break;
        case OR:
            for (final AbstractCondition condition : conds) {
                // Short-circuit: once a condition succeeds, the remaining conditions are no longer
                // evaluated.
                result = result || condition.eval(values);
            }
            break;
        default:
            break;
        }
        return result;
    }
}
