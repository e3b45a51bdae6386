package com.weldemex.itemcard.bean;

/**
 * A question the user keeps as a favourite.
 */
public class ItemQuestionFavorite {

    public String questionId;
}
