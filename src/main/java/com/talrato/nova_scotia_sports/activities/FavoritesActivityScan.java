/*
 * Supplies ExhibitListActivity with the favorites title, a get_favorites request and the check for
 * its success status.
 */
package com.talrato.nova_scotia_sports.activities;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.ExhibitItem;
import com.talrato.nova_scotia_sports.models.pojo.request.GetFavoritesRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.GetFavoritesResponse;

import java.util.List;

import retrofit2.Call;

/**
 * The user's saved exhibits; a row opens the exhibit page.
 */
public class FavoritesActivityScan extends ExhibitListActivity<GetFavoritesResponse> {

    @Override
    int title() {
        return R.string.screen_favorites_title;
    }

    @Override
    Call<GetFavoritesResponse> request(ApiInterface apiService) {
        // Uses the user_id and company_id set by the base onCreate before this is called.
        return apiService.getfavoriteslist(new GetFavoritesRequest("get_favorites", user_id, company_id));
    }

    @Override
    List<ExhibitItem> exhibits(GetFavoritesResponse listResponse) {
        // Only "favorites_success" yields the list; any other status gives null, which the base
        // reports as a server error.
        return listResponse.getStatus().equals("favorites_success") ? listResponse.getData() : null;
    }
}
