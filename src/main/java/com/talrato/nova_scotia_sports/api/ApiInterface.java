/*
 * Declares the app's Retrofit endpoints: a Retrofit instance turns this interface into an
 * implementation whose methods each build a Call for one HTTP request. Every method but upload
 * sends its request object as the body of a POST to the same relative path rest_api. The server
 * can therefore tell those operations apart only by the serialized body. upload alone posts
 * multipart form data to upload_image. Calls are lazy: nothing goes over the network until a
 * caller runs execute or enqueue, and the reply is converted into the declared response type.
 */
package com.talrato.nova_scotia_sports.api;

import com.talrato.nova_scotia_sports.models.pojo.request.AllAboutRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ArtistProfileRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.AvailableOffersRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.BrassNotesRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.BuildingCommentRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.BuildingInfoFavoriteReq;
import com.talrato.nova_scotia_sports.models.pojo.request.BuildingInfoRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.BuildingLikeRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.BusinessListRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.CampaignViewedResponse;
import com.talrato.nova_scotia_sports.models.pojo.request.CategoriesRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.DashboardMapRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.DashboardNewImageRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.DonationRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.EducationProgramRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.EventsNewRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.EventsRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitCommentRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitLikeRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ExhibitsListRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.ForgotPwdRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GardenMapRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetAgendaRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetBusinessInfoRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetConnectUserRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.GetExhibitOnlineRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetFavoritesRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetInTouchRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.GetThemesRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetUniqueBeaconsRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetUserProfileRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GetVoteQuesRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.GridDataRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.HallOfFameRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.HistoricTourRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.MyAgendaRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.NominateInducteesRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.NormalLoginRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.NormalSignUpRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.OverAllLeaderboardRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.PojoMempNewsRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.PojoSelfieRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.QuizRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.QuizResultRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.RemoveSessionRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SaveSessionRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.ScavengerHuntRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SearchCollectionRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SearchInducteesRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SelfieRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SensorAssignedRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SessionDetailRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.SessionRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.SetViewCampaign;
import com.talrato.nova_scotia_sports.models.pojo.request.SocialLoginRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.SocialRegRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.SpeakerDetailRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.SpeakersRequestPojo;
import com.talrato.nova_scotia_sports.models.pojo.request.SponsorsRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.SubmitVoteRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.UpdateUserRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.UpdateUserprofileRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.WalkingTourRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.AllAboutResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ArtistProfileResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.AvailableOffersResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.BrassNotesResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.BuildingInfoResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.BusinessListResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.CatgegoriesResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.DashboardMapResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.DashboardNewImageResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.DonationResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.EducationProgramResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.EventsNewResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.EventsResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitDataResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitLikeResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitOnlineResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ExhibitsListResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.ForgotPwdResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GardenMapResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetAgendaResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetBusinessInfoResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetConnectUserResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.GetFavoritesResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetInTouchResponsepojo;
import com.talrato.nova_scotia_sports.models.pojo.response.GetThemesResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetUniqueBeaconse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetUserProfileResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GetVoteQuesResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.GridDataResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.HallOfFameResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.HistoricTourResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.LiveMusicResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.MyAgendaResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.NominateInducteesResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.NormalLoginResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.NormalSignupResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.OverAllLeaderboardResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.PojoMempNewsResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.PojoSelfieResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.QuizLeaderBoardResult;
import com.talrato.nova_scotia_sports.models.pojo.response.QuizResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.RemoveSessionResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SaveSessionResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.ScavengerHuntResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SearchCollectionResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.SearchInducteesResponce;
import com.talrato.nova_scotia_sports.models.pojo.response.SelfieFrameListResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SensorAssignedResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SessionDetailResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.SessionResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.SocialLoginResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.SocialMediaLinksResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SocialRegResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.SpeakerDetailResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.SpeakersResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.SponsorsListResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.SubmitVoteResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.UpdateUserResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.UpdateUserprofileResponse;
import com.talrato.nova_scotia_sports.models.pojo.response.UploadImageResponsePojo;
import com.talrato.nova_scotia_sports.models.pojo.response.WalkingTourResponce;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Both paths are relative, with no leading slash, so they resolve against the base URL given to
 * the Retrofit builder, which must end in a slash. Each returned Call can be executed or enqueued
 * only once; retrying needs call.clone().
 */
