/*
 * Turns a JSON array from the server into a list of ProjectBean with fastjson's toJavaList.
 */
package com.draveno.inside.busniess.data;

import com.alibaba.fastjson.JSONArray;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public class ProjectDataHelper {

    public static List<ProjectBean> formatProject(JSONArray array) {
        return array.toJavaList(ProjectBean.class);
    }
}
