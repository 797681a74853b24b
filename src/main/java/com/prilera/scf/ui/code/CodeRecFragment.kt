/*
 * Shows a QR code for a fixed text: once the view is injected, the text is encoded into a 260 by
 * 260 bitmap and set on the layout's image view. Lazy loading does nothing.
 */
package com.prilera.scf.ui.code

import android.os.Bundle
import android.widget.ImageView

import com.prilera.scf.BaseFragment
import com.prilera.scf.R
import com.prilera.scf.common.utils.ZXingUtil

class CodeRecFragment : BaseFragment<CodeActivity, CodeRecFragment>() {

    /**
     * Builds a fresh fragment whose arguments hold the given index under INDEX.
     */
    fun newInstance(index: Int): CodeRecFragment {
        val fragment = CodeRecFragment()
        val bundle = Bundle()
        bundle.putInt(INDEX, index)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int = R.layout.fragment_code_receive

    override fun afterInjectView(saveInstanceState: Bundle?) {
        val text = "把酒问青天"
        val bitmap = ZXingUtil().createZxingCode(text, 260, 260)
        // The view must exist here, because the non-null assertion throws otherwise.
        view!!.findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
    }

    override fun lazyLoad() {

    }

}