public interface ApiInterface {
    /**
     * Because verb and path are identical here and in most methods below, the serialized fields of
     * each request class are all that separate one operation from another on the wire.
     */
    @POST("rest_api")
    Call<SensorAssignedResponse> sensorAssign(@Body SensorAssignedRequest sensorAssignedRequest);

    /**
     * Retrofit does not accept null for a body parameter, so a null request object makes the
     * request fail when it is built instead of sending an empty POST.
     */
    @POST("rest_api")
    Call<QuizResponse> getquizlist(@Body QuizRequest quizRequest);

    /**
     * An HTTP error status does not throw: with enqueue, onResponse still runs, body() returns
     * null and the server payload sits in errorBody(); only network or conversion failures reach
     * onFailure.
     */
    @POST("rest_api")
    Call<QuizLeaderBoardResult> getquizresult(@Body QuizResultRequest quizResultRequest);

    /**
     * getVoteQuestion and submitVoteQuestion each have their own request and response classes, so
     * a change to one payload does not carry over to the other.
     */
    @POST("rest_api")
    Call<GetVoteQuesResponse> getVoteQuestion(@Body GetVoteQuesRequest getVoteQuesRequest);

    @POST("rest_api")
    Call<OverAllLeaderboardResponse> getOverallLeadeboardData(@Body OverAllLeaderboardRequest overAllLeaderboardRequest);

    @POST("rest_api")
    Call<SubmitVoteResponse> submitVoteQuestion(@Body SubmitVoteRequest submitVoteRequest);

    /**
     * GetThemesResponse is the type ThemesGridAdapter reads through getData(), so its list shape
     * is shared between this call and the grid.
     */
    @POST("rest_api")
    Call<GetThemesResponse> getThemesData(@Body GetThemesRequest getThemesRequest);

    /**
     * On Android, calling execute from the main thread fails with NetworkOnMainThreadException, so
     * UI code must use enqueue, whose callbacks Retrofit delivers on the main thread by default.
     */
    @POST("rest_api")
    Call<GetUniqueBeaconse> getUniqueBeacons(@Body GetUniqueBeaconsRequest getUniqueBeaconsRequest);

    @POST("rest_api")
    Call<GetUserProfileResponse> getUserProfile(@Body GetUserProfileRequest getUserProfileRequest);

    /**
     * updateUserProfile here and updateUserAccount below use distinct request and response
     * classes; their types keep them from being interchanged.
     */
    @POST("rest_api")
    Call<UpdateUserprofileResponse> updateUserProfile(@Body UpdateUserprofileRequest updateUserprofileRequest);

    @POST("rest_api")
    Call<GetAgendaResponse> getAgenda(@Body GetAgendaRequest getAgendaRequest);

    @POST("rest_api")
    Call<UpdateUserResponse> updateUserAccount(@Body UpdateUserRequest updateUserRequest);

    @POST("rest_api")
    Call<ForgotPwdResponse> forgotPassword(@Body ForgotPwdRequest forgotPwdRequest);

    @POST("rest_api")
    Call<PojoSelfieResponse> get_selfies(@Body PojoSelfieRequest pojoSelfieRequest);

    /**
     * savesession and removesession take separate request classes and decode into separate
     * response classes, so each side of the pair can change without touching the other.
     */
    @POST("rest_api")
    Call<SaveSessionResponse> savesession(@Body SaveSessionRequest saveSessionRequest);

    @POST("rest_api")
    Call<RemoveSessionResponse> removesession(@Body RemoveSessionRequest removeSessionRequest);

    @POST("rest_api")
    Call<PojoMempNewsResponse> getNews(@Body PojoMempNewsRequest pojoMempNewsRequest);

    /**
     * getframeslist is typed with SelfieRequest, while get_selfies above takes PojoSelfieRequest;
     * the two request classes are separate types.
     */
    @POST("rest_api")
    Call<SelfieFrameListResponse> getframeslist(@Body SelfieRequest selfieRequest);

    @POST("rest_api")
    Call<GetFavoritesResponse> getfavoriteslist(@Body GetFavoritesRequest getFavoritesRequest);

