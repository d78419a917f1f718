package com.belvirix.zzsh.oa.approve.ui

/**
 * The detail callback of the approval detail screen, under the name its finish listener uses.
 */
typealias ApproveDetailsNewDetailsCallback = ApproveDetailsCallback
