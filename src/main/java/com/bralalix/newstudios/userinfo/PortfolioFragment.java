/*
 * Lists a user's portfolio entries by fetching them from the portfolio list endpoint with the
 * default sort and wrapping each PortfolioBean as an adapter item of type 116. These overrides
 * supply the source name, the items and the requests that BaseUserInfoFragment asks for; only the
 * refresh builder sets a URL.
 */
package com.bralalix.newstudios.userinfo;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.PortfolioBean;
import com.ns.module.common.bean.UserInfoPortfolioResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class PortfolioFragment extends BaseUserInfoFragment<UserInfoPortfolioResult, PortfolioBean> {



    @Override
    String getSourceName() {
        return "专辑";
    }

    @Override
    List<AdapterData<?>> createItems(List<PortfolioBean> datas, boolean isLoadMore) {
        List<AdapterData<?>> items = new ArrayList<>();
        for (PortfolioBean s : datas) {
            // Items keep the order of the response, and an empty list yields no items.
            items.add(new AdapterData(116, s));
        }
        return items;
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoPortfolioResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoPortfolioResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoPortfolioResult> createRefreshRequest() {
        return MagicApiRequest.builder(UserInfoPortfolioResult.class)
                .get(String.format(ApiConfig.PORTFOLIO_LIST, userId)+"?sort=default");
    }
}
