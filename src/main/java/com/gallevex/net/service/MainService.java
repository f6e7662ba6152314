/*
 * Describes the HTTP contract the app uses to reach its backend. Each method binds one path, verb
 * and parameter set to a call whose response body is parsed into a bean, usually wrapped in
 * BaseResBean. A Retrofit instance turns the interface into a working proxy. Methods returning
 * Call run when the caller invokes execute or enqueue. Methods returning Observable need an RxJava
 * 2 call adapter on that instance and send their request on subscription. Paths with a leading
 * slash replace any path segment of the base URL, while the others are appended to it.
 */
package com.gallevex.net.service;

import com.gallevex.activity.likeCommentBean;
import com.gallevex.beans.AppointmentBean;
import com.gallevex.beans.BaseBean;
import com.gallevex.beans.CheckUpdateBean;
import com.gallevex.beans.CommandBean;
import com.gallevex.beans.ComplaintNetBean;
import com.gallevex.beans.CounponGetListBean;
import com.gallevex.beans.CouponListBean;
import com.gallevex.beans.CourseDetailBean;
import com.gallevex.beans.CourseEditBean;
import com.gallevex.beans.CourseGroupDetailBean;
import com.gallevex.beans.CourseListBean;
import com.gallevex.beans.CourseMaterialBean;
import com.gallevex.beans.CourseTimeListBean;
import com.gallevex.beans.CourseVideoBean;
import com.gallevex.beans.CourseVideoBean2;
import com.gallevex.beans.HomeBannerBean;
import com.gallevex.beans.HomePageBean;
import com.gallevex.beans.HotkeyBean;
import com.gallevex.beans.MaterialBean;
import com.gallevex.beans.MaterialDetailBean;
import com.gallevex.beans.MaterialEditBean;
import com.gallevex.beans.NotificationBean;
import com.gallevex.beans.PIncomeNetBean;
import com.gallevex.beans.PayHistoryListBean;
import com.gallevex.beans.PostBean;
import com.gallevex.beans.PostNetBean;
import com.gallevex.beans.PromotionalBean;
import com.gallevex.beans.RecordOneDetailBean;
import com.gallevex.beans.SearchNetBean;
import com.gallevex.beans.StudentListBean;
import com.gallevex.beans.TeacherDetailBean;
import com.gallevex.beans.TeacherListBean;
import com.gallevex.beans.TeacherStudentListBean;
import com.gallevex.beans.TeachingPageBean;
import com.gallevex.beans.TempBean;
import com.gallevex.beans.User;
import com.gallevex.beans.UserChatBean;
import com.gallevex.beans.UserCommentBean;
import com.gallevex.beans.WishBean;
import com.gallevex.net.parambeans.BaseResBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Holds no state and no default methods, so callers share nothing through it except the Retrofit
 * proxy and the client configuration behind it.
 */
public interface MainService {
    @Headers("Content-Type:application/json")
    @POST("user/homepage")
    Observable<BaseResBean<HomePageBean>> studentHomepage(@Body Map map);

    /**
     * The response is parsed straight into HomeBannerBean with no BaseResBean envelope, so there
     * is no shared status field to check. The leading slash resolves the path against the host
     * root rather than the base URL's path.
     */
    @GET("/weapp/utils/all_banner")
    Observable<HomeBannerBean> getBanner();

    /**
     * Both paging values travel as strings, for example page "1" and count "10". Retrofit omits a
     * query pair whose value is null, so a null count sends only page.
     */
    @GET("user/teacher_list")
    Call<BaseResBean<CourseListBean>> getTeacherList(@Query("page") String page,
                                                     @Query("count") String count);

    @GET("user/teacher_course")
    Call<BaseResBean<CourseListBean>> getTeacherCourse(@Query("teacherId") String teacherId);

    @GET("user/teacher_material")
    Call<BaseResBean<CourseListBean>> getTeacherMaterials(@Query("teacherId") String teacherId);

    /**
     * year and month select one month of schedule. getCourseTimeState below adds day and parses
     * into the same CourseTimeListBean, so one bean type serves both the month and the day view.
     */
    @GET("course/user_month")
    Call<BaseResBean<CourseTimeListBean>> getCourseTimeList(@Query("course_id") String course_id,
                                                            @Query("year") String year,
                                                            @Query("month") String month);

