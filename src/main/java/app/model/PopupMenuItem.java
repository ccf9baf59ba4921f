/*
 * Plain holder for one popup menu entry, filled through its constructor with an id, an icon
 * Drawable and a label. It has no JSON key mapping and does not implement Serializable, and
 * toString prints the Drawable's own object text.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class PopupMenuItem {

    public int menuItemId;
    public Drawable menuItemImage;
    public String menuItemName;

    public PopupMenuItem(int menuItemId, Drawable menuItemImage, String menuItemName) {
        this.menuItemId = menuItemId;
        this.menuItemImage = menuItemImage;
        this.menuItemName = menuItemName;
    }

    @Override
    public String toString() {
        return "PopupMenuItem{" +
                "menuItemId=" + menuItemId +
                ", menuItemImage=" + menuItemImage +
                ", menuItemName='" + menuItemName + '\'' +
                '}';
    }
}
