/*
 * Gathers the home, login and user-centre server calls. Each names a service method and packs its
 * arguments into a map through params for RequestFactory's request manager. The return type shows
 * the result shape of each call: a raw Data envelope, one typed object, a typed list, or a Boolean
 * from requestSucc. Paged calls send the page number under the key p.
 */
package com.draveno.main.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAPI {

    /**
     * info[0] 含 teacher 和 course 两个数组
     */
    public static Observable<Data<JSONObject>> getHomeSearch(String keyword) {
        // Returns the raw envelope, so the caller pulls the teacher and course arrays out of
        // info[0] itself.
        return RequestFactory.getRequestManager().request("Home.Search", params("keyword", keyword));
    }

    public static Observable<ConfigBean> getConfig() {
        return RequestFactory.getRequestManager().requestInfo("Home.GetConfig", params(), ConfigBean.class);
    }

    public static Observable<List<ProjectBean>> getRecommend() {
        return RequestFactory.getRequestManager().requestList("Home.Recommend", params(), ProjectBean.class);
    }

    public static Observable<List<ProjectBean>> getCourses() {
        return RequestFactory.getRequestManager().requestList("Home.Courses", params(), ProjectBean.class);
    }

    public static Observable<List<JSONObject>> getMessages() {
        return RequestFactory.getRequestManager().requestList("Home.Messages", params(), JSONObject.class);
    }

    /**
     * 成功时 info[0] 是用户(含 token)
     */
    public static Observable<Data<JSONObject>> loginByPassward(String phone, String pwd) {
        // Phone and password go under the keys phone and pwd.
        return RequestFactory.getRequestManager().request("Login.Password", params("phone", phone, "pwd", pwd));
    }

    public static Observable<Data<JSONObject>> loginByCode(String phone, String code) {
        return RequestFactory.getRequestManager().request("Login.Code", params("phone", phone, "code", code));
    }

    public static Observable<Boolean> getLoginCode(String phone) {
        return RequestFactory.getRequestManager().requestSucc("Login.GetCode", params("phone", phone));
    }

    public static Observable<Boolean> register(String phone, String code, String pwd) {
        return RequestFactory.getRequestManager().requestSucc("Login.Register", params("phone", phone, "code", code, "pwd", pwd));
    }

    public static Observable<Boolean> forgetPwd(String phone, String code, String pwd) {
        return RequestFactory.getRequestManager().requestSucc("Login.ForgetPwd", params("phone", phone, "code", code, "pwd", pwd));
    }

    /**
     * Reads arguments as key-value pairs, so params("phone", a, "pwd", b) gives a two-entry map.
     * No arguments give an empty map, and a repeated key keeps its last value. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // 个人中心
    public static Observable<LecturerBean> getBaseInfo() {
        // The profile is parsed as LecturerBean, whose list field holds UserItemBean entries.
        return RequestFactory.getRequestManager().requestInfo("User.GetBaseInfo", params(), LecturerBean.class);
    }

    public static Observable<List<ProjectBean>> getBuyCourses(int p) {
        // p is the page number, as passed in by MyBuyCourseProjectDataProvider.loadData.
        return RequestFactory.getRequestManager().requestList("User.BuyCourses", params("p", p), ProjectBean.class);
    }

    public static Observable<List<JSONObject>> getCourseware(int p) {
        return RequestFactory.getRequestManager().requestList("User.Courseware", params("p", p), JSONObject.class);
    }

    public static Observable<List<LecturerBean>> getFollows(int p) {
        return RequestFactory.getRequestManager().requestList("User.Follows", params("p", p), LecturerBean.class);
    }

    public static Observable<Boolean> feedBack(String content) {
        return RequestFactory.getRequestManager().requestSucc("User.FeedBack", params("content", content));
    }

    /**
     * 讲师主页: 讲师, 其 course 数组是他的课程
     */
    public static Observable<JSONObject> getTeacherHome(String touid) {
        // Comes back as a bare JSONObject, so the caller reads the teacher's fields and course
        // array directly.
        return RequestFactory.getRequestManager().requestInfo("User.TeacherHome", params("touid", touid), JSONObject.class);
    }

    public static Observable<Boolean> updateName(String name) {
        return RequestFactory.getRequestManager().requestSucc("User.UpdateName", params("name", name));
    }
}
