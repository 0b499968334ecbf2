package com.draveno.main.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.inside.bean.ProjectBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主模块接口
 */
public class MainAPI {

    /**
     * 搜索讲师和课程, info[0] 含 teacher 和 course 两个数组
     */
    public static Observable<Data<JSONObject>> getHomeSearch(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        return RequestFactory.getRequestManager().request("Home.Search", map);
    }

    /**
     * 服务器配置(版本检查用)
     */
    public static Observable<ConfigBean> getConfig() {
        return RequestFactory.getRequestManager().requestInfo("Home.GetConfig", new HashMap<String, Object>(), ConfigBean.class);
    }

    /**
     * 首页推荐课程
     */
    public static Observable<List<ProjectBean>> getRecommend() {
        return RequestFactory.getRequestManager().requestList("Home.Recommend", new HashMap<String, Object>(), ProjectBean.class);
    }

    /**
     * 课程中心
     */
    public static Observable<List<ProjectBean>> getCourses() {
        return RequestFactory.getRequestManager().requestList("Home.Courses", new HashMap<String, Object>(), ProjectBean.class);
    }

    /**
     * 我的消息
     */
    public static Observable<List<JSONObject>> getMessages() {
        return RequestFactory.getRequestManager().requestList("Home.Messages", new HashMap<String, Object>(), JSONObject.class);
    }

    /**
     * 密码登录, 成功时 info[0] 是用户(含 token)
     */
    public static Observable<Data<JSONObject>> loginByPassward(String phone, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", pwd);
        return RequestFactory.getRequestManager().request("Login.Password", map);
    }

    /**
     * 验证码登录
     */
    public static Observable<Data<JSONObject>> loginByCode(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        return RequestFactory.getRequestManager().request("Login.Code", map);
    }

    /**
     * 发送验证码
     */
    public static Observable<Boolean> getLoginCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        return RequestFactory.getRequestManager().requestSucc("Login.GetCode", map);
    }

    public static Observable<Boolean> register(String phone, String code, String pwd) {
        return RequestFactory.getRequestManager().requestSucc("Login.Register", pwdParams(phone, code, pwd));
    }

    public static Observable<Boolean> forgetPwd(String phone, String code, String pwd) {
        return RequestFactory.getRequestManager().requestSucc("Login.ForgetPwd", pwdParams(phone, code, pwd));
    }

    private static Map<String, Object> pwdParams(String phone, String code, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        return map;
    }

    // ---- 个人中心 (main-b) : append below, keep above as is ----
    public static Observable<com.draveno.inside.bean.LecturerBean> getBaseInfo() {
        return RequestFactory.getRequestManager().requestInfo("User.GetBaseInfo", new HashMap<String, Object>(), com.draveno.inside.bean.LecturerBean.class);
    }

    /**
     * 已购课程, 课件, 关注的讲师: 分页 p 从 1 开始
     */
    public static Observable<List<ProjectBean>> getBuyCourses(int p) {
        return RequestFactory.getRequestManager().requestList("User.BuyCourses", pageParams(p), ProjectBean.class);
    }

    public static Observable<List<JSONObject>> getCourseware(int p) {
        return RequestFactory.getRequestManager().requestList("User.Courseware", pageParams(p), JSONObject.class);
    }

    public static Observable<List<com.draveno.inside.bean.LecturerBean>> getFollows(int p) {
        return RequestFactory.getRequestManager().requestList("User.Follows", pageParams(p), com.draveno.inside.bean.LecturerBean.class);
    }

    private static Map<String, Object> pageParams(int p) {
        Map<String, Object> map = new HashMap<>();
        map.put("p", p);
        return map;
    }

    public static Observable<Boolean> feedBack(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        return RequestFactory.getRequestManager().requestSucc("User.FeedBack", map);
    }

    /**
     * 讲师主页: info[0] 是讲师, 其 course 数组是他的课程
     */
    public static Observable<JSONObject> getTeacherHome(String touid) {
        Map<String, Object> map = new HashMap<>();
        map.put("touid", touid);
        return RequestFactory.getRequestManager().requestInfo("User.TeacherHome", map, JSONObject.class);
    }

    public static Observable<Boolean> updateName(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        return RequestFactory.getRequestManager().requestSucc("User.UpdateName", map);
    }
}
