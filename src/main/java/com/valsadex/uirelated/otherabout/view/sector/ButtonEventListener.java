/*
 * Callbacks that SectorMenuButton makes: the index of a tapped non-main button, and each call that
 * opens or closes the fan.
 */
package com.valsadex.uirelated.otherabout.view.sector;

/**
 * Callbacks of SectorMenuButton: index is the position in the button list (0 = the main button).
 */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