    @GET("course/user_day")
    Call<BaseResBean<CourseTimeListBean>> getCourseTimeState(@Query("course_id") String course_id,
                                                             @Query("year") String year,
                                                             @Query("month") String month,
                                                             @Query("day") String day);

    @GET("course/brief")
    Call<BaseResBean<CourseDetailBean>> getCourseIntro(@Query("course_id") String course_id);

    /**
     * The key sent is courseId, taken from the annotation, even though the Java parameter is named
     * course_id.
     */
    @GET("course/materials")//课程资料列表
    Call<BaseResBean<CourseMaterialBean>> getCourseMaterials(@Query("courseId") String course_id,
                                                             @Query("page") String page,
                                                             @Query("count") String count);

    /**
     * Uses the same course_id key and result bean as getCourseIntro but a different path.
     */
    @GET("user/pay_information")
    Call<BaseResBean<CourseDetailBean>> getCourseDetail(@Query("course_id") String course_id);

    @GET("recommend/largeClass")
    Observable<BaseResBean<List<CommandBean>>> getCommendCourse();

    /**
     * Overloads getCourseDetail with a second argument, an absolute path and a
     * CourseGroupDetailBean result. The number of arguments at the call site decides which
     * endpoint is hit.
     */
    @GET("/course/detail")
    Call<BaseResBean<CourseGroupDetailBean>> getCourseDetail(
            @Query("course_id") String course_id,
            @Query("material_count") String material_count);

    /**
     * Neither teacher appointment query passes a user identifier. Whose appointments come back is
     * decided by whatever the shared client attaches to each request.
     */
    @GET("/appointment/teacherAppointment")
    Observable<BaseResBean<List<AppointmentBean>>> getAllTeacherAppointment();

    @GET("/appointment/teacherUnhandledAppointment")
    Observable<BaseResBean<List<AppointmentBean>>> getTeacherUnhandledAppointment();

    /**
     * The raw BaseResBean has no type argument, so any data in the reply is left untyped and
     * callers can rely only on the envelope fields.
     */
    @Headers("Content-Type:application/json")
    @POST("/user/add_evaluate")
    Call<BaseResBean> addEvaluate(@Body Map body);

    /**
     * All three values go in the query string even though the verb is POST, so the request body is
     * empty. The long startTime is written in decimal, for example 1500000000000.
     */
    @POST("/appointment/add")
    Observable<BaseResBean> addAppointment(@Query("courseId") String courseId,
                                           @Query("content") String content,
                                           @Query("startTime") long startTime);

    /**
     * The accepted values of operation are not constrained here; the string is passed through to
     * the query unchanged.
     */
    @POST("/appointment/handle")
    Observable<BaseResBean> handleAppointment(@Query("appointmentId") String appointmentId,
                                              @Query("operation") String operation);

    @POST("/comment/addComment")
    Observable<BaseResBean> addConmment(@Query("userId") String userId,
                                        @Query("toId") String toId,
                                        @Query("content") String content);

    /**
     * This endpoint and the teacher variant below declare no content-type header. The Map is
     * encoded with the converter's default media type.
     */
    @POST("/course/modify_left_hour")
    Observable<BaseResBean> setStudentLeftHour(@Body Map body);

    @POST("/course/modify_left_hour_by_teacher")
    Observable<BaseResBean> setTeacherLeftHour(@Body Map body);

    /**
     * Parses into BaseBean rather than BaseResBean, so its result has a different envelope from
     * most calls in this interface.
     */
    @GET("course/get_related_schedule_id")
    Call<BaseBean> getCourseIndex(@Query("scheduleId") String scheduleId, @Query("courseId") String courseId);

    @GET("/course/get_user_course_id")
    Observable<BaseBean> getCourseId(@Query("userId") String userId, @Query("courseId") String courseId);

    @GET("/comment/userComments")
    Observable<UserCommentBean> getUserComments(@Query("userId") String userId);

    /**
     * The response envelope is untyped, so the count has to be read out of BaseResBean without a
     * declared data type.
     */
    @GET("/comment/likeCount")
    Observable<BaseResBean> likeCount(@Query("userId") String userId);

