package com.weldemex.itemcard.bean;

import java.util.List;

/**
 * A question: "single_choice" or "choice" with options, or "essay" answered with text and a file.
 */
public class ItemQuestion {

    private String id;
    public String type;
    public String stem;
    public List<String> options;

    public String getId() {
        return id;
    }
}
