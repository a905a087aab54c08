/*
 * Holds one language name, the text that MyBaseAdapter shows in its row.
 */
package com.zenratia.animalsound;

/** One row of the language list. */
public class ListData {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
