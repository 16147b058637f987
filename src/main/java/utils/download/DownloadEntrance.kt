/*
 * Enqueues the url with the platform's download manager and returns the id it assigns;
 * startDownload makes the same call.
 */
package utils.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

/** Hands a link to the platform's download manager. */
class DownloadEntrance {

    fun start(context: Context, from: Int, url: String, title: String, packageName: String, id: Int): Long {
        // An empty title falls back to the url's last path segment, so a path ending in app.apk
        // gives app.apk; with no segment, the whole url is used.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title.ifEmpty { Uri.parse(url).lastPathSegment ?: url })
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    fun startDownload(context: Context, from: Int, url: String, title: String, packageName: String, id: Int) =
        start(context, from, url, title, packageName, id)
}
