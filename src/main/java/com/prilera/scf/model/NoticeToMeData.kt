/*
 * Holds one page of notice rows with page number, size, count, total and page indexes.
 */
package com.prilera.scf.model

data class NoticeToMeData(
	val list: List<NoticeToMeDataBean>,
	val pageCount: Int,
	val pageNo: Int,
	val pageSize: Int,
	val showPageIndexs: List<Int>,
	val total: Int
)
