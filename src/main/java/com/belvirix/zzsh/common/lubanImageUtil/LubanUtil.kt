/*
 * Compresses images with the Luban library into a temp folder on external storage and reports each
 * result through a callback. The lambda overloads wrap their lambda in a listener and delegate to
 * the listener overloads. Files that Luban leaves untouched are saved again through ImageUtil. The
 * list overload runs one compression per file and reports once every callback has come back.
 */
package com.belvirix.zzsh.common.lubanImageUtil

import android.content.Context
import android.os.Environment
import com.app.library.utils.ImageUtil
import com.app.library.utils.LogUtil
import com.blankj.utilcode.util.ImageUtils
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/*
	不压缩文件大小 < 512kb
 */
object LubanUtil {
	fun compress(ctx: Context,
				 needCompressFile: File,
				 next: ((File?) -> Unit)? = null) {
		compress(ctx, needCompressFile, object : CompressListener {
			override fun afterCompress(file: File?) {
				next?.invoke(file)
			}
		})
	}

	fun compress(ctx: Context,
				 needCompressFile: File,
				 listener: CompressListener? = null) {
		// mkdir creates only the last path segment, so the storage root must already exist.
		val targetDir =
				"${Environment.getExternalStorageDirectory().absolutePath}/temp"
		File(targetDir).apply {
			if (!exists()) {
				mkdir()
			}
		}
		// ignoreBy(512) makes Luban return small files, up to about 512 KB, without compressing
		// them.
		Luban.with(ctx).load(needCompressFile).ignoreBy(512).setTargetDir(
				targetDir).setCompressListener(
				object : OnCompressListener {
					override fun onStart() {
					}

					override fun onSuccess(file: File?) {
						var resultFile = file
						// A path outside targetDir means Luban handed back the source file itself,
						// for example a 300 KB photo, so it is decoded and saved again through
						// ImageUtil.
						if (file != null && !file.absolutePath.contains(targetDir)) {      //  有些图片不用压缩，直接返回原先的图片
							LogUtil.info(javaClass,
									"原先的图片信息: path = ${file.absolutePath}, size = ${file.length()}")
							ImageUtil.saveBitmap(ctx, ImageUtils.getBitmap(
									file.absolutePath)).apply {
								resultFile = File(this)
							}
						}
						listener?.afterCompress(resultFile)
						LogUtil.info(javaClass,
								"path = ${resultFile?.absolutePath}, size = ${resultFile?.length()}")
					}

					// A failure still reports null, so list callers get a result slot for this
					// file.
					override fun onError(e: Throwable?) {
						e?.printStackTrace()
						listener?.afterCompress(null)
					}

				}).launch()
	}

	fun compress(ctx: Context,
				 files: List<File>,
				 next: ((List<File?>) -> Unit)? = null) {
		compress(ctx, files, object : CompressListeners {
			override fun afterCompress(files: List<File?>) {
				next?.invoke(files)
			}
		})
	}

	fun compress(ctx: Context,
				 files: List<File>,
				 listener: CompressListeners? = null) {
		val result = arrayListOf<File?>()
		// Results are stored in completion order, not input order, and an empty list never invokes
		// the listener.
		files.forEach { pFile ->
			compress(ctx, pFile, next = {
				result.add(it)
				if (result.size == files.size) {
					listener?.afterCompress(result)
				}
			})
		}
	}

	interface CompressListener {
		fun afterCompress(file: File?)
	}

	interface CompressListeners {
		fun afterCompress(files: List<File?>)
	}
}
