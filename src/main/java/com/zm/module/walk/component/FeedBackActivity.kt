/*
 * Collects pictures from the system content picker as copies in the cache and sends them with the
 * text on submit; the page closes after the success callback.
 */
package com.zm.module.walk.component

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.util.ToastUtils
import com.zm.module.walk.R
import com.zm.module.walk.repository.PostFeedBackRequest
import configs.getHttp
import java.io.File

/** The feedback form: the text and optional pictures, sent by [PostFeedBackRequest]. */
class FeedBackActivity : BaseActivity() {

    private val pics = ArrayList<File>()

    /**
     * Registered as a field so it exists before the activity starts; a cancelled pick gives null
     * and changes nothing.
     */
    private val pickPic = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val input = uri?.let { contentResolver.openInputStream(it) } ?: return@registerForActivityResult
        // Files are named by count, so the second picture becomes feedback_1.jpg.
        val file = File(cacheDir, "feedback_${pics.size}.jpg")
        input.use { file.outputStream().use { out -> it.copyTo(out) } }
        pics.add(file)
        findViewById<TextView>(R.id.tv_pics).text = "已添加${pics.size}张图片"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        title = "意见反馈"
        findViewById<TextView>(R.id.tv_pics).setOnClickListener { pickPic.launch("image/*") }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            // Takes the pictures picked so far; empty text is sent as it is.
            val request = PostFeedBackRequest(pics.toTypedArray(), mapOf("content" to content)) {
                ToastUtils.toast("提交成功，感谢您的反馈")
                // The callback may arrive on an http thread, so closing goes through the main
                // thread, while the toast posts itself.
                runOnUiThread { finish() }
            }
            Kue.kue.getHttp().post { request(it) }
        }
    }
}