    @POST("/comment/addLikeComment")
    Observable<BaseResBean> addLikeComment(@Query("relatedCommentId") String relatedCommentId);

    @POST("/comment/removeLikeComment")
    Observable<BaseResBean> removeLikeComment(@Query("relatedCommentId") String relatedCommentId);

    /**
     * Uses POST with only a query parameter and parses into likeCommentBean, which comes from the
     * activity package rather than the beans package.
     */
    @POST("/comment/likeCommentForUserIds")
    Observable<likeCommentBean> likeCommentForUserIds(@Query("userId") String userId);

    @GET("/appointment/userAppointment")
    Observable<BaseResBean<List<AppointmentBean>>> userAppointment();

    @POST("/comment/removeComment")
    Observable<BaseResBean> removeComment(@Query("id") String id);

    /**
     * The identifiers here are ints rather than the String IDs used elsewhere. Retrofit writes
     * them with toString, so 42 is sent as "42".
     */
    @POST("/comment/addCommentReply")
    Observable<BaseResBean> addConmmentReply(
            @Query("userId") int userId,
            @Query("relatedCommentId") int relatedCommentId,
            @Query("content") String content);

    /**
     * The two count parameters limit how many students and materials the edit view receives.
     * Callers pass them as strings.
     */
    @GET("course/edit_information")
    Call<BaseResBean<CourseEditBean>> getCourseEditInfo(@Query("course_id") String course_id,
                                                        @Query("student_count") String student_count,
                                                        @Query("material_count") String material_count);

    @Headers({"Accept:application/json",
            "Content-Type:application/json"})
    @POST("course/edit_submit")
    Call<BaseResBean> saveCourseEditInfo(@Body Map body);

    /**
     * count bounds the number of hot keywords returned. The result is a plain list inside the
     * envelope, not a paging bean.
     */
    @GET("course/keywords")
    Call<BaseResBean<List<HotkeyBean>>> getHotKeys(@Query("count") String count);

    /**
     * searchAll sends its terms in a Map body. The teacher and material searches below send a
     * single words query instead, yet all three parse into SearchNetBean.
     */
    @Headers("Content-Type:application/json")
    @POST("search/all")
    Call<BaseResBean<SearchNetBean>> searchAll(@Body Map body);

    @Headers("Content-Type:application/json")
    @GET("search/teacher")
    Call<BaseResBean<SearchNetBean>> searchTeachers(@Query("words") String words);

    @Headers("Content-Type:application/json")
    @GET("search/material")
    Call<BaseResBean<SearchNetBean>> searchMaterials(@Query("words") String words);

    /**
     * Annotation order has no effect in Retrofit: the POST verb and the JSON header apply together
     * regardless of order.
     */
    @POST("pay/buyItem")
    @Headers("Content-Type:application/json")
    Call<BaseResBean> payForWx(@Body Map body);

    /**
     * user/pay_balance is also declared as getUserBalance, which parses the same path into User
     * instead of a string map. The body must fit whichever bean the chosen method names.
     */
    @GET("user/pay_balance")
    Call<BaseResBean<Map<String, String>>> getWallet();

    @Headers("Content-Type:application/json")
    @POST("pay/withdraw")
    Observable<BaseResBean> cashWithDrawal(@Body Map body);

    @POST("/user/addRefund")
    Observable<BaseResBean> applyRefund(@Query("userId") String userId,
                                        @Query("content") String content);

    /**
     * user/coupon_list is declared again as getCouponList, which returns a Call of
     * BaseResBean<CouponListBean>. This Observable form parses the whole reply as
     * CounponGetListBean, with no envelope.
     */
    @GET("user/coupon_list")
    Observable<CounponGetListBean> getOrderCouponList();

    @GET("user/certificateStatus")
    Observable<BaseResBean<Map<String, String>>> getTeacherCertiStatus();

    @Headers("Content-Type:application/json")
    @POST("user/authenticate")
    Observable<BaseResBean> teaAuthenticate(@Body Map body);

    /**
     * The purchase is a GET with amount and coupon_id in the query. Passing null for coupon_id
     * drops that pair from the URL.
     */
    @GET("user/pay_course")
    Call<BaseResBean> payCourse(@Query("course_id") String course_id,
                                @Query("amount") String amount,
                                @Query("coupon_id") String coupon_id);

