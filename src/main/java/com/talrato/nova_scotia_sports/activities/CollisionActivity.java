/*
 * Fills in the three hooks ExhibitListActivity calls: a title, a grid-data request, and a status
 * check that decides whether the reply's exhibits are shown.
 */
package com.talrato.nova_scotia_sports.activities;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.items.ExhibitItem;
import com.talrato.nova_scotia_sports.models.pojo.request.GridDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.GridDataResponse;

import java.util.List;

import retrofit2.Call;

/**
 * The exhibits of several beacons detected together (extra "dashboard_sensorid"); a row opens
 * the exhibit page.
 */
public class CollisionActivity extends ExhibitListActivity<GridDataResponse> {

    @Override
    int title() {
        return R.string.screen_collision_title;
    }

    @Override
    Call<GridDataResponse> request(ApiInterface apiService) {
        // user_id and company_id are already set by the base onCreate; a missing sensor extra is
        // sent as null.
        return apiService.getGridData(new GridDataRequest("get_sensors_assets_data", user_id, company_id,
                prefManager.getDeviceRegId(), getIntent().getStringExtra("dashboard_sensorid")));
    }

    @Override
    List<ExhibitItem> exhibits(GridDataResponse listResponse) {
        // Any other status returns null, which the base reports as a server error.
        return listResponse.getStatus().equals("assets_data_success") ? listResponse.getExhibits_data() : null;
    }
}
