/*
 * Models one search row, chosen by constructor: the three-argument form builds a header, the
 * LecturerBean form a teacher row and the ProjectBean form a course row.
 */
package com.draveno.main.bean;

import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;

/**
 * 搜索列表的一行: 分组头、讲师或课程
 */
public class SearchSectionBean {
    private boolean mHeader;
    private boolean mTeacher;
    private String mTitle;
    private LecturerBean mLecturerBean;
    private ProjectBean mProjectBean;

    public SearchSectionBean(boolean header, boolean teacher, String title) {
        mHeader = header;
        mTeacher = teacher;
        mTitle = title;
    }

    public SearchSectionBean(LecturerBean lecturerBean) {
        mTeacher = true;
        mLecturerBean = lecturerBean;
    }

    /**
     * Leaves both flags false, which SearchAdapter treats as a course row; only these rows have a
     * non-null project.
     */
    public SearchSectionBean(ProjectBean projectBean) {
        mProjectBean = projectBean;
    }

    public boolean isHeader() {
        return mHeader;
    }

    public boolean isTeacher() {
        return mTeacher;
    }

    public String getTitle() {
        return mTitle;
    }

    public LecturerBean getLecturerBean() {
        return mLecturerBean;
    }

    public ProjectBean getProjectBean() {
        return mProjectBean;
    }
}
