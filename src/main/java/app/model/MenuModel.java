/*
 * Holds one menu entry for display: a name with two subscript captions, an int icon, an int code,
 * and hasChildren and isGroup flags.
 */
package app.model;

@SuppressWarnings("ALL")
public class MenuModel {

    public String menuName;
    public String subScriptMenuName;
    public String subScriptMenuName1;
    public boolean hasChildren, isGroup;
    public int icon, menuCode;

    @Override
    public String toString() {
        return "MenuModel{" +
                "menuName='" + menuName + '\'' +
                ", subScriptMenuName='" + subScriptMenuName + '\'' +
                ", subScriptMenuName1='" + subScriptMenuName1 + '\'' +
                ", hasChildren=" + hasChildren +
                ", isGroup=" + isGroup +
                ", icon=" + icon +
                ", menucode=" + menuCode +
                '}';
    }
}