    @POST("rest_api")
    Call<GridDataResponse> getGridData(@Body GridDataRequest gridDataRequest);

    @POST("rest_api")
    Call<HistoricTourResponsePojo> getHistoricData(@Body HistoricTourRequestPojo historicTourRequestPojo);

    @POST("rest_api")
    Call<ExhibitDataResponse> getExhibitData(@Body ExhibitDataRequest exhibitDataRequest);

    /**
     * This and the next four methods (building like, exhibit like, exhibit comment, building
     * comment and building favorite) all decode into ExhibitLikeResponse, so changing that class's
     * fields affects all five replies.
     */
    @POST("rest_api")
    Call<ExhibitLikeResponse> setBuildingLike(@Body BuildingLikeRequest buildingLikeRequest);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setexhibitlike(@Body ExhibitLikeRequest exhibitLikeRequest);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setexhibitcmt(@Body ExhibitCommentRequest exhibitCommentRequest);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setbuildingcmt(@Body BuildingCommentRequest buildingCommentRequest);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setBuildingFav(@Body BuildingInfoFavoriteReq buildingInfoFavoriteReq);

    /**
     * sessionapi and sessiondetail use distinct request and response classes, as do getspeakers
     * and speakerdetail below.
     */
    @POST("rest_api")
    Call<SessionResponsePojo> sessionapi(@Body SessionRequestPojo sessionRequestPojo);

    @POST("rest_api")
    Call<SessionDetailResponsePojo> sessiondetail(@Body SessionDetailRequestPojo sessionDetailRequestPojo);

    @POST("rest_api")
    Call<SpeakersResponsePojo> getspeakers(@Body SpeakersRequestPojo speakersRequestPojo);

    @POST("rest_api")
    Call<SpeakerDetailResponsePojo> speakerdetail(@Body SpeakerDetailRequestPojo speakerDetailRequestPojo);

    /**
     * The hall-of-fame, inductee search and nomination calls each have their own request and
     * response classes; none shares a type with another method here.
     */
    @POST("rest_api")
    Call<HallOfFameResponce> getHallOfFame(@Body HallOfFameRequest hallOfFameRequest);

    @POST("rest_api")
    Call<SearchInducteesResponce> getSearchInductees(@Body SearchInducteesRequest searchInducteesRequest);

    @POST("rest_api")
    Call<NominateInducteesResponce> getNominateInductees(@Body NominateInducteesRequest nominateInducteesRequest);

    @POST("rest_api")
    Call<BrassNotesResponsePojo> getBrassnoteslist(@Body BrassNotesRequestPojo brassNotesRequestPojo);

    /**
     * getLiveMusiclist and getEventslist take the same EventsRequest class yet decode into
     * different response types; the values placed in the EventsRequest object are the only
     * difference between the two requests.
     */
    @POST("rest_api")
    Call<LiveMusicResponse> getLiveMusiclist(@Body EventsRequest eventsRequest);

    @POST("rest_api")
    Call<EventsResponse> getEventslist(@Body EventsRequest eventsRequest);

    @POST("rest_api")
    Call<ArtistProfileResponsePojo> getartistprofilelist(@Body ArtistProfileRequestPojo artistProfileRequestPojo);

    @POST("rest_api")
    Call<MyAgendaResponsePojo> myagenda(@Body MyAgendaRequestPojo myAgendaRequestPojo);

    @POST("rest_api")
    Call<WalkingTourResponce> getWalkingtour(@Body WalkingTourRequest walkingTourRequest);

    /**
     * CampaignViewedResponse is imported from the request package rather than the response
     * package, but Retrofit still uses it only to decode the reply.
     */
    @POST("rest_api")
    Call<CampaignViewedResponse> setViewCampaign(@Body SetViewCampaign setViewCampaign);

    @POST("rest_api")
    Call<SearchCollectionResponce> getSearchCollections(@Body SearchCollectionRequest searchCollectionRequest);

    @POST("rest_api")
    Call<EducationProgramResponce> getEducationProgram(@Body EducationProgramRequest educationProgramRequest);

    @POST("rest_api")
    Call<BuildingInfoResponse> getBuildingInfo(@Body BuildingInfoRequest buildingInfoRequest);

    @POST("rest_api")
    Call<DonationResponsePojo> getdonationlink(@Body DonationRequestPojo donationRequestPojo);

