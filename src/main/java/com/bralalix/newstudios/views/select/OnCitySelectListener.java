/*
 * Public callback for the host: CitySelectView forwards row taps to onCitySelect, and a separate
 * cancel callback is declared.
 */
package com.bralalix.newstudios.views.select;

public interface OnCitySelectListener {
    void onCitySelect(int position, CityInfoModel item);

    void onSelectCancel();
}