    @GET("user/product_list")
    Call<BaseResBean<PIncomeNetBean>> getProductIncome();

    /**
     * Returns a string map, so callers look up status fields by key rather than through a typed
     * bean.
     */
    @GET("user/userCourse_status")
    Call<BaseResBean<Map<String, String>>> getUserCourse(@Query("courseId") String course_id);

    @GET("material/download")
    Call<BaseResBean> getMaterialDownLoad(@Query("materialId") String materialId);

    @GET("material/detail")
    Call<BaseResBean<MaterialDetailBean>> getMaterialDetail(@Query("material_id") String material_id);

    @GET("material/edit_info")
    Call<BaseResBean<MaterialEditBean>> getEditInfo(@Query("material_id") String material_id);

    @Headers("Content-Type:application/json")
    @POST("material/edit_submit")
    Call<BaseResBean> editMaterial(@Body Map body);

    /**
     * The teacher lookup key travels in the Map body, unlike getUserInformation, which passes
     * user_id as a query value.
     */
    @Headers("Content-Type:application/json")
    @POST("user/information_teacher")
    Call<BaseResBean<TeacherDetailBean>> getTeacherInformation(@Body Map body);


    /**
     * The list endpoints that follow each take a single searchTxt filter and differ only in path
     * and result bean.
     */
    @GET("user/teacher_course_list")
    Call<BaseResBean<TeacherStudentListBean>> getTeacherCoursesList(@Query("searchTxt") String searchTxt);

    @GET("user/teacher_student_list")
    Call<BaseResBean<TeacherStudentListBean>> getTeacherStudentsList(@Query("searchTxt") String searchTxt);

    @GET("user/teacher_material_list")
    Call<BaseResBean<TeacherStudentListBean>> getTeacherMaterialsList(@Query("searchTxt") String searchTxt);

    @GET("user/user_course_list")
    Call<BaseResBean<StudentListBean>> getStudentCourseList(@Query("searchTxt") String searchTxt);

    @GET("user/user_material_list")
    Call<BaseResBean<StudentListBean>> getStudentMaterialList(@Query("searchTxt") String searchTxt);

    /**
     * Unlike its neighbours, this returns an Observable and also takes a count alongside
     * searchTxt.
     */
    @GET("user/homepage_teaching")
    Observable<BaseResBean<TeachingPageBean>> getTeachingPage(@Query("searchTxt") String searchTxt, @Query("count") String count);

    @GET("user/mine")
    Observable<BaseResBean<User>> getMine();

