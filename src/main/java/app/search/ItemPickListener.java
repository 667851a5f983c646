/*
 * Single-method callback that receives the ChoiceItem the user tapped.
 */
package app.search;

/**
 * Called by SearchDialog's list when the user taps an entry.
 */
public interface ItemPickListener {
    void onItemPicked(ChoiceItem item);
}
