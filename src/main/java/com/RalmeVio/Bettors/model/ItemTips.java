/*
 * Holds one immutable tip: an id, the name shown in the list and on the details screen, and its
 * content text.
 */
package com.RalmeVio.Bettors.model;

public class ItemTips {

    private final int id;
    private final String name;
    private final String content;

    public ItemTips(int id, String name, String content) {
        this.id = id;
        this.name = name;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
