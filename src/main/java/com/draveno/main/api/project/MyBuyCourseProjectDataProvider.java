/*
 * Supplies pages of bought courses to a list screen by handing each page number to
 * MainAPI.getBuyCourses.
 */
package com.draveno.main.api.project;

import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 已购课程
 */
public class MyBuyCourseProjectDataProvider implements ProjectDataProvider<ProjectBean> {
    @Override
    public Observable<List<ProjectBean>> loadData(int page) {
        return MainAPI.getBuyCourses(page);
    }
}
