package app.options;

/**
 * One row of a picker or menu: its label, its icon (0 for none) and the value it stands for.
 */
public final class PickerItem {
    public final String name;
    public final int iconRes;
    /**
     * PickerAdapter.selected is compared with this value, not with the row's position.
     */
    public final int value;

    public PickerItem(String name, int iconRes, int value) {
        this.name = name;
        this.iconRes = iconRes;
        this.value = value;
    }
}
