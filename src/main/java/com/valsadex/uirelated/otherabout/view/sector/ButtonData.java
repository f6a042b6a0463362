/*
 * Holds one menu button's icon resource, its padding in pixels and optional label text, which
 * SectorMenuButton reads when it builds its views.
 */
package com.valsadex.uirelated.otherabout.view.sector;

import android.content.Context;

/**
 * One button of SectorMenuButton: its icon, padding and label.
 */
public class ButtonData {

    private int iconResId;
    private int iconPadding;
    private String text;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        // Padding is given in dp and stored in pixels, so 8 dp at density 2.0 gives 16; the cast
        // truncates any fraction.
        data.iconPadding = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density);
        return data;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
