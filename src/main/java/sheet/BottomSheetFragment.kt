package sheet

import androidx.fragment.app.Fragment

/**
 * A fragment shown in MainActivity's bottom sheet; ClickListener's action 4 hides that sheet.
 */
open class BottomSheetFragment : Fragment()
