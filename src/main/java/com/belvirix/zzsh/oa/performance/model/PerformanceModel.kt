/*
 * Declares an empty model class with no members or behaviour.
 */
package com.belvirix.zzsh.oa.performance.model

class PerformanceModel
