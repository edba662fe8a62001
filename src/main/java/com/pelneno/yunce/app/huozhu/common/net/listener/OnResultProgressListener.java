/*
 * Callback pair: a progress report as total and current size, and a final status, message and
 * bean.
 */
package com.pelneno.yunce.app.huozhu.common.net.listener;

import com.pelneno.yunce.app.huozhu.common.bean.BaseBean;

public interface OnResultProgressListener {
	void onProgress(long totalSize, long currSize);

	void onResult(int status, String msg, BaseBean bean);
}
