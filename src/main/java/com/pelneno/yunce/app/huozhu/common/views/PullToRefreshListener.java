/*
 * Holds the string forms of the pull-from-start and pull-from-end refresh modes, for comparison as
 * strings.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface PullToRefreshListener {

	/** 下拉刷新 */
	public static String PULL_TO_REFRESH = PullToRefreshBase.Mode.PULL_FROM_START.toString();
	/** 上拉加载更多 */
	public static String PULL_TO_LOADMORE = PullToRefreshBase.Mode.PULL_FROM_END.toString();

}
