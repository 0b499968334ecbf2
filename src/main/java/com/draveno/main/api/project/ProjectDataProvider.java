/*
 * Serializable so an implementation can be carried in an Intent; each loadData call returns one
 * page.
 */
package com.draveno.main.api.project;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

/**
 * ProjectListActivity 的数据来源, 放在 Intent 里传过去
 */
public interface ProjectDataProvider<T> extends Serializable {
    Observable<List<T>> loadData(int page);
}
