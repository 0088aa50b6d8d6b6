/*
 * A single click listener that picks a branch by an integer type code, casts target and payload to
 * the classes that branch expects and hands the click to them.
 */
package drawer

import android.content.Intent
import android.net.Uri
import android.view.View
import app.article.ArticleFragment
import app.editproduct.PackagingAdapter
import app.selectmaterial.SelectMaterialAdapter
import fenvavio.LocalAuthorityAdapter
import com.allatia.horizon.features.drawer.DrawerFragment
import com.allatia.horizon.features.drawer.DrawerViewModel
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.content.Link
import com.allatia.horizon.model.localauthorities.LocalAuthority
import com.allatia.horizon.model.packaging.Packaging

class ActionClickListener(private val type: Int, private val target: Any?, private val payload: Any?) : View.OnClickListener {

	override fun onClick(v: View?) {
		// Each cast throws ClassCastException if target or payload does not match the code, e.g.
		// type 1 with a String payload.
		when (type) {
			0 -> {
				val drawer = target as DrawerFragment
				// The state may be null, and then showCustomLocalAuthority gets false, as it does
				// when authorityId is null.
				val state = payload as DrawerViewModel.DrawerState?

				MainActivity.closeDrawer(drawer.requireActivity() as MainActivity)
				(drawer.requireActivity() as MainActivity).showCustomLocalAuthority(
					state?.authorityId != null
				)
			}
			1 -> {
				val fragment = target as ArticleFragment
				val link = payload as Link
				// Opens the link's URL with a generic VIEW intent, so any app that handles the URI
				// can answer.
				fragment.startActivity(Intent("android.intent.action.VIEW").apply { data = Uri.parse(link.url) })
			}
			2 -> {
				val vh = target as LocalAuthorityAdapter.LocalAuthorityViewHolder
				val authority = payload as LocalAuthority
				vh.onLocalAuthorityClicked.onLocalAuthorityClicked(authority)
			}
			3 -> {
				val vh = target as PackagingAdapter.PackagingViewHolder
				val material = payload as Packaging
				vh.onPackagingDeleted.onPackagingDeleted(material)
			}
			else -> {
				// Every code other than 0 to 3, negatives included, is treated as a category
				// header click.
				val vh = target as SelectMaterialAdapter.HeaderViewHolder
				val collectionId = payload as String
				vh.listener.onCategoryClicked(collectionId)
			}
		}

	}

}
