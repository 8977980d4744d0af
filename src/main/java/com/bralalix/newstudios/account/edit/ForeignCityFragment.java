/*
 * Builds the picker data for foreign locations by turning the country, province and city beans
 * into a three-level tree of LocationLetterBean nodes. It skips the entry whose country id is
 * "CN". BaseLocationFragment supplies the raw list and calls the hooks. Here getLocationType
 * returns 2 and getCountryId returns null.
 */
package com.bralalix.newstudios.account.edit;

import com.bralalix.newstudios.bean.EditCityBean;
import com.bralalix.newstudios.bean.EditCountryBean;
import com.bralalix.newstudios.bean.EditProvinceBean;
import com.bralalix.newstudios.bean.LocationLetterBean;

import java.util.ArrayList;
import java.util.List;

public class ForeignCityFragment extends BaseLocationFragment {

    @Override
    protected List<LocationLetterBean> convertCountries(List<EditCountryBean> originalData) {
        List<LocationLetterBean> result = new ArrayList<>();
        // Each node copies only the id and name. A level whose source list is null stays null in
        // the result instead of becoming empty, and LocationAdapter hides the drill-down arrow for
        // such nodes.
        for(EditCountryBean sub : originalData){
            // The literal is tested first, so a null country id fails the check and that country
            // is kept.
            if("CN".equals(sub.getCountryid())){//去除中国
                continue;
            }
            LocationLetterBean countryBean = new LocationLetterBean();
            countryBean.setId(sub.getCountryid());
            countryBean.setName(sub.getCountry());
            List<EditProvinceBean> provinces = sub.getSub();
            List<LocationLetterBean> provinceBeans = null;
            if(provinces != null){
                provinceBeans = new ArrayList<>();
                for(EditProvinceBean provinceBean : provinces){
                    LocationLetterBean provinceLetterBean = new LocationLetterBean();
                    provinceLetterBean.setId(provinceBean.getProvinceid());
                    provinceLetterBean.setName(provinceBean.getProvince());
                    List<EditCityBean> cities = provinceBean.getSub();
                    List<LocationLetterBean> cityBeans = null;
                    if(cities != null){
                        cityBeans = new ArrayList<>();
                        for(EditCityBean cityBean : cities){
                            LocationLetterBean city = new LocationLetterBean();
                            city.setId(cityBean.getCityid());
                            city.setName(cityBean.getCity());
                            cityBeans.add(city);
                        }
                    }
                    // Example: a province with a null city list gets sub null, while one with an
                    // empty list gets an empty list, which still shows the arrow.
                    provinceLetterBean.setSub(cityBeans);
                    provinceBeans.add(provinceLetterBean);
                }
            }
            countryBean.setSub(provinceBeans);
            result.add(countryBean);
        }
        // Entries keep their input order; nothing is sorted or deduplicated.
        return result;
    }

    @Override
    protected int getLocationType() {
        return 2;
    }

    @Override
    protected String getCountryId() {
        return null;
    }
}
