package com.draveno.main.api.project;

import com.draveno.inside.bean.ProjectBean;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

/**
 * ProjectListActivity 的数据来源, 放在 Intent 里传过去
 */
public interface ProjectDataProvider extends Serializable {
    Observable<List<ProjectBean>> loadData(int page);
}
