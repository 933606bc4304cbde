package fr.zalrolor.dichotomy;

/**
 * An object stored in a {@link ListDichotomySearch}: sorted and searched by its keys,
 * drawn in the order of its rank.
 *
 * @param <T> type of the objects it is compared to
 */
public interface IsDichotomySearch<T> extends Comparable<T> {

    /**
     * @return the keys sorting and searching the object
     */
    KeysDichotomySearch getKeysList();

    /**
     * @return the rank of the object in the drawing order
     */
    int getRank();
}
