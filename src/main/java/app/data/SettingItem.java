package app.data;

/**
 * One row of the settings list (and of the other menus the item callbacks get): its label and
 * icon. The label is also the row's key, compared with the words the rows were built from.
 */
public final class SettingItem {
    /**
     * Rows with the same name can't be told apart by their key.
     */
    public final String name;
    public final int iconRes;

    public SettingItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
