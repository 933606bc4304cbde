package fr.zalrolor.kernel.familly;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.point.Point2D;

/**
 * The technical object in charge of the dichotomy search of an element: its keys and its rank.
 * 
 * @param <T> The element class.
 */
public interface IsTechnicalDichotomySearch<T> {

    /**
     * To compare the element with an other one.
     * 
     * @param other The other element.
     * @return 0 if the two elements are similar, negative if the element is before, else positive.
     */
    int compareTo(final T other);

    /**
     * To get the distance between the element and a point.
     * 
     * @param point The point.
     * @return The distance.
     */
    double distance(final Point2D point);

    /**
     * To compute the search keys of the element.
     * 
     * @return The keys.
     */
    KeysDichotomySearch getKeysList();

    /**
     * To get the rank of the element.
     * 
     * @return The rank.
     */
    int getRank();

    /**
     * To set the rank of the element.
     * 
     * @param rank The rank.
     */
    void setRank(final int rank);
}
