/*
 * Package-private callback through which CityAdapter reports a tapped brand row's position and
 * model.
 */
package com.bralalix.newstudios.views.select;

interface OnCityItemClickListener {

    void onItemClick(int position, CityInfoModel item);
}
