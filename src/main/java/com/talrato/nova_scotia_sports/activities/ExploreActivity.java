/*
 * Supplies ExhibitListActivity with the explore title, a get_exhibit_list request and the check
 * for its success status.
 */
package com.talrato.nova_scotia_sports.activities;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.ExhibitItem;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitsListRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitsListResponsePojo;

import java.util.List;

import retrofit2.Call;

/**
 * List of all exhibits; a row opens the exhibit page.
 */
public class ExploreActivity extends ExhibitListActivity<ExhibitsListResponsePojo> {

    @Override
    int title() {
        return R.string.screen_explore_title;
    }

    @Override
    Call<ExhibitsListResponsePojo> request(ApiInterface apiService) {
        // Sends the user_id and company_id that the base onCreate set before calling this.
        return apiService.getexhibitlist(new ExhibitsListRequestPojo("get_exhibit_list", user_id, company_id));
    }

    @Override
    List<ExhibitItem> exhibits(ExhibitsListResponsePojo listResponse) {
        // Only "exhibits_success" yields the list; any other status gives null, and the base shows
        // a server error.
        return listResponse.getStatus().equals("exhibits_success") ? listResponse.getData() : null;
    }
}
