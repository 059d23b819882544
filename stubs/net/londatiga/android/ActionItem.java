/*
 * Small replacement for the QuickAction library's ActionItem, which no registry serves: one entry
 * of a QuickAction popup, an id and a title (no icon is drawn).
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {
    private int actionId;
    private String title;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        // The icon is dropped here, unlike the library's ActionItem, which keeps it.
        this.title = title;
    }

    public ActionItem(int actionId, String title) {
        this(actionId, title, null);
    }

    public int getActionId() {
        return actionId;
    }

    @Override
    public String toString() {
        return title;
    }
}