    @POST("rest_api")
    Call<ExhibitOnlineResponse> getExhibitOnline(@Body GetExhibitOnlineRequest getExhibitOnlineRequest);

    @POST("rest_api")
    Call<AllAboutResponse> getallabout(@Body AllAboutRequest allAboutRequest);

    @POST("rest_api")
    Call<GardenMapResponse> getGardenMap(@Body GardenMapRequest gardenMapRequest);

    /**
     * getEventsNew uses EventsNewRequest and EventsNewResponce, separate from the EventsRequest
     * pair used by getEventslist above.
     */
    @POST("rest_api")
    Call<EventsNewResponce> getEventsNew(@Body EventsNewRequest eventsNewRequest);

    @POST("rest_api")
    Call<ExhibitsListResponsePojo> getexhibitlist(@Body ExhibitsListRequestPojo exhibitsListRequestPojo);

    @POST("rest_api")
    Call<GetInTouchResponsepojo> getintouchmsg(@Body GetInTouchRequestPojo getInTouchRequestPojo);

    @POST("rest_api")
    Call<GetConnectUserResponsePojo> getconnectusers(@Body GetConnectUserRequestPojo getConnectUserRequestPojo);

    @POST("rest_api")
    Call<AvailableOffersResponse> getAvailableOffers(@Body AvailableOffersRequest availableOffersRequest);

    @POST("rest_api")
    Call<ScavengerHuntResponse> getScavengerHunt(@Body ScavengerHuntRequest scavengerHuntRequest);

    /**
     * getDashboardMap and getSocialMediaLinks below both take DashboardMapRequest and differ only
     * in their response type, so what sets them apart is carried by the request's field values.
     */
    @POST("rest_api")
    Call<DashboardMapResponse> getDashboardMap(@Body DashboardMapRequest dashboardMapRequest);

    @POST("rest_api")
    Call<DashboardNewImageResponce> getDashboardImages(@Body DashboardNewImageRequest dashboardNewImageRequest);

    @POST("rest_api")
    Call<SocialMediaLinksResponse> getSocialMediaLinks(@Body DashboardMapRequest dashboardMapRequest);

    @POST("rest_api")
    Call<SponsorsListResponse> getsponsorslist(@Body SponsorsRequest sponsorsRequest);

    /**
     * normalLogin and normalSignUp are plain JSON-body posts like the rest; the social variants
     * below use their own request and response classes.
     */
    @POST("rest_api")
    Call<NormalLoginResponse> normalLogin(@Body NormalLoginRequest normalLoginRequest);

    @POST("rest_api")
    Call<NormalSignupResponse> normalSignUp(@Body NormalSignUpRequest normalSignUpRequest);

    /**
     * The only multipart call: Retrofit builds a multipart/form-data body from the three parts in
     * declaration order. user_id and company_id become form fields named by their annotations,
     * each with the content type of its RequestBody. The image part carries its own name and
     * filename inside MultipartBody.Part, which is why its annotation has no name. A null part
     * argument is left out of the body rather than sent.
     */
    @Multipart
    @POST("upload_image")
    Call<UploadImageResponsePojo> upload(@Part("user_id") RequestBody user_id,
                                         @Part("company_id") RequestBody company_id,
                                         @Part MultipartBody.Part image);

    /**
     * sociallogin and socialreg take separate request classes, SocialLoginRequestPojo and
     * SocialRegRequestPojo, and decode into separate response classes.
     */
    @POST("rest_api")
    Call<SocialLoginResponsePojo> sociallogin(@Body SocialLoginRequestPojo socialLoginRequestPojo);

    @POST("rest_api")
    Call<SocialRegResponsePojo> socialreg(@Body SocialRegRequestPojo socialRegRequestPojo);

    /**
     * getcategorys, getbusinesslist and getBusinessInfo each have their own request class; their
     * responses are converted into three separate classes.
     */
    @POST("rest_api")
    Call<CatgegoriesResponsePojo> getcategorys(@Body CategoriesRequestPojo categoriesRequestPojo);

    @POST("rest_api")
    Call<BusinessListResponse> getbusinesslist(@Body BusinessListRequest businessListRequest);

    @POST("rest_api")
    Call<GetBusinessInfoResponse> getBusinessInfo(@Body GetBusinessInfoRequest getBusinessInfoRequest);
}
