package fr.zalrolor.kernel.view;

import fr.zalrolor.interfaces.IsTechnical;

/**
 * This interface is used to draw some data.
 */
//CHECKSTYLE.OFF: AbbreviationAsWordInName - Maybe there is an exception for those who have only 3 letters ?
interface IsTechnicalDrawDocDraw<T> extends IsTechnical<T>, IsDrawDocDraw {
//CHECKSTYLE.ON: AbbreviationAsWordInName
    //nothing
}
