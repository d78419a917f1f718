package com.belvirix.zzsh.oa.approve.ui

/**
 * After a withdrawn approval's message is marked read, the detail screen closes (either outcome).
 */
typealias ApproveDetailsCallbackOnFailure = ApproveDetailsNewFinishListener
