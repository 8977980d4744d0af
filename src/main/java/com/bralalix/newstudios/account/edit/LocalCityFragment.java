/*
 * Builds the picker data for the local country by reading only the first country in the raw list
 * and turning its provinces and their cities into a two-level tree of LocationLetterBean nodes.
 * convertCountries also records that country's id, which getCountryId then returns, so
 * getCountryId yields null until a conversion has run. getLocationType returns 1.
 */
package com.bralalix.newstudios.account.edit;

import com.bralalix.newstudios.bean.EditCityBean;
import com.bralalix.newstudios.bean.EditCountryBean;
import com.bralalix.newstudios.bean.EditProvinceBean;
import com.bralalix.newstudios.bean.LocationLetterBean;

import java.util.ArrayList;
import java.util.List;

public class LocalCityFragment extends BaseLocationFragment {

    private String countryId;
    @Override
    protected String getCountryId() {
        return countryId;
    }

    @Override
    protected List<LocationLetterBean> convertCountries(List<EditCountryBean> originalData) {
        // Requires a non-empty list whose first entry has a non-null province list. An empty list
        // throws IndexOutOfBoundsException, and any further entries are ignored.
        countryId = originalData.get(0).getCountryid();
        List<EditProvinceBean> provinces = originalData.get(0).getSub();
        //省市区列表
        List<LocationLetterBean> provinceBeans = new ArrayList<>();
        for(EditProvinceBean provinceSub : provinces){
            LocationLetterBean provinceBean = new LocationLetterBean();
            provinceBean.setId(provinceSub.getProvinceid());
            provinceBean.setName(provinceSub.getProvince());//省
            //市列表
            List<LocationLetterBean> cityBeans = new ArrayList<>();
            List<EditCityBean> sub = provinceSub.getSub();
            if(sub != null){
                for(EditCityBean citySub : sub){
                    LocationLetterBean cityBean = new LocationLetterBean();
                    cityBean.setId(citySub.getCityid());
                    cityBean.setName(citySub.getCity());
                    cityBeans.add(cityBean);
                }
            } else {
                // A null city list is kept as null rather than an empty list, which hides that
                // province's arrow in LocationAdapter.
                cityBeans = null;
            }
            provinceBean.setSub(cityBeans);
            provinceBeans.add(provinceBean);
        }

        return provinceBeans;
    }

    @Override
    protected int getLocationType() {
        return 1;
    }
}
