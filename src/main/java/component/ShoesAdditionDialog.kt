/*
 * Shows one shoes reward. The caller sets amount, level and image URL, then shows the dialog, and
 * onViewCreated puts them into the layout once. Its only button dismisses it.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zm.libSettings.R

/** The shoes reward: the shoes' picture, their level and the addition they give. */
class ShoesAdditionDialog : BaseDialogFragment() {
    /**
     * The three fields default to 0, 0 and null. They are read only in onViewCreated, so setters
     * called after the view exists change nothing on screen.
     */
    private var amount = 0
    private var level = 0
    private var imgUrl: String? = null

    fun setAmount(amount: Int) {
        this.amount = amount
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    fun setImgUrl(imgUrl: String?) {
        this.imgUrl = imgUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoBackGroundDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shoes_addition_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide is bound to this fragment, so the image load follows its lifecycle.
        Glide.with(this).load(imgUrl).into(requireView().findViewById<ImageView>(R.id.iv_shoes))
        // e.g. level 3 and amount 20 show "Lv.3" and "步数加成 +20".
        requireView().findViewById<TextView>(R.id.tv_level).text = "Lv.$level"
        requireView().findViewById<TextView>(R.id.tv_money).text = "步数加成 +$amount"
        requireView().findViewById<FrameLayout>(R.id.fl_config).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newShoesAdditionDialog() = ShoesAdditionDialog()
    }
}
