/*
 * A display name paired with an int id; both are final and set only by the constructor.
 */
package app.search;

/**
 * One entry of a SearchDialog list: the text shown and searched, and the id handed back on a pick.
 */
public class ChoiceItem {
    public final String name;
    public final int id;

    public ChoiceItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
