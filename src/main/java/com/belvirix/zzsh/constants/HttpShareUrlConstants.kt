/*
 * Holds the paths for shared H5 pages: a base page that takes a data query parameter, plus
 * hash-route fragments for each kind of share.
 */
package com.belvirix.zzsh.constants

/**
 * 分享的H5网页路径
 */
object HttpShareUrlConstants {
	const val BASE_SHARE_H5_URL =
			"Transmit_h5/index.html?data="
	const val SHARE_COMPANY_INFO_URL = "#/pages/shareCompany/shareCompany"
	const val SHARE_PERSONAL_RESUME_URL = "#/pages/shareResume/shareResume"
	const val SHARE_DETAILS_URL = "#/pages/shareDetail/shareDetail"
	const val SHARE_PERSONAL_BUSINESS_CARD_URL =
			"#/pages/shareProfile/shareProfile"
	const val SHARE_PERSONAL_DATA_URL = "#/pages/shareMain/shareMain"
}