    @Headers("Content-Type:application/json")
    @POST("notification/appointment/reply")
    Call<BaseResBean> replyAppointment(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("notification/appointment/read")
    Call<BaseResBean> readAppointment(@Body Map body);

    /**
     * The path keeps its trailing slash exactly as written. getSystemNoticeContent below fetches
     * one notice and returns a single bean rather than a list.
     */
    @Headers("Content-Type:application/json")
    @POST("notification/system/")
    Call<BaseResBean<List<NotificationBean>>> getSystemNotices(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("notification/system/content")
    Call<BaseResBean<NotificationBean>> getSystemNoticeContent(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("feedback/complaint")
    Call<BaseResBean> saveComplaint(@Body Map body);

    @GET("feedback/complaint_user")
    Call<BaseResBean<ComplaintNetBean>> getComplaintList();

    @GET("/user/getNewestDownloadUrl")
    Call<BaseResBean<CheckUpdateBean>> checkUpdate();

    @GET("course/left_hour")
    Call<BaseResBean<Map<String, String>>> getLeftHours(@Query("courseId") String courseId);

    /**
     * course/RecordDetail is mapped twice. This form parses the whole body as CourseVideoBean,
     * while getRecordDetail2 wraps a list of CourseVideoBean2 in the envelope.
     */
    @GET("course/RecordDetail")
    Call<CourseVideoBean> getRecordDetail(@Query("course_id") String course_id);

    @GET("course/RecordDetail")
    Call<BaseResBean<List<CourseVideoBean2>>> getRecordDetail2(@Query("course_id") String course_id);

    @GET("/course/recordListByTeacher")
    Call<RecordOneDetailBean> getRecordOneDetail(@Query("teacherId") String teacherId);

    @GET("user/chat_user_list")
    Observable<BaseResBean<UserChatBean>> getConversationList(@Query("searchTxt") String searchTxt);

    /**
     * Parses the reply into a bare string map with no BaseResBean wrapper.
     */
    @Headers("Content-Type:application/json")
    @POST("weapp/utils/get_login_info")
    Observable<Map<String, String>> getIMLoinInfo(@Body Map body);

    /**
     * Sends userID and token as query values and the Map as a JSON body in the same request.
     */
    @Headers("Content-Type:application/json")
    @POST("weapp/live_room/get_room_list")
    Call<BaseResBean> getRoomList(@Query("userID") String userID,
                                  @Query("token") String token,
                                  @Body Map body);

    @GET("user/information")
    Observable<BaseResBean<User>> getInformation();

    @GET("aspiration/districts")
    Call<BaseResBean<List<TempBean>>> getAllDistricts();

    /**
     * getAllInstitutes below targets the same path with the same two query keys. Both methods send
     * identical requests.
     */
    @GET("aspiration/school_institutes")
    Call<BaseResBean<List<TempBean>>> getAllInstituteBySchool(
            @Query("school_id") String school_id,
            @Query("searchTxt") String searchTxt);

    @GET("aspiration/school_institutes")
    Call<BaseResBean<List<TempBean>>> getAllInstitutes(
            @Query("school_id") String school_id,
            @Query("searchTxt") String searchTxt);

    @GET("aspiration/school_majors")
    Call<BaseResBean<List<TempBean>>> getAllMajorBySchool(@Query("school_id") String school_id);

    @GET("aspiration/institute_majors")
    Call<BaseResBean<List<TempBean>>> getAllMajorByInstitute(
            @Query("institute_id") String institute_id,
            @Query("searchTxt") String searchTxt);

    /**
     * Unlike most other aspiration list calls, this one has page and count but no searchTxt
     * filter.
     */
    @GET("aspiration/distinctMajors")
    Call<BaseResBean<List<TempBean>>> getAllMajors(@Query("page") String page, @Query("count") String count);

    @GET("aspiration/all_science")
    Call<BaseResBean<List<TempBean>>> getAllScience(@Query("page") String page,
                                                    @Query("count") String count,
                                                    @Query("searchTxt") String searchTxt);

    @GET("aspiration/all_profession")
    Call<BaseResBean<List<TempBean>>> getAllProfession(@Query("page") String page,
                                                       @Query("count") String count,
                                                       @Query("searchTxt") String searchTxt);

    @Headers("Content-Type:application/json")
    @POST("aspiration/add_major")
    Call<BaseResBean> addWishByMajor(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("aspiration/add_school")
    Call<BaseResBean> addWishBySchool(@Body Map body);

    @GET("aspiration/user_school")
    Call<BaseResBean<List<WishBean>>> getWishesBySchool();

    @GET("aspiration/user_major")
    Call<BaseResBean<List<WishBean>>> getWishesByMajor();

    /**
     * The String body is encoded by the Retrofit converter exactly as given, with no surrounding
     * Map. That differs from the Map bodies used elsewhere.
     */
    @POST("aspiration/user_delete")
    Call<BaseResBean> delWish(@Body String id);

    @GET("aspiration/bachelor_schools")
    Call<BaseResBean<List<TempBean>>> getAllBachelorSchool(@Query("page") String page,
                                                           @Query("count") String count,
                                                           @Query("searchTxt") String searchTxt);

    @GET("aspiration/bachelor_majors")
    Call<BaseResBean<List<TempBean>>> getAllBachelorMajor(@Query("page") String page,
                                                          @Query("count") String count,
                                                          @Query("searchTxt") String searchTxt);

    /**
     * The Object values in the map let one body carry mixed types, such as a list of district IDs
     * alongside paging numbers.
     */
    @Headers("Content-Type:application/json")
    @POST("aspiration/district_schools")
    Call<BaseResBean<List<TempBean>>> getAllSchoolByDistricts(@Body Map<String, Object> body);

    @GET("aspiration/schools")
    Call<BaseResBean<List<TempBean>>> getAllSchools(@Query("page") String page, @Query("count") String count, @Query("searchTxt") String searchTxt);

    @GET("user/getPost")
    Call<BaseResBean<PostBean>> getUserPost();

    @GET("user/get_user_post")
    Observable<BaseResBean<PostNetBean>> getUserPosts();

    /**
     * Sends the address fields as GET query values. Any value that is null is omitted from the
     * URL.
     */
    @GET("user/modifyPost")
    Call<BaseResBean> modifyPost(@Query("postName") String postName,
                                 @Query("postAdd") String postAdd,
                                 @Query("postPhone") String postPhone);

    @GET("material/get_user_material_post_info")
    Call<BaseResBean<PostBean>> getUserMaterialPostInfo(@Query("materialId") String materialId);

    @GET("material/set_user_material_post_info ")
    Call<BaseResBean> setUserMaterialPostInfo(@Query("materialId") String materialId,
                                              @Query("userPostId") String userPostId);

    @GET("user/delete_user_post")
    Call<BaseResBean> deleteUserPost(@Query("userPostId") String userPostId);

    /**
     * Uses the key postAddr, whereas modifyPost above uses postAdd for the address.
     */
    @GET("user/update_user_post")
    Observable<BaseResBean> updateUserPost(@Query("userPostId") String userPostId,
                                           @Query("postName") String postName,
                                           @Query("postAddr") String postAddr,
                                           @Query("postPhone") String postPhone);

    @GET("user/information_user")
    Call<BaseResBean<User>> getUserInformation(@Query("user_id") String user_id);

    @GET("user/invite_list")
    Observable<BaseResBean<PromotionalBean>> getPromotional(@Query("page") String page, @Query("count") String count);

    /**
     * The recommendation endpoints take page, count and searchTxt. Each returns a list directly
     * inside the envelope, with no paging bean.
     */
    @GET("recommend/teacher_V2")
    Observable<BaseResBean<List<CommandBean>>> getCommendTeacher(@Query("page") String page, @Query("count") String count, @Query("searchTxt") String searchTxt);

    @GET("recommend/materail_V2")
    Observable<BaseResBean<List<MaterialBean>>> getCommendMaterail(@Query("page") String page, @Query("count") String count, @Query("searchTxt") String searchTxt);

    @Multipart
    @POST("user/upload_picture")
    Observable<BaseResBean<String>> uploadImage(@Part MultipartBody.Part file, @Part("test") RequestBody description);

    @Headers("Content-Type:application/json")
    @POST("user/modify_user")
    Call<BaseResBean> modifyInformation(@Body Map body);

    /**
     * Returns a string in the envelope rather than a bean. updateNick below has the same shape on
     * a different path.
     */
    @Headers("Content-Type:application/json")
    @POST("user/modify_photo")
    Call<BaseResBean<String>> updateAvastar(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("user/modify")
    Call<BaseResBean<String>> updateNick(@Body Map body);

    /**
     * Carries no content-type header, so the converter's default media type is used for the Map
     * body.
     */
    @POST("course/add_materials")
    Call<BaseResBean> addMaterial(@Body Map body);

    @POST("user/pay_history")
    Call<BaseResBean<PayHistoryListBean>> getPayHistory(@Body Map body);

    @GET("user/coupon_list")
    Call<BaseResBean<CouponListBean>> getCouponList();

    @GET("user/pay_balance")
    Call<BaseResBean<User>> getUserBalance();

    @Headers("Content-Type:application/json")
    @POST("feedback/suggest")
    Observable<BaseResBean> suggest(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("user/modify_teacher")
    Call<BaseResBean> modifyTeacher(@Body Map body);

    /**
     * Returns a list, unlike getSystemNoticeContent, and has the same trailing-slash path style as
     * getSystemNotices.
     */
    @Headers("Content-Type:application/json")
    @POST("notification/appointment/")
    Call<BaseResBean<List<NotificationBean>>> getAppointmentNotices(@Body Map body);

    @Headers("Content-Type:application/json")
    @POST("user/upload_base64")
    Call<BaseResBean> uploadPic(@Body Map body);

    /**
     * The path is relative, like most paths here, so it is appended to the base URL. The text is
     * sent as the searchTxt query value.
     */
    @GET("searchTxt")
    Call<BaseResBean<TeacherListBean>> getTeachersByTxt(@Query("searchTxt") String searchTxt);

}
