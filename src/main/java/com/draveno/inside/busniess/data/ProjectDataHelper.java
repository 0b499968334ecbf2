package com.draveno.inside.busniess.data;

import com.alibaba.fastjson.JSONArray;
import com.draveno.inside.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectDataHelper {

    /**
     * 课程数组转成ProjectBean列表，null 给空列表
     */
    public static List<ProjectBean> formatProject(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        return array.toJavaList(ProjectBean.class);
    }
}
